/*
 * Runs the order-cancellation screen, which cancels an order after the user confirms it with a
 * code sent to them. It reads the order id and amount from the launching intent and shows the
 * amount in both the deposit and refund labels. The user first requests a code through
 * sellCancelVerify, sending the current type value. A successful request starts a 60-second
 * TimeCount that keeps the request button disabled. When the countdown ends, type switches to "1".
 * The typed code is then submitted through sellCancel. Only a successful submission changes the
 * activity result from RESULT_CANCELED to RESULT_OK.
 */
package com.wellevio.android.sdk.chdeallib.deal.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvavo.permissions.PermissionCheckUtil;
import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.base.BaseActivity;
import com.wellevio.android.sdk.chdeallib.common.interfaces.BaseResponse;
import com.wellevio.android.sdk.chdeallib.common.network.subscriber.MVCResponseSubscriber;
import com.wellevio.android.sdk.chdeallib.entity.SellCancelVerifyBean;
import com.wellevio.android.sdk.chdeallib.utils.NetWorkUtils;
import com.wellevio.android.sdk.chdeallib.utils.PreferencesUtils;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyOrderInfoCancelActivity extends BaseActivity {
    private Button submitButton;
    private Button reGetCodeButton;
    private String oid;
    private Intent intent;
    private EditText codeEditText;
    private RelativeLayout layout_content;
    private TextView pennyLabel, refundLabel;
    /**
     * Empty until initData copies the "money" extra into both fields, so the two labels always
     * start out with the same text.
     */
    private String penny = "", refund = "";
    /**
     * Stays null until the first successful code request, which is why onDestroy checks it before
     * cancelling. Each later successful request replaces it with a new timer.
     */
    private TimeCount time;
    /**
     * Sent as the "type" field of every code request. It is "0" until the first countdown
     * finishes; TimeCount.onFinish then sets it to "1", and it stays "1" for the rest of this
     * activity instance.
     */
    private String type = "0";

    @Override
    public void initData() {
        intent = getIntent();
        // The result is set to cancelled up front, so leaving the screen any way other than a
        // successful cancel reports RESULT_CANCELED. Only sellCancel's onSuccess overwrites it.
        setResult(RESULT_CANCELED, intent);
        oid = intent.getExtras().getString("oid");
        penny = refund = intent.getExtras().getString("money");
    }

    @Override
    public int getLayoutId() {
        return R.layout.my_order_info_cancel;
    }

    @Override
    public void initView(View view) {
        setTitleTxt("取消订单");

        layout_content = (RelativeLayout) findViewById(R.id.layout_content);
        // The content stays hidden until the private initView() at the end of this method has
        // filled in the amount labels and made it visible.
        layout_content.setVisibility(View.GONE);

        TextView textView = (TextView) findViewById(R.id.itemContent);
        textView.setText("取消订单，系统将会把退款金额退还给买家");

        TextView penny = (TextView) findViewById(R.id.pennyText);
        penny.setText("订金金额");

        TextView refund = (TextView) findViewById(R.id.refundText);
        refund.setText("退款金额");

        TextView textPhone = (TextView) findViewById(R.id.servicePhoneText);
        textPhone.setText("5分钟内未收到验证码，请拨打客服电话");

        Button button = (Button) findViewById(R.id.servicePhone);
        // The button shows the value from getPhone, while the dialog text and the number actually
        // dialled come from getPhoneLine.
        button.setText(PreferencesUtils.getPhone(this));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(MyOrderInfoCancelActivity.this);
                builder.setTitle("拨打电话");
                builder.setMessage(PreferencesUtils.getPhoneLine(MyOrderInfoCancelActivity.this));
                // The dialog cannot be dismissed by tapping outside it; only the call or cancel
                // button closes it.
                builder.setCancelable(false);
                builder.setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PermissionCheckUtil.checkSystemCallPhoneAndStart(MyOrderInfoCancelActivity.this, PreferencesUtils.getPhoneLine(MyOrderInfoCancelActivity.this));
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //do nothing
                    }
                });
                builder.create().show();
            }
        });

        pennyLabel = (TextView) findViewById(R.id.penny);
        refundLabel = (TextView) findViewById(R.id.refund);

        reGetCodeButton = (Button) findViewById(R.id.reGetCode);
        reGetCodeButton.setText("获取验证码");
        reGetCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The loading indicator is closed by the subscriber, in dismissLoading or in
                // onFailure.
                showProgressLoading("");

                Map<String, String> data = new HashMap<String, String>();
                data.put("id", oid);
                data.put("type", type);

                NetWorkUtils.getInstance().requestApi()
                        .sellCancelVerify(data)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new MVCResponseSubscriber<BaseResponse<SellCancelVerifyBean>>(MyOrderInfoCancelActivity.this) {

                            @Override
                            public void onSuccess(BaseResponse<SellCancelVerifyBean> response) {
                                super.onSuccess(response);
                                try {
                                    // The button is disabled right away; onTick then rewrites the
                                    // label and keeps it unclickable on each one-second tick of
                                    // the 60-second countdown.
                                    reGetCodeButton.setText("60秒后可重新获取");
                                    reGetCodeButton.setClickable(false);
                                    time = new TimeCount(60 * 1000, 1000);
                                    time.start();
                                    showDialog("验证码获取成功");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void dismissLoading() {
                                super.dismissLoading();
                                disProgressLoading();
                            }

                            @Override
                            public void onFailure(String message) {
                                super.onFailure(message);
                                showError(message);
                                disProgressLoading();
                            }

                            @Override
                            public boolean onInterceptShowError(Throwable throwable) {
                                return true;
                            }
                        });
            }
        });

        codeEditText = (EditText) findViewById(R.id.code);
        codeEditText.setHint("输入短信验证码");

        submitButton = (Button) findViewById(R.id.checkCode);
        submitButton.setText("取消订单");
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The length check runs on the raw text with no trimming, so a code made only of
                // spaces is still submitted. Only a truly empty field gets the prompt dialog and
                // no request.
                if (codeEditText.getText().toString().length() > 0) {
                    // The soft keyboard is hidden before the loading indicator appears.
                    InputMethodManager inputManager = (InputMethodManager) codeEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputManager.isActive()) {
                        inputManager.hideSoftInputFromWindow(codeEditText.getApplicationWindowToken(), 0);
                    }

                    showProgressLoading("");

                    Map<String, String> data = new HashMap<String, String>();
                    data.put("id", oid);
                    data.put("verify", codeEditText.getText().toString());

                    NetWorkUtils.getInstance().requestApi()
                            .sellCancel(data)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new MVCResponseSubscriber<BaseResponse<SellCancelVerifyBean>>(MyOrderInfoCancelActivity.this) {

                                @Override
                                public void onSuccess(BaseResponse<SellCancelVerifyBean> response) {
                                    super.onSuccess(response);
                                    try {
                                        // The result is set to RESULT_OK before showToastFinish,
                                        // so the caller receives OK when the screen finishes.
                                        setResult(RESULT_OK, intent);
                                        showToastFinish(response.getMsg());
                                    } catch (Exception e) {
                                    }
                                }

                                @Override
                                public void dismissLoading() {
                                    super.dismissLoading();
                                    disProgressLoading();
                                }

                                @Override
                                public void onFailure(String message) {
                                    super.onFailure(message);
                                    showError(message);
                                    disProgressLoading();
                                }

                                @Override
                                public boolean onInterceptShowError(Throwable throwable) {
                                    return true;
                                }
                            });

                } else {
                    showDialog("请输入短信验证码");
                }
            }
        });

        // This calls the private no-argument overload below, not initView(View) itself.
        initView();
    }

    private void initView() {
        try {
            // Shows the hidden content and copies penny and refund into the labels. Any exception
            // is swallowed, so a missing view leaves the screen partly filled instead of crashing.
            layout_content.setVisibility(View.VISIBLE);
            pennyLabel.setText(penny);
            refundLabel.setText(refund);
            codeEditText.setText("");
        } catch (Exception e) {
        }
    }

    @Override
    public void initListener() {

    }

    @Override
    protected void requestApi() {

    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops onTick and onFinish from touching reGetCodeButton after the
        // activity is destroyed.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

    /**
     * A non-static inner class, so it writes the outer activity's type field and button directly.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {
            // After the first countdown, every later code request sends type "1".
            type = "1";
            reGetCodeButton.setText("语音验证码");
            reGetCodeButton.setTextColor(Color.parseColor("#131212"));
            reGetCodeButton.setClickable(true);//重新获得点击
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division floors the remaining time; for example, 59,400 ms left shows as 59.
            reGetCodeButton.setText(millisUntilFinished / 1000 + "秒后可重新获取");
            reGetCodeButton.setTextColor(Color.parseColor("#131212"));
            reGetCodeButton.setClickable(false);
        }

    }
}
