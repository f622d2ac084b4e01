/*
 * Lets the user withdraw a deposit ("bail") balance to a bank card. On startup, initView posts a
 * my/myMoneyOut request with type 1. Its response fills the balance, the optional warning text,
 * the bank card and several visibility flags. These go into string fields that the text watcher,
 * sendBail and getToPayParams read later. Submitting runs in this order: the agreement checkbox,
 * then an optional warning dialog, then sendBail's checks, then MoneyBagService.chcekPwd with
 * REQUEST_CODE_TO_PWD. A RESULT_OK for that code carrying pwd and pwdOrderId leads to toPay, which
 * posts myMoneyOutAddBail and opens the success screen.
 */
package com.wellevio.paybag.activity.pay.money;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.obvavo.permissions.PermissionCheckUtil;
import com.wellevio.paybag.R;
import com.wellevio.paybag.activity.V40WebActivity;
import com.wellevio.paybag.base.V40ObvaVo168Activity;
import com.wellevio.android.sdk.chdeallib.common.CommonOnKeyListener;
import com.wellevio.paybag.common.MvcDefaultAnotherAjaxCallBackString;
import com.wellevio.paybag.utils.LogUtil;
import com.wellevio.paybag.utils.MoneyBagService;
import com.wellevio.paybag.utils.NetWorkUtils;
import com.wellevio.paybag.utils.ReferenceUtil;
import com.wellevio.paybag.view.BaseRefreshLayout;
import com.wellevio.paybag.view.ClearableEditText;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class V40MyMoneyOutBailActivity extends V40ObvaVo168Activity {
    private BaseRefreshLayout mBaseRefreshLayout;

    /**
     * All start as empty strings, so the equals and isEmpty checks in sendBail and the watcher
     * have a value before initView returns. Bundle.getString returns null for a missing extra, so
     * userName, isMember and idCardNumber can become null in onCreate. balance holds the server's
     * "bail" text, and money mirrors the amount field.
     */
    private String balance = "", money = "", bankCard = "", bankId = "", iconUrl = "", bankName = "", userName = "", isMember = "", idCardNumber = "";
    private TextView moneyContent;
    private TextView itemTitle2;
    private TextView itemTitle;
    private ImageView itemAvatar;
    private TextView itemName;
    private TextView itemBankCardNumber;

    private ClearableEditText moneyEdit;
    private TextView mPhoneText;
    private Button submitButton;

    private JSONObject payObj;
    private CheckBox mCheckBox;
    private String phoneValue; // 客服电话
    /**
     * Passed to chcekPwd; onActivityResult matches on this code to read pwd and pwdOrderId and
     * then call toPay.
     */
    private static final int REQUEST_CODE_TO_PWD = 1000;

    /**
     * Filled from the response; when non-empty, submit shows a confirm dialog with this text
     * before sendBail runs.
     */
    private String showBailWarn = ""; // 提现前弹出的警告内容


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v40_my_money_out_pay_bag);

        // setStatusBarColor exists from API 21; the layout flags let the content draw under the
        // now transparent status bar.
        if (Build.VERSION.SDK_INT >= 21) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        // These three values are only forwarded, as extras, to the bank card list screens and as
        // owner_name in the withdrawal request.
        userName = getIntent().getExtras().getString("userName");
        isMember = getIntent().getExtras().getString("isMember");
        idCardNumber = getIntent().getExtras().getString("idCardNumber");


        showTitle("提现");
        showBackButton();


        // Opens the withdrawal record list with type 1; initView later shows or hides this link
        // according to showOutRecord.
        TextView t = (TextView) findViewById(R.id.rightText);
        t.setText("提现记录");
        t.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent cashIntent = new Intent(V40MyMoneyOutBailActivity.this, V40MyMoneyOutListActivity.class);
                cashIntent.putExtra("type", 1);
                startActivity(cashIntent);

            }
        });
        ImageView rightImg = (ImageView) findViewById(R.id.rightImg);
        rightImg.setVisibility(View.GONE);

        // Dismissed by hitLoading or onFailure in initView's callback.
        showLoadingDialog("1");


        mBaseRefreshLayout = (BaseRefreshLayout) findViewById(R.id.swipeLayout);
        // Pull-to-refresh repeats the same load; the spinner is cleared in the same callback
        // methods as the loading dialog.
        mBaseRefreshLayout.setOnRefreshListener(new BaseRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mBaseRefreshLayout.setRefreshing(true);
                initView();
            }
        });


        moneyContent = (TextView) findViewById(R.id.moneyContent);

        RelativeLayout layoutBank = (RelativeLayout) findViewById(R.id.layout_bank);
        layoutBank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NetWorkUtils.fromType picks the card list screen: "0" also passes outType "1",
                // "1" does not, and any other value does nothing. Both screens use request code 2,
                // which onActivityResult handles.
                if (TextUtils.equals(NetWorkUtils.fromType, "0")) {
                    Intent t = new Intent(V40MyMoneyOutBailActivity.this, MyBankCardList2ActivityForObvaVo.class);
                    t.putExtra("userName", userName);
                    t.putExtra("bankCard", bankCard);
                    t.putExtra("idCardNumber", idCardNumber);
                    t.putExtra("isMember", isMember);
                    t.putExtra("outType", "1");
                    startActivityForResult(t, 2);
                } else if (TextUtils.equals(NetWorkUtils.fromType, "1")) {
                    Intent t = new Intent(V40MyMoneyOutBailActivity.this, MyBankCardList2Activity.class);
                    t.putExtra("userName", userName);
                    t.putExtra("bankCard", bankCard);
                    t.putExtra("isMember", isMember);
                    t.putExtra("idCardNumber", idCardNumber);
                    startActivityForResult(t, 2);
                }

            }
        });
        itemAvatar = (ImageView) findViewById(R.id.itemAvatar);
        itemName = (TextView) findViewById(R.id.itemName);
        itemBankCardNumber = (TextView) findViewById(R.id.itemBankCardNumber);


        TextView moneyText = (TextView) findViewById(R.id.moneyText);
        moneyText.setText("车源保证金(元)");


        moneyEdit = (ClearableEditText) findViewById(R.id.moneyEdit);
        moneyEdit.setHint("请输入提现金额");
        moneyEdit.setOnKeyListener(new CommonOnKeyListener());
        moneyEdit.addTextChangedListener(moneyTextWatcher);

        itemTitle2 = (TextView) findViewById(R.id.itemTitle2);
        itemTitle = (TextView) findViewById(R.id.itemTitle);
        itemTitle.setText("全部金额 ");


        // The link is hidden; its click would copy the whole balance into both the field and
        // money.
        TextView all = (TextView) findViewById(R.id.itemAll);
        all.setVisibility(View.GONE);
        all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moneyEdit.setText(balance);
                money = balance;
            }
        });

        mPhoneText = findViewById(R.id.id_phone_text);
        // Two empty arguments select the default arrival-time notice with the support line.
        setPhoneText("", "");

        mCheckBox = findViewById(R.id.check_box);
        findViewById(R.id.protocol_txt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(V40MyMoneyOutBailActivity.this, V40WebActivity.class);
                intent.putExtra("title", "《平安结算通》商户服务协议");
                intent.putExtra("url", "https://apph5.app.example/userPrivate/pinganjiesuantongPrivate");
                startActivity(intent);
            }
        });

        submitButton = (Button) findViewById(R.id.sumbitButton);
        // At this point money and balance are still "", so the final else runs and the button
        // starts enabled and blue; the watcher re-evaluates it once text arrives.
        if (!TextUtils.isEmpty(money) && TextUtils.isEmpty(balance)) {
            if (Double.valueOf(Double.valueOf(money)) > Double.valueOf((Double.valueOf(balance)))) {
                submitButton.setBackgroundResource(R.drawable.v40_shape_btn_gray_gradient_pay_bag);
                submitButton.setClickable(false);

                submitButton.setTextColor(getResources().getColor(R.color.base_font_gray));
            } else {
                submitButton.setBackgroundResource(R.drawable.v40_shape_btn_blue_gradient_pay_bag);

                submitButton.setClickable(true);
                submitButton.setTextColor(getResources().getColor(R.color.white));
            }
        } else {
            submitButton.setBackgroundResource(R.drawable.v40_shape_btn_blue_gradient_pay_bag);

            submitButton.setClickable(true);
            submitButton.setTextColor(getResources().getColor(R.color.white));
        }

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The agreement check comes first, so neither the warning nor sendBail runs until
                // the box is ticked.
                if (!mCheckBox.isChecked()) {
                    showDialog("请确认同意商户服务协议");
                    return;
                }
                if (!TextUtils.isEmpty(showBailWarn)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(V40MyMoneyOutBailActivity.this);
                    builder.setTitle("提示");
                    builder.setMessage(showBailWarn);
                    builder.setCancelable(false);
                    builder.setPositiveButton("提现", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int whichButton) {

                                    sendBail();
                                }
                            }
                    );
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int whichButton) {

                                }
                            }
                    );
                    builder.create().show();
                } else {
                    sendBail();
                }
            }
        });

        initView();
    }

    private void sendBail() {
        // The string test catches a literal "0", and the parsed test below catches forms like
        // "0.00". If balance does not parse, the exception is swallowed and checking continues
        // with the bank card.
        if (balance.equals("0")) {
            showDialog("余额为0不能提现");
            return;
        }
        // isNumberString rejects an empty amount or any character other than digits and dots. For
        // example, "1.2.3" passes here, but Double.valueOf then throws inside the try, so the
        // balance comparison is skipped.
        if (isNumberString(money) == -1) {
            showDialog("请输入提现金额");
            return;
        }
        try {
            if (Double.valueOf(balance) == 0) {
                showDialog("余额为0不能提现");
                return;
            }
            // Example: balance "100.50" and money "120" give 100.5 < 120, so the user is told the
            // amount exceeds the balance.
            if (Double.valueOf(Double.valueOf(balance)) < (Double.valueOf(money))) {
                showDialog("提现金额不能大于您的余额");
                return;
            }
        } catch (Exception e) {

        }
        // bankCard is empty when the response had no bankCardList and no card has been picked.
        if (bankCard.equals("")) {
            showDialog("请选择银行账号");
            return;
        }

        // The password and order id are empty at this stage; the real ones come back through
        // onActivityResult and are sent by toPay, with the same money and card fields.
        Map<String, Object> paramsPass = getToPayParams("", "");
        MoneyBagService.getInstance().chcekPwd(V40MyMoneyOutBailActivity.this, paramsPass, "2", REQUEST_CODE_TO_PWD);
    }

    /*提示*/
    private void setPhoneText(String str1, String phone) {
        // With both arguments empty, the default notice shows and the dial target is the support
        // line from ReferenceUtil. Otherwise the server's message is followed by its phone number,
        // which becomes phoneValue.
        if (TextUtils.isEmpty(str1) && TextUtils.isEmpty(phone)) {
            mPhoneText.setText(Html.fromHtml("提现金额小于<font color='#1a1a1a'>5,000</font>，两小时内到账</br>" +
                    "提现金额大于<font color='#1a1a1a'>5,000</font>，工作日<font color='#1a1a1a'>10:00-17:00</font>到账</br>" +
                    "如有疑问，请联系客服 <font color='#366EFF'> " + ReferenceUtil.getPhoneLine(this) + " </font>"));

            phoneValue = ReferenceUtil.getPhoneLine(this);
        } else {
            mPhoneText.setText(Html.fromHtml(str1 + " <font color='#366EFF'> " + phone + " </font>"));
            phoneValue = phone;
        }

        // Setting the listener replaces the one from any earlier call. Dialing falls back to the
        // support line when phoneValue is empty.
        mPhoneText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(V40MyMoneyOutBailActivity.this);
                builder.setTitle("拨打电话");
                builder.setMessage(phoneValue);
                builder.setCancelable(false);
                builder.setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                                PermissionCheckUtil.checkSystemCallPhoneAndStart(V40MyMoneyOutBailActivity.this, TextUtils.isEmpty(phoneValue) ? ReferenceUtil.getPhoneLine(V40MyMoneyOutBailActivity.this) : phoneValue);
                            }
                        }
                );
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {

                            }
                        }
                );
                builder.create().show();
            }
        });
    }

    /**
     * Loads balance, warning, card and flags. getString throws JSONException when "bail" or
     * "showBailWarn" is missing; the catch only prints it, so the later card and visibility
     * updates are skipped.
     */
    private void initView() {
        Map<String, Object> paramsPass = new HashMap<>();
        paramsPass.put("c", "my");
        paramsPass.put("m", "myMoneyOut");
        paramsPass.put("type", "1");
        NetWorkUtils.post("", paramsPass, new MvcDefaultAnotherAjaxCallBackString(V40MyMoneyOutBailActivity.this) {
            @Override
            public void success(String ajaxData) {
                LogUtil.i("", "t:" + ajaxData);
                try {
                    JSONObject data = new JSONObject(ajaxData);
                    data = data.optJSONObject("l");
                    payObj = new JSONObject(ajaxData).optJSONObject("l");
                    balance = data.getString("bail");
                    showBailWarn = data.getString("showBailWarn");
                    // optInt yields 0 for a missing key, which hides the record link; any value
                    // other than 0 or 1 leaves the link as it is.
                    int showOutRecord = data.optInt("showOutRecord");
                    if (showOutRecord == 0) {
                        findViewById(R.id.rightText).setVisibility(View.GONE);
                    } else if (showOutRecord == 1) {
                        findViewById(R.id.rightText).setVisibility(View.VISIBLE);

                    }

                    moneyContent.setText(balance);
                    // The field gets the full balance and is made unfocusable, so the amount is
                    // the whole balance. setText fires the watcher, which copies the balance into
                    // money.
                    moneyEdit.setText(balance);
                    moneyEdit.setFocusable(false);
                    JSONObject bankCardObj = data.optJSONObject("bankCardList");
                    // A missing card object becomes an empty one, so each optString below yields
                    // "".
                    if (bankCardObj == null) {
                        bankCardObj = new JSONObject();
                    }
                    bankCard = bankCardObj.optString("bankCard");
                    bankId = bankCardObj.optString("id");
                    bankName = bankCardObj.optString("bankName");
                    iconUrl = bankCardObj.optString("iconUrl");
                    String cardType = bankCardObj.optString("cardType");

                    String isBailBackReturn = data.optString("isBailBackReturn");
                    // "0" shows the bank row. "1" hides it and replaces the notice with the
                    // server's two messages and phone number. Other values leave the layout
                    // unchanged.
                    if (TextUtils.equals(isBailBackReturn, "0")) { // 正常提现
                        findViewById(R.id.text_bank).setVisibility(View.VISIBLE);
                        findViewById(R.id.layout_bank).setVisibility(View.VISIBLE);
                    } else if (TextUtils.equals(isBailBackReturn, "1")) {  // 不能提现
                        findViewById(R.id.text_bank).setVisibility(View.GONE);
                        findViewById(R.id.layout_bank).setVisibility(View.GONE);

                        String bailBackReturnMsg1 = data.optString("bailBackReturnMsg1");
                        String bailBackReturnMsg2 = data.optString("bailBackReturnMsg2");
                        String bailBackReturnMsgTel = data.optString("bailBackReturnMsgTel");
                        setPhoneText(bailBackReturnMsg1 + bailBackReturnMsg2, bailBackReturnMsgTel);
                    }

                    if (!TextUtils.isEmpty(iconUrl)) {
                        Picasso.with(V40MyMoneyOutBailActivity.this).load(iconUrl).into(itemAvatar);
                    }
                    itemName.setText(bankName);
                    // Shows the last four characters; Math.max guards shorter values. For example,
                    // "6222021234" gives "1234", "12" gives "12", and "" gives "".
                    itemBankCardNumber.setText("尾号" + bankCard.substring(Math.max(0, bankCard.length() - 4), bankCard.length()) + cardType);
                    itemTitle2.setText(balance);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void hitLoading() {
                // Clears both the startup dialog and the pull-to-refresh spinner.
                hideLoadingDialog();
                mBaseRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Throwable numberOfTries, int statusCode, String content) {
                hideLoadingDialog();
                mBaseRefreshLayout.setRefreshing(false);
                showToast("网络连接失败");
            }
        });

    }


    private TextWatcher moneyTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {


        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // money follows every edit, including the setText calls from initView.
            money = s.toString();


            // While either value is empty the button stays enabled and the title shows the
            // balance; sendBail then reports what is missing.
            if (TextUtils.isEmpty(money) || TextUtils.isEmpty(balance)) {
                submitButton.setBackgroundResource(R.drawable.v40_shape_btn_blue_gradient_pay_bag);

                submitButton.setClickable(true);
                submitButton.setTextColor(getResources().getColor(R.color.white));
                itemTitle2.setText(balance);
                itemTitle.setText("全部金额 ");
                return;
            }
            try {

                // The comparison runs only for digit-and-dot text other than a lone ".". Example:
                // money "150" and balance "100.5" make the button gray and unclickable and show
                // the over-balance message. Text that fails to parse, such as "1..", is swallowed
                // and leaves the previous state.
                if (isNumberString(money) == 0 && !money.equals(".")) {

                    if (Double.valueOf(money) > Double.valueOf(balance)) {
                        submitButton.setBackgroundResource(R.drawable.v40_shape_btn_gray_gradient_pay_bag);
                        submitButton.setClickable(false);

                        submitButton.setTextColor(getResources().getColor(R.color.base_font_gray));
                        itemTitle2.setText("金额已超过可提现余额");
                        itemTitle.setText("");
                    } else {
                        submitButton.setBackgroundResource(R.drawable.v40_shape_btn_blue_gradient_pay_bag);

                        submitButton.setClickable(true);
                        submitButton.setTextColor(getResources().getColor(R.color.white));

                        itemTitle2.setText(balance);
                        itemTitle.setText("全部金额 ");
                    }
                }

            } catch (Exception e) {
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };


    // 仅由数字和小数点组成时返回 0，否则返回 -1
    private int isNumberString(String value) {
        // An empty string returns -1. Each character is checked on its own, so several dots are
        // accepted: "12.5" and "1..2" give 0, while "-1" gives -1.
        if (value.length() <= 0) {
            return -1;
        }
        for (int i = 0; i < value.length(); i++) {
            if (!"0123456789.".contains(value.substring(i, i + 1))) {
                return -1;
            }
        }
        return 0;

    }

    /**
     * Builds the myMoneyOutAddBail request from the current fields. sendBail calls it with empty
     * credentials for the password check, and toPay calls it with the returned ones.
     */
    private Map<String, Object> getToPayParams(String pwd, String pwdOrderId) {
        Map<String, Object> params = new HashMap<>();
        params.put("c", "my");
        params.put("m", "myMoneyOutAddBail");
        params.put("safePwd", pwd);
        params.put("pwdOrderId", pwdOrderId);
        params.put("money", money);
        params.put("bank_card", bankCard);
        params.put("bank_id", bankId);
        params.put("owner_name", userName);
        params.put("bank_name", bankName);
        return params;
    }

    /**
     * On success, passes money, time1 and time2 from the response to the success screen and
     * finishes, so Back does not return here. If the response does not parse, the exception is
     * printed and the screen stays open.
     */
    public void toPay(String pwd, String pwdOrderId) {
        showProgressLoading("正在提交...");
        Map<String, Object> params = getToPayParams(pwd, pwdOrderId);
        NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(this) {
            @Override
            public void success(String ajaxData) {
                try {
                    JSONObject data = new JSONObject(ajaxData);
                    Intent oKIntent = new Intent(V40MyMoneyOutBailActivity.this, V40MyMoneyOutOKActivity.class);
                    oKIntent.putExtra("money", data.optString("money"));
                    oKIntent.putExtra("time1", data.optString("time1"));
                    oKIntent.putExtra("time2", data.optString("time2"));
                    startActivity(oKIntent);
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void hitLoading() {
                disProgressLoading();
            }

            @Override
            public void onFailure(Throwable numberOfTries, int statusCode, String content) {
                disProgressLoading();
                showToast("网络连接失败");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. Request code 99 reloads everything through initView.
        if (resultCode == RESULT_OK) {
            if (requestCode == 99) {
                initView();
            } else if (requestCode == 2) {
                // The card list returns name, number, type, id and icon. The number's last four
                // characters plus the card type form the suffix label, and bankId and bankCard
                // feed the next request.
                bankName = data.getExtras().getString("bankName");
                itemName.setText(bankName);
                bankCard = data.getExtras().getString("bankCard");
                String cardType = data.getExtras().getString("cardType");
                itemBankCardNumber.setText("尾号" + bankCard.substring(bankCard.length() - 4, bankCard.length()) + cardType);
                bankId = data.getExtras().getString("id");
                iconUrl = data.getExtras().getString("iconUrl");
                Picasso.with(this).load(iconUrl).into(itemAvatar);
            } else if (requestCode == REQUEST_CODE_TO_PWD) {
                // toPay runs only when both pwd and pwdOrderId are non-empty; otherwise the result
                // is ignored.
                if (data != null && !TextUtils.isEmpty(data.getStringExtra("pwd"))) {
                    String strPwd = data.getStringExtra("pwd");
                    String pwdOrderId = data.getStringExtra("pwdOrderId");
                    if (!TextUtils.isEmpty(strPwd) && !TextUtils.isEmpty(pwdOrderId)) {
                        toPay(strPwd, pwdOrderId);
                    }
                }
            }
        }
    }

}
