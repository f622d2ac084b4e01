/*
 * Shows a full-screen popup for setting or changing a six-digit payment password by entering it
 * twice. The first complete entry is stored and the grid cleared, and a complete second entry
 * enables submit. Submit compares the two entries and either hands the password to
 * OnSubmitListener or shows a mismatch dialog that returns to the first step. Cancel closes at
 * once only on an empty first step with no previous page; otherwise it asks for confirmation, and
 * both cancel paths close the window and then run the cancel Runnable.
 */
package com.lanvitor.android.sdk.wallet.dialogs;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvitor.android.sdk.wallet.R;
import com.lanvitor.android.sdk.wallet.utils.CommonUtils;
import com.lanvitor.android.sdk.wallet.utils.StringUtils;
import com.lanvitor.android.sdk.wallet.widgets.gridpasswordview.GridPasswordView;

/**
 * 支付密码的popwindow
 */
public class PayPasswordSetPopWindow extends PopupWindow implements View.OnClickListener {

    private final String TAG = "PayPasswordSetPopWindow";
    protected Context mContext;
    protected View thisView;
    protected View parentView;
    private OnSubmitListener mOnSubmitListener;
    GridPasswordView gpvNormalTwice;
    /**
     * Holds the first complete entry; submit compares the grid's current text against it.
     */
    String firstPwd;
    /**
     * True while waiting for the first entry, set false once six characters arrive, and set true
     * again by the mismatch dialog.
     */
    boolean isFirst = true;
    PayPasswordSetPopWindow.OnDismissListener mOnDismissListener;
    private TextView tv_info;
    /**
     * Both dialogs are created once in the constructor and reused; each show sets their message
     * and buttons again.
     */
    ConfirmDialog confirmDialog;
    ConfirmDialog cancleDialog;
    /**
     * Defaults to the give-up-setting message. setTitle switches it to the give-up-modifying
     * message when the title is the modify title.
     */
    private int cancleWinMsg = R.string.giveup_set_password;
    //点击取消 关闭窗口后执行
    private Runnable mCancelRunnable;
    /**
     * The prompt id last passed to setPromptInfo, restored when a mismatch resets the popup to the
     * first step.
     */
    private int startPromtInfo;
    /**
     * When true, cancel always asks for confirmation, even on an empty first step.
     */
    private boolean hasPrePage;

    public PayPasswordSetPopWindow(View parentView) {
        super(parentView.getContext());
        this.mContext = parentView.getContext();
        confirmDialog = new ConfirmDialog(mContext);
        cancleDialog = new ConfirmDialog(mContext);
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
        initView();
    }

    private void initView() {
        thisView.findViewById(R.id.tv_submit).setOnClickListener(this);
        thisView.findViewById(R.id.iv_cancel).setOnClickListener(this);
        gpvNormalTwice = (GridPasswordView) thisView.findViewById(R.id.gpvNormalTwice);
        tv_info = (TextView) thisView.findViewById(R.id.tv_info);
        thisView.findViewById(R.id.tv_submit).setOnClickListener(this);

        onPwdChangedTest();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (CommonUtils.isFastDoubleClick(v)) {
            return;
        }
        if (viewId == R.id.iv_cancel) {
            // Example: with no previous page, still on the first step and an empty grid, the popup
            // closes silently and the runnable runs. One typed digit, or reaching the second step,
            // brings up the confirmation dialog instead.
            if (!hasPrePage && isFirst && StringUtils.isBlank(gpvNormalTwice.getPassWord())) {
                //第一个输入界面不显示提示框
                dismiss();
                if (mCancelRunnable != null) {
                    mCancelRunnable.run();
                }
            } else {
                showCanclePopWinDialog(mContext.getResources().getString(cancleWinMsg));
            }
        } else if (viewId == R.id.tv_submit) {
            // On a match the listener receives firstPwd and the popup stays open.
            if (gpvNormalTwice.getPassWord().equals(firstPwd)) {
                //输入密码确认成功
                if (mOnSubmitListener != null) {
                    mOnSubmitListener.onSubmit(firstPwd);
                }
            } else {
                showConfimDialog(mContext.getResources().getString(R.string.twice_input_not_same));
            }
        }
    }

    public void setCancelRunnable(Runnable runnable) {
        this.mCancelRunnable = runnable;
    }

    /**
     * 显示不匹配提示框
     */
    public void showConfimDialog(String msg) {
        // Confirming the mismatch resets fully to the first step: submit is hidden, the grid is
        // cleared, isFirst goes back to true and the starting prompt returns. Example: 123456
        // followed by 654321 lands here, and the user starts over with the first entry.
        String sure = mContext.getResources().getString(R.string.confirm);
        confirmDialog.setMessage(msg);
        confirmDialog.setRightButton(sure, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
                thisView.findViewById(R.id.tv_submit).setVisibility(View.GONE);
                gpvNormalTwice.clearPassword();
                isFirst = true;
                tv_info.setText(startPromtInfo);
                forceInputViewGetFocus();
            }
        });
        confirmDialog.show();
    }

    /**
     * 显示终止当前流程的提示框
     */
    private void showCanclePopWinDialog(String msg) {
        // "No" clears the grid but keeps the current step and the stored first entry. "Yes" closes
        // the popup and then runs the cancel runnable.
        String yesStr = "是", noStr = "否";
        cancleDialog.setMessage(msg);
        cancleDialog.setLeftButton(noStr, new View.OnClickListener() {
            @Override public void onClick(View view) {
                //dialog点击否
                cancleDialog.dismiss();
                gpvNormalTwice.clearPassword();
                forceInputViewGetFocus();
            }
        }).setRightButton(yesStr, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //dialog点击是
                cancleDialog.dismiss();
                dismiss();
                if (mCancelRunnable != null) {
                    mCancelRunnable.run();
                }
            }
        });
        cancleDialog.show();
    }


    public void setOnDismissListener(PayPasswordSetPopWindow.OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
    }

    /**
     * first complete entry is stored and cleared, a complete second entry enables submit
     */
    void onPwdChangedTest() {
        gpvNormalTwice.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onChanged(String psw) {
                // Submit is shown but disabled after the first entry; only a second entry that
                // reaches six characters enables it.
                if (psw.length() == 6 && isFirst) {
                    gpvNormalTwice.clearPassword();
                    isFirst = false;
                    firstPwd = psw;
                    thisView.findViewById(R.id.tv_submit).setVisibility(View.VISIBLE);
                    thisView.findViewById(R.id.tv_submit).setEnabled(false);
                    tv_info.setText(R.string.reinput_pay_password_info);
                } else if (psw.length() == 6 && isFirst == false) {
                    thisView.findViewById(R.id.tv_submit).setEnabled(true);
                }
            }

            @Override
            public void onMaxLength(String psw) {

            }
        });
    }

    /**
     * Any exception from showAtLocation is ignored, and focus is still scheduled.
     */
    public void show() {
        try {
            showAtLocation(parentView, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
        } catch (Exception e) {
        }
        forceInputViewGetFocus();
    }

    /**
     * Shared by show, the mismatch reset and the "No" button; the grid is focused 200 ms after
     * posting.
     */
    private void forceInputViewGetFocus() {
        thisView.postDelayed(new Runnable() {
            @Override
            public void run() {
                gpvNormalTwice.forceInputViewGetFocus();
            }
        }, 200);
    }

    public void setOnSubmitListener(OnSubmitListener onSubmitListener) {
        mOnSubmitListener = onSubmitListener;
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden while the grid still has a window token, and the listener is
        // notified before the window closes. Exceptions from super.dismiss are ignored, so callers
        // always continue, for example to the cancel runnable.
        hideKeyBoard();
        if (mOnDismissListener != null) {
            mOnDismissListener.onDissmiss();
        }
        try {
            super.dismiss();
        } catch (Exception e) {
        }
    }

    private void hideKeyBoard() {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (gpvNormalTwice.getWindowToken() != null) {
            imm.hideSoftInputFromWindow(gpvNormalTwice.getWindowToken(), 0);
        }
    }

    public void setTitle(int resId) {
        TextView tv_title = (TextView) thisView.findViewById(R.id.tv_title);
        tv_title.setText(resId);
        // Only this exact id switches the cancel message; any other title leaves the current
        // message unchanged.
        if (resId == R.string.modify_pay_password) {
            cancleWinMsg = R.string.giveup_modify_password;
        }
    }

    public void setPromptInfo(int resId) {
        TextView tv_title = (TextView) thisView.findViewById(R.id.tv_info);
        tv_title.setText(resId);
        // Must be called with a real prompt id, since the mismatch reset passes this value to
        // setText.
        startPromtInfo = resId;
    }

    public void setSubmitButtonText(int resId) {
        TextView tv_submit = (TextView) thisView.findViewById(R.id.tv_submit);
        tv_submit.setText(resId);
    }

    public void setHasPrePage(boolean hasPrePage) {
        this.hasPrePage = hasPrePage;
    }

    public interface OnDismissListener {
        void onDissmiss();
    }

    /**
     * Receives the password only after both entries match.
     */
    public interface OnSubmitListener {
        void onSubmit(String pwd);
    }

}
