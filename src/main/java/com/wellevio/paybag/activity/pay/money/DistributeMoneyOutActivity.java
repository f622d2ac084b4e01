/*
 * Runs a screen that withdraws a reward balance to a bank card. initView posts a "myMoneyOut"
 * query, and its response fills the shared fields balance, bankCard, bankId, bankName and iconUrl,
 * shows the card, and sets which sections are visible. The text watcher checks the typed amount
 * against balance to enable or disable submit. On submit the screen checks its inputs, then passes
 * the withdrawal parameters to MoneyBagService's password check under REQUEST_CODE_TO_PWD.
 * onActivityResult takes the returned password and order id and calls toPay, which posts the same
 * parameters with those values filled in and opens the success screen.
 */
package com.wellevio.paybag.activity.pay.money;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.obvavo.permissions.PermissionCheckUtil;
import com.wellevio.paybag.R;
import com.wellevio.paybag.activity.V40WebActivity;
import com.wellevio.paybag.base.V40ObvaVo168Activity;
import com.wellevio.paybag.common.MvcDefaultAnotherAjaxCallBackString;
import com.wellevio.paybag.utils.GlobalUtils;
import com.wellevio.paybag.utils.LogUtil;
import com.wellevio.paybag.utils.MoneyBagService;
import com.wellevio.paybag.utils.NetWorkUtils;
import com.wellevio.paybag.utils.ReferenceUtil;
import com.wellevio.paybag.view.BaseRefreshLayout;
import com.wellevio.paybag.view.ClearableEditText;
import com.wellevio.paybag.view.SharingEconomyPartnershipAgreementDialog;
import com.wellevio.paybag.view.V40CommonDialog;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分销提现
 */
public class DistributeMoneyOutActivity extends V40ObvaVo168Activity {


    private JSONObject payObj;
    private Button submitButton;
    private CheckBox mCheckBox;

    /**
     * Text handed to the partnership agreement dialog when its link is tapped.
     */
    private String msg = "";
    /**
     * balance holds the server's "reward" string and money mirrors the amount field; an empty
     * string means not set yet. The bank fields come from the query response or from the card list
     * result. userName, isMember and idCardNumber come from intent extras and are forwarded to the
     * card list and the payload.
     */
    private String balance = "",money = "", bankCard = "", bankId = "", iconUrl = "", bankName = "", userName = "", isMember = "", idCardNumber = "";
    private TextView moneyContent,itemName, itemBankCardNumber, itemTitle, itemTitle2;
    private ClearableEditText moneyEdit;
    private ImageView itemAvatar;
    private BaseRefreshLayout mBaseRefreshLayout;

    /**
     * Keeps the submit button and the balance labels in step with the typed amount on every edit.
     */
    private TextWatcher moneyTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Saved on every change so that getToPayParams and the submit checks read the latest
            // text.
            money = s.toString();
            // Until the server has answered, balance is empty, so this takes the else branch and
            // submit stays disabled.
            if(!TextUtils.isEmpty(money)&&!TextUtils.isEmpty(balance)){
                try {
                    // A lone "." is skipped because Double.valueOf(".") throws. Text such as "1.2"
                    // passes. Text such as "1.2.3" also passes the digit check but throws below,
                    // and the catch leaves the button and labels as they were.
                    if(isNumberString(money)==0&&(!money.equals("."))){
                        // With balance "100.50", typing "120" disables submit and shows the
                        // over-balance message with itemTitle cleared. Typing "50" enables submit
                        // and shows "¥100.50".
                        if(Double.valueOf(money) > Double.valueOf(balance)){
                            submitButton.setEnabled(false);
                            itemTitle2.setText("金额已超过可提现余额");
                            itemTitle.setText("");
                        }else{
                            submitButton.setEnabled(true);
                            itemTitle2.setText("¥"+balance);
                            itemTitle.setText("全部金额 ");
                        }
                    }
                }catch (Exception e){

                }
            }else{
                // Empty input, or no balance yet, disables submit and restores the normal balance
                // labels.
                submitButton.setEnabled(false);
                itemTitle2.setText("¥"+balance);
                itemTitle.setText("全部金额 ");
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private TextView mPhoneText;
    /**
     * The number shown in the call confirmation dialog.
     */
    private String phoneValue;
    private void setPhoneText(String title,String phone){
        // When both arguments are empty, the text shows an arrival note plus the default line from
        // ReferenceUtil. Otherwise it shows the caller's title and phone. Html.fromHtml makes the
        // font tag colour the number.
        if(TextUtils.isEmpty(title) && TextUtils.isEmpty(phone)){
            mPhoneText.setText(Html.fromHtml("2小时内到账<br/>如有疑问，请联系客服 <font color='#366EFF'> "+ ReferenceUtil.getPhoneLine(DistributeMoneyOutActivity.this)+" </font>"));
            phoneValue = ReferenceUtil.getPhoneLine(DistributeMoneyOutActivity.this);
        }else{
            mPhoneText.setText(Html.fromHtml(""+title+" <font color='#366EFF'> "+phone+" </font>"));
            phoneValue = phone;
        }

        // A tap opens a dialog that can't be dismissed by back or outside taps. "呼叫" dials the
        // ReferenceUtil line through PermissionCheckUtil, and "取消" only closes the dialog.
        mPhoneText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(DistributeMoneyOutActivity.this);
                builder.setTitle("拨打电话");
                builder.setMessage(phoneValue);
                builder.setCancelable(false);
                builder.setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PermissionCheckUtil.checkSystemCallPhoneAndStart(DistributeMoneyOutActivity.this,ReferenceUtil.getPhoneLine(DistributeMoneyOutActivity.this));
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
    }

    /**
     * Builds the whole screen, wires all listeners, then calls initView as its last step to load
     * data.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distribute_money_out_layout);
        // From API 21 the layout extends under a transparent status bar.
        if (Build.VERSION.SDK_INT >= 21){
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        // Keys missing from the extras leave these fields null, and they are forwarded unchanged
        // to the card list and the payload.
        if (getIntent() != null && getIntent().getExtras() != null) {
            userName = getIntent().getExtras().getString("userName");
            isMember = getIntent().getExtras().getString("isMember");
            idCardNumber = getIntent().getExtras().getString("idCardNumber");
        }
        showTitle("提现");
        showBackButton();
        TextView rightText = (TextView) findViewById(R.id.rightText);
        rightText.setText("提现记录");
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DistributeMoneyOutActivity.this, V40MyMoneyOutListActivity.class);
                // Type 2 matches the type sent in initView's query.
                intent.putExtra("type", 2);
                DistributeMoneyOutActivity.this.startActivity(intent);
            }
        });
        ImageView rightImg = (ImageView) findViewById(R.id.rightImg);
        rightImg.setVisibility(View.GONE);
        // Hidden by initView's hitLoading or onFailure callback.
        showLoadingDialog("1");
        mBaseRefreshLayout = (BaseRefreshLayout) findViewById(R.id.swipeLayout);
        // Pull-to-refresh reruns the same query, and initView's callbacks clear the indicator.
        mBaseRefreshLayout.setOnRefreshListener(new BaseRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mBaseRefreshLayout.setRefreshing(true);
                initView();
            }
        });

        moneyContent = (TextView) findViewById(R.id.moneyContent);
        RelativeLayout itemLayout = (RelativeLayout) findViewById(R.id.layout_bank);
        itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fromType values open the card list with the same extras under request code
                // 2. Any other fromType makes the tap do nothing.
                if (TextUtils.equals(NetWorkUtils.fromType, "0")) {
                    Intent intent = new Intent(DistributeMoneyOutActivity.this, MyBankCardList2Activity.class);
                    intent.putExtra("userName", userName);
                    intent.putExtra("bankCard", bankCard);
                    intent.putExtra("idCardNumber", idCardNumber);
                    intent.putExtra("isMember", isMember);
                    startActivityForResult(intent, 2);
                } else if (TextUtils.equals(NetWorkUtils.fromType, "1")) {
                    Intent intent = new Intent(DistributeMoneyOutActivity.this, MyBankCardList2Activity.class);
                    intent.putExtra("userName", userName);
                    intent.putExtra("bankCard", bankCard);
                    intent.putExtra("isMember", isMember);
                    intent.putExtra("idCardNumber", idCardNumber);

                    startActivityForResult(intent, 2);
                }
            }
        });
        itemAvatar = (ImageView) findViewById(R.id.itemAvatar);
        itemName = (TextView) findViewById(R.id.itemName);
        itemBankCardNumber = (TextView) findViewById(R.id.itemBankCardNumber);

        moneyEdit = (ClearableEditText) findViewById(R.id.moneyEdit);
        moneyEdit.setHint("请输入提现金额");
        moneyEdit.addTextChangedListener(moneyTextWatcher);
        itemTitle2 = (TextView) findViewById(R.id.itemTitle2);
        itemTitle = (TextView) findViewById(R.id.itemTitle);
        itemTitle.setText("全部金额 ");
        TextView itemAll = (TextView) findViewById(R.id.itemAll);
        // setText fires the text watcher, which copies balance into money and checks it against
        // balance.
        itemAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //全部
                moneyEdit.setText(balance);
                money = balance;
            }
        });

        mPhoneText = (TextView) findViewById(R.id.id_phone_text);
        // Empty arguments select the default hotline text.
        setPhoneText("","");

        submitButton = (Button) findViewById(R.id.sumbitButton);
        // money is still empty at this point, so the last clause holds and submit starts disabled
        // until the watcher enables it.
        if((!TextUtils.isEmpty(money)&&TextUtils.isEmpty(balance)&&(Double.valueOf(money)>Double.valueOf(balance)))||(TextUtils.isEmpty(money))){
            submitButton.setEnabled(false);
        }else{
            submitButton.setEnabled(true);
        }

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order: agreement, non-zero balance, numeric amount, amount
                // within balance, chosen card. The first one that fails shows a dialog and stops
                // the submit.
                if (!mCheckBox.isChecked()) {
                    showDialog("请确认同意合作伙伴协议");
                    return;
                }
                // A zero balance is caught only in these literal forms. For example, "0.000"
                // passes.
                if (TextUtils.isEmpty(balance) || TextUtils.equals(balance,"0") || TextUtils.equals(balance,"0.0") || TextUtils.equals(balance,"0.00")){
                    showDialog("余额为0不能提现");
                    return ;
                }

                // Rejects empty text or text with any character other than digits and dots.
                if (isNumberString(money) == -1) {
                    showDialog("请输入提现金额");
                    return;
                }
                // If either value fails to parse, for example money ".", the exception is
                // swallowed and submission continues to the card check.
                try {
                    if (Double.valueOf(balance) < Double.valueOf(money)) {
                        showDialog("提现金额不能大于您的余额");
                        return;
                    }
                }catch (Exception e){

                }

                if (bankCard.equals("")) {
                    showDialog("请选择银行账号");
                    return;
                }

                // The password and order id are not known yet, so empty strings are sent.
                // onActivityResult handles results that carry REQUEST_CODE_TO_PWD.
                Map<String, Object> mapObject = getToPayParams("", "");
                MoneyBagService.getInstance().chcekPwd(DistributeMoneyOutActivity.this, mapObject, "2", REQUEST_CODE_TO_PWD);

                // Records a click statistic whose event name depends on fromType.
                if (TextUtils.equals(NetWorkUtils.fromType, "0")) {
                    GlobalUtils.getInstance().getListener().MobStat("CH168_ZCGL_FXHB_TX_C");
                } else if (TextUtils.equals(NetWorkUtils.fromType, "1")) {
                    GlobalUtils.getInstance().getListener().MobStat("MCGJ_ZCGL_FXHB_TX_C");
                }
            }
        });


        // Assigned after the submit listener is set, which is harmless because the listener reads
        // it only when clicked.
        mCheckBox = (CheckBox)findViewById(R.id.check_box);
        TextView protocolText = (TextView) findViewById(R.id.protocol_txt);
        SpannableString spanString = new SpannableString("《共享经济合作伙伴协议》");
        SpannableString spanString2 = new SpannableString("《平安结算通》商户服务协议");

        // Opens the partnership agreement dialog with msg. Closing it through its button ticks the
        // agreement checkbox.
        ClickableSpan span = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                SharingEconomyPartnershipAgreementDialog sharingEconomyPartnershipAgreementDialog = new SharingEconomyPartnershipAgreementDialog(DistributeMoneyOutActivity.this, R.style.dialog, msg, new SharingEconomyPartnershipAgreementDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, int type) {
                        dialog.dismiss();
                        mCheckBox.setChecked(true);
                    }
                }, V40CommonDialog.DIALOG_TYPE_ONEBUTTON);
                sharingEconomyPartnershipAgreementDialog.setTitle("")
                        .setButton2Text("我已阅读，并同意此协议").show();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#366EFF"));
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        };
        ClickableSpan span2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Opens the second agreement in the in-app web screen.
                Intent intent = new Intent(DistributeMoneyOutActivity.this, V40WebActivity.class);
                intent.putExtra("title", "《平安结算通》商户服务协议");
                intent.putExtra("url", "https://h5.agreements.example/userPrivate/pinganjiesuantongPrivate");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#366EFF"));
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        };
        // Each span covers its whole string, so the full text is clickable.
        spanString.setSpan(span, 0, "《共享经济合作伙伴协议》".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spanString2.setSpan(span2, 0, "《平安结算通》商户服务协议".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        protocolText.append(spanString);
        protocolText.append(spanString2);
        // ClickableSpan gets no taps without LinkMovementMethod.
        protocolText.setMovementMethod(LinkMovementMethod.getInstance());

        // Loads balance and card data once the views are ready.
        initView();
    }

    /*初始化界面*/
    private void initView() {
        // Query parameters: controller "my", method "myMoneyOut", type "2".
        Map<String, Object> mapObject = new HashMap<String, Object>();
        mapObject.put("c", "my");
        mapObject.put("m", "myMoneyOut");
        mapObject.put("type", "2");
        NetWorkUtils.post("", mapObject, new MvcDefaultAnotherAjaxCallBackString(this) {
            @Override
            public void success(String t) {
                LogUtil.i("", "t:" + t);
                try {
                    JSONObject jsonObject = new JSONObject(t);

                    JSONObject l = jsonObject.optJSONObject("l");
                    payObj = jsonObject.optJSONObject("l");
                    // getString throws if "l" or "reward" is missing. The outer catch then skips
                    // every update below it.
                    balance = l.getString("reward");
                    int showOutRecord = l.optInt("showOutRecord");//0无提现记录，1有
                    // Values other than 0 or 1 leave the record link as it was.
                    if (showOutRecord == 0) {
                        findViewById(R.id.rightText).setVisibility(View.GONE);
                    } else if (showOutRecord == 1) {
                        findViewById(R.id.rightText).setVisibility(View.VISIBLE);
                    }
                    moneyContent.setText(balance);
                    JSONObject bankCardList = l.optJSONObject("bankCardList");
                    // A missing card object is replaced by an empty one so that optString returns
                    // "". bankCard then stays empty and submit asks for a card.
                    if (bankCardList == null) {
                        bankCardList = new JSONObject();
                    }
                    bankCard = bankCardList.optString("bankCard");

                    bankId = bankCardList.optString("id");
                    bankName = bankCardList.optString("bankName");
                    iconUrl = bankCardList.optString("iconUrl");

                    String cardType = bankCardList.optString("cardType");

                    String isBailBackReturn = l.optString("isBailBackReturn");
                    // "0" shows the bank label and card row, and "1" hides both.
                    if(TextUtils.equals(isBailBackReturn,"0")) {
                        findViewById(R.id.text_bank).setVisibility(View.VISIBLE);
                        findViewById(R.id.layout_bank).setVisibility(View.VISIBLE);
                    } else if(TextUtils.equals(isBailBackReturn,"1")) {
                        findViewById(R.id.text_bank).setVisibility(View.GONE);
                        findViewById(R.id.layout_bank).setVisibility(View.GONE);

                        String bailBackReturnMsg1 = l.optString("bailBackReturnMsg1");
                        String bailBackReturnMsg2 = l.optString("bailBackReturnMsg2");
                        String bailBackReturnMsgTel = l.optString("bailBackReturnMsgTel");
                    }

                    // Without an icon URL the avatar keeps its current image.
                    if (!TextUtils.isEmpty(iconUrl)) {
                        Picasso.with(DistributeMoneyOutActivity.this).load(iconUrl).into(itemAvatar);
                    }
                    itemName.setText(bankName);
                    // Shows the last four digits plus the card type. For example,
                    // "6222021234567890" with cardType "储蓄卡" shows "尾号7890储蓄卡".
                    itemBankCardNumber.setText("尾号" + bankCard.substring(Math.max(0, bankCard.length() - 4), bankCard.length()) + cardType);
                    itemTitle2.setText("¥" + balance);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Clears both the initial loading dialog and the pull-to-refresh indicator.
            @Override
            public void hitLoading() {
                hideLoadingDialog();
                mBaseRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                hideLoadingDialog();
                mBaseRefreshLayout.setRefreshing(false);
                showToast("网络连接失败");
            }
        });
    }


    //判断是数字
    private int isNumberString(String string1) {

        // Returns -1 for empty text or any character outside digits and ".", otherwise 0. For
        // example, "12.5" gives 0, "12a" gives -1, and "1.2.3" gives 0, since dots aren't counted.
        if (string1.length() <= 0) {
            return -1;
        }
        for (int i = 0; i < string1.length(); ) {
            if ("0123456789.".contains(string1.substring(i, i + 1))) {
                i++;
            } else {
                return -1;
            }
        }
        return 0;
    }

    /**
     * The request code under which onActivityResult expects the password result.
     */
    private static final int REQUEST_CODE_TO_PWD = 1000;

    /**
     * Builds the withdrawal payload ("MyRewardOutAdd") from the shared fields. The submit button
     * calls it with empty password values, and toPay calls it with the real ones.
     */
    private Map<String, Object> getToPayParams(String safePwd, String pwdOrderId) {
        Map<String, Object> mapObject = new HashMap<String, Object>();
        mapObject.put("c", "my");
        mapObject.put("m", "MyRewardOutAdd");
        mapObject.put("safePwd", safePwd);
        mapObject.put("money", money);//输入的金额
        mapObject.put("bank_card", bankCard);
        mapObject.put("bank_id", bankId);
        mapObject.put("owner_name", userName);
        mapObject.put("bank_name", bankName);
        mapObject.put("pwdOrderId", pwdOrderId);//platform密码id

        final EditText reMarkEdit = (EditText) findViewById(R.id.reMarkEdit);
        // A remark is sent only when the user typed one.
        if(!TextUtils.isEmpty(reMarkEdit.getText().toString())) {
            mapObject.put("msg", reMarkEdit.getText().toString());
        }
        return mapObject;
    }

    /**
     * Posts the withdrawal. On success it opens the result screen with the server's money, time1
     * and time2, then finishes this screen. If the response does not parse, the screen stays open.
     */
    public void toPay(String safePwd, String pwdOrderId) {
        showProgressLoading("正在提交...");
        NetWorkUtils.post("", getToPayParams(safePwd, pwdOrderId), new MvcDefaultAnotherAjaxCallBackString(this) {
            @Override
            public void success(String t) {

                try {
                    JSONObject JSONObject = new JSONObject(t);
                    Intent intent = new Intent(DistributeMoneyOutActivity.this, V40MyMoneyOutOKActivity.class);
                    intent.putExtra("money", JSONObject.optString("money"));
                    intent.putExtra("time1", JSONObject.optString("time1"));
                    intent.putExtra("time2", JSONObject.optString("time2"));
                    startActivity(intent);
                    DistributeMoneyOutActivity.this.finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void hitLoading() {
                disProgressLoading();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                disProgressLoading();
                showToast("网络连接失败");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == 99) {
                initView();
            } else if (requestCode == 2) {
                // Takes the card chosen in the list. The bankCard returned must have at least four
                // characters for the tail display; for example, "...7890" with type "储蓄卡" shows
                // "尾号7890储蓄卡".
                bankName = data.getExtras().getString("bankName");
                itemName.setText(bankName);
                bankCard = data.getExtras().getString("bankCard");
                String cardType = data.getExtras().getString("cardType");
                itemBankCardNumber.setText("尾号" + bankCard.substring(bankCard.length() - 4, bankCard.length()) + cardType);
                bankId = data.getExtras().getString("id");
                iconUrl = data.getExtras().getString("iconUrl");
                Picasso.with(this).load(iconUrl).into(itemAvatar);

            } else if (requestCode == REQUEST_CODE_TO_PWD) {
                // toPay runs only when both the password and the order id came back non-empty.
                if (data != null && !TextUtils.isEmpty(data.getStringExtra("pwd"))) {
                    String pwd = data.getStringExtra("pwd");
                    String pwdOrderId = data.getStringExtra("pwdOrderId");
                    if (!TextUtils.isEmpty(pwd) && !TextUtils.isEmpty(pwdOrderId)) {
                        toPay(pwd, pwdOrderId);
                    }
                }
            }
        }
    }
}
