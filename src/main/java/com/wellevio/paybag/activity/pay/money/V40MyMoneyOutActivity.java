/*
 * Runs the wallet withdrawal screen: it loads the available balance and a default bank card from
 * the server, lets the user type an amount and a remark or pick another card, and then submits a
 * withdrawal. initView posts c=my, m=myMoneyOut and fills the string fields balance, bankCard,
 * bankId, bankName and iconUrl. The text watchers keep money and msg current. The submit button
 * hands request parameters to MoneyBagService.chcekPwd along with REQUEST_CODE_TO_PWD. When
 * onActivityResult receives that code with a password and order id, toPay posts m=myMoneyOutAdd
 * and opens the result screen. The card picker (request code 2) overwrites the bank fields, and
 * request code 99 reloads everything.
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
import com.wellevio.paybag.utils.GlobalUtils;
import com.wellevio.paybag.utils.MoneyBagService;
import com.wellevio.paybag.utils.NetWorkUtils;
import com.wellevio.paybag.utils.ReferenceUtil;
import com.wellevio.paybag.view.BaseRefreshLayout;
import com.wellevio.paybag.view.ClearableEditText;
import com.wellevio.paybag.webviewactivity.StatusBarUtil;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 钱包管理  提现
 */
public class V40MyMoneyOutActivity extends V40ObvaVo168Activity {

    /**
     * Passed to MoneyBagService.chcekPwd. onActivityResult treats a RESULT_OK reply with this code
     * as the password step and reads "pwd" and "pwdOrderId" from its intent.
     */
    private static final int REQUEST_CODE_TO_PWD = 1000;

    /**
     * Available balance kept as the server's text. It is read by the "all" link, the amount
     * watcher and the submit checks, and it is parsed with Double.valueOf only at comparison time.
     */
    private String balance = "";
    /**
     * Set on every edit by moneyTextWatcher, or to balance by the "all" link, and sent as "money"
     * by getToPayParams.
     */
    private String money = "";//取的数据
    /**
     * These bank fields are filled first by initView from bankCardList and replaced by the card
     * picker result. An empty bankCard makes submit show the select-account dialog.
     */
    private String bankCard = "";
    private String bankId = "";
    private String iconUrl = "";
    private String bankName = "";
    /**
     * Read from the launching intent's extras and only forwarded to the card list screens.
     */
    private String userName = "";
    private String isMember = "";
    private String idCardNumber = "";

    private JSONObject payObj;

    private ClearableEditText moneyEdit;
    private TextView moneyContent;
    private TextView itemTitle;
    private TextView itemTitle2;

    private ImageView itemAvatar;
    private TextView itemName;//银行卡名称
    private TextView itemBankCardNumber;//银行卡序号
    private BaseRefreshLayout mBaseRefreshLayout;
    /**
     * Remark text kept by reMarkEditTextWatcher and sent as "msg" with the withdrawal.
     */
    private String msg = "";
    private TextView mPhoneText;

    private CheckBox mCheckBox;
    private Button submitButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v40_my_money_out_pay_bag);
        // On Lollipop and newer, content is drawn behind a transparent status bar. The title bar's
        // top margin is therefore set to the status bar height below, so the title is not covered.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);//内容延伸到状态栏下
            getWindow().setStatusBarColor(Color.TRANSPARENT);//设置状态栏颜色

        }
        // getExtras() is dereferenced directly, so the activity must be started with an extras
        // bundle.
        userName = getIntent().getExtras().getString("userName");
        isMember = getIntent().getExtras().getString("isMember");
        idCardNumber = getIntent().getExtras().getString("idCardNumber");
        RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) findViewById(R.id.rl_title).getLayoutParams();
        lParams.setMargins(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        showTitle("提现");
        showBackButton();
        TextView textview = (TextView) findViewById(R.id.rightText);
        textview.setVisibility(View.VISIBLE);
        textview.setText("提现记录");
        textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(V40MyMoneyOutActivity.this, V40MyMoneyOutListActivity.class);
                // Opens the withdrawal record list, passing type 0.
                it.putExtra("type", 0);
                startActivity(it);
            }
        });
        ImageView timg = (ImageView) findViewById(R.id.rightImg);
        timg.setVisibility(View.GONE);

        // This dialog stays up until the first initView request reaches hitLoading or onFailure,
        // which both hide it.
        showLoadingDialog("1");
        mBaseRefreshLayout = (BaseRefreshLayout) findViewById(R.id.swipeLayout);
        mBaseRefreshLayout.setOnRefreshListener(new BaseRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                // Pull-to-refresh reruns initView. Its callbacks turn the spinner off again when
                // the request ends.
                mBaseRefreshLayout.setRefreshing(true);
                initView();
            }
        });
        moneyContent = (TextView) findViewById(R.id.moneyContent);

        RelativeLayout layoutBank = (RelativeLayout) findViewById(R.id.layout_bank);
        layoutBank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Which card list opens depends on NetWorkUtils.fromType: "0" opens the ObvaVo
                // variant with outType "0", "1" or "2" opens the other one, and any other value
                // does nothing. The chosen card comes back under request code 2.
                if (TextUtils.equals(NetWorkUtils.fromType, "0")) {
                    Intent bankIntent = new Intent(V40MyMoneyOutActivity.this, MyBankCardList2ActivityForObvaVo.class);
                    bankIntent.putExtra("userName", userName);
                    bankIntent.putExtra("bankCard", bankCard);
                    bankIntent.putExtra("bankCardId", bankId);
                    bankIntent.putExtra("idCardNumber", idCardNumber);
                    bankIntent.putExtra("isMember", isMember);
                    bankIntent.putExtra("outType", "0");
                    startActivityForResult(bankIntent, 2);
                }else if (TextUtils.equals(NetWorkUtils.fromType, "1") || TextUtils.equals(NetWorkUtils.fromType, "2")) {
                    Intent bankIntent = new Intent(V40MyMoneyOutActivity.this, MyBankCardList2Activity.class);
                    bankIntent.putExtra("userName", userName);
                    bankIntent.putExtra("bankCard", bankCard);
                    bankIntent.putExtra("bankCardId", bankId);
                    bankIntent.putExtra("idCardNumber", idCardNumber);
                    bankIntent.putExtra("isMember", isMember);
                    startActivityForResult(bankIntent, 2);
                }

            }
        });

        itemAvatar = (ImageView) findViewById(R.id.itemAvatar);
        itemName = (TextView) findViewById(R.id.itemName);
        itemBankCardNumber = (TextView) findViewById(R.id.itemBankCardNumber);
        moneyEdit = (ClearableEditText) findViewById(R.id.moneyEdit);
        moneyEdit.setHint("请输入提现金额");
        moneyEdit.setOnKeyListener(new CommonOnKeyListener());
        moneyEdit.addTextChangedListener(moneyTextWatcher);
        itemTitle2 = (TextView) findViewById(R.id.itemTitle2);
        itemTitle = (TextView) findViewById(R.id.itemTitle);

        TextView itemAll = (TextView) findViewById(R.id.itemAll);
        itemAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setText also fires moneyTextWatcher, which sets money and the button state. The
                // direct assignment sets money to the same value.
                moneyEdit.setText(balance);
                money = balance;
            }
        });

        ClearableEditText reMarkEdit = (ClearableEditText) findViewById(R.id.reMarkEdit);
        reMarkEdit.setOnKeyListener(new CommonOnKeyListener());
        reMarkEdit.setVisibility(View.VISIBLE);
        reMarkEdit.addTextChangedListener(reMarkEditTextWatcher);
        mPhoneText = (TextView) findViewById(R.id.id_phone_text);
        // The hint's last span carries the service phone number from ReferenceUtil.getPhoneLine,
        // the same number the tap dialog below offers to call.
        mPhoneText.setText(Html.fromHtml("提现金额小于<font color='#666666'>5,000</font>，两小时内到账</br>" +
                "提现金额大于<font color='#666666'>5,000</font>，工作日<font color='#666666'>10:00-17:00</font>到账</br>" +
                "如有疑问，请联系客服 <font color='#0055FF'> " + ReferenceUtil.getPhoneLine(this) + " </font>"));
        mPhoneText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog cannot be dismissed by tapping outside. Only "呼叫" acts, passing the
                // number to PermissionCheckUtil.checkSystemCallPhoneAndStart, and the negative
                // button just closes it.
                AlertDialog.Builder builder = new AlertDialog.Builder(V40MyMoneyOutActivity.this);
                builder.setTitle("拨打电话");
                builder.setMessage(ReferenceUtil.getPhoneLine(V40MyMoneyOutActivity.this));
                builder.setCancelable(false);
                builder.setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PermissionCheckUtil.checkSystemCallPhoneAndStart(V40MyMoneyOutActivity.this, ReferenceUtil.getPhoneLine(V40MyMoneyOutActivity.this));
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.create().show();
            }
        });
        mCheckBox = (CheckBox) findViewById(R.id.check_box);
        findViewById(R.id.protocol_txt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the service agreement in V40WebActivity, which gets its title and url as
                // extras.
                Intent it = new Intent(V40MyMoneyOutActivity.this, V40WebActivity.class);
                it.putExtra("title", "《平安结算通》商户服务协议");
                it.putExtra("url", "https://h5.example/userPrivate/pinganjiesuantongPrivate");
                startActivity(it);
            }
        });
        submitButton = (Button) findViewById(R.id.sumbitButton);
        // At this point in onCreate, money still holds its initial "", so the first test is false.
        // The else branch gives the button its enabled blue style, and later changes come from
        // moneyTextWatcher.
        if (!TextUtils.isEmpty(money) && TextUtils.isEmpty(balance)) {
            if (Double.valueOf(money) > Double.valueOf(balance)) {
                submitButton.setBackgroundResource(R.drawable.shape_btn_gray_gradient2_pay_bag);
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

                // Checks run in order, and the first failure shows a dialog and stops: agreement
                // unchecked, balance exactly "0", then an amount that is empty or holds characters
                // other than digits and dots. For example, money "12.5" with balance "10.00"
                // passes these checks but is stopped by the numeric comparison below.
                if (!mCheckBox.isChecked()) {
                    showDialog("请确认同意商户服务协议");
                } else if (balance.equals("0")) {
                    showDialog("余额为0不能提现");
                } else if (isNumberString(money) == -1) {
                    showDialog("请输入提现金额");
                } else {
                    // A value that passes isNumberString can still fail to parse, such as "1.2.3",
                    // and an empty balance fails too. In those cases the exception is swallowed
                    // and the flow goes on to the bank card check without the amount checks.
                    try {
                        // This catches zero balances written other than "0", such as "0.00", which
                        // the string test above lets through.
                        if (Double.valueOf(balance) == 0) {
                            showDialog("余额为0不能提现");
                            return;
                        }
                        if (Double.valueOf(balance) < Double.valueOf(money)) {
                            showDialog("提现金额不能大于您的余额");
                            return;
                        }
                    } catch (Exception e) {
                    }

                    if (bankCard.equals("")) {
                        showDialog("请选择银行账号");
                    } else {
                        /**
                         * 进行支付前的验证
                         */
                        Map<String, Object> params = getToPayParams("", "");
                        MoneyBagService.getInstance().chcekPwd(V40MyMoneyOutActivity.this, params, "2", REQUEST_CODE_TO_PWD);


                        // Logs a click event whose key depends on fromType. Other fromType values
                        // log nothing.
                        if (TextUtils.equals(NetWorkUtils.fromType, "0")) {
                            GlobalUtils.getInstance().getListener().MobStat("CH168_ZCGL_JYYE_TX_C");
                        } else if (TextUtils.equals(NetWorkUtils.fromType, "1")) {
                            GlobalUtils.getInstance().getListener().MobStat("MCGJ_ZCGL_JYYE_TX_C");
                        }
                    }
                }
            }
        });
        initView();
    }

    /**
     * Posts c=my, m=myMoneyOut, type=0 and applies the "l" object of the reply to the fields and
     * views. It is called from onCreate, from pull-to-refresh and on result code 99.
     */
    private void initView() {
        final Map<String, Object> params = new HashMap<String, Object>();
        params.put("c", "my");
        params.put("m", "myMoneyOut");
        params.put("type", "0");
        NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(this) {
            @Override
            public void success(String responseBody) {
                try {
                    JSONObject obj = new JSONObject(responseBody);
                    // getJSONObject throws if "l" is missing. The catch below then logs the error,
                    // and no field or view is updated.
                    JSONObject lOjb = obj.getJSONObject("l");
                    payObj = obj.getJSONObject("l");
                    // Fields are assigned in order. An exception further down is caught below and
                    // leaves the values already set in place.
                    balance = lOjb.getString("balance");
                    // optInt yields 0 when the key is missing, so the record link is hidden then.
                    // Values other than 0 and 1 leave its visibility unchanged.
                    int showOutRecord = lOjb.optInt("showOutRecord");
                    if (showOutRecord == 0) {
                        findViewById(R.id.rightText).setVisibility(View.GONE);
                    } else if (showOutRecord == 1) {
                        findViewById(R.id.rightText).setVisibility(View.VISIBLE);
                    }
                    moneyContent.setText(balance);
                    // A missing bankCardList becomes an empty object, so every optString below
                    // returns "" and the card row shows blank text.
                    JSONObject bankJoj = lOjb.optJSONObject("bankCardList");
                    if (bankJoj == null) {
                        bankJoj = new JSONObject();
                    }
                    bankCard = bankJoj.optString("bankCard");
                    bankId = bankJoj.optString("id");
                    bankName = bankJoj.optString("bankName");
                    iconUrl = bankJoj.optString("iconUrl");
                    String cardType = bankJoj.optString("cardType");
                    // The avatar is only loaded when the reply includes an icon URL, so an empty
                    // URL leaves the previous image in place.
                    if (!TextUtils.isEmpty(iconUrl)) {
                        Picasso.with(V40MyMoneyOutActivity.this).load(iconUrl).into(itemAvatar);
                    }

                    itemName.setText(bankName);
                    // Shows the last four digits followed by the card type. Math.max keeps short
                    // numbers whole: "6222123412341234" gives "1234", "12" gives "12", and ""
                    // gives no digits.
                    itemBankCardNumber.setText("尾号" + bankCard.substring(Math.max(0, bankCard.length() - 4), bankCard.length()) + cardType);
                    itemTitle2.setText("￥" + balance);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void hitLoading() {
                // Clears both the loading dialog and the pull-to-refresh spinner, so the screen is
                // usable again whichever way the request ends.
                hideLoadingDialog();
                mBaseRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Throwable error, int code, String body) {
                hideLoadingDialog();
                mBaseRefreshLayout.setRefreshing(false);
                showToast("网络连接失败");
            }

        });
    }


    /**
     * Returns 0 when str is non-empty and each character is a digit or '.', and -1 otherwise. The
     * number of dots is not checked, so "1.2.3" returns 0, while "-5", "1,000" and "" return -1.
     */
    private int isNumberString(String str) {
        if (str.length() > 0) {
            String BaseString = "0123456789.";
            for (int i = 0; i < str.length(); i++) {
                if (!BaseString.contains(str.substring(i, i + 1))) {
                    return -1;
                }
            }
            return 0;
        }
        return -1;
    }

    private TextWatcher moneyTextWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence seq, int start, int count, int after) {
        }


        // Runs on every edit. When both money and balance are set and the amount parses above the
        // balance, the button turns gray and unclickable and a warning replaces the balance line.
        // Otherwise the blue button and the "￥balance" line come back. With balance "100", typing
        // "150" grays the button, and deleting to "15" restores it. Unparseable text counts as not
        // over the balance.
        public void onTextChanged(CharSequence seq, int start, int before, int count) {
            money = seq.toString();
            if (!TextUtils.isEmpty(money) && !TextUtils.isEmpty(balance)) {
                boolean overBalance;
                try {
                    overBalance = Double.valueOf(money) > Double.valueOf(balance);
                } catch (NumberFormatException e) {
                    overBalance = false;
                }
                if (overBalance) {
                    submitButton.setBackgroundResource(R.drawable.shape_btn_gray_gradient2_pay_bag);
                    submitButton.setClickable(false);
                    submitButton.setTextColor(getResources().getColor(R.color.base_font_gray));
                    itemTitle2.setText("金额已超过可提现余额");
                    itemTitle.setText("");
                } else {
                    submitButton.setBackgroundResource(R.drawable.v40_shape_btn_blue_gradient_pay_bag);
                    submitButton.setClickable(true);
                    submitButton.setTextColor(getResources().getColor(R.color.white));
                    itemTitle2.setText("￥" + balance);
                    itemTitle.setText("全部余额 ");
                }
            } else {
                submitButton.setBackgroundResource(R.drawable.v40_shape_btn_blue_gradient_pay_bag);
                submitButton.setClickable(true);
                submitButton.setTextColor(getResources().getColor(R.color.white));
                itemTitle2.setText("￥" + balance);
                itemTitle.setText("全部余额 ");
            }

        }

        public void afterTextChanged(Editable arg0) {

        }
    };

    private TextWatcher reMarkEditTextWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence seq, int start, int count, int after) {
        }


        public void onTextChanged(CharSequence seq, int start, int before, int count) {
            // Only stores the remark. It is read when getToPayParams builds a request.
            msg = seq.toString();
        }

        public void afterTextChanged(Editable arg0) {

        }
    };

    /**
     * Builds the myMoneyOutAdd request from the fields as they are at call time. This includes the
     * card last chosen and the amount last typed, together with the given password hash and order
     * id.
     */
    private Map<String, Object> getToPayParams(String pwdMd5, String pwdOrderId) {
        final Map<String, Object> params = new HashMap<String, Object>();
        params.put("c", "my");
        params.put("m", "myMoneyOutAdd");
        params.put("safePwd", pwdMd5);
        params.put("pwdOrderId", pwdOrderId);
        params.put("money", money);
        params.put("bank_card", bankCard);
        params.put("bank_id", bankId);
        params.put("owner_name", userName);
        params.put("bank_name", bankName);
        params.put("msg", msg);
        return params;
    }


    /*
     * 提交
     */
    public void toPay(String pwdMd5, String pwdOrderId) {
        // The progress dialog is closed in hitLoading or onFailure. On success the reply's root
        // fields money, time1 and time2 go to the result screen, and this activity finishes so
        // Back does not return to the form.
        showProgressLoading("正在提交...");
        final Map<String, Object> params = getToPayParams(pwdMd5, pwdOrderId);
        NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(this) {
            @Override
            public void success(String responseBody) {

                try {
                    JSONObject obj = new JSONObject(responseBody);
                    Intent intent = new Intent(V40MyMoneyOutActivity.this, V40MyMoneyOutOKActivity.class);
                    intent.putExtra("money", obj.optString("money"));
                    intent.putExtra("time1", obj.optString("time1"));
                    intent.putExtra("time2", obj.optString("time2"));
                    startActivity(intent);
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
            public void onFailure(Throwable error, int statusCode, String body) {
                disProgressLoading();
                showToast("网络连接失败");
            }

        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Replies other than RESULT_OK are ignored, including a cancelled card pick or password
        // step.
        if (resultCode == RESULT_OK) {
            if (requestCode == 99) {
                initView();
            } else if (requestCode == 2) {
                // The card picker has to return bankName, bankCard, cardType, id and iconUrl. The
                // substring here takes the last four characters and needs bankCard to be at least
                // four long.
                bankName = data.getExtras().getString("bankName");
                itemName.setText(bankName);
                bankCard = data.getExtras().getString("bankCard");
                String cardType = data.getExtras().getString("cardType");
                itemBankCardNumber.setText("尾号" + bankCard.substring(bankCard.length() - 4, bankCard.length()) + cardType);

                bankId = data.getExtras().getString("id");
                iconUrl = data.getExtras().getString("iconUrl");
                // Replaces the avatar with the chosen card's icon. The chosen card's id becomes
                // bankId for the next submit.
                Picasso.with(this).load(iconUrl).into(itemAvatar);

            } else if (requestCode == REQUEST_CODE_TO_PWD) {
                // Both the password hash and the order id must be non-empty before toPay runs.
                // Otherwise the result is dropped, and the user can press submit again.
                if (data != null && !TextUtils.isEmpty(data.getStringExtra("pwd"))) {
                    String mPwdMd5 = data.getStringExtra("pwd");
                    String mPwdOrderId = data.getStringExtra("pwdOrderId");
                    if (!TextUtils.isEmpty(mPwdMd5) && !TextUtils.isEmpty(mPwdOrderId)) {
                        toPay(mPwdMd5, mPwdOrderId);
                    }

                }
            }
        }
    }
}
