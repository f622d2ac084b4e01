/*
 * Shows a payment screen for the order passed in a PayPrepareInfo extra: PayMethodListAdapter
 * lists pay methods, and each change of the selected channel asks the server for the fee, then
 * shows the payable amount and a fee tip. Before the view is built, the shared PaymentInfo
 * singleton gets purpose 1 and this order, and a local "sdk.wallet.pay.result" broadcast whose
 * PaymentInfo has purpose 1 closes the screen. On submit, the selected method's index id picks the
 * route: id 6 checks for a pay password and opens a wallet pay dialog, id 5 opens
 * PayOrRechargeActivity, and ids 1 to 4 call PayUtils.mobilePay. EventBus messages 100, 101 and
 * 102 open the password setup dialog, close the pay dialog or open the wallet pay dialog, and back
 * press reports the payment as cancelled.
 */
package com.lanvitor.android.sdk.wallet.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.wallet.adapter.PayMethodListAdapter;
import com.lanvitor.android.sdk.wallet.api.AbsCallback;
import com.lanvitor.android.sdk.wallet.api.Constant;
import com.lanvitor.android.sdk.wallet.api.model.PayPrepareInfo;
import com.lanvitor.android.sdk.wallet.api.model.PaymentInfo;
import com.lanvitor.android.sdk.wallet.dialogs.MyDialog;
import com.lanvitor.android.sdk.wallet.dialogs.PayPasswordListener;
import com.lanvitor.android.sdk.wallet.model_helper.OnChangedListener;
import com.lanvitor.android.sdk.wallet.model_helper.OnResultListener;
import com.lanvitor.android.sdk.wallet.model_helper.items.PayMethodInfo;
import com.lanvitor.android.sdk.wallet.network.ServiceAccessor;
import com.lanvitor.android.sdk.wallet.network.response_data.CalcFeeResultDTO;
import com.lanvitor.android.sdk.wallet.network.response_data.PayMethodListDTO;
import com.lanvitor.android.sdk.wallet.top.R;
import com.lanvitor.android.sdk.wallet.utils.BuryUtil;
import com.lanvitor.android.sdk.wallet.utils.CommonUtils;
import com.lanvitor.android.sdk.wallet.utils.ImageUtil;
import com.lanvitor.android.sdk.wallet.utils.MoneyUtil;
import com.lanvitor.android.sdk.wallet.utils.NetworkToastUtil;
import com.lanvitor.android.sdk.wallet.utils.PasswordHelper;
import com.lanvitor.android.sdk.wallet.utils.PayUtils;
import com.lanvitor.android.sdk.wallet.utils.SharedPreferencesUtils;
import com.lanvitor.android.sdk.wallet.utils.StringUtils;
import com.lanvitor.android.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.ext.bean.StdResponse;

/**
 * 支付界面
 */
public class PayActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Extra key for the serializable PayPrepareInfo; start writes it, and onCreate and onNewIntent
     * read it.
     */
    private static final String KEY_PAY_PREPARE_INFO = "pay_prepare";
    private static final String KEY_REQUEST_CODE = "request_code";
    /**
     * Null when the starting intent had no request code; it is passed unchanged to mobilePay,
     * PayOrRechargeActivity and the cancel notice.
     */
    private Integer mRouterRequestCode;
    /**
     * Anchor view for the set-password dialog.
     */
    private View root;

    private TextView payable_amount_tv;
    private TextView fee_tip_tv;
    private View tv_submit;
    private PayPrepareInfo mPayPrepareInfo;
    private PayMethodListAdapter adapter;

    /**
     * Latest ad channel reported by the adapter; the ad image click reads its linkUrl.
     */
    private PayMethodListDTO.ADChannel adChannel;

    /**
     * Counter raised once per fee request, e.g. picking channel A (seq 1) then B (seq 2) makes a
     * late reply for A compare 1 against 2 and be dropped.
     */
    private int mFeeRequestSeq;

    public static void start(Context context, PayPrepareInfo payPrepareInfo) {
        start(context, payPrepareInfo, null);
    }

    /**
     * A null payPrepareInfo starts nothing, and the request code is stored only when given. A
     * context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK for startActivity.
     */
    public static void start(Context context, PayPrepareInfo payPrepareInfo, Integer requestCode) {
        if (payPrepareInfo != null) {
            Intent intent = new Intent(context, PayActivity.class).putExtra(KEY_PAY_PREPARE_INFO, payPrepareInfo);
            if (requestCode != null) {
                intent.putExtra(KEY_REQUEST_CODE, requestCode.intValue());
            }
            if ((context instanceof Activity) == false) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    /**
     * hasExtra is checked instead of relying on the default, so a request code of 0 stays distinct
     * from no request code.
     */
    private void initRouterRequestCode(Intent intent) {
        if (intent.hasExtra(KEY_REQUEST_CODE)) {
            mRouterRequestCode = intent.getIntExtra(KEY_REQUEST_CODE, 0);
        } else {
            mRouterRequestCode = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.walletsdk_activity_pay);

        Intent intent = getIntent();
        mPayPrepareInfo = (PayPrepareInfo) intent.getSerializableExtra(KEY_PAY_PREPARE_INFO);
        initRouterRequestCode(intent);

        // Without order data the screen closes at once, before any view or listener is set up.
        if (mPayPrepareInfo == null) {
            finish();
        } else {
            PaymentInfo paymentInfo = PaymentInfo.getInstance();
            // Purpose 1 is what the result receiver below tests before finishing this screen.
            paymentInfo.setPurpose(1);
            paymentInfo.setPayPrepareInfo(mPayPrepareInfo);

            // initView reads mPayPrepareInfo, so it must be set first.
            initView();
            EventBus.getDefault().register(this);

            LocalBroadcastManager.getInstance(this).registerReceiver(mPayResultBroadcastReceiver,
                    new IntentFilter("sdk.wallet.pay.result"));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        PayPrepareInfo payPrepareInfo = (PayPrepareInfo) intent.getSerializableExtra(KEY_PAY_PREPARE_INFO);
        // The request code is replaced even when the new intent carries no pay info.
        initRouterRequestCode(intent);
        // 新的Intent带有支付信息时，重新更新支付项
        if (payPrepareInfo != null) {
            mPayPrepareInfo = payPrepareInfo;
            PaymentInfo paymentInfo = PaymentInfo.getInstance();
            paymentInfo.setPurpose(1);
            paymentInfo.setPayPrepareInfo(mPayPrepareInfo);
            // Rebuilds the adapter and listeners and starts a new fee request for the new order.
            initView();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mPayResultBroadcastReceiver);
    }

    /**
     * Binds views and click listeners, builds the adapter with a selection listener and an ad
     * listener, shows the order amount and starts the first fee request.
     */
    private void initView() {
        payable_amount_tv = (TextView) findById(R.id.payable_amount_tv);
        fee_tip_tv = (TextView) findById(R.id.fee_tip_tv);

        tv_submit = findById(R.id.tv_submit);
        tv_submit.setOnClickListener(this);
        root = findViewById(R.id.root);
        findViewById(R.id.iv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_agreement).setOnClickListener(this);

        final ImageView offlineRechargeAd = (ImageView) findViewById(R.id.offline_recharge_ad_img);
        offlineRechargeAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click does nothing until the adapter has reported a channel with a non-empty
                // link.
                if (adChannel != null && !TextUtils.isEmpty(adChannel.linkUrl)) {
                    Router.start(v.getContext(), adChannel.linkUrl);
                }
            }
        });

        // On each selection change the fee is fetched again, and index ids 1 and 6 also log a
        // tracking event.
        adapter = new PayMethodListAdapter(mPayPrepareInfo.getBusiness_code(), "payment", new OnChangedListener<PayMethodInfo>() {
            @Override
            public void onChanged(PayMethodInfo oldOne, PayMethodInfo newOne) {
                startRefreshFee();

                // 打点
                long indexId = newOne.getIndexId();
                if (indexId == 1L) {
                    BuryUtil.addBury("DSC_WALLET_BILL_BALANCE_RECHARGE_ALIPAY");
                } else if (indexId == 6L) {
                    BuryUtil.addBury("DSC_WALLET_BILL_BALANCE_RECHARGE_ACCOUNT");
                }
            }
        }, new OnChangedListener<PayMethodListDTO.ADChannel>() {
            @Override
            public void onChanged(PayMethodListDTO.ADChannel oldOne, PayMethodListDTO.ADChannel newOne) {
                adChannel = newOne;
                // A null channel leaves the ad image in whatever visibility it had.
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
        // Starts from the order amount in cents; a successful fee reply replaces it with the
        // payable amount.
        adapter.setPayAmount(MoneyUtil.toCent(mPayPrepareInfo.getMoney_amount()));

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.listView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // 设置应付款金额
        payable_amount_tv.setText(mPayPrepareInfo.getMoney_amount());

        // Fee request for whatever channel the adapter reports as selected at this point.
        startRefreshFee();
    }

    /**
     * Does nothing when no channel is selected, leaving the submit button as it was. Otherwise
     * submit stays disabled until the reply for this request arrives.
     */
    private void startRefreshFee() {
        String money = mPayPrepareInfo.getMoney_amount();
        // 按选中的支付渠道计算手续费
        String paymentChannel = adapter.getSelectedPayMethodChannelName();
        if (!StringUtils.isEmpty(paymentChannel)) {
            long moneyCent = MoneyUtil.toCent(money);
            // Only the reply to the latest fee request is applied.
            final int requestSeq = ++mFeeRequestSeq;
            tv_submit.setEnabled(false);
            ServiceAccessor.getWalletSpayService().calcFee(moneyCent, paymentChannel, mPayPrepareInfo.getBusiness_code(), "payment")
                    .enqueue(new AbsCallback<CalcFeeResultDTO>() {
                        @Override
                        public void onResponse(Call<StdResponse<CalcFeeResultDTO>> call, Response<StdResponse<CalcFeeResultDTO>> response) {
                            super.onResponse(call, response);
                            // Replies to a request that a newer one has replaced change nothing.
                            if (requestSeq != mFeeRequestSeq) {
                                return;
                            }
                            StdResponse<CalcFeeResultDTO> body = response.body();
                            CalcFeeResultDTO calcFeeResultDTO = body == null ? null : body.getData();
                            // A missing body or missing data goes through onFailure with a null
                            // throwable, so it toasts and keeps submit disabled.
                            if (calcFeeResultDTO == null) {
                                onFailure(call, null);
                            } else {
                                // Fee and payable amount are stored on the order model, which is
                                // the object handed to PaymentInfo in onCreate or onNewIntent.
                                mPayPrepareInfo.setFee(MoneyUtil.toString(calcFeeResultDTO.feeFens));
                                // 服务端返回的实际支付金额赋值给这个场景的支付模型
                                mPayPrepareInfo.setRealPayAmount(MoneyUtil.toString(calcFeeResultDTO.payableFens));
                                payable_amount_tv.setText(MoneyUtil.toString(calcFeeResultDTO.payableFens));
                                // Type null or 0 shows fee-free text; type 1 says the amount
                                // includes the fee; any other type shows the fee alone, all
                                // formatted from feeFens.
                                if (calcFeeResultDTO.type == null || calcFeeResultDTO.type == 0) {
                                    fee_tip_tv.setText("免手续费");
                                } else if (calcFeeResultDTO.type == 1) {
                                    fee_tip_tv.setText(StringUtils.format("含手续费%s元", MoneyUtil.toString(calcFeeResultDTO.feeFens)));
                                } else {
                                    fee_tip_tv.setText(StringUtils.format("手续费%s元", MoneyUtil.toString(calcFeeResultDTO.feeFens)));
                                }
                                // Submit is re-enabled only by a successful reply to the latest
                                // request.
                                tv_submit.setEnabled(true);

                                // 手续费更新完毕之后（意味着应付数字更新了），发送支付金额给adapter以便动态更新界面
                                adapter.setPayAmount(calcFeeResultDTO.payableFens);
                            }
                        }

                        @Override
                        public void onFailure(Call<StdResponse<CalcFeeResultDTO>> call, Throwable t) {
                            // A failure for a replaced request neither toasts nor disables submit.
                            if (requestSeq != mFeeRequestSeq) {
                                return;
                            }
                            NetworkToastUtil.showMessage(t, "网路异常,获取手续费失败");
                            tv_submit.setEnabled(false);
                        }
                    });
        }
    }


    @Override
    public void onClick(View v) {
        int vid = v.getId();
        // Clicks that come too soon after a previous click on the view are ignored.
        if (!CommonUtils.isFastDoubleClick(v)) {
            if (vid == R.id.tv_submit) {
                // 保存当前选中的支付渠道
                adapter.saveCurrentSelection();
                payProcess();
            } else if (vid == R.id.iv_cancel) {
                onBackPressed();
            } else if (vid == R.id.tv_agreement) {
                WebViewActivity.start(this, Constant.URL_CHARGE_AGREEMENT);
            }
        }
    }

    /**
     * With no selection, or an index id other than 1 to 6, nothing happens.
     */
    private void payProcess() {
        PayMethodInfo selectMethod = adapter.getSelectedPayMethod();

        if (selectMethod != null) {
            long payId = selectMethod.getIndexId();
            if (6L == payId) {  //账户支付
                // Records in preferences that this payment is a wallet payment before the password
                // step.
                SharedPreferencesUtils.setParam(this, "KEY_WALLET_ENTRANCE_AND_PAY", "WALLET_PAY");
                checkAndInputPassword();
            } else if (5L == payId) {
                // Uses the order amount from the PaymentInfo singleton, not the fee-adjusted
                // payable amount.
                PayOrRechargeActivity.start(this, MoneyUtil.toCent(PaymentInfo.getInstance().getPayPrepareInfo().getMoney_amount()), false, mRouterRequestCode);
            } else if (2L == payId) {
                // Passes an empty password; only the wallet path passes a real one.
                PayUtils.mobilePay(this, "", selectMethod, mRouterRequestCode);
            } else if (3L == payId ||
                    4L == payId) {
                PayUtils.mobilePay(this, "", selectMethod, mRouterRequestCode);
            } else if (1L == payId) {  //支付宝
                PayUtils.mobilePay(this, "", selectMethod, mRouterRequestCode);
            }
        }
    }

    /**
     * Routes to the pay dialog when a password exists and to password setup otherwise; a failed
     * check only shows a toast.
     */
    private void checkAndInputPassword() {
        PayUtils.checkHasPassword(new OnResultListener<Boolean>() {
            @Override
            public void onSuccess(Boolean hasPassword) {
                if (hasPassword) {
                    showWalletPayDialog();
                } else {
                    showPayPassWordSetDialog();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                ToastUtil.show("网络异常");
            }
        });
    }

    /**
     * EventBus handler: 100 opens password setup, 101 dismisses the open pay dialog, 102 opens the
     * wallet pay dialog; other codes are ignored.
     */
    public void onEvent(Message msg) {
        if (msg.what == 100) {  //显示设置支付密码Dialog
            showPayPassWordSetDialog();
        } else if (msg.what == 101) {  //关闭支付Dialog
            if (null != payDialog && payDialog.isShowing()) {
                payDialog.dismiss();
            }
        } else if (msg.what == 102) {  //显示账户支付Dialog
            showWalletPayDialog();
        }
    }


    private void showPayPassWordSetDialog() {
        // After a password is set, the wallet pay dialog opens; a failed setup does nothing.
        PasswordHelper.showSetPassWord(root, new PasswordHelper.OnResultListener() {
            @Override
            public void onSuccess() {
                showWalletPayDialog();
            }

            @Override
            public void onFailed() {
            }
        });
    }

    /**
     * Most recent wallet pay dialog, kept so event 101 can dismiss it.
     */
    MyDialog payDialog;

    /**
     * Returns unless the wallet method (index id 6) is selected, so event 102 does nothing for
     * other methods. Each call creates a new dialog showing the order amount, not the fee-adjusted
     * one.
     */
    public void showWalletPayDialog() {
        final PayMethodInfo chargeMethod = adapter.getSelectedPayMethod();
        if (chargeMethod == null || chargeMethod.getIndexId() != 6L) {
            return;
        }

        payDialog = new MyDialog(this, R.style.Alphadialog);

        payDialog.showCommonPayDialog(this, MyDialog.PayDialogType.WALLET_PAY, "" + mPayPrepareInfo.getMoney_amount());
        payDialog.setOnPayPasswordListener(new PayPasswordListener() {
            @Override
            public void onVerifyPasswordSuccess(String pwd) {
                // Pays with the verified password and the method that was selected when the dialog
                // opened.
                PayUtils.mobilePay(PayActivity.this, pwd, chargeMethod, mRouterRequestCode);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Closes with a fade-in and top-down exit animation, then reports the cancel with the
        // router request code.
        finish();
        if (Build.VERSION.SDK_INT >= 5) {
            overridePendingTransition(android.R.anim.fade_in, R.anim.out_top_down);
        }

        PaymentInfo.getInstance().notifyAllPaymentIsCanceled(mRouterRequestCode);
    }

    /**
     * Reads the PaymentInfo extra and closes this screen only for purpose 1, the purpose set in
     * onCreate and onNewIntent.
     */
    private final BroadcastReceiver mPayResultBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PaymentInfo paymentInfo = (PaymentInfo) intent.getSerializableExtra("sdk.wallet.pay.info");
            if (paymentInfo.getPurpose() == 1) {
                // 关掉当前的界面
                finish();
            }
        }
    };
}
