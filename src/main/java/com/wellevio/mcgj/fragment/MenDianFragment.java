/*
 * Builds a store home screen from the server's index/index response. onActivityCreated calls
 * getTime, and its success calls initView, which parses header data, contact phones, payment ids
 * and menu arrays into fields and the IndexMenDianModuleDictionaryUtils holder, then rebuilds the
 * grids inside ll_module. The isOpen flag, set by a successful load, gates most to* navigation
 * methods; until then they call getInfo, which leaves for the application status screen. Reloads
 * come from pull-to-refresh, the failure view, refreshView, a global broadcast registered between
 * onResume and onPause, and local broadcasts registered for the view's lifetime. Header tiles
 * start screens for result 100, and an OK result re-syncs the time and so reloads the page.
 */
package com.wellevio.mcgj.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellevio.android.sdk.network.NetworkSdk;
import com.wellevio.mcgj.CustomerAddActivity;
import com.wellevio.mcgj.CustomerManagerActivity;
import com.wellevio.mcgj.CustomerToBeDistributedActivity;
import com.wellevio.mcgj.HomePageSearchActivity;
import com.wellevio.mcgj.IndexMoreActivity;
import com.wellevio.mcgj.MainActivity;
import com.wellevio.mcgj.MenDianActionActivity;
import com.wellevio.mcgj.MenDianBaoBiaoActivity;
import com.wellevio.mcgj.MenDianCalculatorActivity;
import com.wellevio.mcgj.MenDianMoreFunctionActivity;
import com.wellevio.mcgj.MenDianMultiShareActivity;
import com.wellevio.mcgj.MenDianMyBaseActivity;
import com.wellevio.mcgj.MenDianSmallRoutineActivity;
import com.wellevio.mcgj.MenDianStaffActivity;
import com.wellevio.mcgj.MenDianSubmitCarPicListActivity;
import com.wellevio.mcgj.MenDianUserActivity;
import com.wellevio.mcgj.MenDianWebActivity;
import com.wellevio.mcgj.NewClueListActivity;
import com.wellevio.mcgj.R;
import com.wellevio.mcgj.TodayTaskListActivity;
import com.wellevio.mcgj.V40MyConfigPbidActivity;
import com.wellevio.mcgj.WebActivity;
import com.wellevio.mcgj.adapter.MenDianItemsGuanliAdapter;
import com.wellevio.mcgj.adapter.MenDianItemsOwnAdapter;
import com.wellevio.mcgj.adapter.MenDianItemsToolAdapter;
import com.wellevio.mcgj.apply.MenDianApplyStatusActivity;
import com.wellevio.mcgj.carmode.MenDianListActivity;
import com.wellevio.mcgj.carmode.MenDianPublishCarActivity;
import com.wellevio.mcgj.common.ObvaVo168Fragment;
import com.wellevio.mcgj.common.OnMultiClickListener;
import com.wellevio.mcgj.common.OnMultiItemClickListener;
import com.wellevio.mcgj.coupon.CouponListActivity;
import com.wellevio.mcgj.market.MenDianMarketTempleteActivity;
import com.wellevio.mcgj.order.OrderListActivity;
import com.wellevio.mcgj.lanvitor.order.OrderTool;
import com.wellevio.mcgj.stock.MenDianStockActivity;
import com.wellevio.mcgj.update.UpdatedInfoActivity;
import com.wellevio.mcgj.utils.IndexMenDianModuleDictionaryUtils;
import com.wellevio.mcgj.utils.Logger;
import com.wellevio.mcgj.utils.NetUtils;
import com.wellevio.mcgj.utils.SysUtils;
import com.wellevio.mcgj.utils.TimeUtils;
import com.wellevio.mcgj.utils.ViewUtils;
import com.wellevio.mcgj.utils.WalletUtil;
import com.wellevio.mcgj.view.CommonPopWindow;
import com.wellevio.mcgj.view.MyGridView;
import com.lanvitor.android.h5.TowerActivity;
import com.lanvitor.android.h5.utils.HostUtils;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;
import com.lanvitor.android.sdk.naughty.RNManager;
import com.lanvitor.android.sdk.sdkbase.Sdk;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MenDianFragment extends ObvaVo168Fragment {
    private static final String TAG = "MenDianFragment";
	private static final String BUSINESS_CODE = "168";
    /**
     * Static, so it is shared by every instance in the process; initWallet uses it to run
     * WalletUtil.init at most once per process.
     */
    private static boolean sHasInitWallet;
    /**
     * Storefront URL from the response's web_address; toUser and the request-code-2 result path
     * pass it to MenDianUserActivity.
     */
    private String web_address = "";
    private String webdata="";
    /**
     * Store id from info.sid. It stays 0 until the first successful load and is sent as an extra
     * to several screens.
     */
    private int sid = 0;
    /**
     * calc_index and calc_setting are refreshed on every load and read by toCalculator as the page
     * URL and its settings extra.
     */
    private String calc_index="";
    private String calc_setting="";
    /**
     * Empty until loaded, so the equals("1") checks in toUser and toFuWu are false rather than
     * throwing; initView also copies it into headerMap.
     */
    private String is_showQrCode = "";
    private String popcar_url="";
    private LinearLayout ll_module;
    /**
     * Each of the three lists is replaced with a new list on every successful load, never appended
     * across loads.
     */
    private List<Map<String, String>> administrationList;
    private List<Map<String, String>> toolList;
    private List<Map<String, String>> headList;
    private MenDianItemsGuanliAdapter guanliAdapter;
    private MenDianItemsToolAdapter toolAdapter;
    private MenDianItemsOwnAdapter ownAdapter;
    private String dscxlsbm_url = "";
    private String xfdbm_url = "";
    /**
     * Becomes true only when a response has error 0. Nothing in this class sets it back to false.
     */
    private Boolean isOpen=false;
    private View progressBar;


    /**
     * Created once on the first resume and registered again on every resume, because onPause
     * unregisters it.
     */
    private MenDianReceiver receiverMenDian;

    /**
     * telList and tel_arr are parallel. tel_arr[j] is the display label for telList entry j, so a
     * picker index selects the matching number. tel_selected holds the number that telDo shows and
     * dials.
     */
    private List<Map<String, String>> telList;
    private String[] tel_arr;
    private String tel_selected;
    /**
     * Status of the first "sevice" entry. It is reset to "0" when that field is absent, and toUser
     * requires it to be "1".
     */
    private String xcxStatus="0";
    private String code = "";
    /**
     * Replaced with a fresh map on each load; initHeader reads its tname and title entries.
     */
    private Map<String, String> headerMap = new HashMap<>();
    private TextView rightText;
    private CommonPopWindow mCommonPopWindow;
    private SwipeRefreshLayout swipeLayout;
    private NestedScrollView mNestedScrollView;
    private View searchAndShortcut;
    private View viewRoot;
    private View mNetFailView;
    private BroadcastReceiver mDataChangeReceiver;
    private LocalBroadcastManager mLocalBroadcastManager;
    /**
     * roleType from the last load, passed to the search screen. It is 0 until loaded, and the
     * value 1 selects the lead-style search hint.
     */
    private int searchType;
    /**
     * These flags record whether the middle menu contained kcgl or tgc codes. They are only ever
     * set to true, so they stay true for the fragment's life once seen.
     */
    private boolean mIsHaveKcgl=false;
    private boolean mIsHaveTgc=false;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewRoot = inflater.inflate(R.layout.mendian, container, false);
        // Runs before initViews and may start UpdatedInfoActivity for request code 3; its OK
        // result later triggers showNewcomerGuide.
        showUpdateInfo();
        initViews(viewRoot);
        // This receiver is registered here and unregistered in onDestroyView. Any of the five
        // data-change actions reloads the index through initView(true) while the view exists.
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(activity);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.wellevio.mcgj.CLUE_DATA_CHANGED");
        filter.addAction("com.wellevio.mcgj.TODAY_TASK_DATA_CHANGED");
        filter.addAction("com.wellevio.mcgj.CUSTOMER_DISTRIBUTED_DATA_CHANGED");
        filter.addAction("com.wellevio.mcgj.USER_NAME_CHANGED");
        filter.addAction("com.wellevio.mcgj.CUSTOMIZE_INDEX");
        mDataChangeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                initView(true);
                Logger.i("门店管理页面数据刷新");
            }
        };
        mLocalBroadcastManager.registerReceiver(mDataChangeReceiver, filter);
        onFullScreenAndStatusBar();
        return viewRoot;
    }

    @Override
    public void onFullScreenAndStatusBar() {
        super.onFullScreenAndStatusBar();
        // The single | is a non-short-circuit OR, so fullScreenAndTransparentStatusBar is always
        // called, even when isFullScreen is already true.
        if(SysUtils.isFullScreen|SysUtils.fullScreenAndTransparentStatusBar(activity)) {
            View topView = viewRoot.findViewById(R.id.layout_search_and_shortcut);
            // Top padding is the status bar height plus 5 dp, so the search bar sits below a
            // transparent status bar. For example, with a 72 px status bar and Dp2Px(activity,5)
            // returning 15, the top padding is 87 px.
            topView.setPadding(SysUtils.Dp2Px(activity,15),SysUtils.getStateBarHeight(activity) + SysUtils.Dp2Px(activity,5), SysUtils.Dp2Px(activity,15), SysUtils.Dp2Px(activity,10));
            SysUtils.transparentStatusBar(activity);
        }
    }

    /**
     * 版本更新
     */
    private void showUpdateInfo() {
        // The check runs only when the installed version code is below 21.
        int localVersionCode = SysUtils.getVersionCode(activity);
        if(localVersionCode < 21){
            SharedPreferences pre = activity.getSharedPreferences("updated_info", 0);
            String defaultUid = pre.getString("num", "");
            try {
                // Compares the stored "num" string with the current version code. With nothing
                // stored ("" vs "20") the info screen opens once and "20" is saved, so the next
                // launch of the same version skips it.
                if (!TextUtils.equals(defaultUid, localVersionCode + "")) {
                    // startActivityForResult needs the fragment to be attached, so the screen is
                    // skipped and nothing is stored when isAdded is false.
                    if(isAdded()) {
                        Intent intent = new Intent(activity, UpdatedInfoActivity.class);
                        startActivityForResult(intent, 3);
                        activity.overridePendingTransition(0, 0);
                        SharedPreferences.Editor editor = pre.edit();
                        editor.putString("num", localVersionCode + "");
                        editor.commit();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView. Without it the local receiver would keep
        // calling initView after the view is gone.
        mLocalBroadcastManager.unregisterReceiver(mDataChangeReceiver);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getTime starts the load chain: its success stores the clock offset and then calls
        // initView. initActionWindow builds the popup once the activity exists.
        getTime();
        initActionWindow();
    }

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter();
        // This receiver is registered on the activity as a normal broadcast receiver, not through
        // LocalBroadcastManager, and it is active only while resumed.
        filter.addAction("mendian message");
        if(receiverMenDian==null) {
            receiverMenDian = new MenDianReceiver();
        }
        activity.registerReceiver(receiverMenDian, filter);

        // Only for version codes below 21, each existing grid adapter is told to redraw on resume.
        if(SysUtils.getVersionCode(activity) < 21) {
            if (guanliAdapter != null ) {
                guanliAdapter.notifyDataSetChanged();
            }
            if (toolAdapter != null ) {
                toolAdapter.notifyDataSetChanged();
            }
            if (ownAdapter != null) {
                ownAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; the empty catch keeps onPause from failing in that case.
        try {
            activity.unregisterReceiver(receiverMenDian);
        } catch (Exception e) {
        }
    }

    /**
     * Called on each successful load, so the click listeners are replaced every time rather than
     * stacked.
     */
    private void initHeader(final View viewParent) {
        View wechatShopView = viewParent.findViewById(R.id.tv_wechat_shop);
        wechatShopView.setVisibility(View.VISIBLE);
        wechatShopView.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                toUser();
            }
        });
        viewParent.findViewById(R.id.iv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is rebuilt on every tap so that the add-customer item's visibility
                // reflects the current global roles. It is then dropped 10 dp below the add icon.
                initActionWindow();
                mCommonPopWindow.showAsDropDown(viewParent.findViewById(R.id.iv_add),0,ViewUtils.dip2px(activity,10));
                MobStat.onEvent("MCGJ_MAIN_SHORTCUT");
            }
        });
        viewParent.findViewById(R.id.id_ll_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes searchType from the last load; it is 0 if the user taps before any
                // response arrives.
                startActivity(new Intent(activity, HomePageSearchActivity.class).putExtra("type",searchType));
                MobStat.onEvent("MCGJ_MAIN_SEARCH");
            }
        });
		/*
		 * 门店区域
		 */
        TextView textView1 = (TextView) viewParent.findViewById(R.id.itemTname);
        textView1.setText(headerMap.get("tname"));
        TextView itemName = (TextView) viewParent.findViewById(R.id.itemName);
        itemName.setText(headerMap.get("title"));
    }
    //弹出窗口
    private void initActionWindow() {
        // Each call creates a new popup and replaces the reference, so the listeners below always
        // close this instance.
        mCommonPopWindow = new CommonPopWindow(activity, R.layout.popupwindow_mendian_add, false);
        mCommonPopWindow.getContentView().findViewById(R.id.fl_publish_car).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobStat.onEvent("MCGJ_ONSALE_CAR_PUBLISH");
                Intent intent = new Intent(activity,MenDianPublishCarActivity.class);
                intent.putExtra("action", "add");
                // sid is a field read when the click happens, not when the popup is built, so a
                // load that finishes later is still reflected.
                intent.putExtra("sid",sid);
                intent.putExtra("role", global.getRoles());
                startActivity(intent);
                mCommonPopWindow.dismiss();
            }
        });
        mCommonPopWindow.getContentView().findViewById(R.id.fl_add_customer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobStat.onEvent("MCGJ_CRM_ADD");
                startActivity(new Intent(activity,CustomerAddActivity.class));
                mCommonPopWindow.dismiss();
            }
        });
        String role = global.getRoles();
        // A substring test on the role string: any role text containing 1, 2 or 6 shows the
        // add-customer item. For example, "16" and "2" show it and "345" hides it.
        if(role.contains("1") || role.contains("2") || role.contains("6")) {
            mCommonPopWindow.getContentView().findViewById(R.id.fl_add_customer).setVisibility(View.VISIBLE);
        } else {
            mCommonPopWindow.getContentView().findViewById(R.id.fl_add_customer).setVisibility(View.GONE);
        }
    }
	private void initViews(View parent){
		progressBar = parent.findViewById(R.id.progressBar);
		// The spinner stays visible until the first request succeeds or fails.
		progressBar.setVisibility(View.VISIBLE);
		swipeLayout = (SwipeRefreshLayout) parent.findViewById(R.id.swipeLayout);
		ll_module = (LinearLayout) parent.findViewById(R.id.ll_module);
        mNestedScrollView = (NestedScrollView) parent.findViewById(R.id.nested_sv);
        searchAndShortcut = parent.findViewById(R.id.layout_search_and_shortcut);
		// The refresh indicator travels between 60 dp and 120 dp from the top, with scaling
		// enabled.
		swipeLayout.setProgressViewOffset(true, ViewUtils.dip2px(activity, 60), ViewUtils.dip2px(activity, 120));
		swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				initView(true);
			}
        });
        // The failure view is shown by either request's onFailure. A tap here reloads the index
        // directly rather than calling getTime.
        mNetFailView = parent.findViewById(R.id.id_empty_view);
        mNetFailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressBar.setVisibility(View.VISIBLE);
                initView(true);
            }
        });
        mNestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            }
        });
	}
	/**
	 * Every call in this class passes true, so an error code other than 0 or 1 always redirects
	 * through getInfo.
	 */
	private void initView(Boolean isGetInfo){
		String url = "index/index";
		Map<String, String> paramsMap = NetUtils.createMapContainCookieU();
		NetUtils.get(url, paramsMap,  new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				// The indicators are cleared before parsing, so a JSONException still leaves the
				// spinner and refresh state reset.
				progressBar.setVisibility(View.GONE);
				swipeLayout.setRefreshing(false);
				mNetFailView.setVisibility(View.GONE);

				try {
					JSONObject jsonData=new JSONObject(t);
					// Error 1 stores the server message as the logout reason and logs out. Error 0
					// loads the page, and any other code falls to the else branch.
					if(jsonData.getInt("error")==1){
						global.setOutReason(jsonData.getString("msg"));
						logout();
					}else if(jsonData.getInt("error")==0){
                        // isOpen is set before the required objects are read. If a later get* call
                        // throws, it stays true while the rest of this block is skipped.
                        isOpen = true;
						// data, info, webshare and phone are read with get*, so a missing one
						// throws JSONException; the catch below logs it and skips everything
						// after.
						JSONObject InfoJson=jsonData.getJSONObject("data");
						JSONObject userJson=InfoJson.getJSONObject("info");
						JSONObject webshareJson=InfoJson.getJSONObject("webshare");
                        JSONArray arr_tel = InfoJson.getJSONArray("phone");
                        telList = new ArrayList<>();
                        tel_arr = new String[arr_tel.length()];
                        // Each phone entry maps "t" to the name and "v" to the number. For
                        // example, {t:"Sales", v:"123"} produces the label "Sales 123" at the same
                        // index in tel_arr.
                        for(int j=0; j < arr_tel.length(); ++j)
                        {
                            Map<String, String> map_tel = new HashMap<>();
                            map_tel.put("name", arr_tel.getJSONObject(j).optString("t"));
                            map_tel.put("phone", arr_tel.getJSONObject(j).optString("v"));

                            telList.add(map_tel);
                            tel_arr[j] = telList.get(j).get("name") + " " + telList.get(j).get("phone");
                        }
						is_showQrCode = InfoJson.optString("is_xxx");
						IndexMenDianModuleDictionaryUtils.setIs_showQrCode(is_showQrCode);
						//初始化支付
						String wxpayPartnerId = InfoJson.optString("wxpay_partnerid");
						// The wallet is initialized only when the partner id is non-empty, and
						// initWallet still limits this to once per process.
						if (wxpayPartnerId.length() > 0) {
							initWallet(InfoJson.optString("wxpay_appid"),InfoJson.optString("wxpay_partnerid") );
						}

						//支付信息写在sp
						try {
							SharedPreferences wxPayPre=activity.getSharedPreferences("wxPay", 0);
							SharedPreferences.Editor wxPayEditor = wxPayPre.edit();
							wxPayEditor.putString("wxpay_appid",InfoJson.optString("wxpay_appid"));
							wxPayEditor.putString("wxpay_partnerid",InfoJson.optString("wxpay_partnerid"));
							wxPayEditor.commit();
						} catch (Exception e) {
						}

						// Each assignment inside a call both updates the field, for the to*
						// methods, and publishes the same value to the shared utils.
						IndexMenDianModuleDictionaryUtils.setDscxlsbm_url(dscxlsbm_url = InfoJson.optString("dscxlsbm"));
						IndexMenDianModuleDictionaryUtils.setPopcar_url(popcar_url = InfoJson.optString("popcar"));
						//二维码地址
						String qr_url = InfoJson.optString("qr_url");
						IndexMenDianModuleDictionaryUtils.setQr_url(qr_url);
						IndexMenDianModuleDictionaryUtils.setXfdbm_url(xfdbm_url=InfoJson.optString("xfdbm"));
						IndexMenDianModuleDictionaryUtils.setCalc_index(calc_index = InfoJson.optString("calc_index"));
						IndexMenDianModuleDictionaryUtils.setCalc_setting(calc_setting = InfoJson.optString("calc_setting"));
						//金融部分
                        IndexMenDianModuleDictionaryUtils.setZb_url(InfoJson.optString("zb_index"));
                        IndexMenDianModuleDictionaryUtils.setYilu_url(InfoJson.optString("yilu_index"));
						
						// 红点显示
                        int isShowMessageDot = InfoJson.optInt("message_view");
                        ((MainActivity) activity).checkRedDot(isShowMessageDot, 0);
						// new_menus is required. The administration map is only used for the
						// optional "more" tile below.
						JSONObject new_menusOj = InfoJson.getJSONObject("new_menus");
						Map<String, String> administration;
						administration = new HashMap<>();

						//sid 入库
						IndexMenDianModuleDictionaryUtils.setSid(sid = userJson.optInt("sid"));
                        try {
                            SharedPreferences pre = activity.getSharedPreferences("user", 0);
                            SharedPreferences.Editor editor = pre.edit();
                            // If "roles" is absent, optJSONArray returns null and toString throws;
                            // the empty catch then skips writing the role.
                            editor.putString("role", InfoJson.optJSONArray("roles").toString());
                            editor.commit();
                        } catch (Exception e) {
                        }

						// roleType 1 shows the name, phone and model hint; any other value shows
						// the brand, series and VIN hint.
						searchType = InfoJson.optInt("roleType");// 搜索类型 1:线索 2:车源
                        ((TextView) viewRoot.findViewById(R.id.id_search)).setText(searchType == 1 ? "姓名、手机号、意向车型..." :"品牌、车系、vin码...");

						web_address = InfoJson.optString("web_address");// 微店
						webdata= InfoJson.optString("webdata");
                        administrationList = new ArrayList<>();
                        toolList = new ArrayList<>();
                        headList = new ArrayList<>();
                        // Rebuilt from info and webshare on every load before initHeader reads it.
                        headerMap = new HashMap<>();
                        headerMap.put("tag","header");
                        headerMap.put("uid",userJson.optString("uid"));
                        headerMap.put("pic",userJson.optString("logo"));
                        headerMap.put("title", userJson.optString("title"));
                        headerMap.put("tname", userJson.optString("tname"));
                        headerMap.put("sid", userJson.optString("sid"));
                        headerMap.put("share_img", webshareJson.optString("share_img"));
                        headerMap.put("share_title", webshareJson.optString("share_title"));
                        headerMap.put("share_introduction", webshareJson.optString("share_introduction"));
                        headerMap.put("share_url", webshareJson.optString("share_url"));
                        headerMap.put("is_showQrCode", is_showQrCode);

                        initHeader(viewRoot);

						// The display name is the title up to the first " | ". "Shop A | East"
						// becomes "Shop A", and a title without the separator is kept whole.
						global.setName((userJson.optString("title")).split(" \\| ")[0]);

                        // The head array is required, and each entry needs code, name and msg,
                        // while num is optional. These entries drive initClueTaskClientLayout.
                        JSONArray headArr = new_menusOj.getJSONArray("head");
                        for(int i=0; i < headArr.length(); ++i)
                        {
                            JSONObject jsonOS = headArr.getJSONObject(i);
                            Map<String, String> map1 = new HashMap<>();
                            map1.put("tag", jsonOS.getString("code"));
                            map1.put("name",  jsonOS.getString("name"));
                            map1.put("num", jsonOS.optString("num"));
                            map1.put("msg", jsonOS.getString("msg"));
                            headList.add(map1);
                        }
                        initClueTaskClientLayout();

						// A non-empty "own" array wins. Only the single common-functions grid is
						// built, middle and footer are not read, administrationList and toolList
						// stay empty, and the kcgl and tgc flags are left as they were.
						JSONArray ownJSArr = new_menusOj.optJSONArray("own");
						List<Map<String,String>> ownList = new ArrayList<>();
						if(ownJSArr != null && ownJSArr.length() != 0){
							Map<String,String> itemMap ;
							JSONObject itemJSOB;
							for(int i = 0;i < ownJSArr.length();i++){
								itemMap = new HashMap<>();
								itemJSOB = ownJSArr.getJSONObject(i);
								itemMap.put("code",itemJSOB.optString("code"));//code
								itemMap.put("name",itemJSOB.optString("name"));//name
								itemMap.put("msg",itemJSOB.optString("msg"));//msg
								ownList.add(itemMap);
							}

							//移除以前的布局视图
							ll_module.removeAllViews();
							//add自定义布局视图
							View ownView = LayoutInflater.from(activity).inflate(R.layout.mendian_items_tool_grid, null);
							TextView itemTitle = (TextView) ownView.findViewById(R.id.itemTitle);
							itemTitle.setText("常用功能");
							MyGridView myGridView1 = (MyGridView) ownView.findViewById(R.id.itemGrid);
							ownAdapter = new MenDianItemsOwnAdapter(activity, ownList);
							myGridView1.setAdapter(ownAdapter);
							myGridView1.setOnItemClickListener(new OnMultiItemClickListener() {
								@Override
								public void onMultiClick(AdapterView<?> l, View v, int position, long id) {
									// The tapped cell's tag is the item map. Unlike
									// IndexItemClickListener, this path sends the code to
									// enterModule without checking msg first.
									Map<String, String> map = (Map<String, String>) v.getTag();
									IndexMenDianModuleDictionaryUtils.enterModule(activity,map.get("code"));
								}
							});
							ll_module.addView(ownView);
						}else{


							//middle
							JSONArray middleArr = new_menusOj.getJSONArray("middle");
                            for(int i=0; i < middleArr.length(); ++i)
                            {
                                JSONObject jsonOS = middleArr.getJSONObject(i);
                                Map<String, String> map1 = new HashMap<>();
                                String code = jsonOS.getString("code");
                                if ("kcgl".equals(code)) {
                                    mIsHaveKcgl = true;
                                }
                                code = jsonOS.getString("code");
                                if ("tgc".equals(code)) {
                                    mIsHaveTgc = true;
                                }
                                map1.put("tag", code);
                                map1.put("content", jsonOS.getString("name"));
                                map1.put("msg", jsonOS.getString("msg"));
                                administrationList.add(map1);

                            }
							// A "more" tile with tag "more" is appended only when menus_other
							// exactly equals its label text.
							if (InfoJson.optString("menus_other").equals("更多")) {
								administration = new HashMap<>();
								administration.put("tag","more");
								administration.put("content", "更多");
								administrationList.add(administration);
							}
							//footer
							JSONArray footerArr = new_menusOj.getJSONArray("footer");
                            for(int i=0; i < footerArr.length(); ++i) {
                                JSONObject jsonOS = footerArr.getJSONObject(i);
                                Map<String, String> map1 = new HashMap<>();
                                map1.put("tag", jsonOS.getString("code"));
                                map1.put("title", jsonOS.getString("name"));
                                map1.put("msg", jsonOS.getString("msg"));
                                if (jsonOS.getString("code").equals("ewmtg")) {
                                    map1.put("qr_url", qr_url);
                                }
                                toolList.add(map1);
                            }

							//移除以前的布局视图
							ll_module.removeAllViews();
							//add自定义布局视图
							View guanliView = LayoutInflater.from(activity).inflate(R.layout.mendian_items_guanli_grid, null);
							MyGridView myGridView = (MyGridView) guanliView.findViewById(R.id.itemGrid);
							guanliAdapter = new MenDianItemsGuanliAdapter(activity, administrationList);
							myGridView.setAdapter(guanliAdapter);
							// The type tells IndexItemClickListener which label key to read:
							// content for the management grid, title for the tool grid.
							myGridView.setOnItemClickListener(new IndexItemClickListener(1));
							ll_module.addView(guanliView);
							//add自定义布局视图
							View toolView = LayoutInflater.from(activity).inflate(R.layout.mendian_items_tool_grid, null);
							MyGridView myGridView1 = (MyGridView) toolView.findViewById(R.id.itemGrid);
							toolAdapter = new MenDianItemsToolAdapter(activity, toolList);
							myGridView1.setAdapter(toolAdapter);
							myGridView1.setOnItemClickListener(new IndexItemClickListener(2));
							ll_module.addView(toolView);
                        }
						ll_module.setVisibility(View.VISIBLE);
						
						// optString on a present array returns its JSON text, which is non-empty.
						// An empty array ("[]") passes this test but fails the length check,
						// leaving xcxStatus at its previous value.
						if(InfoJson.optString("sevice").length()>0){
							JSONArray seviceArr = InfoJson.getJSONArray("sevice");
							if(seviceArr.length() > 0){
								JSONObject seviceOj = seviceArr.getJSONObject(0);
								xcxStatus = seviceOj.optString("status");
							}
							
						}else{
							xcxStatus = "0";
						}
					}else{
						// Any error code other than 0 or 1 leaves for the application status
						// screen when isGetInfo is true.
						if(isGetInfo) {
		    				getInfo();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				// A network failure hides the spinners, shows the tap-to-retry view and shows a
				// toast.
				progressBar.setVisibility(View.GONE);
				swipeLayout.setRefreshing(false);
                mNetFailView.setVisibility(View.VISIBLE);
				showToast("网络连接失败");
			}
		});
			
	}

	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only OK results are handled, so a cancelled child screen causes no reload.
		if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                initView(true);
            } else if (requestCode == 2) {
                // Request 2 comes from the action screen opened by toUser. The result Intent must
                // carry a "type" extra: "shareXcx" opens the mini-program screen, and any other
                // value opens the storefront at web_address.
                if (data.getExtras().getString("type").equals("shareXcx")) {
                    MobStat.onEvent("CH168_APP_TOOL_ASSISTANT");
                	Intent intent = new Intent(activity,
                			MenDianSmallRoutineActivity.class);
                	startActivity(intent);
                } else {
                    MobStat.onEvent("CH168_APP_SAAS_ONLINESHOP");
					Intent intent = new Intent(activity, MenDianUserActivity.class);
					intent.putExtra("title", "微车店");
					intent.putExtra("url", web_address);
					startActivity(intent);
                }
            } else if (requestCode == 100) {
                // Request 100 comes from the header tile screens. getTime re-syncs the clock and
                // then reloads the index on success.
                getTime();
            } else if(requestCode == 3){
                showNewcomerGuide();
            }
        }
	}

	private void getInfo(){
		// Finishes the host activity after starting the status screen, so the user leaves this
		// home screen entirely.
		Intent intent = new Intent(activity, MenDianApplyStatusActivity.class);
		startActivity(intent);
		activity.finish();
	}


    /**
     * 新人引导提示
     */
    private void showNewcomerGuide() {
        try {
            // Each branch shows its guide once, tracked by a boolean in its own preferences file.
            // The outer catch swallows every exception, so an unmeasured or missing grid child
            // simply skips the guide.
            if("v1.6".equals("v2.1")) {
                SharedPreferences sp = activity.getSharedPreferences("newcomer_guide_mendian_coupon", 0);
                boolean isFirst = sp.getBoolean("isFirst", true);
                if (isFirst) {
                    int[] location = new int[2];
                    MyGridView toolGV = (MyGridView) this.ll_module.getChildAt(1).findViewById(R.id.itemGrid);
                    toolGV.getLocationInWindow(location);
                    int contentHeight = activity.getWindow().findViewById(android.R.id.content).getHeight();
                    int itemHeight = toolGV.getChildAt(0).getHeight();
                    int itemWidth = toolGV.getChildAt(0).getWidth();
                    int statusHeight = getResources().getDimensionPixelSize(getResources().getIdentifier("status_bar_height", "dimen", "android"));
                    NewcomerGuideFragement fragement = NewcomerGuideFragement.newInstance(R.drawable.newcomer_guide_coupon);
                    ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(ViewUtils.dip2px(activity, 221), ViewUtils.dip2px(activity, 229));
                    lp.bottomToBottom = R.id.root_view;
                    // Aligns the guide's bottom with the item's bottom edge. With content 2000,
                    // item top 1500, item height 200 and status bar 60, the margin is
                    // 2000-1500-200+60=360; negative results clamp to 0.
                    lp.bottomMargin = contentHeight - location[1] - itemHeight + statusHeight;
                    lp.bottomMargin = lp.bottomMargin < 0 ? 0 : lp.bottomMargin;
                    lp.leftToLeft = R.id.root_view;
                    lp.leftMargin = itemWidth - ViewUtils.dip2px(activity, 25);
                    fragement.setDrawableSrcLayoutParams(lp);
                    fragement.show(getFragmentManager(), "guide_dialog");
                    sp.edit().putBoolean("isFirst", false).commit();
                }
            } else if("v2.0".equals("v2.1")){
                SharedPreferences sp = activity.getSharedPreferences("newcomer_guide", 0);
                boolean isFirst = sp.getBoolean("home_page", true);
                if(isFirst){
                    int [] location = new int[2];
                    int contentHeight = activity.getWindow().findViewById(android.R.id.content).getHeight();
                    int contentWidth = activity.getWindow().findViewById(android.R.id.content).getWidth();
                    int statusHeight = getResources().getDimensionPixelSize(getResources().getIdentifier("status_bar_height", "dimen", "android"));
                    NewcomerGuideFragement searchFragment = NewcomerGuideFragement.newInstance(R.drawable.newcomer_guide_home_page_search);
                    viewRoot.findViewById(R.id.id_ll_search).getLocationInWindow(location);
                    // The guide is 63/61 of the search bar's width, so a 610 px bar gives a 630 px
                    // guide, aligned to the bar's window position minus the status bar.
                    ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams((int)(viewRoot.findViewById(R.id.id_ll_search).getWidth()/61.0f*63),ConstraintLayout.LayoutParams.WRAP_CONTENT);
                    lp.leftMargin = location[0];
                    lp.leftToLeft = R.id.root_view;
                    lp.topToTop = R.id.root_view;
                    lp.topMargin = location[1]-statusHeight;
                    searchFragment.setDrawableSrcLayoutParams(lp);
                    searchFragment.show(getFragmentManager(),"guide_dialog");


                    NewcomerGuideFragement addFragment = NewcomerGuideFragement.newInstance(R.drawable.newcomer_guide_home_page_add);
                    viewRoot.findViewById(R.id.iv_add).getLocationInWindow(location);
                    ConstraintLayout.LayoutParams lp2 = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
                    lp2.topToTop = R.id.root_view;
                    lp2.topMargin = location[1]-statusHeight;
                    lp2.rightToRight = R.id.root_view;
                    // The right margin is the gap between the add icon's right edge and the
                    // content's right edge. With width 1080, icon left 960 and icon width 80, the
                    // margin is 40.
                    lp2.rightMargin = contentWidth - location[0]-viewRoot.findViewById(R.id.iv_add).getWidth();
                    addFragment.setDrawableSrcLayoutParams(lp2);

                    MyGridView toolGV = (MyGridView) this.ll_module.getChildAt(0).findViewById(R.id.itemGrid);
                    // The remainder of the grid item count by 4 picks the arrow side. 5 or 6 items
                    // give remainder 1 or 2, so the guide points left; 7 or 8 give 3 or 0, so it
                    // points right.
                    int area = toolGV.getAdapter().getCount()%4;
                    String position = (area==1 || area == 2)?"left":"right";

                    int itemHeight = toolGV .getChildAt(0).getHeight();
                    int itemWidth = toolGV .getChildAt(0).getWidth();
                    toolGV.getChildAt(toolGV.getChildCount()-1).getLocationInWindow(location);
                    NewcomerGuideFragement moreFragment = NewcomerGuideFragement.newInstance(position.equals("left")?R.drawable.newcomer_guide_home_page_more_left:R.drawable.newcomer_guide_home_page_more_right);
                    ConstraintLayout.LayoutParams lp3 = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
                    lp3.bottomToBottom = R.id.root_view;
                    // Puts the guide's bottom near the last cell's vertical centre plus half of 75
                    // dp. location now holds the last cell's position, read just above.
                    lp3.bottomMargin = (contentHeight+statusHeight - location[1]-(ViewUtils.dip2px(activity,75)+itemHeight)/2);
                    lp3.leftToLeft = R.id.root_view;
                    lp3.leftMargin = (location[0]-ViewUtils.dip2px(activity,position.equals("left")?0:183)+(itemWidth-ViewUtils.dip2px(activity,62))/2);
                    moreFragment.setDrawableSrcLayoutParams(lp3);

                    // The three guides chain: tapping the search guide dismisses it and shows the
                    // add guide, and tapping that shows the "more" guide.
                    searchFragment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            searchFragment.dismiss();
                            addFragment.show(getFragmentManager(),"guide_dialog");
                        }
                    });
                    addFragment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            addFragment.dismiss();
                            moreFragment.show(getFragmentManager(),"guide_dialog");
                        }
                    });
                    // Saved right after the first guide is shown, so the sequence does not repeat
                    // even if the user never taps through it.
                    sp.edit().putBoolean("home_page",false).commit();
                }
            }
        }catch (Exception e){

        }
    }

    //库存管理
    public void toStock(){
		// Not gated on isOpen, unlike most navigation methods here.
		MobStat.onEvent("MCGJ_MAIN_ERP");
		Intent intent = new Intent(activity,MenDianStockActivity.class);
		startActivity(intent);
	}

	public void toIndexMore(){
		Intent intent = new Intent(activity,IndexMoreActivity.class);
		startActivity(intent);
	}
	
	//车型资料
	public void toCarZiLiao(){
		// Like the other gated to* methods, this navigates only after a successful index load;
		// otherwise getInfo leaves for the application status screen.
		if(isOpen){
			MobStat.onEvent("MCGJ_MAIN_CARINFO");
			Intent intent = new Intent(activity,V40MyConfigPbidActivity.class);
			// Opens the configuration screen in non-compare mode with mid1 set to "0".
			intent.putExtra("isCompare", false);
			intent.putExtra("mid1", "0");
			startActivity(intent);
		}else{
			getInfo();
		}

	}
	//基础设置
	public void toBase(){
		if(isOpen){
			MobStat.onEvent("MCGJ_MAIN_SHOPINFO");
			Intent intent = new Intent(activity,MenDianMyBaseActivity.class);
			startActivity(intent);
		}else{
			getInfo();
		}

	}

    public void toMsgShow(String msg)
    {
        // Shows a server-provided msg in a dialog. Tiles that carry a non-empty msg show it
        // instead of opening their module.
        showDialog("提示", msg);
    }

	public void toList(){
		if(isOpen){
			MobStat.onEvent("MCGJ_MAIN_SALE");
			Intent intent = new Intent(activity,MenDianListActivity.class);
			intent.putExtra("sid", sid);
			startActivity(intent);
		}else{
			getInfo();
		}

	}
	
	//数据分析
	public void toShuJuTongJi(){
		if(isOpen){
			MobStat.onEvent("MCGJ_MAIN_FORM");
			Intent intent = new Intent(activity,MenDianBaoBiaoActivity.class);
			startActivity(intent);
		}else{
			getInfo();
		}

	}
	//微店
	public void toUser(){
		if(isOpen){
			// Only when both the QR flag and the first service status are "1" does the action
			// screen open for result 2. In every other case the storefront opens directly with
			// web_address.
			if(is_showQrCode.equals("1") &&  xcxStatus.equals("1")){
				Intent intent = new Intent(activity,MenDianActionActivity.class);
				startActivityForResult(intent,2);
			}else{
				MobStat.onEvent("CH168_APP_SAAS_ONLINESHOP");
				Intent intent = new Intent(activity, MenDianUserActivity.class);
				intent.putExtra("title", "微车店");
				intent.putExtra("url", web_address);
				startActivity(intent);
			}
		}else{
			getInfo();
		}
	}

    //营销模版
    public void toMarketTemplete(){
        if(isOpen){
            MobStat.onEvent("MCGJ_MAIN_PROMOTION");
            Intent intent = new Intent(activity,MenDianMarketTempleteActivity.class);
            intent.putExtra("sid",sid);
            startActivity(intent);
        }else{
            getInfo();
        }

    }
	//员工管理
	public void toYuanGong(){
		if(isOpen){
			MobStat.onEvent("MCGJ_MAIN_EM");
			Intent intent = new Intent(activity,MenDianStaffActivity.class);
			intent.putExtra("is_showQrCode",is_showQrCode);
			startActivity(intent);
		}else{
			getInfo();

		}
	}
	//联系客服
	public void toLianXiKeFu(){
		if(isOpen){
			// Index 0 is the message option and index 1 is the phone option; the click handler
			// below acts only when which is 1.
			final String[] ways = "发消息/图片,拨打客服电话".split(",");
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle("请选择");
			builder.setItems(ways, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if(which == 1){

						// tel_arr is null until a response with a phone array has been parsed, and
						// then the tap does nothing.
						if(tel_arr != null)
						{
						    // A single number skips the picker and goes straight to the call
						    // dialog. An empty phone array takes the picker path and shows a list
						    // with no items.
						    if(tel_arr.length == 1)
                            {
                                tel_selected = telList.get(0).get("phone");
                                telDo();
                            } else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                builder.setTitle("选择号码");
                                builder.setItems(tel_arr, new DialogInterface.OnClickListener()
                                {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which)
                                    {
                                        // which indexes tel_arr, and telList shares its indices
                                        // because both were filled in the same loop.
                                        tel_selected = telList.get(which).get("phone");
                                        telDo();
                                    }
                        });

                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {

                            }
                        });

                        AlertDialog alert = builder.create();
                        alert.show();
                            }
						}
					}
				}
			});
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {

				}
			});

			AlertDialog alert = builder.create();
			alert.show();
		}else{
			getInfo();
		}
	}
	private void telDo()
	{
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("拨打电话");
        builder.setMessage(tel_selected);
        // Not cancelable, so the dialog closes only through one of its two buttons.
        builder.setCancelable(false);

        builder.setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call, so no call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+tel_selected));
                startActivity(intent);
            }
		});

		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {

			}
		});

		AlertDialog alert = builder.create();
		alert.show();
	}

	//服务
	public void toFuWu(String title,String url,String status){
		if(isOpen){
			// The mini-program screen opens only when the title equals that label, the status is
			// not "0", and the QR flag is "1". Every other case opens a web page with the given
			// title and URL.
			if(title.equals("微信小程序") && !status.equals("0") && is_showQrCode.equals("1")){
				Intent intent = new Intent(activity,MenDianSmallRoutineActivity.class);
				startActivity(intent);
			}else{
				Intent intent = new Intent(activity, MenDianWebActivity.class);
				intent.putExtra("title", title);
				intent.putExtra("url", url);
				startActivity(intent);
			}
		}else{
			getInfo();
		}

	}
	public void toZSYL(){
		if(isOpen){
			MobStat.onEvent("DSCXLS_ZSTG");
			// An empty props map is passed, so the component starts with no route.
			Map<String, Object> params = new HashMap<>();
			RNManager
					.getInstance()
					.setComponentName("che168_clue")
					.setProps(params)
					.startActivity(activity);
		}else{
			getInfo();
		}
	}
	//提交车图
	public void toJiaoCheImg(){
		if(isOpen){
			MobStat.onEvent("MCGJ_MAIN_PHOTO");
			Intent intent = new Intent(activity,MenDianSubmitCarPicListActivity.class);
			intent.putExtra("sid", sid);
			startActivity(intent);
		}else{
			getInfo();
		}
	}
	//海报
	public void toPoster(){
		if(isOpen){
			MobStat.onEvent("MCGJ_MAIN_POST");
			// The page URL is the configured H5 host plus a fixed poster-list path, opened in
			// TowerActivity.
			TowerActivity.start(activity, HostUtils.getInstance().getHost().getH5PageHost() +"/projects/dafengche/market-poster/list.html");

		}else{
			getInfo();
		}

	}
	//二微码
	public void toqRcode(String title,String url){
		if(isOpen){
			MobStat.onEvent("MCGJ_MAIN_MATRIXCODE");
			Intent intent = new Intent(activity, MenDianWebActivity.class);
			intent.putExtra("title", title);
			intent.putExtra("url", url);
			startActivity(intent);
		}else{
			getInfo();
		}

	}
	//弹个车
	public void toPopCar(){
		if(isOpen){
			MobStat.onEvent("MCGJ_MAIN_TGC");
			Map<String, Object> params = new HashMap<>();
			// Starts the component at its "/Index" route.
			params.put("route", "/Index");
			RNManager
					.getInstance()
					.setComponentName("tangecheB")
					.setProps(params)
					.startActivity(activity);
		}else{
			getInfo();
		}

	}

	//秒贷
	public void toMiaoDai(){
		if(isOpen){
			Map<String, Object> params = new HashMap<>();
			params.put("route", "/Index");
			RNManager
					.getInstance()
					.setComponentName("ConsumerLoanB")
					.setProps(params)
					.startActivity(activity);
		}else{
			getInfo();
		}

	}
	//弹个车合作
	public void toPopCarJoin(){
		if(isOpen){
			Intent intent = new Intent(activity, WebActivity.class);
			intent.putExtra("title", "弹个车合作伙伴招募");
			intent.putExtra("url", popcar_url);
			// Passes whether the middle menu contained the kcgl code.
			intent.putExtra("ishavestock", mIsHaveKcgl);
			startActivity(intent);
		}else{
			getInfo();
		}

	}
	
	//新线索
	public void toOpportunityUnRead(){
		if(isOpen){
			Sdk.getLazyPattern().getAccountInfo();
			Map<String, Object> props = new HashMap<>();
			// Type "0" is used here. toOpportunity uses "2" and also passes the account phone as
			// "saler".
			props.put("type","0");
			RNManager
					.getInstance()
					.setComponentName("che168_newbusiness")
					.setProps(props)
					.startActivity(activity);
		}else{
			getInfo();
		}

	}
	//全部线索
	public void toOpportunity(){
		if(isOpen){
			Map<String, Object> props = new HashMap<>();
			props.put("type","2");
			props.put("saler",Sdk.getLazyPattern().getAccountInfo().getUserPhone());
			RNManager
					.getInstance()
					.setComponentName("che168_newbusiness")
					.setProps(props)
					.startActivity(activity);
		}else{
			getInfo();
		}
	}
	//客户管理
	public void toKeHu(){
		if(isOpen){
			MobStat.onEvent("MCGJ_MAIN_CRM");
			// Both menu flags are forwarded as extras. They reflect the last middle menu parsed,
			// not the current own-menu mode.
			startActivity(new Intent(activity, CustomerManagerActivity.class).putExtra("ishavetgc",mIsHaveTgc).putExtra("ishavestock",mIsHaveKcgl));
		}else{
			getInfo();
		}

	}
	//计算器
	public void toCalculator(){
		if(isOpen){
			MobStat.onEvent("MCGJ_MAIN_CACULATOR");
			Intent intent = new Intent(activity, MenDianCalculatorActivity.class);
			intent.putExtra("title", "购车计算器");
			// The URL and settings extras come from calc_index and calc_setting; both are empty
			// strings until a load succeeds.
			intent.putExtra("url", calc_index);
			intent.putExtra("calc_setting", calc_setting);
			startActivity(intent);
		}else{
			getInfo();
		}

	}
	//订单
	public void toOrder(){
		if(isOpen){
			MobStat.onEvent("MCGJ_MAIN_ORDER");
			Intent intent = new Intent(activity, OrderListActivity.class);
			startActivity(intent);
		}else{
			getInfo();
		}

	}
	//大搜车零售表码
	public void toXLSBM(){
		if(isOpen){
			Intent intent = new Intent(activity, WebActivity.class);
			intent.putExtra("title", "大搜车新零售合作伙伴招募");
			intent.putExtra("url", dscxlsbm_url);
			startActivity(intent);
		}else{
			getInfo();
		}

	}
	//企业售卡
	public void toQYSK(){
		if(isOpen){
			MobStat.onEvent("MCGJ_MAIN_QYSK");
			// Creating the order is handed to OrderTool with the activity as context.
			OrderTool orderTool = new OrderTool();
			orderTool.createOrder(activity);
		}else{
			getInfo();
		}
	}
	//新报名单
	public void toXFDBM(){
		if(isOpen){
			Intent intent = new Intent(activity, WebActivity.class);
			intent.putExtra("title", "报名");
			intent.putExtra("url", xfdbm_url);
			startActivity(intent);
		}else{
			getInfo();
		}

	}
	//优惠券
	public void toCoupon(){
		if(isOpen){
			MobStat.onEvent("MCGJ_MAIN_COUPON");
			Intent intent = new Intent(activity, CouponListActivity.class);
			startActivity(intent);
		}else{
			getInfo();
		}

	}
	//大搜车新零售
	public void toDSCXLS(){
		if(isOpen){
			MobStat.onEvent("MCGJ_MAIN_NEWRETAIL");
			Map<String, Object> props = new HashMap<>();
			props.put("route","/NewP");
			RNManager
					.getInstance()
					.setComponentName("che168_consignment")
					.setProps(props)
					.startActivity(activity);
		}else{
			getInfo();
		}

	}
	//记账中心
	public void toJSZX(){
		if(isOpen){
			MobStat.onEvent("MCGJ_MAIN_ACCOUNT");
            Log.e("hosts____", HostUtils.getInstance().getHost().getH5PageHost() + "/projects/dafengche/market-poster/list.html");
            // Opens the accounting page under the configured H5 host in TowerActivity.
            TowerActivity.start(activity, HostUtils.getInstance().getHost().getH5PageHost() + "/projects/dafengche/accounting-center/#/list/168");
		}else{
			getInfo();
		}
	}
	public void toImgShare(){
		if(isOpen){
			MobStat.onEvent("MCGJ_MAIN_MULTIPICSHARE");
			Intent intent = new Intent(activity, MenDianMultiShareActivity.class);
			startActivity(intent);
		}else{
			getInfo();
		}
	}
	/**
	 * Shared by both menu grids. mType 1 marks the management grid and 2 the tool grid, which
	 * decides the extra parameter sent to enterModule.
	 */
	class IndexItemClickListener extends OnMultiItemClickListener
	{
		private int mType = 1;

		public IndexItemClickListener(int pType)
		{
			mType = pType;
		}

		@Override
		public void onMultiClick(AdapterView<?> l, View v, int position,
								 long id)
		{
			// The cell's tag is the item map built in initView.
			Map<String, String> itemMap = (Map<String, String>) v.getTag();
			try{
				String msg = itemMap.get("msg");
				// A non-empty msg blocks navigation and shows the message instead.
				if(!TextUtils.isEmpty(msg)) {
					toMsgShow(msg);
					return;
				}
			} catch (Exception e) {
			}
			String code = itemMap.get("tag");
			String [] otherParams = null;
			// ewmtg sends its title. gd sends a statistics event name chosen by grid. Other codes
			// send the item label, which includes the "more" tile because its tag is "more" rather
			// than "gd".
			if("ewmtg".equals(code))
			{
				otherParams = new String[] {itemMap.get("title")};
			}
			else if("gd".equals(code))
			{
				if(mType == 1)
				{
					otherParams = new String[] {"MCGJ_MAIN_MYADMIN_MORE"};
				}
				else if(mType == 2)
				{
					otherParams = new String[] {"MCGJ_MAIN_MYTOOLS_MORE"};
				}
			}
			else
			{
				if(mType == 1)
				{
					// The management tiles store their label under "content" and the tool tiles
					// store theirs under "title", matching how the two lists were built.
					otherParams = new String[]{itemMap.get("content")};
				}
				else if(mType == 2)
				{
					otherParams = new String[] {itemMap.get("title")};
				}
			}
			IndexMenDianModuleDictionaryUtils.enterModule(activity,code , otherParams);
		}
	}

    /**
     * 获取系统时间
     */
    public void getTime() {
        String url = "site/time?";
        NetUtils.get(url, null, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String t) {
                try {
                    JSONObject jsonData=new JSONObject(t);
                    if(jsonData.getInt("error")==1){
                        global.setOutReason(jsonData.getString("msg"));
                        logout();
                    }else if(jsonData.getInt("error")==0){
                        // The offset is the server value "l" minus the local timestamp. A server
                        // value of 1000 with a local value of 990 stores 10 in prefs and in
                        // global.
                        long time = jsonData.getLong("l") - TimeUtils.getSecondTimestampTwo(new Date());
                        SharedPreferences pre_u = activity.getSharedPreferences("user", 0);
                        SharedPreferences.Editor editor = pre_u.edit();
                        editor.putLong("time", time);
                        editor.putLong("stime", jsonData.getLong("l"));
                        // Saves the server value and the local wall-clock milliseconds as a pair,
                        // and hands the same pair to NetworkSdk.
                        editor.putLong("ltime", System.currentTimeMillis());
                        NetworkSdk.setLocalTime(System.currentTimeMillis());
                        NetworkSdk.setServerTitme(jsonData.getLong("l"));
                        editor.commit();
                        global.setTime(time);
                        // The index load runs only after the time is stored, so screens opened
                        // from it see the current offset.
                        initView(true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // Failure shows the retry view. Its tap calls initView directly, so the time is
                // not re-synced on that path.
                progressBar.setVisibility(View.GONE);
                swipeLayout.setRefreshing(false);
                mNetFailView.setVisibility(View.VISIBLE);
                showToast("网络连接失败");
            }
        });

    }
    //门店助手
    public void toMendianHelper(){
        if(isOpen){
            MobStat.onEvent("MCGJ_MAIN_ASSISTANT");
            Intent intent = new Intent(activity,MenDianWebActivity.class);
            intent.putExtra("title","门店助手");
            if("PROD".equals("DEV")) {
                intent.putExtra("url", "http://test-www.example/saas/assistant/index?version=v1.1&U=" +  global.getCookie_u());
            } else {
                // The assistant page receives the user's cookie value from global as its U query
                // parameter.
                intent.putExtra("url", "https://saas.example/assistant/index?version=v1.1&U=" + global.getCookie_u());
            }
            startActivity(intent);
        }else{
            getInfo();
        }
    }

    class MenDianReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {

            // Any "mendian message" broadcast received while this fragment is resumed reloads the
            // index.
            initView(true);
        }

    }

    //初始化支付
    private void initWallet(String wxAppId, String wxPartnerId) {
        // Ids from later loads are ignored once the wallet is initialized, even if they differ.
        if(!sHasInitWallet) {
            WalletUtil.init(wxAppId, wxPartnerId);
            sHasInitWallet = true;
        }
    }

    @Override
    public void refreshView() {
        // Shows the spinner first because initView hides it only when its request finishes.
        progressBar.setVisibility(View.VISIBLE);
        initView(true);
    }

    public void toMoreFunction()
    {
        startActivity(new Intent(activity, MenDianMoreFunctionActivity.class));
    }

    /**
     * Rebuilt on each load. All three tiles and badges are hidden first, so tiles missing from the
     * new head list disappear.
     */
    private void initClueTaskClientLayout(){
        View clueRl = viewRoot.findViewById(R.id.d_clue_rl);
        TextView d_new_clue = (TextView) viewRoot.findViewById(R.id.d_new_clue);
        TextView d_new_clue_v = (TextView) viewRoot.findViewById(R.id.d_new_clue_v);
        View taskRl = viewRoot.findViewById(R.id.d_task_rl);
        TextView d_task_clue = (TextView) viewRoot.findViewById(R.id.d_task_clue);
        TextView d_task_v = (TextView) viewRoot.findViewById(R.id.d_task_v);
        View clientRl = viewRoot.findViewById(R.id.d_client_rl);
        TextView d_client_clue = (TextView) viewRoot.findViewById(R.id.d_client_clue);
        TextView d_client_v = (TextView) viewRoot.findViewById(R.id.d_client_v);
        clueRl.setVisibility(View.GONE);
        taskRl.setVisibility(View.GONE);
        clientRl.setVisibility(View.GONE);
        d_new_clue_v.setVisibility(View.GONE);
        d_task_v.setVisibility(View.GONE);
        d_client_v.setVisibility(View.GONE);
        // Only the xxs, jrrw and dfpkh tags map to tiles, and other tags are ignored. If a tag
        // repeats, the later entry's text and listener win.
        for(int headIndex=0; headIndex < headList.size(); ++headIndex)
        {
            final Map<String, String> headInfo = headList.get(headIndex);
            if(headInfo.get("tag").equals("xxs"))
            {
                clueRl.setVisibility(View.VISIBLE);
                // The listener captures this entry, so a non-empty msg shows a dialog instead of
                // opening the screen.
                clueRl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(!TextUtils.isEmpty(headInfo.get("msg"))) {
                            toMsgShow(headInfo.get("msg"));
                        } else {
                            toNewClue(headInfo.get("name"));
                        }
                    }
                });
                d_new_clue.setText(headInfo.get("name"));
                // The badge is shown whenever num is not "0". A missing num becomes "", which
                // shows an empty badge.
                if(!headInfo.get("num").equals("0")) {
                    d_new_clue_v.setVisibility(View.VISIBLE);
                    d_new_clue_v.setText(headInfo.get("num"));
                }
            }else if(headInfo.get("tag").equals("jrrw")){
                taskRl.setVisibility(View.VISIBLE);
                taskRl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(!TextUtils.isEmpty(headInfo.get("msg"))) {
                            toMsgShow(headInfo.get("msg"));
                        } else {
                            toTodayTask(headInfo.get("name"));
                        }
                    }
                });
                d_task_clue.setText(headInfo.get("name"));
                if(!headInfo.get("num").equals("0")) {
                    d_task_v.setVisibility(View.VISIBLE);
                    d_task_v.setText(headInfo.get("num"));
                }
            }else if(headInfo.get("tag").equals("dfpkh")){
                clientRl.setVisibility(View.VISIBLE);
                clientRl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(!TextUtils.isEmpty(headInfo.get("msg"))) {
                            toMsgShow(headInfo.get("msg"));
                        } else {
                            toClientToBeDistributed();
                        }
                    }
                });
                d_client_clue.setText(headInfo.get("name"));
                if(!headInfo.get("num").equals("0")) {
                    d_client_v.setVisibility(View.VISIBLE);
                    d_client_v.setText(headInfo.get("num"));
                }
            }
        }
        // The whole row is hidden only when none of the three tiles was shown.
        if(clueRl.getVisibility() == View.GONE && taskRl.getVisibility() == View.GONE && clientRl.getVisibility() == View.GONE)
        {
            viewRoot.findViewById(R.id.layout_clue_task_client).setVisibility(View.GONE);
        }
        else
        {
            viewRoot.findViewById(R.id.layout_clue_task_client).setVisibility(View.VISIBLE);
        }
    }

    public void toNewClue(String title)
    {
        // Started for request 100, so an OK result re-fetches the time and then the index,
        // refreshing the counts.
        startActivityForResult(new Intent(activity, NewClueListActivity.class).putExtra("title",title),100);
        MobStat.onEvent("MCGJ_MAIN_NEWCLUE");
    }

    public void toTodayTask(String title)
    {
        startActivityForResult(new Intent(activity, TodayTaskListActivity.class).putExtra("title",title),100);
        MobStat.onEvent("MCGJ_MAIN_MISSION");
    }

    public void toClientToBeDistributed()
    {
        startActivityForResult(new Intent(activity, CustomerToBeDistributedActivity.class),100);
    }
}
