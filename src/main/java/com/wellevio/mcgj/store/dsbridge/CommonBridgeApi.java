/*
 * Bridges the page's JavaScript calls to native code. dsbridge exposes each method marked
 * @JavascriptInterface by its method name, and the method hands the call argument and the reply
 * handler unchanged to a CommonBridgeApiInterface implementation. No method here answers the page
 * itself, so a reply arrives only when the delegate calls the handler. Renaming a method here
 * changes the name the page must call.
 */
package com.wellevio.mcgj.store.dsbridge;

import android.webkit.JavascriptInterface;

import wendu.dsbridge.CompletionHandler;

/**
 * The object exposed to the page's JavaScript: each call goes on to the delegate; with no delegate
 * the call does nothing.
 */
public class CommonBridgeApi {

    /**
     * The single delegate for every call. It may be null, and then each method returns without
     * completing the handler, so a page waiting on a reply gets none.
     */
    private CommonBridgeApiInterface commonBridgeApiInterface;

    /**
     * Takes the delegate as given, null included; nothing in this class reassigns it afterwards.
     */
    public CommonBridgeApi(CommonBridgeApiInterface commonBridgeApiInterface) {
        this.commonBridgeApiInterface = commonBridgeApiInterface;
    }

    @JavascriptInterface
    public void toCollecteUsageInfoJson(Object json, CompletionHandler<String> handler) {
        // Every method repeats this null check before forwarding. A new bridge method needs the
        // same check and a matching method in CommonBridgeApiInterface.
        if (commonBridgeApiInterface != null) {
            commonBridgeApiInterface.toCollecteUsageInfoJson(json, handler);
        }
    }

    @JavascriptInterface
    public void nativeSetTitle(Object json, CompletionHandler<String> handler) {
        if (commonBridgeApiInterface != null) {
            commonBridgeApiInterface.nativeSetTitle(json, handler);
        }
    }

    @JavascriptInterface
    public void nativeIsToLogin(Object json, CompletionHandler<String> handler) {
        if (commonBridgeApiInterface != null) {
            commonBridgeApiInterface.nativeIsToLogin(json, handler);
        }
    }

    @JavascriptInterface
    public void nativeToLogin(Object json, CompletionHandler<String> handler) {
        if (commonBridgeApiInterface != null) {
            commonBridgeApiInterface.nativeToLogin(json, handler);
        }
    }

    @JavascriptInterface
    public void openNativeQrCode(Object json, CompletionHandler<String> handler) {
        if (commonBridgeApiInterface != null) {
            commonBridgeApiInterface.openNativeQrCode(json, handler);
        }
    }

    @JavascriptInterface
    public void nativeToWithDrawal(Object json, CompletionHandler<String> handler) {
        if (commonBridgeApiInterface != null) {
            commonBridgeApiInterface.nativeToWithDrawal(json, handler);
        }
    }

    @JavascriptInterface
    public void nativeSaveImg(Object json, CompletionHandler<String> handler) {
        if (commonBridgeApiInterface != null) {
            commonBridgeApiInterface.nativeSaveImg(json, handler);
        }
    }

    @JavascriptInterface
    public void nativeShareMiniProgram(Object json, CompletionHandler<String> handler) {
        if (commonBridgeApiInterface != null) {
            commonBridgeApiInterface.nativeShareMiniProgram(json, handler);
        }
    }

    @JavascriptInterface
    public void nativeShareUrlLine(Object json, CompletionHandler<String> handler) {
        if (commonBridgeApiInterface != null) {
            commonBridgeApiInterface.nativeShareUrlLine(json, handler);
        }
    }

    @JavascriptInterface
    public void nativeDeviceInfo(Object json, CompletionHandler<String> handler) {
        if (commonBridgeApiInterface != null) {
            commonBridgeApiInterface.nativeDeviceInfo(json, handler);
        }
    }

    @JavascriptInterface
    public void toNativeVideoDetail(Object json, CompletionHandler<String> handler) {
        if (commonBridgeApiInterface != null) {
            commonBridgeApiInterface.toNativeVideoDetail(json, handler);
        }
    }

    @JavascriptInterface
    public void toWebview(Object json, CompletionHandler<String> handler) {
        if (commonBridgeApiInterface != null) {
            commonBridgeApiInterface.toWebview(json, handler);
        }
    }

    @JavascriptInterface
    public void uploadVideoToAli(Object json, CompletionHandler<String> handler) {
        if (commonBridgeApiInterface != null) {
            commonBridgeApiInterface.uploadVideoToAli(json, handler);
        }
    }

    @JavascriptInterface
    public void closeAllWebview(Object json, CompletionHandler<String> handler) {
        if (commonBridgeApiInterface != null) {
            commonBridgeApiInterface.closeAllWebview(json, handler);
        }
    }

    @JavascriptInterface
    public void selectCity(Object json, CompletionHandler<String> handler) {
        if (commonBridgeApiInterface != null) {
            commonBridgeApiInterface.selectCity(json, handler);
        }
    }

    @JavascriptInterface
    public void selectCar(Object json, CompletionHandler<String> handler) {
        if (commonBridgeApiInterface != null) {
            commonBridgeApiInterface.selectCar(json, handler);
        }
    }

    @JavascriptInterface
    public void routerGoToNativePage(Object json, CompletionHandler<String> handler) {
        if (commonBridgeApiInterface != null) {
            commonBridgeApiInterface.routerGoToNativePage(json, handler);
        }
    }

    @JavascriptInterface
    public void nativeToOpenAppRouter(Object json, CompletionHandler<String> handler) {
        if (commonBridgeApiInterface != null) {
            commonBridgeApiInterface.nativeToOpenAppRouter(json, handler);
        }
    }

    @JavascriptInterface
    public void keyGoToNativePage(Object json, CompletionHandler<String> handler) {
        if (commonBridgeApiInterface != null) {
            commonBridgeApiInterface.keyGoToNativePage(json, handler);
        }
    }

    @JavascriptInterface
    public void isListenerNativeBack(Object json, CompletionHandler<String> handler) {
        if (commonBridgeApiInterface != null) {
            commonBridgeApiInterface.isListenerNativeBack(json, handler);
        }
    }

    @JavascriptInterface
    public void nativeGoBack(Object json, CompletionHandler<String> handler) {
        if (commonBridgeApiInterface != null) {
            commonBridgeApiInterface.nativeGoBack(json, handler);
        }
    }

    @JavascriptInterface
    public void isPadding(Object json, CompletionHandler<String> handler) {
        if (commonBridgeApiInterface != null) {
            commonBridgeApiInterface.isPadding(json, handler);
        }
    }

    @JavascriptInterface
    public void registerViewData(Object json, CompletionHandler<String> handler) {
        if (commonBridgeApiInterface != null) {
            commonBridgeApiInterface.registerViewData(json, handler);
        }
    }

    @JavascriptInterface
    public void jsonEncryptString(Object json, CompletionHandler<String> handler) {
        if (commonBridgeApiInterface != null) {
            commonBridgeApiInterface.jsonEncryptString(json, handler);
        }
    }

    @JavascriptInterface
    public void stringDecryptJson(Object json, CompletionHandler<String> handler) {
        if (commonBridgeApiInterface != null) {
            commonBridgeApiInterface.stringDecryptJson(json, handler);
        }
    }

    @JavascriptInterface
    public void toWalletPay(Object json, CompletionHandler<String> handler) {
        if (commonBridgeApiInterface != null) {
            commonBridgeApiInterface.toWalletPay(json, handler);
        }
    }

    @JavascriptInterface
    public void handCouponSelect(Object json, CompletionHandler<String> handler) {
        if (commonBridgeApiInterface != null) {
            commonBridgeApiInterface.handCouponSelect(json, handler);
        }
    }

    @JavascriptInterface
    public void showToast(Object json, CompletionHandler<String> handler) {
        if (commonBridgeApiInterface != null) {
            commonBridgeApiInterface.showToast(json, handler);
        }
    }

    @JavascriptInterface
    public void hiddenStatusBar(Object json, CompletionHandler<String> handler) {
        if (commonBridgeApiInterface != null) {
            commonBridgeApiInterface.hiddenStatusBar(json, handler);
        }
    }

    @JavascriptInterface
    public void chCloseVerifyCode(Object json, CompletionHandler<String> handler) {
        if (commonBridgeApiInterface != null) {
            commonBridgeApiInterface.chCloseVerifyCode(json, handler);
        }
    }
}
