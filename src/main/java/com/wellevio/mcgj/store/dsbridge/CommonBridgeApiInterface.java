/*
 * Declares the native side of every bridge call. Each method here has the same name and parameters
 * as a forwarding method in CommonBridgeApi, which holds one implementation and passes calls
 * through to it. An implementation answers the page by calling complete on the handler, at once or
 * later; a method that never calls it leaves the page's callback waiting. Adding a method here
 * forces every implementation to provide it, but the page can reach it only once CommonBridgeApi
 * forwards it too.
 */
package com.wellevio.mcgj.store.dsbridge;

import wendu.dsbridge.CompletionHandler;

/**
 * What a web page may ask of the native side through CommonBridgeApi; the screen holding the web
 * view implements it.
 */
public interface CommonBridgeApiInterface {

    /**
     * json arrives as whatever dsbridge passed for the page's argument, typed Object, so the
     * implementation must check its type before reading it.
     */
    void toCollecteUsageInfoJson(Object json, CompletionHandler<String> handler);

    void nativeSetTitle(Object json, CompletionHandler<String> handler);

    void nativeIsToLogin(Object json, CompletionHandler<String> handler);

    void nativeToLogin(Object json, CompletionHandler<String> handler);

    void openNativeQrCode(Object json, CompletionHandler<String> handler);

    void nativeToWithDrawal(Object json, CompletionHandler<String> handler);

    void nativeSaveImg(Object json, CompletionHandler<String> handler);

    void nativeShareMiniProgram(Object json, CompletionHandler<String> handler);

    void nativeShareUrlLine(Object json, CompletionHandler<String> handler);

    void nativeDeviceInfo(Object json, CompletionHandler<String> handler);

    void toNativeVideoDetail(Object json, CompletionHandler<String> handler);

    void toWebview(Object json, CompletionHandler<String> handler);

    void uploadVideoToAli(Object json, CompletionHandler<String> handler);

    void closeAllWebview(Object json, CompletionHandler<String> handler);

    void selectCity(Object json, CompletionHandler<String> handler);

    void selectCar(Object json, CompletionHandler<String> handler);

    void routerGoToNativePage(Object json, CompletionHandler<String> handler);

    void nativeToOpenAppRouter(Object json, CompletionHandler<String> handler);

    void keyGoToNativePage(Object json, CompletionHandler<String> handler);

    void isListenerNativeBack(Object json, CompletionHandler<String> handler);

    void nativeGoBack(Object json, CompletionHandler<String> handler);

    void isPadding(Object json, CompletionHandler<String> handler);

    void registerViewData(Object json, CompletionHandler<String> handler);

    void jsonEncryptString(Object json, CompletionHandler<String> handler);

    void stringDecryptJson(Object json, CompletionHandler<String> handler);

    void toWalletPay(Object json, CompletionHandler<String> handler);

    void handCouponSelect(Object json, CompletionHandler<String> handler);

    void showToast(Object json, CompletionHandler<String> handler);

    void hiddenStatusBar(Object json, CompletionHandler<String> handler);

    void chCloseVerifyCode(Object json, CompletionHandler<String> handler);
}
