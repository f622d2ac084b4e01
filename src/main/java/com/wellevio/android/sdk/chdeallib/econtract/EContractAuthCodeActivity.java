/*
 * Runs the phone-code step of the legal person check. The given phone is shown, a tap on the
 * verify view asks the server to send a code, and a tap on submit sends the entered code back.
 * sendCode stores the flowId from the server reply, and submitData sends that flowId together with
 * the six-digit code. A CountDownTimer of about 60 seconds, built in initData and started when
 * sending succeeds, keeps the verify view disabled until it ends. When submitting succeeds, the
 * screen finishes with RESULT_OK so the starting screen's onActivityResult can continue.
 */
package com.wellevio.android.sdk.chdeallib.econtract;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.base.BaseActivity;
import com.wellevio.android.sdk.chdeallib.common.interfaces.BaseResponse;
import com.wellevio.android.sdk.chdeallib.common.network.subscriber.MVCResponseSubscriber;
import com.wellevio.android.sdk.chdeallib.utils.NetWorkUtils;
import com.wellevio.android.sdk.chdeallib.utils.RxThreadUtil;
import com.wellevio.android.sdk.chdeallib.utils.StatisticsUtils;
import com.wellevio.android.sdk.chdeallib.utils.StringUtils;
import com.wellevio.android.sdk.chdeallib.utils.Util;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EContractAuthCodeActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvPhone;
    private EditText etVerify;
    private TextView tvVerify;
    private TextView tvSubmit;

    /**
     * Starts this screen for a result. The phone passed here is only shown; the send request goes
     * out with an empty map.
     */
    public static void gotoActivity(Activity activity, String phone, int requestCode) {
        Intent intent = new Intent(activity, EContractAuthCodeActivity.class);
        intent.putExtra("phone", phone);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dealsdk_econtract_activity_auth_code;
    }

    @Override
    public void initView(View decorView) {
        setTitleTxt("法人认证");
        tvPhone = findViewById(R.id.tv_econtract_auth_code_phone);
        etVerify = findViewById(R.id.et_econtract_auth_code_verify);
        tvVerify = findViewById(R.id.tv_econtract_auth_code_verify);
        tvVerify.setOnClickListener(this);
        tvSubmit = findViewById(R.id.tv_econtract_auth_code_submit);
        tvSubmit.setOnClickListener(this);
        String phone = getIntent().getStringExtra("phone");
        tvPhone.setText(phone);
    }

    @Override
    public void initData() {
        // 60500 ms instead of 60000 makes the first tick read about 60500 / 1000 = 60, so the
        // label counts down from 60 rather than 59.
        timer = new CountDownTimer(60500, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the partial second; for example, 42700 ms left shows 42.
                int second = (int) (millisUntilFinished / 1000);
                tvVerify.setText(second + "秒后重新获取");
            }

            @Override
            public void onFinish() {
                tvVerify.setText("重新获取验证码");
                // Only the end of the timer re-enables the view that the send success disabled, so
                // no second code can be requested during the countdown.
                tvVerify.setEnabled(true);
            }
        };
    }

    @Override
    public void initListener() {

    }

    @Override
    protected void requestApi() {

    }

    String flowId;

    private void sendCode() {
        StatisticsUtils.updateEvent("", "MCGJ_TQC_DZHT_FRRZ_YZM_C");
        MVCResponseSubscriber<BaseResponse<Map<String, Object>>> subscriber =
                new MVCResponseSubscriber<BaseResponse<Map<String, Object>>>(this) {
                    @Override
                    public void onSuccess(BaseResponse<Map<String, Object>> data) {
                        super.onSuccess(data);
                        // Kept for submitData; flowId stays null until this reply arrives.
                        flowId = (String) data.getData().get("flowId");
                        tvVerify.setEnabled(false);
                        timer.start();
                        // The code field gets focus and the soft keyboard once a code has been
                        // sent.
                        etVerify.setFocusable(true);
                        etVerify.setFocusableInTouchMode(true);
                        etVerify.requestFocus();
                        showKeyboard(etVerify);
                    }
                };
        NetWorkUtils.getInstance().requestApi().getContractEsignSendPhoneCode(new HashMap<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxThreadUtil.networkSchedulers())
                .subscribe(subscriber);
    }

    private void submitData() {
        // The checks run in order. An empty code gets one prompt; a code that fails
        // StringUtils.isNumber or is not exactly 6 long gets another. For example, "12345" fails
        // on length.
        String code = etVerify.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!StringUtils.isNumber(code) || code.length() != 6) {
            Toast.makeText(this, "请输入正确的验证码", Toast.LENGTH_SHORT).show();
            return;
        }

        StatisticsUtils.updateEvent("", "MCGJ_TQC_DZHT_FRRZ_YZM_QR_C");

        MVCResponseSubscriber<BaseResponse<Map<String, Object>>> subscriber =
                new MVCResponseSubscriber<BaseResponse<Map<String, Object>>>(this) {
                    @Override
                    public void onSuccess(BaseResponse<Map<String, Object>> data) {
                        super.onSuccess(data);
                        Toast.makeText(EContractAuthCodeActivity.this, data.getMsg(), Toast.LENGTH_SHORT).show();
                        // RESULT_OK is what EContractAuthInfoActivity waits for before it closes
                        // itself too.
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                };

        Map<String, Object> params = new HashMap<>();
        params.put("flowId", flowId);
        params.put("authCode", code);
        NetWorkUtils.getInstance().requestApi().submitContractEsignCheckPhoneCode(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxThreadUtil.networkSchedulers())
                .subscribe(subscriber);
    }

    CountDownTimer timer;

    @Override
    public void onClick(View v) {
        // Clicks that Util.checkClick() rejects are ignored before either action runs.
        if (!Util.checkClick())
            return;
        int id = v.getId();
        if (id == R.id.tv_econtract_auth_code_verify) {
            sendCode();
        } else if (id == R.id.tv_econtract_auth_code_submit) {
            submitData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks from writing to the views of a destroyed screen. The null
        // check covers a timer that was never built.
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
    }
}
