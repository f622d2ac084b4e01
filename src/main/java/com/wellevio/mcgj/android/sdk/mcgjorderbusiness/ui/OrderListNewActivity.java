/*
 * Shows a paged order list that is driven by one mutable OrderListReqBean, which every fetch sends
 * to OrderNewPresenter. Swipe refresh, load more, a filter result and a reset all lead to
 * requestListData or onRefresh. The presenter answers through orderListComplete, which fills the
 * header, the paging and the list, and may show an upgrade dialog until this uid presses one of
 * its buttons. UiMessageUtils listeners, added in onCreate and removed in onDestroy, let other
 * screens trigger a refresh, remove the last tapped card, or run a card button operation. Tapping
 * a card logs events and opens its detail URL through the router.
 */
package com.wellevio.mcgj.android.sdk.mcgjorderbusiness.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.wellevio.mcgj.android.sdk.arch.mvp.AbstractActivity;
import com.wellevio.mcgj.android.sdk.arch.mvp.AbstractLinearLayoutManager;
import com.wellevio.mcgj.android.sdk.arch.mvp.IRecyclerViewLayoutManager;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;
import com.wellevio.mcgj.android.sdk.mcgjorderbusiness.adapter.OrderTypeListNewAdapter;
import com.wellevio.mcgj.android.sdk.mcgjorderbusiness.bean.OrderListItemBean;
import com.wellevio.mcgj.android.sdk.mcgjorderbusiness.bean.OrderListNewBean;
import com.wellevio.mcgj.android.sdk.mcgjorderbusiness.bean.OrderListReqBean;
import com.wellevio.mcgj.android.sdk.mcgjorderbusiness.mvp.contract.OrderNewContract;
import com.wellevio.mcgj.android.sdk.mcgjorderbusiness.mvp.presenter.OrderNewPresenter;
import com.wellevio.mcgj.android.sdk.mcgjpopupsbusiness.dialog.VipUpdateDialog;
import com.wellevio.mcgj.android.sdk.uikit.widget.McgjCommonTitleView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 页面命名规则：业务简称+_+页面英文释义（名词+P）+_+页面点（C）
 * 点位命名规则：业务简称+_+页面英文释意（名词+P）+_+（控件名称）C
 * 命名规则：MCGJ_ORDER_
 */
public class OrderListNewActivity
        extends AbstractActivity<OrderListItemBean, OrderNewPresenter, OrderNewContract.View>
        implements OrderNewContract.View, OnItemClickListener, View.OnClickListener, UiMessageUtils.UiMessageCallback {

    /**
     * Comma-separated type codes taken from the launching intent, read once in onCreate.
     */
    private String orderTypeCode;
    private TextView titleView;

    /**
     * The result banner and its text are shown only when the server returns a search total.
     */
    private View rl_result_view;
    private TextView tv_top_tips;

    private OrderTypeListNewAdapter adapter;
    /**
     * Holds the request state shared by every fetch. Reset and the filter screen's result replace
     * it wholesale, and its page is overwritten before each request.
     */
    private OrderListReqBean reqBean;
    /**
     * These message ids are public so the search screen can register its listener under the same
     * ids.
     */
    public static final int OPERATION_CARD_ID = 10001;

    public static final int REFRESH_PAGE_ID = 10002;

    public static final int REFRESH_Remove = 10003;
    /**
     * Badge holding the number of active filters, kept in sync by requestListData.
     */
    private QMUIRoundButton rbt_red_point;

    @Override
    protected void buildTitleView(McgjCommonTitleView.CommonTitleViewBuilder commonTitleViewBuilder) {
        commonTitleViewBuilder
                .showBackButton(true)
                .setTitleContent("全部订单")
                .setCustomRightLayout(R.layout.order_type_custom_right_new)
                .setListener(new McgjCommonTitleView.CommonTitleListener() {
                    @Override
                    public void onCallBackListener() {
                        finish();
                    }
                })
                .build();
        // These views are cached for later use by orderListComplete and requestListData.
        this.titleView = findViewById(R.id.tv_base_title_content);
        this.rl_result_view = findViewById(R.id.rl_result_view);
        this.tv_top_tips = findViewById(R.id.tv_top_tips);

        this.rbt_red_point = findViewById(R.id.rbt_red_point);


        // Reset, search and filter clicks all go to onClick.
        findViewById(R.id.rbt_reset).setOnClickListener(this);

        findViewById(R.id.iv_search).setOnClickListener(this);
        findViewById(R.id.iv_filter).setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobStat.onEvent("MCGJ_ORDER_P");
        // Listeners are registered before the first request and must be removed in onDestroy.
        UiMessageUtils.getInstance().addListener(OPERATION_CARD_ID, this);
        UiMessageUtils.getInstance().addListener(REFRESH_PAGE_ID, this);
        UiMessageUtils.getInstance().addListener(REFRESH_Remove, this);

        orderTypeCode = getIntent().getStringExtra("order_type_code");
        reqBean = new OrderListReqBean();
        // Example: "a,b" is kept as the raw string and also as the list [a, b]. If the extra is
        // missing or empty, the request carries no type filter.
        if (!TextUtils.isEmpty(orderTypeCode)) {
            String[] split = orderTypeCode.split(",");

            ArrayList<String> arrayList = new ArrayList<>(Arrays.asList(split));
            reqBean.setOrderTypes(orderTypeCode);
            reqBean.setOrderTypeList(arrayList);

        }
        // The initial fetch needs reqBean, so it must run after reqBean is built above.
        requestListData();
    }

    @Override
    protected OrderNewPresenter onCreatePresenter() {
        return new OrderNewPresenter();
    }

    @Override
    protected BaseQuickAdapter onCreateAdapter(List<OrderListItemBean> data) {
        // The adapter is kept in a field so the router callback and REFRESH_Remove can remove
        // cards from it.
        adapter = new OrderTypeListNewAdapter(data);
        adapter.setOnItemClickListener(this);
        return adapter;
    }

    @Override
    protected void onSwipeRefresh() {
        // Refresh and load more send the same request; only the page, taken from getPage(),
        // differs.
        requestListData();
    }

    @Override
    protected void onLoadMore() {
        requestListData();
    }

    @Override
    protected IRecyclerViewLayoutManager onCreateLayoutManager() {
        return new AbstractLinearLayoutManager(this);
    }


    /**
     * The last tapped card. The router callback and REFRESH_Remove both remove this card, if the
     * list still holds it.
     */
    private OrderListItemBean _item;

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        OrderListItemBean item = getAdapterItemDataForPosition(position);
        // The tapped card is stored before navigating, so the later router result and
        // REFRESH_Remove know which card to remove.
        _item = item;
        goTo(getContext(), item);
    }

    /**
     * Logs a generic card event plus one event per order type, then opens the detail URL if the
     * card has one. On a "success" status the callback removes _item, which is the last tapped
     * card and not necessarily the item passed in here.
     */
    public void goTo(Context context, OrderListItemBean item) {
        MobStat.onEvent("MCGJ_ORDER_CARD_C");
        switch (item.getOrderType()) {
            case "wellevio_saas_order":
                MobStat.onEvent("MCGJ_ORDER_CKCRMDD_C");
                break;
            case "che168_earnest_order":
                MobStat.onEvent("MCGJ_ORDER_CKJYDD_C");
                break;
            case "ch168_offline_order":
                MobStat.onEvent("MCGJ_ORDER_CKXXLD_C");
                break;
            case "ch168_hyfw_order":
                // Sub-types "2" and "3" get their own events. Any other value logs the same event
                // as che168_earnest_order.
                switch (item.getOrderTypeInt()) {
                    case "2":
                        MobStat.onEvent("MCGJ_ORDER_CKWLDD_C");
                        break;
                    case "3":
                        MobStat.onEvent("MCGJ_ORDER_CKDKDD_C");
                        break;
                    default:
                        MobStat.onEvent("MCGJ_ORDER_CKJYDD_C");
                }
                break;
            default:
        }
        // Without a URL the tap only logs the events above.
        if (!TextUtils.isEmpty(item.getDetailUrl())) {
            Router.parse(item.getDetailUrl()).call(this, new Callback() {
                @Override
                public void onResult(Map<String, Object> map) {
                    String status = (String) map.get("status");
                    if (TextUtils.equals("success", status)) {
                        adapter.remove(_item);
                    }
                }
            });
        }
    }


    @Override
    public void buttonOperatioComplete() {
        // Called after a card button operation finishes; it reloads the list.
        onRefresh();
    }

    /**
     * Sends reqBean for the current page and updates the filter badge. Example: with a brand code
     * and a start time set, the count is 2, isSearch becomes 1 and the badge reads "2". With no
     * filters, isSearch is 0 and the badge is hidden.
     */
    private void requestListData() {
        reqBean.setPage(getPage());
        int methodFilterCount = methodFilterCount();
        if (methodFilterCount > 0) {
            reqBean.setIsSearch(1);
            rbt_red_point.setText(String.valueOf(methodFilterCount));
            rbt_red_point.setVisibility(View.VISIBLE);
        } else {
            reqBean.setIsSearch(0);
            rbt_red_point.setVisibility(View.GONE);
        }

        getPresenterController().getOrderList(reqBean);
    }

    /**
     * Counts active filters. The type list counts once when its first entry is not "1", and each
     * non-empty brand, customer, sale id, start time and end time adds one, so the range is 0 to
     * 6. Example: types [3, 5] with only an end time gives 2.
     */
    private int methodFilterCount() {
        int position = 0;
        if (reqBean.getOrderTypeList() != null && reqBean.getOrderTypeList().size() > 0 &&
                !reqBean.getOrderTypeList().get(0).equals("1")) {
            position = 1;
        }
        if (!TextUtils.isEmpty(reqBean.getBrandCode())) {
            position = position + 1;
        }
        if (!TextUtils.isEmpty(reqBean.getCustomerId())) {
            position = position + 1;
        }
        if (!TextUtils.isEmpty(reqBean.getSaleId())) {
            position = position + 1;
        }
        if (!TextUtils.isEmpty(reqBean.getStartTime())) {
            position = position + 1;
        }
        if (!TextUtils.isEmpty(reqBean.getEndTime())) {
            position = position + 1;
        }
        return position;
    }

    @Override
    public void orderListComplete(OrderListNewBean data) {
        // The title changes only when the server supplies one; otherwise the previous title stays.
        if (!TextUtils.isEmpty(data.getTopTitle())) {
            titleView.setText(data.getTopTitle());
        }
        if (!TextUtils.isEmpty(data.getSearchTotalStr())) {
            rl_result_view.setVisibility(View.VISIBLE);
            // The returned total is colored and placed between two fixed strings.
            SpanUtils.with(tv_top_tips).append("根据当前筛选条件，已为您筛选").append(data.getSearchTotalStr()).setForegroundColor(ColorUtils.string2Int("#FF3D00")).append("结果").create();
        } else {
            rl_result_view.setVisibility(View.GONE);
        }
        if (getAdapter() != null) {
            ((OrderTypeListNewAdapter) getAdapter()).setShowLine(rl_result_view.getVisibility() == View.GONE);
        }
        // Paging is updated before the page's items are handed to the base class.
        updateNextPage(data.getNextPage());
        dispatchOperationList(data.getList());


        // The dialog appears only when the response has upgrade config and this uid's seen flag is
        // still false.
        if (data.getUpgradeNoticeConf() != null && !getVipUpdateLook()) {
            VipUpdateDialog vipUpdateDialog = new VipUpdateDialog(OrderListNewActivity.this);
            vipUpdateDialog.setTitle("升级提示");

            vipUpdateDialog.setContent(data.getUpgradeNoticeConf().getNoticeTxt());
            vipUpdateDialog.setRightButton("开通会员");
            vipUpdateDialog.setLeftButton("继续使用");
            vipUpdateDialog.setTelPhoneShow(data.getUpgradeNoticeConf().getServiceTel());
            vipUpdateDialog.setListener(new VipUpdateDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, int position) {
                    // the phone action keeps the dialog open
                    if (position != 3) {
                        dialog.dismiss();
                    }

                    // Any button sets the flag, including the phone action that leaves the dialog
                    // open, so the dialog will not come back for this uid.
                    saveVipUpdateLook();

                    // Button 0 opens the jump URL and button 3 dials the call number. Other
                    // buttons only close the dialog.
                    switch (position) {
                        case 0:
                            Router.start(OrderListNewActivity.this, data.getUpgradeNoticeConf().getJumpUrl());
                            break;
                        case 3:
                            PhoneUtils.dial(data.getUpgradeNoticeConf().getCallTel());
                            break;
                        default:
                    }
                }


            });

            vipUpdateDialog.show();
        }

    }

    /**
     * The flag is stored per uid under a fixed prefix plus the uid, so another uid still sees the
     * dialog. Both helpers are static and need no instance.
     */
    public static void saveVipUpdateLook() {
        String uid = SPStaticUtils.getString("uid");
        SPStaticUtils.put("ORDER_VIP_LOOK_KEY_" + uid, true);
    }

    public static boolean getVipUpdateLook() {
        String uid = SPStaticUtils.getString("uid");
        return SPStaticUtils.getBoolean("ORDER_VIP_LOOK_KEY_" + uid, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (getPresenterController() != null) {
            getPresenterController().onDetachedFromView();
        }
        // Removes the same three ids registered in onCreate.
        UiMessageUtils.getInstance().removeListener(OPERATION_CARD_ID, this);
        UiMessageUtils.getInstance().removeListener(REFRESH_PAGE_ID, this);
        UiMessageUtils.getInstance().removeListener(REFRESH_Remove, this);
    }


    @Override
    protected int getDefaultContentView() {
        return R.layout.order_activity_order_list_layout_new;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected OrderNewContract.View onCreateViewDelegate() {
        return this;
    }

    @Override
    public void showLoading(String loadingMessage) {
        showPageLoadingView(loadingMessage);
    }

    @Override
    public void closeDialog() {
        hidePageLoadingView();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_filter) {
            MobStat.onEvent("MCGJ_ORDER_FILTER_C");
            // The filter screen receives the current request. A result with request code 1001 and
            // non-null data is handled in onActivityResult.
            OrderFilterNewActivity.goTo(OrderListNewActivity.this, reqBean);
        } else if (v.getId() == R.id.iv_search) {
            MobStat.onEvent("MCGJ_ORDER_SEARCH_C");
            ActivityUtils.startActivity(OrderSeacherListNewActivity.class);
        } else if (v.getId() == R.id.rbt_reset) {
            // Reset discards every filter, including the type codes from the intent, so the reload
            // has no type filter at all.
            reqBean = new OrderListReqBean();
            rbt_red_point.setVisibility(View.GONE);
            onRefresh();
        }
    }

    @Override
    protected int getErrorEmptyView() {
        return R.layout.order_empty_view;
    }

    @Override
    protected int getErrorDataEmptyView() {
        return R.layout.order_error_data_empty_layout;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The whole request is replaced by the one the filter screen returns. With null data
        // nothing changes.
        if (requestCode == 1001 && data != null) {
            reqBean = (OrderListReqBean) data.getSerializableExtra("reqBean");
            onRefresh();
        }
    }

    @Override
    public void handleMessage(UiMessageUtils.UiMessage uiMessage) {
        // The refresh id reloads the list, and the remove id drops _item. The operation id with a
        // Map payload shows loading and asks the presenter to run it, and the result arrives in
        // buttonOperatioComplete. Exceptions, such as a payload that is not a Map, are only
        // printed.
        if (uiMessage.getId() == REFRESH_PAGE_ID) {
            onRefresh();
        } else if (uiMessage.getId() == REFRESH_Remove) {
            // Removes the last tapped card.
            adapter.remove(_item);
        } else if (uiMessage.getObject() != null && uiMessage.getId() == OPERATION_CARD_ID) {
            try {
                showLoading(null);
                getPresenterController().requestButtonOperation((Map) uiMessage.getObject());
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
