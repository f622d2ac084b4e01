/*
 * Shows a toast for a failed request, choosing the text by error.errorCode: 2 shows the server's
 * own message, 1 and -1 each show a fixed text, and any other code shows nothing. For four listed
 * server codes it also opens the logout route, but only while an account is logged in.
 */
package com.lanvitor.android.sdk.library.carbrandselect.network;

import android.content.Context;

import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.fcprompt.toast.FCToast;
import com.lanvitor.android.sdk.network.retrofit.ResponseError;
import com.lanvitor.android.sdk.sdkbase.Sdk;

public class ErrorHandler {

    public static void commonError(Context context, ResponseError error) {
        // A null context ends the call silently, so nothing is shown.
        if (context == null) {
            return;
        }
        if (error.errorCode == 2) {
            //服务端错误
            if (error.serveErrorCode == 0 || error.serveErrorCode == 10001 || error.serveErrorCode == 9104 || error.serveErrorCode == 10086) {
                // When no one is logged in, these server codes produce neither the toast nor the
                // logout route.
                if (!Sdk.getLazyPattern().getAccountInfo().isLoggedIn()) {
                    return;
                }
                FCToast.toast(context, error.serveErrorMsg, 0, 0);
                Router.start(context, "dfc://open/LoginOut");
            } else {
                FCToast.toast(context, error.serveErrorMsg, 0, 0);
            }
        } else if (error.errorCode == 1) {
            FCToast.toast(context, "网络异常，操作失败，请重试", 0, 0);
        } else if (error.errorCode == -1) {
            FCToast.toast(context, "未知错误，请重试", 0, 0);
        }
    }
}
