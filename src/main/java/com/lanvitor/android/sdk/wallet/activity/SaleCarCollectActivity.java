/*
 * Collects money for an order: the typed amount is debounced through a Handler, then sent with the
 * selected pay channel to a fee calculation service. The fee answer shows the net arrival amount
 * and the fee, and it re-enables the submit button. Submitting saves the chosen method and asks
 * the prepay client to create an online collection transaction for the order id passed in the
 * intent. The activity must be opened through start with a non-empty order id. The text watcher,
 * the handler, the adapter listener and the fee callback all share the amount field, the adapter's
 * selection and the submit button's enabled state.
 */
package com.lanvitor.android.sdk.wallet.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvitor.android.sdk.wallet.R;
import com.lanvitor.android.sdk.wallet.WalletSdk;
import com.lanvitor.android.sdk.wallet.adapter.PayMethodListAdapter;
import com.lanvitor.android.sdk.wallet.api.AbsCallback;
import com.lanvitor.android.sdk.wallet.api.AbstractRestClient;
import com.lanvitor.android.sdk.wallet.api.Constant;
import com.lanvitor.android.sdk.wallet.api.PrepayResClient;
import com.lanvitor.android.sdk.wallet.api.model.Transaction;
import com.lanvitor.android.sdk.wallet.dialogs.LoadingDialog;
import com.lanvitor.android.sdk.wallet.model_helper.OnChangedListener;
import com.lanvitor.android.sdk.wallet.model_helper.items.PayMethodInfo;
import com.lanvitor.android.sdk.wallet.network.ServiceAccessor;
import com.lanvitor.android.sdk.wallet.network.response_data.CalcFeeResultDTO;
import com.lanvitor.android.sdk.wallet.utils.CommonUtils;
import com.lanvitor.android.sdk.wallet.utils.MoneyUtil;
import com.lanvitor.android.sdk.wallet.utils.NetworkToastUtil;
import com.lanvitor.android.sdk.wallet.utils.StringUtils;
import com.lanvitor.android.utils.ToastUtil;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.ext.bean.StdResponse;

@SuppressWarnings("ConstantConditions")
public class SaleCarCollectActivity extends BaseActivity implements View.OnClickListener {
    private final String TAG = SaleCarCollectActivity.class.getSimpleName();
    /**
     * Intent extra key that carries the order id from start to onCreate.
     */
    private static final String KEY_ORDER_ID = "key_order_id";
    private ViewGroup arrive_amount_area;  //实际到账的部分
    private TextView tv_indeed_to_account_amount;   //实际到账的金额
    private TextView tv_fee;
    private EditText et_amount;
    private PayMethodListAdapter adapter;
    private Handler etAmountHandler;
    /**
     * The single message code used for debouncing; EtAmountHandler throws on any other code.
     */
    private final int MSG_ETAMOUT = 1;
    private String mOrderId;

    /**
     * Does nothing for a null or empty order id. A context that is not an Activity needs
     * FLAG_ACTIVITY_NEW_TASK, because starting an activity from outside an activity requires a new
     * task.
     */
    public static void start(Context context, String orderId) {
        if (TextUtils.isEmpty(orderId)) {
            return;
        }
        Intent intent = new Intent(context, SaleCarCollectActivity.class);
        intent.putExtra(KEY_ORDER_ID, orderId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.walletsdk_activity_salecar_collect);
        mOrderId = getIntent().getStringExtra(KEY_ORDER_ID);
        // Without an order id the screen finishes before initView, so no views, listeners or
        // handler are set up.
        if (TextUtils.isEmpty(mOrderId)) {
            finish();
        } else {
            initView();
        }

    }

    private LoadingDialog mLoadingDialog;

    private void initView() {
        mLoadingDialog = new LoadingDialog(this);
        // Created on the main thread during onCreate, so its delayed messages run on the UI
        // thread, where refreshFee may touch views.
        etAmountHandler = new EtAmountHandler();
        arrive_amount_area = (ViewGroup) findById(R.id.arrive_amount_area);
        tv_indeed_to_account_amount = (TextView) findById(R.id.tv_indeed_to_account_amount);
        tv_fee = (TextView) findById(R.id.tv_fee);
        et_amount = (EditText) findById(R.id.et_amount);
        et_amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String inputAmount = et_amount.getText().toString().trim();
                // Blank input, or input that converts to zero cents, cancels any pending fee
                // request and hides the arrival area instead of querying the service.
                if (StringUtils.isBlank(inputAmount) || MoneyUtil.toCent(inputAmount) == 0) {
                    etAmountHandler.removeMessages(MSG_ETAMOUT);
                    resetFeeData();
                } else {
                    // Each edit removes the pending message and posts a new one 200 ms later.
                    // Typing "1", "12", "120" in quick succession therefore yields one fee
                    // request, for 120.
                    etAmountHandler.removeMessages(MSG_ETAMOUT);
                    etAmountHandler.sendEmptyMessageDelayed(MSG_ETAMOUT, 200);
                }
            }
        });
        findViewById(R.id.tv_submit).setOnClickListener(this);
        findViewById(R.id.tv_agreement).setOnClickListener(this);
        findViewById(R.id.iv_cancel).setOnClickListener(this);
        // Lists pay methods for the configured business code and "directpay", the same pair that
        // refreshFee sends to calcFee. Changing the selection re-queries the fee at once, with no
        // debounce.
        adapter = new PayMethodListAdapter(WalletSdk.getConfig().getBusinessCode(),
                "directpay",
                new OnChangedListener<PayMethodInfo>() {
                    @Override
                    public void onChanged(PayMethodInfo oldOne, PayMethodInfo newOne) {
                        refreshFee();
                    }
                });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.listView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    private class EtAmountHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_ETAMOUT:
                    // Checks the text again because it may have been cleared during the 200 ms
                    // delay.
                    String inputAmount = et_amount.getText().toString();
                    //输入一个金额就刷新费用
                    if (!StringUtils.isBlank(inputAmount)) {
                        refreshFee();
                    }
                    break;
                default:
                    throw new RuntimeException("Unknown message " + msg);
            }
        }
    }

    /**
     * 隐藏实际到账的部分
     */
    private void resetFeeData() {
        arrive_amount_area.setVisibility(View.GONE);
    }

    /**
     * Needs both an amount and a selected method; otherwise it returns and leaves the submit
     * button as it was. Submit is disabled while a request is in flight, so nothing can be
     * submitted against a fee that is out of date.
     */
    private void refreshFee() {
        String money = et_amount.getText().toString();
        PayMethodInfo chargeMethod = adapter.getSelectedPayMethod();
        if (TextUtils.isEmpty(money) || chargeMethod == null) {
            return;
        }
        findViewById(R.id.tv_submit).setEnabled(false);
        ServiceAccessor.getWalletSpayService().calcFee(MoneyUtil.toCent(money), chargeMethod.getChannelName(),
                WalletSdk.getConfig().getBusinessCode(), "directpay")
                .enqueue(new AbsCallback<CalcFeeResultDTO>() {
                    @Override
                    public void onResponse(Call<StdResponse<CalcFeeResultDTO>> call,
                                           Response<StdResponse<CalcFeeResultDTO>> response) {
                        super.onResponse(call, response);
                        // A null body or null data leaves submit disabled, because the button is
                        // re-enabled only inside the non-null branch.
                        CalcFeeResultDTO cashierFee = response.body() != null ? response.body().getData() : null;
                        if (cashierFee != null) {
                            // A fee above zero shows the arrival area with the net amount and the
                            // fee; a fee of zero hides that area.
                            if (cashierFee.feeFens > 0) {
                                arrive_amount_area.setVisibility(View.VISIBLE);
                                tv_indeed_to_account_amount.setText(MoneyUtil.toString(cashierFee.arrivalFens));
                                tv_fee.setText(StringUtils.format("含手续费%s元", MoneyUtil.toString(cashierFee.feeFens)));
                            } else {
                                arrive_amount_area.setVisibility(View.GONE);
                            }
                            findViewById(R.id.tv_submit).setEnabled(true);
                        }
                    }

                    @Override
                    public void onFailure(Call<StdResponse<CalcFeeResultDTO>> call, Throwable t) {
                        // After a network failure, submit stays disabled until a later refresh
                        // returns data.
                        findViewById(R.id.tv_submit).setEnabled(false);
                        NetworkToastUtil.showMessage(t, "网路异常,获取手续费失败");
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Ignores rapid repeated taps so that one click cannot start two transactions.
        if (CommonUtils.isFastDoubleClick(v)) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_submit) {
            // Records the current pay method selection before the transaction request is made.
            adapter.saveCurrentSelection();//收款 记录
            collectProcess();
        } else if (id == R.id.tv_agreement) {
            WebViewActivity.start(SaleCarCollectActivity.this, Constant.URL_CHARGE_AGREEMENT);
        } else if (id == R.id.iv_cancel) {
            finish();
        }
    }

    /**
     * A blank amount returns silently, and a missing method shows a toast. The raw amount string,
     * not cents, goes with the order id to createOnlineCollectionTransaction. Exceptions thrown
     * while issuing the request are printed and swallowed.
     */
    private void collectProcess() {
        String amount = et_amount.getText().toString();
        if (StringUtils.isBlank(amount)) {
            return;
        }
        PayMethodInfo selectedChargeMethod = adapter.getSelectedPayMethod();
        if (selectedChargeMethod == null) {
            ToastUtil.show("请选择一种支付方式");
            return;
        } else {
            try {
                PrepayResClient.getOriginalClient().createOnlineCollectionTransaction(this, amount, mOrderId, new AbstractRestClient.ResponseCallBack() {
                    @Override
                    public void onFailure(com.lanvitor.android.sdk.wallet.api.Response resp, Throwable throwable) {
                        mLoadingDialog.dismiss();
                        NetworkToastUtil.showResponseMessage(resp, throwable, "创建交易失败");
                    }

                    @Override
                    public void onSuccess(com.lanvitor.android.sdk.wallet.api.Response resp) {
                        mLoadingDialog.dismiss();
                        // On success the dialog closes and a notice toast is shown; no further
                        // payment step starts from here.
                        Transaction model = (Transaction) resp.getModel();
                        ToastUtil.show("暂不支持拉卡拉支付方式");
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }
}
