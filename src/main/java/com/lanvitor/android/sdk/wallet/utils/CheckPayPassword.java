/*
 * Puts navigation to a router URL behind pay-password entry. The public checkPassword URL-decodes
 * the target, then on the UI thread asks the server whether a pay password exists. If one exists
 * it shows password input; if not, it first runs the set-password flow and then shows input. The
 * URL is opened through Router only after the password is verified, and contexts that are not
 * Activities are ignored.
 */
package com.lanvitor.android.sdk.wallet.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.wallet.api.AbstractRestClient;
import com.lanvitor.android.sdk.wallet.api.MobilePayResClient;
import com.lanvitor.android.sdk.wallet.api.Response;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONObject;

public class CheckPayPassword {

    private static final String KEY_TO_URL = "toUrl";

    /**
     * Decodes once with UTF-8, e.g. "a%2Fb" becomes "a/b"; a malformed escape raises
     * IllegalArgumentException and the undecoded URL is used instead.
     */
    public static void checkPassword(final Context context, String toUrl) {
        if (context instanceof Activity) {
            final Activity activity = (Activity) context;
            String originalUrl = toUrl;
            try {
                toUrl = URLDecoder.decode(toUrl, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                toUrl = TextUtils.isEmpty(toUrl) ? originalUrl : toUrl;
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                toUrl = originalUrl;
            }
            final String finalToUrl = toUrl;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    checkPassword(activity, finalToUrl, true);
                }
            });
        }
    }

    private static void checkPassword(final Activity activity, final String toUrl, final boolean checkSetPassword) {
        Window window = activity.getWindow();
        // Skips the whole flow for a finishing Activity or one without a window, since the popups
        // need a live anchor view.
        if (window != null && !activity.isFinishing()) {
            // The content view serves as the anchor for the password popups.
            final View view = window.getDecorView().findViewById(android.R.id.content);
            if (view != null) {
                if (checkSetPassword) {
                    MobilePayResClient.getInstance().hasPassword(new AbstractRestClient.ResponseCallBack() {
                        @Override
                        public void onFailure(Response resp, Throwable e) {
                            NetworkToastUtil.showResponseMessage(resp, e, "网络异常");
                        }

                        @Override
                        public void onSuccess(Response resp) {
                            // optBoolean returns false when "r_code" is absent, so a missing flag
                            // leads to the set-password path.
                            boolean hasPassword = ((JSONObject) resp.getData()).optBoolean("r_code");
                            if (hasPassword) {
                                showInputPassword(activity, view, toUrl);
                            } else {
                                // Input is shown only after the set-password step reports success.
                                PasswordHelper.showSetPassWord(view, new PasswordHelper.OnResultListener() {
                                    @Override
                                    public void onSuccess() {
                                        showInputPassword(activity, view, toUrl);
                                    }

                                    @Override
                                    public void onFailed() {

                                    }
                                });
                            }
                        }
                    });
                } else {
                    showInputPassword(activity, view, toUrl);
                }
            }
        }
    }

    private static void showInputPassword(final Context context, final View view, final String protocol) {
        PasswordHelper.showInputPassWord(view, new PasswordHelper.VerifyPwdAdapter() {
            @Override
            public void onVerifyCurrentPwdSuccess(String atPwd) {
                // With an empty target, a successful verification does nothing more.
                if (!TextUtils.isEmpty(protocol)) {
                    Router.start(context, protocol);
                }
            }
        });
    }
}
