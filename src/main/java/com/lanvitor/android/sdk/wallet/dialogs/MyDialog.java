/*
 * A dialog that shows one of three layouts, chosen by the type field: a six-digit pay password
 * entry, a guarantee notice, or a bound-card reminder. The show methods store the type, the
 * Activity and the display data, then call show(). onCreate reads those fields, and a Dialog runs
 * onCreate only on its first show, so a reused instance keeps its first layout. In the pay flow,
 * the password grid submits itself to verifyPwdOnly once six characters are typed. On success the
 * dialog closes and hands the password to PayPasswordListener. On failure it closes, shows a toast
 * or a forget-password dialog, and posts an EventBus Message whose what is 101 or 102.
 */
package com.lanvitor.android.sdk.wallet.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.lanvitor.android.sdk.wallet.R;
import com.lanvitor.android.sdk.wallet.api.AbstractRestClient;
import com.lanvitor.android.sdk.wallet.api.MobilePayResClient;
import com.lanvitor.android.sdk.wallet.api.Response;
import com.lanvitor.android.sdk.wallet.api.model.WithdrawFee;
import com.lanvitor.android.sdk.wallet.utils.JsonHelper;
import com.lanvitor.android.sdk.wallet.utils.NetworkToastUtil;
import com.lanvitor.android.sdk.wallet.utils.PayUtils;
import com.lanvitor.android.sdk.wallet.utils.StringUtils;
import com.lanvitor.android.sdk.wallet.widgets.gridpasswordview.GridPasswordView;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class MyDialog extends BaseDialog {
    /**
     * Defaults to the pay-password layout, so onCreate picks it unless a show method sets another
     * type first.
     */
    private int type = TYPE_COMMON_PAY_DIALOG;
    private static final int TYPE_CNT_JOIN_GUARANTEE = 4;//联系担保
    private static final int TYPE_COMMON_PAY_DIALOG = 5;//通用提现确认支付框
    private static final int TYPE_AUTH_REMIND_DIALOG = 9;

    private PayDialogType mPayDialogType;
    private String mAmount;
    private boolean businessAccount;

    public MyDialog(Context context, int defStyle) {
        super(context, defStyle);
    }

    public void setBusinessAccount(boolean businessAccount) {
        this.businessAccount = businessAccount;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // A type value outside these three cases leaves the dialog with no content view.
        switch (type) {
            case TYPE_COMMON_PAY_DIALOG:
                setContentView(R.layout.walletsdk_dialog_cheniu_wallet_pay);
                initCheniuPayDialog();
                break;
            case TYPE_CNT_JOIN_GUARANTEE:
                setContentView(R.layout.walletsdk_dialog_guarantee);
                initCntJoinGuaranteeDialog();
                break;
            case TYPE_AUTH_REMIND_DIALOG:
                setContentView(R.layout.walletsdk_dialog_bound_card_remind);
                initBoundRemindDialog();
                break;
        }
    }

    private void initBoundRemindDialog() {
        TextView tv_cancle = (TextView) findViewById(R.id.tv_cancle);
        TextView tv_auth_info = (TextView) findViewById(R.id.tv_auth_info);
        // The spans cover the fixed character ranges 22–30 and 35–40 of the string resource. The
        // resource text must be at least 40 characters long, and the styled words must stay at
        // those positions. activity must already be set, which showBoundRemindDialog does before
        // show().
        SpannableString tStyle = new SpannableString(activity.getResources().getString(R.string.walletsdk_auth_dialog_info));
        tStyle.setSpan(new TextAppearanceSpan(activity, R.style.auth_style_red), 22, 30, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tStyle.setSpan(new TextAppearanceSpan(activity, R.style.auth_style_red), 35, 40, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_auth_info.setText(tStyle, TextView.BufferType.SPANNABLE);
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyDialog.this.dismiss();
            }
        });
    }

    public void showBoundRemindDialog(Activity activity) {
        this.type = TYPE_AUTH_REMIND_DIALOG;
        this.activity = activity;
        show();
    }


    private void initCheniuPayDialog() {
        final TextView tv_pay_money = (TextView) findViewById(R.id.tv_pay_money);
        final TextView tv_pay_money_left = (TextView) findViewById(R.id.tv_pay_money_left);
        final TextView tv_pay_money_right = (TextView) findViewById(R.id.tv_pay_money_right);
        final TextView tv_detail_info = (TextView) findViewById(R.id.tv_detail_info);
        TextView tv_pay_channel = (TextView) findViewById(R.id.tv_pay_channel);
        final GridPasswordView gpv_pay_password = (GridPasswordView) findViewById(R.id.gpv_pay_password);
        // mPayDialogType must be set before the dialog is first shown, because a switch on a null
        // enum throws; both showCommonPayDialog variants set it before show().
        switch (mPayDialogType) {
            case WITHDRAW:
                tv_pay_channel.setText("实际到账金额");
                tv_pay_money_left.setVisibility(View.VISIBLE);
                tv_pay_money_right.setVisibility(View.VISIBLE);
                tv_detail_info.setVisibility(View.VISIBLE);
                // Without a WithdrawFee the amount and detail views keep their layout defaults.
                // With one, the amount is the calculated arrival amount. Code type "T1" leaves out
                // the fee: e.g. input 100 with fee 2 gives "申请转出100元,手续费2元" for other codes, but
                // only "申请转出100元" for T1.
                if (withdrawFee != null) {
                    tv_pay_money.setText(withdrawFee.getCalculateAmount());
                    tv_pay_money.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
                    if (TextUtils.equals(withdrawFee.getCodeType(), "T1")) {
                        tv_detail_info.setText("申请转出" + withdrawFee.getInputAmount() + "元");
                    } else {
                        tv_detail_info.setText("申请转出" + withdrawFee.getInputAmount() + "元" + ",手续费" + withdrawFee
                                .getFee() + "元");
                    }
                }
                break;
            case CONFIRM_PAY:
                tv_pay_channel.setText(R.string.confrim_pay_dialog_info);
                tv_pay_money.setVisibility(View.GONE);
                break;
            case NO_EXTRA_TIP:
                tv_pay_channel.setVisibility(View.INVISIBLE);
                tv_pay_money.setVisibility(View.GONE);
                break;
            // WALLET_PAY falls through to here: the amount gets a "￥" prefix, e.g. "12.50" shows
            // "￥12.50", and an empty amount shows blank.
            default:
                tv_pay_money.setText(StringUtils.isEmpty(mAmount) ? "" : "￥" + mAmount);
                break;
        }
        gpv_pay_password.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onChanged(String psw) {
                // There is no confirm button. Verification starts as soon as the entered text
                // reaches six characters, and it starts again each time the text changes back to
                // six characters.
                if (psw.length() == 6) {
                    verifyPwd(psw);
                }
            }

            @Override
            public void onMaxLength(String psw) {

            }
        });
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int i = v.getId();
                if (i == R.id.iv_cancle) {
                    InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context
                            .INPUT_METHOD_SERVICE);
                    // The keyboard is hidden only while the password view still has a window
                    // token; otherwise there is no window to hide it from.
                    if (gpv_pay_password.getWindowToken() != null) {
                        inputManager.hideSoftInputFromWindow(gpv_pay_password.getWindowToken(),
                                0);
                    }
                    MyDialog.this.dismiss();

                }
            }
        };
        findViewById(R.id.iv_cancle).setOnClickListener(onClickListener);

        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // Moves focus to the password grid each time the dialog is shown, so typing can
                // begin at once.
                gpv_pay_password.forceInputViewGetFocus();
            }
        });

    }

    private void verifyPwd(final String password) {
        MobilePayResClient.getInstance().verifyPwdOnly(password,
                new AbstractRestClient.ResponseCallBack() {
                    @Override
                    public void onFailure(Response resp, Throwable e) {
                        // The dialog is closed first on both failure and success, so the results
                        // below are shown over the underlying Activity.
                        MyDialog.this.dismiss();
                        // No response or no response data: a toast is shown with "网络异常" as the
                        // fallback text, Message what 102 is posted, and nothing else happens.
                        if (resp == null || resp.getData() == null) {
                            NetworkToastUtil.showResponseMessage(resp, e, "网络异常");
                            Message msg = new Message();
                            msg.what = 102;
                            EventBus.getDefault().post(msg);
                            return;
                        }
                        // 提示用户重试
                        if (resp != null) {
                            // The response data is expected to be a JSONObject; the error count
                            // inside it decides how the forget-password dialog behaves.
                            final JSONObject dataJson = ((JSONObject) resp.getData());
                            if (dataJson != null) {
                                final int errorCount = JsonHelper.optInt(dataJson, "r_error_count");
                                final ConfirmDialog confirmDialog = PayUtils.showForgetPwdDialog(activity, resp
                                        .getMessage(),
                                        errorCount, businessAccount);
                                confirmDialog.setOnDismissListener(new ConfirmDialog.OnDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        // The event is chosen when the forget-password dialog
                                        // closes: e.g. an error count of 3 posts 102, and a count
                                        // of 5 or more posts 101.
                                        if (errorCount >= 5) {
                                            // 错误达5次，结束操作
                                            Message msg = new Message();
                                            msg.what = 101;
                                            EventBus.getDefault().post(msg);
                                        } else {
                                            Message msg = new Message();
                                            msg.what = 102;
                                            EventBus.getDefault().post(msg);
                                        }
                                    }
                                });
                                confirmDialog.setOnRightBtnPressedListener(new ConfirmDialog
                                        .OnRightBtnPressedListener() {
                                    @Override
                                    public void onPressed() {
                                        confirmDialog.dismiss();
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onSuccess(Response resp) {
                        // On success the verified password itself, not a token, is passed to the
                        // listener after the dialog has closed.
                        MyDialog.this.dismiss();
                        if (payPasswordListener != null) {
                            payPasswordListener.onVerifyPasswordSuccess(password);
                        }
                    }
                });
    }


    /**
     * May be null; a successful verification then only closes the dialog.
     */
    private PayPasswordListener payPasswordListener;

    public void setOnPayPasswordListener(PayPasswordListener onPayPasswordListener) {
        this.payPasswordListener = onPayPasswordListener;
    }

    private Activity activity;

    private WithdrawFee withdrawFee;

    /**
     * Sets only mAmount; a WithdrawFee stored by an earlier call on this instance stays in place.
     * The width is applied after show(), once onCreate has set up the content.
     */
    public void showCommonPayDialog(Activity activity, PayDialogType payDialogType, String amount) {
        type = TYPE_COMMON_PAY_DIALOG;
        mAmount = amount;
        this.activity = activity;
        mPayDialogType = payDialogType;
        show();
        setDialogWidth();
    }

    /**
     * Sets only withdrawFee; it is read by the WITHDRAW branch, and mAmount from an earlier call
     * stays in place.
     */
    public void showCommonPayDialog(Activity activity, PayDialogType payDialogType, WithdrawFee withdrawFee) {
        type = TYPE_COMMON_PAY_DIALOG;
        this.withdrawFee = withdrawFee;
        this.activity = activity;
        mPayDialogType = payDialogType;
        show();
        setDialogWidth();
    }

    private void initCntJoinGuaranteeDialog() {
        TextView tv_left_action = (TextView) findViewById(R.id.tv_left_action);
        TextView tv_right_action = (TextView) findViewById(R.id.tv_right_action);

        // The left action is hidden, leaving the right action as the only way to close the notice
        // from its buttons.
        tv_left_action.setVisibility(View.INVISIBLE);
        tv_right_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyDialog.this.dismiss();
            }
        });
    }

    // 对话框宽度设为屏幕宽度的 9/10
    private void setDialogWidth() {
        final Point point = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(point);
        final Window window = getWindow();
        if (window != null) {
            final WindowManager.LayoutParams attributes = window.getAttributes();
            // The multiply comes before the divide so that integer math does not truncate to zero:
            // e.g. a 1080 px wide display gives 1080 * 9 / 10 = 972 px.
            attributes.width = point.x * 9 / 10;
            window.setAttributes(attributes);
        }
    }

    /**
     * Selects the branch in initCheniuPayDialog; WALLET_PAY has no case of its own and uses the
     * default amount display.
     */
    public enum PayDialogType {
        WALLET_PAY,//钱包支付
        WITHDRAW,//提现
        CONFIRM_PAY, // 二次确认支付
        NO_EXTRA_TIP//不显示额外提示文字
    }

}
