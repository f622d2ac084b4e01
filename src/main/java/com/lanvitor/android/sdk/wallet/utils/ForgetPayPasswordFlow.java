/*
 * Starts the reset-pay-password flow for an Activity. On the UI thread it asks the server whether
 * a pay password exists, then shows either old-password verification or direct new-password entry.
 * Both paths open the reset-success screen once the new password is verified.
 */
package com.lanvitor.android.sdk.wallet.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.lanvitor.android.sdk.wallet.activity.ResetPayPasswordSuccessActivity;
import com.lanvitor.android.sdk.wallet.api.AbstractRestClient;
import com.lanvitor.android.sdk.wallet.api.MobilePayResClient;
import com.lanvitor.android.sdk.wallet.api.Response;

import org.json.JSONObject;

public class ForgetPayPasswordFlow {

    public static void forget(final Context context) {
        if (context instanceof Activity) {
            final Activity activity = (Activity) context;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    checkPassword(activity);
                }
            });
        }
    }

    private static void checkPassword(final Activity activity) {
        Window window = activity.getWindow();
        if (window != null && !activity.isFinishing()) {
            // The whole decor view is the anchor here, not the content view used in
            // CheckPayPassword.
            final View view = window.getDecorView();
            if (view != null) {
                MobilePayResClient.getInstance().hasPassword(new AbstractRestClient.ResponseCallBack() {
                    @Override
                    public void onFailure(Response resp, Throwable e) {
                        NetworkToastUtil.showResponseMessage(resp, e, "网络异常");
                    }

                    @Override
                    public void onSuccess(Response resp) {
                        // A missing "r_code" reads as false, which leads to direct modification
                        // without verifying an old password.
                        boolean hasPassword = ((JSONObject) resp.getData()).optBoolean("r_code");
                        // One adapter serves both branches, so either path ends on the same
                        // success screen.
                        PasswordHelper.VerifyPwdAdapter pwdAdapter = new PasswordHelper.VerifyPwdAdapter() {
                            @Override
                            public void onVerifyNewPwdSuccess() {
                                ResetPayPasswordSuccessActivity.open(view.getContext());
                            }
                        };
                        if (hasPassword) {
                            PasswordHelper.showVerifyOldPassWord(view, pwdAdapter);
                        } else {
                            PasswordHelper.showDirectModifyPassWord(view, pwdAdapter);
                        }
                    }
                });
            }
        }
    }
}
