/*
 * Shows a payment screen for one of five kinds of order and lets the user pay the amount due by
 * Alipay, WeChat Pay or account balance. getFrom reads the "from" and "payId" extras and chooses
 * the server "c"/"m" parameter pairs and id key that every request map is built from, so it must
 * run before any request is made. initView fetches the amount due, the balance and the channel
 * flags, then rebuilds the screen. Each channel row posts its own request. Alipay returns through
 * a worker thread and mHandler, WeChat Pay through a shared code in Constant that onResume reads,
 * and balance payment through MoneyBagService's password screen, whose result reaches
 * onActivityResult and then toPay. The activity result starts as RESULT_CANCELED and is switched
 * to RESULT_OK on the success paths.
 */
package com.wellevio.mcgj.ch168module.activity.member;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.obvavo.permissions.PermissionCheckUtil;
import com.wellevio.mcgj.ch168module.R;
import com.wellevio.mcgj.ch168module.net.MyAjaxCallBackString;
import com.wellevio.mcgj.ch168module.net.NetCommonUtils;
import com.wellevio.paybag.activity.pay.CommonPayOKActivity;
import com.wellevio.paybag.alipay.PayResult;
import com.wellevio.paybag.base.V40ObvaVo168Activity;
import com.wellevio.android.sdk.chdeallib.common.CommonOnKeyListener;
import com.wellevio.paybag.common.Constant;
import com.wellevio.paybag.utils.MoneyBagService;
import com.wellevio.paybag.utils.ReferenceUtil;
import com.wellevio.paybag.view.BaseRefreshLayout;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shared state here (pay, balance, payId, from and the Params strings) is written by getFrom,
 * initView and the amount watcher, and read by every payment request, so requests always use the
 * latest loaded or typed values.
 */
public class MemberPayActivity extends V40ObvaVo168Activity {
    /**
     * The value of Message.what that pay() sends to mHandler when the Alipay SDK returns its
     * result string.
     */
    private static final int SDK_PAY_FLAG = 1;
    private Intent intent;
    private TextView balanceContent,payContent,payContent2,payText,balanceText,warnningText;
    private Button alipayButton,weixinButton,bankButton,submitButton;
    /**
     * Amount due as text. initView loads it from the server, and moneyTextWatcher overwrites it
     * while the user edits. It is sent as "money" in member mode.
     */
    private String pay = "";
    /**
     * Account balance text from the server, compared with pay to decide whether the "insufficient
     * balance" warning and the submit button are shown.
     */
    private String balance = "";
    private RelativeLayout layout_alipay,layout_weixin,layout_bank;
    /**
     * orderInfo is filled by the Alipay order request and used by pay(); the other fields are
     * filled by the WeChat prepay response and copied into the PayReq in genPayReq.
     */
    private String orderInfo="",prepay_id="",APPID="",MCH_ID="",nonce_Str="",sign="",packageValue="",timestamp="";
    /**
     * Created without an app id in onCreate; genPayReq registers the app id returned by the server
     * just before each request is sent.
     */
    private IWXAPI msgApi;
    /**
     * Values of the "from" extra. getFrom maps each one to a set of server parameters; any other
     * value leaves all of them empty.
     */
    public final static int FROM_FINDCAR = 1;//询价
    public final static int FROM_PENNY = 2;//零元购车
    public final static int FROM_BAOZHENGJIN = 3;//保证金
    public final static int FROM_LOGISTICS = 4;//物流
    public final static int FROM_MEMBER = 5;//会员

    private int from ;
    /**
     * Parameter pair initView uses to fetch the payment summary for the current kind of order.
     */
    private String ParamsC = "";
    private String ParamsM = "" ;
    /**
     * Parameter pair used by the Alipay row's request for an order string.
     */
    private String ParamsCForAlipay = "";
    private String ParamsMForAlipay = "" ;
    /**
     * Parameter pair used by the WeChat row's request for prepay fields.
     */
    private String ParamsCForWeiXin = "";
    private String ParamsMForWeiXin = "" ;
    /**
     * Parameter pair used by balance payment, both for the map passed to the password check and
     * for the final request in toPay.
     */
    private String ParamsCForBALANCE = "";
    private String ParamsMForBALANCE = "" ;

    private String idKey = ""; //中间id的key,可为空
    /**
     * Sent under idKey when idKey is non-empty, and as "type" in member mode; initView also
     * compares it with "3" to decide whether the amount can be edited.
     */
    private String payId;//buyId oid type
    private ImageView editIcon;
    private EditText payEdit;
    private LinearLayout layout_Edit,layout_content;
    private BaseRefreshLayout swipeRefreshLayout;
    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there
     * and can show toasts and finish the activity after the Alipay worker thread posts its result.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    PayResult payResult = new PayResult((String)msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // "9000" sets RESULT_OK and closes the screen. "8000" only shows a pending
                    // toast and leaves the screen open. Any other status shows a failure toast.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(MemberPayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        setResult(RESULT_OK, intent);
                        finish();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(MemberPayActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(MemberPayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();

                    }
                    break;

                default:
                    break;
            }
        };
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBarColor needs API 21. The flags let the layout draw behind the now transparent
        // status bar.
        if (Build.VERSION.SDK_INT >= 21) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.tk_member_pay);
        intent = this.getIntent();
        // Defaults the result to cancelled, so leaving by the system back key or any path that
        // does not set a result reports RESULT_CANCELED to the caller.
        setResult(RESULT_CANCELED, intent);
        // Must run before any request map is built. It needs the intent to carry extras, as both
        // actionStart overloads add.
        getFrom();
        showTitle("付款");
        // No app id is given here; genPayReq registers the one the server returns.
        msgApi = WXAPIFactory.createWXAPI(this,null);
        Button leftButton = (Button) findViewById(R.id.leftButton);
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The find-car kind leaves with the cancelled result set in onCreate. Every other
                // kind returns RESULT_OK with payId, even when nothing was paid.
                if (from ==FROM_FINDCAR){
                    finish();
                }else {
                    intent.putExtra("payId",payId);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }

        });
        warnningText = findViewById(R.id.warnningText);
        warnningText.setVisibility(View.GONE);
        // Stays visible until initView's hitLoading or onFailure hides it.
        showLoadingDialog("1");
        layout_Edit = findViewById(R.id.layout_Edit);
        payEdit = findViewById(R.id.payEdit);
        payContent2 = findViewById(R.id.payContent2);
        editIcon = findViewById(R.id.editIcon);
        // Swaps the read-only amount for the editable field. Only reachable in member mode, where
        // initView makes the icon visible.
        editIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payEdit.setVisibility(View.VISIBLE);
                payContent2.setVisibility(View.GONE);
                editIcon.setVisibility(View.GONE);
            }
        });
        swipeRefreshLayout = (BaseRefreshLayout) findViewById(R.id.swipeLayout);
        // Pull-to-refresh reloads the whole summary; the callbacks in initView stop the spinner.
        swipeRefreshLayout.setOnRefreshListener(new BaseRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initView();
            }
        });

        layout_content = findViewById(R.id.layout_content);
        // The content stays hidden until the first summary request ends, with either success or
        // failure.
        layout_content.setVisibility(View.GONE);
        layout_alipay = (RelativeLayout) findViewById(R.id.layout_alipay);
        layout_weixin = (RelativeLayout) findViewById(R.id.layout_weixin);
        layout_bank = (RelativeLayout) findViewById(R.id.layout_bank);
        TextView alipayTextView = (TextView) findViewById(R.id.alipayTitle);
        alipayTextView.setText("支付宝支付");
        layout_alipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // First-use gate: when the "num" preference is empty, it stores "1", shows a
                // notice and returns without paying, so the user must tap again. The WeChat row
                // uses the same preference, so the notice appears once across both channels.
                SharedPreferences shared = getSharedPreferences("alert_pay", MODE_PRIVATE);
                if (shared.getString("num", "").equals("")) {
                    SharedPreferences.Editor editor = shared.edit();
                    editor.putString("num", "1");
                    editor.commit();
                    showDialog("请妥善使用在线支付功能，如发现套现行为，将扣除对应的手续费");
                    return;
                }
                // The map carries the channel's c/m pair, payId under idKey when one is set, and
                // in member mode the current amount as "money" and payId as "type".
                showProgressLoading("正在提交...");
                Map<String, Object> map = new HashMap<>();
                map.put("c" , ParamsCForAlipay);
                map.put("m" , ParamsMForAlipay);
                if(!TextUtils.isEmpty(idKey)) {
                    map.put(idKey , payId);
                }
                if (from ==FROM_MEMBER){
                    map.put("money" , pay);
                    map.put("type" , payId);
                }
                NetCommonUtils.post("" , map , new MyAjaxCallBackString(MemberPayActivity.this) {
                    @Override
                    public void success(String result) {
                        try {
                            JSONObject obj = new JSONObject(result);
                            // The response must hold an object "l". optString gives an empty order
                            // string if "order_info" is missing, and pay() is still started with
                            // it.
                            JSONObject item = obj.getJSONObject("l");
                            orderInfo = item.optString("order_info");
                            pay();
                        } catch (Exception e) {
                            e.printStackTrace();
                            showToast("支付失败");
                        }
                    }

                    @Override
                    public void hitLoading() {
                        // Closes the progress dialog opened before the post.
                        disProgressLoading();
                    }

                    @Override
                    public void onFailure(Throwable error, int errorNo, String strMsg) {
                        disProgressLoading();
                        showToast("网络连接失败");
                    }
                });
            }
        });

        TextView weixinTextView = (TextView) findViewById(R.id.weixinTitle);
        weixinTextView.setText("微信支付");
        layout_weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares the "alert_pay" preference with the Alipay row, so whichever row is
                // tapped first shows the notice.
                SharedPreferences shared = getSharedPreferences("alert_pay", MODE_PRIVATE);
                if (shared.getString("num", "").equals("")) {
                    SharedPreferences.Editor editor = shared.edit();
                    editor.putString("num", "1");
                    editor.commit();
                    showDialog("请妥善使用在线支付功能，如发现套现行为，将扣除对应的手续费");
                    return;
                }
                showProgressLoading("正在提交...");
                Map<String, Object> map = new HashMap<>();
                map.put("c" , ParamsCForWeiXin);
                map.put("m" , ParamsMForWeiXin);
                if(!TextUtils.isEmpty(idKey)) {
                    map.put(idKey , payId);
                }
                // Member mode adds the amount shown or typed and the membership type, the same as
                // the Alipay request.
                if (from ==FROM_MEMBER){
                    map.put("money" , pay);
                    map.put("type" , payId);
                }
                NetCommonUtils.post("" , map , new MyAjaxCallBackString(MemberPayActivity.this) {
                    @Override
                    public void success(String result) {
                        try {
                            JSONObject obj = new JSONObject(result);
                            JSONObject item = obj.getJSONObject("l");
                            // getString throws when any field is missing. The catch then shows a
                            // failure toast and WeChat is never launched.
                            prepay_id = item.getString("prepayid");
                            APPID = item.getString("appid");
                            MCH_ID = item.getString("partnerid");
                            nonce_Str = item.getString("noncestr");
                            sign = item.getString("sign");
                            packageValue = item.getString("package");
                            timestamp = item.getString("timestamp");
                            genPayReq();
                        } catch (Exception e) {
                            e.printStackTrace();
                            showToast("支付失败");
                        }
                    }

                    @Override
                    public void hitLoading() {
                        disProgressLoading();
                    }

                    @Override
                    public void onFailure(Throwable error, int errorNo, String strMsg) {
                        disProgressLoading();
                        showToast("网络连接失败");
                    }
                });
            }
        });

        TextView bankTextView = (TextView) findViewById(R.id.bankTitle);
        bankTextView.setText("余额支付");
        layout_bank.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Request code 99 is matched in onActivityResult, which reloads the summary when
                // that screen returns RESULT_OK.
                MoneyBagService.getInstance().checkInvest(MemberPayActivity.this, 99);
            }
        });

        TextView telTv = (TextView) findViewById(R.id.tel_tv);
        // The fixed prefix is 11 characters including the trailing space. The span colours the
        // last 12 characters when the text is longer than 12. For example, a 12-character phone
        // line gives a length of 23 and a span from 11 to 23, which covers exactly the number.
        SpannableString textSpan = new SpannableString("如有疑问，请联系客服 " + ReferenceUtil.getPhoneLine(this));
        if(textSpan.length() > 12) {
            textSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_blue_pay_bag)),
                    textSpan.length() - 12, textSpan.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        telTv.setText(textSpan);
        telTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(MemberPayActivity.this);
                builder.setTitle("拨打电话");
                builder.setMessage(ReferenceUtil.getPhoneLine(MemberPayActivity.this));
                builder.setCancelable(false);
                // The call is placed only from the positive button, after the dialog shows the
                // same number that ReferenceUtil returns.
                builder.setPositiveButton("呼叫", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PermissionCheckUtil.checkSystemCallPhoneAndStart(MemberPayActivity.this, ReferenceUtil.getPhoneLine(MemberPayActivity.this));
                    }
                });
                // Does nothing beyond the dialog's own dismissal.
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.create().show();
            }
        });

        submitButton = (Button) findViewById(R.id.submitButton);
        submitButton.setText("确认支付");
        submitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only member mode is checked here. For example, pay "150" and balance "100" give
                // the toast and no password screen. Other kinds reach this only when initView has
                // shown the button, which it hides when the balance is short.
                if (from ==FROM_MEMBER && com.wellevio.paybag.utils.TextUtils.isNumber(pay) && com.wellevio.paybag.utils.TextUtils.isNumber(balance) && Double.valueOf(pay) > Double.valueOf(balance)) {
                    showToast("支付金额大于余额,请选择其他支付方式");
                } else {
                    // This map goes to the password check with request code 100. After the
                    // password comes back, toPay builds a new map from the same fields and adds
                    // the password data.
                    Map<String, Object> map = new HashMap<>();
                    map.put("c" , ParamsCForBALANCE);
                    map.put("m" , ParamsMForBALANCE);
                    if(!TextUtils.isEmpty(idKey)) {
                        map.put(idKey , payId);
                    }
                    if (from ==FROM_MEMBER){
                        map.put("money" ,pay);
                        map.put("type" , payId);
                    }
                    // The method name is spelled this way in MoneyBagService; the result returns
                    // through onActivityResult with request code 100.
                    MoneyBagService.getInstance().chcekPwd(MemberPayActivity.this, map, "1", 100);
                }
            }
        });
        // First summary load. Later loads come from pull-to-refresh and from returning from
        // checkInvest.
        initView();
    }

    private void getFrom(){
        // getInt returns 0 when "from" is absent, which falls to the default branch and leaves
        // every Params string empty.
        payId = intent.getExtras().getString("payId");
        from = intent.getExtras().getInt("from");
        switch (from){
            case FROM_FINDCAR:
                ParamsC = "buy";
                ParamsM = "MyNormalBuyInfoPayBalance" ;
                ParamsCForAlipay = "buy";
                ParamsMForAlipay = "myNormalBuyInfoPayApp" ;
                ParamsCForWeiXin = "buy";
                ParamsMForWeiXin = "myNormalBuyInfoPayWx" ;
                ParamsCForBALANCE = "buy";
                ParamsMForBALANCE = "myNormalBuyInfoPay" ;
                // The find-car requests send payId under "buyId".
                idKey = "buyId";
                break;
            case FROM_PENNY:
                ParamsC = "discovery";
                ParamsM = "pennyPayBalance" ;
                ParamsCForAlipay = "discovery";
                ParamsMForAlipay = "pennyPayApp" ;
                ParamsCForWeiXin = "discovery";
                ParamsMForWeiXin = "pennyPayWx" ;
                ParamsCForBALANCE = "discovery";
                ParamsMForBALANCE = "pennyPay" ;
                // The penny-purchase and logistics kinds both send payId under "oid".
                idKey = "oid";
                break;
            case FROM_BAOZHENGJIN:
                ParamsC = "my";
                ParamsM = "myRechargeBailPayBalance" ;
                ParamsCForAlipay = "my";
                ParamsMForAlipay = "myRechargeBailPayApp" ;
                ParamsCForWeiXin = "my";
                ParamsMForWeiXin = "myRechargeBailPayWx" ;
                ParamsCForBALANCE = "my";
                ParamsMForBALANCE = "myRechargeBailPay" ;
                // An empty idKey means no id entry is added to any request for this kind.
                idKey = "";
                break;
            case FROM_LOGISTICS:
                ParamsC = "logistics";
                ParamsM = "logisticsPayBalance" ;
                ParamsCForAlipay = "logistics";
                ParamsMForAlipay = "logisticsPayApp" ;
                ParamsCForWeiXin = "logistics";
                ParamsMForWeiXin = "logisticsPayWx" ;
                ParamsCForBALANCE = "logistics";
                ParamsMForBALANCE = "logisticsPay" ;
                idKey = "oid";
                break;
            // Member mode sends no id key; payId is sent as "type" instead, and the amount as
            // "money" in the payment requests.
            case FROM_MEMBER:
                ParamsC = "my";
                ParamsM = "TryUserPayBalance" ;
                ParamsCForAlipay = "my";
                ParamsMForAlipay = "TryUserPayApp" ;
                ParamsCForWeiXin = "my";
                ParamsMForWeiXin = "TryUserPayWx" ;
                ParamsCForBALANCE = "my";
                ParamsMForBALANCE = "TryUserPay" ;
                idKey = "";
                break;
            default:
                break;
        }
    }

    /**
     * Only an Activity context can receive a result, so other contexts start the screen without a
     * request code and its result is discarded.
     */
    public static void actionStart(Context context, int from,String payId,int requestCodePay) {
        Intent intent = new Intent(context, MemberPayActivity.class);
        intent.putExtra("from", from);
        intent.putExtra("payId", payId);
        if (context instanceof Activity){
            ((Activity) context).startActivityForResult(intent,requestCodePay);
        }else{
            context.startActivity(intent);
        }
    }

    /**
     * Starts the screen without a result in both branches; the cast only selects
     * Activity.startActivity.
     */
    public static void actionStart(Context context, int from,String payId) {
        Intent intent = new Intent(context, MemberPayActivity.class);
        intent.putExtra("from", from);
        intent.putExtra("payId", payId);
        if (context instanceof Activity){
            ((Activity) context).startActivity(intent);
        }else{
            context.startActivity(intent);
        }
    }

    /**
     * Posts the summary request and, on success, stores pay and balance and rebuilds the amount
     * area, the channel rows and the submit button. It is used for the first load, for refresh and
     * after returning from checkInvest.
     */
    private void initView() {
        Map<String, Object> map = new HashMap<>();
        map.put("c" , ParamsC);
        map.put("m" , ParamsM);
        if(!TextUtils.isEmpty(idKey)) {
            map.put(idKey , payId);
        }
        // Unlike the payment requests, the summary request sends only "type" and no "money" in
        // member mode.
        if (from ==FROM_MEMBER){
            map.put("type" , payId);
        }
        NetCommonUtils.post("" , map , new MyAjaxCallBackString(MemberPayActivity.this) {
            @Override
            public void success(String result) {
                try {
                    JSONObject obj = new JSONObject(result );
                    // "pay", "balance", "alipay" and "wxpay" are required, and a missing one ends
                    // in the "load failed" toast with the previous screen state kept. "bank" is
                    // optional and defaults to an empty string, which hides the balance row.
                    pay = obj.getString("pay");
                    balance = obj.getString("balance");
                    final String alipayStatus = obj.getString("alipay");
                    final String weixinStatus = obj.getString("wxpay");
                    final String bankStatus = obj.optString("bank");

                    // Shows the warning only when both values parse and the amount due exceeds the
                    // balance. For example, pay "200" and balance "50" show it, while a
                    // non-numeric balance hides it.
                    if (com.wellevio.paybag.utils.TextUtils.isNumber(pay) && com.wellevio.paybag.utils.TextUtils.isNumber(balance)) {
                        if (Double.valueOf(pay) > Double.valueOf(balance)) {
                            warnningText.setText("余额不足");
                            warnningText.setVisibility(View.VISIBLE);
                        } else {
                            warnningText.setVisibility(View.GONE);

                        }
                    }else {
                        warnningText.setVisibility(View.GONE);
                    }

                    // All three rows are hidden first, so a refresh that turns a channel off hides
                    // it. Rows whose flag is "1" are shown again below.
                    layout_alipay.setVisibility(View.GONE);
                    layout_weixin.setVisibility(View.GONE);
                    layout_bank.setVisibility(View.GONE);
                    payText = (TextView) findViewById(R.id.payText);
                    payText.setText("应付额(元)");

                    payContent = (TextView) findViewById(R.id.pay);
                    payContent.setText(pay);
                    payEdit.setText(pay);
                    payContent2.setText(pay);

                    // Member orders whose type is not "3" get an editable amount. The static
                    // amount is hidden, payContent2 and the edit icon are shown, and the icon
                    // reveals payEdit.
                    if (from ==FROM_MEMBER && !payId.equals("3")){
                        payEdit.setOnKeyListener(new CommonOnKeyListener());
                        payEdit.addTextChangedListener(moneyTextWatcher);
                        layout_Edit.setVisibility(View.VISIBLE);
                        payContent.setVisibility(View.GONE);
                        payEdit.setVisibility(View.GONE);
                        payContent2.setVisibility(View.VISIBLE);
                        editIcon.setVisibility(View.VISIBLE);
                    }else {
                        editIcon.setVisibility(View.GONE);
                        payContent.setVisibility(View.VISIBLE);
                        layout_Edit.setVisibility(View.GONE);
                    }


                    balanceText = (TextView) findViewById(R.id.balanceText);
                    balanceText.setText("账户余额");
                    balanceContent = (TextView) findViewById(R.id.balance);
                    balanceContent.setText(balance +"元");

                    TextView itemSep = (TextView) findViewById(R.id.itemSep);
                    itemSep.setText("选择支付方式");

                    if (alipayStatus.equals("1")) {
                        layout_alipay.setVisibility(View.VISIBLE);
                    }

                    if (weixinStatus.equals("1")) {
                        layout_weixin.setVisibility(View.VISIBLE);
                    }

                    if (bankStatus.equals("1")) {
                        layout_bank.setVisibility(View.VISIBLE);
                    }

                    // When the balance is short, the submit button is hidden for every kind except
                    // member mode, whose click handler blocks the payment with a toast instead.
                    if (com.wellevio.paybag.utils.TextUtils.isNumber(pay) && com.wellevio.paybag.utils.TextUtils.isNumber(balance) && Double.valueOf(pay) > Double.valueOf(balance)) {
                        submitButton.setVisibility(View.GONE);
                        if (from ==FROM_MEMBER){
                            submitButton.setVisibility(View.VISIBLE);
                        }
                    } else {
                        submitButton.setVisibility(View.VISIBLE);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("数据加载失败");
                }

            }

            // Makes the content visible and clears both loading indicators; onFailure does the
            // same and adds a network error toast.
            @Override
            public void hitLoading() {
                layout_content.setVisibility(View.VISIBLE);
                hideLoadingDialog();
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Throwable error, int errorNo, String strMsg) {
                layout_content.setVisibility(View.VISIBLE);
                hideLoadingDialog();
                swipeRefreshLayout.setRefreshing(false);
                showToast("网络连接失败");
            }
        });
    }

    /**
     * Each edit replaces pay with the raw text, so later Alipay, WeChat and balance requests in
     * member mode send the typed amount. The warning is recomputed by the same rule as in
     * initView.
     */
    private TextWatcher moneyTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            pay = s.toString();
            if (com.wellevio.paybag.utils.TextUtils.isNumber(pay) && com.wellevio.paybag.utils.TextUtils.isNumber(balance)) {
                if (Double.valueOf(pay) > Double.valueOf(balance)) {
                    warnningText.setText("余额不足");
                    warnningText.setVisibility(View.VISIBLE);
                } else {
                    warnningText.setVisibility(View.GONE);
                }
            } else {
                warnningText.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread. The raw result
     * string is handed to mHandler with SDK_PAY_FLAG for the main thread.
     */
    public void pay(){
        final Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(MemberPayActivity.this);
                // The second argument asks the SDK to show its own loading view while paying.
                String result = alipay.pay(orderInfo,true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Copies the server's prepay fields into a WeChat PayReq and sends it. The outcome is not
     * returned here; onResume picks it up from Constant when the user comes back.
     */
    private void genPayReq() {
        PayReq req = new PayReq();
        req.appId			= APPID;
        req.partnerId		= MCH_ID;
        req.prepayId		= prepay_id;
        req.packageValue	= packageValue;
        req.nonceStr		= nonce_Str;
        req.timeStamp		= timestamp;
        req.sign			= sign;
        msgApi.registerApp(APPID);
        // Clears the shared code before sending, so a 0 left from an earlier payment is not read
        // as this payment's success in onResume.
        Constant.setWxPayCodeBail(-1);
        msgApi.sendReq(req);
    }

    /**
     * Runs on every resume, including the first after onCreate. A code of 0 means WeChat success;
     * any other value is reset to -1 and the screen stays open.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(Constant.getWxPayCodeBail() == 0) {
            Constant.setWxPayCodeBail(-1);
            // Sets the result on the activity's own intent field; the local intent declared next
            // only opens the success screen.
            setResult(RESULT_OK, intent);
            Intent intent = new Intent(this, CommonPayOKActivity.class);
            // The remark depends on the kind of order: bail and penny purchase get their own text,
            // and every other kind gets an empty remark.
            intent.putExtra("reMark", from == FROM_BAOZHENGJIN ? "已将保证金支付至168暂时保管" : from == FROM_PENNY ? "已将订金支付至168暂时保管，请自行联系卖家提车或者发车" : "");
            startActivity(intent);
            finish();
        } else {
            Constant.setWxPayCodeBail(-1);
        }
    }

    /**
     * Final balance payment, called from onActivityResult with the password and order id returned
     * by the password screen. It resends the balance parameter pair with those two values and, in
     * member mode, the amount and type.
     */
    public void toPay(String safePwd , String pwdOrderId) {
        showProgressLoading("正在提交...");
        Map<String, Object> map = new HashMap<>();
        map.put("c" , ParamsCForBALANCE);
        map.put("m" , ParamsMForBALANCE);
        if(!TextUtils.isEmpty(idKey)) {
            map.put(idKey , payId);
        }
        map.put("safePwd" , safePwd);
        map.put("pwdOrderId" , pwdOrderId);
        if (from ==FROM_MEMBER){
            map.put("money" , pay);
            map.put("type" , payId);
        }

        NetCommonUtils.post("" , map , new MyAjaxCallBackString(MemberPayActivity.this) {
            @Override
            public void success(String result) {
                try {
                    JSONObject obj = new JSONObject(result);
                    // The "l" object is not read, but it must exist. Without it a JSONException is
                    // only printed, with no toast, and the screen stays open.
                    obj.getJSONObject("l");
                    // On success the caller gets RESULT_OK with payId, then the success screen
                    // opens with the kind-specific remark and this screen closes.
                    intent.putExtra("payId",payId);
                    setResult(RESULT_OK, intent);
                    String remark = "";
                    switch (from){
                        case FROM_BAOZHENGJIN:
                            remark = "已将保证金支付至168暂时保管";
                            break;
                        case FROM_PENNY:
                            remark = "已将订金支付至168暂时保管，请自行联系卖家提车或者发车";
                            break;
                        default:
                            break;
                    }

                    Intent intent = new Intent(MemberPayActivity.this, CommonPayOKActivity.class);
                    intent.putExtra("reMark", remark);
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
            public void onFailure(Throwable error, int errorNo, String strMsg) {
                disProgressLoading();
                showToast("网络连接失败");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK) {
            if(requestCode == 99) {
                initView();
            } else if(requestCode == 100){
                if(data != null && !TextUtils.isEmpty(data.getStringExtra("pwd"))){
                    String pwd = data.getStringExtra("pwd");
                    String pwdOrderId = data.getStringExtra("pwdOrderId");
                    if(!TextUtils.isEmpty(pwd)){
                        toPay(pwd,pwdOrderId);
                    }
                }
            }
        }
    }
}
