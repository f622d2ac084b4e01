/*
 * First step of adding a bank card: it collects the card number and the bank and, when the member
 * layout is shown, the holder's name and ID number, then asks the server for card details. The
 * bank comes back from ChooseBankListActivity into bankBean. The name and ID fields copy their
 * text into userName and idCardNumber as the user types, and the card field copies its digits
 * without spaces into cardNumber. Next checks the fields, shows a consent dialog and posts
 * GetBankCardInfo only after consent. The reply and the local values go to MyAddBankCard2Activity,
 * and when that returns RESULT_OK this screen finishes with RESULT_OK too.
 */
package com.wellevio.paybag.activity.pay.money;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellevio.paybag.R;
import com.wellevio.paybag.activity.ChooseBankListActivity;
import com.wellevio.paybag.base.V40ObvaVo168Activity;
import com.wellevio.paybag.bean.BankBean;
import com.wellevio.paybag.common.MvcDefaultAnotherAjaxCallBackString;
import com.wellevio.paybag.utils.NetWorkUtils;
import com.wellevio.paybag.view.BankCardTextWatcher;
import com.wellevio.paybag.view.V40CommonDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MyAddBankCardActivity extends V40ObvaVo168Activity {
    /**
     * Request code for the bank picker. It is kept apart from 1, which is used when launching
     * MyAddBankCard2Activity.
     */
    private static final int REQUEST_CODE_TO_CHOOSE_BANK_LIST = 1000;

    private LinearLayout layout_member;
    private TextView nameText;

    private EditText nameEdit;
    private EditText idCardNumberEdit;

    private EditText numberEdit;
    private TextView bankCarNum;
    private TextView submitButton;

    /**
     * Bank picked in ChooseBankListActivity. It is null until a pick returns, and the Next click
     * stops with a prompt while it is null.
     */
    private BankBean bankBean;

    private String userName = "";
    private String cardNumber = "";
    /**
     * The value "1" switches the form to the editable name and ID fields.
     */
    private String isMember = "";
    private String idCardNumber = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_add_bank_card_pay_bag);

        // Extras are optional here. Without them, the fields keep their empty defaults.
        if (getIntent() != null
                && getIntent().getExtras() != null) {
            userName = getIntent().getExtras().getString("userName");
            isMember = getIntent().getExtras().getString("isMember");
            idCardNumber = getIntent().getExtras().getString("idCardNumber");
        }

        showTitle("添加银行卡");
        showBackButton();

        TextView itemTitle = findViewById(R.id.itemTitle);
        itemTitle.setText("请绑定身份认证本人的银行卡");

        RelativeLayout layout_name = findViewById(R.id.layout_name);
        layout_member = findViewById(R.id.layout_member);

        View layout_nameline = findViewById(R.id.layout_nameline);

        // getString returns null when extras exist without "isMember", which the check tolerates.
        // With no extras at all, it stays "". When it is "1", the read-only name row is hidden and
        // the editable name/ID layout is shown.
        if ("1".equals(isMember)) {
            layout_name.setVisibility(View.GONE);
            layout_nameline.setVisibility(View.GONE);

            layout_member.setVisibility(View.VISIBLE);
        }


        // The read-only text and the editable field both start with the passed name, so whichever
        // row is visible shows it.
        nameText = findViewById(R.id.nameText);
        nameText.setText(userName);

        nameEdit = findViewById(R.id.nameEdit);
        nameEdit.setText(userName);
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i2, int i3) {
                // userName follows every edit of this field. toNext and the next screen read
                // userName, not the field itself.
                userName = s.toString();
            }

            @Override
            public void afterTextChanged(Editable editable) {


            }
        });

        idCardNumberEdit = findViewById(R.id.idCardNumberEdit);
        idCardNumberEdit.setText(idCardNumber);
        idCardNumberEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i2, int i3) {
                // Same mirroring for the ID number, which toNext sends as idCardNumber.
                idCardNumber = s.toString();
            }

            @Override
            public void afterTextChanged(Editable editable) {


            }
        });


        ImageView itemIcon = findViewById(R.id.itemIcon);
        itemIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // One-button explanatory dialog whose close handler only dismisses it. Any
                    // exception from building or showing it is caught, and the screen carries on.
                    new V40CommonDialog(MyAddBankCardActivity.this, R.style.dialog, "为保证账户资金安全，只能绑定认证用户本人的银行卡",
                            new V40CommonDialog.OnCloseListener() {
                                @Override
                                public void onClick(Dialog dialog, int confirm) {
                                    dialog.dismiss();
                                }
                            }, V40CommonDialog.DIALOG_TYPE_ONEBUTTON).setTitle("持卡人说明").setButton2Text("知道了").show();
                } catch (Exception e) {
                }

            }
        });


        numberEdit = findViewById(R.id.numberEdit);
        // Numeric input type, so the soft keyboard offers digits.
        numberEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The field and 4 are handed to BankCardTextWatcher, and its own onTextChanged runs first.
        // cardNumber then drops every space, so "6222 0212" becomes "62220212".
        numberEdit.addTextChangedListener(new BankCardTextWatcher(numberEdit, 4) {
            @Override
            public void onTextChanged(CharSequence s, int i, int i2, int i3) {

                super.onTextChanged(s, i, i2, i3);
                cardNumber = s.toString().replaceAll(" ", "");


            }
        });


        TextView itemBankTitle = findViewById(R.id.itemBankTitle);
        itemBankTitle.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        itemBankTitle.getPaint().setAntiAlias(true);
        itemBankTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Started without a request code, so nothing comes back from this list.
                Intent intent = new Intent(MyAddBankCardActivity.this, MyAddBankCardBankListActivity.class);
                startActivity(intent);
            }
        });

        submitButton = findViewById(R.id.submitButton);
        submitButton.setText("下一步");
        // Unlike the second step, Next is always styled as enabled here. All checks happen on
        // click.
        submitButton.setBackgroundResource(R.drawable.shape_car_source_bail_money_protocol_bg);
        submitButton.setClickable(true);
        submitButton.setTextColor(getResources().getColor(R.color.white));

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                InputMethodManager imm = (InputMethodManager) (numberEdit.getContext()).getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(numberEdit.getApplicationWindowToken(), 0);
                }

                // Name and ID are required only while the member layout is visible.
                if (layout_member.getVisibility() == View.VISIBLE) {
                    if (nameEdit.getText().toString().length() <= 0) {
                        showDialog("请输入姓名");
                        return;
                    }
                    if (idCardNumberEdit.getText().toString().length() <= 0) {
                        showDialog("请输入身份证号");
                        return;
                    }
                }

                if (numberEdit.getText().toString().length() <= 0) {
                    showDialog("请输入银行卡号");
                    return;
                }

                // A bank must have come back from the picker before the consent dialog is offered.
                if (bankBean == null) {
                    showDialog("请选择开户银行");
                    return;
                }

                try {
                    new V40CommonDialog(MyAddBankCardActivity.this, R.style.dialog, "我们将收集您的姓名、手机号、身份证、" +
                            "银行卡信息，用于绑定银行卡。如果您拒绝该项授权，绑卡功能" +
                            "将无法正常使用。",
                            new V40CommonDialog.OnCloseListener() {
                                @Override
                                public void onClick(Dialog dialog, int confirm) {
                                    // toNext runs only when the dialog reports 2. The dialog is
                                    // dismissed whatever the choice.
                                    if (2 == confirm) {
                                        toNext();
                                    }
                                    dialog.dismiss();
                                }
                            }, V40CommonDialog.DIALOG_TYPE_TWOBUTTON).setTitle("收集使用个人敏感信息提示").setButton1Text("不同意").setButton2Text("同意").show();
                } catch (Exception e) {
                }
            }
        });


        bankCarNum = findViewById(R.id.bankCarNum);
        bankCarNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                // Started for a result, and the bankBean extra it returns is read in
                // onActivityResult.
                Intent intent = new Intent(MyAddBankCardActivity.this, ChooseBankListActivity.class);
                startActivityForResult(intent, REQUEST_CODE_TO_CHOOSE_BANK_LIST);
            }
        });
    }

    private void toNext() {
        if (numberEdit.getText().toString().length() <= 0) {
            showDialog("请输入银行卡号");
            return;
        }

        // Reads the field again instead of relying on the watcher, and strips spaces before
        // sending.
        cardNumber = numberEdit.getText().toString().replaceAll(" ", "");

        showProgressLoading("正在提交...");

        Map<String, Object> newmap = new HashMap<String, Object>();
        newmap.put("c", "my");
        newmap.put("m", "GetBankCardInfo");
        newmap.put("bank_card", cardNumber.replaceAll(" ", ""));
        // The key names differ from the second step, which sends these values as id_card and
        // owner_name.
        newmap.put("idCardNumber", idCardNumber);
        newmap.put("userName", userName);
        // When toNext is reached through the consent dialog, bankBean has already passed the null
        // check, so bank_name is included then.
        if (bankBean != null) {
            newmap.put("bank_name", bankBean.getBankName());
        }

        NetWorkUtils.post("", newmap, new MvcDefaultAnotherAjaxCallBackString(this) {

            @Override
            public void success(String s) {
                try {
                    JSONObject return_json = new JSONObject(s);
                    // getJSONObject throws when "l" is missing. The catch shows a message, and the
                    // user stays on this screen.
                    JSONObject l = return_json.getJSONObject("l");
                    Intent intent = new Intent(MyAddBankCardActivity.this, MyAddBankCard2Activity.class);
                    // bankInfo is the reply's bank name and card type joined by one space. The
                    // bind id comes from the locally picked bank, not from the server.
                    intent.putExtra("bankInfo", l.optString("bankName") + " " + l.optString("cardType"));
                    intent.putExtra("bindId", bankBean.getBankId());
                    intent.putExtra("bankName", l.optString("bankName"));
                    intent.putExtra("cardType", l.optString("cardType"));
                    // The card number is taken from the field again at reply time, with spaces
                    // removed.
                    intent.putExtra("bank_card", numberEdit.getText().toString().replaceAll(" ", ""));
                    intent.putExtra("agreement", l.optString("agreement"));
                    intent.putExtra("userName", userName);
                    intent.putExtra("idCardNumber", idCardNumber);
                    // Request code 1 ties this launch to the finish branch in onActivityResult.
                    startActivityForResult(intent, 1);

                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("提交失败");
                }

            }

            @Override
            public void hitLoading() {
                disProgressLoading();
            }

            @Override
            public void onFailure(Throwable arg0, int arg1, String arg2) {
                disProgressLoading();
                // A network failure keeps the user on this form with all entries in place.
                showToast("网络连接失败");
            }

        });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                // Passes success on, so the screen that started this one for a result also sees
                // RESULT_OK.
                setResult(Activity.RESULT_OK);
                finish();
            }else if (requestCode == REQUEST_CODE_TO_CHOOSE_BANK_LIST){
                // The picker returns a Serializable BankBean under bankBean. When one is present,
                // its name is shown in the bank row, and the consent check then passes.
                if (data.getExtras() != null) {
                    bankBean = (BankBean) data.getExtras().getSerializable("bankBean");
                    if (bankBean != null) {
                        bankCarNum.setText(bankBean.getBankName());
                    }
                }
            }
        }
    }
}
