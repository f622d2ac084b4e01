/*
 * Builds and refreshes a home screen fragment from one server response. onCreateView inflates the
 * layout, sizes the title bar around the status bar and sets up a vertical list backed by
 * dataList. initList then posts a request and, on success, parses the "l" field into indexBean. It
 * fills the header and picks the VIP-tier styling, queues popups into DialogManager by a rising
 * priority counter, and rebuilds dataList as typed section maps. Reloads come from
 * pull-to-refresh, the error-page retry, request code 2 results, an RxBus event, and onResume
 * while isRefreshFragment is set.
 */
package com.wellevio.mcgj.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.SPUtils;
import com.obvavo.permissions.PermissionCheckUtil;
import com.wellevio.android.sdk.chdeallib.common.view.PageErrorLayoutFactory;
import com.wellevio.android.sdk.chdeallib.utils.StringNullUtils;
import com.wellevio.android.sdk.chdeallib.view.dialog.manager.DialogManager;
import com.wellevio.android.sdk.chdeallib.view.dialog.manager.DialogParam;
import com.wellevio.mcgj.MainActivity;
import com.wellevio.mcgj.McgjApplication;
import com.wellevio.mcgj.R;
import com.wellevio.mcgj.android.sdk.arch.rx.RxBus;
import com.wellevio.mcgj.android.sdk.arch.rx.Subscribe;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.event.CustomerRefreshLsbMain;
import com.wellevio.mcgj.android.sdk.mcgjdatabase.McgjDataSdk;
import com.wellevio.mcgj.android.sdk.mcgjpopupsbusiness.McgjPopupsDialog;
import com.wellevio.mcgj.android.sdk.mcgjpopupsbusiness.McgjPopupsInterface;
import com.wellevio.mcgj.android.sdk.mcgjpopupsbusiness.dialog.VipUpdateDialog;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.utils.McgjUserUtils;
import com.wellevio.mcgj.android.sdk.old.commonlib.utils.DensityUtils;
import com.wellevio.mcgj.ch168module.activity.WebNewCarAlertActivity;
import com.wellevio.mcgj.ch168module.activity.staff.MyYuanGongGuanLiActivity;
import com.wellevio.mcgj.ch168module.fragment.ObvaVo168Fragment;
import com.wellevio.mcgj.ch168module.net.MyAjaxCallBackString;
import com.wellevio.mcgj.ch168module.net.NetCommonUtils;
import com.wellevio.mcgj.ch168module.utils.SharedPreferenceUtils;
import com.wellevio.mcgj.ch168module.utils.SysUtils;
import com.wellevio.mcgj.ch168module.view.BottomListPhotoView;
import com.wellevio.mcgj.ch168module.view.V40CommonDialog;
import com.wellevio.mcgj.utils.SPPhoneUtils;
import com.wellevio.mcgj.utils.mainutils.adapter.HomeResaleAdapter;
import com.wellevio.mcgj.utils.mainutils.bean.CarIndexBean;
import com.wellevio.mcgj.utils.mainutils.bean.HomeUserBean;
import com.wellevio.mcgj.view.HomeImageDialog;
import com.wellevio.mcgj.view.HomeResaleBpResport;
import com.wellevio.mcgj.view.HomeUserHintPopWindow;
import com.wellevio.mcgj.view.MGRelativeLayout;
import com.wellevio.mcgj.view.MyAuthDialog;
import com.wellevio.mcgj.view.MyHorizontalRecyclerView;
import com.wellevio.mcgj.view.V630CouponDialog;
import com.wellevio.uilibrary.view.loading.UILoadingDialog;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButtonDrawable;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.media.util.DpUtils;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;
import com.squareup.picasso.Picasso;
import com.melrenia.wellevio.authsdk.AuthForCHActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Several methods use an activity field that is not declared in this class, so it is inherited
 * from ObvaVo168Fragment; other methods use getActivity() or the context field captured in
 * onCreateView.
 */
public class NewHomeResaleFragment extends ObvaVo168Fragment {

    private View rootView;

    private Context context;
    private NewHomeResaleFragment fragment;
    private SmartRefreshLayout refreshLayout;

    /**
     * Passed by reference to HomeResaleAdapter, so clearing and refilling it and then calling
     * notifyDataSetChanged updates the list in place. Each entry holds an int "viewType" plus
     * either "data" or the today-section keys.
     */
    private List<Map<String, Object>> dataList = new ArrayList<>();
    private HomeResaleAdapter adapter;

    private MyHorizontalRecyclerView listView;
    private LinearLayoutManager linearLayoutManager;

    /**
     * Both phone numbers start empty and are replaced by setHeaderView on every successful load
     * that has a non-null bean; toKeFu reads them when the user taps the customer button.
     */
    private String kefu_phone = "";
    private String adviserPhone = "";

    /**
     * Last retailShowType received, starting at 0. setHeaderView compares each new value with it
     * to decide isRefreshAdapter, and the header and page backgrounds branch on it: greater than
     * 2, exactly 2, or anything else.
     */
    private int vipStatus = 0;

    private MGRelativeLayout rl_foot;

    private FrameLayout titleRoomView;
    private LinearLayout layout_home_common_title_rl;
    private View ivTitleBg;

    /**
     * Public flag set from outside this class; onResume reloads once when it is true and then
     * clears it.
     */
    public boolean isRefreshFragment = false;

    /**
     * Incremented before each dialog is queued and never reset in this class, so every queued
     * dialog gets a larger priority than all earlier ones, across reloads too.
     */
    private int priority;

    private PageErrorLayoutFactory pageErrorLayoutFactory;
    /**
     * Null until the first successful parse. showAuthDilog, showBpReportDialog and
     * showAdImageDialog dereference it without a check, so they must only run after success has
     * assigned it.
     */
    private CarIndexBean indexBean;

    private OnTadayDesVisbilityListener mOnTadayDesVisbilityListener;

    private QMUIRadiusImageView ivUserAv;
    private ImageView ivVip;
    private TextView tvName;
    /**
     * Written only by setHeaderView when the response has a user; if a response has no user, the
     * previous value is reused when success chooses between rebuilding and notifying the adapter.
     */
    private boolean isRefreshAdapter; //判断是否刷新adapter
    /**
     * Created in onViewCreated before the first initList, because showAuthDilog calls
     * checkVersionYiLu on it once a load succeeds.
     */
    private McgjPopupsDialog popupsDialog;//弹窗

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.mcgj_activity_main_layout, container, false);
        fullScreenAndWhileStatusBar(getActivity());
        QMUIStatusBarHelper.setStatusBarLightMode(getActivity());
        // Registering here lets onRefreshMain receive CustomerRefreshLsbMain events; the matching
        // unregister is in onDestroy.
        RxBus.getDefault().register(this);

        titleRoomView = rootView.findViewById(R.id.layout_home_common_title_root);
        layout_home_common_title_rl = rootView.findViewById(R.id.layout_home_common_title_rl);
        ivTitleBg = rootView.findViewById(R.id.layout_home_common_title_bg);
        LogUtils.v("DaLong", SysUtils.getStateBarHeight(activity));
        // The title root must hold both the status bar and a 50dp title row. For example, a 72px
        // status bar on a density-3 screen gives 72 + 150 = 222px.
        titleRoomView.getLayoutParams().height = SysUtils.getStateBarHeight(activity) + DensityUtils.dip2px(getContext(), 50);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) layout_home_common_title_rl.getLayoutParams();
        // The top margin pushes the title row below the status bar area that the root now covers.
        layoutParams.topMargin = SysUtils.getStateBarHeight(activity);

        // Assigned after the title sizing, which uses the inherited activity instead;
        // showUpdateH5View and the popup methods later rely on this context.
        context = getActivity();
        fragment = this;

        pageErrorLayoutFactory = new PageErrorLayoutFactory(rootView);

        // initView must run before any load, because the success callback writes to the adapter,
        // listView and rl_foot created there; setView supplies refreshLayout, which every network
        // callback stops.
        initView();
        setView();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        popupsDialog = new McgjPopupsDialog(getActivity());
        // The nextDialog callback has an empty body, so chaining signals from the popups dialog
        // trigger nothing here.
        popupsDialog.setDianDialogInterface(new McgjPopupsInterface() {
            @Override
            public void nextDialog(int showDialogType, int showType) {

            }
        });
        // The first load starts only here, after onCreateView has created every view the network
        // callbacks touch.
        initList();
    }

    /**
     * Dispatches on an exact label match, and unmatched labels do nothing. A null name throws
     * NullPointerException from equals.
     */
    private void toDo(String name) {
        if (name.equals("员工管理")) {
            Intent intent = new Intent(getActivity(), MyYuanGongGuanLiActivity.class);
            intent.putExtra("uid", McgjDataSdk.getUserDataByKey("uid"));
            startActivity(intent);
        } else if (name.equals("身份认证")) {

        } else if (name.equals("爆屏海报专题页-热点上新")) {
            // Opens a fixed router URI whose query carries a title, a topic id and a background
            // flag.
            Router.start(getActivity(), "mcgj://open/material_type?titleStr=%E7%83%AD%E7%82%B9%E4%B8%8A%E6%96%B0%F0%9F%94%A5&topicId=1269&pIsBgRed=false");
        }
    }


    /**
     * 初始化View
     */
    private void initView() {
        ivUserAv = rootView.findViewById(R.id.iv_user_av);
        ivVip = rootView.findViewById(R.id.ivVip);
        rl_foot = rootView.findViewById(R.id.rl_foot);

        // Casts the host to MainActivity, so hosting this fragment in any other activity would
        // throw ClassCastException on tap. setHeaderView installs the same listener again after
        // each load.
        ivUserAv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity) getActivity()).checkoutMyView();
            }
        });

        tvName = rootView.findViewById(R.id.tv_title);

        listView = rootView.findViewById(R.id.listview_main_car_index);
        // The layout manager is vertical, so sections stack top to bottom in dataList order.
        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        listView.setLayoutManager(linearLayoutManager);
        // This adapter instance is replaced in the success callback whenever the VIP tier changes;
        // otherwise it is reused.
        adapter = new HomeResaleAdapter(getActivity(), dataList, this);
        listView.setAdapter(adapter);
    }

    /**
     * 设置View各种点击的监听事件
     */
    private void setView() {
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        // Pull-to-refresh simply reruns initList; hitLoading, success and onFailure each call
        // finishRefresh to stop the spinner.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                initList();
            }
        });

        rootView.findViewById(R.id.ll_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobStat.onEvent("MCGJ_APP_MAIN_TOP_WD");
                // Before the first successful load, or when the shop has no URL, the tap is only
                // logged and nothing opens.
                if (null != indexBean && null != indexBean.getYilu_shop() && !TextUtils.isEmpty(indexBean.getYilu_shop().getUrl())) {
                    Router.start(getActivity(), indexBean.getYilu_shop().getUrl());
                }
            }
        });

        rootView.findViewById(R.id.ll_customer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobStat.onEvent("MCGJ_APP_MAIN_TOP_KFDH");
                toKeFu();
            }
        });

    }

    /**
     * 联系客服或业务经理
     */
    private void toKeFu() {

        // Position 0 is always customer service. The adviser option is added second only when
        // adviserPhone is non-empty, and TextUtils.isEmpty also treats null as empty, so position
        // 1 can only mean the adviser.
        List<String> telList = new ArrayList<>();
        telList.add("拨打客服电话");
        if (!TextUtils.isEmpty(adviserPhone)) {
            telList.add("联系业务经理");
        }

        BottomListPhotoView view1 = new BottomListPhotoView(getActivity(), "", telList);
        view1.setOnSelectListener(new OnSelectListener() {
            @Override
            public void onSelect(int position, String content) {
                if (telList.size() > 0) {
                    if (position == 0) {
                        MobStat.onEvent("MCGJ_SY_KF_BDDH_C");
                        // Dials whatever number the last successful load stored, which is still
                        // the empty initial value if no load has succeeded.
                        PermissionCheckUtil.checkSystemCallPhoneAndStart(activity, kefu_phone);
                    } else if (position == 1) {
                        MobStat.onEvent("MCGJ_SY_KF_YWJL_C");
                        PermissionCheckUtil.checkSystemCallPhoneAndStart(activity, adviserPhone);
                    }
                }
            }
        });

        // The bottom list shows with a dimmed background, drag to close, back-press dismissal and
        // no shift for the keyboard.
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
                .dismissOnBackPressed(true)
                .asCustom(view1).show();
    }


    /**
     * 获取首页list
     */
    public void initList() {
        // This loading dialog is hidden by hitLoading or onFailure.
        UILoadingDialog.showLoading(getActivity(), "1", "", true);

        // The request sends the fixed parameters c=info, m=index and type=2.
        Map<String, Object> params = new HashMap<>();
        params.put("c", "info");
        params.put("m", "index");
        params.put("type", "2");
        NetCommonUtils.post("", params, new MyAjaxCallBackString(getActivity()) {
            @Override
            public void hitLoading() {
                UILoadingDialog.hideLoading();
                refreshLayout.finishRefresh();
                pageErrorLayoutFactory.setVisibility(View.GONE);
            }

            @Override
            public void success(String t) {
                try {
                    LogUtils.v("DaLong", "请求成功");
                    // The body must be a JSON object with a string field "l". A missing field
                    // throws JSONException, which the catch below prints, skipping the rest of
                    // this method.
                    JSONObject object = new JSONObject(t);
                    indexBean = new Gson().fromJson(object.getString("l"), CarIndexBean.class);
                    // When Gson yields null, nothing below runs: the header, popups and list keep
                    // their previous state.
                    if (null == indexBean) {
                        return;
                    }

                    // Copies the auth flag and message to the application singleton when it
                    // exists, for code outside this fragment.
                    if (null != McgjApplication.getmInstance()) {
                        McgjApplication.getmInstance().setIsAuth(indexBean.getIsAuth());
                        McgjApplication.getmInstance().setAuthMsg(indexBean.getAuthMsg());
                    }

                    // Only the value "1" selects the grey footer; any other value, including null,
                    // resets it. The footer becomes visible only after the first parsed response.
                    if ("1".equals(indexBean.getIshui())) {
                        rl_foot.setBlackAndWhite();//底部背景灰白

                    } else {
                        rl_foot.setReset();//底部背景
                    }
                    rl_foot.setVisibility(View.VISIBLE);
                    //设置头部信息
                    setHeaderView(indexBean);

                    // The coupon dialog is queued only when the response carries non-empty
                    // content.
                    if (null != indexBean.getComAlert() && !TextUtils.isEmpty(indexBean.getComAlert().getContent())) {
                        showV630CouponDialog(getActivity(), indexBean.getComAlert());
                    }

                    //升级提示
                    showUpdateH5View(indexBean);
                    showAlert(indexBean);

                    // Runs after every queue step above, so all dialogs added during this response
                    // are already in DialogManager when show is called.
                    DialogManager.getInstance().show();

                    SPPhoneUtils.getPhone();

                    // Sections are rebuilt in a fixed order with viewType codes 0, 1, 3, 2, 4, and
                    // a trailing 5 is always added. For example, a response with only banners and
                    // hotShow yields viewTypes [1, 4, 5].
                    dataList.clear();

                    // 今日数据
                    if (indexBean.getTodayTasks() != null || indexBean.getTodayOverview() != null) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("viewType", 0);
                        map.put("todayTasks", indexBean.getTodayTasks());
                        map.put("todayOverview", indexBean.getTodayOverview());
                        // publicEntry is added only when both the entry and its URL are non-null,
                        // so the adapter can treat a missing key as no entry.
                        if (indexBean.getPublic_entry() != null&&indexBean.getPublic_entry().getUrl() !=null){
                            map.put("publicEntry", indexBean.getPublic_entry());
                        }
                        dataList.add(map);
                    }

                    if (indexBean.getBanners() != null && indexBean.getBanners().size() > 0) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("viewType", 1);
                        map.put("data", indexBean.getBanners());
                        dataList.add(map);
                    }

                    if (indexBean.getCarShow() != null && indexBean.getCarShow().size() > 0) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("viewType", 3);
                        map.put("data", indexBean.getCarShow());
                        dataList.add(map);
                    }

                    if (indexBean.getAction() != null && indexBean.getAction().size() > 0) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("viewType", 2);
                        map.put("data", indexBean.getAction());
                        dataList.add(map);
                    }

                    if (indexBean.getHotShow() != null && indexBean.getHotShow().size() > 0) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("viewType", 4);
                        map.put("data", indexBean.getHotShow());
                        dataList.add(map);
                    }

                    // This footer entry is unconditional, so after any successful parse the list
                    // holds at least one row.
                    Map<String, Object> map = new HashMap<>();
                    map.put("viewType", 5);
                    dataList.add(map);

                    // A tier change builds a fresh adapter over the same dataList, so views cached
                    // by the old adapter are discarded. An unchanged tier only pushes the tier and
                    // notifies.
                    if (isRefreshAdapter) {
                        LogUtils.v("DaLong", "状态改变刷新");
                        adapter = new HomeResaleAdapter(getActivity(), dataList, fragment);
                        adapter.setVipStatus(vipStatus);
                        listView.setAdapter(adapter);
                    } else {
                        LogUtils.v("DaLong", "状态没改变");
                        adapter.setVipStatus(vipStatus);
                        adapter.notifyDataSetChanged();
                    }

                    refreshLayout.finishRefresh();
                    // The page background follows the tier: above 2 uses bg1, exactly 2 uses bg2,
                    // and 0, 1 or any lower value uses bg3.
                    if (vipStatus > 2) {
                        refreshLayout.setBackgroundResource(R.drawable.shape_resale_home_vip_bg1);
                    } else if (vipStatus == 2) {
                        refreshLayout.setBackgroundResource(R.drawable.shape_resale_home_vip_bg2);
                    } else {
                        refreshLayout.setBackgroundResource(R.drawable.shape_resale_home_vip_bg3);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                UILoadingDialog.hideLoading();
                refreshLayout.finishRefresh();
                pageErrorLayoutFactory.setTextAndClickListener("网络出现问题啦，请点击加载～",
                        R.drawable.dealsdk_icon_empty_type8, "点击加载", v -> {
                            initList();
                        });
            }
        });


    }

    /**
     * Skips the coupon when its non-empty dateStr matches the one saved for this uid under
     * "comAlert". For example, saved "A" with incoming "A" returns, while incoming "B" queues the
     * dialog and saves "B". An empty dateStr skips the check, so the coupon is queued on every
     * load.
     */
    private void showV630CouponDialog(Context context, CarIndexBean.ComAlert comAlert) {
        String dateStr = comAlert.getDateStr();
        if (!TextUtils.isEmpty(dateStr)) {
            String value = SharedPreferenceUtils.getValue(activity, McgjDataSdk.getUserLoginData().getUid(), "comAlert", "");
            if (value.equals(dateStr)) {
                return;
            }
        }

        V630CouponDialog dialog = new V630CouponDialog(context, comAlert);
        priority++;
        // Only attaches XPopup settings, here no dismissal by touching outside. There is no show()
        // call; the dialog is handed to DialogManager instead.
        new XPopup.Builder(context)
                .dismissOnTouchOutside(false)
                .asCustom(dialog);

        // The date is saved when the dialog is queued, not when the user sees or closes it.
        SharedPreferenceUtils.saveValue(activity, McgjDataSdk.getUserLoginData().getUid(), "comAlert", dateStr);
        DialogParam param = new DialogParam.Builder()
                .dialog(dialog)
                .priority(priority)
                .build();
        DialogManager.getInstance().add(param);
    }

    /**
     * 展示提示弹窗
     *
     * @param indexBean
     */
    private void showAlert(CarIndexBean indexBean) {
        // Proceeds only when an alert exists, its show flag is exactly "1" and its content is
        // non-empty.
        if (indexBean.getAlert() == null || !"1".equals(indexBean.getAlert().getShow()) || TextUtils.isEmpty(indexBean.getAlert().getContent())) {
            return;
        }

        // Incremented before construction, so the counter still advances if building the dialog
        // throws.
        priority++;
        try {
            V40CommonDialog dialog = new V40CommonDialog(activity, R.style.dialog, indexBean.getAlert().getContent(), (dialog1, which) -> {
                dialog1.dismiss();
                // Value 2 comes from the second button, labelled with the server's button text: it
                // logs ensureKey if present and routes. Any other value logs cancelKey if present.
                if (which == 2) {
                    if (!TextUtils.isEmpty(indexBean.getAlert().getEnsureKey())) {
                        MobStat.onEvent(indexBean.getAlert().getEnsureKey());
                    }
                    Router.start(getContext(), indexBean.getAlert().getRouter());
                } else {
                    if (!TextUtils.isEmpty(indexBean.getAlert().getCancelKey())) {
                        MobStat.onEvent(indexBean.getAlert().getCancelKey());
                    }
                }
            }, V40CommonDialog.DIALOG_TYPE_TWOBUTTON);
            dialog.setTitle("提示")
                    .setButton1Text("取消")
                    .setButton2Text(indexBean.getAlert().getButtom());
            DialogParam param = new DialogParam.Builder()
                    .dialog(dialog)
                    .priority(priority)
                    .build();
            DialogManager.getInstance().add(param);
        } catch (Exception ignored) {

        }
    }

    /**
     * 展示头部View
     *
     * @param bean
     */
    private void setHeaderView(CarIndexBean bean) {

        // Copied before the user check, so the phone numbers update even when the response has no
        // user.
        kefu_phone = bean.getKefu_phone();
        adviserPhone = bean.getAdviserPhone();

        //头部View
        HomeUserBean userBean = bean.getUser();
        // Without a user, the whole header block is skipped, and vipStatus, isRefreshAdapter and
        // the header views keep their earlier state.
        if (userBean != null) {
            if (!TextUtils.isEmpty(userBean.avatar)) {
                Picasso.with(activity).load(userBean.avatar).into(ivUserAv);
            }
            ivUserAv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((MainActivity) getActivity()).checkoutMyView();
                }
            });
            tvName.setText(StringNullUtils.getString(userBean.name));
            ((TextView) rootView.findViewById(R.id.vip_company)).setText(StringNullUtils.getString(userBean.getShopTitle()));

            //adapter是否刷新
            if (vipStatus == userBean.getRetailShowType()) {
                isRefreshAdapter = false;
            } else {
                isRefreshAdapter = true;
            }

            vipStatus = userBean.getRetailShowType();
            // Persists the tier under "VIP_TAB" in the default SPUtils store for other screens to
            // read.
            SPUtils.getInstance().put("VIP_TAB", vipStatus);
            if (isRefreshAdapter) {
                ((MainActivity) getActivity()).refreshTab();
            }

            // vip_v_title shows for tiers 2 and below, vip_q_title for tiers above 2, and
            // vip_q_year is the optional years badge beside vip_q_title.
            QMUIRoundButton qmuiRoundButton = rootView.findViewById(R.id.vip_v_title);
            QMUIRoundButton qmuiRoundButton1 = rootView.findViewById(R.id.vip_q_title);
            QMUIRoundButton qmuiRoundButton2 = rootView.findViewById(R.id.vip_q_year);

            // Both title buttons route to the same user router, and only when it is non-empty.
            qmuiRoundButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(userBean.getUser_router())) {
                        Router.start(getActivity(), userBean.getUser_router());
                    }
                }
            });

            qmuiRoundButton1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(userBean.getUser_router())) {
                        Router.start(getActivity(), userBean.getUser_router());
                    }
                }
            });

            // Both buttons get the same title text; the tier branch below decides which one is
            // visible.
            qmuiRoundButton1.setText(StringNullUtils.getString(userBean.getVipTitle()));
            qmuiRoundButton.setText(StringNullUtils.getString(userBean.getVipTitle()));

            //vip等级图标展示

            if (vipStatus > 2) {
                // Tiers above 2 get the bg1 title background, a 4px avatar border and the q-style
                // title.
                ivTitleBg.setBackgroundResource(R.drawable.home_resale_title_vip_bg1);
                ivUserAv.setBorderWidth(4);//设置头像的描边宽度
                qmuiRoundButton1.setVisibility(View.VISIBLE);
                qmuiRoundButton.setVisibility(View.GONE);
                ivVip.setVisibility(View.VISIBLE);

                // Overrides the VISIBLE set just above: tier 3 hides the VIP icon, and tiers 4 and
                // higher show it.
                if (vipStatus == 3) {
                    ivVip.setVisibility(View.GONE);
                } else {
                    ivVip.setVisibility(View.VISIBLE);
                }

                // A 2dp corner radius in pixels; on a density-3 screen this is 6px.
                float ch = DpUtils.dp2px(2, getActivity());

                if (!TextUtils.isEmpty(userBean.getVipYears())) {
                    qmuiRoundButton2.setVisibility(View.VISIBLE);
                    qmuiRoundButton2.setText(StringNullUtils.getString(userBean.getVipYears()));
                    QMUIRoundButtonDrawable qmuiRoundButtonDrawable = (QMUIRoundButtonDrawable) qmuiRoundButton1.getBackground();
                    // GradientDrawable radii go in x,y pairs for top-left, top-right, bottom-right
                    // and bottom-left. This array rounds only the left corners of vip_q_title,
                    // leaving its right side square where the years badge follows.
                    qmuiRoundButtonDrawable.setCornerRadii(new float[]{(float) ch,
                            (float) ch,
                            (float) 0,
                            (float) 0,
                            (float) 0,
                            (float) 0, (float) ch, (float) ch
                    });
                } else {
                    qmuiRoundButton2.setVisibility(View.GONE);
                    QMUIRoundButtonDrawable qmuiRoundButtonDrawable = (QMUIRoundButtonDrawable) qmuiRoundButton1.getBackground();
                    // Without a years badge, all four corners get the same radius.
                    qmuiRoundButtonDrawable.setCornerRadius(ch);
                }
            } else if (vipStatus == 2) {
                // Tier 2 removes the avatar border, hides the tier-3+ widgets and shows
                // vip_v_title on the bg2 background.
                ivUserAv.setBorderWidth(0);//设置头像的描边宽度
                qmuiRoundButton1.setVisibility(View.GONE);
                qmuiRoundButton2.setVisibility(View.GONE);
                ivVip.setVisibility(View.GONE);
                qmuiRoundButton.setVisibility(View.VISIBLE);


                Drawable drawable = qmuiRoundButton.getBackground();
                ivTitleBg.setBackgroundResource(R.drawable.home_resale_title_vip_bg2);
                // The fill color is applied only when the background is a QMUIRoundButtonDrawable;
                // any other drawable is left unchanged.
                if (drawable instanceof QMUIRoundButtonDrawable) {
                    int color = Color.parseColor("#5671F0");
                    ((QMUIRoundButtonDrawable) drawable).setColor(color);
                }
            } else {
                // All tiers below 2 share this branch, with the bg3 background and a grey title
                // button.
                ivUserAv.setBorderWidth(0);//设置头像的描边宽度
                qmuiRoundButton1.setVisibility(View.GONE);
                qmuiRoundButton2.setVisibility(View.GONE);
                ivVip.setVisibility(View.GONE);
                qmuiRoundButton.setVisibility(View.VISIBLE);

                Drawable drawable = qmuiRoundButton.getBackground();
                ivTitleBg.setBackgroundResource(R.drawable.home_resale_title_vip_bg3);
                if (drawable instanceof QMUIRoundButtonDrawable) {
                    int color = Color.parseColor("#C8C8CC");
                    ((QMUIRoundButtonDrawable) drawable).setColor(color);
                }
            }
        }
    }

    /**
     * 升级提示
     *
     * @param indexBean
     */
    private void showUpdateH5View(CarIndexBean indexBean) {


        // The version code recorded on the previous load is kept in the "alert" preferences under
        // "index_guider_alert"; it is 0 before the first write.
        SharedPreferences alert = context.getSharedPreferences("alert", context.MODE_PRIVATE);
        long index_guider_alert = alert.getLong("index_guider_alert", 0);

        // Stays 0 if the package lookup fails, and the code below then stores 0.
        int mVersionCode = 0;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            mVersionCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The update page needs the server flag set to 1, a stored version above 0 (not a first
        // run) and a stored version below the current one (the app was upgraded). For example,
        // stored 0 on a fresh install leads to the auth dialog, while stored 95 and current 96
        // with the flag on opens the page.
        if (indexBean.getUpdateViewOpen() == 1 && index_guider_alert < mVersionCode && index_guider_alert > 0) {
            // If this inner check fails, the update page is skipped and the auth dialog is shown
            // instead.
            if (index_guider_alert != 88 || mVersionCode != 89) {
                String url = indexBean.getUpdateViewH5Url();
                Intent toMainIntent = new Intent(context, WebNewCarAlertActivity.class);
                toMainIntent.putExtra("title", "更新说明");
                toMainIntent.putExtra("url", url);
                // Opening the page replaces the showAuthDilog call for this load, so the ad
                // dialogs and popup check are not queued this time. Request code 1111 does not
                // trigger a reload in onActivityResult.
                startActivityForResult(toMainIntent, 1111);
            } else {
                //认证
                showAuthDilog();
            }
        } else {
            //认证
            showAuthDilog();
        }

        // The current version is written after every load, so a given upgrade can open the page at
        // most once.
        SharedPreferences.Editor editor = alert.edit();
        editor.putLong("index_guider_alert", mVersionCode);
        editor.apply();
    }


    /**
     * Auth dialog built by showAuthDilog and kept across loads so it can be dismissed once auth is
     * no longer required.
     */
    private MyAuthDialog dialog;

    /**
     * 认证弹窗
     */
    private void showAuthDilog() {
        CarIndexBean.AlertForceAuth alert_force_auth = indexBean.getAlert_force_auth();
        // The force-auth dialog is needed only when the response carries a non-empty title.
        if (alert_force_auth != null && !TextUtils.isEmpty(alert_force_auth.getTitle())) {
            // Only the first load that needs it builds and shows the dialog; later loads find the
            // instance non-null and leave its title, content and visibility as they are.
            if (dialog == null) {
                dialog = new MyAuthDialog(getActivity());

                dialog.setTitle(alert_force_auth.getTitle());
                dialog.setContent(alert_force_auth.getContent());

                dialog.setLeftButton("退出登录");
                dialog.setRightButton("去认证");
                dialog.setTelPhoneShow("客服电话");
                // Neither back press nor an outside touch can close it, so it closes only through
                // its buttons.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);

                dialog.setListener(new MyAuthDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, int which) {
                        // Value 0 opens AuthForCHActivity with request code 2, whose result makes
                        // onActivityResult reload the page. Value 2 calls customer service, and
                        // other values do nothing here.
                        if (which == 0) {
                            LogUtils.v("DaLong", "去认证哈哈");
                            Intent intent = new Intent(getActivity(), AuthForCHActivity.class);
                            intent.putExtra("type_params", 1);
                            fragment.startActivityForResult(intent, 2);
                        } else if (which == 2) {
                            McgjUserUtils.telComusterPhone(getActivity());
                        }
                    }
                });
                dialog.show();
            }
        } else {
            // Once auth is no longer demanded, any auth dialog still on screen is closed before
            // the ad dialogs are queued.
            if (null != dialog && dialog.isShowing()) {
                dialog.dismiss();
            }

            //弹窗
            showBpReportDialog();
            showAdImageDialog();

            // Runs only on this branch, so the popup version check is skipped while auth is
            // required or the update page was opened.
            popupsDialog.checkVersionYiLu();//检查弹窗信息
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.v("DaLong_Result", requestCode + "    " + resultCode);
        // Only request code 2, the auth activity, reloads the page; results for the update page
        // (1111) are just logged.
        if (requestCode == 2) {
            initList();
        }
    }

    private void showBpReportDialog() {
        // Skips when there is no ad info or its aid is empty.
        if (indexBean.getRetailAdInfo() == null || TextUtils.isEmpty(indexBean.getRetailAdInfo().getAid())) {
            return;
        }
        String aid = indexBean.getRetailAdInfo().getAid();
        // The key combines the ad's dateStr with "homeAid" for the current uid. For example,
        // dateStr "D" gives key "DhomeAid", and a stored value equal to the current aid means this
        // ad was already handled.
        String value = SharedPreferenceUtils.getValue(context, McgjDataSdk.getUserLoginData().getUid(), indexBean.getRetailAdInfo().getDateStr() + "homeAid", "");
        if (value.equals(aid)) {
            return;
        }

        priority++;

        HomeResaleBpResport bpReport = new HomeResaleBpResport(context, indexBean.getRetailAdInfo(), isLookInfo -> {
            if (isLookInfo) {
                MobStat.onEvent("CH168_SY_SCTHYTC_LJCK_C");
            } else {
                MobStat.onEvent("CH168_SY_SCTHYTC_GB_C");
            }

            // The aid is saved only from the dialog callback, whether the user looks at the ad or
            // closes it, so a queued but never-answered ad is offered again on the next load.
            SharedPreferenceUtils.saveValue(context, McgjDataSdk.getUserLoginData().getUid(), indexBean.getRetailAdInfo().getDateStr() + "homeAid", aid);
        });

        // Configures the popup without showing it; DialogManager receives it below.
        new XPopup.Builder(context)
                .dismissOnTouchOutside(false)
                .asCustom(bpReport);


        DialogParam param = new DialogParam.Builder()
                .dialog(bpReport)
                .priority(priority)
                .build();
        DialogManager.getInstance().add(param);
    }

    private void showAdImageDialog() {
        // Same dedup pattern as showBpReportDialog, but under the "homeAidT" key suffix, so the
        // two ad types never suppress each other.
        if (indexBean.getImgAdInfo() == null || TextUtils.isEmpty(indexBean.getImgAdInfo().getAid())) {
            return;
        }

        String aid = indexBean.getImgAdInfo().getAid();
        String value = SharedPreferenceUtils.getValue(activity, McgjDataSdk.getUserLoginData().getUid(), indexBean.getImgAdInfo().getDateStr() + "homeAidT", "");
        if (value.equals(aid)) {
            return;
        }

        priority++;

        // Every callback saves the aid regardless of isLookInfo, so any response from the dialog
        // marks this ad as handled.
        HomeImageDialog dialog = new HomeImageDialog(activity, indexBean.getImgAdInfo(), isLookInfo ->
                SharedPreferenceUtils.saveValue(activity, McgjDataSdk.getUserLoginData().getUid(), indexBean.getImgAdInfo().getDateStr() + "homeAidT", aid));

        new XPopup.Builder(activity)
                .dismissOnTouchOutside(false)
                .asCustom(dialog);

        DialogParam param = new DialogParam.Builder()
                .dialog(dialog)
                .priority(priority)
                .build();
        DialogManager.getInstance().add(param);
    }

    /**
     * 公告升级弹窗
     *
     * @param bean
     */
    private void showUpDataDialog(CarIndexBean.AlertUpgrade bean) {
        // Shows only when the upgrade bean exists with its show flag exactly "1".
        if (bean == null || !"1".equals(bean.getShow())) {
            return;
        }

        // Once "mcgj_update_dialog_600" is true, this dialog is never shown again.
        boolean showVipDialog = SPStaticUtils.getBoolean("mcgj_update_dialog_600", false);
        if (showVipDialog) {//不展示
            return;
        }

        VipUpdateDialog dialog = new VipUpdateDialog(getActivity());

        dialog.setTitle(bean.getTitle());
        dialog.setContent(bean.getContent());
        dialog.setRightButton(bean.getButton());
        dialog.setTelPhoneShow(bean.getTel());

        dialog.setListener(new VipUpdateDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog upgradeDialog, int which) {
                // Any button press sets the flag, so the dialog appears at most once.
                SPStaticUtils.put("mcgj_update_dialog_600", true);
                // Value 3 dials the given number and keeps the dialog open; every other value
                // dismisses it.
                if (which != 3) {
                    upgradeDialog.dismiss();
                }
                if (which == 3) {
                    PhoneUtils.dial(bean.getTel());
                }
            }
        });
        dialog.show();
    }

    /**
     * 弹出头像对应的提示弹窗
     */
    private void showToUserDetailHint() {
        // Shown once per uid. The marker "1" is saved before the popup appears, so even an
        // interrupted show counts as seen.
        String value = SharedPreferenceUtils.getValue(context, McgjDataSdk.getUserLoginData().getUid(), "toUserDetail", "");
        if (!TextUtils.isEmpty(value)) {
            return;
        }

        SharedPreferenceUtils.saveValue(context, McgjDataSdk.getUserLoginData().getUid(), "toUserDetail", "1");

        HomeUserHintPopWindow popWindow = new HomeUserHintPopWindow(getActivity());
        // Anchored to the avatar and shifted 12dp right and 75dp down; an outside touch closes it.
        new XPopup.Builder(getActivity())
                .dismissOnTouchOutside(true)
                .atView(ivUserAv)
                .offsetX(SysUtils.Dp2Px(getActivity(), 12))
                .offsetY(SysUtils.Dp2Px(getActivity(), 75))
                .asCustom(popWindow)
                .show();
    }


    //全屏并设置透明状态栏
    private void fullScreenAndWhileStatusBar(Activity activity) {
        // The non-short-circuit | always calls fullScreenAndTransparentStatusBar, even when
        // isFullScreen is already true; the status bar is made transparent when either is true.
        if (SysUtils.isFullScreen | SysUtils.fullScreenAndTransparentStatusBar(activity)) {
            SysUtils.transparentStatusBar(activity);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreateView so the bus stops delivering events to a destroyed
        // fragment.
        RxBus.getDefault().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment becomes visible again, the full-screen mode and light status bar
        // icons are applied once more.
        if (!hidden) {
            fullScreenAndWhileStatusBar(getActivity());
            QMUIStatusBarHelper.setStatusBarLightMode(getActivity());
        }
    }

    public void setmOnTadayDesVisbilityListener(OnTadayDesVisbilityListener mOnTadayDesVisbilityListener) {
        // The setter only stores the listener.
        this.mOnTadayDesVisbilityListener = mOnTadayDesVisbilityListener;
    }

    /**
     * Callback pair for hiding and showing a "today" description, supplied through the setter
     * above.
     */
    public interface OnTadayDesVisbilityListener {
        void hide();

        void show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The loading dialog is shown here and again inside initList. The flag is cleared whether
        // or not a reload happened, so one flag set causes at most one reload.
        if (isRefreshFragment) {
            UILoadingDialog.showLoading(getActivity(), "1", "", true);
            initList();
        }
        isRefreshFragment = false;
    }

    /**
     * 收到刷新事件时重新加载首页
     *
     * @param refreshLsb
     */
    @Subscribe
    public void onRefreshMain(CustomerRefreshLsbMain refreshLsb) {
        // Any CustomerRefreshLsbMain posted on the default RxBus triggers a full reload; the
        // event's contents are not read.
        initList();
    }
}
