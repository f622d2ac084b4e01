/*
 * Shows the wallet's payment-password popups and sends what the user enters to MobilePayResClient.
 * It covers four cases: setting a password for the first time, entering the current password, a
 * direct change, and a two-step change that checks the old password before taking a new one.
 * Results go back through OnResultListener or a VerifyPwdAdapter. Server failures appear in the
 * popup's own confirm dialog, and the popup stays open. The two-step change shares the static
 * windowStack: the old-password popup pushes itself once verified, and the new-password popup
 * pushes itself after showing. Dismissing a set or modify popup pops and closes every window on
 * the stack.
 */
package com.lanvitor.android.sdk.wallet.utils;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.StringRes;
import android.view.View;
import android.view.Window;
import android.widget.PopupWindow;

import com.lanvitor.android.sdk.wallet.R;
import com.lanvitor.android.sdk.wallet.api.AbstractRestClient;
import com.lanvitor.android.sdk.wallet.api.MobilePayResClient;
import com.lanvitor.android.sdk.wallet.api.Response;
import com.lanvitor.android.sdk.wallet.dialogs.PayPasswordListener;
import com.lanvitor.android.sdk.wallet.dialogs.PayPasswordPopWindow;
import com.lanvitor.android.sdk.wallet.dialogs.PayPasswordSetPopWindow;
import com.lanvitor.android.utils.ToastUtil;

import java.util.Stack;

public class PasswordHelper {


    /**
     * Opens the first-time set-password popup from a bare Context. It returns without effect when
     * the context is null or not an Activity, when the activity is finishing, or when there is no
     * window or content view.
     */
    public static class SetPayPasswordRouter {
        public static void open(Context context) {
            if (context == null || !(context instanceof Activity)) {
                return;
            }
            Activity activity = (Activity) context;
            Window window = activity.getWindow();
            if (window == null || activity.isFinishing()) {
                return;
            }
            // The popup is built on the content view (android.R.id.content), not the whole decor
            // view, and no result listener is passed.
            View root = window.getDecorView().findViewById(android.R.id.content);
            if (root == null) {
                return;
            }
            PasswordHelper.showSetPassWord(root, null);
        }

        /**
         * Delegates to open with no difference in behaviour.
         */
        public static void openPresent(Context context) {
            open(context);
        }
    }


    /**
     * showSetPassWord calls onSuccess once the server accepts the new password, before dismiss is
     * called on its popup.
     */
    public interface OnResultListener {
        void onSuccess();

        void onFailed();
    }

    /**
     * 包含了当前密码的三个接口，默认空实现，不强制实现
     */
    public interface OnVerifyPwdListener {
        /**
         * onVerifyCurrentPwdSuccess is called by showInputPassWord with the verified password.
         * onVerifyOldPwdSuccess is called by showVerifyOldPassWord before the new-password step.
         * onVerifyNewPwdSuccess is called after the server accepts a modified or directly modified
         * password.
         */
        void onVerifyCurrentPwdSuccess(String password);

        void onVerifyOldPwdSuccess();

        void onVerifyNewPwdSuccess();
    }

    /**
     * Empty implementations of every callback. The show methods take this class rather than the
     * interface, so callers subclass it and override only the callbacks they need.
     */
    public static class VerifyPwdAdapter implements OnVerifyPwdListener {
        @Override
        public void onVerifyCurrentPwdSuccess(String password) {

        }

        @Override
        public void onVerifyOldPwdSuccess() {

        }

        @Override
        public void onVerifyNewPwdSuccess() {

        }
    }

    /**
     * 初次设置支付密码
     */
    public static PayPasswordSetPopWindow showSetPassWord(final View rootView, final OnResultListener l, Runnable cancelRunnable) {
        // Returns the popup so callers can keep hold of it. cancelRunnable is handed to the popup
        // unchanged and may be null.
        final PayPasswordSetPopWindow payPasswordSetPopWindow = new PayPasswordSetPopWindow(rootView);
        payPasswordSetPopWindow.setTitle(R.string.set_pay_password);
        payPasswordSetPopWindow.setPromptInfo(R.string.first_input_pay_password_info);
        // Dismissing this popup also drains the shared windowStack, closing any windows pushed by
        // the change-password flow that are still showing.
        payPasswordSetPopWindow.setOnDismissListener(new PayPasswordSetPopWindow.OnDismissListener() {
            @Override
            public void onDissmiss() {
                while (!windowStack.empty()) {
                    PopupWindow win = windowStack.pop();
                    if (win != null && win.isShowing()) {
                        win.dismiss();
                    }
                }
            }
        });

        payPasswordSetPopWindow.setOnSubmitListener(new PayPasswordSetPopWindow.OnSubmitListener() {
            @Override
            public void onSubmit(String password) {
                // The entered password goes to the server, and both callbacks below act on this
                // same popup.
                MobilePayResClient.getInstance().setPassword(password, new AbstractRestClient.ResponseCallBack() {
                    @Override
                    public void onFailure(Response resp, Throwable e) {
                        // On failure the popup is not dismissed. It shows the server's message, or
                        // an empty message when no response object arrived.
                        payPasswordSetPopWindow.showConfimDialog(resp != null ? resp.getMessage() : "");
                    }

                    @Override
                    public void onSuccess(Response resp) {
                        ToastUtil.show(rootView.getContext().getString(R.string.set_pay_password_success));
                        // The listener is notified before dismiss is called on the popup.
                        if (l != null) {
                            l.onSuccess();
                        }
                        payPasswordSetPopWindow.dismiss();
                    }
                });
            }
        });
        payPasswordSetPopWindow.setCancelRunnable(cancelRunnable);
        payPasswordSetPopWindow.show();
        return payPasswordSetPopWindow;
    }

    /**
     * Overload with no cancel action.
     */
    public static void showSetPassWord(final View rootView, OnResultListener l) {
        showSetPassWord(rootView, l, null);
    }

    /**
     * 从某些地方，我们直接想要输入支付密码
     */
    public static void showInputPassWord(final View rootView, final VerifyPwdAdapter verifyPwdAdapter) {
        // Verification happens inside PayPasswordPopWindow, and this method only reacts to
        // success. Here the popup is dismissed before the password is handed to the adapter.
        final PayPasswordPopWindow payPasswordPopWindow = new PayPasswordPopWindow(rootView);
        payPasswordPopWindow.setTitle(R.string.input_pay_password);
        payPasswordPopWindow.setPromptInfo(R.string.input_pay_password_info);
        payPasswordPopWindow.setOnPayPasswordListener(new PayPasswordListener() {

            @Override
            public void onVerifyPasswordSuccess(String password) {
                payPasswordPopWindow.dismiss();
                if (verifyPwdAdapter != null) {
                    verifyPwdAdapter.onVerifyCurrentPwdSuccess(password);
                }
            }
        });

        payPasswordPopWindow.show();
    }

    /**
     * 从某些地方，我们直接想要输入支付密码；title 或 promptInfo 为负数时使用默认文案
     */
    public static void showInputPassWord(final View rootView, @StringRes int title, @StringRes int promptInfo, final VerifyPwdAdapter verifyPwdAdapter) {
        // Negative ids select the defaults; for example, passing -1 as title shows
        // R.string.input_pay_password. Zero is not treated as a default and reaches setTitle as
        // is.
        if (title < 0) {
            title = R.string.input_pay_password;
        }
        if (promptInfo < 0) {
            promptInfo = R.string.input_pay_password_info;
        }
        final PayPasswordPopWindow payPasswordPopWindow = new PayPasswordPopWindow(rootView);
        payPasswordPopWindow.setTitle(title);
        payPasswordPopWindow.setPromptInfo(promptInfo);
        payPasswordPopWindow.setOnPayPasswordListener(new PayPasswordListener() {
            @Override
            public void onVerifyPasswordSuccess(String password) {
                // Unlike the two-argument overload, the callback runs before the popup is
                // dismissed.
                if (verifyPwdAdapter != null) {
                    verifyPwdAdapter.onVerifyCurrentPwdSuccess(password);
                }
                payPasswordPopWindow.dismiss();
            }
        });
        payPasswordPopWindow.show();
    }

    /**
     * Static, so it is shared by every call in the process. It holds the windows of the verify-old
     * then modify chain until the dismiss listener of a set or modify popup drains it.
     */
    private static final Stack<PopupWindow> windowStack = new Stack<PopupWindow>();

    /**
     * Takes a new password without asking for the old one and submits it through
     * directModifyPassword. It sets no dismiss listener and neither reads nor writes windowStack.
     */
    public static void showDirectModifyPassWord(final View rootView, final VerifyPwdAdapter verifyPwdAdapter) {
        final PayPasswordSetPopWindow payPasswordSetPopWindow = new PayPasswordSetPopWindow(rootView);
        payPasswordSetPopWindow.setTitle(R.string.set_pay_password);
        payPasswordSetPopWindow.setPromptInfo(R.string.input_new_pay_password);

        payPasswordSetPopWindow.setOnSubmitListener(new PayPasswordSetPopWindow.OnSubmitListener() {
            @Override
            public void onSubmit(String password) {
                MobilePayResClient.getInstance().directModifyPassword(password, new AbstractRestClient.ResponseCallBack() {
                    @Override
                    public void onFailure(Response resp, Throwable e) {
                        payPasswordSetPopWindow.showConfimDialog(resp != null ? resp.getMessage() : "");
                    }

                    @Override
                    public void onSuccess(Response resp) {
                        ToastUtil.show(rootView.getContext().getString(R.string.modify_pay_password_success));
                        if (verifyPwdAdapter != null) {
                            verifyPwdAdapter.onVerifyNewPwdSuccess();
                        }
                        payPasswordSetPopWindow.dismiss();
                    }
                });
            }
        });
        payPasswordSetPopWindow.show();
    }

    /**
     * First step of the two-step change. After the old password is verified, this popup is pushed
     * onto windowStack instead of being dismissed. It stays beneath the new-password popup until
     * that popup's dismiss listener closes both.
     */
    public static void showVerifyOldPassWord(final View rootView, final VerifyPwdAdapter verifyPwdAdapter) {
        final PayPasswordPopWindow payPasswordPopWindow = new PayPasswordPopWindow(rootView);
        payPasswordPopWindow.setTitle(R.string.modify_pay_password);
        payPasswordPopWindow.setPromptInfo(R.string.input_old_pay_password);
        payPasswordPopWindow.setOnPayPasswordListener(new PayPasswordListener() {
            @Override
            public void onVerifyPasswordSuccess(String password) {
                windowStack.push(payPasswordPopWindow);
                if (verifyPwdAdapter != null) {
                    verifyPwdAdapter.onVerifyOldPwdSuccess();
                }
                // The popup just pushed makes windowStack non-empty, so the new-password step is
                // marked as having a previous page.
                showModifyPassWord(rootView, R.string.modify_pay_password, R.string.input_new_pay_password, verifyPwdAdapter);
            }
        });
        payPasswordPopWindow.show();
    }

    /**
     * Second step of the change, also callable on its own; when windowStack is empty, no previous
     * page is marked.
     */
    public static void showModifyPassWord(final View rootView, final int title, final int promptInfo, final VerifyPwdAdapter verifyPwdAdapter) {
        final PayPasswordSetPopWindow payPasswordSetPopWindow = new PayPasswordSetPopWindow(rootView);
        payPasswordSetPopWindow.setTitle(title);
        payPasswordSetPopWindow.setPromptInfo(promptInfo);
        payPasswordSetPopWindow.setOnDismissListener(new PayPasswordSetPopWindow.OnDismissListener() {
            @Override
            public void onDissmiss() {
                while (!windowStack.empty()) {
                    PopupWindow win = windowStack.pop();
                    if (win != null && win.isShowing()) {
                        win.dismiss();
                    }
                }
            }
        });
        payPasswordSetPopWindow.setOnSubmitListener(new PayPasswordSetPopWindow.OnSubmitListener() {
            @Override
            public void onSubmit(String password) {
                MobilePayResClient.getInstance().modifyPassword(password, new AbstractRestClient.ResponseCallBack() {
                    @Override
                    public void onFailure(Response resp, Throwable e) {
                        payPasswordSetPopWindow.showConfimDialog(resp != null ? resp.getMessage() : "");
                    }

                    @Override
                    public void onSuccess(Response resp) {
                        ToastUtil.show(rootView.getContext().getString(R.string.modify_pay_password_success));
                        if (verifyPwdAdapter != null) {
                            verifyPwdAdapter.onVerifyNewPwdSuccess();
                        }
                        payPasswordSetPopWindow.dismiss();
                    }
                });
            }
        });

        // Checked before this popup pushes itself, so the flag reflects only earlier windows, such
        // as the verified old-password popup.
        if (!windowStack.empty()) {
            payPasswordSetPopWindow.setHasPrePage(true);
        }

        payPasswordSetPopWindow.show();
        // Pushed after show, so draining the stack in the dismiss listener above also reaches this
        // window and dismisses it if it is still showing.
        windowStack.push(payPasswordSetPopWindow);
    }


}
