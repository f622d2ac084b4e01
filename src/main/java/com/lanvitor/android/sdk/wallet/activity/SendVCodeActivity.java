/*
 * Runs the phone-code step of a wallet flow, where the user proves control of a phone number by
 * entering a code sent by SMS or by a voice call. The first time the window gains focus, an SMS
 * code is requested. Each send starts a countdown: a Runnable that reposts itself on its own
 * main-thread Handler once a second, and a failed request cancels and resets it. onStop drops
 * pending ticks and onStart reposts any countdown left unfinished. Submit stops both countdowns,
 * then two entrance values read from shared preferences pick the next step: either verify the code
 * and show the password change, or put phone and code on the bank card and add it.
 */
package com.lanvitor.android.sdk.wallet.activity;

import android.content.Context;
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
import com.lanvitor.android.sdk.wallet.api.model.SupportBank;
import com.lanvitor.android.sdk.wallet.utils.CommonUtils;
import com.lanvitor.android.sdk.wallet.utils.NetworkToastUtil;
import com.lanvitor.android.sdk.wallet.utils.PasswordHelper;
import com.lanvitor.android.sdk.wallet.utils.PayUtils;
import com.lanvitor.android.sdk.wallet.utils.SharedPreferencesUtils;

import java.lang.ref.WeakReference;

public class SendVCodeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra holding the phone number; the number is sent with every code request and shown
     * masked in the tip.
     */
    public static final String KEY_TELEPHONE_NUMBER = "KEY_TELEPHONE_NUMBER";
    /**
     * What codes the two Handler callbacks accept; on receipt the matching pending tick is removed
     * without resetting the countdown.
     */
    private static final int MSG_STOP_MESSAGE_VCODE = 1;
    private static final int MSG_STOP_VOICE_VCODE = 2;
    private final String TAG = "verifytelephone";
    /**
     * Read from the launching intent; the add-card branches of submit write the phone and the code
     * into it and dereference it without a null check.
     */
    SupportBank mSupportBank;
    private EditText et_validate;
    private String telephone = "";
    /**
     * onWindowFocusChanged can fire many times, for example after a dialog closes, so this flag
     * limits the automatic SMS request to the first focus.
     */
    private boolean firstTime = true;
    private TextView tv_submit;
    private TextView tv_tip;
    private TextView tv_send_sms;
    private TextView tv_remaining_time;
    private TextView tv_send_voice;
    private SMSRunnable smsRunnable;
    private VoiceRunnable voiceRunnable;
    /**
     * Together with forgetPwdEntrance this selects which submit branch runs; both are read once in
     * initView.
     */
    String walletEntrance;
    private String forgetPwdEntrance;

    /**
     * Created with no Looper argument, so it binds to the thread that builds the activity (the
     * main thread), which lets the countdown ticks touch views directly.
     */
    private final Handler smsHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_STOP_MESSAGE_VCODE:
                    smsHandler.removeCallbacks(smsRunnable);
                    return true;
            }
            return false;
        }
    });

    private final Handler voiceHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_STOP_VOICE_VCODE:
                    voiceHandler.removeCallbacks(voiceRunnable);
                    return true;
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PaymentInfo.getInstance().putIntoFlow(this);

        setContentView(R.layout.walletsdk_activity_send_vcode);
        initView();
    }

    private void initView() {
        walletEntrance = (String) SharedPreferencesUtils.getParam(this, "KEY_WALLET_ENTRANCE_AND_PAY", "");
        mSupportBank = (SupportBank) getIntent().getSerializableExtra("SUPPORT_SELECT_BANK_CARD");
        telephone = getIntent().getStringExtra(KEY_TELEPHONE_NUMBER);
        forgetPwdEntrance = (String) SharedPreferencesUtils.getCacheParam(this,"KEY_FORGET_PWD", "");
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
                // The submit button is enabled for any non-empty text, including only spaces; the
                // code is trimmed only when it is sent.
                if (et_validate.getText() == null || et_validate.getText().toString().equals("")) {
                    tv_submit.setEnabled(false);
                } else {
                    tv_submit.setEnabled(true);
                }
            }
        });

        tv_tip = (TextView) findViewById(R.id.tv_tip);
        // The tip shows the number masked by formatTelephone, for example 123****8901.
        tv_tip.setText("本次操作需要短信验证，验证码已发送至手机：" + formatTelephone(telephone) + "，请按提示操作");

        tv_send_sms = (TextView) findViewById(R.id.tv_send_sms);
        tv_send_sms.setOnClickListener(this);

        tv_send_voice = (TextView) findViewById(R.id.tv_send_voice);
        tv_send_voice.setOnClickListener(this);

        tv_remaining_time = (TextView) findViewById(R.id.tv_remaining_time);

        // Each Runnable holds its views weakly; if a view has been collected, ticks stop
        // reposting.
        smsRunnable = new SMSRunnable(tv_send_sms);
        voiceRunnable = new VoiceRunnable(tv_remaining_time, tv_send_voice);

        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (CommonUtils.isFastDoubleClick(v)) {
            return;
        }
        final int vid = v.getId();
        if (vid == R.id.tv_cancel) {
            CommonUtils.finishActivityWithAnim(this, R.anim.slide_right_out);
        } else if (vid == R.id.tv_send_sms) { //发送短信验证码
            // Clearing the field also disables submit through the TextWatcher above.
            et_validate.setText("");
            sendMessageVCode();
        } else if (vid == R.id.tv_send_voice) { //发送语音验证码
            // The UI switches to the calling state and the countdown starts before the request is
            // sent, so the button locks on the first tick even if the network is slow.
            tv_remaining_time.setText("语音验证码将通过电话告知，请注意接听");
            tv_send_voice.setTextColor(Color.parseColor("#FF999999"));
            voiceHandler.post(voiceRunnable);

            MobilePayResClient.getInstance().sendVoiceVCode(telephone, new AbstractRestClient.ResponseCallBack() {
                @Override
                public void onFailure(Response resp, Throwable e) {
                    NetworkToastUtil.showResponseMessage(resp, e, "发送验证码失败");
                    // On failure the pending tick is removed and reset restores the button, so the
                    // user can ask again at once instead of waiting out 60 seconds.
                    voiceHandler.removeCallbacks(voiceRunnable);
                    voiceRunnable.reset();
                }

                @Override
                public void onSuccess(Response resp) {
                    Log.e(TAG, "voice success");
                }
            });
        } else if (vid == R.id.tv_submit) {
            // Both countdowns are stopped and reset on submit, so returning to this screen shows
            // the buttons clickable with their full time.
            smsHandler.removeCallbacks(smsRunnable);
            smsRunnable.reset();
            voiceHandler.removeCallbacks(voiceRunnable);
            voiceRunnable.reset();
            if ("FORGET_PAY_PASSWORD".equals(walletEntrance)) {
                if ("FORGET_PWD_CLICK_CARD".equals(forgetPwdEntrance)){
                    // The code goes to the server first; only on success is the direct
                    // password-change view shown on the root view, and the activity finishes after
                    // the new password is accepted.
                    MobilePayResClient.getInstance().verifyVCode(et_validate.getText().toString().trim(), new AbstractRestClient.ResponseCallBack() {
                        @Override
                        public void onFailure(Response resp, Throwable e) {
                            NetworkToastUtil.showResponseMessage(resp, e, R.string.submit_failed);
                        }

                        @Override
                        public void onSuccess(Response resp) {
                            PasswordHelper.showDirectModifyPassWord(findViewById(R.id.root), new PasswordHelper.VerifyPwdAdapter() {
                                @Override
                                public void onVerifyNewPwdSuccess() {
                                    finish();
                                }
                            });

                        }
                    });
                } else if ("FORGET_PWD_ADD_CARD".equals(forgetPwdEntrance)){
                    // If forgetPwdEntrance matches neither value, submit does nothing beyond
                    // stopping the countdowns.
                    mSupportBank.setPhoneNum(telephone);
                    mSupportBank.setvCode(et_validate.getText().toString().trim());
                    PayUtils.addBankCard(this, findViewById(R.id.root), mSupportBank, walletEntrance);
                }
            } else {
                // Any walletEntrance other than the forgot-password one adds the card with the
                // phone and the entered code.
                mSupportBank.setPhoneNum(telephone);
                mSupportBank.setvCode(et_validate.getText().toString().trim());
                PayUtils.addBankCard(this, findViewById(R.id.root), mSupportBank, walletEntrance);
            }
        }else if (vid == R.id.tv_cancel){
            finish();
        }
    }

    /**
     * Greys the SMS button, starts its countdown at once, then requests the code; as with voice, a
     * failure cancels and resets the countdown.
     */
    private void sendMessageVCode() {
        tv_send_sms.setBackgroundResource(R.drawable.bg_btn_dark_grey_5c);
        smsHandler.post(smsRunnable);

        MobilePayResClient.getInstance().sendMessageVCode(telephone, new AbstractRestClient.ResponseCallBack() {
            @Override
            public void onFailure(Response resp, Throwable e) {
                NetworkToastUtil.showResponseMessage(resp, e, "发送验证码失败");
                smsHandler.removeCallbacks(smsRunnable);
                smsRunnable.reset();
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
        if (hasFocus && firstTime) {
            firstTime = false;

            sendMessageVCode();
        }
    }

    /**
     * Numbers longer than 7 characters keep the first 3 and last 4 characters with four stars
     * between, so 12345678901 becomes 123****8901; null, empty or shorter input is returned as
     * given.
     */
    private String formatTelephone(String phone) {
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
        // Hides the soft keyboard from whichever view has focus so it does not stay open over the
        // next screen.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Resumes any countdown whose pending ticks were dropped in onStop.
        if (smsRunnable.time != smsRunnable.stopTime) {
            smsHandler.post(smsRunnable);
        }
        // time differs from stopTime only while a countdown is active; a countdown paused at, say,
        // 42 continues from 42, and one paused at 0 gets a tick that simply resets it.
        if (voiceRunnable.time != voiceRunnable.stopTime) {
            voiceHandler.post(voiceRunnable);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Passing null removes every pending tick and message on the handler, freezing time at its
        // current value until onStart.
        smsHandler.removeCallbacksAndMessages(null);
        voiceHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Counts down from 60: each run decrements time, shows it, and reposts after 1000 ms, so the
     * labels run 59s to 0s and the tick after 0s calls reset, about 61 seconds in all.
     */
    private class SMSRunnable implements Runnable {
        private int time = 60;
        private int stopTime = time;
        private boolean everRun = false;
        private WeakReference<TextView> smsTextView;

        public SMSRunnable(TextView tv) {
            smsTextView = new WeakReference<>(tv);
        }

        @Override
        public void run() {
            if (time > 0) {
                time--;
                TextView tv = smsTextView.get();
                // If the view is gone, nothing is reposted and time stays mid-count; onStart would
                // resume it later.
                if (tv != null) {
                    tv.setText(time + "s");
                    smsHandler.postDelayed(this, 1000);

                    // time equals stopTime - 1 (59) only on the first tick after a start or reset,
                    // so the button is locked and everRun set once per countdown.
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
         * Restores the full time and the clickable button; everRun picks the resend label over the
         * first-send label, and the brand background replaces the grey one set in
         * sendMessageVCode.
         */
        private void reset() {
            time = stopTime;
            TextView tv = smsTextView.get();
            tv.setClickable(true);
            if (tv != null) {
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
     * Same countdown scheme as SMSRunnable, but the seconds show in parentheses on the voice
     * button (tv2), while tv1 is the tip line above it.
     */
    private class VoiceRunnable implements Runnable {
        private int time = 60;
        private int stopTime = time;
        private boolean everRun = false;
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

                    if (time == stopTime - 1) {
                        tv2.setClickable(false);
                        tv2.setTextColor(Color.parseColor("#ff999999"));
                        everRun = true;
                    }
                }
                // The tip is written again on every tick, so it keeps showing the calling message
                // for the whole countdown.
                TextView tv1 = voiceTextView1.get();
                if (tv1 != null) {
                    tv1.setText("语音验证码将通过电话告知，请注意接听");
                }

            } else {
                reset();
            }
        }

        /**
         * Puts back the blue clickable button, its label by everRun, and the prompt text that
         * invites a voice-code request.
         */
        private void reset() {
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
}
