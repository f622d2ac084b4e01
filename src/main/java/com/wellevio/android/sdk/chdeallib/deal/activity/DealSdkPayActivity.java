/*
 * Runs the checkout screen for one order. It reads the order id, source and an optional H5 request
 * map from the launching Intent, asks the presenter for the amount, balance and available
 * channels, and draws the balance, Alipay and WeChat rows from the reply. Tapping a row sets
 * paytype, and submit goes through choosePayType: balance payments first pass an external password
 * check whose result returns in onActivityResult, while Alipay and WeChat re-fetch the amount in
 * refreshMoney before toPay asks the presenter to create the payment. paySuc then either finishes
 * a balance payment, runs the Alipay task on a worker thread whose result comes back through
 * mHandler, or sends a WeChat request whose outcome onResume reads from a static code in Constant.
 * Each success path sets RESULT_OK with the payId extra and finishes, and when a router request
 * code exists it also fires the H5 callback.
 */
package com.wellevio.android.sdk.chdeallib.deal.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.SPUtils;
import com.obvavo.ToastUtils;
import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.base.BaseMVPActivity;
import com.wellevio.android.sdk.chdeallib.common.interfaces.BaseResponse;
import com.wellevio.android.sdk.chdeallib.common.interfaces.contract.PayActivityContainer;
import com.wellevio.android.sdk.chdeallib.common.interfaces.presenter.PayActivityPresenterImpl;
import com.wellevio.android.sdk.chdeallib.common.network.subscriber.MVCResponseSubscriber;
import com.wellevio.android.sdk.chdeallib.entity.ForgetPwdBean;
import com.wellevio.android.sdk.chdeallib.entity.PayBean;
import com.wellevio.android.sdk.chdeallib.utils.Constant;
import com.wellevio.android.sdk.chdeallib.utils.NetWorkUtils;
import com.wellevio.android.sdk.chdeallib.utils.SysUtils;
import com.wellevio.android.sdk.chdeallib.utils.init.ChDealLibConfigure;
import com.wellevio.android.sdk.chdeallib.view.dialog.LCustomAlertDialog;
import com.wellevio.android.sdk.realcarweb.realcarweblib.alipay.PayResult;
import com.google.gson.Gson;
import com.lanvitor.android.router.core.Router;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The view is typed with PayBean for the balance query and ForgetPwdBean for both the pay and
 * zero-amount results; the activity also handles its own clicks.
 */
public class DealSdkPayActivity extends BaseMVPActivity<PayActivityContainer.IPayActivityView, PayActivityPresenterImpl> implements PayActivityContainer.IPayActivityView<PayBean, ForgetPwdBean, ForgetPwdBean>,View.OnClickListener{
    /**
     * Default for the "from" extra; the value is sent to the server as the "type" string.
     */
    public static final int FROM_PENNY = 0;
    /**
     * When from equals this, close() finishes without setting a result, and both success paths
     * clear reMark before leaving.
     */
    public static final int FROM_FINDCAR = 1;
    /**
     * Created in initView with a null app id; genPayReq registers the app id from each WeChat pay
     * reply before sending the request.
     */
    private IWXAPI msgApi;
    /**
     * Order id read from the "id" extra; it goes into request maps for non-H5 launches and is
     * returned to the caller as the "payId" extra.
     */
    private String id_2 = "";
    /**
     * Amount and balance arrive as strings and are compared as doubles only after
     * SysUtils.isNumber accepts both, so non-numeric values skip every comparison.
     */
    private String pay = "";
    private String balance = "";
    /**
     * Per-channel entries from the server; null until the first reply, and replaced again by
     * refreshMoney before a third-party payment.
     */
    private List<PayBean.PayListBean> payListBeans=null;
    /**
     * Empty until the user taps an enabled row; toPay and paySuc branch on it, so it must stay
     * unchanged between submit and the pay reply.
     */
    private String paytype = "";//1余额支付，2支付宝，3微信
    /**
     * Success text and phone come from the balance reply and are forwarded to CommonPayOKActivity.
     */
    String reMark = "";
    String phone = "";

    private int from;
    /**
     * Extra "isClose"; 1 makes close() finish without setting a result.
     */
    private int isClose;
    /**
     * Each flag holds the status or showRecharge value of the matching pay-list entry; they start
     * at 0 and keep their old value when a reply has no entry of that type.
     */
    private int isShowRecharge,isEnableChooseYe,isEnableChooseZfb,isEnableChooseWx;
    /**
     * When true, the submit button opens the recharge flow instead of paying.
     */
    private boolean goInvestMoney = false;
    private View rlClose;
    private TextView tvMoney, tvMyMoney, tvDes, tvDes1, tvChongZhi, tvNoMoney, tv_handling_fee;
    private View rlChooseWx;
    private View rlChooseZfb;
    private View rlChooseYe;
    private ImageView ivWx;
    private ImageView ivZfb;
    private ImageView ivYe;
    private LinearLayout llWarp;
    private Button mSubmit;
    private Intent intent;
    /**
     * Extra "isH5"; when 1, request maps are built from requestBean instead of orderId and type.
     */
    private int isH5;
    private Map<String,Object> requestBean;
    /**
     * Extra "requestCode"; the default -1 means no router callback is fired on success.
     */
    private int mRequestCode;
    /**
     * Holds the payType of the pay-list entry matched for the current choice; if no entry matches,
     * it keeps the value from an earlier choice.
     */
    private String channel = "";//选择的支付渠道

    /**
     * Message code used to carry the Alipay result string from the worker thread started in pay().
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Created with the activity, so it is bound to the UI thread and its handling of the Alipay
     * result can touch views and finish the activity.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    payResult.getResult();
                    // The status is compared as text: "9000" counts as success, "8000" shows a
                    // confirming toast, and anything else shows a failure toast.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        mPresenter.handlePaySuccess();
                        Toast.makeText(DealSdkPayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        // The caller gets the order id back as "payId" along with RESULT_OK.
                        intent.putExtra("payId", id_2);
                        DealSdkPayActivity.this.setResult(RESULT_OK, intent);

                        // The router callback runs only for launches that passed both a request
                        // map and a request code of 0 or more.
                        if (requestBean != null && mRequestCode > -1) {
                            //兼容H5的支付回调
                            Map<String, Object> htmlCallBack = new HashMap<>();
                            htmlCallBack.put("status", "success");
                            htmlCallBack.put("code", 1);
                            Router.invokeCallback(mRequestCode, htmlCallBack);

                            // A request whose "type" value is the string "13" also writes an
                            // open_status flag of "1" into a named SPUtils store.
                            if ("13".equals(requestBean.get("type"))) {
                                SPUtils.getInstance("che168_open_vip").put("open_status", "1");
                            }
                        }
                        finish();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(DealSdkPayActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(DealSdkPayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };


    @Override
    public PayActivityPresenterImpl createPresenter() {
        // The presenter holds the view through a WeakReference.
        return new PayActivityPresenterImpl(new WeakReference<>(this));
    }

    @Override
    protected void requestApi() {

        // The loading indicator is shown before the presenter call, and the reply lands in
        // getBalanceSuc or getBalanceFailure.
        showLoading("正在加载..");
        mPresenter.handleGetBalance(getBalanceMoney());
    }

    /**
     * Builds the query map: for H5 launches it returns the requestBean map itself, not a copy;
     * otherwise it returns orderId plus from as a string, e.g. {"orderId": id_2, "type": "0"}.
     */
    private Map<String,Object> getBalanceMoney() {
        Map<String,Object> terms = new HashMap<>();
        if (isH5 == 1) {
            terms = requestBean;
        } else {
            terms.put("orderId", id_2);
            terms.put("type", from + "");
        }
        return terms;
    }

    @Override
    public void initData() {

        // The Intent is kept in a field because every success and close path puts "payId" on it
        // and passes it to setResult.
        intent = getIntent();
        id_2 = intent.getStringExtra("id");
        from = intent.getIntExtra("from", FROM_PENNY);
        isClose = intent.getIntExtra("isClose", 0);
        isH5 = intent.getIntExtra("isH5", 0);
        mRequestCode = intent.getIntExtra("requestCode", -1);
        // requestBean is parsed from a JSON string extra into a plain Map, so its values keep
        // whatever types fastjson gives them.
        requestBean = JSON.parseObject(intent.getStringExtra("requestBean"),Map.class);

    }

    @Override
    public int getLayoutId() {
        return R.layout.dealsdk_pay_layout;
    }

    @Override
    public void initView(View view) {
        // Switches to full screen with a white status bar before the views are looked up.
        SysUtils.fullScreenAndWhileStatusBar(this,false);
        rlClose = findViewById(R.id.rl_close);
        tvMoney = (TextView) findViewById(R.id.tv_money);
        tvMyMoney = (TextView) findViewById(R.id.tv3);
        tvDes = (TextView) findViewById(R.id.tv_des);
        tvDes1 = (TextView) findViewById(R.id.tv_des1);
        tvChongZhi = (TextView) findViewById(R.id.tv_chongzhhi);
        tvNoMoney = (TextView) findViewById(R.id.tv_nomoney);
        rlChooseWx = findViewById(R.id.rl_choose_wx);
        rlChooseZfb = findViewById(R.id.rl_choose_zfb);
        rlChooseYe = findViewById(R.id.rl_choose_ye);
        ivWx = (ImageView) findViewById(R.id.iv_wx);
        ivZfb = (ImageView) findViewById(R.id.iv_zfb);
        ivYe = (ImageView) findViewById(R.id.iv_ye);
        llWarp = (LinearLayout) findViewById(R.id.ll_warp);
        // The submit button and the fee text are looked up without casts, relying on the generic
        // findViewById return type.
        mSubmit = findViewById(R.id.submit_btn);
        tv_handling_fee = findViewById(R.id.tv_handling_fee);
        msgApi = WXAPIFactory.createWXAPI(this, null);
    }

    @Override
    public void initListener() {
        rlClose.setOnClickListener(this);
        tvChongZhi.setOnClickListener(this);
        rlChooseWx.setOnClickListener(this);
        rlChooseZfb.setOnClickListener(this);
        rlChooseYe.setOnClickListener(this);
        mSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The close row and the back key both go through close(), so both exits set the same
        // result.
        if (v.getId() == R.id.rl_close) {
            close();
        } else if (v.getId() == R.id.rl_choose_wx) {// 微信
            setChooseIv("wx");
        } else if (v.getId() == R.id.rl_choose_zfb) {// 支付宝
            setChooseIv("zfb");
        } else if (v.getId() == R.id.rl_choose_ye) {// 余额支付
            setChooseIv("ye");
        } else if (v.getId() == R.id.submit_btn) {
            // goInvestMoney is decided in getBalanceSuc; when set, submit opens the recharge flow
            // with request code 99, and onActivityResult reloads the balance when that flow
            // returns RESULT_OK.
            if (goInvestMoney) {
                //跳投资页面
                ChDealLibConfigure.newInstance().getCallBack().toInvestCourse(this, 99);
            } else {
                choosePayType();
            }

        } else if (v.getId() == R.id.tv_chongzhhi) {
            //跳投资页面
            ChDealLibConfigure.newInstance().getCallBack().toInvestCourse(this, 99);

        }
    }

    /**
     * Routes the submit by paytype; each branch disables the button, so a second tap cannot start
     * a second payment until a reply or result enables it again.
     */
    private void choosePayType() {
        if (TextUtils.isEmpty(paytype)) {
            ToastUtils.showShort("请选择支付方式");
            return;
        }
        if (paytype.equals("1")) {
            // Example: pay "120.5" and balance "100" give 120.5 > 100, so the toast shows and
            // nothing is submitted; if either value is not numeric the check is skipped.
            if (SysUtils.isNumber(pay) && SysUtils.isNumber(balance) && Double.valueOf(pay) > Double.valueOf(balance)) {
                ToastUtils.showShort("支付金额大于余额,请选择其他支付方式");
                return;
            }

            // The button is enabled again in onActivityResult when request code 100 comes back,
            // whatever the result code.
            mSubmit.setClickable(false);
            //如果走余额支付,先弹输入密码框,再调支付接口
            Map<String,Object> terms = new HashMap<>();
            // The H5 map is copied here so that adding "channel" does not change requestBean.
            if (isH5 == 1) {
                terms = new HashMap<>(requestBean);
            } else {
                terms.put("orderId", id_2);
                terms.put("type", from+"");
            }
            // Balance payments always use channel "5", both here and in the follow-up toPay call
            // from onActivityResult.
            terms.put("channel", "5");
            // Opens the external password check with request code 100; the password and a
            // pwdOrderId come back in onActivityResult.
            ChDealLibConfigure.newInstance().getCallBack().toCheckPwd(this, terms, "1",100);
        } else if (paytype.equals("2")) {// 支付宝
            mSubmit.setClickable(false);
            // Finds the alipay entry and stores its payType as a string; with no list or no entry,
            // channel keeps its previous value.
            if (payListBeans != null) {
                for (PayBean.PayListBean item : payListBeans) {
                    if (TextUtils.equals(item.getType(), "alipay")) {
                        channel = item.getPayType() + "";
                        break;
                    }
                }
            }
            // The password is empty because third-party channels do not send safePwd; refreshMoney
            // re-reads the amount and then calls toPay.
            refreshMoney("", channel);

        } else if (paytype.equals("3")) {//微信
            mSubmit.setClickable(false);
            if (payListBeans != null) {
                for (PayBean.PayListBean item : payListBeans) {
                    if (TextUtils.equals(item.getType(), "wxpay")) {
                        channel = item.getPayType() + "";
                        break;
                    }
                }
            }
            refreshMoney("", channel);
        }
    }

    /**
     * Decides whether the caller gets a result: the find-car source, isClose == 1 and H5 launches
     * finish with no result set, and any other launch returns RESULT_OK with payId.
     */
    private void close() {
        if (from == FROM_FINDCAR) {
            finish();
        } else if (isClose == 1) {
            finish();
        } else {
            if (isH5 == 1) {
                finish();
            } else {
                intent.putExtra("payId", id_2);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    //返回键关闭页面
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                close();
                return true;

            default:
                return false;
        }
    }

    /**
     * A tap on a disabled row changes nothing; icons are updated only on enabled rows, so disabled
     * rows keep their cannot-choose icon.
     */
    private void setChooseIv(String s) {
        if (s.equals("wx")) {
            if (rlChooseWx.isEnabled()) {
                paytype = "3";
                if (rlChooseWx.isEnabled()) {
                    ivWx.setImageResource(R.drawable.dealsdk_selected);
                }
                if (rlChooseZfb.isEnabled()) {
                    ivZfb.setImageResource(R.drawable.dealsdk_unselect);
                }
                if (rlChooseYe.isEnabled()) {
                    ivYe.setImageResource(R.drawable.dealsdk_unselect);
                }
            }
        } else if (s.equals("zfb")) {
            if (rlChooseZfb.isEnabled()) {
                paytype = "2";
                if (rlChooseWx.isEnabled()) {
                    ivWx.setImageResource(R.drawable.dealsdk_unselect);
                }
                if (rlChooseZfb.isEnabled()) {
                    ivZfb.setImageResource(R.drawable.dealsdk_selected);
                }
                if (rlChooseYe.isEnabled()) {
                    ivYe.setImageResource(R.drawable.dealsdk_unselect);
                }
            }
        } else if (s.equals("ye")) {
            if (rlChooseYe.isEnabled()) {
                paytype = "1";
                if (rlChooseWx.isEnabled()) {
                    ivWx.setImageResource(R.drawable.dealsdk_unselect);
                }
                if (rlChooseZfb.isEnabled()) {
                    ivZfb.setImageResource(R.drawable.dealsdk_unselect);
                }
                if (rlChooseYe.isEnabled()) {
                    ivYe.setImageResource(R.drawable.dealsdk_selected);
                }
            }
        }

        // Called even when the tapped row was disabled, so the amount and fee always follow the
        // current paytype.
        setSxMoney();
    }

    /**
     * Scans every entry, and the last entry matching the chosen type wins; if none matches, the
     * amount text becomes empty and the fee line is hidden.
     */
    private void setSxMoney() {
        if (payListBeans != null) {
            String thePay = "";
            String tipText = "";
            for (PayBean.PayListBean item : payListBeans) {
                if (TextUtils.equals(item.getType(), "wxpay") && paytype.equals("3")) {//微信
                    thePay = item.getPay();
                    tipText = item.getServiceFeeText();
                } else if (TextUtils.equals(item.getType(), "alipay") && paytype.equals("2")) {//支付宝
                    thePay = item.getPay();
                    tipText = item.getServiceFeeText();
                } else if (TextUtils.equals(item.getType(), "balance") && paytype.equals("1")) {//余额
                    thePay = item.getPay();
                    tipText = item.getServiceFeeText();
                }
            }

            tvMoney.setText(thePay);
            setFee(tipText);
        }
    }
    /**
     * 设置手续费
     * */
    private void setFee(String text) {
        // Returns early when the view is missing so callers never need to check it.
        if (tv_handling_fee == null) return;
        if (!TextUtils.isEmpty(text)) {
            tv_handling_fee.setVisibility(View.VISIBLE);
            SpannableStringBuilder span = new SpannableStringBuilder("含手续费 " + text);
            // Colors from index 4 to the end, which leaves the first four characters in the
            // default color; e.g. text "¥2" gives "含手续费 ¥2" with the space and "¥2" colored, and
            // EXCLUSIVE_INCLUSIVE lets text appended at the end take the color too.
            span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.deal_sdk_car_setting_FF3D00)), 4
                    , span.length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            tv_handling_fee.setText(span);

        } else {
            tv_handling_fee.setVisibility(View.GONE);
        }
    }

    @Override
    public void getBalanceSuc(final PayBean model) {
        // These fields keep the latest server values for the balance check in choosePayType and
        // the success page.
        pay = model.getPay();
        balance = model.getBalance();
        reMark = model.getSuccessMsg();
        phone = model.getPhone();
        String alipay = model.getAlipay();
        String wxpay = model.getWxpay();
        String balancepay = model.getBalancepay();
        // The top-level fee text is shown first; setSxMoney replaces it with the chosen channel's
        // fee once a row is tapped.
        setFee(model.getServiceFeeText());
        tv_handling_fee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog opens only when the reply carried alert text; otherwise the tap does
                // nothing.
                if (TextUtils.isEmpty(model.getServiceFeeAlert())) {
                    return;
                }
                LCustomAlertDialog.showDialog2(
                        DealSdkPayActivity.this,
                        "提示",
                        model.getServiceFeeAlert(),
                        16,
                        "我知道了",
                        null);

            }
        });
        // An amount that parses to 0 skips all channel selection and goes straight to the
        // zero-amount request, whose reply reaches payZeroSuc or PayZeroFaile.
        if (SysUtils.isNumber(pay) && Double.parseDouble(pay) == 0) {//0元支付
            showLoading("");
            Map<String,Object> terms = new HashMap<>();
            terms.put("orderId", id_2);
            mPresenter.handlePayZero(terms);
            return;
        }

        // The first pass at the balance row: insufficient funds disables it and shows the recharge
        // and no-money texts; the balance entry later in the pay list can override both.
        if (SysUtils.isNumber(pay) && SysUtils.isNumber(balance)) {
            if (Double.parseDouble(pay) > Double.parseDouble(balance)) {//余额不足
                tvChongZhi.setVisibility(View.VISIBLE);
                tvNoMoney.setVisibility(View.VISIBLE);
                ivYe.setVisibility(View.GONE);
                rlChooseYe.setEnabled(false);
            } else {
                tvChongZhi.setVisibility(View.GONE);
                tvNoMoney.setVisibility(View.GONE);
                ivYe.setVisibility(View.VISIBLE);
                rlChooseYe.setEnabled(true);
            }
        } else {
            tvChongZhi.setVisibility(View.GONE);
            tvNoMoney.setVisibility(View.GONE);
            rlChooseYe.setEnabled(true);
        }

        // All rows are hidden first and shown again only when the matching flag is "1", so a flag
        // with any other value keeps that row hidden.
        rlChooseWx.setVisibility(View.GONE);
        rlChooseZfb.setVisibility(View.GONE);
        rlChooseYe.setVisibility(View.GONE);
        tvMoney.setText(pay);
        // This label sits in the same view (tv3) that the balance entry later overwrites with its
        // own text.
        tvMyMoney.setText("余额支付（剩余¥" + balance + ")");
        if (alipay.equals("1")) {
            rlChooseZfb.setVisibility(View.VISIBLE);
        }
        if (wxpay.equals("1")) {
            rlChooseWx.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(model.getTips())) {
            tvDes.setVisibility(View.VISIBLE);
            tvDes.setText(model.getTips());
            // Only the exact value "gray" picks the grey color; any other or missing value falls
            // back to the highlight color.
            if (TextUtils.equals(model.getTipsColor(), "gray")) {
                tvDes.setTextColor(getResources().getColor(R.color.dealsdk_black_05));
            } else {
                tvDes.setTextColor(getResources().getColor(R.color.deal_sdk_car_setting_FF3D00));
            }
        } else {
            tvDes.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(model.getTips2())) {
            tvDes1.setVisibility(View.VISIBLE);
            tvDes1.setText(model.getTips2());

            if (TextUtils.equals(model.getTips2Color(), "gray")) {//灰色样式
                tvDes1.setTextColor(getResources().getColor(R.color.dealsdk_black_05));
                Drawable drawable = getResources().getDrawable(R.drawable.dealsdk_publish_deal_tqc_prompt_icon_grey);
                // setCompoundDrawables draws nothing without bounds, so each drawable is sized to
                // its own minimum size first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvDes1.setCompoundDrawables(drawable, null, null, null);

                tvDes1.setBackground(getResources().getDrawable(R.drawable.dealsdk_shape_alert_top_white_circle16222211111));

            } else {//默认样式
                tvDes1.setTextColor(getResources().getColor(R.color.deal_sdk_car_setting_FF3D00));
                Drawable drawable = getResources().getDrawable(R.drawable.dealsdk_publish_deal_tqc_prompt_icon);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvDes1.setCompoundDrawables(drawable, null, null, null);

                tvDes1.setBackground(getResources().getDrawable(R.drawable.dealsdk_shape_alert_top_white_circle162222));

            }

        } else {
            tvDes1.setVisibility(View.GONE);
        }

        // The balance row is shown only here, after the tips, when its flag is "1".
        if (balancepay.equals("1")) {
            rlChooseYe.setVisibility(View.VISIBLE);
        }
        payListBeans = model.getPayList();

        // An empty or missing pay list hides all three rows, whatever the flags above set.
        if (payListBeans == null || payListBeans.isEmpty()) {
            rlChooseWx.setVisibility(View.GONE);
            rlChooseZfb.setVisibility(View.GONE);
            rlChooseYe.setVisibility(View.GONE);
        }

        if (payListBeans != null)
            for (PayBean.PayListBean item : payListBeans) {
                if (TextUtils.equals(item.getType(), "wxpay")) {//微信
                    ((TextView) findViewById(R.id.tv1)).setText(item.getText());
                    TextView tv11 = (TextView) findViewById(R.id.tv11);
                    if (!TextUtils.isEmpty(item.getMsg())) {
                        tv11.setVisibility(View.VISIBLE);
                        tv11.setText(item.getMsg());

                        if (!TextUtils.isEmpty(item.getMsgColor())) {
                            // Color.parseColor accepts forms such as "#RRGGBB" and throws
                            // IllegalArgumentException for text it cannot parse.
                            tv11.setTextColor(Color.parseColor(item.getMsgColor()));
                        }
                    } else {
                        tv11.setVisibility(View.GONE);
                    }

                    // A status of 0 disables the row and shows the cannot-choose icon, which
                    // setChooseIv then leaves untouched.
                    isEnableChooseWx = item.getStatus();
                    if (item.getStatus() == 0) {//禁用微信
                        rlChooseWx.setEnabled(false);
                        ivWx.setImageResource(R.drawable.deal_cannot_choose);
                    } else {//启用微信支付
                        rlChooseWx.setEnabled(true);
                        ivWx.setImageResource(R.drawable.dealsdk_unselect);
                    }

                } else if (TextUtils.equals(item.getType(), "alipay")) {//支付宝
                    ((TextView) findViewById(R.id.tv2)).setText(item.getText());
                    TextView tv21 = (TextView) findViewById(R.id.tv21);
                    if (!TextUtils.isEmpty(item.getMsg())) {
                        tv21.setVisibility(View.VISIBLE);
                        tv21.setText(item.getMsg());
                        if (!TextUtils.isEmpty(item.getMsgColor())) {
                            tv21.setTextColor(Color.parseColor(item.getMsgColor()));
                        }
                    } else {
                        tv21.setVisibility(View.GONE);
                    }

                    isEnableChooseZfb = item.getStatus();

                    if (item.getStatus() == 0) {//禁用支付宝
                        rlChooseZfb.setEnabled(false);
                        ivZfb.setImageResource(R.drawable.deal_cannot_choose);
                    } else {//启用支付宝支付
                        rlChooseZfb.setEnabled(true);
                        ivZfb.setImageResource(R.drawable.dealsdk_unselect);
                    }

                } else if (TextUtils.equals(item.getType(), "balance")) {//余额支付
                    TextView tv3 = (TextView) findViewById(R.id.tv3);
                    tv3.setText(item.getText());
                    // A tuijian value of 1 puts a badge drawable at the right end of the balance
                    // label.
                    if (item.getTuijian() == 1) {
                        Drawable drawable = getResources().getDrawable(R.drawable.dealsdk_tuijian_red_icon);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tv3.setCompoundDrawables(null, null, drawable, null);

                    } else {
                        tv3.setCompoundDrawables(null, null, null, null);
                    }
                    TextView tvNo = (TextView) findViewById(R.id.tv_nomoney);
                    if (!TextUtils.isEmpty(item.getMsg())) {
                        tvNo.setVisibility(View.VISIBLE);
                        tvNo.setText(item.getMsg());
                        if (!TextUtils.isEmpty(item.getMsgColor())) {
                            tvNo.setTextColor(Color.parseColor(item.getMsgColor()));
                        }
                    } else {
                        tvNo.setVisibility(View.GONE);
                    }

                    isEnableChooseYe = item.getStatus();

                    if (item.getStatus() == 0) {//禁用余额
                        rlChooseYe.setEnabled(false);
                        ivYe.setImageResource(R.drawable.deal_cannot_choose);
                    } else {//启用余额
                        rlChooseYe.setEnabled(true);
                        ivYe.setImageResource(R.drawable.dealsdk_unselect);
                    }
                    // The entry's showRecharge value overrides the recharge visibility set by the
                    // balance comparison above.
                    isShowRecharge = item.getShowRecharge();
                    if (item.getShowRecharge() == 0) {//去充值是否显示
                        tvChongZhi.setVisibility(View.GONE);
                    } else {
                        tvChongZhi.setVisibility(View.VISIBLE);
                    }
                }
            }

        // Example: wxpay status 0, alipay status 0 and showRecharge 1 turn the button into "去充值";
        // the balance status is not part of this test.
        if (isEnableChooseWx == 0 && isEnableChooseZfb == 0 && isShowRecharge == 1) {
            mSubmit.setText("去充值");
            goInvestMoney = true;
        } else {
            mSubmit.setText("确认");
            goInvestMoney = false;
        }
        // The content wrapper becomes visible only after every row is set up.
        llWarp.setVisibility(View.VISIBLE);
    }

    /**
     * Looks up the balance entry's payType for channel and passes the password on; safePwd is
     * added in toPay only while paytype is "1".
     */
    public void toPayForYuE(String password) {

        if (payListBeans != null) {
            for (PayBean.PayListBean item : payListBeans) {
                if (TextUtils.equals(item.getType(), "balance")) {
                    channel = item.getPayType() + "";
                    break;
                }
            }
        }

        toPay(password, channel);
    }

    /**
     * Re-queries the amount and pay list, updating the shown amount and fee on success, then calls
     * toPay whether the query succeeds, fails or returns another error.
     */
    private void refreshMoney(String password, String channel) {
        NetWorkUtils.getInstance().requestApi()
                .payBalance(getBalanceMoney())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MVCResponseSubscriber<BaseResponse<PayBean>>(DealSdkPayActivity.this) {
                    @Override
                    public void onSuccess(BaseResponse<PayBean> response) {
                        super.onSuccess(response);

                        // The button is enabled again before the pay request, on success and on
                        // both failure paths.
                        mSubmit.setClickable(true);

                        if (response.getData() != null) {
                            pay = response.getData().getPay();
                            tvMoney.setText(pay);
                            payListBeans = response.getData().getPayList();
                            setSxMoney();
                        }

                        // Uses the channel parameter captured at call time, not the field.
                        toPay(password, channel);
                    }

                    @Override
                    public void onFailure(String msg) {
                        super.onFailure(msg);
                        mSubmit.setClickable(true);

                        toPay(password, channel);
                    }

                    @Override
                    public void onAnOtherFailure(int code, String msg) {
                        super.onAnOtherFailure(code, msg);
                        mSubmit.setClickable(true);

                        toPay(password, channel);
                    }

                    @Override
                    public boolean onInterceptShowError(Throwable t) {
                        return true;
                    }
                });
    }

    /**
     * 免密支付
     */
    public void toPay(String password, String channel) {
        showProgressLoading("正在提交...");
        Map<String,Object> terms = new HashMap<>();
        if (isH5 == 1) {
            terms = new HashMap<>(requestBean);
        } else {
            terms.put("orderId", id_2);
            terms.put("type", from+"");
        }

        terms.put("channel", channel);

        if (paytype.equals("1")) {
            terms.put("safePwd", password);
        }

        mPresenter.handlePay(terms);
    }

    /**
     * 验密支付
     */
    public void toPay(String password, String orderId, String channel) {
        showProgressLoading("正在提交...");
        Map<String,Object> terms = new HashMap<>();
        if (isH5 == 1) {
            terms = new HashMap<>(requestBean);
        } else {
            terms.put("orderId", id_2);
            terms.put("type", from+"");
        }

        terms.put("channel", channel);
        terms.put("pwdOrderId", orderId);

        if (paytype.equals("1")) {
            terms.put("safePwd", password);
        }

        mPresenter.handlePay(terms);
    }


    @Override
    public void paySuc(ForgetPwdBean model) {
        if (paytype.equals("1")) {
            toSuccessActivity();

        } else if (paytype.equals("2")) {
            if (!TextUtils.isEmpty(model.getOrder_info())) {
                pay(model.getOrder_info());
            }
        } else if (paytype.equals("3")) {
            genPayReq(model);
        }
    }

    @Override
    public void getBalanceFailure(String msg) {
        ToastUtils.showShort(msg);
        finish();

    }

    /**
     * 0元支付失败
     */
    @Override
    public void PayZeroFaile() {
        finish();
    }

    /**
     * Sets the result before starting the success page, then runs the same router callback and
     * "13" flag handling as the Alipay and WeChat success paths.
     */
    private void toSuccessActivity(){
        intent.putExtra("payId", id_2);
        setResult(RESULT_OK, intent);

        if (from == FROM_FINDCAR) {
            // The find-car source clears the success text, so CommonPayOKActivity gets an empty
            // reMark.
            reMark = "";
        }

        if (requestBean != null && mRequestCode > -1) {
            //兼容H5的支付回调
            Map<String, Object> htmlCallBack = new HashMap<>();
            htmlCallBack.put("status", "success");
            htmlCallBack.put("code", 1);
            Router.invokeCallback(mRequestCode, htmlCallBack);

            if ("13".equals(requestBean.get("type"))) {
                SPUtils.getInstance("che168_open_vip").put("open_status", "1");
            }
        }

        Intent iOk = new Intent(DealSdkPayActivity.this, CommonPayOKActivity.class);
        iOk.putExtra("reMark", reMark);
        iOk.putExtra("phone", phone);
        startActivity(iOk);

        finish();
    }
    /**
     * 0元支付成功
     */
    @Override
    public void payZeroSuc(ForgetPwdBean model) {
        intent.putExtra("payId", id_2);
        setResult(RESULT_OK, intent);
        if (from == FROM_FINDCAR) {
            reMark = "";
        }
        finish();
    }

    @Override
    public void paySuccessSuc() {

    }

    @Override
    public void paySuccessFail() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            mSubmit.setClickable(true);
        }

        if (resultCode == RESULT_OK) {
            // 99 is the recharge flow opened from onClick; a successful return reloads the balance
            // so the rows reflect the new funds.
            if (requestCode == 99) {
                requestApi();
            } else if (requestCode == FROM_FINDCAR) {
                FindPayPwdInfoNumberActivity.actionStart(this);
            } else if (requestCode == 100) {
                mSubmit.setClickable(true);
                // The pay call is made only when the returned Intent holds a non-empty "pwd".
                if (data != null) {
                    //密码验证后调支付接口
                    String password = data.getStringExtra("pwd");
                    String orderId = data.getStringExtra("pwdOrderId");
                    if (!TextUtils.isEmpty(password)) {
                        toPay(password, orderId, "5");
                    }
                }
            }
        }
    }

    /**
     * Copies the WeChat fields from the pay reply into a PayReq; a null reply sends nothing.
     */
    private void genPayReq(ForgetPwdBean model) {
        if (model != null) {
            PayReq request = new PayReq();

            request.appId = model.getAppid();
            request.partnerId = model.getPartnerid();
            request.prepayId = model.getPrepayid();
            request.packageValue = model.getmPackage();
            request.nonceStr = model.getNoncestr();
            request.timeStamp = model.getTimestamp();
            request.sign = model.getSign();
            msgApi.registerApp(model.getAppid());
            // Reset to -1 before sending, so onResume acts only if the code becomes 0 after this
            // request.
            Constant.setWxPayCodeBail(-1);
            msgApi.sendReq(request);
            //调用微信保存支付信息
            saveWXPayParams();
        }
    }

    /**
     * 保存参数
     */
    private void saveWXPayParams() {
        Map<String, String> params = getPaySuccessParams();

        Gson gson = new Gson();
        String wxPayParams = gson.toJson(params);
        SPUtils.getInstance("DEAL_WEIXIN_PAY_SESULT").put("params_for_wx_pay", wxPayParams);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Constant.getWxPayCodeBail() == 0) {//支付成功
            // handlePaySuccess is called on both the Alipay and WeChat success paths.
            mPresenter.handlePaySuccess();
            Constant.setWxPayCodeBail(-1);
            intent.putExtra("payId", id_2);
            DealSdkPayActivity.this.setResult(RESULT_OK, intent);
            Intent iOk = new Intent(DealSdkPayActivity.this, CommonPayOKActivity.class);
            iOk.putExtra("reMark", reMark);
            iOk.putExtra("phone", phone);
            startActivity(iOk);

            if (requestBean != null && mRequestCode > -1) {
                //兼容H5的支付回调
                Map<String, Object> htmlCallBack = new HashMap<>();
                htmlCallBack.put("status", "success");
                htmlCallBack.put("code", 1);

                Router.invokeCallback(mRequestCode, htmlCallBack);

                if ("13".equals(requestBean.get("type"))) {
                    SPUtils.getInstance("che168_open_vip").put("open_status", "1");
                }
            }

            finish();
        } else {
            Constant.setWxPayCodeBail(-1);
        }

    }

    /**
     * PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread and sends the raw
     * result string to mHandler as SDK_PAY_FLAG.
     */
    public void pay(final String order_info) {
        Runnable submitToServerRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(DealSdkPayActivity.this);
                // The true argument asks the SDK to show its own loading indicator.
                String payResult = alipay.pay(order_info, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = payResult;
                mHandler.sendMessage(msg);
            }
        };

        Thread submitToServerThread = new Thread(submitToServerRunnable);
        submitToServerThread.start();
    }

    @Override
    public void dismissLoading() {
        super.dismissLoading();
    }

    @Override
    public void update(String ResultCode, String errorInfo) {
        setResult(9999);
        finish();
        super.update(ResultCode, errorInfo);
    }

    @Override
    public Map<String, String> getPaySuccessParams() {
        Map<String,String> params = new HashMap<>();
        if (isH5==1){
            params.put("orderId",(String) requestBean.get("orderId"));
        } else {
            params.put("orderId",id_2);
        }
        params.put("type",from+"");
        params.put("channel",channel);
        return params;
    }
}
