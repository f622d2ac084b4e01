/*
 * Exposes a fixed set of page-callable methods and forwards each one, with its arguments
 * unchanged, to a single delegate given at construction. Methods that take a completion handler
 * pass it on, and the delegate decides when or whether to answer. The four methods that return
 * String answer synchronously with the delegate's return value. When the delegate is null, every
 * handler method returns without touching its handler, and every String method returns an empty
 * string.
 */
package com.wellevio.mcgj.android.sdk.htmlcontainer.utils;

import android.webkit.JavascriptInterface;

import com.wellevio.mcgj.android.sdk.htmlcontainer.webview.LBQCompletionHandler;

/**
 * 主体：  JS 迁移到 Native 的标记
 * 描述：  所有迁移的native需要在此定义
 */

public class LBQCommonBridgeApi {

    /**
     * Set only in the constructor and may be null, which each method checks before use; it shares
     * its name with its own type, and every use here resolves to the field.
     */
    private LBQCommonBridgeApiInterface LBQCommonBridgeApiInterface;

    /**
     * Accepts null, in which case the bridge loads but never answers.
     */
    public LBQCommonBridgeApi(LBQCommonBridgeApiInterface lbqCommonBridgeApiInterface) {
        this.LBQCommonBridgeApiInterface = lbqCommonBridgeApiInterface;
    }

    /**
     * Page script calls land on the WebView's bridge thread, not the main thread, so a delegate
     * that updates views must move that work to the main thread itself.
     */
    @JavascriptInterface
    public void nativeToWebContainer(Object jsonObject, LBQCompletionHandler<String> completionHandler) {
        if (null != this.LBQCommonBridgeApiInterface) {
            this.LBQCommonBridgeApiInterface.nativeToWebContainer(jsonObject, completionHandler);
        }
    }

    /**
     * With no delegate the handler is never called, so a page waiting on a reply gets none.
     */
    @JavascriptInterface
    public void nativeToOpenAppRouter(Object jsonObject, LBQCompletionHandler<String> completionHandler) {
        if (null != this.LBQCommonBridgeApiInterface) {
            this.LBQCommonBridgeApiInterface.nativeToOpenAppRouter(jsonObject, completionHandler);
        }
    }

    /**
     * The payload reaches the delegate as received, whatever its runtime type; nothing is stored
     * on this object.
     */
    @JavascriptInterface
    public void backData(Object jsonObject, LBQCompletionHandler<String> completionHandler) {
        if (null != this.LBQCommonBridgeApiInterface) {
            this.LBQCommonBridgeApiInterface.backData(jsonObject, completionHandler);
        }
    }

    /**
     * Any reply to the page comes only through the handler the delegate receives.
     */
    @JavascriptInterface
    public void sendHandleMessage(Object jsonObject, LBQCompletionHandler<String> completionHandler) {
        if (null != this.LBQCommonBridgeApiInterface) {
            this.LBQCommonBridgeApiInterface.sendHandleMessage(jsonObject, completionHandler);
        }
    }

    /**
     * Storage, if any, happens in the delegate; this object holds no data of its own.
     */
    @JavascriptInterface
    public void persistenceData(Object jsonObject, LBQCompletionHandler<String> completionHandler) {
        if (null != this.LBQCommonBridgeApiInterface) {
            this.LBQCommonBridgeApiInterface.persistenceData(jsonObject, completionHandler);
        }
    }

    /**
     * Async form of device info; the variant below returns its answer directly instead.
     */
    @JavascriptInterface
    public void nativeDeviceInfo(Object jsonObject, LBQCompletionHandler<String> completionHandler) {
        if (null != this.LBQCommonBridgeApiInterface) {
            this.LBQCommonBridgeApiInterface.nativeDeviceInfo(jsonObject, completionHandler);
        }
    }

    /**
     * Synchronous variant: the delegate's String goes straight back to page script, and a missing
     * delegate gives an empty string rather than null.
     */
    @JavascriptInterface
    public String nativeDeviceInfoTongBu(Object jsonObject) {
        if (null != this.LBQCommonBridgeApiInterface) {
            return this.LBQCommonBridgeApiInterface.nativeDeviceInfoTongBu(jsonObject);
        } else {
            return "";
        }
    }

    /**
     * Same pass-through shape, with the payload forwarded untouched.
     */
    @JavascriptInterface
    public void nativeEvent(Object jsonObject, LBQCompletionHandler<String> completionHandler) {
        if (null != this.LBQCommonBridgeApiInterface) {
            this.LBQCommonBridgeApiInterface.nativeEvent(jsonObject, completionHandler);
        }
    }

    /**
     * Setting a title is view work, so the delegate must run it on the main thread.
     */
    @JavascriptInterface
    public void nativeSetTitle(Object jsonObject, LBQCompletionHandler<String> completionHandler) {
        if (null != this.LBQCommonBridgeApiInterface) {
            this.LBQCommonBridgeApiInterface.nativeSetTitle(jsonObject, completionHandler);
        }
    }

    /**
     * This object keeps no lifecycle state, so finishing is left entirely to the delegate.
     */
    @JavascriptInterface
    public void finish(Object jsonObject, LBQCompletionHandler<String> completionHandler) {
        if (null != this.LBQCommonBridgeApiInterface) {
            this.LBQCommonBridgeApiInterface.finish(jsonObject, completionHandler);
        }
    }

    /**
     * Forwards both arguments to nativeToLogin.
     */
    @JavascriptInterface
    public void nativeToLogin(Object jsonObject, LBQCompletionHandler<String> completionHandler) {
        if (null != this.LBQCommonBridgeApiInterface) {
            this.LBQCommonBridgeApiInterface.nativeToLogin(jsonObject, completionHandler);
        }
    }

    /**
     * Forwards both arguments to weixinShare.
     */
    @JavascriptInterface
    public void weixinShare(Object jsonObject, LBQCompletionHandler<String> completionHandler) {
        if (null != this.LBQCommonBridgeApiInterface) {
            this.LBQCommonBridgeApiInterface.weixinShare(jsonObject, completionHandler);
        }
    }

    /**
     * A picker result, if any, can only reach the page through the handler passed on here.
     */
    @JavascriptInterface
    public void openImageSelectView(Object jsonObject, LBQCompletionHandler<String> completionHandler) {
        if (null != this.LBQCommonBridgeApiInterface) {
            this.LBQCommonBridgeApiInterface.openImageSelectView(jsonObject, completionHandler);
        }
    }

    /**
     * Same shape as openImageSelectView.
     */
    @JavascriptInterface
    public void openVideoSelectView(Object jsonObject, LBQCompletionHandler<String> completionHandler) {
        if (null != this.LBQCommonBridgeApiInterface) {
            this.LBQCommonBridgeApiInterface.openVideoSelectView(jsonObject, completionHandler);
        }
    }

    /**
     * Forwards both arguments to the delegate's saveImage.
     */
    @JavascriptInterface
    public void saveImage(Object jsonObject, LBQCompletionHandler<String> completionHandler) {
        if (null != this.LBQCommonBridgeApiInterface) {
            this.LBQCommonBridgeApiInterface.saveImage(jsonObject, completionHandler);
        }
    }

    /**
     * Forwards both arguments to downloadResources.
     */
    @JavascriptInterface
    public void downloadResources(Object jsonObject, LBQCompletionHandler<String> completionHandler) {
        if (null != this.LBQCommonBridgeApiInterface) {
            this.LBQCommonBridgeApiInterface.downloadResources(jsonObject, completionHandler);
        }
    }

    /**
     * Forwards both arguments to openBrowser.
     */
    @JavascriptInterface
    public void openBrowser(Object jsonObject, LBQCompletionHandler<String> completionHandler) {
        if (null != this.LBQCommonBridgeApiInterface) {
            this.LBQCommonBridgeApiInterface.openBrowser(jsonObject, completionHandler);
        }
    }

    /**
     * Any network work and its reply belong to the delegate.
     */
    @JavascriptInterface
    public void requestNetwork(Object jsonObject, LBQCompletionHandler<String> completionHandler) {
        if (null != this.LBQCommonBridgeApiInterface) {
            this.LBQCommonBridgeApiInterface.requestNetwork(jsonObject, completionHandler);
        }
    }

    /**
     * Forwards both arguments to viewToImage.
     */
    @JavascriptInterface
    public void viewToImage(Object jsonObject, LBQCompletionHandler<String> completionHandler) {
        if (null != this.LBQCommonBridgeApiInterface) {
            this.LBQCommonBridgeApiInterface.viewToImage(jsonObject, completionHandler);
        }
    }

    /**
     * Forwards both arguments to settingNavBack.
     */
    @JavascriptInterface
    public void settingNavBack(Object jsonObject, LBQCompletionHandler<String> completionHandler) {
        if (null != this.LBQCommonBridgeApiInterface) {
            this.LBQCommonBridgeApiInterface.settingNavBack(jsonObject, completionHandler);
        }
    }

    /**
     * Forwards both arguments to copy.
     */
    @JavascriptInterface
    public void copy(Object jsonObject, LBQCompletionHandler<String> completionHandler) {
        if (null != this.LBQCommonBridgeApiInterface) {
            this.LBQCommonBridgeApiInterface.copy(jsonObject, completionHandler);
        }
    }

    /**
     * Forwards both arguments to cellPhone.
     */
    @JavascriptInterface
    public void cellPhone(Object jsonObject, LBQCompletionHandler<String> completionHandler) {
        if (null != this.LBQCommonBridgeApiInterface) {
            this.LBQCommonBridgeApiInterface.cellPhone(jsonObject, completionHandler);
        }
    }

    /**
     * Showing a toast touches the UI, so it needs the main thread in the delegate.
     */
    @JavascriptInterface
    public void showToast(Object jsonObject, LBQCompletionHandler<String> completionHandler) {
        if (null != this.LBQCommonBridgeApiInterface) {
            this.LBQCommonBridgeApiInterface.showToast(jsonObject, completionHandler);
        }
    }

    /**
     * Forwards both arguments to playAliyunVideo.
     */
    @JavascriptInterface
    public void playAliyunVideo(Object jsonObject, LBQCompletionHandler<String> completionHandler) {
        if (null != this.LBQCommonBridgeApiInterface) {
            this.LBQCommonBridgeApiInterface.playAliyunVideo(jsonObject, completionHandler);
        }
    }

    /**
     * Status bar changes are view work and need the main thread in the delegate.
     */
    @JavascriptInterface
    public void hiddenStatusBar(Object jsonObject, LBQCompletionHandler<String> completionHandler) {
        if (null != this.LBQCommonBridgeApiInterface) {
            this.LBQCommonBridgeApiInterface.hiddenStatusBar(jsonObject, completionHandler);
        }
    }

    /**
     * Forwards both arguments to changeStatusBar.
     */
    @JavascriptInterface
    public void changeStatusBar(Object jsonObject, LBQCompletionHandler<String> completionHandler) {
        if (null != this.LBQCommonBridgeApiInterface) {
            this.LBQCommonBridgeApiInterface.changeStatusBar(jsonObject, completionHandler);
        }
    }

    /**
     * Forwards both arguments to startScreenShot.
     */
    @JavascriptInterface
    public void startScreenShot(Object jsonObject, LBQCompletionHandler<String> completionHandler) {
        if (null != this.LBQCommonBridgeApiInterface) {
            this.LBQCommonBridgeApiInterface.startScreenShot(jsonObject, completionHandler);
        }
    }

    /**
     * Dialogs must be shown on the main thread by the delegate.
     */
    @JavascriptInterface
    public void showDialog(Object jsonObject, LBQCompletionHandler<String> completionHandler) {
        if (null != this.LBQCommonBridgeApiInterface) {
            this.LBQCommonBridgeApiInterface.showDialog(jsonObject, completionHandler);
        }
    }

    // 获取包信息
    @JavascriptInterface
    public String getBundleTongBu(Object jsonObject) {
        // The delegate's answer is returned as is and may itself be null; only a missing delegate
        // maps to an empty string.
        if (null != this.LBQCommonBridgeApiInterface) {
            return this.LBQCommonBridgeApiInterface.getBundleTongBu(jsonObject);
        } else {
            return "";
        }
    }

    // 请求加密字符串
    @JavascriptInterface
    public String jsonEncryptString(Object jsonObject) {
        // Same null rule as the other String methods; what the text holds depends entirely on the
        // delegate.
        if (null != this.LBQCommonBridgeApiInterface) {
            return this.LBQCommonBridgeApiInterface.jsonEncryptString(jsonObject);
        } else {
            return "";
        }
    }

    // 响应加密字符串
    @JavascriptInterface
    public String stringDecryptJson(Object jsonObject) {
        // Mirrors jsonEncryptString: the delegate's result is returned unchanged, or an empty
        // string when there is no delegate.
        if (null != this.LBQCommonBridgeApiInterface) {
            return this.LBQCommonBridgeApiInterface.stringDecryptJson(jsonObject);
        } else {
            return "";
        }
    }

}
