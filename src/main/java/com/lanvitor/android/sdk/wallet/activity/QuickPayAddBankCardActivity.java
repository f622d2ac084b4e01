/*
 * Lets a user add a bank card for quick payment of an amount passed in through the starting
 * Intent. On creation it fires two requests, one for the supported-bank text and H5 link and one
 * for the user's real-name audit status, each behind its own loading dialog. The audit result,
 * kept in mRealNameInfoDTO, decides which path submit takes. An authenticated user only enters a
 * card number, which is checked locally and then identified by the server before moving on to
 * phone verification. Without audit data, the name and ID number are sent for authentication and
 * an EventBus message is posted on success.
 */
package com.lanvitor.android.sdk.wallet.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvitor.android.sdk.wallet.R;
import com.lanvitor.android.sdk.wallet.api.AbsCallback;
import com.lanvitor.android.sdk.wallet.api.AbstractRestClient;
import com.lanvitor.android.sdk.wallet.api.AuthenticateRestClient;
import com.lanvitor.android.sdk.wallet.api.MobilePayResClient;
import com.lanvitor.android.sdk.wallet.api.model.IdentifyBankCard;
import com.lanvitor.android.sdk.wallet.api.model.PaymentInfo;
import com.lanvitor.android.sdk.wallet.api.model.SupportBank;
import com.lanvitor.android.sdk.wallet.api.model.SupportBankInfo;
import com.lanvitor.android.sdk.wallet.dialogs.ConfirmDialog;
import com.lanvitor.android.sdk.wallet.dialogs.LoadingDialog;
import com.lanvitor.android.sdk.wallet.network.ServiceAccessor;
import com.lanvitor.android.sdk.wallet.network.response_data.AuditInfo;
import com.lanvitor.android.sdk.wallet.utils.CommonUtils;
import com.lanvitor.android.sdk.wallet.utils.Luhn;
import com.lanvitor.android.sdk.wallet.utils.NetworkToastUtil;
import com.lanvitor.android.sdk.wallet.utils.StringUtils;
import com.lanvitor.android.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.ext.bean.StdResponse;

/**
 * 添加银行卡进行快捷支付
 *
 */
public class QuickPayAddBankCardActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key under which start stores the amount and onCreate reads it back.
     */
    private static final String KEY_AMOUNT = "key_amount";

    /**
     * Filled by submit on both branches with card number, name, ID number and the bank H5 link.
     */
    private SupportBank supportBank;
    /**
     * Null until requestHasAuth gets a response body, and stays null if that request fails or
     * returns no body; submit treats null the same as not authenticated.
     */
    private AuditInfo mRealNameInfoDTO;//定义是否实名赋值对象
    /**
     * Amount string from the Intent, null if the caller omitted it; forwarded unchanged to
     * bankCardIdentify.
     */
    private String mAmount;

    private EditText et_card_no;//银行卡输入框
    private EditText et_card_owner;//真实姓名输入框
    private EditText et_id_card;//身份证号输入框
    EditText et_card_owner_already_auth;//实名后真实姓名输入框
    private TextView tv_support_bank_info;
    LinearLayout ll_already_auth_name;//已经实名
    LinearLayout ll_not_auth_name;//未实名
    LinearLayout ll_id_card;//身份证布局
    private TextView tv_submit;//提交
    ConfirmDialog confirmDialog;

    /**
     * The amount travels as a String extra, so no parsing or validation happens here.
     */
    public static void start(BaseActivity activity, String amount) {
        activity.startActivity(new Intent(activity, QuickPayAddBankCardActivity.class)
                .putExtra(KEY_AMOUNT, amount));
    }

    private TextView tv_check;
    /**
     * Starts empty and is replaced only when the supported-bank request returns a first item;
     * tv_check is made visible in that same step.
     */
    private String supportBankH5 = "";//支持银行H5

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.walletsdk_activity_add_bank_card);
        // Hands this activity to the shared PaymentInfo instance before the views are wired up.
        PaymentInfo.getInstance().putIntoFlow(this);
        this.mAmount = getIntent().getStringExtra(KEY_AMOUNT);
        // initView also starts both network requests, so they begin as soon as the activity is
        // created.
        initView();
    }

    private void initView() {
        // One shared dialog for the cardholder explanation; onBankCardIsValid builds its own
        // separate dialog instead.
        confirmDialog = new ConfirmDialog(this);
        supportBank = new SupportBank();
        et_id_card = (EditText) findViewById(R.id.et_id_card);
        et_card_owner_already_auth = (EditText) findViewById(R.id.et_card_owner_already_auth);
        et_card_no = (EditText) findViewById(R.id.et_confirm_card_no);
        et_card_owner = (EditText) findViewById(R.id.et_card_owner);
        ll_already_auth_name = (LinearLayout) findViewById(R.id.ll_already_auth_name);//已经实名的布局
        ll_not_auth_name = (LinearLayout) findViewById(R.id.ll_not_auth_name);//未实名布局
        ll_id_card = (LinearLayout) findViewById(R.id.ll_id_card);//身份证布局
        tv_support_bank_info = (TextView) findViewById(R.id.tv_support_bank_info);//支持银行信息
        tv_check = (TextView) findViewById(R.id.tv_check);
        findViewById(R.id.rl_real_name_detail).setOnClickListener(this);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        tv_submit.setOnClickListener(this);
        findViewById(R.id.iv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_check).setOnClickListener(this);

        //清除点击按钮
        CommonUtils.connectEditTextAndClearButton(et_id_card, findViewById(R.id.iv_clear_amount));
        // Only the ID-number and card-number fields get clear buttons; the name fields do not.
        CommonUtils.connectEditTextAndClearButton(et_card_no, findViewById(R.id.iv_clear_confirm_card));

        //设置卡号格式(4位一空格)
        CommonUtils.addFourDigitCardFormatWatcher(et_card_no);
        //请求支持银行信息
        requestSupportBankInfo();
        //请求是否实名
        requestHasAuth();
        // Added after the four-digit formatter, so every change to the card field, including any
        // edits the formatter makes, re-runs the length check. No initial isValidForm call is
        // made, so the button keeps its layout-defined state until the first edit.
        et_card_no.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                isValidForm();
            }
        });
    }

    /**
     * 根据卡号长度（12~19位）设置提交按钮是否可用
     */
    private void isValidForm() {
        // Spaces are removed before counting, so the grouped text 6222 0212 3456 7890 counts as 16
        // characters and enables the button, while 11 or 20 characters disable it. Only length is
        // checked here, not digits or the Luhn sum.
        String card_no = et_card_no.getText().toString().replace(" ", "").trim();
        tv_submit.setEnabled(card_no.length() >= 12 && card_no.length() <= 19);
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == R.id.tv_submit) {
            submit();
        } else if (vid == R.id.iv_cancel) {
            finish();
        } else if (vid == R.id.rl_real_name_detail) {
            // The explanatory text comes from a string resource and the dialog title is fixed.
            showConfirmContinueDialog(getResources().getString(R.string.ic_real_name_detail),"持卡人说明");
        }else if (v.getId() == R.id.tv_check){
            // Opens whatever link the bank-info request stored, or an empty string if that request
            // has not returned one.
            WebViewActivity.start(this,supportBankH5);
        }
    }

    private void showConfirmContinueDialog(String msg, String title) {
        // A blank title leaves whatever title the shared dialog already had, since the same dialog
        // object is reused across taps.
        if (!StringUtils.isBlank(title)) {
            confirmDialog.setConfirmTitle(title);
        }
        confirmDialog.setMessageAlignLeft(msg);
        // The single button only dismisses; the dialog carries no other action.
        confirmDialog.setLeftButton("我知道了", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
    }

    /**
     * 请求是否已经实名认证
     */
    private void requestHasAuth() {
        // Each request shows its own loading dialog, so two can be on screen at once while both
        // start-up requests are pending.
        final LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        ServiceAccessor.getWalletSpayService().getAuditInfo().enqueue(new AbsCallback<AuditInfo>() {
            @Override
            public void onResponse(Call<StdResponse<AuditInfo>> call, Response<StdResponse<AuditInfo>> response) {
                super.onResponse(call, response);
                loadingDialog.dismiss();
                // A missing body leaves mRealNameInfoDTO null; then no layout change happens and
                // submit later takes the name-and-ID path.
                mRealNameInfoDTO = response.body() != null ? response.body().getData() : null;
                if (mRealNameInfoDTO != null) {
                    if (mRealNameInfoDTO.isAuthenticated()) {
                        //已经实名，显示姓名不可编辑状态
                        ll_already_auth_name.setVisibility(View.VISIBLE);
                        ll_not_auth_name.setVisibility(View.GONE);
                        ll_id_card.setVisibility(View.GONE);//已经实名不需要输入身份证号
                        et_card_owner_already_auth.setText(mRealNameInfoDTO.getRealName());//设置真实姓名
                        // Making the field unfocusable keeps the server-provided name from being
                        // edited; submit reads the name from mRealNameInfoDTO, not from this
                        // field.
                        et_card_owner_already_auth.setFocusable(false);//不可编辑
                    } else {
                        //未实名，提示后关闭页面
                        ToastUtil.show("请先进行实名认证");
                        // An unauthenticated user is sent away as soon as the response arrives, so
                        // the name-and-ID branch of submit is reached when the audit data is null.
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(Call<StdResponse<AuditInfo>> call, Throwable t) {
                // On failure the dialog closes without any message and mRealNameInfoDTO stays
                // null.
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * 请求获取支持的银行信息
     */
    private void requestSupportBankInfo() {
        final LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        MobilePayResClient.getInstance().getSupportBankInfo(this, new AbstractRestClient.ResponseCallBack() {
            @Override
            public void onFailure(com.lanvitor.android.sdk.wallet.api.Response resp, Throwable e) {
                loadingDialog.dismiss();
                // Unlike the audit request, a failure here shows a message, with the given
                // fallback text.
                NetworkToastUtil.showResponseMessage(resp, e, "获取支持银行信息失败");
            }

            @Override
            public void onSuccess(com.lanvitor.android.sdk.wallet.api.Response resp) {
                loadingDialog.dismiss();
                SupportBankInfo data = (SupportBankInfo) resp.getModel();
                //数据逻辑处理
                List<SupportBankInfo.Info> supportInfoList = data.getItems();
                //没有不显示
                if (supportInfoList == null || supportInfoList.size() == 0) {
                    return;
                }
                // Only the first item is used; any later items are ignored.
                SupportBankInfo.Info info = supportInfoList.get(0);
                if (info != null) {
                    tv_support_bank_info.setText(info.getSupportBankInfo());
                    supportBankH5 = info.getH5();//用于跳转H5银行信息
                    tv_check.setVisibility(View.VISIBLE);//可见查看银行信息
                }
            }
        });
    }

    private void submit() {
        // The raw text is kept, including any spaces, and this exact string is what the Luhn
        // check, the identify request and the next activity receive.
        final String cardNo = et_card_no.getText().toString();
        // A null audit result, from a failed or not yet finished request, falls through to the
        // name-and-ID branch.
        if (mRealNameInfoDTO != null && mRealNameInfoDTO.isAuthenticated()) {
            //绑定已经实名的银行卡
            if (StringUtils.isBlank(cardNo)) {
                ToastUtil.show("请输入银行卡号");
            } else {
                supportBank.setCardNo(cardNo);
                // Concatenating with an empty string turns a null name into the text null rather
                // than a null reference.
                supportBank.setRealName("" + mRealNameInfoDTO.getRealName());
                supportBank.setIdCardNum(mRealNameInfoDTO.getIdNumber());
                supportBank.setSupppotBankH5(supportBankH5);
                // The local check comes before any network call, so a number Luhn.luhn rejects
                // never reaches bankCardIdentify.
                if (Luhn.luhn(cardNo)) {
                    final LoadingDialog loadingDialog = new LoadingDialog(this);
                    loadingDialog.show();
                    // quickpay is passed as a fixed literal together with the amount from the
                    // Intent.
                    MobilePayResClient.getInstance().bankCardIdentify(this, cardNo, "quickpay", mAmount,
                            new AbstractRestClient.ResponseCallBack() {
                                @Override
                                public void onFailure(com.lanvitor.android.sdk.wallet.api.Response resp, Throwable e) {
                                    loadingDialog.dismiss();
                                    // A failure that still carries an IdentifyBankCard model is
                                    // handled like a success, so the is_valid decision still runs;
                                    // only a missing model shows an error toast, with an empty
                                    // fallback message.
                                    IdentifyBankCard identifyBankCard = (IdentifyBankCard) resp.getModel();
                                    if (identifyBankCard != null) {
                                        onBankCardIsValid(cardNo, identifyBankCard);
                                    } else {
                                        NetworkToastUtil.showResponseMessage(resp, e, "");
                                    }
                                }

                                @Override
                                public void onSuccess(com.lanvitor.android.sdk.wallet.api.Response resp) {
                                    loadingDialog.dismiss();
                                    final IdentifyBankCard identifyBankCard = (IdentifyBankCard) resp.getModel();
                                    onBankCardIsValid(cardNo, identifyBankCard);
                                }
                            });
                } else {
                    ToastUtil.show("卡号输入有误，请核对后重新输入");
                }
            }
        } else {
            //绑定还未实名的银行卡
            if (StringUtils.isBlank(et_card_no.getText().toString())) {
                ToastUtil.show("请输入银行卡号");
            } else if (StringUtils.isBlank(et_card_owner.getText().toString())) {
                ToastUtil.show("请输入真实姓名");
            } else if (StringUtils.isBlank(et_id_card.getText().toString())) {
                ToastUtil.show("请输入身份证号码");
            } else {
                // Only name and ID number go to the authentication request; the card number is
                // stored in supportBank but not sent here.
                Map<String, Object> rps = new HashMap<>();
                rps.put("name", et_card_owner.getText().toString().trim());
                rps.put("id_number", et_id_card.getText().toString().trim());
                supportBank.setRealName(et_card_owner.getText().toString().trim());
                supportBank.setCardNo(et_card_no.getText().toString().trim());
                supportBank.setIdCardNum(et_id_card.getText().toString().trim());
                supportBank.setSupppotBankH5(supportBankH5);
                final LoadingDialog loadingDialog = new LoadingDialog(this);
                loadingDialog.show();
                AuthenticateRestClient.getInstance().applyAuthenticate(rps, new AbstractRestClient.ResponseCallBack() {
                    @Override
                    public void onFailure(com.lanvitor.android.sdk.wallet.api.Response resp, Throwable e) {
                        loadingDialog.dismiss();
                        NetworkToastUtil.showResponseMessage(resp, e, R.string.submit_failed);
                    }

                    @Override
                    public void onSuccess(com.lanvitor.android.sdk.wallet.api.Response resp) {
                        loadingDialog.dismiss();
                        // The server's message is shown unchanged on success, and the activity
                        // does not finish itself.
                        ToastUtil.show(resp.getMessage());
                        Message msg = new Message();
                        // 100 is the only message code posted from this page; nothing in this
                        // activity reacts to the event.
                        msg.what = 100;
                        EventBus.getDefault().post(msg);
                    }
                });
            }
        }
    }

    /**
     * 识别银行卡是否可用
     */
    private void onBankCardIsValid(final String cardNo, final IdentifyBankCard identifyBankCard) {
        // Valid cards go straight to phone verification; bank name and channel come from the
        // identify response and the second argument is always an empty string.
        if (identifyBankCard.is_valid()) {
            QuickPayCheckPhoneActivity.start(this, identifyBankCard.getBank_name(), "", cardNo, identifyBankCard.getChannel(), true);
        } else {
            // A fresh dialog is built each time rather than reusing the shared one, so its buttons
            // and text do not mix with the cardholder explanation.
            final ConfirmDialog confirmDialog = new ConfirmDialog(this);
            confirmDialog.setMessage("该卡不支持本次交易，您可返回进行更换银行卡或继续完成绑卡");
            confirmDialog.setLeftButton(R.string.back, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDialog.dismiss();
                }
            });
            // Continuing starts the same phone verification as a valid card, with identical
            // arguments, so the user can still bind a card reported as unsupported for this
            // transaction.
            confirmDialog.setRightButton("继续", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDialog.dismiss();
                    QuickPayCheckPhoneActivity.start(
                            QuickPayAddBankCardActivity.this, identifyBankCard.getBank_name(), "", cardNo,
                            identifyBankCard.getChannel(), true);
                }
            });
            confirmDialog.show();
        }
    }
}
