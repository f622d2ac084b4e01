/*
 * Lets the user pick a counterparty for a deal from a grouped list supplied by the server, and
 * returns the pick to the caller as an activity result. Callers start it for a result through the
 * static helpers. initView reads the extras, sets a cancelled result by default and loads one of
 * two lists depending on targetype; pull-to-refresh repeats the same load. Each load flattens the
 * groups into header rows and user rows backed by string maps, then fills in the search bar and
 * tip banner. A tap either shows a dialog, returns the user through the launching Intent, or
 * passes through a pick made in the search screen.
 */
package com.wellevio.android.sdk.chdeallib.deal.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.obvavo.permissions.PermissionCheckUtil;
import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.base.BaseActivity;
import com.wellevio.android.sdk.chdeallib.common.network.subscriber.DefaultStringSCResponseSubscriber;
import com.wellevio.android.sdk.chdeallib.deal.adapter.DiscoveryPennyAddSellerNewAdapter;
import com.wellevio.android.sdk.chdeallib.utils.NetWorkUtils;
import com.wellevio.android.sdk.chdeallib.utils.SysUtils;
import com.wellevio.android.sdk.chdeallib.view.BaseRefreshLayout;
import com.wellevio.android.sdk.chdeallib.view.dialog.LCustomAlertDialog;
import com.google.gson.Gson;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lanvitor.android.router.core.Router;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Screen that returns at most one selected user. Its state lives in the fields below, filled from
 * the launch extras and from the latest server response.
 */
public class DealsdkDiscoveryPennyAddSellerActivity extends BaseActivity {

    /**
     * 在线
     */
    public static final int fromOnLine = 0;

    /**
     * 离线
     */
    public static final int fromOffline = 1;

    /**
     * 车源
     */
    public static final int onLineType_Cheyuan = 1;

    /**
     * 特权车
     */
    public static final int onLineType_Tequanche = 2;

    /**
     * 自定义
     */
    public static final int onLineType_Zidingyi = 0;

    /**
     * Launch extra that decides which list is loaded. "0" selects the pennyAddSell2 request and
     * any other value selects pennyAddBuy. It is read in initView and again on each refresh.
     */
    private String targetype = "";
    /**
     * Either fromOnLine or fromOffline. For rows without a confirmError, fromOnLine requires
     * isAuth equal to "1" before selecting, fromOffline selects directly, and any other value
     * makes such taps do nothing.
     */
    private int fromType = fromOnLine;
    /**
     * Stays -1 unless the dealType extra is present. Only the value onLineType_Tequanche (2)
     * changes behaviour: it prepends the type-3 row that returns an empty uid.
     */
    private int dealType = -1;
    private ListView list1;
    /**
     * Banner text taken from the pennyAddSell2 response header. The pennyAddBuy path never sets
     * it, so there it stays empty unless an earlier load filled it. It is also forwarded to the
     * search screen.
     */
    private String tips = "";
    /**
     * Sent unchanged as the reqType parameter of both list requests and forwarded to the search
     * screen. It is null when the screen was launched through the deprecated Activity overload,
     * which does not set it.
     */
    private String reqType = "";

    BaseRefreshLayout refreshLayout;
    /**
     * The launching Intent, reused as the result Intent so the caller gets its own extras back
     * plus the selection. onActivityResult replaces it with the search screen's result data.
     */
    private Intent intent;


    /**
     * Sets only targetype and fromType, so dealType stays -1 and reqType is read back as null.
     */
    @Deprecated
    public static void startActivity(Activity activity, String targetype, int fromType, int requestcode) {
        Intent intent = new Intent(activity, DealsdkDiscoveryPennyAddSellerActivity.class);
        intent.putExtra("targetype", targetype);
        intent.putExtra("fromType", fromType);

        activity.startActivityForResult(intent, requestcode);
    }

    /**
     * Forwards with dealType and roleType both -1, so the extra no-account row is never added.
     */
    public static void startActivity(Fragment fragment, String targetype, String reqType, int fromType, int requestcode) {
        startActivity(fragment, targetype, fromType, -1, -1, reqType, requestcode);
    }

    /**
     * Starts through the fragment, so the result is delivered to that fragment's onActivityResult
     * with requestcode.
     */
    public static void startActivity(Fragment fragment, String targetype, int fromType, int dealType, int roleType, String reqType, int requestcode) {
        Intent intent = new Intent(fragment.getContext(), DealsdkDiscoveryPennyAddSellerActivity.class);
        intent.putExtra("targetype", targetype);
        intent.putExtra("fromType", fromType);
        intent.putExtra("dealType", dealType);
        intent.putExtra("roleType", roleType);
        intent.putExtra("reqType", reqType);

        fragment.startActivityForResult(intent, requestcode);
    }


    @Override
    public int getLayoutId() {
        return R.layout.dealsdk_base_list;
    }

    @Override
    public void initView(View views) {
        SysUtils.fullScreenAndWhileStatusBar(this, true);
        intent = getIntent();
        targetype = intent.getExtras().getString("targetype");
        fromType = intent.getExtras().getInt("fromType");
        reqType = intent.getExtras().getString("reqType");
        // Guarded because getInt returns 0 for a missing key, which equals onLineType_Zidingyi.
        // Without the guard, the default of -1 would be overwritten.
        if (intent.hasExtra("dealType")) {
            dealType = intent.getExtras().getInt("dealType");
        }
        // Set before any load so that leaving with Back reports RESULT_CANCELED to the caller.
        // Every path that picks a user overwrites it with RESULT_OK.
        setResult(Activity.RESULT_CANCELED, intent);

        setTitleTxt("选择交易对象");

        // Closed by dismissLoading or onFailure of whichever list request starts below.
        showProgressLoading("正在加载...");

        list1 = findViewById(R.id.list1);
        list1.setDividerHeight(0);
        refreshLayout = findViewById(R.id.swipeLayout);
        refreshLayout.setOnRefreshListener(new BaseRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Repeats the same choice as the initial load, so a refresh never switches between
                // the two lists.
                if (!targetype.equals("0")) {

                    getPennyAddBuyData();

                } else {

                    getpennyAddSell2Data();
                }
            }
        });
        // targetype "0" loads pennyAddSell2, whose response is an object with a header. Any other
        // value loads pennyAddBuy, whose response is a bare array of groups.
        if (!targetype.equals("0")) {

            getPennyAddBuyData();

        } else {

            getpennyAddSell2Data();
        }

    }

    /**
     * Called after each successful list load, so the prompt reflects the tips of the latest
     * response. It configures views already present in the layout rather than adding a list
     * header.
     */
    private void getHeadView() {
        TextView contentEditText = (TextView) findViewById(R.id.itemContent);
        contentEditText.setText("请输入公司名称/姓名/手机号");
        Button searchButton = (Button) findViewById(R.id.itemSearchButton);
        searchButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Request code 1 is the code onActivityResult checks in order to pass the search
                // screen's pick straight through as this screen's result.
                Intent intent = new Intent(DealsdkDiscoveryPennyAddSellerActivity.this, V40DiscoveryPennyAddSellerSearchActivity.class);
                intent.putExtra("fromType", fromType);
                intent.putExtra("tips", tips);
                intent.putExtra("reqType", reqType);
                startActivityForResult(intent, 1);
            }
        });
        // The layout is shared with the order's forms, which have no search: the bar shows here only.
        findViewById(R.id.ll_dealsdk_add_seller_search).setVisibility(View.VISIBLE);
        LinearLayout ll_prompt = findViewById(R.id.ll_dealsdk_add_seller_prompt);
        // An empty tips string hides the prompt banner entirely.
        if (!TextUtils.isEmpty(tips)) {
            TextView txtDesc = ll_prompt.findViewById(R.id.tv_choose_coupon_desc);
            txtDesc.setText(tips);
            ll_prompt.setVisibility(View.VISIBLE);
        } else {
            ll_prompt.setVisibility(View.GONE);
        }
    }

    @Override
    public void initListener() {
        list1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DiscoveryPennyAddSellerNewAdapter.DiscoveryPennyAddSellerItem data = null;
                try {
                    // Each row view carries its item as its tag. A null tag, or one of another
                    // type whose cast fails and is caught, leaves data null, and the tap is
                    // ignored.
                    data = (DiscoveryPennyAddSellerNewAdapter.DiscoveryPennyAddSellerItem) view.getTag();
                } catch (Exception e) {

                }
                // Header rows (type 0) match neither branch, so tapping them does nothing.
                if (data != null) {
                    // 1: 用户行, 3: 卖家无平台账号
                    if (data.getType() == 1) {
                        clickListItem(data.data);
                    } else if (data.getType() == 3) {
                        // The no-account row returns an empty uid with a placeholder name, and
                        // none of the other user extras that setResultIntent would add.
                        intent.putExtra("uid", "");
                        intent.putExtra("name", "暂无");
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                }
            }
        });
    }


    /**
     * Loads the pennyAddSell2 list. It expects an object with header.tips and a list array of
     * groups, each holding a title t and users l. A parsing exception is printed, and the previous
     * rows stay on screen.
     */
    private void getpennyAddSell2Data() {

        Map<String, String> map = new HashMap<>();
        map.put("c", "discovery");
        map.put("m", "pennyAddSell2");
        map.put("reqType", reqType);
        NetWorkUtils.getInstance()
                .uploadStringFile()
                .chooseUser(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultStringSCResponseSubscriber(DealsdkDiscoveryPennyAddSellerActivity.this) {
                    // Runs when the request ends and clears both the progress dialog and the
                    // pull-to-refresh spinner, so a load started by a swipe also stops spinning.
                    @Override
                    public void dismissLoading() {
                        super.dismissLoading();

                        disProgressLoading();
                        refreshLayout.setRefreshing(false);
                    }

                    @Override
                    public boolean onInterceptShowError(Throwable t) {
                        return true;
                    }

                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);

                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // A response without header makes optJSONObject return null, so the
                            // chained call throws, and the catch below leaves the list as it was.
                            tips = jsonObject.optJSONObject("header").optString("tips");
                            JSONArray json1Array = jsonObject.optJSONArray("list");
                            List<DiscoveryPennyAddSellerNewAdapter.DiscoveryPennyAddSellerItem> mData = new ArrayList<>();
                            // Added before any group, so this row always sits at the top of the
                            // list.
                            if (dealType == onLineType_Tequanche) {
                                //只有特权车显示
                                DiscoveryPennyAddSellerNewAdapter.DiscoveryPennyAddSellerItem sellerItem3 = new DiscoveryPennyAddSellerNewAdapter.DiscoveryPennyAddSellerItem(3);
                                sellerItem3.title = "卖家无168平台账号";
                                mData.add(sellerItem3);
                            }
                            // Flattens groups into rows. For two groups with 2 and 3 users the
                            // list becomes header, 2 users, header, 3 users: 7 rows, plus 1 if the
                            // no-account row was added.
                            for (int s = 0; s < json1Array.length(); s++) {

                                JSONObject json2 = (JSONObject) json1Array.get(s);
                                JSONArray jsonArray = json2.getJSONArray("l");

                                DiscoveryPennyAddSellerNewAdapter.DiscoveryPennyAddSellerItem item = new DiscoveryPennyAddSellerNewAdapter.DiscoveryPennyAddSellerItem(0);
                                String title = json2.getString("t");
                                item.title = title;
                                mData.add(item);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject json = (JSONObject) jsonArray.get(i);
                                    Map<String, String> data = new HashMap<String, String>();

                                    data.put("uid", json.optString("uid"));
                                    data.put("avatar", json.optString("avatar"));
                                    data.put("title", json.optString("title"));
                                    data.put("type", json.optString("type"));
                                    data.put("type2", json.optString("type2"));
                                    data.put("realshop", json.optString("realshop"));
                                    data.put("city", json.optString("city"));
                                    data.put("isDoublePay", json.optString("isDoublePay"));
                                    data.put("license", json.optString("license"));
                                    // The phone key is filled from the JSON name field, and
                                    // setResultIntent returns it as the phone extra.
                                    data.put("phone", json.optString("name"));

                                    data.put("title2", json.optString("title2"));
                                    // level is always "0", whatever the response holds.
                                    data.put("level", "0");

                                    data.put("isAuth", json.optString("isAuth"));
                                    data.put("isTryUser", json.optString("isTryUser"));

                                    data.put("friend", json.optString("friend"));
                                    data.put("coname", json.optString("coname"));
                                    data.put("isVisitCheck", json.optString("isVisitCheck"));
                                    data.put("isVisitCheckTipButton", json.optString("isVisitCheckTipButton"));
                                    data.put("isVisitCheckTip", json.optString("isVisitCheckTip"));
                                    // optInt turns a missing or non-numeric field into 0, so these
                                    // keys hold "0" when absent, while optString keys hold an
                                    // empty string.
                                    data.put("isUseYlVip", json.optInt("isUseYlVip") + "");
                                    data.put("maxTipMsg", json.optString("maxTipMsg") + "");
                                    data.put("useYlVipMsg", json.optString("useYlVipMsg") + "");
                                    data.put("authMsg", json.optString("authMsg") + "");
                                    data.put("userVip", json.optInt("userVip") + "");
                                    data.put("isBail", json.optInt("isBail") + "");
                                    data.put("showT", json.optInt("showT") + "");
                                    data.put("show4s", json.optInt("show4s") + "");
                                    data.put("showP", json.optInt("showP") + "");

                                    data.put("isBrandVip", json.optString("isBrandVip"));
                                    data.put("isDeal", json.optString("isDeal"));

                                    data.put("userLength", json.optString("userLength"));
                                    data.put("vipLength", json.optString("vipLength"));

                                    // 注册绑卡弹框信息
                                    if(json.optJSONObject("confirmError") != null && !TextUtils.isEmpty(json.optJSONObject("confirmError").optString("submitKey"))){
                                        // Only a confirmError with a non-empty submitKey is
                                        // copied. Unlike pennyAddBuy, no extend values are read,
                                        // so isMember is absent and a bindBankKF confirm on these
                                        // rows opens nothing.
                                        data.put("submitKey", json.optJSONObject("confirmError").optString("submitKey"));
                                        data.put("errTitle", json.optJSONObject("confirmError").optString("errTitle"));
                                        data.put("errMsg", json.optJSONObject("confirmError").optString("errMsg"));
                                        data.put("submitButMsg", json.optJSONObject("confirmError").optString("submitButMsg"));
                                        data.put("cancelButMsg", json.optJSONObject("confirmError").optString("cancelButMsg"));
                                        data.put("targetUid", json.optJSONObject("confirmError").optString("targetUid"));
                                    }else{

                                        // All six keys are written as empty strings, so
                                        // clickListItem's isEmpty check on submitKey falls through
                                        // to normal selection.
                                        data.put("submitKey","");
                                        data.put("errTitle","" );
                                        data.put("errMsg","");
                                        data.put("submitButMsg","");
                                        data.put("cancelButMsg","");
                                        data.put("targetUid","");

                                    }
                                    DiscoveryPennyAddSellerNewAdapter.DiscoveryPennyAddSellerItem item1 = new DiscoveryPennyAddSellerNewAdapter.DiscoveryPennyAddSellerItem(1);
                                    item1.data = data;
                                    mData.add(item1);
                                }
                            }

                            // A new adapter is built on every load, replacing the previous rows
                            // wholesale.
                            DiscoveryPennyAddSellerNewAdapter adapter = new DiscoveryPennyAddSellerNewAdapter(DealsdkDiscoveryPennyAddSellerActivity.this, mData);
                            // Runs after tips has been taken from this response, so the banner
                            // matches it.
                            getHeadView();
                            list1.setAdapter(adapter);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        super.onFailure(msg);
                        // A failure leaves the adapter untouched, so rows from an earlier
                        // successful load remain visible.
                        showError(msg);

                        disProgressLoading();
                    }
                });


    }


    /**
     * Loads the pennyAddBuy list, whose response is a bare JSON array of groups with no header, so
     * tips is not updated here. Parsing exceptions are caught without any output.
     */
    private void getPennyAddBuyData() {

        Map<String, String> map = new HashMap<>();
        map.put("c", "discovery");
        map.put("m", "pennyAddBuy");
        map.put("reqType", reqType);
        NetWorkUtils.getInstance()
                .uploadStringFile()
                .chooseUser(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultStringSCResponseSubscriber(DealsdkDiscoveryPennyAddSellerActivity.this) {
                    @Override
                    public void dismissLoading() {
                        super.dismissLoading();

                        disProgressLoading();
                        refreshLayout.setRefreshing(false);
                    }

                    @Override
                    public boolean onInterceptShowError(Throwable t) {
                        return true;
                    }

                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);

                        try {
                            // A response that is an object rather than an array throws here, and
                            // the list is left as it was.
                            JSONArray jsonArray = new JSONArray(result);
                            List<DiscoveryPennyAddSellerNewAdapter.DiscoveryPennyAddSellerItem> mData = new ArrayList<>();
                            if (dealType == onLineType_Tequanche) {
                                //只有特权车显示
                                DiscoveryPennyAddSellerNewAdapter.DiscoveryPennyAddSellerItem sellerItem3 = new DiscoveryPennyAddSellerNewAdapter.DiscoveryPennyAddSellerItem(3);
                                sellerItem3.title = "卖家无168平台账号";
                                mData.add(sellerItem3);
                            }
                            for (int s = 0; s < jsonArray.length(); s++) {
                                JSONObject json = (JSONObject) jsonArray.get(s);
                                JSONArray jsonArray2 = json.getJSONArray("l");

                                DiscoveryPennyAddSellerNewAdapter.DiscoveryPennyAddSellerItem item = new DiscoveryPennyAddSellerNewAdapter.DiscoveryPennyAddSellerItem(0);
                                item.title = json.getString("t");

                                mData.add(item);
                                for (int i = 0; i < jsonArray2.length(); i++) {
                                    JSONObject json2 = (JSONObject) jsonArray2.get(i);
                                    Map<String, String> data = new HashMap<String, String>();

                                    data.put("uid", json2.optString("uid"));
                                    data.put("avatar", json2.optString("avatar"));
                                    data.put("title", json2.optString("title"));
                                    data.put("type", json2.optString("type"));
                                    data.put("type2", json2.optString("type2"));
                                    data.put("realshop", json2.optString("realshop"));
                                    data.put("city", json2.optString("city"));
                                    data.put("isDoublePay", json2.optString("isDoublePay"));
                                    data.put("license", json2.optString("license"));
                                    data.put("phone", json2.optString("name"));

                                    data.put("title2", json2.optString("title2"));
                                    data.put("level", "0");

                                    data.put("isAuth", json2.optString("isAuth"));
                                    data.put("isTryUser", json2.optString("isTryUser"));

                                    data.put("friend", json2.optString("friend"));
                                    data.put("coname", json2.optString("coname"));
                                    data.put("isVisitCheck", json2.optString("isVisitCheck"));
                                    data.put("isVisitCheckTipButton", json2.optString("isVisitCheckTipButton"));
                                    data.put("isVisitCheckTip", json2.optString("isVisitCheckTip"));
                                    data.put("isUseYlVip", json2.optInt("isUseYlVip") + "");
                                    data.put("maxTipMsg", json2.optString("maxTipMsg") + "");
                                    data.put("useYlVipMsg", json2.optString("useYlVipMsg") + "");
                                    data.put("authMsg", json2.optString("authMsg") + "");

                                    data.put("isDeal", json2.optString("isDeal"));

                                    data.put("userLength", json2.optString("userLength"));
                                    data.put("vipLength", json2.optString("vipLength"));

                                    data.put("userVip", json2.optInt("userVip") + "");
                                    data.put("isBail", json2.optInt("isBail") + "");
                                    data.put("showT", json2.optInt("showT") + "");
                                    data.put("show4s", json2.optInt("show4s") + "");
                                    data.put("showP", json2.optInt("showP") + "");

                                    // Besides the six dialog keys, this path copies isMember,
                                    // idCardNumber and userName from confirmError.extend. The
                                    // bindBankKF confirm builds its bank-binding link from these
                                    // values.
                                    if(json2.optJSONObject("confirmError") != null && !TextUtils.isEmpty(json2.optJSONObject("confirmError").optString("submitKey"))){
                                        data.put("submitKey", json2.optJSONObject("confirmError").optString("submitKey"));
                                        data.put("errTitle", json2.optJSONObject("confirmError").optString("errTitle"));
                                        data.put("errMsg", json2.optJSONObject("confirmError").optString("errMsg"));
                                        data.put("submitButMsg", json2.optJSONObject("confirmError").optString("submitButMsg"));
                                        data.put("cancelButMsg", json2.optJSONObject("confirmError").optString("cancelButMsg"));
                                        data.put("targetUid", json2.optJSONObject("confirmError").optString("targetUid"));
                                        if(json2.optJSONObject("confirmError").optJSONObject("extend") != null){
                                            data.put("isMember", json2.optJSONObject("confirmError").optJSONObject("extend").optString("isMember"));
                                            data.put("idCardNumber", json2.optJSONObject("confirmError").optJSONObject("extend").optString("idCardNumber"));
                                            data.put("userName", json2.optJSONObject("confirmError").optJSONObject("extend").optString("userName"));
                                        }else{
                                            // An empty isMember makes the bindBankKF confirm do
                                            // nothing for this row.
                                            data.put("isMember", "");
                                            data.put("idCardNumber", "");
                                            data.put("userName", "");
                                        }
                                    }else{
                                        // Writing all nine keys as empty keeps every row map the
                                        // same shape, and the empty submitKey lets clickListItem
                                        // go on to normal selection.
                                        data.put("submitKey", "");
                                        data.put("errTitle", "");
                                        data.put("errMsg", "");
                                        data.put("submitButMsg", "");
                                        data.put("cancelButMsg", "");
                                        data.put("targetUid", "");
                                        data.put("isMember", "");
                                        data.put("idCardNumber", "");
                                        data.put("userName", "");
                                    }

                                    DiscoveryPennyAddSellerNewAdapter.DiscoveryPennyAddSellerItem item1 = new DiscoveryPennyAddSellerNewAdapter.DiscoveryPennyAddSellerItem(1);
                                    item1.data = data;
                                    mData.add(item1);
                                }
                            }
                            DiscoveryPennyAddSellerNewAdapter adapter = new DiscoveryPennyAddSellerNewAdapter(DealsdkDiscoveryPennyAddSellerActivity.this, mData);
                            getHeadView();
                            list1.setAdapter(adapter);
                        } catch (Exception e) {

                        }


                    }

                    @Override
                    public void onFailure(String msg) {
                        super.onFailure(msg);
                        showError(msg);

                        disProgressLoading();
                    }
                });

    }

    /**
     * Decides what a tapped user row does. A non-empty submitKey always ends in a dialog or
     * nothing, never a selection: SellBindBankKF offers to call targetUid, bindBankKF offers bank
     * binding, and any other key is ignored. Rows without a submitKey are selected as described
     * for fromType.
     */
    public void clickListItem(Map<String, String> tagMap) {
        if (!TextUtils.isEmpty(tagMap.get("submitKey"))){
            if(tagMap.get("submitKey").equals("SellBindBankKF")){
                // Confirming starts a clickTel request to fetch the seller's phone number rather
                // than dialing a stored one.
                showDialog(tagMap.get("errTitle"),tagMap.get("errMsg"),tagMap.get("cancelButMsg"),tagMap.get("submitButMsg"), new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // 点击立即联系
                        telSeller(tagMap.get("targetUid"));
                    }
                }, null, false);
            } else if(tagMap.get("submitKey").equals("bindBankKF")){
                // Confirming opens the bank-binding page only when isMember is non-empty, which
                // pennyAddBuy rows can supply and pennyAddSell2 rows cannot.
                showDialog(tagMap.get("errTitle"),tagMap.get("errMsg"),tagMap.get("cancelButMsg"),tagMap.get("submitButMsg"), new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // 进行绑定银行卡页面
                        if(!TextUtils.isEmpty(tagMap.get("isMember"))){
                            String isMember = tagMap.get("isMember");
                            String idCardNumber = tagMap.get("idCardNumber");
                            String userName = tagMap.get("userName");
                            // The three values are URL-encoded and appended to the query.
                            String url = "wellevio://openBindBank/ch168OpenPage?isMember="+Uri.encode(isMember)+"&idCardNumber="+Uri.encode(idCardNumber)+"&userName="+Uri.encode(userName);
                            // The link is handed to the router. This screen stays open, and its
                            // result is unchanged.
                            Router.start(DealsdkDiscoveryPennyAddSellerActivity.this,url);
                        }
                    }
                }, null, false);
            }
            // Returning here also blocks selection when submitKey has an unrecognised value.
            return;
        }


        if (fromType == fromOnLine) {
            // isAuth is always present in maps built by the two loaders, because both store
            // optString's value, so equals does not meet null here.
            if (tagMap.get("isAuth").equals("1")) {
                setResultIntent(tagMap);
            } else {
                String authMsg = tagMap.get("authMsg");
                // When the user is not authenticated and there is no message, the tap does
                // nothing.
                if (!TextUtils.isEmpty(authMsg)) {

                    try {
                        // The OK handler is empty, so the dialog only informs and the user stays
                        // on this screen to pick another row. Exceptions from showing it are
                        // swallowed.
                        LCustomAlertDialog.showDialog2(DealsdkDiscoveryPennyAddSellerActivity.this, "提示",
                                authMsg, 16, "确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                    }
                                });
                    } catch (Exception e) {
                    }
                }
            }
        } else if (fromType == fromOffline) {
            setResultIntent(tagMap);
        }
    }

    /**
     * Asks the server for the seller's phone through user/clickTel with type 2 and the
     * confirmError targetUid, then passes the first entry's phone to contactService. An empty
     * array or a missing phone throws inside onSuccess and is caught, so nothing is dialed.
     */
    private void telSeller(String targetId) {
        Map<String, String> map = new HashMap<>();
        map.put("c", "user");
        map.put("m", "clickTel");
        map.put("type", "2");
        map.put("targetid", targetId);
        NetWorkUtils.getInstance().uploadStringFile()
                .getBankList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultStringSCResponseSubscriber(this) {
                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONArray jsonArray = new JSONArray(s);
                            contactService(jsonArray.optJSONObject(0).getString("phone"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        super.onFailure(msg);
                        // A failure here shows a toast, whereas the list loaders use showError.
                        showToast(msg);
                        disProgressLoading();
                    }

                    @Override
                    public void dismissLoading() {
                        super.dismissLoading();
                        disProgressLoading();
                    }

                    @Override
                    public boolean onInterceptShowError(Throwable t) {
                        return true;
                    }
                });

    }

    /**
     * An empty number does nothing. If the permission helper succeeds, the number is called
     * directly; otherwise the dialer opens with the number filled in.
     */
    private void contactService(String tel) {
        if (!TextUtils.isEmpty(tel)) {
            PermissionCheckUtil.checkSystemCallPhone(this, new PermissionCheckUtil.PermissionCheckCallbackTwo() {
                @Override
                public void onSuccess() {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel));
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        //检查权限
                        if (ActivityCompat.checkSelfPermission(DealsdkDiscoveryPennyAddSellerActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            return;
                        }
                        startActivity(intent);
                    }
                }

                @Override
                public void error() {
                    // ACTION_DIAL only prefills the dialer, so it works without CALL_PHONE.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Writes the chosen user into the launching Intent and finishes with RESULT_OK. name comes
     * from title2 and phone from the JSON name field.
     */
    private void setResultIntent(Map<String, String> tagMap) {
        intent.putExtra("uid", tagMap.get("uid"));
        intent.putExtra("name", tagMap.get("title2"));
        intent.putExtra("imageUrl", tagMap.get("avatar"));
        intent.putExtra("phone", tagMap.get("phone"));
        intent.putExtra("isDoublePay", tagMap.get("isDoublePay"));
        intent.putExtra("city", tagMap.get("city"));
        intent.putExtra("type", tagMap.get("type"));
        intent.putExtra("type2", tagMap.get("type2"));
        // Gson writes the whole row map as a flat JSON object of strings, so callers can read
        // fields that have no dedicated extra, such as isAuth or isBail.
        intent.putExtra("userInfo", new Gson().toJson(tagMap));
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Only request code 1 (the search screen) is handled. Its data replaces the stored Intent, so
     * the caller receives the search screen's extras instead of this screen's. A cancelled search
     * leaves this screen open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                intent = data;
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }
    }

    /**
     * Left empty: loading starts from initView and from the refresh listener.
     */
    @Override
    public void initData() {

    }


    /**
     * Also empty; the list requests are built in getpennyAddSell2Data and getPennyAddBuyData.
     */
    @Override
    protected void requestApi() {

    }
}
