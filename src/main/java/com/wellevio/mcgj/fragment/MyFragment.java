/*
 * Drives the account page. It lays out a header that adapts to a full-screen status bar, loads the
 * profile from my/index and the service entries from my/mySevice, and turns both replies into
 * string maps that two RecyclerView adapters render. initView is the one reload path:
 * onActivityCreated, the retry view, a local broadcast, refreshView and a result with request code
 * 1 all call it, and each run fires both requests without waiting on either. Clicks dispatch on
 * each map's "tag" value to start activities, route to the wallet or open a dial dialog. Reply
 * values (phone, is_showQrCode, userInfo and the process-wide wallet flag) stay in fields that
 * later clicks read, so a click before the first reply sees the defaults.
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
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellevio.mcgj.MainActivity;
import com.wellevio.mcgj.MenDianWebActivity;
import com.wellevio.mcgj.R;
import com.wellevio.mcgj.WebActivity;
import com.wellevio.mcgj.adapter.MyAdapter;
import com.wellevio.mcgj.adapter.MyItemRecyclerViewAdapter;
import com.wellevio.mcgj.adapter.MyServiceRecyclerViewAdapter;
import com.wellevio.mcgj.common.AppBarStateChangeListener;
import com.wellevio.mcgj.common.ObvaVo168Fragment;
import com.wellevio.mcgj.more.MoreActivity;
import com.wellevio.mcgj.my.MyBaseActivity;
import com.wellevio.mcgj.my.MyServicesWebActivity;
import com.wellevio.mcgj.my.MySmallRoutineActivity;
import com.wellevio.mcgj.utils.NetUtils;
import com.wellevio.mcgj.utils.SysUtils;
import com.wellevio.mcgj.utils.WalletUtil;
import com.wellevio.mcgj.utils.navigator.ProtocolJumpUtil;
import com.wellevio.mcgj.view.picassoTransform.MyCircleTransform;
import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uses activity, global, logout(), showDialog() and showToast() from ObvaVo168Fragment; activity
 * is the host that every Intent, dp conversion and layout manager here is built against.
 */
public class MyFragment extends ObvaVo168Fragment{

    private static final String BUSINESS_CODE = "168";
    /**
     * Static, so the wallet is set up once per process and shared by every instance; initWallet
     * checks it, and toCompanyWallet refuses to route until it is true.
     */
    private static boolean sHasInitWallet = false;
    /**
     * Filled from each my/index success; an empty appid makes the profile callback pass
     * placeholder ids to initWallet instead.
     */
    private String wxpay_appid = "";
    private String wxpay_partnerid = "";

    private MyAdapter adapter;
    private MyItemRecyclerViewAdapter mItemAdapter;
    private MyServiceRecyclerViewAdapter myServiceAdapter;

    private NestedScrollView mScrollView;
    private RelativeLayout mRlTitle;

    private RecyclerView mRvMyItem;
    private RecyclerView mRvMyService;
    private TextView mTvUserName;
    private LinearLayout mLlService;

    /**
     * Only the first call in the process reaches WalletUtil.init; later calls, even with different
     * ids from a newer reply, return without effect.
     */
    private void initWallet(String wxAppId, String wxPartnerId) {
        if (!sHasInitWallet) {
            WalletUtil.init(wxAppId, wxPartnerId);
            sHasInitWallet = true;
        }
    }


    /**
     * Empty public constructor, which Android needs to recreate the fragment.
     */
    public MyFragment() {
        super();

    }

    /**
     * Replaced by a new list on each getSevice success; the service adapter is built with the
     * initial empty list and gets later lists only through setData.
     */
    private List<Map<String, String>> seviceList = new ArrayList<>();

    /**
     * Set from is_xxx in the my/mySevice reply; only the value "1" sends the mini-program click to
     * the QR code list, so the empty default sends it to the web page.
     */
    private String is_showQrCode = "";
    /**
     * Customer service number from kefu_phone; it stays empty until the first error-0 my/index
     * reply, so an earlier dialog shows an empty message and dials "tel:".
     */
    private String phone = "";

//    页面控件
    private TextView mTitleTv, mCtitle;
    private Toolbar mToolbar;
    private AppBarLayout mAppBarLayout;

    //    公司钱包 资质认证
    private String qyqb = "0";
    /**
     * Both start as "0" and are copied into userInfo on each profile load; the zzrz entry is then
     * overwritten from new_menus when that object is present.
     */
    private String zzrz = "0";
    private TextView itemName, itemAddress;
    private ImageView itemAvatar;
    private ConstraintLayout itemQyzd, itemZzrz;
    private TextView tvQyzd, tvZzrz;
    /**
     * Sent as the "level" extra every time MyBaseActivity is opened from this page.
     */
    private int level;

    /**
     * Registered in onActivityCreated and unregistered in onDestroyView, so one registration lives
     * per fragment view.
     */
    private BroadcastReceiver mDataChangeReceiver; // 广播更新用户信息
    private LocalBroadcastManager mLocalBroadcastManager;
    private View mNetFailView;
    private View mContentView;
    private View progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // mContentView must be set before onFullScreenAndStatusBar runs, because that method looks
        // up all of its views inside it.
        mContentView = inflater.inflate(R.layout.my, container, false);
        onFullScreenAndStatusBar();
        return mContentView;
    }

    @Override
    public void onFullScreenAndStatusBar() {
        super.onFullScreenAndStatusBar();
        // When SysUtils.isFullScreen is set, each header view below is shifted or grown by the
        // status bar height and the bar is made transparent; otherwise the inflated layout is left
        // as it is.
        if (SysUtils.isFullScreen) {
            // 头布局
            View topView = mContentView.findViewById(R.id.rl_title);
            topView.setPadding(0, SysUtils.getStateBarHeight(activity), 0, 0);

            // 头布局 背景
            View topBg = mContentView.findViewById(R.id.id_top_bg);
            ViewGroup.LayoutParams layoutParams = topBg.getLayoutParams();
            // Background height is Dp2Px of 179 plus the status bar; e.g. if Dp2Px gives 537 and
            // the bar is 72 px, the height becomes 609 px.
            layoutParams.height = SysUtils.Dp2Px(activity, 179) + SysUtils.getStateBarHeight(activity);
            topBg.setLayoutParams(layoutParams);

            // 用户基础信息
            View topBase = mContentView.findViewById(R.id.l_second);
            ViewGroup.MarginLayoutParams baseLayoutParams = (ViewGroup.MarginLayoutParams) topBase.getLayoutParams();
            // Top margin is Dp2Px of 33 plus the status bar height; setMargins also sets the left,
            // right and bottom margins to 0.
            baseLayoutParams.setMargins(0, SysUtils.Dp2Px(activity, 33) + SysUtils.getStateBarHeight(activity), 0, 0);
            topBase.setLayoutParams(baseLayoutParams);

            // 用户头像
            View topAvatar = mContentView.findViewById(R.id.itemAvatar);
            ViewGroup.MarginLayoutParams avatarLayoutParams = (ViewGroup.MarginLayoutParams) topAvatar.getLayoutParams();
            // The avatar gets only the status bar height as its top margin, with its other three
            // margins set to 0.
            avatarLayoutParams.setMargins(0, SysUtils.getStateBarHeight(activity), 0, 0);
            topAvatar.setLayoutParams(avatarLayoutParams);

            SysUtils.transparentStatusBar(activity);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        progressBar = mContentView.findViewById(R.id.progressBar);
        // Shown until a request callback hides it; every later reload path shows it again before
        // calling initView.
        progressBar.setVisibility(View.VISIBLE);

        // Logs a page event once per view creation, not per resume.
        MobStat.onEvent("MCGJ_MYPAGE");

        TextView rightButton = (TextView) mContentView.findViewById(R.id.rightButton);
        rightButton.setVisibility(View.VISIBLE);
        // Hard-coded label and handler; it opens the same screen and logs the same event as the
        // "more" item tag.
        rightButton.setText("设置");
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobStat.onEvent("MCGJ_MYPAGE_SET");
                Intent intent = new Intent(activity, MoreActivity.class);
                startActivity(intent);
            }
        });

//        初始化控件
        mScrollView = (NestedScrollView) mContentView.findViewById(R.id.scroll_view);
        mTvUserName = (TextView) mContentView.findViewById(R.id.id_user_name);
        // At scrollY 0 the title bar is transparent and the small user name hidden; any other
        // offset paints it orange and shows the name. mRlTitle is assigned further down, and the
        // listener only reads it once a scroll occurs.
        mScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if(scrollY == 0){
                    mRlTitle.setBackgroundColor(0);
                    mTvUserName.setVisibility(View.GONE);
                }else{
                    mRlTitle.setBackgroundColor(activity.getResources().getColor(R.color.base_bt_bg_orange));
                    mTvUserName.setVisibility(View.VISIBLE);
                }
            }
        });

        mNetFailView = mContentView.findViewById(R.id.id_empty_view);
        // Retry path: tapping the failure view shows the spinner and reruns both requests; the
        // view is hidden again only by a my/mySevice success callback.
        mNetFailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressBar.setVisibility(View.VISIBLE);
                initView();
            }
        });

        mRlTitle = (RelativeLayout) mContentView.findViewById(R.id.rl_title);
        itemName = (TextView) mContentView.findViewById(R.id.itemName);
        // Kept invisible, still taking its space, until my/index supplies the title.
        itemName.setVisibility(View.INVISIBLE);
        itemAddress = (TextView) mContentView.findViewById(R.id.itemAddress);
        itemAvatar = (ImageView) mContentView.findViewById(R.id.itemAvatar);
        itemQyzd = (ConstraintLayout) mContentView.findViewById(R.id.button_qyzd);
        tvQyzd = (TextView) mContentView.findViewById(R.id.tv_qyzd);
        itemZzrz = (ConstraintLayout) mContentView.findViewById(R.id.button_zzrz);
        tvZzrz = (TextView) mContentView.findViewById(R.id.tv_zzrz);

        mRvMyItem = (RecyclerView) mContentView.findViewById(R.id.id_my_rv);
        // Hidden until the first error-0 profile reply makes it visible.
        mRvMyItem.setVisibility(View.GONE);

        mRvMyService = (RecyclerView) mContentView.findViewById(R.id.id_my_service_rv);
        mLlService = (LinearLayout) mContentView.findViewById(R.id.id_ll_service);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvMyItem.setLayoutManager(layoutManager);

        // On the first creation userInfo is still null here; the list is filled later through
        // setData from the my/index callback.
        mItemAdapter = new MyItemRecyclerViewAdapter(activity, userInfo);
        mRvMyItem.setAdapter(mItemAdapter);
        mItemAdapter.setOnItemClickListener(new MyItemRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Map<String, String> tagMap) {
                // Dispatches on the map's "tag" value, so every map the adapter hands back must
                // carry one, since equals is called on it directly. The yggl and mdzl branches
                // cast activity to MainActivity, so those items need that host.
                if (tagMap.get("tag").equals("header")){
                    // 头像
                    MobStat.onEvent("MCGJ_MYPAGE_DETAIL");
                    Intent intent = new Intent(activity, MyBaseActivity.class);
                    intent.putExtra("level",level);
                    startActivity(intent);
                } else if (tagMap.get("tag").equals("more")) {
                    // 设置
                    MobStat.onEvent("MCGJ_MYPAGE_SET");
                    Intent intent = new Intent(activity, MoreActivity.class);
                    startActivity(intent);
                } else if (tagMap.get("tag").equals("yggl")) {
                    // 员工管理
                    ((MainActivity) activity).toYuanGong();
                } else if (tagMap.get("tag").equals("mdzl")) {
                    // 门店资料
                    ((MainActivity) activity).toBase();
                } else if (tagMap.get("tag").equals("wdzs")) {
                    // 我的助手
                    MobStat.onEvent("MCGJ_MYPAGE_ASSISTANT");
                    Intent intent = new Intent(activity, MenDianWebActivity.class);
                    intent.putExtra("title", tagMap.get("title"));
                    intent.putExtra("url", tagMap.get("url"));
                    startActivity(intent);
                }else if (tagMap.get("tag").equals("qyqb")) {
                    // 企业钱包
                    MobStat.onEvent("MCGJ_MYPAGE_PURSE");
                    // Logs here and again inside toCompanyWallet, so one click records two events.
                    toCompanyWallet();
                }else if (tagMap.get("tag").equals("zzrz")) {
                    // 资质认证
                    MobStat.onEvent("MCGJ_MYPAGE_CERTIFICATION");
                    toAuthentication();
                }else if (tagMap.get("tag").equals("lxkf")) {
                    // 联系客服
                    MobStat.onEvent("MCGJ_MYPAGE_SERVICE");
                    toCustomerService();
                }
            }
        });

        final LinearLayoutManager layoutManager1 = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvMyService.setLayoutManager(layoutManager1);

        myServiceAdapter = new MyServiceRecyclerViewAdapter(activity, seviceList);
        mRvMyService.setAdapter(myServiceAdapter);
        myServiceAdapter.setOnItemClickListener(new MyServiceRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Map<String, String> tagMap) {
                // type1 maps come from service entries whose url_type is not "1"; next_url is
                // passed under the "url" extra key and the other next_* fields under their own
                // names.
                if (tagMap.get("tag").equals("type1")) {
                    //type=1 为h5
                    Intent intent = new Intent(activity, MyServicesWebActivity.class);
                    intent.putExtra("next_title", tagMap.get("next_title"));
                    intent.putExtra("next_title2", tagMap.get("next_title2"));
                    intent.putExtra("next_head", tagMap.get("next_head"));
                    intent.putExtra("url", tagMap.get("next_url"));
                    intent.putExtra("next_tel", tagMap.get("next_tel"));
                    startActivity(intent);
                } else if (tagMap.get("tag").equals("type2")) {
                    // type2 entries have url_type "1"; only the one whose cname equals the literal
                    // mini-program label can lead to the QR code list, and only while
                    // is_showQrCode is "1". Every other type2 entry opens WebActivity with cname
                    // and weburl.
                    MobStat.onEvent("MCGJ_MYPAGE_SERVE_XCX");
                    //type=2 为小程序
                    if (tagMap.get("cname").equals("微信小程序")) {
                        //wexinxiaochengxu
                        if (is_showQrCode.equals("1")) {
                            //跳转到二维码列表
                            Intent intent = new Intent(activity, MySmallRoutineActivity.class);
                            startActivity(intent);
                        } else {
                            //跳转到弹出H5
                            Intent intent = new Intent(activity, WebActivity.class);
                            intent.putExtra("title", tagMap.get("cname"));
                            intent.putExtra("url", tagMap.get("weburl"));
                            startActivity(intent);
                        }
                    } else {
                        //正常跳转弹出
                        Intent intent = new Intent(activity, WebActivity.class);
                        intent.putExtra("title", tagMap.get("cname"));
                        intent.putExtra("url", tagMap.get("weburl"));
                        startActivity(intent);
                    }
                }
            }
        });

        // First load; it fires both requests and returns at once, and their callbacks fill the
        // views later.
        initView();

        // 注册广播
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.wellevio.mcgj.USER_NAME_CHANGED");
        // Any local broadcast with this action reruns both requests through initView.
        mDataChangeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // 刷新用户信息
                initView();
            }
        };
        // Local registration only receives broadcasts sent through LocalBroadcastManager in this
        // process.
        mLocalBroadcastManager.registerReceiver(mDataChangeReceiver, filter);
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onActivityCreated, so a recreated view registers a fresh
        // receiver without old ones piling up.
        super.onDestroyView();
        // 反注册
        mLocalBroadcastManager.unregisterReceiver(mDataChangeReceiver);
    }

    /**
     * Points the activity's support action bar at this view's toolbar and shows the page title
     * only while the app bar is fully collapsed; expanded and in-between states clear it.
     */
    private void initHeader(View view) {

        mTitleTv = (TextView) view.findViewById(R.id.title);
        mTitleTv.setText("");

        mToolbar = (Toolbar) view.findViewById(R.id.toolbar);
        mAppBarLayout = (AppBarLayout) view.findViewById(R.id.appBarLayout);
        ((AppCompatActivity) getActivity()).setSupportActionBar(mToolbar);
        mCtitle = (TextView) view.findViewById(R.id.ctitle);
        mCtitle.setText("我的");

        mAppBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                    //展开状态
                    mTitleTv.setText("");

                } else if (state == State.COLLAPSED) {
                    //折叠状态
                    mTitleTv.setText("我的");
                } else {
                    mTitleTv.setText("");
                    //中间状态
                }
            }
        });

    }


    @Override
    public void onResume(){
        super.onResume();

    }

    @Override
    public void onPause(){
        super.onPause();

    }

    /**
     * Rebuilt as a new map on each error-0 my/index reply and handed to the item adapter; the
     * guide listener reads this field, not a copy, so it checks the newest map.
     */
    private Map<String, String> userInfo;
    /**
     * Held so the next successful load can remove the previous layout listener before adding its
     * own.
     */
    private View.OnLayoutChangeListener mGuideLayoutListener;

    private void initView() {
        // Query map from NetUtils.createMapContainCookieU; getSevice builds its own map the same
        // way.
        Map<String, String> paramsMap = NetUtils.createMapContainCookieU();

        // Reattached on every reload; setting a new click listener replaces the old one, so
        // repeats do not stack.
        mContentView.findViewById(R.id.l_second).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobStat.onEvent("MCGJ_MYPAGE_DETAIL");
                Intent intent = new Intent(activity, MyBaseActivity.class);
                intent.putExtra("level",level);
                startActivity(intent);
            }
        });

        // Reply rules: error 1 stores msg through global.setOutReason and logs out, error 0
        // carries the profile in data, any other code shows msg in a dialog. A JSONException,
        // including one from getString on a missing key, is printed and ends the handler early.
        NetUtils.get("my/index", paramsMap, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject jsonData = new JSONObject(s);
                    if (jsonData.getInt("error") == 1) {
                        global.setOutReason(jsonData.getString("msg"));
                        logout();
                    } else if (jsonData.getInt("error") == 0) {
                        JSONObject userInfoJson = jsonData.getJSONObject("data");
                        wxpay_appid = userInfoJson.optString("wxpay_appid");
                        wxpay_partnerid = userInfoJson.optString("wxpay_partnerid");
                        // A non-empty appid initialises the wallet with the reply's ids; otherwise
                        // placeholder ids are used, so after the first error-0 reply the wallet
                        // flag is set either way.
                        if (wxpay_appid.length() > 0) {
                            initWallet(wxpay_appid, wxpay_partnerid);
                        } else {
                            // step1. 初始化sdk
                            initWallet("exmple", "exmple");
                        }
                        userInfo = new HashMap<String, String>();
                        // kefu_phone, avatar, title and title2 are read with getString, so each is
                        // required; a missing one throws before userInfo is complete, and setData
                        // is skipped for this reply.
                        phone = userInfoJson.getString("kefu_phone");
                        userInfo.put("avatar", userInfoJson.getString("avatar"));
                        userInfo.put("title", userInfoJson.getString("title"));
                        userInfo.put("title2", userInfoJson.getString("title2"));

                        itemName.setText(userInfo.get("title"));
                        itemName.setVisibility(View.VISIBLE);
                        mTvUserName.setText(userInfo.get("title"));
                        itemAddress.setText(userInfo.get("title2"));
                        itemAvatar.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                MobStat.onEvent("MCGJ_MYPAGE_DETAIL");
                                Intent intent = new Intent(activity, MyBaseActivity.class);
                                intent.putExtra("level",level);
                                startActivity(intent);
                            }
                        });

                        // An empty avatar URL leaves the view's current image; otherwise Picasso
                        // loads the URL, applies MyCircleTransform and sets the result into
                        // itemAvatar.
                        if (userInfo.get("avatar").length() > 0) {
                            Picasso.with(itemAvatar.getContext())
                                    .load(userInfo.get("avatar"))
                                    .transform(new MyCircleTransform())
                                    .into(itemAvatar);
                        }

                        // Roles containing the literal shown get the separator and third row with
                        // its two buttons; any other role hides both and moves the header to 10,
                        // 54 and 10 dp margins (left, top, right), which requestLayout then
                        // applies.
                        if (userInfoJson.optString("role").contains("老板")) {
                            mContentView.findViewById(R.id.sep_line).setVisibility(View.VISIBLE);
                            mContentView.findViewById(R.id.l_third).setVisibility(View.VISIBLE);
                            itemQyzd.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    MobStat.onEvent("MCGJ_MYPAGE_PURSE");
                                    toCompanyWallet();
                                }
                            });
                            tvQyzd.setText("企业账单");
                            itemZzrz.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    MobStat.onEvent("MCGJ_MYPAGE_CERTIFICATION");
                                    toAuthentication();
                                }
                            });
                            tvZzrz.setText("资质认证");
                        } else {
                            mContentView.findViewById(R.id.sep_line).setVisibility(View.GONE);
                            mContentView.findViewById(R.id.l_third).setVisibility(View.GONE);

                            RelativeLayout headerView = (RelativeLayout) mContentView.findViewById(R.id.header);
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) headerView.getLayoutParams();
                            layoutParams.setMargins(SysUtils.Dp2Px(activity,10),SysUtils.Dp2Px(activity,54),SysUtils.Dp2Px(activity,10),0);
                            headerView.requestLayout();
                        }
                        // Menu flags in userInfo are the strings "1" or "0"; the three below start
                        // at "0" and are raised from new_menus.
                        userInfo.put("qyqb", qyqb);
                        userInfo.put("zzrz", zzrz);

                        //员工管理
                        userInfo.put("yggl", "0");
                        //门店资料
                        userInfo.put("mdzl", "0");
                        //我的助手
                        userInfo.put("wdzs", "0");

                        userInfo.put("wallet_name2", userInfoJson.optString("wallet_name2"));
                        // new_menus is optional, and when it is absent the defaults above stay. A
                        // key counts as present when optString gives a non-empty string, so an
                        // empty string value reads the same as a missing key.
                        JSONObject new_menusJsObj = userInfoJson.optJSONObject("new_menus");
                        if (new_menusJsObj != null) {

                            if (!new_menusJsObj.optString("yggl").equals("")) {
                                userInfo.put("yggl", "1");
                            }else{
                                userInfo.put("yggl", "0");
                            }

                            if (!new_menusJsObj.optString("mdzl").equals("")) {
                                userInfo.put("mdzl", "1");
                            }else{
                                userInfo.put("mdzl", "0");
                            }

                            if (!new_menusJsObj.optString("wdzs").equals("")) {
                                userInfo.put("wdzs", "1");
                                // wdzs must be a JSON object here: a present non-object value
                                // passes the check above, then getJSONObject throws and the
                                // handler stops before setData.
                                JSONObject wdzsObject = new_menusJsObj.getJSONObject("wdzs");
                                String url = wdzsObject.optString("url");
                                // url is empty when the wdzs object has no url key, since
                                // optString falls back to an empty string.
                                userInfo.put("url", url);
                            }else{
                                userInfo.put("wdzs", "0");
                            }

                            if (!new_menusJsObj.optString("zzrz").equals("")) {
                                userInfo.put("zzrz", "1");
                            }else{
                                userInfo.put("zzrz", "0");
                            }
                        }

                        if (userInfo.size() == 0){
                            mRvMyItem.setVisibility(View.GONE);
                        }else{
                            mRvMyItem.setVisibility(View.VISIBLE);
                        }
                        // The adapter now renders this reply's map, including the flag and url
                        // entries set above.
                        mItemAdapter.setData(userInfo);
                        // Each successful profile load replaces the previous listener, which fires on
                        // every layout pass of the list. Each call into showNewcomerGuide is gated
                        // by the per-guide isFirst preference.
                        mRvMyItem.removeOnLayoutChangeListener(mGuideLayoutListener);
                        mGuideLayoutListener = new View.OnLayoutChangeListener() {
                            @Override
                            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                                // A later load cut short by a parse error may leave "wdzs" absent
                                // from userInfo, so this get may return null.
                                if ("1".equals(userInfo.get("wdzs"))) {
                                    showNewcomerGuide();
                                }
                            }
                        };
                        mRvMyItem.addOnLayoutChangeListener(mGuideLayoutListener);

                        // Only the error-0 path hides the spinner in this callback; for other
                        // codes and parse errors it is hidden by the my/mySevice callbacks.
                        progressBar.setVisibility(View.GONE);
                    } else {
                        showDialog(jsonData.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // Failure of either request shows the retry view; both failure callbacks use the
                // same toast text.
                progressBar.setVisibility(View.GONE);
                mNetFailView.setVisibility(View.VISIBLE);
                showToast("网络连接失败");
            }
        });

        // Fired right after the profile request without waiting for it, so the two replies can
        // arrive in either order.
        getSevice();
    }

    /*
    打开企业钱包
     */
    public void toCompanyWallet() {
        // The event is logged even before the wallet is initialised; in that case the click does
        // nothing else.
        MobStat.onEvent("CH168_APP_MY_QYQB");
        if (sHasInitWallet) {
            // Routes to the myWallet target with action open and an empty parameter map through
            // Router.
            Router.start(activity, RouteIntent.createWithParams("myWallet", "open", Collections.<String, Object>emptyMap()));
        }
    }

    /*
    打开资质认证
     */
    public void toAuthentication(){
        MobStat.onEvent("CH168_APP_MY_ZZRZ");

        // Logs first, then hands navigation to ProtocolJumpUtil.toAuthHome with the host activity.
        ProtocolJumpUtil.toAuthHome(activity);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 1 reloads the page; other codes and cancelled results
        // are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    initView();
                    break;
            }
        }
    }

    /**
     * The dialog is not cancelable, so it closes only through one of its buttons. ACTION_DIAL
     * opens the dialer with the number filled in and needs no runtime permission.
     */
    public void toCustomerService() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("拨打电话");
        // phone is read when the dialog is built, so it reflects the last error-0 profile reply.
        builder.setMessage(phone);
        builder.setCancelable(false);
        builder.setPositiveButton("呼叫",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        MobStat.onEvent("CH168_APP_MY_SC");
                        // The tel: URI is built from the same phone string shown in the message.
                        Intent intent = new Intent(Intent.ACTION_DIAL,
                                Uri.parse("tel:" + phone));
                        startActivity(intent);
                    }
                });
        // The empty listener still closes the dialog, because AlertDialog buttons dismiss it after
        // their handler runs.
        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }

    private void getSevice() {
        Map<String, String> paramsMap = NetUtils.createMapContainCookieU();
        NetUtils.get("my/mySevice", paramsMap, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                // Hidden before parsing, so even error 1, an unknown code or a malformed body
                // clears the spinner and the retry view.
                progressBar.setVisibility(View.GONE);
                mNetFailView.setVisibility(View.GONE);
                try {
                    JSONObject jsonData = new JSONObject(s);
                    // Same handling as my/index for codes 1 and 0; any other code is ignored here
                    // and shows no dialog.
                    if (jsonData.getInt("error") == 1) {
                        global.setOutReason(jsonData.getString("msg"));
                        logout();
                    } else if (jsonData.getInt("error") == 0) {
                        JSONObject dataJson = jsonData.getJSONObject("data");
                        JSONObject listInfo;
                        // Built as a new list and handed to the adapter only at the end, so the
                        // list the adapter holds is not changed while entries are parsed.
                        seviceList = new ArrayList<>();
                        is_showQrCode = dataJson.optString("is_xxx");   //0隐藏，1显示
                        // "l" is required; a missing array throws and keeps the old list on
                        // screen.
                        JSONArray seviceArr = dataJson.getJSONArray("l");
                        for (int i = 0; i < seviceArr.length(); i++) {
                            listInfo = seviceArr.getJSONObject(i);
                            Map<String, String> map = new HashMap<>();
                            map.put("url_type", listInfo.optString("url_type"));
                            // url_type "1" becomes a type2 entry with cname, typeid, logo and
                            // weburl; every other value, including a missing one, becomes type1
                            // with status, pic, title and the next_* fields. Both kinds keep
                            // url_type and status_conetnt.
                            if (listInfo.optString("url_type").equals("1")) {
                                // url_type 为1 是小程序
                                map.put("tag", "type2");
                                map.put("cname", listInfo.optString("cname"));
                                map.put("typeid", listInfo.optString("typeid"));
                                map.put("logo", listInfo.optString("logo"));
                                map.put("weburl", listInfo.optString("weburl"));
                                map.put("status_conetnt", listInfo.optString("status_conetnt"));
                            } else {
                                map.put("tag", "type1");
                                map.put("status", listInfo.optString("status"));
                                map.put("pic", listInfo.optString("pic"));
                                map.put("title", listInfo.optString("title"));
                                map.put("status_conetnt", listInfo.optString("status_conetnt"));
                                map.put("next_title", listInfo.optString("next_title"));
                                map.put("next_title2", listInfo.optString("next_title2"));
                                map.put("next_head", listInfo.optString("next_head"));
                                map.put("next_url", listInfo.optString("next_url"));
                                map.put("next_tel", listInfo.optString("next_tel"));
                            }
                            // "show" is "1" only on the last entry; e.g. three entries get "0",
                            // "0", "1". An empty array adds no entries.
                            if (i == seviceArr.length() - 1) {
                                map.put("show", "1");
                            } else {
                                map.put("show", "0");
                            }
                            seviceList.add(map);
                        }

                        // 缺少 my_menus 时抛出异常，不刷新服务列表
                        dataJson.getJSONObject("my_menus");

                        // By this point is_showQrCode and the seviceList field already hold the
                        // new reply, so a throw from the my_menus check skips only the visibility
                        // change and setData. An empty list hides the whole service section.
                        if (seviceList.size() == 0){
                            mLlService.setVisibility(View.GONE);
                        }else{
                            mLlService.setVisibility(View.VISIBLE);
                        }
                        myServiceAdapter.setData(seviceList);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // After the base callback it matches the profile failure handling: spinner off,
                // retry view on, toast.
                super.onFailure(t, errorNo, strMsg);
                progressBar.setVisibility(View.GONE);
                mNetFailView.setVisibility(View.VISIBLE);
                showToast("网络连接失败");
            }
        });
    }

    // 显示新手指引
    private void showNewcomerGuide() {
        // Every Exception is caught and dropped, so none escapes to the layout listener that calls
        // this method on each layout pass.
        try {
            int currentVersion = 21;  //当前版本
            int noticeVersion = 21;     //有新版本驾到时
            // Each guide block runs only when currentVersion equals noticeVersion plus that
            // block's offset, 2 for mdzl and 1 for wdzs.
            if (currentVersion == noticeVersion) {

                if (currentVersion == noticeVersion + 2) {
                    // 门店资料
                    SharedPreferences sp = getActivity().getSharedPreferences("newcomer_guide_my_mdzl", 0);
                    // isFirst defaults to true, and commit writes false synchronously after the
                    // dialog is shown, so each guide appears at most once per preference file.
                    boolean isFirst = sp.getBoolean("isFirst", true);
                    if (isFirst) {
                        // 首次引导
                        NewcomerGuideFragement fragement = NewcomerGuideFragement.newInstance(R.drawable.newcomer_guide_my_mdzl);
                        int[] location = new int[2];
                        // Places the guide from the third child of the item list: its window y
                        // minus the system status_bar_height becomes the top margin, e.g. y 600
                        // and a 72 px bar give 528.
                        mRvMyItem.getChildAt(2).getLocationInWindow(location);
                        int statusHeight = getResources().getDimensionPixelSize(
                                getResources().getIdentifier("status_bar_height", "dimen", "android"));
                        ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
                        lp.topToTop = R.id.root_view;
                        lp.topMargin = location[1] - statusHeight;
                        fragement.setDrawableSrcLayoutParams(lp);

                        fragement.show(getActivity().getSupportFragmentManager().beginTransaction(), "guide_dialog);");

                        // 记录显示
                        sp.edit().putBoolean("isFirst", false).commit();
                    }
                }

                if (currentVersion == noticeVersion + 1) {
                    // 我的助手
                    SharedPreferences sp = getActivity().getSharedPreferences("newcomer_guide_my_wdzs", 0);
                    boolean isFirst = sp.getBoolean("isFirst", true);
                    if (isFirst) {
                        // 首次引导
                        NewcomerGuideFragement fragement = NewcomerGuideFragement.newInstance(R.drawable.newcomer_guide_my_wdzs);
                        int[] location = new int[2];
                        // Searches the adapter data for the wdzs entry and measures the child at
                        // that same index, so children and data positions must line up; if none
                        // matches, location stays {0, 0} and the margin is minus the status bar
                        // height.
                        for (int i = 0; i < mItemAdapter.getData().size(); i++) {
                            if (TextUtils.equals(mItemAdapter.getData().get(i).get("tag"), "wdzs")) {
                                mRvMyItem.getChildAt(i).getLocationInWindow(location);
                                break;
                            }

                        }
                        int statusHeight = getResources().getDimensionPixelSize(
                                getResources().getIdentifier("status_bar_height", "dimen", "android"));
                        ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
                        lp.topToTop = R.id.root_view;
                        lp.topMargin = location[1] - statusHeight;
                        fragement.setDrawableSrcLayoutParams(lp);

                        fragement.show(getActivity().getSupportFragmentManager().beginTransaction(), "guide_dialog);");

                        // 记录显示
                        sp.edit().putBoolean("isFirst", false).commit();
                    }
                }
            }
        } catch (Exception e){

        }
    }

    @Override
    public void refreshView() {
        // Reload entry point from the base class: shows the spinner and reruns both requests, like
        // the retry view.
        progressBar.setVisibility(View.VISIBLE);
        initView();
    }

    /**
     * An AdapterView listener that reads the tag map from the clicked view and handles the item
     * tags and the service type1 and type2 tags in one chain, with the same targets as the two
     * RecyclerView listeners above.
     */
    class MyOnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            // Unchecked cast: the clicked view's tag must be a Map<String, String> with a "tag"
            // key, or the cast or the equals call throws.
            Map<String, String> tagMap = (Map<String, String>) v.getTag();
            if (tagMap.get("tag").equals("header")) {
                // 头像
                MobStat.onEvent("MCGJ_MYPAGE_DETAIL");
                Intent intent = new Intent(activity, MyBaseActivity.class);
                intent.putExtra("level",level);
                startActivity(intent);
            } else if (tagMap.get("tag").equals("more")) {
                // 设置
                MobStat.onEvent("MCGJ_MYPAGE_SET");
                Intent intent = new Intent(activity, MoreActivity.class);
                startActivity(intent);
            } else if (tagMap.get("tag").equals("yggl")) {
                // 员工管理
                ((MainActivity) activity).toYuanGong();
            } else if (tagMap.get("tag").equals("mdzl")) {
                // 门店资料
                ((MainActivity) activity).toBase();
            } else if (tagMap.get("tag").equals("wdzs")) {
                // 我的助手
                MobStat.onEvent("MCGJ_MYPAGE_ASSISTANT");
                Intent intent = new Intent(activity, MenDianWebActivity.class);
                intent.putExtra("title", tagMap.get("title"));
                intent.putExtra("url", tagMap.get("url"));
                startActivity(intent);
            }else if (tagMap.get("tag").equals("qyqb")) {
                // 企业钱包
                MobStat.onEvent("MCGJ_MYPAGE_PURSE");
                toCompanyWallet();
            }else if (tagMap.get("tag").equals("zzrz")) {
                // 资质认证
                MobStat.onEvent("MCGJ_MYPAGE_CERTIFICATION");
                toAuthentication();
            }else if (tagMap.get("tag").equals("lxkf")) {
                // 联系客服
                MobStat.onEvent("MCGJ_MYPAGE_SERVICE");
                toCustomerService();
            }else if (tagMap.get("tag").equals("type1")) {
            //type=1 为h5
            Intent intent = new Intent(activity, MyServicesWebActivity.class);
            intent.putExtra("next_title", tagMap.get("next_title"));
            intent.putExtra("next_title2", tagMap.get("next_title2"));
            intent.putExtra("next_head", tagMap.get("next_head"));
            intent.putExtra("url", tagMap.get("next_url"));
            intent.putExtra("next_tel", tagMap.get("next_tel"));
            startActivity(intent);
            } else if (tagMap.get("tag").equals("type2")) {
                MobStat.onEvent("MCGJ_MYPAGE_SERVE_XCX");
                //type=2 为小程序
                if (tagMap.get("cname").equals("微信小程序")) {
                    //wexinxiaochengxu
                    if (is_showQrCode.equals("1")) {
                        //跳转到二维码列表
                        Intent intent = new Intent(activity, MySmallRoutineActivity.class);
                        startActivity(intent);
                    } else {
                        //跳转到弹出H5
                        Intent intent = new Intent(activity, WebActivity.class);
                        intent.putExtra("title", tagMap.get("cname"));
                        intent.putExtra("url", tagMap.get("weburl"));
                        startActivity(intent);
                    }
                } else {
                    //正常跳转弹出
                    Intent intent = new Intent(activity, WebActivity.class);
                    intent.putExtra("title", tagMap.get("cname"));
                    intent.putExtra("url", tagMap.get("weburl"));
                    startActivity(intent);
                }
            }
        }
    }
}
