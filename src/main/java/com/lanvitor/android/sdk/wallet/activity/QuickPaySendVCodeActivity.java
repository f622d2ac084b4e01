/*
 * Shows the SMS verification step of quick-pay card binding: it reads a serializable Params bundle
 * from the launching intent, puts a masked phone number into a tip, and runs a 60-second countdown
 * on the resend button. Resending clears the input and calls bankInfoCheck, whose response
 * replaces the stored bind number. Submitting sends that bind number with the typed code to
 * captchaCheck and, on success, unwinds the back stack to PayOrRechargeActivity. One SMSRunnable
 * driven by smsHandler holds the countdown state; it is first started when the window first gains
 * focus, paused by onStop and resumed by onStart.
 */
package com.lanvitor.android.sdk.wallet.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvitor.android.sdk.wallet.R;
import com.lanvitor.android.sdk.wallet.api.AbsCallback;
import com.lanvitor.android.sdk.wallet.dialogs.LoadingDialog;
import com.lanvitor.android.sdk.wallet.network.ServiceAccessor;
import com.lanvitor.android.sdk.wallet.network.response_data.BankInfoCheckDTO;
import com.lanvitor.android.sdk.wallet.network.response_data.CaptchaCheckDTO;
import com.lanvitor.android.sdk.wallet.utils.BackStackHelper;
import com.lanvitor.android.sdk.wallet.utils.CommonUtils;
import com.lanvitor.android.sdk.wallet.utils.NetworkToastUtil;
import com.lanvitor.android.utils.ToastUtil;

import java.io.Serializable;
import java.lang.ref.WeakReference;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.ext.bean.StdResponse;

public class QuickPaySendVCodeActivity extends BaseActivity implements View.OnClickListener{
    private EditText et_validate;
    private TextView tv_send_sms;
    private TextView tv_submit;
    private SMSRunnable smsRunnable;
    /**
     * Lets onWindowFocusChanged start the countdown only on the first focus gain, not each time
     * focus returns from a dialog or another window.
     */
    private boolean firstTime = true;
    private static final String KEY_PARAMS = "key_params";
    private Params mParams;
    //60秒验证码按钮
    private static final int MSG_STOP_MESSAGE_VCODE = 1;
    /**
     * A message of MSG_STOP_MESSAGE_VCODE removes any pending countdown tick and is reported as
     * handled; other messages return false and fall through to the Handler's normal handling.
     */
    private final Handler smsHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            boolean ret = false;
            switch (msg.what) {
                case MSG_STOP_MESSAGE_VCODE:
                    smsHandler.removeCallbacks(smsRunnable);
                    ret = true;
                    break;
                default:
                    break;
            }

            return ret;
        }
    });

    /**
     * Params travels as a serializable extra, so every Params field must stay serializable for
     * initView to read it back.
     */
    public static void start(BaseActivity activity, Params params) {
        activity.startActivity(new Intent(activity, QuickPaySendVCodeActivity.class)
                .putExtra(KEY_PARAMS, params));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.walletsdk_activity_send_vcode);
        initView();
    }

    private void initView() {
        // Read first because the tip text and every network call below dereference mParams.
        mParams = (Params)getIntent().getSerializableExtra(KEY_PARAMS);
        et_validate = (EditText) findViewById(R.id.et_validate);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        tv_submit.setOnClickListener(this);
        et_validate .addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Submit stays disabled while the code field is empty, so captchaCheck is never
                // sent without a code; any non-empty text enables it, and its length is not
                // checked.
                if(QuickPaySendVCodeActivity.this.et_validate.getText() != null && !QuickPaySendVCodeActivity.this.et_validate.getText().toString().equals("")){
                    tv_submit.setEnabled(true);
                }else{
                  tv_submit.setEnabled(false);
                }
            }
        });

        TextView tv_tip = (TextView) findViewById(R.id.tv_tip);
        tv_tip.setText("本次操作需要短信验证，验证码已发送至手机：" + formatTelephone(mParams.mMobile) + "，请按提示操作");
        tv_send_sms = (TextView) findViewById(R.id.tv_send_sms);
        tv_send_sms.setOnClickListener(this);
        // The divider and the row that holds the voice-code button are hidden, so only the SMS
        // button is offered.
        findViewById(R.id.divider).setVisibility(View.GONE);
        TextView tv_send_voice = ((TextView)findViewById(R.id.tv_send_voice));
        tv_send_voice.setOnClickListener(this);
        ((ViewGroup)tv_send_voice.getParent()).setVisibility(View.GONE);
        smsRunnable = new SMSRunnable(tv_send_sms);

        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ignores rapid repeat taps, which would otherwise send duplicate code requests or
        // duplicate captchaCheck calls.
        if (CommonUtils.isFastDoubleClick(v)) {
            return;
        }
        int vid = v.getId();
        if (vid == R.id.tv_cancel) {
            CommonUtils.finishActivityWithAnim(this, R.anim.slide_right_out);
        } else if (vid == R.id.tv_send_sms) {
            // Clearing the old code disables submit until the new code is typed.
            et_validate.setText("");
            sendMessageVCode();
        } else if (vid == R.id.tv_submit) {
            final LoadingDialog loadingDialog = new LoadingDialog(this);
            loadingDialog.show();
            // Sends the typed code with the bind number last returned by bankInfoCheck; mIsNewBind
            // maps to 1 or 0, and an empty card id is sent as null.
            ServiceAccessor.getWalletSpayService().captchaCheck(mParams.mBankCardNo, mParams.mUserRealName, mParams.mMobile, mParams.mUserIdCardNo,
                    mParams.mChannelCode, et_validate.getText().toString(), mParams.mBindNo, mParams.mIsNewBind?1:0,
                    TextUtils.isEmpty(mParams.mBankCardId)?null:mParams.mBankCardId).enqueue(new AbsCallback<CaptchaCheckDTO>() {
                @Override
                public void onResponse(Call<StdResponse<CaptchaCheckDTO>> call, Response<StdResponse<CaptchaCheckDTO>> response) {
                    super.onResponse(call, response);
                    ToastUtil.show("绑定成功");
                    loadingDialog.dismiss();
                    //快捷充值成功，退到 去充值页面
                    BackStackHelper.getInstance().target(PayOrRechargeActivity.class).startFinishProcess(QuickPaySendVCodeActivity.this);
                }

                @Override
                public void onFailure(Call<StdResponse<CaptchaCheckDTO>> call, Throwable t) {
                    loadingDialog.dismiss();
                    // The user stays on this screen with the typed code intact and can submit
                    // again.
                    NetworkToastUtil.showMessage(t,"验证失败");
                }
            });

        }

    }

    /**
     * Grays the button and starts the countdown before the reply arrives, then calls bankInfoCheck
     * with the card number, name, phone, id number and channel.
     */
    private void sendMessageVCode(){
        tv_send_sms.setBackgroundResource(R.drawable.bg_btn_dark_grey_5c);
        smsHandler.post(smsRunnable);

        ServiceAccessor.getWalletSpayService()
                .bankInfoCheck(mParams.mBankCardNo,mParams.mUserRealName, mParams.mMobile,mParams.mUserIdCardNo,mParams.mChannelCode)
                .enqueue(new AbsCallback<BankInfoCheckDTO>(){
                    @Override
                    public void onResponse(Call<StdResponse<BankInfoCheckDTO>> call, Response<StdResponse<BankInfoCheckDTO>> response) {
                        super.onResponse(call, response);
                        if (response.body() == null) return;
                        // Replaces the stored bind number so that a later captchaCheck uses the
                        // one from this latest request.
                        mParams.mBindNo = response.body().getData().bindNo;
                    }

                    @Override
                    public void onFailure(Call<StdResponse<BankInfoCheckDTO>> call, Throwable t) {
                        NetworkToastUtil.showMessage(t,"");
                        // Stops the countdown and restores the button at once, so the user can
                        // retry without waiting out the 60 seconds.
                        smsHandler.removeCallbacks(smsRunnable);
                        smsRunnable.reset();
                    }
                });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // 首次获得焦点时开始倒计时
        if (hasFocus && firstTime) {
            firstTime = false;
            // No request is made here; the tip says the code was already sent, so only the gray
            // background and the countdown start.
            tv_send_sms.setBackgroundResource(R.drawable.bg_btn_dark_grey_5c);
            smsHandler.post(smsRunnable);
        }
    }

    /**
     * Masks a phone longer than 7 characters down to its first 3 and last 4, e.g. 13812345678
     * becomes 138****5678; shorter, empty or null input is returned unchanged.
     */
    private String formatTelephone(String phone) {
        if (phone != null && !phone.equals("") && phone.length() > 7) {
            int len = phone.length();
            phone = phone.subSequence(0, 3) + "****" + phone.subSequence(len - 4, len);
        }
        return phone;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the soft keyboard from whichever view holds focus when the screen goes to the
        // background.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Resumes a countdown that onStop interrupted.
        if (smsRunnable.time != smsRunnable.stopTime) {
            // time equals stopTime both before the first tick and after reset, so a countdown that
            // never started or has already finished is not restarted here.
            smsHandler.post(smsRunnable);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Drops every pending tick while time keeps its value, so onStart continues from the same
        // second; seconds spent stopped are not counted.
        smsHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Counts down from 60 in one-second steps. Each run lowers time, shows it (first 59s) and
     * posts itself again; the first tick makes the button unclickable and sets everRun. After the
     * run that shows 0s, the next run finds time at 0 and calls reset.
     */
    private class SMSRunnable implements Runnable{
        private int time = 60;
        private final int stopTime = time;
        private boolean everRun = false;
        private WeakReference<TextView> smsTextView;
        SMSRunnable(TextView tv){
            smsTextView = new WeakReference<TextView>(tv);
        }

        @Override
        public void run() {
            if (time > 0) {
                --time;
                TextView tv = smsTextView.get();
                // If the weakly held view is gone, time still drops but no further tick is posted,
                // so the countdown stops.
                if(tv != null) {
                    tv.setText(time + "s");
                    smsHandler.postDelayed(this, 1000);
                    if (time == stopTime - 1) {
                        tv.setClickable(false);
                        everRun = true;
                    }
                }
            } else {
                reset();
            }
        }

        /**
         * Sets time back to stopTime. If the view still exists, it becomes clickable again with
         * the brand background, and its label asks to resend once any countdown has ticked, or to
         * send otherwise.
         */
        private void reset(){
            time = stopTime;
            TextView tv = smsTextView.get();
            if(tv != null) {
                tv.setClickable(true);
                if (everRun) {
                    tv.setText("重发短信验证码");
                } else {
                    tv.setText("发送短信验证码");
                }
                tv.setBackgroundResource(R.drawable.bg_brandcolor_5c);
            }
        }
    }

    /**
     * Carries the card, identity and binding details between screens; mBindNo is the only field
     * this activity rewrites.
     */
    public static final class Params implements Serializable{
        String mBankCardNo;
        String mChannelCode;
        String mBindNo;
        String mMobile = "";
        String mUserRealName;
        String mUserIdCardNo;
        boolean mIsNewBind;
        String mBankCardId;

        /**
         * Package-private, so only classes in this package can build the params passed to start.
         */
        Params(String bankCardNo,
               String channelCode,
               String bindNo,
               String mobile,
               String userRealName,
               String userIdCardNo,
               boolean isNewBind,
               String bankCardId){
            this.mBankCardNo = bankCardNo;
            this.mChannelCode = channelCode;
            this.mBindNo = bindNo;
            this.mMobile = mobile;
            this.mUserRealName = userRealName;
            this.mUserIdCardNo = userIdCardNo;
            this.mIsNewBind = isNewBind;
            this.mBankCardId = bankCardId;
        }
    }
}
