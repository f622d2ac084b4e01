/*
 * Shows a full-screen popup that takes a six-digit payment password and verifies it with the
 * server as soon as the sixth character is entered. The constructor inflates the layout and
 * installs the grid's change listener, and show() opens the window and focuses the grid shortly
 * after. On success the password goes to the PayPasswordListener. On a failure that carries JSON
 * data, a forget-password dialog is built from the server message and error count, and closing
 * that dialog refocuses and clears the grid. dismiss() hides the keyboard and notifies the
 * OnDismissListener before the window closes.
 */
package com.lanvitor.android.sdk.wallet.dialogs;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvitor.android.sdk.wallet.R;
import com.lanvitor.android.sdk.wallet.api.AbstractRestClient;
import com.lanvitor.android.sdk.wallet.api.MobilePayResClient;
import com.lanvitor.android.sdk.wallet.api.Response;
import com.lanvitor.android.sdk.wallet.utils.CommonUtils;
import com.lanvitor.android.sdk.wallet.utils.NetworkToastUtil;
import com.lanvitor.android.sdk.wallet.utils.PayUtils;
import com.lanvitor.android.sdk.wallet.widgets.gridpasswordview.GridPasswordView;

import org.json.JSONObject;

public class PayPasswordPopWindow extends PopupWindow implements View.OnClickListener {

    private final String TAG = "PayPasswordPopWindow";
    protected Context mContext;
    protected View thisView;
    protected View parentView;
    private OnSubmitListener mOnSubmitListener;
    GridPasswordView gpvNormal;
    String payPassword;
    boolean isFirst = true;
    PayPasswordPopWindow.OnDismissListener mOnDismissListener;
    private PayPasswordListener payPasswordListener;
    private TextView tv_info;
    /**
     * Created on the constructing thread, so the delayed refocus after the error dialog runs on
     * that thread's Looper.
     */
    private Handler handler = new Handler();

    /**
     * The window matches the parent's size and has a white background. It is focusable so the grid
     * can receive keyboard input, and SOFT_INPUT_ADJUST_RESIZE lets the content shrink above the
     * keyboard.
     */
    public PayPasswordPopWindow(View parentView) {
        super(parentView.getContext());
        this.mContext = parentView.getContext();
        this.parentView = parentView;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(mContext.getResources().getDrawable(R.color.white));
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setAnimationStyle(R.style.RLAnimation);

        LayoutInflater inflater = LayoutInflater.from(mContext);
        thisView = inflater.inflate(R.layout.walletsdk_popwindow_pay_password, null);
        setContentView(thisView);
        // initView must run after setContentView, because every lookup goes through thisView.
        initView();
    }

    private void initView() {
        thisView.findViewById(R.id.tv_submit).setOnClickListener(this);
        thisView.findViewById(R.id.iv_cancel).setOnClickListener(this);
        gpvNormal = (GridPasswordView) thisView.findViewById(R.id.gpvNormalTwice);
        tv_info = (TextView) thisView.findViewById(R.id.tv_info);
        thisView.findViewById(R.id.tv_submit).setOnClickListener(this);

        // These are defaults; callers can replace them afterwards through setPromptInfo and
        // setTitle.
        setPromptInfo(R.string.input_pay_password_info);
        setTitle(R.string.input_pay_password);
        onPwdChangedTest();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Clicks that CommonUtils reports as a too-fast repeat are dropped before the id is
        // checked.
        if (CommonUtils.isFastDoubleClick(v)) {
            return;
        }
        if (viewId == R.id.iv_cancel) {
            dismiss();
        } else if (viewId == R.id.tv_submit) {
        }
    }

    public void setOnDismissListener(PayPasswordPopWindow.OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
    }

    void onPwdChangedTest() {
        gpvNormal.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onChanged(String psw) {
                // Only a length of exactly six starts a request, so every edit that brings the
                // grid back to six sends a new verification. payPassword keeps that value for
                // onSuccess.
                if (psw.length() == 6) {
                    payPassword = psw;
                    MobilePayResClient.getInstance().verifyPwdOnly(payPassword, new AbstractRestClient.ResponseCallBack() {
                        @Override
                        public void onFailure(Response resp, Throwable e) {
                            // If the failure carries no response or no JSON data, no dialog
                            // appears; the failure is shown and the grid is cleared.
                            if (resp == null || resp.getData() == null) {
                                NetworkToastUtil.showResponseMessage(resp, e, "网络异常");
                                if (gpvNormal != null) {
                                    gpvNormal.clearPassword();
                                }
                                return;
                            }
                            if (resp != null) {
                                JSONObject jsonObject = (JSONObject) resp.getData();
                                if (jsonObject != null) {
                                    // optInt returns 0 when the key is absent or not numeric. The
                                    // count and the server message together decide what the
                                    // forget-password dialog shows.
                                    int r_error_count = jsonObject.optInt("r_error_count", 0);
                                    final ConfirmDialog confirmDialog = PayUtils.showForgetPwdDialog(mContext, resp.getMessage(), r_error_count);
                                    confirmDialog.setOnRightBtnPressedListener(new ConfirmDialog.OnRightBtnPressedListener() {
                                        @Override
                                        public void onPressed() {
                                            if (confirmDialog != null) {
                                                confirmDialog.dismiss();
                                            }
                                            dismiss();
                                        }
                                    });
                                    confirmDialog.setOnDismissListener(new ConfirmDialog.OnDismissListener() {
                                        @Override
                                        public void onDismiss() {
                                            // However the dialog closes, the refocus and clear are
                                            // scheduled 500 ms later and are not tied to the popup
                                            // still being shown.
                                            if (handler != null) {
                                                handler.postDelayed(new Runnable() {
                                                    @Override public void run() {
                                                        // refocus the input and clear the rejected password
                                                        if (gpvNormal != null) {
                                                            gpvNormal.forceInputViewGetFocus();
                                                            gpvNormal.clearPassword();
                                                        }
                                                    }
                                                }, 500);
                                            }
                                        }
                                    });
                                }
                            }
                        }

                        @Override
                        public void onSuccess(Response resp) {
                            if (payPasswordListener != null) {
                                payPasswordListener.onVerifyPasswordSuccess(payPassword);
                            }
                        }
                    });
                }
            }

            @Override
            public void onMaxLength(String psw) {

            }
        });
    }

    /**
     * The window is anchored to the top of the parent. Focus is requested through postDelayed 200
     * ms later rather than right after showAtLocation.
     */
    public void show() {
        showAtLocation(parentView, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
        thisView.postDelayed(new Runnable() {
            @Override
            public void run() {
                gpvNormal.forceInputViewGetFocus();
            }
        }, 200);
    }

    public void setOnSubmitListener(OnSubmitListener onSubmitListener) {
        mOnSubmitListener = onSubmitListener;
    }

    /**
     * The keyboard is hidden before super.dismiss, while the grid is still attached and has a
     * window token. The listener is told before the window actually closes.
     */
    @Override
    public void dismiss() {
        hideKeyBoard();
        if (mOnDismissListener != null) {
            mOnDismissListener.onDissmiss();
        }
        super.dismiss();
    }

    /**
     * If the grid is not attached to a window, its token is null and nothing is hidden.
     */
    private void hideKeyBoard() {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (gpvNormal.getWindowToken() != null) {
            imm.hideSoftInputFromWindow(gpvNormal.getWindowToken(), 0);
        }
    }

    /**
     * Each setter looks up its view on every call; it takes a string resource id, not text.
     */
    public void setTitle(int resId) {
        TextView tv_title = (TextView) thisView.findViewById(R.id.tv_title);
        tv_title.setText(resId);
    }

    public void setPromptInfo(int resId) {
        TextView tv_title = (TextView) thisView.findViewById(R.id.tv_info);
        tv_title.setText(resId);
    }

    public void setSubmitButtonText(int resId) {
        TextView tv_submit = (TextView) thisView.findViewById(R.id.tv_submit);
        tv_submit.setText(resId);
    }

    /**
     * With no listener set, a successful verification has no effect beyond the request.
     */
    public void setOnPayPasswordListener(PayPasswordListener onPayPasswordListener) {
        this.payPasswordListener = onPayPasswordListener;
    }


    /**
     * Called from dismiss(), whether the close came from the cancel button or from the
     * forget-password dialog's right button.
     */
    public interface OnDismissListener {
        void onDissmiss();
    }

    public interface OnSubmitListener {
        void onSubmit(String pwd);
    }

}
