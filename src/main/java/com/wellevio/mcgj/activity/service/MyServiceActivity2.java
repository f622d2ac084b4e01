/*
 * Shows the user's service entries in a five-column grid and lets them change which services count
 * as commonly used, with an edit mode. onCreate wires the title buttons, then setData builds the
 * adapter and grid and calls getData. getData posts a request and rebuilds a flat list of header
 * rows and service rows for the adapter. edit snapshots the adapter's lists and turns on dragging;
 * cancel restores those snapshots if something changed; complete posts the chosen codes joined by
 * "|" and finishes with RESULT_OK. Outside edit mode, tapping a service goes through
 * toServiceItem, which checks authorisation, tip and download prompts before choosing a screen by
 * the service code.
 */
package com.wellevio.mcgj.activity.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.wellevio.android.sdk.chdeallib.findcar.activity.PublishFindCarActivity;
import com.wellevio.android.sdk.chdeallib.utils.DealSdkActivityService;
import com.wellevio.android.sdk.chdeallib.utils.Util;
import com.wellevio.android.sdk.chdeallib.view.dialog.CommonDialog;
import com.wellevio.android.sdk.realcarweb.realcarweblib.RealCarWebViewActivity;
import com.wellevio.mcgj.McgjApplication;
import com.wellevio.mcgj.R;
import com.wellevio.mcgj.activity.HtmlContainerActivity2;
import com.wellevio.mcgj.activity.service.utils.ItemDragHelperCallback;
import com.wellevio.mcgj.activity.service.utils.MySeviceBean2;
import com.wellevio.mcgj.ch168module.activity.V40ObvaVo168Activity;
import com.wellevio.mcgj.ch168module.activity.news.V40DiscoveryNewsActivity;
import com.wellevio.mcgj.ch168module.net.MyAjaxCallBackString;
import com.wellevio.mcgj.ch168module.net.NetCommonUtils;
import com.wellevio.mcgj.utils.mainutils.OpenVipDialogUtils;
import com.google.gson.Gson;
import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;
import com.melrenia.wellevio.authsdk.AuthForCHActivity;
import com.melrenia.wellevio.authsdk.common.AjaxCallBackString;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MyServiceActivity2 extends V40ObvaVo168Activity {

    private RecyclerView mRecyclerView;

    /**
     * Empty list handed to the adapter when it is built; getData later gives the adapter the
     * parsed common menus directly instead of filling this field.
     */
    private ArrayList<MySeviceBean2.LBean.ServiceBean> mCommonlyUsedServices = new ArrayList<>();

    /**
     * Replaced with a new list on each successful getData; it mixes header entries (layout type 2)
     * with service entries in display order.
     */
    private ArrayList<MySeviceBean2.LBean.ServiceBean> mAllList = new ArrayList<>();
    /**
     * Snapshots taken by edit and put back by cancel; ArrayList.clone is shallow, so the bean
     * objects are shared with the adapter's live lists.
     */
    private ArrayList<MySeviceBean2.LBean.ServiceBean> mTempCommonlyUsedServices;
    private ArrayList<MySeviceBean2.LBean.ServiceBean> mTempAllList;
    private ServiceAdapter2 mServiceAdapter;
    private TextView rightText;
    private Button leftButton;
    /**
     * Attached to the RecyclerView only while in edit mode (see initTitle), so drag reordering
     * works only there.
     */
    ItemTouchHelper itemTouchHelper;
    private GridLayoutManager gridLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_service);
        initData();

        showTitle("我的服务");


        // Outside edit mode this button closes the screen; in edit mode it discards the edits
        // through cancel.
        leftButton = findViewById(R.id.leftButton);
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        leftButton.setTextColor(getResources().getColor(R.color.real_car_text_import_mcgj));
        leftButton.setOnClickListener(v -> {
            boolean isEdit = mServiceAdapter.isEditMode();
            if (!isEdit) {
                finish();
            } else {
                cancel(isEdit);
            }
        });

        rightText = findViewById(R.id.rightText);
        rightText.setText("编辑");
        rightText.setVisibility(View.GONE);
        // Toggles between leaving edit mode by saving (complete) and entering it (edit), based on
        // the adapter's current mode.
        rightText.setOnClickListener(v -> {
            boolean isEdit = mServiceAdapter.isEditMode();
            if (isEdit) {
                complete(isEdit);
            } else {
                edit(isEdit);
            }
        });

        mRecyclerView = findViewById(R.id.recycleview);
        //去掉无关的动画
        mRecyclerView.getItemAnimator().setAddDuration(0);
        mRecyclerView.getItemAnimator().setChangeDuration(0);
        mRecyclerView.getItemAnimator().setMoveDuration(0);
        mRecyclerView.getItemAnimator().setRemoveDuration(0);
        // Creates mServiceAdapter, which both title-button listeners above read when clicked.
        setData();
    }

    private void initData() {
    }

    private void setData() {

        ItemDragHelperCallback cb = new ItemDragHelperCallback();
        itemTouchHelper = new ItemTouchHelper(cb);
        // Five columns per row; the span lookup below decides how many columns each entry takes.
        gridLayoutManager = new GridLayoutManager(this, 5);

        mServiceAdapter = new ServiceAdapter2(this, mRecyclerView, mCommonlyUsedServices, mAllList);
        mRecyclerView.setAdapter(mServiceAdapter);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // For example, a header entry of view type 2 returns 5 and fills a whole row,
                // while a service entry returns 1, so five services fit in each row.
                int type = mServiceAdapter.getItemViewType(position);
                // 标题类条目占满整行
                if (type == 2 || type == 3 || type == 4) {
                    return 5;
                } else {
                    return 1;
                }
            }
        });
        mServiceAdapter.setOnItemClickListener(onItemClickListener);
        getData();
    }

    ServiceAdapter2.OnItemClickListener onItemClickListener = new ServiceAdapter2.OnItemClickListener() {
        @Override
        public void onItemClick(View v, MySeviceBean2.LBean.ServiceBean serviceBean, int position) {
            // Taps are ignored in edit mode and before the adapter exists; a false result from
            // Util.checkClick also drops the tap.
            if (mServiceAdapter == null || mServiceAdapter.isEditMode()) {
                return;
            }
            if (!Util.checkClick()) {
                return;
            }
            // View type 0 entries open a service; any other view type reached here switches into
            // edit mode, since edit mode was ruled out above.
            if (serviceBean.getViewType() == 0) {
                // With reddot "1" the click is first recorded on the server. Only after that
                // succeeds does the list reload, RESULT_OK get set for the caller, and the service
                // open; on failure only a toast appears.
                if (serviceBean.getReddot().equals("1")) {
                    Map<String, Object> addMap = new HashMap<>();
                    addMap.put("c", "retailServiceMenu");
                    addMap.put("m", "AddClickRecord");
                    addMap.put("code", serviceBean.getCode());
                    NetCommonUtils.post("", addMap, new MyAjaxCallBackString(MyServiceActivity2.this) {
                        @Override
                        public void success(String json) {
                            getData();
                            setResult(RESULT_OK);
                            toServiceItem(serviceBean);
                        }

                        @Override
                        public void onFailure(Throwable t, int errorNo, String strMsg) {
                            showToast("网络连接失败");
                        }

                        @Override
                        public void hitLoading() {

                        }
                    });
                } else {
                    toServiceItem(serviceBean);
                }
            } else {
                boolean isEdit = mServiceAdapter.isEditMode();
                edit(isEdit);
            }
        }
    };

    /**
     * Expects the current mode, which is false at both call sites, so it switches to edit mode. It
     * sets the edit-style title, snapshots both lists, clears the change flag and flips the mode.
     */
    public void edit(boolean isEdit) {
        if (mServiceAdapter == null) {
            return;
        }
        initTitle(isEdit);
        // Because the clone is shallow, flags set on beans during editing also show up through
        // these snapshots, which is why cancel recomputes the delete flags.
        mTempCommonlyUsedServices = (ArrayList<MySeviceBean2.LBean.ServiceBean>) mServiceAdapter.getCommonlyUsedServices().clone();
        mTempAllList = (ArrayList<MySeviceBean2.LBean.ServiceBean>) mServiceAdapter.getmAllList().clone();
        mServiceAdapter.setChange(false);
        mServiceAdapter.setEditMode(!isEdit);
        mServiceAdapter.notifyDataSetChanged();


    }

    /**
     * Called with the current mode, which is true here. initTitle(true) restores the normal title
     * and detaches dragging before the mode flips back.
     */
    public void cancel(boolean isEdit) {
        if (mServiceAdapter == null) {
            return;
        }
        initTitle(isEdit);
        if (mServiceAdapter.isChange()) {
            // Each entry in the all-list snapshot is flagged deleted when a same-named entry is in
            // the common snapshot, compared case-insensitively. For example, with common [A, B],
            // entry "b" becomes true at j=1 and "C" becomes false. If the common snapshot is
            // empty, the inner loop never runs and the flags stay as they are.
            for (int i = 0; i < mTempAllList.size(); i++) {
                MySeviceBean2.LBean.ServiceBean serviceBean = mTempAllList.get(i);
                for (int j = 0; j < mTempCommonlyUsedServices.size(); j++) {
                    if (mTempCommonlyUsedServices.get(j).getName().equalsIgnoreCase(serviceBean.getName())) {
                        serviceBean.setDelete(true);
                        break;
                    } else {
                        serviceBean.setDelete(false);
                    }
                }
            }
            // Only runs when the adapter reports a change; otherwise the adapter keeps its current
            // lists.
            mServiceAdapter.setCommonlyUsedServices(mTempCommonlyUsedServices);
            mServiceAdapter.setmAllList(mTempAllList);
        }
        mServiceAdapter.setEditMode(!isEdit);
        mServiceAdapter.notifyDataSetChanged();
    }

    /**
     * Saves and closes the screen rather than returning to normal mode.
     */
    public void complete(boolean isEdit) {

        mTempAllList = mServiceAdapter.getmAllList();
        StringBuffer code = new StringBuffer();
        ArrayList<MySeviceBean2.LBean.ServiceBean> tempCommonlyUsedServices = (ArrayList<MySeviceBean2.LBean.ServiceBean>) mServiceAdapter.getCommonlyUsedServices().clone();
        int size = tempCommonlyUsedServices.size();
        // Joins the non-empty codes in their current order, so codes "x", "", "y" give "x|y".
        for (int i = 0; i < size; i++) {
            MySeviceBean2.LBean.ServiceBean serviceBean = tempCommonlyUsedServices.get(i);
            if (!TextUtils.isEmpty(serviceBean.getCode())) {
                if (code.length() > 0) {
                    code.append("|");
                }
                code.append(serviceBean.getCode());
            }
        }
        // The post is sent and the activity finishes right away without waiting for its response;
        // the caller still receives RESULT_OK.
        reportData(code.toString());
        setResult(RESULT_OK);
        finish();
    }

    /**
     * true restores the normal look (back icon, "编辑", drag detached); false sets the edit look
     * ("取消", blue "完成", drag attached). Both branches register the same click listener.
     */
    public void initTitle(boolean isEdit) {
        if (isEdit) {
            leftButton.setBackgroundResource(R.drawable.v40_selector_back);
            leftButton.setText("");
            rightText.setTextColor(ContextCompat.getColor(this, R.color.real_car_text_import_mcgj));
            rightText.setText("编辑");
            mServiceAdapter.setOnItemClickListener(onItemClickListener);
            itemTouchHelper.attachToRecyclerView(null);
        } else {
            leftButton.setBackgroundResource(0);
            leftButton.setText("取消");
            rightText.setTextColor(ContextCompat.getColor(this, R.color.dealsdk_blue_01));
            rightText.setText("完成");
            mServiceAdapter.setOnItemClickListener(onItemClickListener);
            itemTouchHelper.attachToRecyclerView(mRecyclerView);
        }
    }


    /**
     * The int is passed on as the request code; context must be an Activity or the cast throws
     * ClassCastException.
     */
    public static void startActivityForResult(Context context, int resultCode) {
        Intent intent = new Intent(context, MyServiceActivity2.class);
        ((Activity) context).startActivityForResult(intent, resultCode);
    }


    private void getData() {
        // The dialog is hidden in hitLoading and onFailure.
        showLoadingDialog();
        Map<String, Object> addMap = new HashMap<>();
        addMap.put("c", "retailServiceMenu");
        addMap.put("m", "setPageMenus");
        NetCommonUtils.post("", addMap, new AjaxCallBackString(this) {

            @Override
            public void success(String json) {
                try {
                    // A new list is built for each response, in this order: a "常用服务" header, the
                    // common menus, a "以上工具将展示在首页" header, then a title header for each other-menu
                    // group followed by that group's items.
                    mAllList = new ArrayList<>();

                    MySeviceBean2.LBean.ServiceBean serviceBean0 = new MySeviceBean2.LBean.ServiceBean();
                    serviceBean0.setTitle("常用服务");
                    serviceBean0.setLayoutType(2);
                    mAllList.add(serviceBean0);
                    MySeviceBean2 mySeviceBean = new Gson().fromJson(json, MySeviceBean2.class);
                    MySeviceBean2.LBean l = mySeviceBean.getL();
                    ArrayList<MySeviceBean2.LBean.ServiceBean> commonMenus = (ArrayList<MySeviceBean2.LBean.ServiceBean>) l.getCommonMenus();
                    for (int i = 0; i < commonMenus.size(); i++) {
                        MySeviceBean2.LBean.ServiceBean commonServiceBean = commonMenus.get(i);
                        // Compares by name, although the variable is called code. Every item in
                        // any other-menu group whose name matches this common item, ignoring case,
                        // is flagged deleted; an empty name matches nothing.
                        String code = commonServiceBean.getName();
                        for (int j = 0; j < l.getOtherMenus().size(); j++) {
                            MySeviceBean2.LBean.OtherServiceBean otherServiceBean = l.getOtherMenus().get(j);
                            for (int z = 0; z < otherServiceBean.getList().size(); z++) {
                                MySeviceBean2.LBean.ServiceBean otherService = otherServiceBean.getList().get(z);
                                if (!TextUtils.isEmpty(code)) {
                                    if (code.equalsIgnoreCase(otherService.getName())) {
                                        otherService.setDelete(true);
                                    }
                                }
                            }
                        }
                        // The common entry itself goes right after the first header, keeping the
                        // server's order.
                        mAllList.add(commonServiceBean);
                    }

                    MySeviceBean2.LBean.ServiceBean serviceBeanOther = new MySeviceBean2.LBean.ServiceBean();
                    serviceBeanOther.setTitle("以上工具将展示在首页");
                    serviceBeanOther.setLayoutType(2);
                    mAllList.add(serviceBeanOther);

                    for (int i = 0; i < l.getOtherMenus().size(); i++) {
                        MySeviceBean2.LBean.ServiceBean serviceBean = new MySeviceBean2.LBean.ServiceBean();
                        serviceBean.setTitle(l.getOtherMenus().get(i).getTitle());
                        serviceBean.setLayoutType(2);
                        mAllList.add(serviceBean);
                        mAllList.addAll(l.getOtherMenus().get(i).getList());
                    }
                    // The adapter gets the parsed common list itself, not a copy; Gson builds List
                    // fields as ArrayList, so the cast holds.
                    mServiceAdapter.setCommonlyUsedServices((ArrayList<MySeviceBean2.LBean.ServiceBean>) commonMenus);
                    mServiceAdapter.setAllList(mAllList);

                    new Gson().toJson(mAllList);
                    mServiceAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void hitLoading() {
                hideLoadingDialog();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                hideLoadingDialog();
                showToast("网络连接失败");
            }
        });
    }


    /**
     * sortCode carries the "|"-joined codes from complete; a successful response is ignored and a
     * failure only shows a toast.
     */
    public void reportData(String code) {
        Map<String, Object> addMap = new HashMap<>();
        addMap.put("c", "retailServiceMenu");
        addMap.put("m", "setCommonMenus");
        addMap.put("sortCode", code);
        NetCommonUtils.post("", addMap, new AjaxCallBackString(this) {
            @Override
            public void success(String json) {

            }

            @Override
            public void hitLoading() {

            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                showToast("网络连接失败");
            }
        });
    }

    /**
     * Runs checks in this order, each returning early: authorisation, tip dialog, download prompt.
     * Only then does it choose a destination by code.
     */
    private void toServiceItem(MySeviceBean2.LBean.ServiceBean item) {
        String code = item.getCode();

        // An unauthorised user opening a service with needAuth "1" gets a dialog; confirming opens
        // AuthForCHActivity with request code 2.
        if (McgjApplication.getmInstance().getIsAuth().equals("0") && "1".equals(item.getNeedAuth())) {
            new CommonDialog(this, R.style.dealsdk_dialog, item.getAuthMsg(), (dialog, confirm) -> {
                if (confirm) {
                    dialog.dismiss();
                    //去认证
                    startActivityForResult(new Intent(this, AuthForCHActivity.class), 2);
                }
            }).setTitle("提示").setPositiveButton("去认证").show();
            return;
        }

        if (item.getShowTip() != null && !TextUtils.isEmpty(item.getShowTip().getTitle())) {
            //如弹出dialog则不进入页面，返回即可。
            OpenVipDialogUtils.openDialog(this, item.getShowTip());
            return;
        }

        // A non-empty content2 is appended as the tips parameter of a fixed route, and the service
        // itself is not opened.
        if (item.getShowDown() != null
                && !TextUtils.isEmpty(item.getShowDown().getContent2())) {
            Router.start(this, "mcgj://businessUseCHApp/third_router?tips=" + item.getShowDown().getContent2());
            return;
        }
        // No code follows the switch, so return and break both end the method.
        switch (code) {
            case "ls_4sml": //4s名录、
                //跳转到4s名录
                RealCarWebViewActivity.start(MyServiceActivity2.this, item.getUrl());
                return;
            case "ls_zxjy": //车辆交易
                DealSdkActivityService.getInstance().startDealActivity(this, 1);
                return;
            case "ls_wddd": //我的订单
                DealSdkActivityService.getInstance().startMyOrderList(MyServiceActivity2.this);
                break;
            case "ls_cxzl": //车型资料
                Router.start(this, "mcgj://open/modeldata");
                break;
            case "ls_168kb": //168快报
                startActivity(new Intent(MyServiceActivity2.this, V40DiscoveryNewsActivity.class));
                break;
            case "ls_qyzx":
                RealCarWebViewActivity.start(MyServiceActivity2.this, item.getUrl());
                break;
            case "ls_gcjsq":
                MobStat.onEvent("MCGJ_SY_GCJSQ_C");
                Router.start(this, item.getUrl());
                break;
            case "ls_hqzx": //行情资讯
                MobStat.onEvent("CH168_LS_HQZX_C");
                Router.start(MyServiceActivity2.this, item.getRouter());
                break;
            case "ls_sjbb": //数据报表
                MobStat.onEvent("MCGJ_APP_MAIN_SJBB");
                Intent htmlIntent = new Intent(MyServiceActivity2.this, HtmlContainerActivity2.class);
                htmlIntent.putExtra("isWhite", "1");
                htmlIntent.putExtra("url", item.getUrl());
                startActivity(htmlIntent);
                break;
            // With no URL on the item, getBjUrl fetches one from the server and routes to it when
            // the response arrives.
            case "ls_wybj": //无忧报价
                //跳转无忧报价
                if (TextUtils.isEmpty(item.getUrl())) {
                    getBjUrl();
                    break;
                } else {
                    Router.start(this, item.getUrl());
                }
                break;
            case "ls_fbxc": //发布寻车
                startActivity(new Intent(MyServiceActivity2.this, PublishFindCarActivity.class));
                break;
            // Does nothing when the item has no URL.
            case "ls_hbtg":
                if (TextUtils.isEmpty(item.getUrl())) {
                    break;
                }
                Router.start(this, item.getUrl());
                break;
            // Likewise, an empty URL means nothing is opened.
            case "ls_dsphk":
                if (TextUtils.isEmpty(item.getUrl())) {
                    return;
                }
                Router.start(this, item.getUrl());
                break;
            case "ls_rwzx":
            case "ls_qmhx":
            case "ls_jksq":
            case "ls_tqhd":
            case "ls_zbmc":
            case "ls_ylxd":
            case "ls_yhq":
            case "ls_khgl":
            case "ls_dazx":
            case "ls_bxhq":
            case "ls_ddtz":
            case "ls_rwgl":
                // Within this group, ls_bxhq goes straight to its router. The others call the
                // router with the item's URL added as the "url" parameter, and any exception there
                // is only printed.
                try {
                    //跳转路由且参数带url
                    if (TextUtils.equals("ls_bxhq", code)) {
                        Router.start(this, item.getRouter());
                        break;
                    }
                    IntellijCall.create(item.getRouter())[0].put("url", item.getUrl()).call(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            // Does nothing without a router value.
            case "ls_kcgl":
                if (TextUtils.isEmpty(item.getRouter())) {
                    return;
                }
                Router.start(MyServiceActivity2.this, item.getRouter());
                break;
            // Unknown codes prefer the router value, fall back to the URL, and do nothing when
            // both are empty.
            default:
                if (!TextUtils.isEmpty(item.getRouter())) {
                    Router.start(MyServiceActivity2.this, item.getRouter());
                    break;
                }

                if (!TextUtils.isEmpty(item.getUrl())) {
                    Router.start(MyServiceActivity2.this, item.getUrl());
                }
        }
    }

    /**
     * The progress indicator is dismissed in hitLoading and onFailure.
     */
    private void getBjUrl() {
        showProgressLoading("");

        Map<String, Object> addMap = new HashMap<>();
        addMap.put("c", "retailServiceMenu");
        addMap.put("m", "getWybjUrl");

        NetCommonUtils.post("", addMap, new AjaxCallBackString(getContext()) {

            @Override
            public void success(String json) {
                try {
                    JSONObject object = new JSONObject(json);
                    // Reads url from the "l" object; optJSONObject returns null when "l" is
                    // absent, and the resulting exception is caught below.
                    json = object.optJSONObject("l").optString("url");
                    Router.start(MyServiceActivity2.this.getContext(), json);
                } catch (Exception e) {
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
}
