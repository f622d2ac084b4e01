/*
 * Wallet recharge screen: the user enters an amount, picks a pay method from PayMethodListAdapter,
 * sees the fee and submits. Each edit of et_amount disables submit and posts a message delayed by
 * 200 ms to EtAmountHandler, which calls startRefreshFee. The calcFee response stores
 * mCalcFeeResultDTO, fills the payable-amount area and re-enables submit. On submit, chargeProcess
 * dispatches on the selected method's index id: it opens PayOrRechargeActivity, calls pay
 * directly, or checks for a password before calling pay. mRouterRequestCode is passed on to every
 * result notification, and a local pay-result broadcast whose result is 1 closes the screen.
 */
package com.lanvitor.android.sdk.wallet.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.wallet.WalletSdk;
import com.lanvitor.android.sdk.wallet.adapter.PayMethodListAdapter;
import com.lanvitor.android.sdk.wallet.api.AbsCallback;
import com.lanvitor.android.sdk.wallet.api.Constant;
import com.lanvitor.android.sdk.wallet.api.model.PaymentInfo;
import com.lanvitor.android.sdk.wallet.dialogs.LoadingDialog;
import com.lanvitor.android.sdk.wallet.dialogs.MyDialog;
import com.lanvitor.android.sdk.wallet.dialogs.PayPasswordListener;
import com.lanvitor.android.sdk.wallet.fragment.CheckAuthFragment;
import com.lanvitor.android.sdk.wallet.model_helper.OnChangedListener;
import com.lanvitor.android.sdk.wallet.model_helper.OnResultListener;
import com.lanvitor.android.sdk.wallet.model_helper.items.PayMethodInfo;
import com.lanvitor.android.sdk.wallet.network.ServiceAccessor;
import com.lanvitor.android.sdk.wallet.network.request_data.RechargeUseThirdPartyRequestData;
import com.lanvitor.android.sdk.wallet.network.response_data.CalcFeeResultDTO;
import com.lanvitor.android.sdk.wallet.network.response_data.PayMethodListDTO;
import com.lanvitor.android.sdk.wallet.network.response_data.ThirdPartyPaymentResultDTO;
import com.lanvitor.android.sdk.wallet.top.R;
import com.lanvitor.android.sdk.wallet.utils.CommonUtils;
import com.lanvitor.android.sdk.wallet.utils.ImageUtil;
import com.lanvitor.android.sdk.wallet.utils.MoneyUtil;
import com.lanvitor.android.sdk.wallet.utils.NetworkToastUtil;
import com.lanvitor.android.sdk.wallet.utils.PasswordHelper;
import com.lanvitor.android.sdk.wallet.utils.PayUtils;
import com.lanvitor.android.sdk.wallet.utils.StringUtils;
import com.lanvitor.android.utils.ToastUtil;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.ext.bean.StdResponse;

/**
 * 充值界面
 */
public class NewChargeMethodActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The request code is put in the intent only when it is non-null, so whether this extra is
     * present tells "no code" apart from a code of 0.
     */
    private static final String KEY_REQUEST_CODE = "request_code";

    private static final String KEY_AMOUNT = "key_amount";

    private static final String KEY_BUSINESS_CODE = "key_business_code";

    private static final String KEY_EARNEST_MONEY_ACCOUNT_CODE = "earnest_money_account_code";

    private EditText et_amount;

    private ViewGroup payable_amount_area;
    private TextView tv_indeed_pay_amount;
    private TextView tv_fee;
    private TextView tv_fee_charged_by;
    private View tv_submit;

    private PayMethodListAdapter adapter;
    /**
     * Last ad channel reported by the adapter; the ad image's click handler reads it to decide
     * whether to route to linkUrl.
     */
    private PayMethodListDTO.ADChannel adChannel;

    private String mInitialAmount;
    private String mBusinessCode;
    private String mEarnestMoneyAccountCode;

    /**
     * Stays null when the caller gave no code. It is forwarded to PayOrRechargeActivity, the
     * PaymentInfo notifications and PayUtils.startThirdPartyPay.
     */
    @Nullable
    private Integer mRouterRequestCode;

    /**
     * Created in initView and used to debounce fee requests while the amount is being typed.
     */
    private Handler etAmountHandler;

    /**
     * The only message code EtAmountHandler accepts; any other code makes it throw.
     */
    private final int MSG_ETAMOUT = 1;

    /**
     * Opens with no preset amount, no request code and no account code, so the business code comes
     * from the WalletSdk config.
     */
    public static void start(@NonNull Context context) {
        start(context, null, null, null, null);
    }

    public static void start(@NonNull Context context,
                             @Nullable String amount,
                             @Nullable String businessCode,
                             @Nullable Integer requestCode,
                             @Nullable String accountCode) {
        Intent intent = new Intent(context, NewChargeMethodActivity.class);
        if (amount != null) {
            intent.putExtra(KEY_AMOUNT, amount);
        }
        // A null or empty businessCode falls back to the SDK config value, so onCreate sees an
        // empty code only when the config value is empty too.
        intent.putExtra(KEY_BUSINESS_CODE,
                TextUtils.isEmpty(businessCode) ? WalletSdk.getConfig().getBusinessCode() : businessCode);
        intent.putExtra(KEY_EARNEST_MONEY_ACCOUNT_CODE, accountCode);
        if (requestCode != null) {
            intent.putExtra(KEY_REQUEST_CODE, requestCode.intValue());
        }

        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, because
        // no existing task is attached to that context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 充值保证金
     */
    public static void startRechargeEarnestMoney(@NonNull Context context,
                                                 @NonNull String businessCode,
                                                 @NonNull String accountCode,
                                                 @Nullable Integer requestCode) {
        // Both codes must be non-empty; otherwise nothing is started and no message is shown.
        if (!TextUtils.isEmpty(businessCode) && !TextUtils.isEmpty(accountCode)) {
            start(context, null, businessCode, requestCode, accountCode);
        }
    }

    private void initRouterRequestCode(Intent intent) {
        // getIntExtra would return 0 for a missing key, so hasExtra is checked first to keep a
        // missing code as null.
        if (intent.hasExtra(KEY_REQUEST_CODE)) {
            mRouterRequestCode = intent.getIntExtra(KEY_REQUEST_CODE, 0);
        } else {
            mRouterRequestCode = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.walletsdk_activity_charge_method);

        Intent intent = getIntent();
        mInitialAmount = intent.getStringExtra(KEY_AMOUNT);
        mBusinessCode = intent.getStringExtra(KEY_BUSINESS_CODE);
        mEarnestMoneyAccountCode = intent.getStringExtra(KEY_EARNEST_MONEY_ACCOUNT_CODE);

        initRouterRequestCode(intent);

        // Without a business code only a toast is shown: views are not wired up and the pay-result
        // receiver is not registered.
        if (TextUtils.isEmpty(mBusinessCode)) {
            ToastUtil.show("未指定业务码，无法进行充值");
        } else {
            initView();
            // The tag lookup finds a CheckAuthFragment restored after recreation, so a second copy
            // is not added.
            if (getSupportFragmentManager().findFragmentByTag(CheckAuthFragment.class.getName()) == null) {
                //初始化CheckAuthFragment
                getSupportFragmentManager()
                        .beginTransaction()
                        .add(CheckAuthFragment.newFragment(false), CheckAuthFragment.class.getName())
                        .commit();
            }

            // Registered only on the path where a business code exists; onDestroy unregisters it.
            LocalBroadcastManager.getInstance(this).registerReceiver(mPayResultBroadcastReceiver, new IntentFilter("sdk.wallet.pay.result"));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        LocalBroadcastManager.getInstance(this).unregisterReceiver(mPayResultBroadcastReceiver);
    }

    private void initView() {
        etAmountHandler = new EtAmountHandler();
        findViewById(R.id.iv_cancel).setOnClickListener(this);
        tv_submit = findViewById(R.id.tv_submit);
        tv_submit.setOnClickListener(this);
        findViewById(R.id.tv_agreement).setOnClickListener(this);
        et_amount = (EditText) findViewById(R.id.et_amount);
        et_amount.setText(mInitialAmount);
        payable_amount_area = (ViewGroup) findViewById(R.id.payable_amount_area);
        tv_indeed_pay_amount = (TextView) findViewById(R.id.tv_indeed_pay_amount);
        tv_fee = (TextView) findViewById(R.id.tv_fee);
        tv_fee_charged_by = (TextView) findViewById(R.id.tv_fee_charged_by);

        final ImageView offlineRechargeAd = (ImageView) findViewById(R.id.offline_recharge_ad_img);
        offlineRechargeAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adChannel != null && !TextUtils.isEmpty(adChannel.linkUrl)) {
                    Router.start(v.getContext(), adChannel.linkUrl);
                }
            }
        });
        // The adapter gets the business code and the "recharge" scene. The first listener
        // re-fetches the fee whenever the selected method changes. The second listener receives
        // the ad channel and shows or hides the ad image.
        adapter = new PayMethodListAdapter(mBusinessCode, "recharge", new OnChangedListener<PayMethodInfo>() {
            @Override
            public void onChanged(PayMethodInfo oldOne, PayMethodInfo newOne) {
                startRefreshFee(et_amount.getText().toString(), adapter.getSelectedPayMethod());
            }
        }, new OnChangedListener<PayMethodListDTO.ADChannel>() {
            @Override
            public void onChanged(PayMethodListDTO.ADChannel oldOne, PayMethodListDTO.ADChannel newOne) {
                adChannel = newOne;
                // When the new channel is null, the ad image keeps its current visibility.
                if (adChannel != null) {
                    if (adChannel.isShowAd()) {
                        offlineRechargeAd.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(adChannel.picUrl)) {
                            ImageUtil.load(offlineRechargeAd, adChannel.picUrl);
                        }
                    } else {
                        offlineRechargeAd.setVisibility(View.GONE);
                    }
                }
            }
        });
        adapter.prepareGotoAuthTips((TextView) findViewById(R.id.tv_goto_auth));
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.listView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        et_amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String inputAmount = et_amount.getText().toString().trim();
                // A blank amount, no selected method, or an amount that is zero or unparseable
                // hides the fee area and keeps submit disabled, without sending a request.
                if (StringUtils.isBlank(inputAmount) || adapter.getSelectedPayMethod() == null || isZeroAmount(inputAmount)) {
                    resetFeeData();
                    tv_submit.setEnabled(false);
                } else {
                    // Submit stays disabled until a fee response re-enables it. Removing the
                    // pending message first means that only the last edit within 200 ms sends a
                    // request: typing "1", "10" and "100" quickly gives a single calcFee call for
                    // "100".
                    tv_submit.setEnabled(false);
                    etAmountHandler.removeMessages(MSG_ETAMOUT);
                    etAmountHandler.sendEmptyMessageDelayed(MSG_ETAMOUT, 200);
                }
            }
        });
    }

    /**
     * 接收支付结果广播，支付成功后关闭界面
     */
    private final BroadcastReceiver mPayResultBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PaymentInfo paymentInfo = (PaymentInfo) intent.getSerializableExtra("sdk.wallet.pay.info");
            // Only a pay result of 1 closes the screen; any other value leaves it open.
            if (paymentInfo.getPayResult() == 1) {
                finish();
            }
        }
    };

    private void resetFeeData() {
        payable_amount_area.setVisibility(View.GONE);
    }

    /**
     * An unparseable amount counts as zero, so afterTextChanged treats it like an empty field. For
     * example, "0.00" parses to 0 and returns true.
     */
    private static boolean isZeroAmount(String amount) {
        try {
            return Double.parseDouble(amount) == 0;
        } catch (NumberFormatException e) {
            return true;
        }
    }

    @Override
    public void onClick(View v) {
        // isFastDoubleClick filters out repeated taps on the same view, so one tap on submit
        // starts one charge flow.
        if (!CommonUtils.isFastDoubleClick(v)) {
            int vid = v.getId();
            if (vid == R.id.iv_cancel) {
                finish();
            } else if (vid == R.id.tv_submit) {
                // The current pay-method selection is saved before the charge starts.
                adapter.saveCurrentSelection();
                chargeProcess();
            } else if (vid == R.id.tv_agreement) {
                WebViewActivity.start(this, Constant.URL_CHARGE_AGREEMENT);
            }
        }
    }

    private void chargeProcess() {
        PayMethodInfo selectedMethod = adapter.getSelectedPayMethod();
        if (selectedMethod == null) {
            return;
        }

        String inputAmount = et_amount.getText().toString();
        // The amount is checked in cents, so "0" or anything that converts to 0 or less is
        // rejected with a toast.
        if (MoneyUtil.toCent(inputAmount) <= 0) {
            ToastUtil.show("请输入正确的充值金额");
            return;
        }

        // With no fee result yet, a fee fetch is started and the user is asked to tap again once
        // it arrives.
        if (mCalcFeeResultDTO == null) {
            startRefreshFee(inputAmount, selectedMethod);
            ToastUtil.show("正在获取手续费，请稍后重试");
            return;
        }

        // Dispatch is by the method's index id. 5 opens PayOrRechargeActivity with the amount plus
        // fee in cents: for example, "100" gives 10000 cents, and with feeFens 50 the total passed
        // is 10050. 1, 2, 3 and 4 call pay without a password. 6 is accepted only when an
        // earnest-money account code is set. Any other id shows the upgrade toast.
        long payChannelId = selectedMethod.getIndexId();
        if (payChannelId == 5L) {
            PayOrRechargeActivity.start(this, MoneyUtil.toCent(inputAmount) + mCalcFeeResultDTO.feeFens, true, mRouterRequestCode);
        } else if (3L == payChannelId || 4L == payChannelId) {
            thirdPartyPay(inputAmount, selectedMethod);
        } else if (payChannelId == 2L) {
            thirdPartyPay(inputAmount, selectedMethod);
        } else if (payChannelId == 1L) {
            thirdPartyPay(inputAmount, selectedMethod);
        } else if (payChannelId == 6L) {
            if (!TextUtils.isEmpty(mEarnestMoneyAccountCode)) {
                checkAndInputPassword(inputAmount, selectedMethod);
            } else {
                ToastUtil.show("暂不支持该支付方式，请升级app");
            }
        } else {
            ToastUtil.show("暂不支持该支付方式，请升级app");
        }

    }

    /**
     * Asks PayUtils whether a pay password exists. If it does, the password dialog is shown. If
     * not, the user is prompted to set one, and the dialog is shown after that succeeds. A failed
     * set-up and a failed check (shown as a network toast) both end the flow.
     */
    private void checkAndInputPassword(final String inputAmount,
                                       final PayMethodInfo selectedMethod) {
        PayUtils.checkHasPassword(new OnResultListener<Boolean>() {
            @Override
            public void onSuccess(Boolean hasPassword) {
                if (hasPassword) {
                    showWalletPayDialog(inputAmount, selectedMethod);
                } else {
                    PasswordHelper.showSetPassWord(findViewById(R.id.root), new PasswordHelper.OnResultListener() {
                        @Override
                        public void onSuccess() {
                            showWalletPayDialog(inputAmount, selectedMethod);
                        }

                        @Override
                        public void onFailed() {

                        }
                    });
                }
            }

            @Override
            public void onFailure(Throwable t) {
                ToastUtil.show("网络异常");
            }
        });

    }

    /**
     * 展示支付需要输入密码对话框
     */
    public void showWalletPayDialog(final String inputAmount,
                                    final PayMethodInfo selectedMethod) {
        // The dialog shows the amount, and only a verified password continues on to pay with that
        // password.
        MyDialog payDialog = new MyDialog(NewChargeMethodActivity.this, R.style.Alphadialog);
        payDialog.showCommonPayDialog(this, MyDialog.PayDialogType.WALLET_PAY, inputAmount);
        payDialog.setOnPayPasswordListener(new PayPasswordListener() {
            @Override
            public void onVerifyPasswordSuccess(String pwd) {
                pay(inputAmount, selectedMethod, pwd);
            }
        });
    }

    /**
     * Last fee result, read by chargeProcess for both the null check and feeFens. It is null until
     * a response arrives and is set back to null when a response has no body.
     */
    CalcFeeResultDTO mCalcFeeResultDTO;

    private void startRefreshFee(String money, final PayMethodInfo payMethodInfo) {
        // Submit is disabled before the request so that a charge cannot start while the fee is
        // being recomputed. The amount is sent in cents together with the channel name, the
        // business code and the "recharge" scene.
        tv_submit.setEnabled(false);
        ServiceAccessor.getWalletSpayService()
                .calcFee(MoneyUtil.toCent(money), payMethodInfo.getChannelName(), mBusinessCode, "recharge")
                .enqueue(new AbsCallback<CalcFeeResultDTO>() {
                    @Override
                    public void onResponse(Call<StdResponse<CalcFeeResultDTO>> call, Response<StdResponse<CalcFeeResultDTO>> response) {
                        super.onResponse(call, response);

                        StdResponse<CalcFeeResultDTO> body = response.body();
                        // A response without a body clears the stored fee and leaves submit
                        // disabled.
                        if (body == null) {
                            mCalcFeeResultDTO = null;
                            ToastUtil.show("网路异常,获取手续费失败");
                            return;
                        }
                        mCalcFeeResultDTO = body.getData();
                        if (mCalcFeeResultDTO != null) {
                            // The payable-amount area is shown only for a positive fee. It shows
                            // payableFens as the amount due, feeFens inside the fee text and the
                            // tip in parentheses. If the body carries no data, submit stays
                            // disabled.
                            if (mCalcFeeResultDTO.feeFens > 0) {
                                payable_amount_area.setVisibility(View.VISIBLE);
                                tv_indeed_pay_amount.setText(MoneyUtil.toString(mCalcFeeResultDTO.payableFens));
                                tv_fee.setText(StringUtils.format("含手续费%s元", MoneyUtil.toString(mCalcFeeResultDTO.feeFens)));
                                tv_fee_charged_by.setText("(" + mCalcFeeResultDTO.tip + ")");
                            } else {
                                payable_amount_area.setVisibility(View.GONE);
                            }
                            tv_submit.setEnabled(true);
                        }
                    }

                    @Override
                    public void onFailure(Call<StdResponse<CalcFeeResultDTO>> call, Throwable t) {
                        // A failed request keeps submit disabled; the error message shown comes
                        // from NetworkToastUtil.
                        tv_submit.setEnabled(false);
                        NetworkToastUtil.showMessage(t, "网路异常,获取手续费失败");
                    }
                });
    }

    /**
     * 调用充值接口
     *
     * @param password      支付密码，充值时可以为null
     */
    private void pay(String price, final PayMethodInfo payMethodInfo, String password) {
        // The loading dialog stays on screen until the request either responds or fails.
        final LoadingDialog loadingDialog = new LoadingDialog(NewChargeMethodActivity.this);
        loadingDialog.show();

        Call<StdResponse<ThirdPartyPaymentResultDTO>> call;
        // Without an earnest-money account code, a plain recharge request is built and the
        // password is not used. With one, PayUtils.rechargeEarnestMoney sends the account code and
        // the password.
        if (TextUtils.isEmpty(mEarnestMoneyAccountCode)) {
            call = ServiceAccessor.getWalletSpayService()
                    .recharge(new RechargeUseThirdPartyRequestData(MoneyUtil.toCent(price),
                            payMethodInfo.getChannelName(),
                            mBusinessCode));
        } else {
            call = PayUtils
                    .rechargeEarnestMoney(MoneyUtil.toCent(price),
                            payMethodInfo.getChannelName(),
                            mBusinessCode,
                            mEarnestMoneyAccountCode, password);
        }

        call.enqueue(new AbsCallback<ThirdPartyPaymentResultDTO>() {
            @Override
            public void onResponse(Call<StdResponse<ThirdPartyPaymentResultDTO>> call, Response<StdResponse<ThirdPartyPaymentResultDTO>> response) {
                super.onResponse(call, response);

                loadingDialog.dismiss();

                StdResponse<ThirdPartyPaymentResultDTO> body = response.body();
                // A missing body or missing data is reported as a recharge failure, and no result
                // is forwarded.
                ThirdPartyPaymentResultDTO result = body == null ? null : body.getData();
                if (result == null) {
                    ToastUtil.show("充值失败");
                    return;
                }
                // For index id 6 the result is settled here: PaymentInfo is notified of success or
                // failure with the request code, and the pay channel is then recorded. Every other
                // method hands the server result to PayUtils.startThirdPartyPay, which continues
                // the payment.
                if (payMethodInfo.getIndexId() == 6L) {
                    if (result.pay_ok) {
                        PaymentInfo.getInstance().notifyAllPaymentIsSuccess(mRouterRequestCode);
                    } else {
                        PaymentInfo.getInstance().notifyAllPaymentIsFailed(mRouterRequestCode);
                    }
                    //余额支付额外调用PaymentInfo.getInstance().setPayChannel方法
                    PaymentInfo.getInstance().setPayChannel(6L);
                } else {
                    PayUtils.startThirdPartyPay(NewChargeMethodActivity.this, payMethodInfo, result, mRouterRequestCode);
                }
            }

            @Override
            public void onFailure(Call<StdResponse<ThirdPartyPaymentResultDTO>> call, Throwable t) {
                loadingDialog.dismiss();
                NetworkToastUtil.showMessage(t, "充值失败");
            }
        });

    }

    /**
     * Calls pay with a null password, which is used by the method ids that need no password.
     */
    public void thirdPartyPay(String price, final PayMethodInfo payMethodInfo) {
        pay(price, payMethodInfo, null);
    }

    /**
     * Non-static so that it can reach et_amount and the adapter. When the message fires, it checks
     * again that the amount is not blank and that a method is selected, because either may have
     * changed during the 200 ms delay.
     */
    private class EtAmountHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_ETAMOUT:
                    if (!StringUtils.isBlank(et_amount.getText().toString()) && NewChargeMethodActivity.this.adapter.getSelectedPayMethod() != null) {
                        startRefreshFee(et_amount.getText().toString(), NewChargeMethodActivity.this.adapter.getSelectedPayMethod());
                    }
                    break;
                default:
                    // Only MSG_ETAMOUT is ever posted to this handler, so any other message code
                    // is treated as an error.
                    throw new RuntimeException("Unknown message " + msg);
            }
        }
    }
}
