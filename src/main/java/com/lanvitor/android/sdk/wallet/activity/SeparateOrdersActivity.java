/*
 * Shows the payment state of an order that can be paid in parts, and lets the user pay part or all
 * of the pending amount. Order code, payer id and payer type come from the launch intent. Each
 * onResume shows a loading dialog and, 750 ms later, fetches the trade records; these fill the
 * list adapter and the header amounts and pick which panels are visible. Pay checks the entered
 * amount against the loaded pending amount, calls preparePay, and on success opens payment through
 * a router call. A static weak reference to the live instance lets finishIfExists close the screen
 * from elsewhere.
 */
package com.lanvitor.android.sdk.wallet.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.sdk.wallet.R;
import com.lanvitor.android.sdk.wallet.adapter.SeparateOrdersAdapter;
import com.lanvitor.android.sdk.wallet.api.AbstractRestClient;
import com.lanvitor.android.sdk.wallet.api.PrepayResClient;
import com.lanvitor.android.sdk.wallet.api.Response;
import com.lanvitor.android.sdk.wallet.api.model.PayPrepareInfo;
import com.lanvitor.android.sdk.wallet.api.model.PaymentInfo;
import com.lanvitor.android.sdk.wallet.api.model.TradeRecords;
import com.lanvitor.android.sdk.wallet.dialogs.LoadingDialog;
import com.lanvitor.android.sdk.wallet.utils.CommonUtils;
import com.lanvitor.android.sdk.wallet.utils.MoneyUtil;
import com.lanvitor.android.sdk.wallet.utils.NetworkToastUtil;
import com.lanvitor.android.sdk.wallet.utils.StringUtils;
import com.lanvitor.android.utils.ToastUtil;

import java.lang.ref.WeakReference;

public class SeparateOrdersActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Public because it is also the extra key on the order-detail broadcast, so receivers read the
     * order code with it.
     */
    public static final String KEY_ORDER_CODE = "KEY_ORDER_CODE";
    private static final String KEY_PAYER_ID = "KEY_PAYER_ID";
    private static final String KEY_PAYER_TYPE = "KEY_PAYER_TYPE";
    /**
     * Local broadcast action sent with the order code when order detail is tapped; this screen
     * finishes first and leaves the navigation to receivers.
     */
    public static final String ACTION_GOTO_ORDER_DETAIL = "action_goto_order_detail";
    /**
     * Set in onCreate and cleared in onDestroy; being weak, the static field does not keep a
     * finished activity in memory.
     */
    private static WeakReference<Activity> sActivityWeakReference;

    private String mOrderCode;
    private String mPayerId;
    private String mPayerType;
    private TextView tv_separate_orders_has_pay;
    private TextView tv_separate_orders_total_amount;
    private TextView tv_wait_pay_amount, tv_later_to_pay;
    private ListView listView;
    private EditText et_amount;
    private TradeRecords tradeRecords;
    SeparateOrdersAdapter separateOrdersAdapter;
    private LoadingDialog loadingDialog;
    private Handler handler = new Handler();

    /**
     * 当前如果存在该界面，则关闭
     */
    public static void finishIfExists() {
        // Null when no instance was created, it was destroyed, or it has been garbage collected;
        // in each case nothing happens.
        Activity activity = sActivityWeakReference == null ? null : sActivityWeakReference.get();
        if (activity != null) {
            activity.finish();
        }
    }

    public static void start(Context context, String orderCode, String payerId, String payerType) {
        final Intent intent = new Intent(context, SeparateOrdersActivity.class);
        intent.putExtra(KEY_ORDER_CODE, orderCode);
        intent.putExtra(KEY_PAYER_ID, payerId);
        intent.putExtra(KEY_PAYER_TYPE, payerType);

        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, since
        // there is no current task to join.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // If an instance is already in the task, the activities above it are cleared rather than
        // another copy being stacked on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.walletsdk_activity_separate_orders);

        initView();
        // Runs after initView; an intent without an order code closes the screen, because nothing
        // could be loaded for it.
        processExtraData(getIntent());

        // Recorded last, after setup, so finishIfExists only sees a fully created instance.
        sActivityWeakReference = new WeakReference<Activity>(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Replaces the order and payer fields with the new intent's values; the reload in the
        // following onResume then uses them.
        processExtraData(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        sActivityWeakReference = null;
    }

    private void processExtraData(Intent intent) {
        mOrderCode = intent.getStringExtra(KEY_ORDER_CODE);
        mPayerId = intent.getStringExtra(KEY_PAYER_ID);
        mPayerType = intent.getStringExtra(KEY_PAYER_TYPE);

        if (mOrderCode == null) {
            finish();
        }
    }

    private void initView() {
        loadingDialog = new LoadingDialog(SeparateOrdersActivity.this);

        // The header is inflated with no parent and added to the ListView, so the amounts and the
        // pay form scroll together with the record rows.
        View headerView = getLayoutInflater().inflate(R.layout.walletsdk_view_separate_orders_header, null);

        tv_separate_orders_has_pay = (TextView) headerView.findViewById(R.id.tv_separate_orders_has_pay);
        tv_separate_orders_total_amount = (TextView) headerView.findViewById(R.id.tv_separate_orders_total_amount);
        tv_wait_pay_amount = (TextView) headerView.findViewById(R.id.tv_wait_pay_amount);
        et_amount = (EditText) headerView.findViewById(R.id.et_amount);
        tv_later_to_pay = (TextView) headerView.findViewById(R.id.tv_later_to_pay);
        listView = (ListView) findViewById(R.id.listview);
        listView.addHeaderView(headerView);
        tv_later_to_pay.setOnClickListener(this);
        headerView.findViewById(R.id.tv_to_pay).setOnClickListener(this);
        headerView.findViewById(R.id.tv_order_detail).setOnClickListener(this);
        findViewById(R.id.iv_cancel).setOnClickListener(this);
        // Starts with the pay panel shown and the success panel hidden; initData swaps them when
        // the status is 2.
        findViewById(R.id.view_separate_orders_pay).setVisibility(View.VISIBLE);
        findViewById(R.id.view_separate_orders_pay_success).setVisibility(View.GONE);
    }

    private void initData(TradeRecords tradeRecords) {
        // The pending amount goes through MoneyUtil to cents and back to a formatted string, while
        // the paid and total amounts are shown with String.valueOf as they are.
        tv_wait_pay_amount.setText(MoneyUtil.toString(MoneyUtil.toCent(tradeRecords.getPending_amount())));
        tv_separate_orders_has_pay.setText(String.valueOf(tradeRecords.getAlready_paid_amount()));
        tv_separate_orders_total_amount.setText(String.valueOf(tradeRecords.getOrder_total_amount()));

        // Status 0 hides the pay-later button, 1 shows it, and 2 shows the success panel; any
        // other value leaves the views as they are.
        if (tradeRecords.getPayment_status() == 0) {
            tv_later_to_pay.setVisibility(View.GONE);
        } else if (tradeRecords.getPayment_status() == 1) {
            tv_later_to_pay.setVisibility(View.VISIBLE);
        } else if (tradeRecords.getPayment_status() == 2) {
            findViewById(R.id.view_separate_orders_pay).setVisibility(View.GONE);
            findViewById(R.id.view_separate_orders_pay_success).setVisibility(View.VISIBLE);
        }
    }

    private void requestOrderList() {
        // The dialog is dismissed on both outcomes; a null model leaves the screen unchanged and
        // tradeRecords null, which turns off the pending-amount check in validatePay.
        PrepayResClient.getObvaVo168PrepayClient().getTradeRecords(SeparateOrdersActivity.this, mOrderCode,
                new AbstractRestClient.ResponseCallBack() {
                    @Override
                    public void onFailure(Response resp, Throwable e) {
                        loadingDialog.dismiss();
                        NetworkToastUtil.showResponseMessage(resp, e, "请求交易记录失败");
                    }

                    @Override
                    public void onSuccess(Response resp) {
                        loadingDialog.dismiss();
                        tradeRecords = (TradeRecords) resp.getModel();
                        if (tradeRecords != null) {
                            PaymentInfo.getInstance().setUnpaidAmount(tradeRecords);
                            // A new adapter is built on each successful load, so the list always
                            // reflects the latest records.
                            separateOrdersAdapter = new SeparateOrdersAdapter(SeparateOrdersActivity.this, tradeRecords.getTrade_records());
                            listView.setAdapter(separateOrdersAdapter);
                            initData(tradeRecords);
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        if (CommonUtils.isFastDoubleClick(v)) {
            return;
        }

        final int vid = v.getId();
        if (vid == R.id.tv_later_to_pay) {  //暂不支付
            finish();
        } else if (vid == R.id.tv_to_pay) { //立即支付
            if (validatePay()) {
                loadingDialog.show();
                // The amount is sent as the raw entered text; only validatePay converts it to
                // cents.
                String amount = et_amount.getText().toString();
                PrepayResClient.getObvaVo168PrepayClient().preparePay(SeparateOrdersActivity.this, mOrderCode, amount, mPayerId, mPayerType, new AbstractRestClient.ResponseCallBack() {
                    @Override
                    public void onFailure(Response resp, Throwable e) {
                        loadingDialog.dismiss();
                        NetworkToastUtil.showResponseMessage(resp, e, "查询业务数据失败");
                    }

                    @Override
                    public void onSuccess(Response resp) {
                        loadingDialog.dismiss();
                        PayPrepareInfo payPrepareInfo = (PayPrepareInfo) resp.getModel();
                        // On success, the router's payment/open call gets the sign, payment code,
                        // amount and business code from the prepare response.
                        IntellijCall.create("payment", "open").put("sign", payPrepareInfo.getSign()).put("paymentCode", payPrepareInfo.paymentCode)
                                .put("amount", payPrepareInfo.getMoney_amount()).put("businessCode", payPrepareInfo.getBusiness_code()).call(SeparateOrdersActivity.this);
                    }
                });
            }
        } else if (vid == R.id.tv_order_detail) { //订单详情
            // The screen closes before the broadcast goes out; the order code travels as an extra
            // under KEY_ORDER_CODE.
            finish();
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(ACTION_GOTO_ORDER_DETAIL).putExtra(KEY_ORDER_CODE, mOrderCode));
        } else if (vid == R.id.iv_cancel) {
            finish();
        }
    }

    /**
     * Checks run in order: blank input, then more than the pending amount (only once records are
     * loaded, both sides converted with MoneyUtil.toCent), then zero. The first failing check
     * shows its toast and returns false.
     */
    private boolean validatePay() {
        boolean validate = true;
        String etAmount = et_amount.getText().toString();
        long amountInCent = MoneyUtil.toCent(etAmount);
        if (StringUtils.isBlank(etAmount)) {
            validate = false;
            ToastUtil.show("支付金额不能为空");
        } else if (tradeRecords != null && amountInCent > MoneyUtil.toCent(tradeRecords.getPending_amount())) {
            validate = false;
            ToastUtil.show("支付金额不得超过待支付金额，请重新输入");
        } else if (amountInCent == 0) {
            validate = false;
            ToastUtil.show("输入金额不能为0");
        }
        return validate;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume shows the dialog, clears the amount field, and schedules a fresh load 750 ms
        // later, so returning from the payment flow shows the updated paid and pending amounts.
        loadingDialog.show();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                requestOrderList();
            }
        }, 750);
        et_amount.setText("");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onResume posts the reload again, so a pending one is dropped here.
        handler.removeCallbacksAndMessages(null);
    }
}
