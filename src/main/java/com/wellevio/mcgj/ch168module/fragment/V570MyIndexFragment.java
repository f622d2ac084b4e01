/*
 * Shows the signed-in user's personal index page as a list, and handles the actions launched from
 * it. initView posts c=my, m=myIndex and parses the "l" object of the reply into MyIndexBean. It
 * then rebuilds the row list, hands it to a fresh MyIndexResaleAdapter together with adviser,
 * auth, version and message flags, and swaps that adapter into the ListView. The page reloads on
 * pull-to-refresh, when the activity is created, on resume while the static needRefresh flag is
 * set, and after the auth screen returns RESULT_OK. The fragment is also the UpdateApkUtil
 * listener: it overlays a download progress view on the activity's layout_root and removes it when
 * the download ends.
 */
package com.wellevio.mcgj.ch168module.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.obvavo.permissions.PermissionCheckUtil;
import com.wellevio.android.sdk.chdeallib.common.network.utils.LogUtils;
import com.wellevio.android.sdk.chdeallib.common.view.PageErrorLayoutFactory;
import com.wellevio.android.sdk.chdeallib.utils.DealSdkActivityService;
import com.wellevio.android.sdk.chdeallib.utils.Util;
import com.wellevio.android.sdk.chdeallib.view.BaseRefreshLayout;
import com.wellevio.android.sdk.realcarweb.realcarweblib.RealCarWebViewActivity;
import com.wellevio.mcgj.android.sdk.mcgjdatabase.McgjDataSdk;
import com.wellevio.mcgj.android.sdk.mcgjpopupsbusiness.McgjPopupsDialog;
import com.wellevio.mcgj.android.sdk.net.McgjHttpRequestWithYilu;
import com.wellevio.mcgj.android.sdk.uikit.dialog.McgjCommonDialog;
import com.wellevio.mcgj.ch168module.R;
import com.wellevio.mcgj.ch168module.activity.my.MyAreaComplateActivity;
import com.wellevio.mcgj.ch168module.activity.setting.V40MoreActivity;
import com.wellevio.mcgj.ch168module.activity.staff.MyYuanGongGuanLiActivity;
import com.wellevio.mcgj.ch168module.adapter.MyIndexResaleAdapter;
import com.wellevio.mcgj.ch168module.bean.MyIndexBean;
import com.wellevio.mcgj.ch168module.bean.UpdateApkBean;
import com.wellevio.mcgj.ch168module.bean.VipAdviserBean;
import com.wellevio.mcgj.ch168module.net.MyAjaxCallBackString;
import com.wellevio.mcgj.ch168module.net.NetCommonUtils;
import com.wellevio.mcgj.ch168module.utils.IMainInterface;
import com.wellevio.mcgj.ch168module.utils.OnCallBackListener;
import com.wellevio.mcgj.ch168module.utils.ScreenUtils;
import com.wellevio.mcgj.ch168module.utils.SysUtils;
import com.wellevio.mcgj.ch168module.utils.UpdateApkUtil;
import com.wellevio.mcgj.ch168module.view.BottomListPhotoView;
import com.wellevio.mcgj.ch168module.view.CommonDialog;
import com.wellevio.mcgj.sdk.librarys.response.McgjResponseThrowableHandle;
import com.wellevio.paybag.activity.pay.money.V40MyMoneyActivityNew;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.lanvitor.android.router.core.Router;
import com.melrenia.wellevio.authsdk.AuthForCHActivity;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passed to each MyIndexResaleAdapter as its host, so the public to* methods below are the targets
 * the list rows can reach.
 */
public class V570MyIndexFragment extends ObvaVo168Fragment implements UpdateApkUtil.UpdateDataListener {

    protected ViewGroup root;
    protected View view;
    private ListView listView;
    private IMainInterface mainInterface;
    private TextView tvStatusBar;
    private TextView tvTitle, switch_btn_tv;
    private ImageView ivAvatar;
    private ImageView ivSetting, ivBack;
    private BaseAdapter adapter;
    private List<Map<String, Object>> datas = new ArrayList<>();
    private Gson gson;
    private RelativeLayout rlTitle;
    private BaseRefreshLayout refreshLayout;
    /**
     * Static, so one value is shared by every instance: onDestroy sets it, initView clears it, and
     * onResume reloads only while it is set.
     */
    public static boolean needRefresh;
    /**
     * Set by the scroll listener: true once the list has moved off its very top, false when the
     * first row sits exactly at top 0.
     */
    boolean isScroll;
    /**
     * Customer service number taken from MyIndexBean.getService() on each successful load; toKeFu
     * dials it for the first choice.
     */
    private String phone = "";
    private int userRole = 1;
    private PageErrorLayoutFactory pageErrorLayoutFactory;
    private VipAdviserBean vipAdviserBean;

    /**
     * Created in onCreateView with this fragment as its listener, so updateData and the downLoad
     * callbacks report its download progress here.
     */
    UpdateApkUtil updateApkUtil;

    /**
     * Local versionCode, filled by checkVersion before the server request so the reply can be
     * compared against it.
     */
    int version;


    /**
     * Ignores both its arguments and always starts a version check, whether the adapter fires it
     * or the fragment does when userAuth.isAuth is 2.
     */
    private OnCallBackListener<String> onCallBackListener = new OnCallBackListener<String>() {
        @Override
        public void onCallBack(String s, int status) {
            checkVersion();
        }
    };

    /**
     * Optional host hook; initView calls checkRedDot on it after writing the wallet's unread flag,
     * and skips that call while it is null.
     */
    public void setMainInterface(IMainInterface mainInterface) {
        this.mainInterface = mainInterface;
    }

    /**
     * Builds the views and a first, empty adapter over datas, then starts a loading dialog that
     * the request callbacks in initView later hide. No data is requested here; that happens in
     * onActivityCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tk_main_fragment_my_index, container, false);
        updateApkUtil = new UpdateApkUtil(getActivity(), this);
        tvStatusBar = view.findViewById(R.id.tv_my_index_statusBar);
        switch_btn_tv = view.findViewById(R.id.switch_btn_tv);

        // Needed before any version check, because checkVersion shows the update dialog through
        // this object.
        menDianDialogUtil = new McgjPopupsDialog(getActivity());
        rlTitle = view.findViewById(R.id.rl_my_index_title);
        ivAvatar = view.findViewById(R.id.iv_my_index_avatar);

        ivBack = view.findViewById(R.id.ivBack);
        tvTitle = view.findViewById(R.id.tv_my_index_title);
        ivSetting = view.findViewById(R.id.iv_my_index_setting);
        // The back icon closes the whole hosting activity rather than popping this fragment.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });


        refreshLayout = view.findViewById(R.id.refreshlayout_my_index);
        listView = view.findViewById(R.id.lv_my_index);
        listView.setDividerHeight(0);
        // Shares the same datas list that initView clears and refills. A successful load replaces
        // this adapter with a new instance anyway.
        adapter = new MyIndexResaleAdapter(getContext(), datas, V570MyIndexFragment.this)
                .setOnCallBackListener(onCallBackListener);

        listView.setAdapter(adapter);
        pageErrorLayoutFactory = new PageErrorLayoutFactory(view);
        showLoadingDialog("1");
        gson = new Gson();
        return view;
    }

    /**
     * Wires the settings click, pull-to-refresh and the scroll listener, and starts the first
     * load. initView needs gson, pageErrorLayoutFactory and refreshLayout, which onCreateView has
     * already created.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Util.checkClick returning false means the tap came too soon after the previous one, so
        // it is ignored.
        ivSetting.setOnClickListener(v -> {
            //防止快速点击
            if (!Util.checkClick()) return;

            final Intent intent = new Intent(activity, V40MoreActivity.class);
            startActivity(intent);
        });
        // Shows the spinner itself before reloading; hitLoading or onFailure in initView turns it
        // off again.
        refreshLayout.setOnRefreshListener(() -> {
            refreshLayout.setRefreshing(true);
            initView();
        });
        initView();
        // Only the scroll callback is used. It re-applies the status bar setup on each scroll
        // event and records whether the list has left its top.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // An empty list reports a totalItemCount of 0, so it never changes isScroll.
                if (totalItemCount > 0) {
                    if (firstVisibleItem > 0) {
                        isScroll = true;
                        onFullScreenAndStatusBar();
                    } else if (firstVisibleItem == 0) {
                        // At index 0 the row can still be partly scrolled away. A negative
                        // getTop(), for example -40, counts as scrolled and only exactly 0 counts
                        // as at the top; a missing child view leaves isScroll unchanged.
                        View firstView = listView.getChildAt(0);
                        if (null != firstView) {
                            if (firstView.getTop() == 0) {
                                isScroll = false;
                            } else {
                                isScroll = true;
                            }
                            onFullScreenAndStatusBar();
                        }
                    } else {
                        isScroll = false;
                        onFullScreenAndStatusBar();
                    }
                }
            }
        });
    }

    /**
     * Reloads only if needRefresh was set, for example by an earlier instance's onDestroy;
     * otherwise the data from onActivityCreated stays.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (needRefresh) {
            initView();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Requests the index data and rebuilds the whole list from it. On failure it shows a retry
     * page whose button calls this method again.
     */
    private void initView() {
        // Cleared before the request is sent, so a reload counts as done even if it later fails.
        needRefresh = false;

        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put("c", "my");
        requestParams.put("m", "myIndex");

        // An empty path is passed and the endpoint is chosen only by the c and m parameters.
        NetCommonUtils.post("", requestParams, new MyAjaxCallBackString(activity) {
            // Hides the error page, the pull spinner and the loading dialog together, so any
            // leftover failure state disappears once a reply arrives.
            @Override
            public void hitLoading() {
                pageErrorLayoutFactory.setVisibility(View.GONE);
                refreshLayout.setRefreshing(false);
                hideLoadingDialog();
            }

            // Builds the rows in a fixed order. First the user row (tag 1 or 0), then VIP (3),
            // membership (10), wallet (4), VIP tools (5) and my tools (6) when their data is
            // present, and last tag 9 and tag 7, which carry no data. Any exception is caught and
            // only printed, which leaves the old adapter in place.
            @Override
            public void success(String data) {
                onFullScreenAndStatusBar();
                LogUtils.v("DaLong", data);
                try {
                    JSONObject object = new JSONObject(data);
                    // getJSONObject throws if "l" is missing or not an object, so control then
                    // falls through to the outer catch.
                    JSONObject basicData = object.getJSONObject("l");
                    if (basicData != null) {
                        final MyIndexBean bean = gson.fromJson(basicData.toString(), MyIndexBean.class);
                        // Caches the showSpgl flag globally before any other check, so other
                        // screens can read it via SPUtils.
                        SPUtils.getInstance().put("showSpgl",bean.getShowSpgl());
                        if (bean != null && bean.getUser() != null) {
                            phone = bean.getService();
                            // Clearing happens only once a user is present, so a reply without a
                            // user keeps the previous rows on screen.
                            datas.clear();
                            if (bean.getUser() != null) {
                                // The avatar corner radius is 12 dp, converted to pixels for the
                                // current screen density.
                                RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtils.dp2px(getContext(), 12)));
                                Glide.with(getContext())
                                        .load(bean.getUser().getAvatar())
                                        .apply(requestOptions)
                                        .into(ivAvatar);
                                Map<String, Object> map = new HashMap<>();
                                // The user type chooses the row's tag: any type above 1 gives tag
                                // 1, and types 1 and below give tag 0.
                                if (bean.getUser().getType() > 1) {
                                    map.put("tag", 1);
                                } else {
                                    map.put("tag", 0);
                                }
                                map.put("data", bean.getUser());
                                // The auth object is attached to the user row only when it has a
                                // non-empty tip message.
                                if (bean.getUserAuth() != null && !TextUtils.isEmpty(bean.getUserAuth().getTipMsg())) {
                                    map.put("tips", bean.getUserAuth());
                                }
                                datas.add(map);
                            }

                            // An isAuth value of 2 triggers the callback directly, which runs
                            // checkVersion. Inside it Util.checkClick may still drop the request.
                            if (bean.getUserAuth() != null && bean.getUserAuth().getIsAuth() == 2) {
                                if (onCallBackListener != null) {
                                    onCallBackListener.onCallBack(bean.getUserAuth().getYiluUrl(), -1);
                                }
                            }


                            // A failure while reading vipInfo is caught here, so it drops only
                            // these rows and the rest of the list is still built.
                            try {
                                if (bean.getVipInfo() != null && bean.getVipInfo().getIsShow() == 1) {
                                    Map<String, Object> map = new HashMap<>();
                                    map.put("tag", 3);
                                    map.put("data", bean.getVipInfo());
                                    map.put("isOne", bean.getVipInfo().getIsOne());
                                    datas.add(map);
                                }
                                if (bean.getVipInfo() != null && bean.getVipInfo().getLkMember() != null) {
                                    Map<String, Object> map = new HashMap<>();
                                    map.put("tag", 10);
                                    map.put("data", bean.getVipInfo().getLkMember());
                                    datas.add(map);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                            // The wallet row and the unread flag are written only when the wallet
                            // has at least one entry.
                            if (bean.getWallet() != null && bean.getWallet().getL() != null && bean.getWallet().getL().size() > 0) {
                                // The preferences file name includes the user's uid, so each
                                // account keeps its own readMy flag.
                                SharedPreferences sharedPreferences = activity.getSharedPreferences("unread" + McgjDataSdk.getUserLoginData().getUid(), Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                boolean hasRed = false;
                                // readMy becomes false if any entry has an order count above 0.
                                // For example, orders 0, 2, 0 give hasRed true and readMy false.
                                for (MyIndexBean.WalletBean.LBean lBean : bean.getWallet().getL()) {
                                    if (lBean.getOrder() > 0) {
                                        hasRed = true;
                                    }
                                }
                                if (hasRed) {
                                    editor.putBoolean("readMy", false);
                                } else {
                                    editor.putBoolean("readMy", true);
                                }
                                // commit writes synchronously, so the flag is already stored when
                                // checkRedDot reads it right after.
                                editor.commit();
                                if (mainInterface != null) {
                                    mainInterface.checkRedDot();
                                }

                                Map<String, Object> map = new HashMap<>();
                                map.put("tag", 4);
                                map.put("data", bean.getWallet());
                                datas.add(map);
                            }

                            // The VIP tools row also needs a non-empty my-tools list, so it never
                            // appears without the tag 6 row after it.
                            if (bean.getVipTools() != null && bean.getMyTools() != null && bean.getMyTools().getL() != null && bean.getMyTools().getL().size() > 0) {
                                Map<String, Object> map = new HashMap<>();
                                map.put("tag", 5);
                                map.put("data", bean.getVipTools());
                                datas.add(map);
                            }

                            if (bean.getMyTools() != null && bean.getMyTools().getL() != null && bean.getMyTools().getL().size() > 0) {
                                Map<String, Object> map = new HashMap<>();
                                map.put("tag", 6);
                                map.put("data", bean.getMyTools());
                                datas.add(map);
                            }


                            // These two trailing rows are always added, even when every optional
                            // section above was skipped.
                            Map<String, Object> spgl = new HashMap<>();
                            spgl.put("tag", 9);
                            datas.add(spgl);

                            Map<String, Object> kefuimgs = new HashMap<>();
                            kefuimgs.put("tag", 7);
                            datas.add(kefuimgs);

                            // A new adapter is built over the same datas list, and the setters
                            // below configure it before it is attached.
                            adapter = new MyIndexResaleAdapter(getContext(), datas, V570MyIndexFragment.this).setOnCallBackListener(onCallBackListener);
                            vipAdviserBean = bean.getVipAdviser();
                            // The adviser block runs only when the adviser has a phone number, and
                            // the stored adviser uid is keyed per user in
                            // updateCustomerServiceTips.
                            if (vipAdviserBean != null && !TextUtils.isEmpty(vipAdviserBean.getPhone())) {
                                String customerServiceUid = getCustomerServiceUid();
                                // The first adviser seen is stored silently, without a dialog.
                                if (TextUtils.isEmpty(customerServiceUid)) {
                                    //存储
                                    updateCustomerServiceTips(vipAdviserBean.getSysuid());
                                } else {
                                    // A changed adviser uid shows a one-time notice, but only if a
                                    // tip text exists. Without a tip the old uid stays stored, so
                                    // the comparison repeats on every load.
                                    if (!TextUtils.equals(customerServiceUid, vipAdviserBean.getSysuid())) {
                                        if (!TextUtils.isEmpty(vipAdviserBean.getTip())) {
                                            CommonDialog commonDialog1 = new CommonDialog(getActivity(), vipAdviserBean.getTip(), (view1, is_ok) -> {
                                                view1.dismiss();
                                            }).setNegativeButton("").setPositiveButton("我知道了");
                                            commonDialog1.show();
                                            if (commonDialog1.getCancelTxt() != null) {
                                                commonDialog1.getCancelTxt().setVisibility(View.GONE);
                                            }
                                            //替换存储
                                            updateCustomerServiceTips(vipAdviserBean.getSysuid());
                                        }
                                    }
                                }
                                //显示客服
                                ((MyIndexResaleAdapter) adapter).setVipAdviserBean(vipAdviserBean);
                            } else {
                                ((MyIndexResaleAdapter) adapter).setVipAdviserBean(null);
                            }

                            // Auth state and message are passed to the adapter only when userAuth
                            // exists; otherwise the new adapter keeps its defaults.
                            if (bean.getUserAuth() != null) {
                                ((MyIndexResaleAdapter) adapter).setIsAuth(bean.getUserAuth().getIsAuth());
                                ((MyIndexResaleAdapter) adapter).setAuthMsg(bean.getUserAuth().getAuthMsg());
                            }
                            ((MyIndexResaleAdapter) adapter).setShowZntxlMsg(bean.getShowZntxlMsg());
                            ((MyIndexResaleAdapter) adapter).setVersion_up(bean.getVersion_up());

                            // The list shows the rebuilt rows only once this new adapter is set.
                            listView.setAdapter(adapter);


                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Shows a retry page with a tap-to-load button that calls initView again, without
            // clearing the rows already on screen.
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                hideLoadingDialog();
                refreshLayout.setRefreshing(false);
                pageErrorLayoutFactory.setTextAndClickListener("网络出现问题啦，请点击加载～", R.drawable.dealsdk_icon_empty_type8, "点击加载", view -> initView());
            }
        });
    }

    /**
     * Request code 1 is the one used by toAuth, so returning from the auth screen with RESULT_OK
     * reloads the page.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            initView();
        }
    }

    /**
     * Because needRefresh is static, setting it here makes the next instance's onResume reload as
     * well.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        needRefresh = true;
    }

    /**
     * Sizes the placeholder view to the real status bar height, so content starts below the bar,
     * and sets the bar color to #F7F8FA.
     */
    @Override
    public void onFullScreenAndStatusBar() {
        super.onFullScreenAndStatusBar();
        tvStatusBar.setHeight(SysUtils.getStateBarHeight(activity));
        tvStatusBar.setVisibility(View.VISIBLE);


        SysUtils.setFullScreenStatusBarColor(activity, "#F7F8FA");
    }


    /**
     * Re-applies the status bar setup and light mode whenever the fragment becomes visible again,
     * since another page may have changed them.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onFullScreenAndStatusBar();
            QMUIStatusBarHelper.setStatusBarLightMode(getActivity());
        }
    }


    public void toSearch() {
    }

    public void toZntxl() {
    }

    /**
     * Builds a bottom menu in which position 0 always dials the service number. Position 1 exists
     * only when the adviser has a phone number, and then dials that number.
     */
    public void toKeFu() {

        final List telList = new ArrayList();
        telList.add("拨打客服电话");
        if (vipAdviserBean != null && !TextUtils.isEmpty(vipAdviserBean.getPhone())) {
            telList.add("联系业务经理");
        }
        BottomListPhotoView dialog = new BottomListPhotoView(getActivity(), "", telList).setOnSelectListener(new OnSelectListener() {
            @Override
            public void onSelect(int position, String text) {
                // Both choices go through PermissionCheckUtil, which receives the activity and the
                // number to dial.
                if (telList.size() > 0) {
                    if (position == 0) {
                        PermissionCheckUtil.checkSystemCallPhoneAndStart(activity, phone);
                    } else if (position == 1) {
                        PermissionCheckUtil.checkSystemCallPhoneAndStart(activity, vipAdviserBean.getPhone());
                    }
                }
            }
        });
        new XPopup.Builder(getActivity())
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onCreated() {
                    }
                })
                .hasShadowBg(true)
                .autoDismiss(true)
                .enableDrag(true)
                .moveUpToKeyboard(false)
                .dismissOnBackPressed(true).asCustom(dialog).show();

    }

    /**
     * Request code 1 ties this launch to the reload in onActivityResult.
     */
    public void toAuth() {
        startActivityForResult(new Intent(activity, AuthForCHActivity.class), 1);
    }


    /**
     * Opens the entry's URL in the web view activity, with -1 as the request value it passes on.
     */
    public void toHyqy(MyIndexBean.WalletBean.LBean lBean) {
        RealCarWebViewActivity.startForResult(activity, lBean.getUrl(), -1);
    }

    public void toMyFindCar() {
    }

    public void toMyWallet() {
        startActivity(new Intent(activity, V40MyMoneyActivityNew.class));
    }

    public void toMyOrder() {
        DealSdkActivityService.getInstance().startMyOrderList(activity);
    }

    public void toCarAgent() {
        DealSdkActivityService.getInstance().startCarManagerActivity(getContext());
    }

    public void toMyTools() {
        DealSdkActivityService.getInstance().startEContractList(getContext());

    }

    public void toNews() {
    }

    public void toMyBidding() {
    }

    public void toMyFavourite() {
    }

    public void toCarPopularize(String url) {
    }

    public void toMyFollow() {
    }

    /**
     * Navigates by URI through the router, not by an explicit activity class.
     */
    public void toCarBase() {
        Router.start(activity, "mcgj://open/modeldata");

    }

    /**
     * Stores the adviser uid under a key made of the current uid plus a fixed suffix, in the
     * customer_service store. The uid comes from the user_22 preferences, or empty if absent.
     */
    private void updateCustomerServiceTips(String sysuid) {
        String uid = getActivity().getSharedPreferences("user_22", Context.MODE_PRIVATE).getString("uid", "");
        SPUtils.getInstance("customer_service").put(uid + "customer_service_key_01", sysuid);
    }

    /**
     * Reads the same key as updateCustomerServiceTips and returns an empty string when nothing was
     * stored, which initView treats as a first sighting.
     */
    private String getCustomerServiceUid() {
        String uid = getActivity().getSharedPreferences("user_22", Context.MODE_PRIVATE).getString("uid", "");
        return SPUtils.getInstance("customer_service").getString(uid + "customer_service_key_01", "");
    }


    /**
     * The first call, with isStart true, builds the overlay. Later calls only update secondRtext,
     * so they rely on showLoading2 having run first; for a value of 45 the text reads 已下载45%....
     */
    @Override
    public void updateData(boolean isStart, int value) {
        if (isStart) {
            showLoading2("开始下载...");
        } else {
            secondRtext.setText("已下载" + value + "%...");
        }
    }

    /**
     * Holds the progress text of the current overlay; showLoading2 replaces it each time it builds
     * one.
     */
    private TextView secondRtext;

    /**
     * Inflates a full-size overlay into the activity's layout_root view, not into this fragment's
     * own layout, and keeps both in the root and view fields so it can be removed later.
     */
    private void showLoading2(String message) {
        root = (ViewGroup) getActivity().findViewById(R.id.layout_root);
        view = LayoutInflater.from(getActivity()).inflate(R.layout.tk_loading2, null);

        view.findViewById(R.id.recorder_ring).setVisibility(View.VISIBLE);
        secondRtext = view.findViewById(R.id.secondR);
        secondRtext.setText(message);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(layoutParams);
        // An empty click listener makes the overlay consume taps, so the views beneath it cannot
        // be touched during the download.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        root.addView(view);
    }

    /**
     * Removes the same overlay as hideLoading2, but swallows any exception the removal throws.
     */
    @Override
    protected void hideLoading() {
        try {
            if (root != null && view != null) {
                root.removeView(view);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Both the success and failure callbacks use this, so the overlay goes away whichever way the
     * download ends.
     */
    private void hideLoading2() {
        if (root != null && view != null) {
            root.removeView(view);
        }
    }

    @Override
    public void downLoadSuccess() {
        hideLoading2();
    }

    @Override
    public void downLoadFail() {
        hideLoading2();
    }

    @Override
    public void hideLoadView() {
        hideLoading();
    }

    public void toCallCustomerService(String vipPhone) {
        PermissionCheckUtil.checkSystemCallPhoneAndStart(getActivity(), vipPhone);
    }

    /**
     * Passes the bean to the update helper with a result code of 1, and does nothing if the helper
     * was never created.
     */
    public void toUpdate(UpdateApkBean updateApkBean) {
        if (updateApkUtil != null) {
            updateApkUtil.responseResult(1, updateApkBean);
        }
    }

    /**
     * =====================  检测新版本  =====================
     */
    private void checkVersion() {
        // The same tap throttle as the settings button, so repeated triggers close together start
        // only one request.
        if (!Util.checkClick()) return;
        try {
            version = getActivity().getPackageManager()
                    .getPackageInfo(getActivity().getPackageName(), 0).versionCode;
            McgjHttpRequestWithYilu.postFormEncryptDefault("site/versionGet", new HashMap<>(), String.class, new Consumer<String>() {
                @Override
                public void accept(String data) throws Exception {
                    JSONObject object1 = null;
                    try {
                        object1 = new JSONObject(data);
                        int serviceVersion = object1.getInt("version");

                        // Compares integer version codes. For example, a server value of 57
                        // against a local 56 records hasNewVersion as true and shows the update
                        // dialog.
                        if (serviceVersion > version) {//服务器返回的版本大于本地应用版本
                            SPUtils.getInstance().put("hasNewVersion", true);
                            // A type of 0 is passed to the dialog as isUpdate true; any other type
                            // passes false.
                            boolean isUpdate = object1.getInt("type") == 0;
                            String url = object1.getString("url");
                            String content = object1.getString("content");
                            String apiVersion = object1.getString("apiVersion");
                            menDianDialogUtil.showUpdateDialog(isUpdate, content, apiVersion, url);
                        } else {
                            SPUtils.getInstance().put("hasNewVersion", false);
                            showDialog(getActivity(), "当前已经是最新版本");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showDialog(getActivity(), "数据解析失败");
                    }
                }
            }, new Consumer<Throwable>() {
                // Network and parse errors go to the shared handler instead of showing a dialog
                // here.
                @Override
                public void accept(Throwable throwable) throws Exception {
                    McgjResponseThrowableHandle.handleParseException(throwable);
                }
            });
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示提示对话框
     */
    public static void showDialog(Context context, String content) {
        // A one-button notice: title, style 1, a confirm button, and a listener that only
        // dismisses it.
        McgjCommonDialog commonDialog = new McgjCommonDialog(context);
        commonDialog.setTitle("提示");//设置标题
        commonDialog.setStyleType(1);
        commonDialog.setPositiveButton("确定");
        commonDialog.setContent(content);//设置内容
        commonDialog.setListener(new McgjCommonDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                dialog.dismiss();
            }
        });
        commonDialog.show();
    }

    public void toMyYuanGong() {
        Intent intent = new Intent(activity, MyYuanGongGuanLiActivity.class);
        // Passes the current uid from McgjDataSdk as the uid extra, which the staff screen
        // receives.
        intent.putExtra("uid", McgjDataSdk.getUserDataByKey("uid"));
        startActivity(intent);
    }

    public void toAreaComplate() {
        Intent intent = new Intent(activity, MyAreaComplateActivity.class);
        startActivity(intent);
    }

    /**
     * Created in onCreateView and used by checkVersion to show the update dialog.
     */
    private McgjPopupsDialog menDianDialogUtil;

    /**
     * Opens the given URL in the web view activity without waiting for a result, unlike toHyqy.
     */
    public void to4sml(String url) {
        RealCarWebViewActivity.start(activity, url);
    }

}
