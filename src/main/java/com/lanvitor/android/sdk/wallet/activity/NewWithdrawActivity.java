/*
 * Drives a withdrawal screen. On creation it reads intent extras and then fires four independent
 * asynchronous requests: the enterprise flag through the router, the bound bank cards, the
 * withdrawal copy with its arrival options, and whether a pay password exists. Their callbacks
 * fill the shared fields bankCard, wdCopyWriter, mArriveTimeCWs and mWalletBalance in whatever
 * order they return. Typing an amount schedules a delayed fee check on a shared static Handler,
 * and its result decides which arrival ways and whether submit are enabled. Submitting either
 * reuses a password carried in the SupportBank extra or opens a password dialog, then posts the
 * withdrawal; on success it finishes this screen and opens a confirmation screen. The nested
 * adapter draws the arrival-way list from mArriveTimeCWs and writes the user's choice back into
 * the activity's fields.
 */
package com.lanvitor.android.sdk.wallet.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.wallet.R;
import com.lanvitor.android.sdk.wallet.WalletSdk;
import com.lanvitor.android.sdk.wallet.api.AbsCallback;
import com.lanvitor.android.sdk.wallet.api.AbstractRestClient;
import com.lanvitor.android.sdk.wallet.api.Constant;
import com.lanvitor.android.sdk.wallet.api.MobilePayResClient;
import com.lanvitor.android.sdk.wallet.api.Response;
import com.lanvitor.android.sdk.wallet.api.model.BankCard;
import com.lanvitor.android.sdk.wallet.api.model.ListResult;
import com.lanvitor.android.sdk.wallet.api.model.SupportBank;
import com.lanvitor.android.sdk.wallet.api.model.WithdrawCopyWriter;
import com.lanvitor.android.sdk.wallet.api.model.WithdrawCopyWriter.ArriveTimeCW;
import com.lanvitor.android.sdk.wallet.api.model.WithdrawFee;
import com.lanvitor.android.sdk.wallet.dialogs.LoadingPayDialog;
import com.lanvitor.android.sdk.wallet.dialogs.MyDialog;
import com.lanvitor.android.sdk.wallet.dialogs.PayPasswordListener;
import com.lanvitor.android.sdk.wallet.model_helper.OnResultListener;
import com.lanvitor.android.sdk.wallet.network.ServiceAccessor;
import com.lanvitor.android.sdk.wallet.network.response_data.WithdrawResultDTO;
import com.lanvitor.android.sdk.wallet.utils.BuryUtil;
import com.lanvitor.android.sdk.wallet.utils.CommonUtils;
import com.lanvitor.android.sdk.wallet.utils.ImageUtil;
import com.lanvitor.android.sdk.wallet.utils.MoneyUtil;
import com.lanvitor.android.sdk.wallet.utils.NetworkToastUtil;
import com.lanvitor.android.sdk.wallet.utils.PasswordHelper;
import com.lanvitor.android.sdk.wallet.utils.PayUtils;
import com.lanvitor.android.sdk.wallet.utils.StringUtils;
import com.lanvitor.android.sdk.wallet.widgets.BusinessAccountCard;
import com.lanvitor.android.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.ext.bean.StdResponse;

public class NewWithdrawActivity extends BaseActivity {
    public static final String KEY_AVAILABLE_EARNEST_MONEY_AMOUNT = "AVAILABLE_EARNEST_MONEY_AMOUNT";
    public static final String KEY_FROM_BANK_CARD = "FROM_BANK_CARD";
    public static final String KEY_IS_EARNEST_MONEY = "IS_EARNEST_MONEY";
    public static final String KEY_EXTENSION = "KEY_EXTENSION";
    public static final String KEY_BANK_CARD = "BANK_CARD";
    public static final String KEY_BUSINESS_CODE = "BUSINESS_CODE";
    /**
     * Request code for the bank card chooser; onActivityResult matches it to take the chosen card
     * from the KEY_BANK_CARD extra.
     */
    private static final int REQUEST_CODE_CHOOSE_BANK_CARD = 0x65;
    /**
     * Used both as the request code of the confirmation screen and as the Message.what value that
     * onEvent answers by reopening the password dialog.
     */
    private static final int REQUEST_CODE_CONFIRM = 0x66;
    /**
     * Arrival code types sent to the server; T1 is the default choice and the fallback whenever
     * T0/D0 are switched off or no type is set.
     */
    public static final String D0 = "D0";
    public static final String T1 = "T1";
    public static final String T0 = "T0";
    /**
     * Static, so one Handler is shared by every instance; it binds to the Looper of the thread
     * that first initializes this class, and removeCallbacks only drops the exact Runnable
     * instance passed to it.
     */
    private static final Handler HANDLER = new Handler();
    protected View tv_submit;
    protected View et_amount_clear;
    /**
     * Reads mArriveTimeCWs and mChosenCodeType of the enclosing activity directly instead of
     * holding its own copy.
     */
    ChooseArriveWayAdapter mChooseArriveWayAdapter;
    RecyclerView rv_choose_arrive_way;
    /**
     * Starts as an empty mutable list so the adapter can report zero items before the copy request
     * returns; it is later replaced by an unmodifiable view whose elements are still changed
     * through setEnable.
     */
    List<ArriveTimeCW> mArriveTimeCWs = new ArrayList<>();
    /**
     * 提现类型
     */
    protected String mChosenCodeType = T1;
    protected ImageView iv_bank_ic;
    protected TextView tv_important_info;
    protected ViewGroup mChooseArriveTypeArea;
    protected TextView tv_bank_name;
    protected TextView tv_bank_num;
    protected EditText et_amount;
    /**
     * 账户余额
     */
    private long mWalletBalance;
    /**
     * Stays null until the withdrawal info request succeeds, which is why every reader checks it
     * first.
     */
    private WithdrawCopyWriter wdCopyWriter;
    /**
     * 提现参数
     */
    private WithdrawFee withdrawFee;
    /**
     * 默认提现到企业户头
     */
    private boolean isEnterpriseUser;
    /**
     * Set by the bound-card request and replaced by the chooser result; when it is null, no fee
     * check runs and submit does nothing.
     */
    private BankCard bankCard;//当前显示银行卡
    /**
     * Set when the last fee check failed; an arrival-way tap then re-runs the check instead of
     * only revalidating the form.
     */
    private boolean networkError = false;
    /**
     * 企业账户卡片
     */
    private BusinessAccountCard businessAccountCard;
    /**
     * 个人银行卡 view container
     */
    private View personalCardContainer;
    /**
     * Together with isEarnestMoney, a non-empty value fixes the balance cap at start and stops
     * updateHint from overwriting it.
     */
    private String availableEarnestMoney = "";//保证金可提余额
    private TextView bankLimitTv;
    private View mAddCard;
    private TextView mOnlyArriveNextDayDetailTv;
    /**
     * 是否需要提现到保证金账户
     */
    private boolean isEarnestMoney;
    private String withdrawExtensionInfo;
    private SupportBank mSupportBank;
    private String mBusinessCode;
    /**
     * Kept as one instance so each reschedule can cancel the pending run first, leaving at most
     * one queued fee check.
     */
    private Runnable mCheckAmountRunnable = new Runnable() {
        @Override
        public void run() {
            startCheckAmount();
        }
    };
    /**
     * Ignores rapid repeat taps; cancel closes with a slide animation, either card container opens
     * the chooser, and the clear button empties the amount.
     */
    protected View.OnClickListener onViewClicked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!CommonUtils.isFastDoubleClick(v)) {
                int viewId = v.getId();
                if (viewId == R.id.iv_cancel) {
                    CommonUtils.finishActivityWithAnim(NewWithdrawActivity.this,
                            R.anim.slide_right_out);
                } else if (viewId == R.id.rl_my_bank_card || viewId == R.id.business_account_card_container) {
                    Intent intent = new Intent(NewWithdrawActivity.this, ChooseBankCardForWithdrawActivity.class);
                    // The server flag isShowBCard wins when present; otherwise the value from the
                    // router call is passed, which is false if that call has not answered yet.
                    intent.putExtra("IS_ENTERPRISE_USER", wdCopyWriter != null && wdCopyWriter.isShowBCard() != null ?
                            wdCopyWriter.isShowBCard() : isEnterpriseUser);
                    startActivityForResult(intent, REQUEST_CODE_CHOOSE_BANK_CARD);
                } else if (viewId == R.id.et_amount_clear) {
                    et_amount.setText("");
                }
            }
        }
    };
    /**
     * Opens the withdrawal rules or the agreement page in a web view and records a tracking event
     * for each.
     */
    protected View.OnClickListener onShowH5Page = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!CommonUtils.isFastDoubleClick(v)) {
                int viewId = v.getId();
                if (viewId == R.id.iv_withdraw_info) {
                    WebViewActivity.start(NewWithdrawActivity.this, Constant.getWithdrawRuleUrl());
                    BuryUtil.addBury("DSC_WALLET_BILL_ROLL_OUT_RULE");
                } else if (viewId == R.id.tv_agreement) {
                    WebViewActivity.start(NewWithdrawActivity.this, Constant.URL_CHARGE_AGREEMENT);
                    BuryUtil.addBury("DSC_WALLET_BILL_ROLL_OUT_AGREEMENT");
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound before the extras are read because initView and the earnest-money hint
        // both write to et_amount.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.walletsdk_activity_new_withdraw);
        findViews();
        // Registration is required for onEvent to receive Message events and is undone in
        // onDestroy.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        isEarnestMoney = intent.getBooleanExtra(KEY_IS_EARNEST_MONEY, false);
        withdrawExtensionInfo = intent.getStringExtra(KEY_EXTENSION);
        mBusinessCode = intent.getStringExtra(KEY_BUSINESS_CODE);
        // An empty or missing business code falls back to the one in the SDK config.
        if (TextUtils.isEmpty(mBusinessCode)) {
            mBusinessCode = WalletSdk.getConfig().getBusinessCode();
        }
        availableEarnestMoney = intent.getStringExtra(KEY_AVAILABLE_EARNEST_MONEY_AMOUNT);
        // When this extra reports that a pay password was already entered, submit skips the dialog
        // and withdraws with its stored password.
        mSupportBank = (SupportBank) getIntent().getSerializableExtra("SUPPORT_SELECT_BANK_CARD");
        initView();
        // In earnest-money mode the cap and hint come straight from the extra, so a value of 12.50
        // shows the hint 可转出余额12.50元.
        if (isEarnestMoney && !TextUtils.isEmpty(availableEarnestMoney)) {
            mWalletBalance = MoneyUtil.toCent(availableEarnestMoney);
            et_amount.setHint(String.format("可转出余额%s元", availableEarnestMoney));
        }
        // The four calls run without waiting for each other, so every callback must cope with
        // fields the others have not filled yet.
        startIsEnterprise();
        startGetBoundBankCards();
        startGetWithdrawInfo();
        checkHasPassword();
    }

    /**
     * Stores the router's isEnterprise result; it is read only as the fallback flag passed to the
     * card chooser.
     */
    private void startIsEnterprise() {
        IntellijCall call = IntellijCall.create("myWallet", "isEnterprise");
        call.call(new com.lanvitor.android.router.core.Callback() {
            @Override
            public void onResult(Map<String, Object> resultMap) {
                isEnterpriseUser = (Boolean) resultMap.get("isEnterprise");
            }
        });
    }

    /**
     * Applies only outside a fixed earnest-money cap: it converts the shown amount back to cents
     * as the new cap, updates the hint, and refreshes the bottom text for the current type.
     */
    private void updateHint(String newData) {
        if (!isEarnestMoney || TextUtils.isEmpty(availableEarnestMoney)) {
            mWalletBalance = MoneyUtil.toCent(newData);
            et_amount.setHint(String.format("可转出余额%s元", newData));
            setBottomText(mChosenCodeType);
        }
    }

    /**
     * A false result shows the set-password prompt, and that prompt's failure or cancel closes the
     * screen; a failed query shows a toast and closes it too, so the form is never left open
     * without a known password state.
     */
    private void checkHasPassword() {
        final Activity activity = this;
        PayUtils.checkHasPassword(new OnResultListener<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                if (!data) {//showSetPassWord
                    PasswordHelper.showSetPassWord(activity.findViewById(android.R.id.content),
                            new PasswordHelper.OnResultListener() {
                                @Override
                                public void onSuccess() {
                                }

                                @Override
                                public void onFailed() {
                                    activity.finish();
                                }
                            }, new Runnable() {
                                @Override
                                public void run() {
                                    activity.finish();
                                }
                            });
                }
            }

            @Override
            public void onFailure(Throwable t) {
                NetworkToastUtil.showResponseMessage(null, t, "网路异常");
                activity.finish();
            }
        });
    }

    /**
     * Besides binding views, this installs the adapter and every click listener; the personal card
     * listener set here can later be removed by enableBankClick.
     */
    private void findViews() {
        tv_important_info = (TextView) findViewById(R.id.tv_important_info);
        iv_bank_ic = (ImageView) findViewById(R.id.iv_bank_ic);
        tv_bank_name = (TextView) findViewById(R.id.tv_bank_name);
        tv_bank_num = (TextView) findViewById(R.id.tv_bank_num);
        et_amount = (EditText) findViewById(R.id.et_amount);
        et_amount_clear = findViewById(R.id.et_amount_clear);
        mChooseArriveTypeArea = (ViewGroup) findViewById(R.id.rl_choose_arrive_type_area);
        rv_choose_arrive_way = (RecyclerView) findViewById(R.id.rv_choose_arrive_way);
        mChooseArriveWayAdapter = new ChooseArriveWayAdapter();
        rv_choose_arrive_way.setAdapter(mChooseArriveWayAdapter);
        rv_choose_arrive_way.setLayoutManager(new LinearLayoutManager(this));
        tv_submit = findViewById(R.id.tv_submit);
        bankLimitTv = (TextView) findViewById(R.id.tv_bank_limit);
        mOnlyArriveNextDayDetailTv = (TextView) findViewById(R.id.tv_only_arrive_next_day_detail);
        findViewById(R.id.iv_cancel).setOnClickListener(onViewClicked);
        personalCardContainer = findViewById(R.id.rl_my_bank_card);
        businessAccountCard = (BusinessAccountCard) findViewById(R.id.business_account_card_container);
        businessAccountCard.setOnClickListener(onViewClicked);
        personalCardContainer.setOnClickListener(onViewClicked);
        findViewById(R.id.et_amount_clear).setOnClickListener(onViewClicked);
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CommonUtils.isFastDoubleClick(v)) {
                    BuryUtil.addBury("DSC_WALLET_BILL_ROLL_OUT_NEXT");
                    // The check below rejects zero, negative and over-cap amounts; for example,
                    // with a 5000 cent cap an input converting to 5001 cents shows the error
                    // toast.
                    long inputAmountCent = MoneyUtil.toCent(et_amount.getText().toString());
                    if (inputAmountCent <= 0 || inputAmountCent > mWalletBalance) {
                        ToastUtil.show("请输入正确的金额");
                    } else if (mSupportBank != null && mSupportBank.isHasInputPayPassword()) {
                        withdrawFee.setInputAmount(et_amount.getText().toString());
                        // The amount sent is the server-computed real amount for the chosen type,
                        // taken from the last fee result, not the typed text.
                        withDrawProcess(getCalculateAmount(), mSupportBank.getPwd());
                    } else if (bankCard != null) {
                        withdrawFee.setInputAmount(et_amount.getText().toString());
                        showWithDrawDialog();
                    }
                }
            }
        });
        // Fills in the full cap; the text watcher then treats it like typing and schedules a fee
        // check.
        findViewById(R.id.withdraw_all_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_amount.setText(MoneyUtil.toString(mWalletBalance));
                BuryUtil.addBury("DSC_WALLET_BILL_ROLL_OUT_ALL");
            }
        });
        findViewById(R.id.iv_withdraw_info).setOnClickListener(onShowH5Page);
        findViewById(R.id.tv_agreement).setOnClickListener(onShowH5Page);
        mAddCard = findViewById(R.id.ll_add_card);
        // Opens the add-card route from the server copy, only when the copy has loaded and the
        // route string is not empty.
        mAddCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (wdCopyWriter != null) {
                    String protocol = wdCopyWriter.getBankCardProtocol();
                    if (!TextUtils.isEmpty(protocol)) {
                        Router.start(v.getContext(), protocol);
                    }
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Installs the amount watcher and applies an initial form state before any network data has
     * arrived.
     */
    private void initView() {
        et_amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit disables submit until a fee check for the new text succeeds and
                // revalidates the form.
                tv_submit.setEnabled(false);
                String amountStr = et_amount.getText().toString().trim();
                // Blank or non-numeric text throws and a magnitude below 0.01 returns early, so
                // for example "", "abc" or "0.004" cancel any pending check and leave submit
                // disabled.
                try {
                    double amountValue = Double.parseDouble(amountStr);
                    if (Math.abs(amountValue) < 0.01) {
                        HANDLER.removeCallbacks(mCheckAmountRunnable);
                        return;
                    }
                } catch (Exception e) {
                    HANDLER.removeCallbacks(mCheckAmountRunnable);
                    return;
                }
                if (!StringUtils.isBlank(amountStr)) {
                    et_amount_clear.setVisibility(View.VISIBLE);
                } else {
                    et_amount_clear.setVisibility(View.INVISIBLE);
                }
                // Debounces the fee check: typing "1", "12" and "120" within 400 ms leaves only
                // one check, for "120".
                HANDLER.removeCallbacks(mCheckAmountRunnable);
                HANDLER.postDelayed(mCheckAmountRunnable, 400);
            }
        });
        // At this point the list is still empty and withdrawFee is null, so this only sets the
        // hint from the current cap and leaves submit disabled.
        refreshFormStateIgnoreAmount();
    }

    /**
     * 查询已绑定的银行卡列表
     */
    private void startGetBoundBankCards() {
        MobilePayResClient.getInstance().getMyBankCards(this, "N", new AbstractRestClient.ResponseCallBack() {
            @Override
            public void onFailure(Response resp, Throwable e) {
                NetworkToastUtil.showResponseMessage(resp, e, "查询银行卡列表失败");
            }

            @Override
            public void onSuccess(Response resp) {
                // The model is cast unchecked to a list of bank cards; an empty or missing list
                // shows only the add-card entry and leaves bankCard null.
                ListResult<BankCard> result = (ListResult<BankCard>) resp.getModel();
                List<BankCard> bankCards = result.getList();
                if (bankCards == null || bankCards.isEmpty()) {
                    setBankData(null);
                    return;
                }
                // 默认使用对公账户
                BankCard tmpCard = null;
                // A business account card is preferred; without one, the first card in the list is
                // used.
                for (BankCard bankCard : bankCards) {
                    if (bankCard.isBussinessAccountCard()) {
                        tmpCard = bankCard;
                        break;
                    }
                }
                NewWithdrawActivity.this.bankCard = tmpCard == null ? bankCards.get(0) : tmpCard;
                setBankData(NewWithdrawActivity.this.bankCard);
            }
        });
    }

    private void startGetWithdrawInfo() {
        // Loads the server copy, the arrival options and their per-type balances, then sets the
        // default type, the cap, and whether the list or a single note is shown.
        MobilePayResClient.getInstance().getWithdrawInfo(this, new AbstractRestClient.ResponseCallBack() {
            @Override
            public void onFailure(Response resp, Throwable e) {
                NetworkToastUtil.showResponseMessage(resp, e, "获取信息通知失败");
            }

            @Override
            public void onSuccess(Response resp) {
                if (resp != null) {
                    wdCopyWriter = (WithdrawCopyWriter) resp.getModel();
                    // Whether the card rows can open the chooser is decided by the server copy.
                    enableBankClick(wdCopyWriter.isEnableClickBank());
                    ArrayList<ArriveTimeCW> items = wdCopyWriter.getItems();
                    // Wrapping keeps the list fixed in size while the adapter and setNewData still
                    // change the enable flag on each item.
                    mArriveTimeCWs = items == null ? Collections.<ArriveTimeCW>emptyList()
                            : Collections.unmodifiableList(items);
                    String importantInfo = wdCopyWriter.getNotification();
                    if (!StringUtils.isEmpty(importantInfo)) {
                        tv_important_info.setVisibility(View.VISIBLE);
                        tv_important_info.setText(importantInfo);
                        findViewById(R.id.view_default_divide).setVisibility(View.GONE);
                    }
                    // With no arrival options, setup stops here, so the arrival area and the limit
                    // note are not touched.
                    if (mArriveTimeCWs == null || mArriveTimeCWs.size() == 0) {
                        return;
                    }
                    // The first option becomes the chosen type and its balance the cap, for
                    // example 10000 cents giving the hint for 100.00 yuan if MoneyUtil formats
                    // cents as yuan.
                    ArriveTimeCW firstItem = mArriveTimeCWs.get(0);
                    mChosenCodeType = firstItem.getCodeType();
                    mChooseArriveTypeArea.setVisibility(View.VISIBLE);
                    mWalletBalance = firstItem.getBalance();
                    updateHint(MoneyUtil.toString(mWalletBalance));
                    // With several options the list is shown, and refreshFormStateIgnoreAmount
                    // marks all of them enabled and reselects the first; with one, the list is
                    // hidden and the bottom text uses T1.
                    if (mArriveTimeCWs.size() > 1) {
                        if (mChooseArriveWayAdapter != null) {
                            mChooseArriveWayAdapter.notifyDataSetChanged();
                        }
                        refreshFormStateIgnoreAmount();
                    } else {
                        mChooseArriveTypeArea.setVisibility(View.GONE);
                        setBottomText(T1);
                    }

                    String contentSource = "";
                    // Business tips are chosen only if the card list has already returned a
                    // business card; otherwise the general limit tips are used.
                    if (bankCard != null && bankCard.isBussinessAccountCard()) {
                        contentSource = wdCopyWriter.getToBLimitTips();
                    } else {
                        contentSource = wdCopyWriter.getLimitTips();
                    }
                    // Either a single option shows the limit note in place of the list, or several
                    // options keep the list visible and hide the note.
                    if (mArriveTimeCWs == null || mArriveTimeCWs.size() <= 1) {
                        mChooseArriveTypeArea.setVisibility(View.GONE);
                        mOnlyArriveNextDayDetailTv.setVisibility(View.VISIBLE);
                        mOnlyArriveNextDayDetailTv.setText(contentSource);
                    } else {
                        mChosenCodeType = mArriveTimeCWs.get(0).getCodeType();
                        mChooseArriveTypeArea.setVisibility(View.VISIBLE);
                        mOnlyArriveNextDayDetailTv.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Picks the bottom note: no copy or no items gives an empty string; several items give the
     * limit tips, or the business tips for a business card; zero or one item gives the success tip
     * for the given type.
     */
    private String getBottomText(String codeType) {
        String result;
        if (wdCopyWriter == null) {
            result = "";
        } else {
            ArrayList<ArriveTimeCW> items = wdCopyWriter.getItems();
            result = wdCopyWriter.getLimitTips();
            String successTip = wdCopyWriter.getSuccessTip(codeType);
            if (items == null) {
                result = "";
            } else if (items.size() > 1) {
                if (bankCard != null && bankCard.isBussinessAccountCard()) {
                    result = wdCopyWriter.getToBLimitTips();
                }
            } else {
                result = successTip;
            }
        }
        return result;
    }

    private void setBottomText(String codeType) {
        bankLimitTv.setText(getBottomText(codeType));
    }

    /**
     * The personal row also loses its click listener when disabled, while the business card keeps
     * its listener and only has its clickable and enabled flags changed.
     */
    private void enableBankClick(boolean enable) {
        personalCardContainer.setClickable(enable);
        personalCardContainer.setEnabled(enable);
        personalCardContainer.setOnClickListener(enable ? onViewClicked : null);
        findViewById(R.id.iv_arrow).setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
        businessAccountCard.setClickable(enable);
        businessAccountCard.setEnabled(enable);
    }

    /**
     * 暂时不检查金额, 不检查余额
     */
    private void refreshFormStateIgnoreAmount() {
        // Resets every option to enabled and selects the first one before revalidating, ignoring
        // any fee-check result that disabled options earlier.
        if (mArriveTimeCWs != null) {
            for (int i = 0; i < mArriveTimeCWs.size(); i++) {
                mArriveTimeCWs.get(i).setEnable(true);
            }
            // 选中第一个
            if (mArriveTimeCWs.size() > 0) {
                ArriveTimeCW item = mArriveTimeCWs.get(0);
                mChosenCodeType = item.getCodeType();
            }
            enableSubmitIfFormValid();
        }
    }

    /**
     * Shows exactly one of three states: the add-card entry when there is no card, the business
     * card view, or the personal card row.
     */
    private void setBankData(@Nullable BankCard bankCard) {
        if (bankCard == null) {
            businessAccountCard.setVisibility(View.GONE);
            personalCardContainer.setVisibility(View.GONE);
            mAddCard.setVisibility(View.VISIBLE);
            return;
        }
        boolean isBusinessCard = bankCard.isBussinessAccountCard();
        if (isBusinessCard) {
            businessAccountCard.setVisibility(View.VISIBLE);
            personalCardContainer.setVisibility(View.GONE);
            mAddCard.setVisibility(View.GONE);
            businessAccountCard.setBankCard(bankCard);//set card data
        } else {
            businessAccountCard.setVisibility(View.GONE);
            personalCardContainer.setVisibility(View.VISIBLE);
            mAddCard.setVisibility(View.GONE);
            ImageUtil.load(iv_bank_ic, bankCard.getIconUrl());
            tv_bank_name.setText(String.format("%s 借记卡", bankCard.getBankName()));
            // Only a number longer than four digits shows its last four, for example a 16-digit
            // number shows digits 13 to 16; a shorter number leaves the previous text in place.
            if (bankCard.getCardNo().length() > 4) {
                tv_bank_num.setText(String.format("尾号%s", bankCard.getCardNo().substring(bankCard.getCardNo().length() - 4)));
            }
        }

    }

    /**
     * 计算提现手续费
     */
    private void startCheckAmount() {
        // Without a card there is no fee check, and submit stays disabled from the last edit.
        if (bankCard == null) {
            return;
        }
        tv_submit.setEnabled(false);
        // Asks the server for fees and per-type availability for the raw amount text and the
        // card's bank name; submit stays off until it answers.
        MobilePayResClient.getInstance().checkPayout(this,
                et_amount.getText().toString(),
                bankCard.getBankName(),
                new AbstractRestClient.ResponseCallBack() {
                    @Override
                    public void onFailure(Response resp, Throwable e) {
                        // Marks the failure so the next arrival-way tap retries the check.
                        networkError = true;
                        tv_submit.setEnabled(false);
                    }

                    @Override
                    public void onSuccess(Response resp) {
                        networkError = false;
                        withdrawFee = (WithdrawFee) resp.getModel();
                        // A fee result first updates the enable flags on the options, which may
                        // move the selection, and then revalidates the form.
                        if (withdrawFee != null) {
                            mChooseArriveWayAdapter.setNewData(withdrawFee);
                            enableSubmitIfFormValid();
                        }

                    }
                });
    }

    /**
     * Parses the server's real amount string for the chosen type; it returns 0.0 while no fee
     * result exists.
     */
    private double getCalculateAmount() {
        if (withdrawFee == null) {
            return 0.0;
        }
        return Double.parseDouble(withdrawFee.getRealAmount(mChosenCodeType));
    }

    /**
     * Recomputes the chosen type, the cap, the hint and the submit state; it is called after every
     * fee result and every selection change.
     */
    private void enableSubmitIfFormValid() {
        // When the copy says T0/D0 are off, the choice is forced to T1, whatever was selected in
        // the list.
        if (wdCopyWriter != null && !wdCopyWriter.isT0OrD0Enabled()) {//d0不开启,选中默认T1
            mChosenCodeType = T1;
        }
        if (wdCopyWriter != null) {
            // The cap is taken again from the copy for the chosen type, replacing any value set
            // earlier from an option or an extra.
            mWalletBalance = wdCopyWriter.getBalance(mChosenCodeType);
            setBottomText(mChosenCodeType);
        }
        et_amount.setHint(String.format("可转出余额%s元", MoneyUtil.toString(mWalletBalance)));
        mChooseArriveWayAdapter.notifyDataSetChanged();
        long inputAmountCent = MoneyUtil.toCent(et_amount.getText().toString());
        // Submit needs a fee result, non-empty text, one of the three known types, and cents in
        // the range from 1 to the cap; for example, a 5000 cent cap accepts 5000 and rejects 5001.
        tv_submit.setEnabled(withdrawFee != null && !TextUtils.isEmpty(et_amount.getText())
                && (TextUtils.equals(mChosenCodeType, T1) || TextUtils.equals(mChosenCodeType, T0) || TextUtils.equals(mChosenCodeType, D0))
                && inputAmountCent > 0 && inputAmountCent <= mWalletBalance);

    }

    /**
     * Stamps the chosen type on the fee object so the dialog shows the matching fee; a verified
     * password starts the withdrawal with the calculated real amount.
     */
    private void showWithDrawDialog() {
        withdrawFee.setCodeType(mChosenCodeType);
        final MyDialog dialog1 = new MyDialog(this, R.style.Alphadialog);
        dialog1.setBusinessAccount(bankCard != null && bankCard.isBussinessAccountCard());
        dialog1.showCommonPayDialog(this, MyDialog.PayDialogType.WITHDRAW, withdrawFee);
        dialog1.setOnPayPasswordListener(new PayPasswordListener() {
            @Override
            public void onVerifyPasswordSuccess(String pwd) {
                withDrawProcess(getCalculateAmount(), pwd);
            }
        });
        BuryUtil.addBury("DSC_WALLET_BILL_ROLL_OUT_PASSWORD");
    }

    /**
     * EventBus delivers Message objects here; only what equal to REQUEST_CODE_CONFIRM is handled,
     * and it reopens the password dialog.
     */
    public void onEvent(Message message) {
        switch (message.what) {
            case REQUEST_CODE_CONFIRM: {
                showWithDrawDialog();
            }
            break;
        }
    }

    private void withDrawProcess(double amount, String password) {
        newWithdraw(amount, password, bankCard);
    }

    /**
     * 调用新提现接口
     */
    private void newWithdraw(final double amount, final String password,
                             final BankCard bankCard) {

        // Shows a blocking progress dialog that stays open until the response or failure handler
        // closes it.
        final LoadingPayDialog loadingPayDialog = new LoadingPayDialog(this);
        loadingPayDialog.setMessage("正在转出");
        loadingPayDialog.show();
        String cardNo = bankCard.getBank_num();
        String type = mChosenCodeType;
        String chosenCodeType = T1;
        // An empty chosen type falls back to T1 before it is sent.
        if (!TextUtils.isEmpty(type)) {
            chosenCodeType = type;
        }
        String bankCardBranch = bankCard.getBankBranchName();
        // The amount is turned back into cents, the card type is sent as "0" for business and "1"
        // for personal, and the purpose is MARGIN in earnest-money mode or FUNDOUT otherwise.
        ServiceAccessor.getWalletSpayService().withdraw(MoneyUtil.toCent(amount)
                , mBusinessCode
                , cardNo
                , bankCard.getBankName()
                , bankCardBranch
                , bankCard.getOwnerName()
                , bankCard.getId()
                , chosenCodeType
                , password
                , bankCard.isBussinessAccountCard() ? "0" : "1"//1 个人账号, 0. 企业账号
                , isEarnestMoney ? "MARGIN" : "FUNDOUT", withdrawExtensionInfo)
                .enqueue(new AbsCallback<WithdrawResultDTO>() {
                    @Override
                    public void onResponse(@NonNull Call<StdResponse<WithdrawResultDTO>> call, @NonNull retrofit2.Response<StdResponse<WithdrawResultDTO>> response) {
                        super.onResponse(call, response);
                        // A response with no body is handled as an HTTP failure, so the dialog
                        // shows the failure state instead of moving on.
                        if (response.body() == null) {
                            onFailure(call, new retrofit2.HttpException(response));
                            return;
                        }
                        // On success this screen closes with an animation and the confirmation
                        // screen is started with the card, the fee, the amount text and the server
                        // tip strings.
                        loadingPayDialog.dismiss();
                        CommonUtils.finishActivityWithAnim(NewWithdrawActivity.this,
                                R.anim.slide_right_out);
                        Intent intent = new Intent(NewWithdrawActivity.this, WithdrawConfrimActivity.class);
                        intent.putExtra("KEY_BANK_DATA", bankCard);
                        if (withdrawFee != null) {
                            withdrawFee.setCodeType(mChosenCodeType);
                        }
                        intent.putExtra("KEY_WITHDRAW_FEE", withdrawFee);
                        // The double is turned into text by concatenation, so 99.5 is sent as
                        // "99.5".
                        intent.putExtra("KEY_WITHDRAW_AMOUNT", amount + "");
                        intent.putExtra("KEY_RESULT_INFO", wdCopyWriter != null ? wdCopyWriter.getResultTips() : "");
                        intent.putExtra("KEY_TO_ACCOUT_TIME", "");
                        String successTip = wdCopyWriter != null ? wdCopyWriter.getSuccessTip(mChosenCodeType) : "";
                        intent.putExtra("KEY_SUCCESS_TIP", successTip);
                        startActivityForResult(intent, REQUEST_CODE_CONFIRM);
                    }

                    @Override
                    public void onFailure(Call<StdResponse<WithdrawResultDTO>> call, Throwable t) {
                        // The dialog switches to a failure icon and closes after 1000 ms on the
                        // shared Handler, while a toast shows the error message.
                        loadingPayDialog.setMessage("转出失败");
                        loadingPayDialog.setIcon(R.drawable.ic_pay_fail);
                        HANDLER.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadingPayDialog.dismiss();
                            }
                        }, 1000);
                        NetworkToastUtil.showMessage(t, getString(R.string.submit_failed));
                    }
                });
    }

    /**
     * Runs the default back handling and then the shared finish-with-animation helper.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        CommonUtils.finishActivityWithAnim(this, R.anim.slide_right_out);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so the current card and state stay as they
        // were.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_CHOOSE_BANK_CARD:
                if (data != null) {
                    // The chosen card replaces the current one, and the fee check is rescheduled
                    // after 50 ms, cancelling any pending 400 ms check so fees match the new bank.
                    this.bankCard = (BankCard) data.getSerializableExtra(KEY_BANK_CARD);
                    setBankData(this.bankCard);
                    //重新计算手续费
                    HANDLER.removeCallbacks(mCheckAmountRunnable);
                    HANDLER.postDelayed(mCheckAmountRunnable, 50);
                }
                break;
            case REQUEST_CODE_CONFIRM:
                // A successful confirmation closes this screen as well.
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Renders mArriveTimeCWs as a selectable list; the item selection is stored in the activity's
     * mChosenCodeType rather than in the adapter.
     */
    class ChooseArriveWayAdapter extends RecyclerView.Adapter<ChooseArriveWayAdapter.VH> {

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(NewWithdrawActivity.this).inflate(R.layout.walletsdk_item_choose_code_type, parent, false);
            VH vh = new VH(itemView);
            return vh;
        }

        @Override
        public void onBindViewHolder(VH holder, final int position) {
            // Null entries are skipped, leaving the recycled row showing whatever it showed
            // before.
            final ArriveTimeCW arriveTimeCW = mArriveTimeCWs.get(position);
            if (null == arriveTimeCW) {
                return;
            }
            boolean enable = arriveTimeCW.isEnable();
            holder.itemRoot.setEnabled(enable);
            holder.tv_tx_title.setEnabled(enable);
            holder.tv_tx_tip.setEnabled(enable);
            // The check mark appears only on an enabled row whose code type matches the current
            // choice.
            holder.iv_checkbox.setBackgroundResource(enable && TextUtils.equals(arriveTimeCW.getCodeType(), mChosenCodeType) ? R.drawable.icon_checkbox_trans_checked : R.drawable.icon_checkbox_trans_uncheck);
            String title = arriveTimeCW.getTxTitle();
            holder.tv_tx_title.setText(title);
            holder.tv_tx_tip.setText(arriveTimeCW.getTxTip());

            // Only enabled rows react; tapping a row other than the current one switches the type
            // and cap, then retries the fee check after a network error or otherwise just
            // revalidates.
            if (enable) {
                holder.itemRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String type = arriveTimeCW.getCodeType();
                        if (!TextUtils.equals(type, mChosenCodeType)) {
                            mChosenCodeType = type;
                            mWalletBalance = arriveTimeCW.getBalance();
                            updateHint(MoneyUtil.toString(mWalletBalance));
                            if (networkError) {
                                startCheckAmount();
                            } else {
                                enableSubmitIfFormValid();
                            }
                            notifyDataSetChanged();
                        }
                    }
                });
            } else {
                holder.itemRoot.setOnClickListener(null);
            }
        }

        @Override
        public int getItemCount() {
            return mArriveTimeCWs.size();
        }

        /**
         * Copies the enable flag from the fee result onto each option with the same code type;
         * options without a match keep their flag. For example, options T1 and D0 with a result
         * that disables only D0 leave T1 unchanged.
         */
        void setNewData(WithdrawFee withdrawFee) {
            List<WithdrawFee.ArriveWay> wayList = withdrawFee.getList();
            for (int i = 0; i < mArriveTimeCWs.size(); i++) {
                ArriveTimeCW arriveTimeCW = mArriveTimeCWs.get(i);
                for (int k = 0; k < wayList.size(); k++) {
                    WithdrawFee.ArriveWay newData = wayList.get(k);
                    if (TextUtils.equals(arriveTimeCW.getCodeType(), newData.getCodeType())) {
                        boolean enable = newData.isEnable();
                        mArriveTimeCWs.get(i).setEnable(enable);
                    }
                }
            }
            // 如果选中项需要被强制更改为可提
            final boolean needForceSetArriveWay = needForceSetArriveWay();
            if (needForceSetArriveWay) {
                for (ArriveTimeCW item : mArriveTimeCWs) {
                    if (item.isEnable()) {
                        mChosenCodeType = item.getCodeType();
                        mWalletBalance = item.getBalance();
                        et_amount.setHint(String.format("可转出余额%s元", MoneyUtil.toString(mWalletBalance)));
                        break;
                    }
                }
            }
            notifyDataSetChanged();
        }

        /**
         * 如果选中项需要被强制更改为可提
         */
        boolean needForceSetArriveWay() {
            boolean needForceSetArriveWay = false;
            for (ArriveTimeCW item : mArriveTimeCWs) {
                if (!TextUtils.equals(item.getCodeType(), mChosenCodeType)) {
                    continue;
                }
                if (!item.isEnable()) {
                    needForceSetArriveWay = true;
                }
                break;
            }
            return needForceSetArriveWay;
        }

        /**
         * Holds the row's root, check mark, title and tip views so binding does not look them up
         * again.
         */
        class VH extends RecyclerView.ViewHolder {
            View itemRoot;
            ImageView iv_checkbox;
            TextView tv_tx_title;
            TextView tv_tx_tip;

            VH(View itemView) {
                super(itemView);
                itemRoot = itemView.findViewById(R.id.root);
                iv_checkbox = (ImageView) itemView.findViewById(R.id.iv_checkbox);
                tv_tx_title = (TextView) itemView.findViewById(R.id.tv_tx_title);
                tv_tx_tip = (TextView) itemView.findViewById(R.id.tv_tx_tip);
            }
        }
    }
}
