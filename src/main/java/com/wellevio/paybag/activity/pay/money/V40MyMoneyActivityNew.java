/*
 * Shows the wallet screen: a total amount, an optional transfer tip and a list of asset rows
 * loaded through the presenter. Taps on the rows open the withdrawal, bail deposit, frozen funds,
 * bank card or payment password screens. The presenter is created in onCreate and asked for data
 * on every onResume and pull-to-refresh. myMyMoneySuc rebuilds the list and caches the identity
 * fields and L object that the tap handlers read later, and end closes the loading indicators.
 * Each tap needs isCArd nonzero, then a bound card; the card prompt stores the destination in
 * toType so onActivityResult can continue there.
 */
package com.wellevio.paybag.activity.pay.money;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellevio.paybag.R;
import com.wellevio.paybag.activity.WaitPayOrderActivity;
import com.wellevio.paybag.activity.pay.pwd.SetPayPwdEnterActivity;
import com.wellevio.paybag.adapter.BaseAdapter;
import com.wellevio.paybag.adapter.ViewHolder;
import com.wellevio.paybag.base.V40ObvaVo168Activity;
import com.wellevio.paybag.bean.MyMoneyBean;
import com.wellevio.paybag.common.MvcDefaultAnotherAjaxCallBackString;
import com.wellevio.paybag.mvp.interfaces.V40MyMoneyActivityNewContact;
import com.wellevio.paybag.mvp.presenter.V40MyMoneyActivityNewPresenterImpl;
import com.wellevio.paybag.utils.GlobalUtils;
import com.wellevio.paybag.utils.MoneyBagService;
import com.wellevio.paybag.utils.NetWorkUtils;
import com.wellevio.paybag.utils.SharedPreferenceUtils;
import com.wellevio.paybag.utils.SysUtils;
import com.wellevio.paybag.utils.ToastUtil;
import com.wellevio.paybag.view.BaseRefreshLayout;
import com.wellevio.android.sdk.chdeallib.view.dialog.CommonDialog;
import com.wellevio.paybag.view.RecyclerViewDividerDecoration;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class V40MyMoneyActivityNew extends V40ObvaVo168Activity implements V40MyMoneyActivityNewContact.V40MyMoneyActivityNewView{

    private RecyclerView mRecyclerView;
    /**
     * Bound to the mData list instance, which myMyMoneySuc clears and refills in place, so
     * notifyDataSetChanged is enough to redraw.
     */
    private BaseAdapter<MyMoneyBean.ListBean> mAdapter;
    private List<MyMoneyBean.ListBean> mData = new ArrayList<>();
    private BaseRefreshLayout mBaseRefreshLayout;
    private TextView text1;
    /**
     * Taken from the server on each load; 0 makes every row tap show the authentication dialog. It
     * stays 0 until the first successful load, so taps before then also show that dialog.
     */
    private int isCArd;
    /**
     * Set from the tapped row type just before the bind-card dialog opens; after request 11
     * returns RESULT_OK, onActivityResult continues to the withdrawal (0), distribution withdrawal
     * (1) or bail protocol (2) screen.
     */
    private int toType = 0;
    /**
     * userName, isMember and idCardNumber are copied from the L bean on each load that has one,
     * and are forwarded as extras to the card and withdrawal screens; they stay null until such a
     * load.
     */
    private String userName;
    private String isMember;
    private String idCardNumber;
    /**
     * Filled by the password-start callback in the row type 6 handler and sent with setPwd only
     * when non-empty.
     */
    private String requestNo;

    /**
     * When MoneySafeHintActivity returns result 1111 for this request, a per-uid flag is saved so
     * the prompt is not shown again.
     */
    private static final int REQUEST_CODE_TO_SAFETY_PROMPT = 1000;
    private TextView totalMoneyTxt;
    /**
     * JSON copy of the L bean that row type 6 reads for isSetSafePwd; it keeps the previous value
     * if a load has no L or the parse fails.
     */
    private JSONObject payObject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_money_layout_new_pay_bag);
        // initView must run before initListener, because the item listener is attached to the
        // mAdapter that initView creates.
        initView();
        initListener();
        // This dialog is hidden by end() once the first request finishes.
        showLoadingDialog("1");
        // The presenter is created after the views exist; its first use is in onResume, which runs
        // after onCreate.
        presenter = new V40MyMoneyActivityNewPresenterImpl(this);
    }

    private V40MyMoneyActivityNewPresenterImpl presenter;

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the front, so balances and card state refresh after a withdrawal
        // or card screen closes.
        presenter.handleMyMoney();
    }

    private void initView() {
        findViewById(R.id.leftButton).setVisibility(View.VISIBLE);
        findViewById(R.id.leftButton).setBackgroundDrawable(getResources().getDrawable(R.drawable.v40_title_back_pay_bag));
        TextView rightText = findViewById(R.id.rightText);

        rightText.setVisibility(View.VISIBLE);
        rightText.setText("账单记录");
        TextView title = findViewById(R.id.title);
        title.setVisibility(View.VISIBLE);
        title.setText("资产管理");
        text1 = findViewById(R.id.text1);
        mBaseRefreshLayout = findViewById(R.id.swipeLayout);
        totalMoneyTxt = findViewById(R.id.total_money_txt);
        mRecyclerView = findViewById(R.id.recycler_view);

        //设置头部的大小
        int headerWidth = (SysUtils.getScreenWidth(this) - SysUtils.Dp2Px(this, 16) *2);
        LinearLayout.LayoutParams headerParams = (LinearLayout.LayoutParams) findViewById(R.id.header_layout).getLayoutParams();
        headerParams.width =headerWidth ;
        headerParams.height =headerWidth*2/5;

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        RecyclerViewDividerDecoration divider2 = new RecyclerViewDividerDecoration(getContext(), 1, 0, 0);
        mRecyclerView.addItemDecoration(divider2);
        mAdapter = new BaseAdapter<MyMoneyBean.ListBean>(this,R.layout.item_my_money_layout_new_pay_bag, mData) {

            @Override
            protected void convert(ViewHolder holder, MyMoneyBean.ListBean item) {

               // Rows with itemType 1 show their section title, so the first row of each group
               // acts as its header.
               if (item.getItemType() == 1){
                   holder.getView(R.id.title_layout).setVisibility(View.VISIBLE);
               }else{
                   holder.getView(R.id.title_layout).setVisibility(View.GONE);
               }

                //设置图标
                ImageView iconImageView = holder.getView(R.id.icon_image);
                // With no icon URL, any pending load is cancelled and the recycled view is cleared.
                if (!TextUtils.isEmpty(item.getIcon())) {
                    Picasso.with(V40MyMoneyActivityNew.this).load(item.getIcon()).into(iconImageView);
                } else {
                    Picasso.with(V40MyMoneyActivityNew.this).cancelRequest(iconImageView);
                    iconImageView.setImageDrawable(null);
                }

                //标题
                TextView titleTxt = holder.getView(R.id.title_txt);
                titleTxt.setText(item.getTitle());

                //文本内容
                TextView contentTxt = holder.getView(R.id.content_txt);
                // The text is cleared when there is no money, because the holder is recycled and
                // would otherwise keep another row's value.
                if (!TextUtils.isEmpty(item.getMoney())) {
                    contentTxt.setText(item.getMoney());
                } else {
                    contentTxt.setText("");
                }

                ImageView arrowImagView = holder.getView(R.id.arrow_icon);
                // The arrow shows only for clickable rows, matching the click filter in the item
                // listener; INVISIBLE keeps its space, so the row layout does not shift.
                if (item.getClick() == 1){
                    arrowImagView.setVisibility(View.VISIBLE);
                }else{
                    arrowImagView.setVisibility(View.INVISIBLE);
                }
            }
        };
        mRecyclerView.setAdapter(mAdapter);
    }

    private void initListener() {
        findViewById(R.id.leftButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.rightText).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //跳转到我的账单界面
                Intent intent = new Intent(V40MyMoneyActivityNew.this,V40MyMoneyListActivity.class);
                startActivity(intent);
            }
        });
        // Pull-to-refresh reuses the same presenter request, and end() stops the spinner.
        mBaseRefreshLayout.setOnRefreshListener(new BaseRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.handleMyMoney();
            }
        });

        mAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListeners<MyMoneyBean.ListBean>() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh, MyMoneyBean.ListBean item, int position) {
                if (item == null){
                    return;
                }
                // Taps on rows without the arrow are ignored.
                if (item.getClick() != 1){
                    return;
                }
                // Every case checks in the same order: identity authentication first, then a bound
                // bank card, then the row's own destination.
                switch (item.getType()) {
                    case 1:
                        if (isCArd == 0) {
                            showAuthDialog();
                        } else {
                            if (item.getIsBindBankCard() == 0) {
                                //绑卡
                                toType =0;
                                showBindBackCardDialog(userName,isMember,idCardNumber);
                            } else {
                                //去提现
                                toV40MyMoneyOutActivity();
                            }
                        }
                        break;
                    case 2:
                        //分销提现
                        if (isCArd == 0) {
                            showAuthDialog();
                        } else {
                            if (item.getIsBindBankCard() == 0) {
                                //绑卡
                                toType =1;
                                showBindBackCardDialog(userName,isMember,idCardNumber);
                            } else {
                                //去提现
                                toDistributeMoneyOutActivity();
                            }
                        }
                        break;
                    case 3:
                        if (isCArd == 0) {
                            showAuthDialog();
                        } else {
                            // bailMoney is stored before the card check, so
                            // toCarSourceBailMoneyProtocolActivity can read it directly or after
                            // card binding returns (toType 2).
                            bailMoney = item.getMoney();
                            if (item.getIsBindBankCard() == 0) {
                                //绑卡
                                toType =2;
                                showBindBackCardDialog(userName,isMember,idCardNumber);
                            } else {
                                //跳转到车源保证金活动
                                toCarSourceBailMoneyProtocolActivity();
                            }
                        }
                        break;
                    case 4:
                        //去冻结的资金页面
                        if (isCArd == 0) {
                            showAuthDialog();
                        } else {
                            if (item.getIsBindBankCard() == 0) {
                                //绑卡
                                toType =3;
                                showBindBackCardDialog(userName,isMember,idCardNumber);
                            } else {
                                //去冻结的资金页面
                                startActivity(new Intent(V40MyMoneyActivityNew.this, V40MyMoneyFreezeActivity.class));
                            }
                        }
                        break;
                    case 5:
                        //去绑定银行卡的页面
                        if (isCArd == 0) {
                            showAuthDialog();
                        } else {
                            if (item.getIsBindBankCard() == 0) {
                                //绑卡
                                toType =4;
                                showBindBackCardDialog(userName,isMember,idCardNumber);
                            } else {
                                //去绑定银行卡的页面
                                if (TextUtils.equals(NetWorkUtils.fromType, "0")) {
                                    Intent mintent = new Intent(V40MyMoneyActivityNew.this, MyBankActivity.class);
                                    mintent.putExtra("userName",userName);
                                    mintent.putExtra("isMember",isMember);
                                    mintent.putExtra("idCardNumber",idCardNumber);
                                    startActivity(mintent);
                                } else if (TextUtils.equals(NetWorkUtils.fromType, "1") || TextUtils.equals(NetWorkUtils.fromType, "2")) {
                                    Intent mintent1 = new Intent(V40MyMoneyActivityNew.this, MyBankCardListActivity.class);
                                    mintent1.putExtra("userName",userName);
                                    mintent1.putExtra("isMember",isMember);
                                    mintent1.putExtra("idCardNumber",idCardNumber);
                                    startActivity(mintent1);
                                }
                            }
                        }
                        break;
                    case 6:
                        //设置支付密码
                        if (isCArd == 0) {
                            showAuthDialog();
                        } else {
                            if (item.getIsBindBankCard() == 0) {
                                //绑卡
                                toType =5;
                                showBindBackCardDialog(userName,isMember,idCardNumber);
                            } else {
                                // With no L received yet the tap does nothing. When isSetSafePwd
                                // is "0", password setup starts through MoneyBagService and its
                                // callback keeps requestNo for the later setPwd call; otherwise
                                // the password entry screen opens.
                                if(payObject != null) {
                                    if (payObject.optString("isSetSafePwd").equals("0")) {
                                        //设置支付密码
                                        MoneyBagService.getInstance().setStartPWD(V40MyMoneyActivityNew.this, "1" ,new MoneySafeHintActivity.DataCallBack(){
                                            @Override
                                            public void callBack(String requestNoStr) {
                                                requestNo = requestNoStr;
                                            }
                                        }
                                        ,-1);
                                    } else {
                                        //进入新页面
                                        SetPayPwdEnterActivity.actionStart(V40MyMoneyActivityNew.this);
                                    }
                                }
                            }
                        }
                        break;
                }
            }
        });
        // Tapping the transfer tip banner opens the pending payment orders screen.
        findViewById(R.id.layout_prompt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(V40MyMoneyActivityNew.this, WaitPayOrderActivity.class));
            }
        });
    }

    //跳转到我的提现界面
    private void toV40MyMoneyOutActivity(){
        Intent intent = new Intent(this, V40MyMoneyOutActivity.class);
        intent.putExtra("userName",userName);
        intent.putExtra("isMember",isMember);
        intent.putExtra("idCardNumber",idCardNumber);

        startActivity(intent);
    }

    //分销提现
    private void toDistributeMoneyOutActivity(){
        Intent intent = new Intent(this, DistributeMoneyOutActivity.class);
        intent.putExtra("userName",userName);
        intent.putExtra("isMember",isMember);
        intent.putExtra("idCardNumber",idCardNumber);

        startActivity(intent);
    }
    //跳转到车源保证金活动
    private void toCarSourceBailMoneyProtocolActivity(){
        //判断是否需要提交金额，如果不需要，直接进入条款界面
        if (TextUtils.equals(bailMoney, "0") || TextUtils.isEmpty(bailMoney) || TextUtils.equals(bailMoney, "0.00")){
            Intent intent = new Intent(this, CarSourceBailMoneyProtocolActivity.class);
            startActivity(intent);
        }else {
            presenter.handleMyMoneyOutAddBailAlert();
            showProgressLoading("");
        }
    }

    @Override
    public Map<String, Object> getMyMoneyOutAddBailParams() {
        Map<String, Object> map = new HashMap<>();
        map.put("c", "my");
        map.put("m","myMoneyOutAddBailAlert");
        return map;
    }

    @Override
    public void myMoneyOutAddBailAlertSuc() {
        toOutBail();

    }

    @Override
    public Map<String, Object> getMyMoneyParams() {
        Map<String, Object> map = new HashMap<>();
        map.put("c", "my");
        map.put("m","myMoney");
        return map;
    }

    @Override
    public void myMyMoneySuc(final Object object) {
        // The list is cleared before the type check, so a result that is not a MyMoneyBean leaves
        // an empty list.
        mBaseRefreshLayout.setVisibility(View.VISIBLE);
        mData.clear();
        if (object instanceof MyMoneyBean){
            MyMoneyBean myMoneyBean = (MyMoneyBean) object;
            if (!TextUtils.isEmpty(myMoneyBean.getTransferTip())) {
                findViewById(R.id.layout_prompt).setVisibility(View.VISIBLE);
                text1.setText(myMoneyBean.getTransferTip());
            } else {
                findViewById(R.id.layout_prompt).setVisibility(View.GONE);
            }
            isCArd = myMoneyBean.getIsCArd();
            showBailWarn = myMoneyBean.getShowBailWarn();
            if (totalMoneyTxt != null) {
                totalMoneyTxt.setText(myMoneyBean.getMoney());
            }
            // getList holds groups of rows; the non-empty groups are appended in order into the
            // one flat adapter list, and null or empty groups are skipped.
            for (List<MyMoneyBean.ListBean> mL : myMoneyBean.getList()) {
                if (mL != null && !mL.isEmpty()) {
                    mData.addAll(mL);
                }
            }
            if (myMoneyBean.getL() != null) {
                // The L bean is turned into JSON with Gson and parsed back as a JSONObject, so its
                // fields can be read by key with optString; a parse failure is logged and leaves
                // payObject as it was.
                String str =new Gson().toJson(myMoneyBean.getL());
                try {
                    payObject = new JSONObject(str);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                MyMoneyBean.LBean lBean = myMoneyBean.getL();
                userName = lBean.getUserName();
                isMember = lBean.getIsMember();
                idCardNumber = lBean.getIdCardNumber();
            }
            // The safety prompt opens only when walletTip is "1" and no flag is stored for the
            // current uid. Because onResume reloads, it would open on every return until the flag
            // is saved.
            String value = SharedPreferenceUtils.getValue(this, null, "show_main_safety_prompt" + GlobalUtils.getInstance().getUid());
            if (TextUtils.equals(myMoneyBean.getWalletTip(), "1") && TextUtils.isEmpty(value)) {
                MoneySafeHintActivity.start(this,REQUEST_CODE_TO_SAFETY_PROMPT);
            }
        }

        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void end() {
        // Closes the progress view from the bail path, the refresh spinner and the first loading
        // dialog, whichever are showing.
        disProgressLoading();
        if (mBaseRefreshLayout != null) {
            mBaseRefreshLayout.setRefreshing(false);
        }
        hideLoadingDialog();
    }

    private void showAuthDialog() {
        new CommonDialog(this, R.style.dialog, "请先进行身份认证", new CommonDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    dialog.dismiss();
                    // Confirm dismisses the dialog and hands authentication to the global callback
                    // listener.
                    GlobalUtils.getInstance().getOnCallBackListener().auth(V40MyMoneyActivityNew.this);
                }
            }
        }).setTitle("提示").setPositiveButton("去认证").show();
    }

    private void showBindBackCardDialog(final String nameStr, final String isMemberStr, final String idCarNumber){
        new CommonDialog(this,R.style.dialog,"您还未绑定银行卡", new CommonDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    dialog.dismiss();
                    Intent intent=new Intent(V40MyMoneyActivityNew.this, MyAddBankCardActivity.class);
                    intent.putExtra("userName",nameStr);
                    intent.putExtra("isMember",isMemberStr);
                    intent.putExtra("idCardNumber",idCarNumber);
                    // Request code 11 is matched in onActivityResult, which uses toType to
                    // continue after the card is bound.
                    startActivityForResult(intent,11);
                }
            }
        }).setTitle("提示").setPositiveButton("去绑定").show();
    }

    // 车源保证金接口回调
    public void toOutBail() {

        Intent intent=new Intent(V40MyMoneyActivityNew.this, V40MyMoneyOutBailActivity.class);
        intent.putExtra("userName",userName);
        intent.putExtra("isMember",isMember);
        intent.putExtra("idCardNumber",idCardNumber);

        startActivity(intent);
    }

    private String showBailWarn;
    private String bailMoney = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The safety prompt result is checked first, so result 1111 for that request never reaches
        // the RESULT_OK branch.
        if (resultCode == 1111 && requestCode == REQUEST_CODE_TO_SAFETY_PROMPT) {
            SharedPreferenceUtils.saveValue(this, null, "show_main_safety_prompt" + GlobalUtils.getInstance().getUid(), "1");
        } else if (resultCode == RESULT_OK) {
            // Returning from MyAddBankCardActivity with RESULT_OK resumes the destination recorded
            // in toType when the dialog opened.
            if (requestCode == 11) {
                if (toType==0){
                    toV40MyMoneyOutActivity();
                }else if (toType==1){
                    toDistributeMoneyOutActivity();
                }else if (toType==2){
                    toCarSourceBailMoneyProtocolActivity();
                }
            }
        }else if (requestCode == 256) {
            Log.d("Test",""+resultCode);
            if (resultCode == 0x1005) {
                //设置回调
                if (data != null) {
                    String dataStr = data.getStringExtra("pay_result_data_back");
                    try {
                        // A missing or malformed payload throws here and is caught, so nothing is
                        // posted.
                        JSONObject json = new JSONObject(dataStr);
                        String sign = json.optString("sign");
                        setPwd(sign);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                //设置失败回调
                if (data != null) {
                    String dataStr = data.getStringExtra("pay_result_data_back");
                    try {
                        JSONObject json = new JSONObject(dataStr);
                        String remark = json.optString("remark");
                        if(!TextUtils.isEmpty(remark)){
                            ToastUtil.show(this,remark);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Posts the sign as data with c=wallet and m=setPwd, adding requestNo only when it was
     * captured. The loading view shown here is hidden in hitLoading or onFailure.
     */
    private void setPwd(String sign) {
        showLoading("");

        Map<String, Object> map = new HashMap<>();
        map.put("c", "wallet");
        map.put("m", "setPwd");
        map.put("data", sign);
        if(!TextUtils.isEmpty(requestNo)) {
            map.put("requestNo", requestNo);
        }
        NetWorkUtils.post("", map, new MvcDefaultAnotherAjaxCallBackString(this) {
            @Override
            public void success(String data) {
                // The success toast appears only when the response parses as a JSON object;
                // otherwise the exception is logged and no message is shown.
                try {
                    JSONObject json = new JSONObject(data);
                    Log.i("TAG","设置支付密码成功");
                    ToastUtil.show(V40MyMoneyActivityNew.this,"设置支付密码成功");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void hitLoading() {
                // Exceptions from hideLoading are caught and logged, so they do not propagate out
                // of the network callback.
                try {
                    hideLoading();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                try {
                    hideLoading();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
