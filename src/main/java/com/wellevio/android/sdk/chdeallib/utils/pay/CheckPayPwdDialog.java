/*
 * A payment-password dialog pinned to the bottom of the screen, where digits come only from the
 * custom keyboard view into a disabled password field. The dialog registers itself as the field's
 * text listener. Once six characters arrive and the shared click throttle allows it, input that is
 * all one character or a straight ascending or descending digit run is rejected. Any other input
 * goes to the hosting DealSdkPayActivity and to the registered OnPaySuccessListener, and the field
 * is then cleared. The forgotten-password link asks the server for a type code, which either opens
 * the verification screen or shows an alert whose buttons retry, recover or call support.
 */
package com.wellevio.android.sdk.chdeallib.utils.pay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvavo.ToastUtils;
import com.obvavo.permissions.PermissionCheckUtil;
import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.common.interfaces.SCBaseResponse;
import com.wellevio.android.sdk.chdeallib.common.network.subscriber.MVCSCResponseSubscriber;
import com.wellevio.android.sdk.chdeallib.deal.activity.DealSdkPayActivity;
import com.wellevio.android.sdk.chdeallib.deal.activity.VerifyCodeActivity;
import com.wellevio.android.sdk.chdeallib.entity.ForgetPwdBean;
import com.wellevio.android.sdk.chdeallib.utils.NetWorkUtils;
import com.wellevio.android.sdk.chdeallib.view.PwdEditText;
import com.wellevio.android.sdk.chdeallib.view.PwdKeyboardView;
import com.wellevio.android.sdk.chdeallib.view.dialog.LCustomAlertDialog;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements both listener interfaces itself, so one instance handles the six-digit check and the
 * clicks on the forget link and close area.
 */
public class CheckPayPwdDialog extends Dialog implements PwdEditText.OnTextChangeListener, View.OnClickListener {

    private Context mContext;
    private boolean iscancelable;
    /**
     * Applied to setCanceledOnTouchOutside in onCreate, so it controls taps outside the dialog,
     * while iscancelable goes to setCancelable.
     */
    private boolean isBackCancelable;
    /**
     * Inflated root; setData finds most child views through it, so it must be set before setData
     * runs.
     */
    private View view;
    private OnPaySuccessListener mOnPaySuccessListener;
    private TextView tvforgetPwd;
    private RelativeLayout rlClose;
    private ImageView ivClose;
    private PwdEditText pdStart;//验证密码框
    private PwdKeyboardView keyboardView;
    private static final int CLICK_DELAY_TIME = 500;
    /**
     * Static, so all instances of the dialog share one throttle timestamp.
     */
    private static long lastClickTime;

    /**
     * The two flags are only stored here and take effect in onCreate.
     */
    public CheckPayPwdDialog(Context context, boolean iscancelable, boolean isBackCancelable) {
        super(context, R.style.PayPwdDialog);
        this.mContext = context;
        this.iscancelable = iscancelable;
        this.isBackCancelable = isBackCancelable;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.dealsdk_check_pay_pwd_layout, null);
        setContentView(view);
        setCancelable(iscancelable);
        setCanceledOnTouchOutside(isBackCancelable);
        Window dialogWindow = getWindow();
        // Bottom gravity with MATCH_PARENT width makes the dialog span the screen like a sheet,
        // with height following the content.
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        // Must come after setContentView, because the lookups inside depend on the inflated
        // layout.
        setData();
    }


    private void setData() {
        tvforgetPwd = findViewById(R.id.tv_forget_pwd);
        rlClose = view.findViewById(R.id.rl_close);
        ivClose = view.findViewById(R.id.iv_close);
        pdStart = view.findViewById(R.id.pd_start);
        keyboardView = view.findViewById(R.id.key_board);

        // Disabled so the field cannot be edited directly and only the keyboard listener below
        // changes its text.
        pdStart.setEnabled(false);
        pdStart.setOnTextChangeListener(this);
        tvforgetPwd.setOnClickListener(this);
        rlClose.setOnClickListener(this);

        keyboardView.setOnKeyListener(new PwdKeyboardView.OnKeyListener() {
            @Override
            public void onInput(String inputNumber) {
                pdStart.append(inputNumber);
            }

            @Override
            public void onDelete() {
                String str = pdStart.getText().toString();
                // On an empty field a delete does nothing, so substring never sees a negative end
                // index.
                if (str.length() > 0) {
                    pdStart.setText(str.substring(0, str.length() - 1));
                }
            }
        });

    }


    @Override
    public void onTextChange(String text) {
        // Because of &&, the throttle is consulted and its timestamp updated only when six
        // characters are present; a second six-character entry within 500 ms is ignored and left
        // in the field.
        if (text.length() == 6 && isNotFastClick()) {
            // For example "888888" fails the same-character check and "456789" or "987654" fails
            // the run check; either way the field is cleared and nothing is dispatched.
            if (KeyBordS.isNumberSame(text)) {
                clearEditText();
                ToastUtils.showShort("支付密码不能是重复、连续的数字");
                return;
            } else if (KeyBordS.isOrderNumeric(text)) {
                clearEditText();
                ToastUtils.showShort("支付密码不能是重复、连续的数字");
                return;
            }
            // The activity and the listener are not exclusive: if both are present, both receive
            // the same password.
            if (mContext instanceof DealSdkPayActivity) {
                ((DealSdkPayActivity) mContext).toPayForYuE(text);
            }
            if (mOnPaySuccessListener != null) {
                mOnPaySuccessListener.onPayFinal(text);
            }
            clearEditText();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == tvforgetPwd) {
            forgetPwd();
        } else if (v == rlClose) {
            dismiss();
        }
    }

    /**
     * Button labels and actions depend on the type code: with "1" the left button recovers and the
     * right one retries, with "2" they are swapped, and with "3" the left closes this dialog and
     * the right offers the support number. Any other code leaves both labels empty, and neither
     * button does anything.
     */
    public void showErroDialog(ForgetPwdBean.SafePwdInfo safePwdInfo) {
        String nagativeTitle = "";
        String posativeTitle = "";
        if (safePwdInfo.getT().equals("1")) {
            nagativeTitle = "忘记密码";
            posativeTitle = "重新输入";
        } else if (safePwdInfo.getT().equals("2")) {
            nagativeTitle = "重新输入";
            posativeTitle = "忘记密码";
        } else if (safePwdInfo.getT().equals("3")) {
            nagativeTitle = "取消";
            posativeTitle = "联系客服";
        }
        new LCustomAlertDialog(mContext)
                .builder()
                .setGone()
                .setTitle(safePwdInfo.getMsg1())
                .setMsg(safePwdInfo.getMsg2())
                .setNegativeButton(nagativeTitle, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // These branches must stay in step with the label choice above, or a
                        // button would do something other than its label says.
                        if (safePwdInfo.getT().equals("1")) {
                            forgetPwd();
                        } else if (safePwdInfo.getT().equals("2")) {
                            pdStart.clearText();
                        } else if (safePwdInfo.getT().equals("3")) {
                            dismiss();
                        }
                    }
                })
                .setPositiveButton(posativeTitle, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (safePwdInfo.getT().equals("1")) {
                            pdStart.clearText();
                        } else if (safePwdInfo.getT().equals("2")) {
                            forgetPwd();
                        } else if (safePwdInfo.getT().equals("3")) {
                            toPhone(safePwdInfo.getKefu());
                        }
                    }
                }).setCancelable(false).show();
    }

    private void clearEditText() {
        // Clears 300 ms later rather than at once, so the clear runs outside the current
        // text-change callback; the Handler posts to the looper of the calling thread.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                pdStart.clearText();
            }
        }, 300);
    }

    /**
     * Sends c=my and m=CheckForgetSafePwd. The request runs on the io scheduler and the result is
     * handled on the main thread.
     */
    private void forgetPwd() {
        Map<String, String> mapData = new HashMap<>();
        mapData.put("c", "my");
        mapData.put("m", "CheckForgetSafePwd");
        NetWorkUtils.getInstance().uploadFile().forgetPwd(mapData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MVCSCResponseSubscriber<SCBaseResponse<ForgetPwdBean.SafePwdInfo>>(mContext) {
                    @Override
                    public void onSuccess(SCBaseResponse<ForgetPwdBean.SafePwdInfo> response) {
                        super.onSuccess(response);
                        ForgetPwdBean.SafePwdInfo data = response.getData();
                        // Code "3" reuses the alert dialog; code "0" starts verification with the
                        // returned phone and closes this dialog. Other codes produce no visible
                        // effect.
                        if (data.getT().equals("3")) {
                            showErroDialog(data);
                        } else if (data.getT().equals("0")) {
                            String phoneNum = data.getPhone();
                            VerifyCodeActivity.actionStart(mContext, 5, null, null, null, phoneNum, "", 1);
                            dismiss();
                        }
                    }

                    @Override
                    public boolean onInterceptShowError(Throwable e) {
                        return true;
                    }

                    @Override
                    public void onFailure(String message) {
                        super.onFailure(message);
                        // Failures are reported through showError with the server's message.
                        showError(message);
                    }
                });
    }

    /**
     * Both buttons call this payment dialog's dismiss. Calling is attempted only when the context
     * is an Activity, because the permission helper needs one.
     */
    private void toPhone(final String phone) {
        new LCustomAlertDialog(mContext)
                .builder()
                .setGone()
                .setTitle("")
                .setMsg(phone)
                .setMegSize(18)
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                })
                .setPositiveButton("呼叫", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        if (mContext instanceof Activity) {
                            PermissionCheckUtil.checkSystemCallPhoneAndStart((Activity) mContext,  phone);
                        }
                    }
                }).setCancelable(false).show();
    }

    /**
     * The timestamp is overwritten on every call, even rejected ones, so calls at 0, 400 and 800
     * ms yield false for the last two, since each gap is under 500 ms. The very first call passes
     * because lastClickTime starts at 0.
     */
    public static boolean isNotFastClick() {
        long currentTime = System.currentTimeMillis();

        boolean isNotFastClick = (currentTime - lastClickTime) >= CLICK_DELAY_TIME;

        lastClickTime = currentTime;
        return isNotFastClick;
    }

    public void setmOnPaySuccessListener(OnPaySuccessListener mOnPaySuccessListener) {
        this.mOnPaySuccessListener = mOnPaySuccessListener;
    }

    public interface OnPaySuccessListener {

        /**
         * 最后一步支付
         */
        void onPayFinal(String pwd);
    }

}
