/*
 * A seller-side screen that agrees to a buyer's refund and requires an SMS verification code to do
 * it. initView(View) wires up the views and then calls the no-argument initView, which loads the
 * deposit and refund amounts for the order id and only then reveals the content layout. The
 * get-code button requests a code and, on success, starts a 60-second TimeCount that keeps the
 * button disabled and shows the seconds left. The confirm button sends the order id, the loaded
 * refund amount and the typed code to sellArgeeRefund. The penny and refund fields are shared
 * between the loading call and the submit call.
 */
package com.wellevio.android.sdk.chdeallib.deal.activity;

import android.app.AlertDialog;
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

import com.obvavo.ToastUtils;
import com.obvavo.permissions.PermissionCheckUtil;
import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.base.BaseActivity;
import com.wellevio.android.sdk.chdeallib.common.interfaces.BaseResponse;
import com.wellevio.android.sdk.chdeallib.common.network.subscriber.MVCResponseSubscriber;
import com.wellevio.android.sdk.chdeallib.common.network.subscriber.MVCSCResponseSubscriber;
import com.wellevio.android.sdk.chdeallib.entity.ApplyRefundBean;
import com.wellevio.android.sdk.chdeallib.entity.ComBean;
import com.wellevio.android.sdk.chdeallib.entity.PutCarBean;
import com.wellevio.android.sdk.chdeallib.utils.NetWorkUtils;
import com.wellevio.android.sdk.chdeallib.utils.PreferencesUtils;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SdkV40MyOrderInfoSellRefundAgreeActivity extends BaseActivity {
    private String oid;
    private RelativeLayout layout_content;
    private Intent intent;
    /**
     * Both amounts stay empty strings until sellRefundInfo succeeds; submit sends whatever refund
     * holds at that moment.
     */
    private String penny = "";
    private String refund = "";
    private EditText codeEditText;
    private Button submitButton;
    private TextView pennyLabel;
    private TextView refundLabel;
    /**
     * The timer is null until the first code request succeeds, which is why onDestroy checks it
     * before cancelling.
     */
    private TimeCount time;
    private Button reGetCodeButton;

    @Override
    public void initData() {
        intent = getIntent();
        // A cancel result is preset here; only a successful refund call replaces it with
        // RESULT_OK.
        setResult(0, intent);
        oid = intent.getExtras().getString("oid");
    }

    @Override
    public int getLayoutId() {
        return R.layout.dealsdk_car_v40_my_order_info_refund_agree;
    }

    @Override
    public void initView(View view) {
        setTitleTxt("同意退款");
        layout_content = (RelativeLayout) findViewById(R.id.layout_content);
        // The content area is hidden until the amounts arrive, so it is never shown with blank
        // amounts.
        layout_content.setVisibility(View.GONE);
        TextView textView = (TextView) findViewById(R.id.itemContent);
        textView.setText("同意退款，系统将会把退款金额退还给买家");

        TextView pennyText = (TextView) findViewById(R.id.pennyText);
        pennyText.setText("订金金额");
        TextView refundText = (TextView) findViewById(R.id.refundText);
        refundText.setText("退款金额");

        ((TextView) findViewById(R.id.servicePhoneText)).setText("5分钟内未收到验证码，请拨打客服电话");
        Button btn = (Button) findViewById(R.id.servicePhone);
        // The button is labelled with getPhone, while the dialog message and the call itself use
        // getPhoneLine.
        btn.setText(PreferencesUtils.getPhone(SdkV40MyOrderInfoSellRefundAgreeActivity.this));
        btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(SdkV40MyOrderInfoSellRefundAgreeActivity.this);
                builder.setTitle("拨打电话");
                //    设置对话框所显示的内容
                builder.setMessage(PreferencesUtils.getPhoneLine(SdkV40MyOrderInfoSellRefundAgreeActivity.this));
                // With cancelable off, the dialog closes only through its two buttons.
                builder.setCancelable(false);
                builder.setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        // The permission check and the dialling of the getPhoneLine number are
                        // both left to PermissionCheckUtil.
                        PermissionCheckUtil.checkSystemCallPhoneAndStart(SdkV40MyOrderInfoSellRefundAgreeActivity.this, PreferencesUtils.getPhoneLine(SdkV40MyOrderInfoSellRefundAgreeActivity.this));
                    }
                });
                // The empty listener is enough here, because AlertDialog dismisses itself when any
                // of its buttons is clicked.
                builder.setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        });

        pennyLabel = (TextView) findViewById(R.id.penny);
        refundLabel = (TextView) findViewById(R.id.refund);

        reGetCodeButton = (Button) findViewById(R.id.reGetCode);
        reGetCodeButton.setText("获取验证码");
        reGetCodeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //接口调用
                showProgressLoading("");
                // The request sends only fixed values; the order id is not part of it.
                Map<String, String> map = new HashMap<>();
                map.put("c", "my");
                map.put("m", "myPayVerify");
                map.put("type", "6");
                // This call goes through the uploadFile() client with an MVCSCResponseSubscriber,
                // unlike the other two calls, which use requestApi().
                NetWorkUtils.getInstance().uploadFile().argeeRefund(map)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new MVCSCResponseSubscriber<ComBean>(SdkV40MyOrderInfoSellRefundAgreeActivity.this) {
                            @Override
                            public void onSuccess(ComBean data) {
                                super.onSuccess(data);
                                try {
                                    // The button is locked at once on success, with its label set
                                    // to the full 60 seconds before the first tick arrives.
                                    reGetCodeButton.setText("60秒后可重新获取");
                                    reGetCodeButton.setBackgroundResource(R.color.dealsdk_car_button_gray);
                                    reGetCodeButton.setTextColor(getResources().getColorStateList(R.color.real_car_white));
                                    reGetCodeButton.setClickable(false);
                                    // TimeCount runs for 60000 ms in 1000 ms ticks. The button
                                    // stays unclickable until onFinish, so it cannot start a
                                    // second timer while one is running.
                                    time = new TimeCount(60000, 1000);
                                    time.start();
                                    showDialog(data.getMsg());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onAnOtherFailure(int code, String jsonString) {
                                super.onAnOtherFailure(code, jsonString);
                                ToastUtils.showShort(jsonString);
                            }

                            @Override
                            public void dismissLoading() {
                                super.dismissLoading();
                                disProgressLoading();
                            }
                        });
            }
        });

        codeEditText = (EditText) findViewById(R.id.code);
        codeEditText.setHint("输入短信验证码");
        submitButton = (Button) findViewById(R.id.checkCode);
        submitButton.setText("确认退款");
        submitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The code is only checked for being non-empty; its format is left to the server.
                if (codeEditText.getText().toString().length() > 0) {
                    InputMethodManager inputMethodManager = (InputMethodManager)
                            codeEditText.getContext().getSystemService(INPUT_METHOD_SERVICE);
                    // The soft keyboard is hidden before the progress dialog appears.
                    if (inputMethodManager.isActive()) {
                        inputMethodManager.hideSoftInputFromWindow(codeEditText.getApplicationWindowToken(), 0);
                    }
                    showProgressLoading("正在提交...");
                    Map<String, String> map = new HashMap<>();
                    map.put("id", oid);
                    // The refund value sent is the one stored by the loading call, or an empty
                    // string if that call never succeeded.
                    map.put("refund", refund);
                    map.put("verify", codeEditText.getText().toString());
                    NetWorkUtils.getInstance().requestApi().sellArgeeRefund(map)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new MVCResponseSubscriber<BaseResponse<PutCarBean>>(SdkV40MyOrderInfoSellRefundAgreeActivity.this) {
                                @Override
                                public void onSuccess(BaseResponse<PutCarBean> data) {
                                    super.onSuccess(data);
                                    try {
                                        // RESULT_OK is set before showToastFinish closes the
                                        // screen, so the caller sees the refund as done.
                                        SdkV40MyOrderInfoSellRefundAgreeActivity.this.setResult(RESULT_OK, intent);
                                        showToastFinish(data.getMsg());
                                    } catch (Exception e) {
                                    }
                                }

                                @Override
                                public boolean onInterceptShowError(Throwable throwable) {
                                    return true;
                                }

                                @Override
                                public void dismissLoading() {
                                    super.dismissLoading();
                                    disProgressLoading();
                                }

                                @Override
                                public void onFailure(String jsonString) {
                                    super.onFailure(jsonString);
                                    showError(jsonString);
                                    disProgressLoading();
                                }

                            });
                } else {
                    showDialog("请输入短信验证码");
                }
            }
        });

        initView();
    }

    /**
     * This no-argument overload is separate from initView(View) and is called at its end, after
     * pennyLabel, refundLabel, codeEditText and layout_content are bound; the success callback
     * writes into all of them.
     */
    private void initView() {
        showProgressLoading("");
        Map<String, String> map = new HashMap<>();
        map.put("id", oid);
        NetWorkUtils.getInstance().requestApi().sellRefundInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MVCResponseSubscriber<BaseResponse<ApplyRefundBean.RefundBean>>(SdkV40MyOrderInfoSellRefundAgreeActivity.this) {
                    @Override
                    public void onSuccess(BaseResponse<ApplyRefundBean.RefundBean> data) {
                        super.onSuccess(data);
                        // Any exception while filling the views is caught and ignored.
                        try {
                            ApplyRefundBean.RefundBean bean = data.getData();
                            layout_content.setVisibility(View.VISIBLE);
                            penny = bean.getPenny();
                            refund = bean.getRefund();
                            pennyLabel.setText(penny + "元");
                            refundLabel.setText(refund + "元");
                            // The code box is cleared each time the amounts load.
                            codeEditText.setText("");
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public boolean onInterceptShowError(Throwable throwable) {
                        return true;
                    }

                    @Override
                    public void dismissLoading() {
                        super.dismissLoading();
                        disProgressLoading();
                    }

                    @Override
                    public void onFailure(String jsonString) {
                        super.onFailure(jsonString);
                        showError(jsonString);
                        disProgressLoading();
                    }
                });
    }

    /**
     * A CountDownTimer that drives the get-code button: it is locked on every tick and re-enabled
     * when the timer finishes.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // When the timer finishes, the button gets a retry label, the green shape and becomes
            // clickable again.
            reGetCodeButton.setText("重新获取验证码");
            reGetCodeButton.setBackgroundResource(R.drawable.dealsdk_car_shape_btn_green);
            reGetCodeButton.setTextColor(Color.parseColor("#FFFFFF"));
            reGetCodeButton.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示

            // The remaining milliseconds are divided by 1000 using integer division, so for
            // example 42700 shows as 42.
            reGetCodeButton.setText(millisUntilFinished / 1000 + "秒后可重新获取");
            reGetCodeButton.setBackgroundResource(R.color.dealsdk_car_button_gray);
            reGetCodeButton.setTextColor(Color.parseColor("#FFFFFF"));
            reGetCodeButton.setClickable(false);
        }
    }

    @Override
    protected void requestApi() {

    }

    @Override
    public void initListener() {

    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops tick and finish callbacks from touching the button after the
        // activity is destroyed.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }
}
