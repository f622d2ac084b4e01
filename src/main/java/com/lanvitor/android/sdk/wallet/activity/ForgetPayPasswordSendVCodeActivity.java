/*
 * Screen in the forget-pay-password flow that sends a verification code to the phone number passed
 * in the launching intent, lets the user type the code and checks it with the server. An SMS code
 * is sent automatically the first time the window gains focus. The SMS and voice buttons each
 * start a 60-second countdown Runnable on their own Handler; it reposts itself every second and
 * keeps its button unclickable until it resets. Submitting stops and resets both countdowns, then
 * calls verifyVCode; on success a password dialog opens, and the activity finishes once the new
 * password is accepted. onStop drops every pending tick on both handlers.
 */
package com.lanvitor.android.sdk.wallet.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvitor.android.sdk.wallet.R;
import com.lanvitor.android.sdk.wallet.api.AbstractRestClient;
import com.lanvitor.android.sdk.wallet.api.MobilePayResClient;
import com.lanvitor.android.sdk.wallet.api.Response;
import com.lanvitor.android.sdk.wallet.api.model.PaymentInfo;
import com.lanvitor.android.sdk.wallet.utils.CommonUtils;
import com.lanvitor.android.sdk.wallet.utils.NetworkToastUtil;
import com.lanvitor.android.sdk.wallet.utils.PasswordHelper;

import java.lang.ref.WeakReference;

public class ForgetPayPasswordSendVCodeActivity extends BaseActivity implements View.OnClickListener {
    private final String TAG = "verifytelephone";
    public static final String KEY_TELEPHONE_NUMBER = "KEY_TELEPHONE_NUMBER";
    private static final int MSG_STOP_MESSAGE_VCODE = 1;
    private static final int MSG_STOP_VOICE_VCODE = 2;
    private String telephone = "";
    /**
     * Makes the automatic SMS send in onWindowFocusChanged happen only on the first focus gain,
     * not each time focus comes back, for example after a dialog closes.
     */
    private boolean firstTime = true;
    private SMSRunnable smsRunnable;
    private VoiceRunnable voiceRunnable;

    private EditText et_validate;
    private TextView tv_remaining_time;
    private TextView tv_submit;
    private TextView tv_tip;
    private TextView tv_send_sms;
    private TextView tv_send_voice;

    /**
     * Built with no Looper argument, so it uses the looper of the thread that creates the
     * activity, and countdown ticks run there and can touch views. Its callback handles only
     * MSG_STOP_MESSAGE_VCODE; Runnables given to post() skip the callback and run directly.
     */
    private final Handler smsHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            boolean result = false;
            switch (msg.what) {
                case MSG_STOP_MESSAGE_VCODE:
                    smsHandler.removeCallbacks(smsRunnable);
                    result = true;
                    break;
            }
            return result;
        }
    });

    /**
     * Voice counterpart of smsHandler, whose callback handles only MSG_STOP_VOICE_VCODE by
     * removing pending voice ticks.
     */
    private final Handler voiceHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            boolean result = false;
            switch (msg.what) {
                case MSG_STOP_VOICE_VCODE:
                    voiceHandler.removeCallbacks(voiceRunnable);
                    result = true;
                    break;
            }
            return result;
        }
    });

    //短信倒计时
    private class SMSRunnable implements Runnable {
        /**
         * time is the seconds left and stopTime keeps the start value so reset can restore it.
         * everRun picks between the first-send label and the resend label.
         */
        private int time = 60;
        private int stopTime = time;
        private boolean everRun = false;

        /**
         * Held weakly so a pending tick does not keep the button, and through it the activity, in
         * memory.
         */
        private WeakReference<TextView> smsTextView;

        public SMSRunnable(TextView tv) {
            smsTextView = new WeakReference<>(tv);
        }

        @Override
        public void run() {
            // The value is decremented before it is shown, so the first run shows 59s and disables
            // the button (time == stopTime - 1). Posted at t=0, it shows 0s at t=59 and resets at
            // t=60.
            if (time > 0) {
                time--;
                TextView tv = smsTextView.get();
                if (tv != null) {
                    tv.setText(time + "s");
                    // A repost happens only while the view is still reachable, so if the view has
                    // been collected the countdown stops without resetting.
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

        //倒计时结束后重置
        private void reset() {
            // Sets time back to 60 so the same instance can count down again. It is called when
            // the count ends and also from the submit branch.
            time = stopTime;
            TextView tv = smsTextView.get();
            tv.setClickable(true);
            if (tv != null) {
                if (everRun) {
                    tv.setText("重发短信验证码");
                } else {
                    tv.setText("发送短信验证码");
                }
                // Puts back the background that sendMessageVCode replaced when the countdown
                // started.
                tv.setBackgroundResource(R.drawable.bg_brandcolor_5c);
            }
        }
    }

    //语音验证码倒计时
    private class VoiceRunnable implements Runnable {
        private int time = 60;
        private int stopTime = time;
        private boolean everRun = false;

        /**
         * The first view shows the hint text and the second is the tappable voice button, which
         * also shows the seconds left.
         */
        private WeakReference<TextView> voiceTextView1;
        private WeakReference<TextView> voiceTextView2;

        public VoiceRunnable(TextView tv1, TextView tv2) {
            voiceTextView1 = new WeakReference<>(tv1);
            voiceTextView2 = new WeakReference<>(tv2);
        }

        @Override
        public void run() {
            if (time > 0) {
                time--;
                TextView tv2 = voiceTextView2.get();
                if (tv2 != null) {
                    tv2.setText("(" + time + "秒)");
                    voiceHandler.postDelayed(this, 1000);
                    // Runs on the first tick only, when the button is made unclickable and its
                    // text color is changed until reset.
                    if (time == stopTime - 1) {
                        tv2.setClickable(false);
                        tv2.setTextColor(Color.parseColor("#ff999999"));
                        everRun = true;
                    }
                }

                TextView tv1 = voiceTextView1.get();
                if (tv1 != null) {
                    tv1.setText("语音验证码将通过电话告知，请注意接听");
                }

            } else {
                reset();
            }
        }

        //倒计时结束后重置
        private void reset() {
            // Sets the hint back to its tap prompt and makes the voice button clickable again,
            // labelled for a first request or a retry.
            time = stopTime;
            TextView tv2 = voiceTextView2.get();
            if (tv2 != null) {
                tv2.setClickable(true);
                if (everRun) {
                    tv2.setText("重新获取");
                } else {
                    tv2.setText("获取语音验证码");
                }
                tv2.setTextColor(Color.parseColor("#FF4A90E2"));
            }
            TextView tv1 = voiceTextView1.get();
            if (tv1 != null) {
                tv1.setText("若长时间没有收到语音验证码，点击");
            }
        }
    }

    /**
     * Passes the phone number under KEY_TELEPHONE_NUMBER, and initView reads it back from the
     * intent.
     */
    public static void open(Context context, String telephone) {
        Intent intent = new Intent(context, ForgetPayPasswordSendVCodeActivity.class);
        intent.putExtra(KEY_TELEPHONE_NUMBER, telephone);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PaymentInfo.getInstance().putIntoFlow(this); //将此activity入栈
        setContentView(R.layout.walletsdk_activity_send_vcode);
        initView();
    }

    private void initView() {
        ((TextView) findById(R.id.tv_title)).setText("忘记支付密码");
        // Can be null if the extra is missing, and formatTelephone accepts null.
        telephone = getIntent().getStringExtra(KEY_TELEPHONE_NUMBER);
        et_validate = (EditText) findViewById(R.id.et_validate);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        tv_submit.setOnClickListener(this);
        et_validate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Submit is enabled only while the field holds at least one character.
                if (et_validate.getText() != null && !et_validate.getText().toString().equals("")) {
                    tv_submit.setEnabled(true);
                } else {
                    tv_submit.setEnabled(false);
                }
            }
        });

        tv_tip = (TextView) findViewById(R.id.tv_tip);
        tv_tip.setText("本次操作需要短信验证，验证码已发送至手机：" + formatTelephone(telephone) + "，请按提示操作");

        tv_send_sms = (TextView) findViewById(R.id.tv_send_sms);//请求发送短信验证码按钮；
        tv_send_sms.setOnClickListener(this);

        tv_send_voice = (TextView) findViewById(R.id.tv_send_voice);
        tv_send_voice.setOnClickListener(this);

        tv_remaining_time = (TextView) findViewById(R.id.tv_remaining_time);

        // Each countdown is created once and reused for the life of the screen, and reset makes it
        // ready to post again.
        smsRunnable = new SMSRunnable(tv_send_sms);
        voiceRunnable = new VoiceRunnable(tv_remaining_time, tv_send_voice);

        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A rapid second tap on the same view is dropped, so a request is not sent twice.
        if (CommonUtils.isFastDoubleClick(v)) {
            return;
        }
        int vid = v.getId();
        if (vid == R.id.tv_cancel) {
            CommonUtils.finishActivityWithAnim(this, R.anim.slide_right_out);
        } else if (vid == R.id.tv_send_sms) {
            //发送短信验证码
            et_validate.setText("");
            sendMessageVCode();
        } else if (vid == R.id.tv_send_voice) {
            //发送语音验证码
            tv_remaining_time.setText("语音验证码将通过电话告知，请注意接听");
            tv_send_voice.setTextColor(Color.parseColor("#FF999999"));
            voiceHandler.post(voiceRunnable);
            MobilePayResClient.getInstance().sendVoiceVCode(telephone, new AbstractRestClient.ResponseCallBack() {
                @Override
                public void onFailure(Response resp, Throwable ex) {
                    NetworkToastUtil.showResponseMessage(resp, ex, "发送验证码失败");
                }

                @Override
                public void onSuccess(Response resp) {
                    Log.e(TAG, "voice success");
                }
            });
        } else if (vid == R.id.tv_submit) {
            //校验验证码
            smsHandler.removeCallbacks(smsRunnable);
            smsRunnable.reset();
            voiceHandler.removeCallbacks(voiceRunnable);
            voiceRunnable.reset();
            // Sends the typed code with outer spaces trimmed.
            MobilePayResClient.getInstance().verifyVCode(
                    et_validate.getText().toString().trim(), new AbstractRestClient.ResponseCallBack() {
                        @Override
                        public void onFailure(Response resp, Throwable ex) {
                            NetworkToastUtil.showResponseMessage(resp, ex, R.string.submit_failed);
                        }

                        @Override
                        public void onSuccess(Response resp) {
                            // Opens the password-change dialog on the root view, and this screen
                            // closes only after the new password has been set.
                            PasswordHelper.showDirectModifyPassWord(findViewById(R.id.root), new PasswordHelper.VerifyPwdAdapter() {
                                @Override
                                public void onVerifyNewPwdSuccess() {
                                    ForgetPayPasswordSendVCodeActivity.this.finish();
                                }
                            });
                        }
                    }
            );
        } else if (vid == R.id.tv_cancel) {
            finish();
        }
    }

    /**
     * Greys the button background, starts the SMS countdown and sends the request. The countdown
     * runs whether or not the request succeeds.
     */
    private void sendMessageVCode() {
        tv_send_sms.setBackgroundResource(R.drawable.bg_btn_dark_grey_5c);
        // post runs the first tick right away, so the button shows 59s and becomes unclickable at
        // once.
        smsHandler.post(smsRunnable);//开始倒计时，60s无收到发送新的短信验证码
        MobilePayResClient.getInstance().sendMessageVCode(telephone, new AbstractRestClient.ResponseCallBack() {
            @Override
            public void onFailure(Response resp, Throwable ex) {
                NetworkToastUtil.showResponseMessage(resp, ex, "发送验证码失败");
            }

            @Override
            public void onSuccess(Response resp) {
                Log.e(TAG, "message success");
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The first SMS goes out when the window first gains focus rather than in onCreate, once
        // the screen is up.
        if (hasFocus && firstTime) {
            firstTime = false;
            sendMessageVCode();
        }
    }

    /**
     * 手机号码格式化，隐藏中间四位
     */
    private String formatTelephone(String phone) {
        // Keeps the first 3 and last 4 characters around four asterisks, so "13812345678" becomes
        // "138****5678". Null, empty and strings of 7 characters or fewer come back unchanged.
        if (phone != null && !phone.equals("") && phone.length() > 7) {
            int len = phone.length();
            StringBuilder builder = new StringBuilder("");
            builder.append(phone.subSequence(0, 3));
            builder.append("****");
            builder.append(phone.subSequence(len - 4, len));
            phone = builder.toString();
        }
        return phone;
    }

    @Override
    public void onPause() {
        super.onPause();
        //隐藏软键盘
        View view = getCurrentFocus();
        // getCurrentFocus is null when nothing has focus, and then there is no window token to
        // hide the keyboard from.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // A null token removes every pending callback and message, so no tick runs after the
        // screen stops. The countdown keeps its current value and its button stays unclickable
        // until reset is called.
        smsHandler.removeCallbacksAndMessages(null);
        voiceHandler.removeCallbacksAndMessages(null);
    }
}
