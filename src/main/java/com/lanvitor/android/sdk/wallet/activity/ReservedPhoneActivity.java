/*
 * Collects the phone number reserved with the bank for the card passed in as
 * SUPPORT_SELECT_BANK_CARD, and labels that card by its name and last four digits. Two text
 * watchers and the agreement checkbox re-check the form, which enables submit only when there is a
 * card label, a phone of at least 11 characters and a checked box. Submitting verifies the card
 * and phone through MobilePayResClient behind a loading dialog. Success opens SendVCodeActivity
 * with the trimmed phone and the same card; failure shows the server message in a one-button
 * dialog.
 */
package com.lanvitor.android.sdk.wallet.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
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
import com.lanvitor.android.sdk.wallet.api.AbstractRestClient;
import com.lanvitor.android.sdk.wallet.api.Constant;
import com.lanvitor.android.sdk.wallet.api.MobilePayResClient;
import com.lanvitor.android.sdk.wallet.api.Response;
import com.lanvitor.android.sdk.wallet.api.model.PaymentInfo;
import com.lanvitor.android.sdk.wallet.api.model.SupportBank;
import com.lanvitor.android.sdk.wallet.dialogs.BankPhoneInfoDialog;
import com.lanvitor.android.sdk.wallet.dialogs.ConfirmDialog;
import com.lanvitor.android.sdk.wallet.dialogs.LoadingDialog;
import com.lanvitor.android.sdk.wallet.utils.CommonUtils;
import com.lanvitor.android.sdk.wallet.utils.StringUtils;

//录入银行预留手机号
public class ReservedPhoneActivity extends BaseActivity implements View.OnClickListener {
    private EditText et_card_type;
    private EditText et_phone;
    private TextView tv_submit;
    private CheckBox cb_agree;
    private SupportBank mSupportBank;
    private ImageView iv_phone_info, iv_clear;
    /**
     * Created once in initView and shared by show and dismiss in the submit callbacks; it is
     * cancelable, so back can close it while the request is still running.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.walletsdk_activity_reserved_phone);
        PaymentInfo.getInstance().putIntoFlow(this);
        initView();
    }

    private void initView() {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(true);
        mSupportBank = (SupportBank) getIntent().getSerializableExtra("SUPPORT_SELECT_BANK_CARD");
        et_card_type = (EditText) findViewById(R.id.et_card_type);
        et_phone = (EditText) findViewById(R.id.et_phone);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        cb_agree = (CheckBox) findViewById(R.id.cb_agree);
        iv_phone_info = (ImageView) findViewById(R.id.iv_phone_info);
        iv_clear = (ImageView) findViewById(R.id.iv_clear);
        iv_clear.setOnClickListener(this);
        iv_phone_info.setOnClickListener(this);
        findViewById(R.id.iv_cancel).setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        findViewById(R.id.tv_agreement).setOnClickListener(this);
        cb_agree.setOnClickListener(this);

        EditText[] editTexts = {et_card_type, et_phone};
        // Each edit to either field runs isValidForm again, so the submit button follows the form
        // state.
        setTextWatcher(editTexts);

        setBankData(mSupportBank);
        // A second watcher on the phone field swaps the clear icon and the info icon.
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
     * Shows the clear icon when the phone field has text and the phone-info icon when it is empty,
     * never both.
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

    private void setBankData(SupportBank bankData) {
        if (bankData != null) {
            String s = "";
            // Keeps the last 4 digits only when the number is longer than 4, e.g. 6222020012345678
            // gives 5678 and the label ends in (5678); otherwise the brackets stay empty. A null
            // bank leaves the field as it is.
            if (bankData.getCardNo() != null && bankData.getCardNo().length() > 4) {
                s = bankData.getCardNo().substring(bankData.getCardNo().length() - 4);
            }
            et_card_type.setText(bankData.getName() + " 借记卡 (" + s + ")");
        }
    }

    @Override
    public void onClick(View v) {
        // The checkbox is exempt from the double-tap guard, so a quick second toggle still checks
        // the form again instead of leaving submit out of step with the box.
        if (v.getId() != R.id.cb_agree && CommonUtils.isFastDoubleClick(v)) {
            return;
        }

        int vid = v.getId();
        if (vid == R.id.iv_cancel) {
            CommonUtils.finishActivityWithAnim(this, R.anim.slide_right_out);
        } else if (vid == R.id.tv_submit) {
            //预留手机号点击下一步
            loadingDialog.show();
            // Trimmed before it is sent and passed on, while isValidForm counts the untrimmed
            // length.
            final String phoneNum = et_phone.getText().toString().trim();
            MobilePayResClient.getInstance().verifyBankCard(mSupportBank, phoneNum, new AbstractRestClient.ResponseCallBack() {
                @Override
                public void onFailure(Response resp, Throwable e) {
                    loadingDialog.dismiss();
                    // With no response object the dialog only closes and no message is shown.
                    if (resp != null) {
                        showConfimDialog(ReservedPhoneActivity.this, resp.getMessage());
                    }
                }

                @Override
                public void onSuccess(Response resp) {
                    loadingDialog.dismiss();
                    // The code screen gets the same phone and card under these extra keys.
                    Intent intent = new Intent(ReservedPhoneActivity.this, SendVCodeActivity.class);
                    intent.putExtra("KEY_TELEPHONE_NUMBER", phoneNum);
                    intent.putExtra("SUPPORT_SELECT_BANK_CARD", mSupportBank);
                    startActivity(intent);
                }
            });
        } else if (vid == R.id.tv_agreement) {
            WebViewActivity.start(this, Constant.URL_WALLET_AGREEMENT);
        } else if (vid == R.id.cb_agree) {
            isValidForm();
        } else if (vid == R.id.iv_phone_info) {
            showBankPhoneDialog();
        } else if (vid == R.id.iv_clear) {
            et_phone.setText("");
        }
    }


    private void showBankPhoneDialog() {
        BankPhoneInfoDialog dialog = new BankPhoneInfoDialog(this, R.style.dialog);
        Window window = dialog.getWindow();
        if (window != null) {
            // Anchors the dialog to the bottom and stretches it to fill the screen.
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
        dialog.show();
    }


    /**
     * Static so other screens can reuse it; its single button only closes the dialog.
     */
    public static void showConfimDialog(Context context, String msg) {
        final ConfirmDialog confirmDialog = new ConfirmDialog(context);
        confirmDialog.setMessage(msg);
        confirmDialog.setLeftButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
    }

    private void setTextWatcher(EditText[] editTexts) {
        for (EditText editText : editTexts) {
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    isValidForm();
                }
            });
        }
    }

    private void isValidForm() {
        // A length over 10 means at least 11 characters. The card field is filled by setBankData
        // whenever a bank was passed in, so with a bank the phone and checkbox decide the result.
        if (!StringUtils.isEmpty(et_card_type.getText().toString())
                && !StringUtils.isEmpty(et_phone.getText().toString())
                && et_phone.getText().length() > 10
                && cb_agree.isChecked()) {
            tv_submit.setEnabled(true);
        } else {
            tv_submit.setEnabled(false);
        }
    }
}
