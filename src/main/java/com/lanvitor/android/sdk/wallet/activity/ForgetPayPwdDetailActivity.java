/*
 * Collects a card number, full name, ID number and phone number to verify a bank card before the
 * pay password is reset. onCreate reads the card from either a BankCard extra or a SupportBank
 * extra, and initView fills the hints and labels from it. CheckTextWatcher instances and the
 * agreement checkbox handler share per-field flags stored as view tags, so submit is enabled only
 * while all four fields have text and the box is checked. doSubmit checks the agreement and the ID
 * length, then calls verifyBankCard. On success it passes the phone number and the built
 * SupportBank to SendVCodeActivity and finishes.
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
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvitor.android.sdk.wallet.R;
import com.lanvitor.android.sdk.wallet.api.AbstractRestClient;
import com.lanvitor.android.sdk.wallet.api.Constant;
import com.lanvitor.android.sdk.wallet.api.MobilePayResClient;
import com.lanvitor.android.sdk.wallet.api.Response;
import com.lanvitor.android.sdk.wallet.api.model.BankCard;
import com.lanvitor.android.sdk.wallet.api.model.PaymentInfo;
import com.lanvitor.android.sdk.wallet.api.model.SupportBank;
import com.lanvitor.android.sdk.wallet.dialogs.BankPhoneInfoDialog;
import com.lanvitor.android.sdk.wallet.dialogs.ConfirmDialog;
import com.lanvitor.android.sdk.wallet.utils.CommonUtils;
import com.lanvitor.android.sdk.wallet.utils.StringUtils;

import java.lang.ref.WeakReference;

public class ForgetPayPwdDetailActivity extends BaseActivity implements View.OnClickListener {

    private BankCard bankCard;
    private EditText et_card_no;
    private String cardNo;
    private String bankName;
    private String userName;
    private EditText et_name;
    private EditText et_telephone;
    private EditText et_id_card;
    private TextView tv_idcard_number_wrong;
    private ImageView iv_bank_phone;
    private TextView tv_submit;
    private TextView tv_card_no;
    private SupportBank supportBank;
    private SupportBank bankOut;
    private EditText[] editTexts;
    private CheckBox cb_agree;
    /**
     * Resource id used as the setTag/getTag key, and each field's tag under it records whether
     * that field has text. It is assigned in onCreate before initView, because initEditTextTag and
     * the watchers read it.
     */
    private int TAG_EDITTEXT_SHOULD_ENABLE;
    public static final String KEY_VERIFY_TYPE = "verify_type";

    /**
     * Passed unchanged to verifyBankCard. It falls back to "new" when the extra is missing or
     * empty, and the card list screen sends "rebind".
     */
    private String verify_type = "new";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bankCard = (BankCard) getIntent().getSerializableExtra("BANK_CARD");
        supportBank = (SupportBank) getIntent().getSerializableExtra("SUPPORT_SELECT_BANK_CARD");

        verify_type = getIntent().getStringExtra("verify_type");
        if (StringUtils.isEmpty(verify_type)) {
            verify_type = "new";//如果verify_type未传递，则默认设置new
        }

        TAG_EDITTEXT_SHOULD_ENABLE = R.string.tag_should_enable;
        setContentView(R.layout.walletsdk_activity_forget_pwd_detail);

        // When both extras are present the BankCard wins, and the SupportBank values are ignored
        // here.
        if (bankCard != null) {
            cardNo = bankCard.getCardNo();
            bankName = bankCard.getBankName();
            userName = bankCard.getOwnerName();
        } else if (supportBank != null) {
            bankName = supportBank.getName();
            cardNo = supportBank.getCardNo();
            userName = supportBank.getRealName();
        }

        // Registers this activity with the shared PaymentInfo flow before the views are built.
        PaymentInfo.getInstance().putIntoFlow(this);

        initView();
    }

    private void initView() {
        tv_card_no = (TextView) findViewById(R.id.tv_card_no);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        et_card_no = (EditText) findViewById(R.id.et_card_no);
        CommonUtils.addFourDigitCardFormatWatcher(et_card_no);
        et_name = (EditText) findViewById(R.id.et_name);
        et_id_card = (EditText) findViewById(R.id.et_id_card);
        tv_idcard_number_wrong = (TextView) findViewById(R.id.tv_idcard_number_wrong);
        et_id_card.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (tv_idcard_number_wrong.getVisibility() == View.VISIBLE) {
                    tv_idcard_number_wrong.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        et_telephone = (EditText) findViewById(R.id.et_telephone);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        tv_submit.setEnabled(false);
        cb_agree = (CheckBox) findViewById(R.id.cb_agree);
        cb_agree.setOnClickListener(this);
        editTexts = new EditText[]{et_card_no, et_name, et_id_card, et_telephone};
        // Every field must get a false tag before any watcher runs, because the watchers and the
        // checkbox handler unbox getTag as boolean, and a missing tag would be null.
        initEditTextTag(editTexts);
        et_card_no.addTextChangedListener(new CheckTextWatcher(et_card_no, editTexts, tv_submit, TAG_EDITTEXT_SHOULD_ENABLE, cb_agree));
        et_name.addTextChangedListener(new CheckTextWatcher(et_name, editTexts, tv_submit, TAG_EDITTEXT_SHOULD_ENABLE, cb_agree));
        et_telephone.addTextChangedListener(new CheckTextWatcher(et_telephone, editTexts, tv_submit, TAG_EDITTEXT_SHOULD_ENABLE, cb_agree));
        et_id_card.addTextChangedListener(new CheckTextWatcher(et_id_card, editTexts, tv_submit, TAG_EDITTEXT_SHOULD_ENABLE, cb_agree));
        iv_bank_phone = (ImageView) findViewById(R.id.iv_bank_phone);
        tv_submit.setOnClickListener(this);
        iv_bank_phone.setOnClickListener(this);

        findViewById(R.id.tv_agreement).setOnClickListener(this);

        // Only the last four digits are shown, so for a 16-character number the code takes
        // subSequence(12, 16).
        int len = cardNo.length();
        if (bankCard != null) {//点击了银行卡列表的某张银行卡
            et_card_no.setVisibility(View.VISIBLE);
            tv_card_no.setVisibility(View.GONE);
            // With a BankCard the label is only a hint: the user must type the number, and
            // doSubmit sends the typed text.
            et_card_no.setHint(bankName + " 借记卡(" + cardNo.subSequence(len - 4, len) + ")");
        } else if (supportBank != null) {//不显示editText，更改为显示textview
            et_card_no.setVisibility(View.GONE);
            // The watcher on the hidden field marks it filled. doSubmit still sends supportBank's
            // own number, not this label text.
            et_card_no.setText(bankName + " 借记卡(" + cardNo.subSequence(len - 4, len) + ")");//设置内容，这样相应的检测编辑条件可以通过
            tv_card_no.setVisibility(View.VISIBLE);
            tv_card_no.setText(bankName + " 借记卡(" + cardNo.subSequence(len - 4, len) + ")");
        }

        // The hint shows the masked owner name, so the user has to type the full name themselves.
        et_name.setHint(formatUserName(userName) + " (请输入完整姓名)");


    }

    private void initEditTextTag(EditText[] editTexts) {
        for (EditText et : editTexts) {
            et.setTag(TAG_EDITTEXT_SHOULD_ENABLE, false);
        }
    }

    /**
     * Holds its views through weak references and recomputes both its own field's flag and the
     * submit state after every edit. If any referenced view has been collected, it returns without
     * changing anything.
     */
    private static class CheckTextWatcher implements TextWatcher {
        private WeakReference<EditText> et;
        private WeakReference<EditText[]> ets;
        private WeakReference<TextView> tv;
        private int tag;
        private WeakReference<CheckBox> cb;

        public CheckTextWatcher(EditText et, EditText[] editTexts, TextView tv, int tag, CheckBox cb) {
            this.et = new WeakReference(et);
            this.ets = new WeakReference(editTexts);
            this.tv = new WeakReference(tv);
            this.tag = tag;
            this.cb = new WeakReference(cb);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            TextView textView = tv.get();
            EditText editText = et.get();
            EditText[] editTexts = ets.get();
            CheckBox checkBox = cb.get();
            if (editText == null || editTexts == null || textView == null || checkBox == null) {
                return;
            }
            // An empty field clears its own flag and disables submit at once, without looking at
            // the other fields.
            if (editText.getText() == null || editText.getText().toString().equals("")) {
                editText.setTag(tag, false);
                textView.setEnabled(false);
            } else {
                editText.setTag(tag, true);
                // Submit is enabled only if the box is checked and every field's tag is true. The
                // first false tag disables submit and stops the loop.
                if (checkBox.isChecked()) {
                    for (EditText et : editTexts) {
                        if (!(boolean) et.getTag(tag)) {
                            textView.setEnabled(false);
                            return;
                        }
                    }
                    textView.setEnabled(true);
                } else {
                    textView.setEnabled(false);
                }
            }
        }
    }

    /**
     * Replaces every character except the last with '*'. For example "Alice" (length 5) gets four
     * stars and becomes "****e". A name of length 0 or 1 is returned as is.
     */
    private String formatUserName(String userName) {
        StringBuilder sb = new StringBuilder("");
        int len = userName.length();
        if (len > 1) {
            for (int i = 0; i <= len - 2; i++) {
                sb.append('*');
            }
            sb.append(userName.charAt(len - 1));
            userName = sb.toString();
        }
        return userName;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        // Checkbox clicks bypass the fast-double-click filter so that every toggle re-evaluates
        // submit. All other clicks are throttled.
        if (vid == R.id.cb_agree || !CommonUtils.isFastDoubleClick(v)) {
            if (vid == R.id.tv_cancel) {
                finish();
            } else if (vid == R.id.iv_bank_phone) {
                showBankPhoneDialog();


            } else if (vid == R.id.tv_submit) {
                doSubmit();
            } else if (vid == R.id.cb_agree) {
                // This repeats the watcher rule, because toggling the checkbox does not fire any
                // text watcher.
                if (cb_agree.isChecked()) {
                    for (EditText editText : editTexts) {
                        if (!(boolean) editText.getTag(TAG_EDITTEXT_SHOULD_ENABLE)) {
                            return;
                        }
                    }
                    tv_submit.setEnabled(true);
                } else {
                    tv_submit.setEnabled(false);
                }
            } else if (vid == R.id.tv_agreement) {
                WebViewActivity.start(this, Constant.URL_WALLET_AGREEMENT);
            }

        }
    }

    private void doSubmit() {
        // Submit is normally enabled only when the box is checked, but this guard checks again and
        // shows a one-button dialog if it is not.
        if (!cb_agree.isChecked()) {
            final ConfirmDialog confirmDialog = new ConfirmDialog(this);
            confirmDialog.setMessage("请先阅读并同意《用户协议》").setLeftButton("好", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDialog.dismiss();
                }
            }).show();
            return;
        }
        // Only ID lengths from 15 to 21 characters inclusive are accepted. Otherwise the error
        // label is shown, and the ID watcher hides it again on the next edit.
        if (et_id_card.length() >= 15 && et_id_card.length() <= 21) {
            bankOut = new SupportBank();
            if (bankCard != null) {
                bankOut.setCardNo(et_card_no.getText().toString());
            } else if (supportBank != null) {
                bankOut.setCardNo(supportBank.getCardNo());
            }
            bankOut.setIdCardNum(et_id_card.getText().toString());
            bankOut.setRealName(et_name.getText().toString());
            bankOut.setName(bankName);

            MobilePayResClient.getInstance().verifyBankCard(verify_type, bankOut.getCardNo(), bankOut,
                    et_telephone.getText().toString(), new AbstractRestClient.ResponseCallBack() {
                        @Override
                        public void onFailure(Response resp, Throwable e) {
                            final ConfirmDialog dialog = new ConfirmDialog(ForgetPayPwdDetailActivity.this);
                            // A failure with a null response shows no dialog, so nothing is shown
                            // to the user.
                            if (resp != null) {
                                dialog.setMessage(resp.getMessage()).setLeftButton("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                    }
                                }).show();
                            }
                        }

                        @Override
                        public void onSuccess(Response resp) {
                            // The verified card travels under the same SupportBank key this screen
                            // reads, and finish removes this screen from the back stack.
                            Intent intent = new Intent(ForgetPayPwdDetailActivity.this, SendVCodeActivity.class);
                            intent.putExtra("KEY_TELEPHONE_NUMBER", et_telephone.getText().toString());
                            intent.putExtra("SUPPORT_SELECT_BANK_CARD", bankOut);
                            startActivity(intent);
                            finish();
                        }
                    });
        } else {
            tv_idcard_number_wrong.setVisibility(View.VISIBLE);
        }

    }

    /**
     * requestCode is not checked. A returned SupportBank replaces the current one, and only the
     * card label and the name hint are refreshed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null) {
            supportBank = (SupportBank) data.getSerializableExtra("SUPPORT_SELECT_BANK_CARD");
            bankName = supportBank.getName();
            cardNo = supportBank.getCardNo();
            userName = supportBank.getRealName();
            int len = cardNo.length();
            tv_card_no.setText(bankName + " 借记卡(" + cardNo.subSequence(len - 4, len) + ")");
            et_name.setHint(formatUserName(userName) + " (请输入完整姓名)");
        }
    }

    /**
     * Shows the bank phone info dialog anchored to the bottom of the screen, with its width and
     * height set to MATCH_PARENT.
     */
    private void showBankPhoneDialog() {
        BankPhoneInfoDialog dialog = new BankPhoneInfoDialog(this, R.style.dialog);
        Window dialogWindow = dialog.getWindow();
        if (null != dialogWindow) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            dialogWindow.setAttributes(lp);
        }
        dialog.show();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the soft keyboard using the window token of the focused view. When no view has
        // focus, nothing is done.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

}
