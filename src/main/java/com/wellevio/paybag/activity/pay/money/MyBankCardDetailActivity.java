/*
 * Shows one bound bank card built from intent extras and lets the user unbind it. Tapping the
 * right-hand text opens a confirmation dialog. When GlobalUtils reports from type "0", it first
 * posts CheckChangePubBankCard and opens the dialog only if that request succeeds. Confirming
 * hands the BankCardDel parameters to MoneyBagService.chcekPwd under REQUEST_CODE_TO_PWD. The
 * password result comes back through onActivityResult, which calls toCancelBankCard to post the
 * delete and close with RESULT_OK. Separately, initView loads safe-password details into payObj.
 */
package com.wellevio.paybag.activity.pay.money;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.wellevio.paybag.R;
import com.wellevio.paybag.base.V40ObvaVo168Activity;
import com.wellevio.paybag.common.MvcDefaultAnotherAjaxCallBackString;
import com.wellevio.paybag.utils.GlobalUtils;
import com.wellevio.paybag.utils.MoneyBagService;
import com.wellevio.paybag.utils.NetWorkUtils;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我绑定的银行卡详情
 */
public class MyBankCardDetailActivity extends V40ObvaVo168Activity {

    /**
     * Holds the "l" object from the most recent successful GetSafePwdDetail reply.
     */
    private JSONObject payObj;

    private String bankCard = "";
    /**
     * The card's id from the extras; it is sent as bank_id to the check request and as id to the
     * delete request.
     */
    private String id_2 = "";

    private String bankName = "";
    private String cardType = "";
    /**
     * A value of "1" selects the first card background in onCreate, and any other value selects
     * the second.
     */
    private String isDeep = "1";
    private String iconUrl="";
    /**
     * Request code for the password screen, matched in onActivityResult to continue the unbind.
     */
    private static final int REQUEST_CODE_TO_PWD = 1000;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_bank_card_detail_pay_bag);

        // 绑定的银行卡号
        bankCard = getIntent().getExtras().getString("bankCard");
        // getExtras() must be non-null, so the caller is expected to supply these keys.
        bankName = getIntent().getExtras().getString("bankName");
        cardType = getIntent().getExtras().getString("cardType");
        isDeep = getIntent().getExtras().getString("isDeep");
        iconUrl = getIntent().getExtras().getString("iconUrl");
        id_2 = getIntent().getExtras().getString("id");

        showTitle("银行卡");
        showBackButton();
        LinearLayout layout1 = findViewById(R.id.layout_bank);
        if (isDeep.equals("1")) {
            layout1.setBackgroundResource(R.drawable.bank_card_detail_bg_pay_bag);
        } else {
            layout1.setBackgroundResource(R.drawable.bank_card_detail_bg2_pay_bag);
        }
        TextView rightText = (TextView) findViewById(R.id.rightText);
        rightText.setVisibility(View.VISIBLE);
        rightText.setText("解绑");
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From type "0" adds a server check before the confirmation dialog; every other
                // value goes straight to the dialog.
                if (TextUtils.equals(GlobalUtils.getInstance().getFromType(),"0")){
                    setDismissInfo();
                }else{
                    toCancel();
                }
            }
        });
        ImageView rightImg = (ImageView) findViewById(R.id.rightImg);
        rightImg.setVisibility(View.GONE);
        ImageView itemImg = (ImageView) findViewById(R.id.itemImg);
        if (!TextUtils.isEmpty(iconUrl)){
            // The icon is loaded only when a URL was passed; otherwise the view keeps whatever the
            // layout gives it.
            Picasso.with(this).load(iconUrl).into(itemImg);
        }
        // Moves the icon to the front of its parent's drawing order, so siblings in that layout do
        // not cover it.
        itemImg.bringToFront();
        TextView itemTitle = (TextView) findViewById(R.id.itemTitle);
        itemTitle.setText(bankName);
        TextView itemType = (TextView) findViewById(R.id.itemType);
        itemType.setText(cardType);
        TextView itemNumber = (TextView) findViewById(R.id.itemNumber);
        // bankCard must have at least four characters, or substring throws. Only the first and
        // last four are shown, with fixed masks between them; for example "6222021234567890"
        // becomes "6222  ****  ****  ****  7890" whatever its real length.
        String str1 = (bankCard).substring(0, 4);
        String str2 = (bankCard).substring(bankCard.length() - 4, bankCard.length());
        itemNumber.setText(str1 + "  ****  ****  ****  " + str2);


        initView();


    }

    private void toCancel() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        String str2 = (bankCard).substring(bankCard.length() - 4, bankCard.length());
        builder.setMessage("确定要解绑" + bankName + "尾号为" + str2 + "的卡吗？");
        // Not cancelable, so the dialog closes only through one of its two buttons.
        builder.setCancelable(false);
        builder.setPositiveButton("解绑银行卡", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The map is built with an empty password and order id because the real values
                // arrive later in onActivityResult, where toCancelBankCard builds it again with
                // them.
                Map<String, Object> parmas = getToCancelBankCard( "", "");
                MoneyBagService.getInstance().chcekPwd(MyBankCardDetailActivity.this, parmas, "4", REQUEST_CODE_TO_PWD);
            }
        });
        // The negative button has no action of its own; the dialog simply closes and the card
        // stays bound.
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.create().show();
    }

    private void setDismissInfo() {
        showProgressLoading("正在提交...");
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("c", "my");
        params.put("m", "CheckChangePubBankCard");
        params.put("type", "1");
        // bank_id is sent only when an id was passed in; otherwise the check goes without it.
        if (!TextUtils.isEmpty(id_2)) {
            params.put("bank_id", id_2);
        }
        NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(this) {
            public void success(String apiData) {
                try {
                    // A successful check only opens the confirmation dialog; the reply body is not
                    // read.
                    toCancel();
                } catch (Exception e) {

                }
            }

            public void hitLoading() {
                disProgressLoading();
            }

            @Override
            public void onFailure(Throwable arg0, int errno, String strMsg) {
                super.onFailure(arg0, errno, strMsg);
                disProgressLoading();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            // A RESULT_OK for request code 99 reloads the safe-password details.
            if (requestCode == 99) {
                initView();
            } else if(requestCode == REQUEST_CODE_TO_PWD){
                // The delete is posted only when both pwd and pwdOrderId are non-empty; otherwise
                // nothing is sent and the card stays bound.
                if (data != null && !TextUtils.isEmpty(data.getStringExtra("pwd"))){
                    String pwd = data.getStringExtra("pwd");
                    String pwdOrderId = data.getStringExtra("pwdOrderId");
                    if (!TextUtils.isEmpty(pwd) && !TextUtils.isEmpty(pwdOrderId)){
                        toCancelBankCard(pwd,pwdOrderId);
                    }
                }
            }
        }
    }
    /**
     * Shared by both steps: first with empty values for the password check, then with the returned
     * password and order id for the real delete.
     */
    private Map<String, Object> getToCancelBankCard( String safe_password, String pwdOrderId) {

        Map<String, Object> parmas = new HashMap<String, Object>();
        parmas.put("c", "my");
        parmas.put("m", "BankCardDel");
        parmas.put("safe_password", safe_password);
        parmas.put("id", id_2);
        parmas.put("pwdOrderId", pwdOrderId);
        return parmas;
    }

    public void toCancelBankCard( String safe_password,String pwdOrderId) {
        showProgressLoading("正在提交...");

        Map<String, Object> params = getToCancelBankCard(safe_password,pwdOrderId);

        NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(this) {
            public void success(String apiData) {
                try {
                    JSONObject jsonObject = new JSONObject(apiData);
                    JSONObject dataObj = null;
                    // optString returns "" when "l" is absent, so getJSONObject is tried only when
                    // some value exists. A non-object "l" throws JSONException, and the screen
                    // then stays open.
                    String r = jsonObject.optString("l");
                    if (r.length() > 0) {
                        dataObj = jsonObject.getJSONObject("l");
                    }
                    // Any successful reply that parses sets RESULT_OK, with no data intent, and
                    // closes the screen.
                    setResult(RESULT_OK);
                    finish();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            public void hitLoading() {
                disProgressLoading();
            }

            @Override
            public void onFailure(Throwable arg0, int errno, String strMsg) {
                disProgressLoading();
                showToast("网络连接失败");
            }
        });
    }

    private void initView() {

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("c", "user");
        params.put("m", "GetSafePwdDetail");

        NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(this) {
            public void success(String apiData) {
                JSONObject dataObj = null;
                try {
                    JSONObject jsonObject = new JSONObject(apiData);
                    // getJSONObject throws when "l" is missing; the catch logs it and payObj keeps
                    // its previous value.
                    dataObj = jsonObject.getJSONObject("l");
                    payObj = dataObj;


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            public void hitLoading() {
                hideLoadingDialog();
            }

            @Override
            public void onFailure(Throwable arg0, int errno, String strMsg) {
                showToast("网络连接失败");
            }
        });
    }

    public void unbind() {
    }
}
