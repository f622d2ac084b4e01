/*
 * Collects the bank-reserved phone number for a quick-pay card and checks it with the server
 * before moving on to the verification-code screen. The static start method packs the bank name,
 * card id, space-stripped card number, channel code and new-bind flag into the Intent. onCreate
 * reads them back, closes the screen if the name, number or channel is empty, and otherwise loads
 * the user's audit info. That audit info, held in a field, supplies the real name and ID number
 * sent with the phone number to bankInfoCheck. The bind number from that reply goes with the card
 * data to QuickPaySendVCodeActivity, while text watchers and the agreement checkbox keep submit
 * enabled only while isValidForm passes.
 */
package com.lanvitor.android.sdk.wallet.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvitor.android.sdk.wallet.R;
import com.lanvitor.android.sdk.wallet.api.AbsCallback;
import com.lanvitor.android.sdk.wallet.api.Constant;
import com.lanvitor.android.sdk.wallet.dialogs.BankPhoneInfoDialog;
import com.lanvitor.android.sdk.wallet.dialogs.ConfirmDialog;
import com.lanvitor.android.sdk.wallet.dialogs.LoadingDialog;
import com.lanvitor.android.sdk.wallet.network.ServiceAccessor;
import com.lanvitor.android.sdk.wallet.network.response_data.AuditInfo;
import com.lanvitor.android.sdk.wallet.network.response_data.BankInfoCheckDTO;
import com.lanvitor.android.sdk.wallet.utils.CommonUtils;
import com.lanvitor.android.sdk.wallet.utils.NetworkToastUtil;
import com.lanvitor.android.sdk.wallet.utils.StringUtils;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.ext.bean.StdResponse;

/**
 * 快捷支付确认银行预留手机号界面
 */
public class QuickPayCheckPhoneActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra keys shared by start and onCreate; each value must be written and read under
     * the same key.
     */
    private static final String KEY_BANK_NAME = "key_bank_name";
    private static final String KEY_BANK_CARD_ID = "key_bank_card_id";
    private static final String KEY_BANK_CARD_NO = "key_bank_card_no";
    private static final String KEY_CHANNEL_CODE = "key_channel_code";
    private static final String KEY_IS_NEW_BIND = "key_is_new_bind";

    private EditText et_card_type;
    private EditText et_phone;
    private TextView tv_submit;
    private CheckBox cb_agree;
    private ImageView iv_phone_info, iv_clear;
    private LoadingDialog loadingDialog;
    private String mBankName;
    private String mBankCardId;
    private String mBankCardNo;
    private String mChannelCode;
    private boolean mIsNewBindCard;
    /**
     * Set from the getAuditInfo reply in onCreate; the submit handler reads its real name and ID
     * number both for the check request and for the next screen.
     */
    private AuditInfo mRealNameInfoDTO;

    public static void start(Activity activity, String bankName, String bankCardId, String bankCardNo, String channelCode,
                             boolean isNewBindCard) {
        // The card number is stored without spaces, for example "6222 0000 1234 5678" becomes
        // "6222000012345678", so the suffix shown by setBankData and the number sent to the server
        // carry no spaces.
        activity.startActivity(new Intent(activity, QuickPayCheckPhoneActivity.class)
                .putExtra(KEY_BANK_NAME, bankName)
                .putExtra(KEY_BANK_CARD_ID, bankCardId)
                .putExtra(KEY_BANK_CARD_NO, bankCardNo.replace(" ", ""))
                .putExtra(KEY_CHANNEL_CODE, channelCode)
                .putExtra(KEY_IS_NEW_BIND, isNewBindCard));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.walletsdk_activity_reserved_phone);

        Intent intent = getIntent();
        mBankName = intent.getStringExtra(KEY_BANK_NAME);
        mBankCardId = intent.getStringExtra(KEY_BANK_CARD_ID);
        mBankCardNo = intent.getStringExtra(KEY_BANK_CARD_NO);
        mChannelCode = intent.getStringExtra(KEY_CHANNEL_CODE);
        mIsNewBindCard = intent.getBooleanExtra(KEY_IS_NEW_BIND, false);

        // The card id is not checked here and is passed on to the next screen as received.
        if (TextUtils.isEmpty(mBankName) || TextUtils.isEmpty(mBankCardNo) || TextUtils.isEmpty(mChannelCode)) {
            finish();
        } else {
            initView();

            // This local dialog covers only the audit-info request; the field dialog created in
            // initView is the one the submit handler shows and dismisses.
            final LoadingDialog loadingDialog = new LoadingDialog(QuickPayCheckPhoneActivity.this);
            loadingDialog.show();
            ServiceAccessor.getWalletSpayService().getAuditInfo().enqueue(new AbsCallback<AuditInfo>() {
                @Override
                public void onResponse(Call<StdResponse<AuditInfo>> call, Response<StdResponse<AuditInfo>> response) {
                    super.onResponse(call, response);
                    // A missing body or missing data leaves the field null and closes the screen,
                    // since submission needs the real name and ID number from it.
                    mRealNameInfoDTO = response.body() != null ? response.body().getData() : null;
                    loadingDialog.dismiss();
                    if (mRealNameInfoDTO == null) finish();
                }

                @Override
                public void onFailure(Call<StdResponse<AuditInfo>> call, Throwable t) {
                    loadingDialog.dismiss();
                    NetworkToastUtil.showMessage(t, "");

                    finish();
                }
            });
        }
    }

    private void initView() {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(true);

        TextView title = ((TextView) findViewById(R.id.carDetail_titleBar_Text));
        title.setText("验证手机号");
        et_card_type = ((EditText) findViewById(R.id.et_card_type));
        et_phone = ((EditText) findViewById(R.id.et_phone));//银行预留手机号
        tv_submit = ((TextView) findViewById(R.id.tv_submit));
        cb_agree = ((CheckBox) findViewById(R.id.cb_agree));
        iv_phone_info = ((ImageView) findViewById(R.id.iv_phone_info));
        iv_clear = ((ImageView) findViewById(R.id.iv_clear));
        iv_clear.setOnClickListener(this);
        iv_phone_info.setOnClickListener(this);
        findViewById(R.id.iv_cancel).setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        findViewById(R.id.tv_agreement).setOnClickListener(this);
        cb_agree.setOnClickListener(this);

        // The form watchers are attached before setBankData fills the card text, so that fill
        // already runs isValidForm once; with the phone still empty, submit starts disabled.
        EditText[] edits = {et_card_type, et_phone};
        setTextWatcher(edits);
        setBankData();
        // This second watcher on the phone field only swaps the clear and info icons; validation
        // comes from the watcher added above.
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                photoLayout();
            }
        });
    }

    /**
     * A non-empty phone field shows the clear icon and hides the info icon; an empty one does the
     * reverse.
     */
    private void photoLayout() {
        if (et_phone.getText().length() > 0) {
            iv_clear.setVisibility(View.VISIBLE);
            iv_phone_info.setVisibility(View.GONE);

        } else {
            iv_clear.setVisibility(View.GONE);
            iv_phone_info.setVisibility(View.VISIBLE);
        }
    }

    private void setBankData() {
        String cardNo = "";
        // Example: "6222000012345678" gives "5678", so the field reads "<bank> 借记卡 (5678)"; a
        // number of four or fewer characters leaves the brackets empty.
        if (mBankCardNo.length() > 4) {
            cardNo = mBankCardNo.substring(mBankCardNo.length() - 4);
        }
        et_card_type.setText(mBankName + " 借记卡 (" + cardNo + ")");
    }

    @Override
    public void onClick(View v) {
        // Clicks that CommonUtils.isFastDoubleClick reports as repeats are ignored for every
        // button handled here except the checkbox.
        if (v.getId() == R.id.cb_agree || !CommonUtils.isFastDoubleClick(v)) {
            int id = v.getId();
            if (id == R.id.iv_cancel) {
                CommonUtils.finishActivityWithAnim(this, R.anim.slide_right_out);
            } else if (id == R.id.tv_submit) {
                // The dialog is dismissed in both callbacks below, whether the request succeeds or
                // fails.
                loadingDialog.show();

                // The trimmed text is what gets sent and what the next screen receives.
                final String phoneNum = et_phone.getText().toString().trim();
                ServiceAccessor.getWalletSpayService().bankInfoCheck(
                        mBankCardNo, mRealNameInfoDTO.getRealName(), phoneNum, mRealNameInfoDTO.getIdNumber(), mChannelCode)
                        .enqueue(new AbsCallback<BankInfoCheckDTO>() {
                            @Override
                            public void onResponse(Call<StdResponse<BankInfoCheckDTO>> call,
                                                   Response<StdResponse<BankInfoCheckDTO>> response) {
                                super.onResponse(call, response);

                                loadingDialog.dismiss();
                                // With no body the dialog is already dismissed and the user stays
                                // on this screen to retry.
                                if (response.body() == null) return;
                                String bindNo = response.body().getData().bindNo;
                                QuickPaySendVCodeActivity.start(QuickPayCheckPhoneActivity.this,
                                        new QuickPaySendVCodeActivity.Params(mBankCardNo, mChannelCode, bindNo, phoneNum,
                                                mRealNameInfoDTO.getRealName(), mRealNameInfoDTO.getIdNumber(),
                                                mIsNewBindCard, mBankCardId));
                            }

                            @Override
                            public void onFailure(Call<StdResponse<BankInfoCheckDTO>> call, Throwable t) {
                                loadingDialog.dismiss();
                                // A failure is shown in a confirm dialog with the message from
                                // NetworkToastUtil, and the screen stays open.
                                showConfimDialog(QuickPayCheckPhoneActivity.this, NetworkToastUtil.getMessage(t, ""));
                            }
                        });
            } else if (id == R.id.tv_agreement) {
                WebViewActivity.start(QuickPayCheckPhoneActivity.this, Constant.URL_WALLET_AGREEMENT);
            } else if (id == R.id.cb_agree) {
                // The checkbox has no text watcher, so its click is what re-runs validation when
                // the agreement is ticked or unticked.
                isValidForm();
            } else if (id == R.id.iv_phone_info) {
                showBankPhoneDialog();
            } else if (id == R.id.iv_clear) {
                // Clearing the text fires both phone watchers, so the info icon returns and submit
                // is disabled.
                et_phone.setText("");
            }
        }
    }

    /**
     * The dialog window is anchored to the bottom and set to match the parent in both width and
     * height before it is shown.
     */
    private void showBankPhoneDialog() {
        BankPhoneInfoDialog dlg = new BankPhoneInfoDialog(QuickPayCheckPhoneActivity.this, R.style.dialog);
        Window window = dlg.getWindow();
        if (window != null) {
            WindowManager.LayoutParams attrs = window.getAttributes();
            attrs.gravity = Gravity.BOTTOM;
            attrs.width = WindowManager.LayoutParams.MATCH_PARENT;
            attrs.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(attrs);
        }
        dlg.show();
    }

    /**
     * Static and taking any Context, so other screens can show the same one-button message; the 确定
     * button only dismisses it.
     */
    public static void showConfimDialog(Context context, String text) {
        final ConfirmDialog confirmDialog = new ConfirmDialog(context);
        confirmDialog.setMessage(text);
        confirmDialog.setLeftButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
    }

    private void setTextWatcher(EditText[] editTexts) {
        for (EditText editText : editTexts) {
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    isValidForm();
                }
            });
        }
    }

    /**
     * Submit is enabled only when the card text is non-empty, the phone text is at least 11
     * characters and the agreement is checked. For example, "1380013800" (10 characters) fails,
     * while "13800138000" passes. The length counts the raw text, spaces included.
     */
    private void isValidForm() {
        boolean isValid = !(StringUtils.isEmpty(et_card_type.getText().toString())
                || StringUtils.isEmpty(et_phone.getText().toString())
                || et_phone.getText().length() <= 10
                || !cb_agree.isChecked());
        tv_submit.setEnabled(isValid);
    }
}
