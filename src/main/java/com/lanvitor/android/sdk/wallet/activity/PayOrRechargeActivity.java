/*
 * Runs a quick-pay screen that either recharges the wallet or pays a prepared order with a bound
 * bank card. In recharge mode onCreate first creates a server order, and its outOrderNo later
 * feeds both the recharge and the result lookup. In pay mode the amount comes from the PaymentInfo
 * singleton. Tapping a valid card checks its authority flag, which leads either to
 * QuickPayCheckPhoneActivity or to the pay-password dialog, and a verified password starts the
 * recharge or the order payment. mLaunchedActivity records which child screen was opened so
 * onResume can react, and each successful response opens QuickPayResultActivity and closes this
 * screen.
 */
package com.lanvitor.android.sdk.wallet.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvitor.android.sdk.wallet.R;
import com.lanvitor.android.sdk.wallet.WalletSdk;
import com.lanvitor.android.sdk.wallet.adapter.BoundedBankCardAdapter;
import com.lanvitor.android.sdk.wallet.api.AbsCallback;
import com.lanvitor.android.sdk.wallet.api.model.PayPrepareInfo;
import com.lanvitor.android.sdk.wallet.api.model.PaymentInfo;
import com.lanvitor.android.sdk.wallet.dialogs.ConfirmDialog;
import com.lanvitor.android.sdk.wallet.dialogs.LoadingDialog;
import com.lanvitor.android.sdk.wallet.dialogs.MyDialog;
import com.lanvitor.android.sdk.wallet.dialogs.PayPasswordListener;
import com.lanvitor.android.sdk.wallet.model_helper.OnResultListener;
import com.lanvitor.android.sdk.wallet.model_helper.items.BankCardInfo;
import com.lanvitor.android.sdk.wallet.network.ServiceAccessor;
import com.lanvitor.android.sdk.wallet.network.request_data.RechargeUseQuickPayRequestData;
import com.lanvitor.android.sdk.wallet.network.response_data.AuditInfo;
import com.lanvitor.android.sdk.wallet.network.response_data.BankCardListWithChannelDTO;
import com.lanvitor.android.sdk.wallet.network.response_data.CheckIsBankCardAuthorityDTO;
import com.lanvitor.android.sdk.wallet.network.response_data.OrderDTO;
import com.lanvitor.android.sdk.wallet.network.response_data.QuickPayResultData;
import com.lanvitor.android.sdk.wallet.network.response_data.ThirdPartyPaymentResultDTO;
import com.lanvitor.android.sdk.wallet.utils.MoneyUtil;
import com.lanvitor.android.sdk.wallet.utils.NetworkToastUtil;
import com.lanvitor.android.sdk.wallet.utils.PasswordHelper;
import com.lanvitor.android.sdk.wallet.utils.PayUtils;
import com.lanvitor.android.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.ext.bean.StdResponse;

/**
 * 快捷支付
 */
public class PayOrRechargeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra keys written by start and read back by processIntent and initRouterRequestCode.
     */
    private static final String KEY_AMOUNT = "key_amount";
    private static final String KEY_IS_RECHARGE = "key_is_recharge";

    private TextView tv_amount;
    private BoundedBankCardAdapter adapter;
    //选中的银行卡
    private BankCardListWithChannelDTO.BankCardDTO mLastBankCardWithChannel;
    /**
     * Amount in cents. It comes from the intent in recharge mode and is recomputed from
     * PayPrepareInfo in initView in pay mode. It is sent in string form to the card list request
     * and to QuickPayAddBankCardActivity, and as cents in the recharge request.
     */
    private long mAmountInCents;
    /**
     * Order number returned by createRechargeOrder. It is only set in recharge mode and is reused
     * by startRecharge and by startQueryResult for the retry lookup.
     */
    private String outOrderNo;
    private LoadingDialog mLoadingDialog;

    /**
     * Marker set just before a child screen is opened. onResume reads it to decide whether to
     * reload the card list or re-check the stored card, then clears it.
     */
    private Class<? extends Activity> mLaunchedActivity = null;

    /**
     * Root view, passed to PasswordHelper.showSetPassWord as the anchor for the set-password UI.
     */
    private View root;

    private static final String KEY_REQUEST_CODE = "request_code";
    /**
     * Null when the launching intent carried no request code, so an absent code stays distinct
     * from an explicit 0. It is forwarded to PayUtils.payForOrderUseQuickPay.
     */
    private Integer mRouterRequestCode;
    private boolean mIsRecharge;


    /**
     * For example, start(ctx, 5000, true, null) stores amount 5000 and recharge true but writes no
     * request code, so initRouterRequestCode later sets mRouterRequestCode to null.
     */
    public static void start(Context context, long amountInCents, boolean isRecharge, Integer routerRequestCode) {
        Intent intent = new Intent(context, PayOrRechargeActivity.class);
        intent.putExtra(KEY_AMOUNT, amountInCents);
        intent.putExtra(KEY_IS_RECHARGE, isRecharge);

        if (routerRequestCode != null) {
            intent.putExtra(KEY_REQUEST_CODE, routerRequestCode);
        }

        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context such as the application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    private void initRouterRequestCode(Intent intent) {
        if (intent.hasExtra(KEY_REQUEST_CODE)) {
            // The hasExtra check is what lets a missing code become null; getIntExtra alone would
            // return the default 0.
            mRouterRequestCode = intent.getIntExtra(KEY_REQUEST_CODE, 0);
        } else {
            mRouterRequestCode = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.walletsdk_activity_pay_or_recharge);

        root = findViewById(R.id.root);

        // processIntent must run before initView and requestCreateOrder because both of them
        // branch on mIsRecharge read from the intent.
        processIntent(getIntent());
        // initView creates mLoadingDialog, and requestCreateOrder shows it right away, so this
        // call has to come before the order request.
        initView();
        requestCreateOrder();
        requestBounderCardList();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the amount, mode and request code fields are refreshed here; the title, amount text
        // and list set up in initView are not rebuilt.
        processIntent(intent);
    }

    private void processIntent(Intent intent) {
        // Missing extras default to an amount of 0 and to recharge mode.
        mAmountInCents = intent.getLongExtra(KEY_AMOUNT, 0);
        mIsRecharge = intent.getBooleanExtra(KEY_IS_RECHARGE, true);

        initRouterRequestCode(intent);
    }

    private void requestCreateOrder() {
        //创建充值订单
        if (mIsRecharge) {
            mLoadingDialog.show();
            ServiceAccessor.getWalletSpayService()
                    .createRechargeOrder()
                    .enqueue(new AbsCallback<OrderDTO>() {
                        @Override
                        public void onResponse(Call<StdResponse<OrderDTO>> call, Response<StdResponse<OrderDTO>> response) {
                            super.onResponse(call, response);
                            mLoadingDialog.dismiss();
                            // An empty body returns with no order number and leaves the screen
                            // open.
                            if (response.body() == null) return;
                            OrderDTO orderDTO = response.body().getData();
                            outOrderNo = orderDTO.outOrderNo;
                            // A response without an order number goes through the failure path
                            // with a null throwable, which shows the order-creation toast and
                            // closes the screen.
                            if (TextUtils.isEmpty(outOrderNo)) {
                                onFailure(call, null);
                            }
                        }

                        @Override
                        public void onFailure(Call<StdResponse<OrderDTO>> call, Throwable t) {
                            mLoadingDialog.dismiss();
                            NetworkToastUtil.showMessage(t, "创建订单失败，请重试");
                            finish();
                        }
                    });
        }
    }

    private void initView() {
        mLoadingDialog = new LoadingDialog(this);

        TextView title = (TextView) findViewById(R.id.title);
        tv_amount = (TextView) findViewById(R.id.tv_amount);

        findViewById(R.id.iv_cancel).setOnClickListener(this);

        // In recharge mode the shown amount is formatted from the intent's cents. In pay mode
        // mAmountInCents is replaced by the prepared order's real pay amount converted to cents,
        // and the raw amount value is shown. This happens before requestBounderCardList uses the
        // amount.
        if (mIsRecharge) {
            title.setText("充值");
            tv_amount.setText(MoneyUtil.toString(mAmountInCents));
        } else {
            title.setText("快捷支付");
            PaymentInfo paymentInfo = PaymentInfo.getInstance();
            PayPrepareInfo payPrepareInfo = paymentInfo.getPayPrepareInfo();
            mAmountInCents = MoneyUtil.toCent(payPrepareInfo.getRealPayAmount());
            tv_amount.setText(String.valueOf(payPrepareInfo.getRealPayAmount()));
        }

        ListView bounded_bank_listv = (ListView) findViewById(R.id.bank_cards_lv);
        adapter = new BoundedBankCardAdapter();
        bounded_bank_listv.setAdapter(adapter);

        adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BankCardListWithChannelDTO.BankCardDTO bankCardWithChannel = adapter.getItem(position);
                // Taps on cards marked invalid are ignored, and the current selection is kept.
                if (!bankCardWithChannel.is_valid) {
                    return;
                }

                checkBankCardAuthority(bankCardWithChannel);
            }
        });

        // Adding a card first fetches real-name status. Authenticated users go to
        // QuickPayAddBankCardActivity with the amount, others go to BindBankcardAuthActivity, and
        // a null audit payload does nothing.
        findViewById(R.id.add_bank_card_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //先获取认证信息，是否已经认证了实名认证信息
                //如果没有认证，则提示去实名认证
                //如果已经认证，则再去界面绑卡
                ServiceAccessor.getWalletSpayService()
                        .getAuditInfo()
                        .enqueue(new AbsCallback<AuditInfo>() {
                            @Override
                            public void onResponse(Call<StdResponse<AuditInfo>> call, Response<StdResponse<AuditInfo>> response) {
                                super.onResponse(call, response);
                                AuditInfo realNameInfoDTO = response.body() == null ? null : response.body().getData();
                                if (realNameInfoDTO != null) {
                                    if (realNameInfoDTO.isAuthenticated()) {
                                        // Records AddBankCardActivity as the marker so that, once
                                        // the add-card screen returns, onResume clears the
                                        // selected card and reloads the list.
                                        mLaunchedActivity = AddBankCardActivity.class;
                                        QuickPayAddBankCardActivity.start(PayOrRechargeActivity.this, MoneyUtil.toString(mAmountInCents));
                                    } else {
                                        startActivity(new Intent(getApplicationContext(), BindBankcardAuthActivity.class));
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<StdResponse<AuditInfo>> call, Throwable t) {
                                // A failure shows a toast with an empty fallback text and keeps
                                // this screen open.
                                NetworkToastUtil.showMessage(t, "");
                            }
                        });
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause means onEvent only receives messages while
        // this screen is in the foreground.
        EventBus.getDefault().register(this);

        // After adding a card, the old selection is dropped and the list is fetched again. After
        // the phone check, checkBankCardAuthority(null) re-checks the stored card.
        if (mLaunchedActivity == AddBankCardActivity.class) {
            mLastBankCardWithChannel = null;
            requestBounderCardList();
        } else if (mLaunchedActivity == QuickPayCheckPhoneActivity.class) {
            checkBankCardAuthority(null);
        }

        // Cleared so that a later resume, for example after a dialog or the home screen, does not
        // repeat the refresh.
        mLaunchedActivity = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    //handle EventBus.
    //===========================================================================================
    public void onEvent(Message message) {
        // A Message whose what equals 102 opens the password dialog for the last selected card.
        if (message.what == 102) {//弹出支付密码输入框
            showInputPasswordDialog(mLastBankCardWithChannel);
        }
    }

    //===========================================================================================

    @Override
    public void onClick(View v) {
        int vid = v.getId();

        if (vid == R.id.iv_cancel) {
            finish();
        }
    }

    //===========================================================================================

    private void requestBounderCardList() {
        // The amount goes with the request, so the returned cards and channels match this amount.
        // The adapter is only updated when the payload is non-null.
        ServiceAccessor.getWalletSpayService()
                .getBankCardsWithChannel(MoneyUtil.toString(mAmountInCents))
                .enqueue(new AbsCallback<BankCardListWithChannelDTO>() {
                    @Override
                    public void onResponse(Call<StdResponse<BankCardListWithChannelDTO>> call, Response<StdResponse<BankCardListWithChannelDTO>> response) {
                        super.onResponse(call, response);
                        BankCardListWithChannelDTO bankCardListWithChannelDTO = response.body() == null ? null : response.body().getData();
                        if (bankCardListWithChannelDTO != null) {
                            adapter.updateList(bankCardListWithChannelDTO.bankcards);
                        }
                    }

                    @Override
                    public void onFailure(Call<StdResponse<BankCardListWithChannelDTO>> call, Throwable t) {
                        NetworkToastUtil.showMessage(t, "网络异常，查询列表失败");
                        //关闭这个页面
                        finish();
                    }
                });
    }


    //检查银行卡鉴权
    private void checkBankCardAuthority(@Nullable final BankCardListWithChannelDTO.BankCardDTO bankCardWithChannel) {

        //前面链式载入的是没有带bankCardWithChannel
        //只有第一次带了bankCardWithChannel
        if (bankCardWithChannel != null) {
            // A non-null card comes from a fresh tap and replaces the stored selection. Null
            // means: re-check the stored card after returning from the phone check.
            mLastBankCardWithChannel = bankCardWithChannel;
        }

        // With nothing selected no request is made, for example right after the list was reloaded
        // following an added card.
        if (mLastBankCardWithChannel == null) {
            return;
        }

        ServiceAccessor.getWalletSpayService()
                .checkIsBankCardAuthority(mLastBankCardWithChannel.bankcardId, mLastBankCardWithChannel.channel)
                .enqueue(new AbsCallback<CheckIsBankCardAuthorityDTO>() {
                    @Override
                    public void onResponse(Call<StdResponse<CheckIsBankCardAuthorityDTO>> call,
                                           Response<StdResponse<CheckIsBankCardAuthorityDTO>> response) {
                        super.onResponse(call, response);
                        // An empty body stops the flow without a message.
                        if (response.body() == null) return;
                        CheckIsBankCardAuthorityDTO checkIsBankCardAuthorityDTO = response.body().getData();

                        // A true flag on a tap opens the phone check for that card and sets the
                        // marker, so onResume later repeats this check with null. A true flag on
                        // such a null re-check does nothing further. A false flag goes straight to
                        // the password step.
                        if (checkIsBankCardAuthorityDTO.authorityFlg) {

                            if (bankCardWithChannel != null) {
                                mLaunchedActivity = QuickPayCheckPhoneActivity.class;
                                QuickPayCheckPhoneActivity.start(
                                        PayOrRechargeActivity.this,
                                        bankCardWithChannel.bank_name,
                                        bankCardWithChannel.bankcardId,
                                        bankCardWithChannel.bank_num,
                                        bankCardWithChannel.channel, false);
                            }
                        } else {
                            checkAndInputPassword();
                        }
                    }

                    @Override
                    public void onFailure(Call<StdResponse<CheckIsBankCardAuthorityDTO>> call, Throwable t) {
                        NetworkToastUtil.showMessage(t, "检查鉴权失败");
                    }
                });
    }

    /**
     * 检测是否已经设置了支付密码,如果没有设置,那么直接跳转去设置,如果设置了,那就验证密码
     */
    private void checkAndInputPassword() {
        // Both branches end in showInputPasswordDialog for mLastBankCardWithChannel. If setting a
        // password fails, the user stays on the card list with no message.
        PayUtils.checkHasPassword(new OnResultListener<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                if (data) {
                    showInputPasswordDialog(mLastBankCardWithChannel);
                } else {//否则弹出设置密码页
                    PasswordHelper.showSetPassWord(root, new PasswordHelper.OnResultListener() {
                        @Override
                        public void onSuccess() {
                            showInputPasswordDialog(mLastBankCardWithChannel);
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
     * The dialog passes back the verified password. Recharge mode sends it with the card given
     * here. Pay mode passes it to PayUtils.payForOrderUseQuickPay with mLastBankCardWithChannel
     * and the router request code.
     */
    private void showInputPasswordDialog(final BankCardListWithChannelDTO.BankCardDTO bankCardWithChannel) {
        //弹出支付键盘，输入支付密码
        MyDialog payDialog = new MyDialog(PayOrRechargeActivity.this, R.style.Alphadialog);

        payDialog.setOnPayPasswordListener(new PayPasswordListener() {

            @Override
            public void onVerifyPasswordSuccess(String pwd) {
                if (mIsRecharge) {

                    startRecharge(pwd, bankCardWithChannel);

                } else {
                    // On a response the result fields go to QuickPayResultActivity and this screen
                    // finishes. On failure only a toast appears and the screen stays open.
                    PayUtils.payForOrderUseQuickPay(PayOrRechargeActivity.this,
                            pwd,
                            new BankCardInfo(mLastBankCardWithChannel),
                            mRouterRequestCode,
                            new AbsCallback<ThirdPartyPaymentResultDTO>() {
                                @Override
                                public void onResponse(Call<StdResponse<ThirdPartyPaymentResultDTO>> call,
                                                       Response<StdResponse<ThirdPartyPaymentResultDTO>> response) {
                                    super.onResponse(call, response);
                                    QuickPayResultData resultData = new QuickPayResultData(response.body().getData());
                                    QuickPayResultActivity.start(PayOrRechargeActivity.this, resultData.getResultCode(), resultData.getRetMsg(),
                                            resultData.getErrMsg(), resultData.getRealAmount(),
                                            bankCardWithChannel.bank_name,
                                            resultData.getSeqNo(), resultData.getTradeTime()
                                    );
                                    finish();
                                }

                                @Override
                                public void onFailure(Call<StdResponse<ThirdPartyPaymentResultDTO>> call, Throwable t) {
                                    NetworkToastUtil.showMessage(t, "支付失败");
                                }
                            });
                }
            }
        });
        // The dialog shows the text of tv_amount, so it matches the amount initView displayed.
        payDialog.showCommonPayDialog(this, MyDialog.PayDialogType.NO_EXTRA_TIP, tv_amount.getText().toString());
    }

    private void startRecharge(final String pwd, final BankCardListWithChannelDTO.BankCardDTO bankCardWithChannel) {
        // The request carries the cents, the configured business code, the password, outOrderNo
        // from requestCreateOrder and the chosen card. An empty body only dismisses the loading
        // dialog.
        mLoadingDialog.show();
        ServiceAccessor.getWalletSpayService()
                .recharge(
                        new RechargeUseQuickPayRequestData(
                                mAmountInCents,
                                WalletSdk.getConfig().getBusinessCode(),
                                pwd,
                                outOrderNo,
                                new BankCardInfo(bankCardWithChannel)))
                .enqueue(new AbsCallback<QuickPayResultData>() {
                    @Override
                    public void onResponse(Call<StdResponse<QuickPayResultData>> call, Response<StdResponse<QuickPayResultData>> response) {
                        super.onResponse(call, response);
                        mLoadingDialog.dismiss();
                        if (response.body() == null) return;
                        handlePayResult(response.body().getData(), bankCardWithChannel);
                    }

                    @Override
                    public void onFailure(Call<StdResponse<QuickPayResultData>> call, Throwable t) {
                        mLoadingDialog.dismiss();
                        // After a network failure the outcome is unknown, so the user is offered a
                        // lookup of the result rather than a new recharge.
                        showNetworkErrorConfirmDialog(pwd, bankCardWithChannel);
                    }
                });
    }

    /**
     * The retry path looks up the bill by outOrderNo instead of sending the recharge again, so
     * retrying submits no second recharge request. A failed lookup reopens the same dialog, which
     * allows repeated retries.
     */
    private void startQueryResult(final String pwd, final BankCardListWithChannelDTO.BankCardDTO bankCardWithChannel) {
        mLoadingDialog.show();
        ServiceAccessor.getWalletSpayService()
                .billQueryOne(outOrderNo)
                .enqueue(new AbsCallback<QuickPayResultData>() {
                    @Override
                    public void onResponse(Call<StdResponse<QuickPayResultData>> call, Response<StdResponse<QuickPayResultData>> response) {
                        super.onResponse(call, response);
                        mLoadingDialog.dismiss();
                        if (response.body() == null) return;
                        handlePayResult(response.body().getData(), bankCardWithChannel);
                    }

                    @Override
                    public void onFailure(Call<StdResponse<QuickPayResultData>> call, Throwable t) {
                        mLoadingDialog.dismiss();
                        showNetworkErrorConfirmDialog(pwd, bankCardWithChannel);
                    }
                });
    }

    private void showNetworkErrorConfirmDialog(final String pwd, final BankCardListWithChannelDTO.BankCardDTO bankCardWithChannel) {
        final ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.setMessage("网络连接中断，暂时无法获取付款结果，您可至订单页、明细页查看付款，或重试交易");
        // Back only closes the dialog and keeps this screen open. Retry runs startQueryResult with
        // the same password and card.
        confirmDialog.setLeftButton(R.string.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.setRightButton("重试", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
                startQueryResult(pwd, bankCardWithChannel);
            }
        });
        confirmDialog.show();
    }

    /**
     * Shared by the recharge response and the query response. The result screen gets the result
     * code, messages, amount, sequence number and trade time, plus the card's bank name, and then
     * this screen finishes.
     */
    private void handlePayResult(QuickPayResultData quickPayResultData, BankCardListWithChannelDTO.BankCardDTO bankCardWithChannel) {

        QuickPayResultActivity.start(this, quickPayResultData.getResultCode(), quickPayResultData.getRetMsg(),
                quickPayResultData.getErrMsg(), quickPayResultData.getRealAmount(),
                bankCardWithChannel.bank_name,
                quickPayResultData.getSeqNo(), quickPayResultData.getTradeTime());

        finish();
    }

}
