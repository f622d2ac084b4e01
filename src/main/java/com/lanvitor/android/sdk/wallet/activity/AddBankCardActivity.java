/*
 * Screen that collects a bank card number along with the holder's real name and ID number. When
 * the stored wallet entrance is WALLET_PAY, CONFIRM_PAY or SET_PAY_PASSWORD, it collects only the
 * name and ID. onCreate reads the password extras and the entrance; initView then wires the views
 * and starts two network calls: supported-bank info for card entrances, and the real-name audit
 * for every entrance. The audit reply, kept in mRealNameInfoDTO, decides whether the name comes
 * fixed from the server or is typed by hand. submit uses that state and the entrance to validate
 * inputs and hand off to PayUtils.sendApply or PayUtils.bankCardIdentify.
 */
package com.lanvitor.android.sdk.wallet.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvitor.android.sdk.wallet.R;
import com.lanvitor.android.sdk.wallet.api.AbsCallback;
import com.lanvitor.android.sdk.wallet.api.AbstractRestClient;
import com.lanvitor.android.sdk.wallet.api.MobilePayResClient;
import com.lanvitor.android.sdk.wallet.api.model.PaymentInfo;
import com.lanvitor.android.sdk.wallet.api.model.SupportBank;
import com.lanvitor.android.sdk.wallet.api.model.SupportBankInfo;
import com.lanvitor.android.sdk.wallet.dialogs.ConfirmDialog;
import com.lanvitor.android.sdk.wallet.dialogs.MyDialog;
import com.lanvitor.android.sdk.wallet.network.ServiceAccessor;
import com.lanvitor.android.sdk.wallet.network.response_data.AuditInfo;
import com.lanvitor.android.sdk.wallet.utils.CommonUtils;
import com.lanvitor.android.sdk.wallet.utils.Luhn;
import com.lanvitor.android.sdk.wallet.utils.NetworkToastUtil;
import com.lanvitor.android.sdk.wallet.utils.PayUtils;
import com.lanvitor.android.sdk.wallet.utils.SharedPreferencesUtils;
import com.lanvitor.android.sdk.wallet.utils.StringUtils;
import com.lanvitor.android.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.ext.bean.StdResponse;

/**
 * 添加银行卡页面，或验证身份
 */
public class AddBankCardActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra keys; the values are copied into SupportBank only on the authenticated card
     * path of submit.
     */
    public static final String KEY_HAS_INPUT_PASSWORD = "KEY_HAS_INPUT_PASSWORD";
    public static final String KEY_PASSWORD = "KEY_PASSWORD";
    ConfirmDialog confirmDialog;
    EditText et_card_owner_already_auth;
    LinearLayout ll_already_auth_name;
    LinearLayout ll_not_auth_name;
    LinearLayout ll_id_card;
    private View view_not_auth_name_divide;
    private View view_id_card_divide;

    private EditText et_id_card;
    private EditText et_card_no;
    private EditText et_card_owner;
    private TextView tv_support_bank_info;
    private TextView tv_check;
    private TextView tv_submit;
    private SupportBank supportBank;

    /**
     * Empty until requestSupportBankInfo succeeds; the check link opens it, and submit copies it
     * into SupportBank.
     */
    private String supportBankH5 = "";

    /**
     * Null until requestHasAuth gets a body with data, and it stays null on failure. submit treats
     * null as not authenticated and then asks for name and ID inputs.
     */
    private AuditInfo mRealNameInfoDTO;
    /**
     * Entrance name read from SharedPreferences in onCreate. initView, requestHasAuth and submit
     * all compare against it, so it must be set before initView runs.
     */
    private String walletEntrance;

    private boolean hasInputPwd;
    private String pwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.walletsdk_activity_add_bank_card);
        PaymentInfo.getInstance().putIntoFlow(this);

        // 处理跳转来源
        Intent intent = getIntent();
        // Missing extras give false and null.
        hasInputPwd=intent.getBooleanExtra(KEY_HAS_INPUT_PASSWORD,false);
        pwd=intent.getStringExtra(KEY_PASSWORD);
        walletEntrance = (String) SharedPreferencesUtils.getParam(this, "KEY_WALLET_ENTRANCE_AND_PAY", "");

        initView();
    }

    private void initView() {
        confirmDialog = new ConfirmDialog(this);
        supportBank = new SupportBank();

        TextView title = (TextView) this.findViewById(R.id.title);
        LinearLayout ll_name_carno = (LinearLayout) this.findViewById(R.id.ll_name_carno);

        et_id_card = (EditText) this.findViewById(R.id.et_id_card);
        et_card_owner_already_auth = (EditText) this.findViewById(R.id.et_card_owner_already_auth);

        et_card_no = (EditText) this.findViewById(R.id.et_confirm_card_no);
        et_card_owner = (EditText) this.findViewById(R.id.et_card_owner);

        // 输入姓名和身份证号
        ll_already_auth_name = (LinearLayout) this.findViewById(R.id.ll_already_auth_name);
        ll_not_auth_name = (LinearLayout) this.findViewById(R.id.ll_not_auth_name);
        ll_id_card = (LinearLayout) this.findViewById(R.id.ll_id_card);
        view_not_auth_name_divide = findViewById(R.id.view_not_auth_name_divide);
        view_id_card_divide = findViewById(R.id.view_id_card_divide);

        // 储蓄卡支持显示
        tv_support_bank_info = (TextView) this.findViewById(R.id.tv_support_bank_info);
        tv_check = (TextView) this.findViewById(R.id.tv_check);

        this.findViewById(R.id.rl_real_name_detail).setOnClickListener(this);
        tv_submit = (TextView) this.findViewById(R.id.tv_submit);
        tv_submit.setOnClickListener(this);
        this.findViewById(R.id.iv_cancel).setOnClickListener(this);
        this.findViewById(R.id.tv_check).setOnClickListener(this);

        //双向绑定editText和clear
        CommonUtils.connectEditTextAndClearButton(et_id_card, this.findViewById(R.id.iv_clear_amount));
        // The format watcher inserts a space every four digits, which is why isValidForm strips
        // spaces before counting.
        CommonUtils.connectEditTextAndClearButton(et_card_no, this.findViewById(R.id.iv_clear_confirm_card));
        //确认卡卡号4位自动加空格
        CommonUtils.addFourDigitCardFormatWatcher(et_card_no);
        // Identity-only entrances hide the name and card block and skip the bank info request.
        if (walletEntrance.equals("WALLET_PAY") || walletEntrance.equals("CONFIRM_PAY") || walletEntrance.equals("SET_PAY_PASSWORD")) {
            //钱包支付、确认支付或设置支付密码入口，只验证身份
            ll_name_carno.setVisibility(View.GONE);
            title.setText("验证身份信息");
            notAuthLayout();

        } else {
            requestSupportBankInfo();
        }
        // Runs for every entrance; its reply may arrive after the layout above is set, and it can
        // switch the rows again.
        requestHasAuth();
        // Each edit of the card number re-runs isValidForm to toggle the submit button.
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

    private void isValidForm() {
        // Counts digits without the format spaces: "6222 0000 1111" gives 12 and enables submit,
        // while 11 or 20 digits disable it.
        String card_no = et_card_no.getText().toString().replace(" ","").trim();
        tv_submit.setEnabled(card_no.length()>=12&&card_no.length()<=19);
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == R.id.tv_submit) {
            submit();
        } else if (vid == R.id.iv_cancel) {
            finish();
        } else if (vid == R.id.rl_real_name_detail) {
            // Shows the cardholder explanation text in the shared confirmDialog.
            showConfirmContinueDialog(getResources().getString(R.string.ic_real_name_detail), "持卡人说明");
        } else if (vid == R.id.tv_check) {
            WebViewActivity.start(this,supportBankH5);
        }
    }

    private void showConfirmContinueDialog(String msg, String title) {
        // A blank title is not passed to the dialog; the left button only dismisses it.
        if (!StringUtils.isBlank(title)) {
            confirmDialog.setConfirmTitle(title);
        }
        confirmDialog.setMessageAlignLeft(msg);
        confirmDialog.setLeftButton("我知道了", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
    }

    /**
     * 请求是否已认证实名信息
     */
    private void requestHasAuth() {
        // Failures are ignored, which leaves mRealNameInfoDTO null.
        ServiceAccessor.getWalletSpayService().getAuditInfo().enqueue(new AbsCallback<AuditInfo>() {
            @Override
            public void onResponse(Call<StdResponse<AuditInfo>> call, Response<StdResponse<AuditInfo>> response) {
                super.onResponse(call, response);
                // A missing body or missing data leaves the layout as initView set it.
                if (response.body() == null) return;
                mRealNameInfoDTO = response.body().getData();
                if (mRealNameInfoDTO == null) return;
                // Identity-only entrances keep the name and ID inputs, since submit requires them.
                if (mRealNameInfoDTO.isAuthenticated() && (walletEntrance.equals("WALLET_PAY") || walletEntrance.equals("CONFIRM_PAY") || walletEntrance.equals("SET_PAY_PASSWORD"))) return;
                // Authenticated users see their name from the server in a fixed row, and the name
                // and ID inputs are hidden.
                if (mRealNameInfoDTO.isAuthenticated()) {
                    ll_already_auth_name.setVisibility(View.VISIBLE);
                    ll_not_auth_name.setVisibility(View.GONE);
                    ll_id_card.setVisibility(View.GONE);
                    if (mRealNameInfoDTO.getRealName() != null) {
                        // The forgot-password entrance shows the name masked by formatName, so a
                        // three-char name appears as two stars plus its last char.
                        if ("FORGET_PAY_PASSWORD".equals(walletEntrance)) {
                            String name = mRealNameInfoDTO.getRealName();
                            et_card_owner_already_auth.setText(formatName(name));
                        } else {
                            et_card_owner_already_auth.setText(mRealNameInfoDTO.getRealName());
                        }
                        // Not focusable, so the shown name cannot be edited.
                        et_card_owner_already_auth.setFocusable(false);
                    }
                } else {
                    // Not authenticated: shows the name and ID inputs and brings up a reminder
                    // dialog.
                    notAuthLayout();
                    showAuthRemindDialog();
                }
            }

            @Override
            public void onFailure(Call<StdResponse<AuditInfo>> call, Throwable t) {
            }
        });
    }

    private void requestSupportBankInfo() {
        MobilePayResClient.getInstance().getSupportBankInfo(this, new AbstractRestClient.ResponseCallBack() {

            @Override
            public void onFailure(com.lanvitor.android.sdk.wallet.api.Response resp, Throwable e) {
                NetworkToastUtil.showResponseMessage(resp, e, "获取支持银行信息失败");
            }

            @Override
            public void onSuccess(com.lanvitor.android.sdk.wallet.api.Response resp) {
                // Only the first list item is used; a null or empty list leaves the bank text and
                // the check link unchanged.
                SupportBankInfo data = (SupportBankInfo) resp.getModel();
                List<SupportBankInfo.Info> supportInfoList = data.getItems();

                if (supportInfoList == null || supportInfoList.size() == 0) return;
                SupportBankInfo.Info info = supportInfoList.get(0);
                if (info != null) {
                    tv_support_bank_info.setText(info.getSupportBankInfo());
                    supportBankH5 = info.getH5();
                    // The check link becomes visible only once an H5 address has arrived.
                    tv_check.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 名字格式化
     */
    private String formatName(String name) {
        // Null and empty names come back as given. Otherwise every char but the last becomes '*',
        // so "ABC" gives "**C" and a one-char name stays as it is.
        if (null == name || name.equals("")) return name;
        int len = name.length();
        StringBuilder builder = new StringBuilder("");
        for (int i = 0; i < len - 1; i++) {
            builder.append('*');
        }
        builder.append(name.charAt(len - 1));
        name = builder.toString();
        return name;
    }

    /**
     * 实名认证未通过的布局
     */
    private void notAuthLayout() {
        // Shows the name and ID inputs with their dividers and hides the fixed name row. It is
        // used for identity-only entrances and for users without real-name authentication.
        ll_already_auth_name.setVisibility(View.GONE);
        ll_not_auth_name.setVisibility(View.VISIBLE);
        ll_id_card.setVisibility(View.VISIBLE);
        view_not_auth_name_divide.setVisibility(View.VISIBLE);
        view_id_card_divide.setVisibility(View.VISIBLE);
    }

    /**
     * 展示添加实名认证信息的提醒弹窗
     */
    private void showAuthRemindDialog() {
        new MyDialog(this, R.style.full_screem_dialog).showBoundRemindDialog(this);
    }


    private void submit() {
        // Identity-only path: the name is checked before the ID, and only the first blank field
        // gets a toast. Both values go trimmed into the request map for sendApply.
        if (walletEntrance.equals("WALLET_PAY") || walletEntrance.equals("SET_PAY_PASSWORD") || walletEntrance.equals("CONFIRM_PAY")) {
            if (StringUtils.isBlank(et_card_owner.getText().toString())) {
                ToastUtil.show("请输入真实姓名");
            } else if (StringUtils.isBlank(et_id_card.getText().toString())) {
                ToastUtil.show("请输入身份证号码");
            } else {
                Map<String, Object> rps = new HashMap<>();
                rps.put("name", et_card_owner.getText().toString().trim());
                rps.put("id_number", et_id_card.getText().toString().trim());

                supportBank.setRealName(et_card_owner.getText().toString().trim());
                supportBank.setIdCardNum(et_id_card.getText().toString().trim());

                PayUtils.sendApply(AddBankCardActivity.this, walletEntrance, rps);
            }
        } else {
            // Authenticated card path: only the card number is read from input. The name and ID
            // come from the server record, and the password extras travel along in supportBank.
            if (null != mRealNameInfoDTO && mRealNameInfoDTO.isAuthenticated()) {
                if (StringUtils.isBlank(et_card_no.getText().toString())) {
                    ToastUtil.show("请输入银行卡号");
                } else {
                    supportBank.setCardNo(et_card_no.getText().toString());
                    supportBank.setRealName(mRealNameInfoDTO.getRealName() + "");
                    supportBank.setIdCardNum(mRealNameInfoDTO.getIdNumber());
                    supportBank.setHasInputPayPassword(hasInputPwd);
                    supportBank.setPwd(pwd);
                    supportBank.setSupppotBankH5(supportBankH5);
                    // Only numbers that pass the Luhn check go on to bankCardIdentify; other
                    // numbers get an error toast and the user stays on the screen.
                    if (Luhn.luhn(et_card_no.getText().toString())) {
                        PayUtils.bankCardIdentify(this, walletEntrance, supportBank, "0");
                    } else {
                        ToastUtil.show("卡号输入有误，请核对后重新输入");
                    }
                }

            } else {
                // Not authenticated, or the audit reply has not arrived yet: card number, name and
                // ID are checked in that order. The trimmed name and ID then go to sendApply,
                // while supportBank keeps the card number.
                if (StringUtils.isBlank(et_card_no.getText().toString())) {
                    ToastUtil.show("请输入银行卡号");
                } else if (StringUtils.isBlank(et_card_owner.getText().toString())) {
                    ToastUtil.show("请输入真实姓名");
                } else if (StringUtils.isBlank(et_id_card.getText().toString())) {
                    ToastUtil.show("请输入身份证号码");
                } else {
                    Map<String, Object> rps = new HashMap<>();
                    rps.put("name", et_card_owner.getText().toString().trim());
                    rps.put("id_number", et_id_card.getText().toString().trim());

                    supportBank.setRealName(et_card_owner.getText().toString().trim());
                    supportBank.setCardNo(et_card_no.getText().toString().trim());
                    supportBank.setIdCardNum(et_id_card.getText().toString().trim());
                    supportBank.setSupppotBankH5(supportBankH5);
                    PayUtils.sendApply(AddBankCardActivity.this, walletEntrance, rps);
                }
            }
        }
    }
}
