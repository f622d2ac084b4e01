/*
 * Collects a real name and ID card number so the user can bind a bank card. When the screen opens
 * it asks the server for the user's audit info. An authenticated user is sent straight on to
 * AddBankCardActivity and this screen finishes; otherwise a reminder dialog is shown. Text
 * watchers on both fields keep the submit button enabled only while the form passes isValidForm.
 * submit() then picks PayUtils.sendApply with the typed data or PayUtils.bankCardIdentify with the
 * server's data, based on the stored entrance and the audit info. EventBus registration in
 * onCreate is paired with unregistration in onDestroy.
 */
package com.lanvitor.android.sdk.wallet.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvitor.android.sdk.wallet.R;
import com.lanvitor.android.sdk.wallet.api.AbsCallback;
import com.lanvitor.android.sdk.wallet.api.model.PaymentInfo;
import com.lanvitor.android.sdk.wallet.api.model.SupportBank;
import com.lanvitor.android.sdk.wallet.dialogs.ConfirmDialog;
import com.lanvitor.android.sdk.wallet.dialogs.LoadingDialog;
import com.lanvitor.android.sdk.wallet.dialogs.MyDialog;
import com.lanvitor.android.sdk.wallet.network.ServiceAccessor;
import com.lanvitor.android.sdk.wallet.network.response_data.AuditInfo;
import com.lanvitor.android.sdk.wallet.utils.CommonUtils;
import com.lanvitor.android.sdk.wallet.utils.PayUtils;
import com.lanvitor.android.sdk.wallet.utils.SharedPreferencesUtils;
import com.lanvitor.android.sdk.wallet.utils.StringUtils;
import com.lanvitor.android.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.ext.bean.StdResponse;

/**
 * 银行卡验证身份
 */
public class BindBankcardAuthActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Filled with the name and ID number on every successful submit path, then passed to
     * PayUtils.bankCardIdentify on the audit-info path.
     */
    private SupportBank supportBank;
    public final static String KEY_BASE_WALLET = "baseWallet";
    private TextView title;
    private TextView tv_submit;

    /**
     * Entrance tag read once in initView from shared preferences (default ""); it selects the
     * title and the branch taken in submit().
     */
    private String walletEntrance;

    private EditText et_id_card;
    private EditText et_card_owner;
    /**
     * Set only by the getAuditInfo reply. It stays null until that reply arrives, or when the body
     * or its data is null, so submit() falls back to the typed fields in those cases.
     */
    private AuditInfo mRealNameInfoDTO;

    private LoadingDialog loadingDialog;
    ConfirmDialog confirmDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.walletsdk_activity_bind_bankcard_auth);
        // Hands this activity to the shared PaymentInfo instance before the views are set up.
        PaymentInfo.getInstance().putIntoFlow(this);
        // Must be registered before any event can reach onEvent; it is undone in onDestroy so the
        // bus does not keep a finished activity.
        EventBus.getDefault().register(this);
        initView();
    }

    private void initView() {
        confirmDialog = new ConfirmDialog(this);
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(true);
        supportBank = new SupportBank();

        title = (TextView) findViewById(R.id.title);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        // Only these three entrance values change the title and take the first branch of submit();
        // any other value, including the "" default, uses the layout's title.
        walletEntrance = (String) SharedPreferencesUtils.getParam(
                this ,"KEY_WALLET_ENTRANCE_AND_PAY", "");

        et_id_card = (EditText) findViewById(R.id.et_id_card);
        et_card_owner = (EditText) findViewById(R.id.et_card_owner);

        findViewById(R.id.tv_submit).setOnClickListener(this);
        findViewById(R.id.iv_cancel).setOnClickListener(this);


        // Links the ID field to its clear button; the name field gets no clear button here.
        CommonUtils.connectEditTextAndClearButton(et_id_card,
                findViewById(R.id.iv_clear_amount));

        // init title
        if(walletEntrance.equals("WALLET_PAY") ||
                walletEntrance.equals("CONFIRM_PAY") ||
                walletEntrance.equals("SET_PAY_PASSWORD")) {
            title.setText("验证身份信息");
        }

        et_id_card.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Re-checks the form after every edit so the submit button tracks the current
                // text.
                isValidForm();
            }
        });

        et_card_owner.addTextChangedListener(new TextWatcher() {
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

        // Started last, after the views and listeners exist, because the reply may finish this
        // screen or show a dialog.
        requestHasAuth();

    }

    /**
     * The ID length is counted before trimming, so spaces count toward 15 or 18. For example, an
     * 18-character ID with an empty name leaves the button disabled, while a 15-character ID with
     * the name "A" enables it.
     */
    private void isValidForm() {
        String id = et_id_card.getText().toString();
        if (((id.length() == 15) || (id.length() == 18)) && et_card_owner.getText().length() > 0) {
            tv_submit.setEnabled(true);
        } else {
            tv_submit.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == R.id.tv_submit) {//提交
            submit();
        } else if (vid == R.id.iv_cancel) {
            finish();
        }
    }


    /**
     * 获取用户的实名信息
     */
    private void requestHasAuth() {
        // Three outcomes follow from the reply: authenticated info opens AddBankCardActivity and
        // finishes; unauthenticated info shows the reminder dialog; a null body or null data does
        // nothing. A network failure is ignored, and the user can still type and submit.
        ServiceAccessor.getWalletSpayService().getAuditInfo()
                .enqueue(new AbsCallback<AuditInfo>(){
                    @Override
                    public void onResponse(Call<StdResponse<AuditInfo>> call
                            , Response<StdResponse<AuditInfo>> response) {
                        super.onResponse(call, response);
                        // The user may have closed the screen before the reply.
                        if (isFinishing()) {
                            return;
                        }

                        mRealNameInfoDTO = response.body() != null ? response.body().getData() : null;
                        if (mRealNameInfoDTO != null) {
                            if (mRealNameInfoDTO.isAuthenticated()) {
                                // Stores the FORGET_PWD_ADD_CARD flag before AddBankCardActivity
                                // is started, so that screen can read it when it opens.
                                SharedPreferencesUtils.setCacheParam(BindBankcardAuthActivity.this
                                        , "KEY_FORGET_PWD" , "FORGET_PWD_ADD_CARD");
                                Intent intent = new Intent(BindBankcardAuthActivity.this, AddBankCardActivity.class);
                                startActivity(intent);
                                finish();
                            }else {
                                showAuthRemindDialog();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<StdResponse<AuditInfo>> call, Throwable t) {

                    }
                });

    }

    /**
     * Called by greenrobot EventBus for each posted Message while this activity is registered.
     * Only what == 100 is handled; other values are ignored.
     */
    public void onEvent(Message msg) {
        switch (msg.what) {
            case 100:
                PayUtils.checkAuthBankCard(BindBankcardAuthActivity.this, findViewById(R.id.root));
                break;

        }
    }

    private void showAuthRemindDialog() {
        new MyDialog(this, R.style.full_screem_dialog).showBoundRemindDialog(this);
    }



    /**
     * Both paths check the name first, then the ID. A blank name shows its toast even when the ID
     * is also blank. Values are trimmed before they are sent, so " x " is sent as "x".
     */
    private void submit() {
        //从业务过来的
        if(walletEntrance.equals("WALLET_PAY") || walletEntrance.equals("SET_PAY_PASSWORD")
                || walletEntrance.equals("CONFIRM_PAY")) {
            // 如果输入姓名不为空
            if (!StringUtils.isBlank(et_card_owner.getText().toString())) {
                //如果输入身份证不为空
                if (!StringUtils.isBlank(et_id_card.getText().toString())) {
                    // The keys "name" and "id_number" are what PayUtils.sendApply receives.
                    // supportBank gets the same trimmed values.
                    Map<String, Object> rps = new HashMap<>();
                    rps.put("name", et_card_owner.getText().toString().trim());
                    rps.put("id_number", et_id_card.getText().toString().trim());

                    supportBank.setRealName(et_card_owner.getText().toString().trim());
                    supportBank.setIdCardNum(et_id_card.getText().toString().trim());

                    PayUtils.sendApply(this, walletEntrance, rps);
                }
                //如果输入身份证为空
                else {
                    ToastUtil.show("请输入身份证号码");
                }
            }
            //如果输入姓名为空
            else {
                ToastUtil.show("请输入真实姓名");
            }
        }
        //其他入口
        else {
                //如果这个不是空，说明之前有实名信息
            if (mRealNameInfoDTO!= null && mRealNameInfoDTO.isAuthenticated()) {
                // The server's name and ID are used here and the typed fields are ignored, even if
                // the user has edited them.
                supportBank.setRealName(mRealNameInfoDTO.getRealName());
                supportBank.setIdCardNum(mRealNameInfoDTO.getIdNumber());
                // Pass "0" as the last argument on this path.
                PayUtils.bankCardIdentify(this, walletEntrance, supportBank , "0");
            }
            //没有实名信息，使用用户输入的信息
             else {
                // 如果输入姓名为空
                if (StringUtils.isBlank(et_card_owner.getText().toString())) {
                    ToastUtil.show("请输入真实姓名");
                        //如果输入身份证为空
                } else if (StringUtils.isBlank(et_id_card.getText().toString())){
                        ToastUtil.show("请输入身份证号码");
                    }
                else {
                    Map<String, Object> rps = new HashMap<>();
                    rps.put("name", et_card_owner.getText().toString().trim());
                    rps.put("id_number", et_id_card.getText().toString().trim());

                    supportBank.setRealName(et_card_owner.getText().toString().trim());
                    supportBank.setIdCardNum(et_id_card.getText().toString().trim());

                    PayUtils.sendApply(this, walletEntrance, rps);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
