/*
 * Contract a host implements to serve the methods page script can reach through the bridge class.
 * Each void method gets the raw payload and a completion handler, and answers through that handler
 * whenever it is ready. The four String methods must answer through their return value while the
 * page's script waits.
 */
package com.wellevio.mcgj.android.sdk.htmlcontainer.utils;

import com.wellevio.mcgj.android.sdk.htmlcontainer.webview.LBQCompletionHandler;

/**
 * 主体：  JS 迁移到 Native 的标记
 * 描述：  所有迁移的native需要在此定义
 */

public interface LBQCommonBridgeApiInterface {

    /**
     * The payload arrives exactly as the bridge received it, so implementations must check its
     * runtime type before casting.
     */
    void nativeToWebContainer(Object jsonObject, LBQCompletionHandler<String> completionHandler);

    void nativeToOpenAppRouter(Object jsonObject, LBQCompletionHandler<String> completionHandler);

    void backData(Object jsonObject, LBQCompletionHandler<String> completionHandler);

    void sendHandleMessage(Object jsonObject, LBQCompletionHandler<String> completionHandler);

    void persistenceData(Object jsonObject, LBQCompletionHandler<String> completionHandler);

    void nativeDeviceInfo(Object jsonObject, LBQCompletionHandler<String> completionHandler);

    void nativeEvent(Object jsonObject, LBQCompletionHandler<String> completionHandler);

    void nativeSetTitle(Object jsonObject, LBQCompletionHandler<String> completionHandler);

    void finish(Object jsonObject, LBQCompletionHandler<String> completionHandler);

    void nativeToLogin(Object jsonObject, LBQCompletionHandler<String> completionHandler);

    void weixinShare(Object jsonObject, LBQCompletionHandler<String> completionHandler);

    void openImageSelectView(Object jsonObject, LBQCompletionHandler<String> completionHandler);

    void openVideoSelectView(Object jsonObject, LBQCompletionHandler<String> completionHandler);

    void saveImage(Object jsonObject, LBQCompletionHandler<String> completionHandler);

    void downloadResources(Object jsonObject, LBQCompletionHandler<String> completionHandler);

    void openBrowser(Object jsonObject, LBQCompletionHandler<String> completionHandler);

    void requestNetwork(Object jsonObject, LBQCompletionHandler<String> completionHandler);

    void viewToImage(Object jsonObject, LBQCompletionHandler<String> completionHandler);

    void settingNavBack(Object jsonObject, LBQCompletionHandler<String> completionHandler);

    void copy(Object jsonObject, LBQCompletionHandler<String> completionHandler);

    void showToast(Object jsonObject, LBQCompletionHandler<String> completionHandler);

    void playAliyunVideo(Object jsonObject, LBQCompletionHandler<String> completionHandler);

    void hiddenStatusBar(Object jsonObject, LBQCompletionHandler<String> completionHandler);

    void changeStatusBar(Object jsonObject, LBQCompletionHandler<String> completionHandler);

    void startScreenShot(Object jsonObject, LBQCompletionHandler<String> completionHandler);

    /**
     * Must still be implemented, though the bridge class in this document has no method that calls
     * it.
     */
    void isShowNativeTitleAndBar(Object jsonObject, LBQCompletionHandler<String> completionHandler);

    void showDialog(Object jsonObject, LBQCompletionHandler<String> completionHandler);

    void cellPhone(Object jsonObject, LBQCompletionHandler<String> completionHandler);

    /**
     * Runs synchronously on the bridge thread, so a slow implementation keeps the calling script
     * waiting until it returns.
     */
    String getBundleTongBu(Object jsonObject);

    /**
     * A null return reaches the page unchanged; the bridge substitutes an empty string only when
     * no implementation is set.
     */
    String nativeDeviceInfoTongBu(Object jsonObject);

    // 请求加密字符串
    String jsonEncryptString(Object jsonObject);

    // 响应加密字符串
    String stringDecryptJson(Object jsonObject);

}
