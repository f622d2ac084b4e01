/*
 * A screen that shows a paged list of vehicle dealer service orders and routes taps on rows and
 * row buttons to detail, payment or route screens. Filters come from the launching Intent's string
 * extras and are copied into one shared request bean in buildTitleView; every load, refresh and
 * load-more sends that same bean through the presenter, whose list arrives in
 * onRequestVehicleOrderListComplete. A UiMessageUtils message with id 10001 makes the presenter
 * run a button operation. Its result, and several activity results, go through
 * onRequestButtonOperationComplete, which reloads the list on success.
 */
package com.wellevio.mcgj.android.sdk.mcgjorderbusiness.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.UiMessageUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.wellevio.mcgj.android.sdk.arch.mvp.AbstractActivity;
import com.wellevio.mcgj.android.sdk.arch.mvp.AbstractLinearLayoutManager;
import com.wellevio.mcgj.android.sdk.arch.mvp.IRecyclerViewLayoutManager;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;
import com.wellevio.mcgj.android.sdk.mcgjorderbusiness.adapter.OrderTypeListAdapter;
import com.wellevio.mcgj.android.sdk.mcgjorderbusiness.bean.OrderListBean;
import com.wellevio.mcgj.android.sdk.mcgjorderbusiness.bean.OrderListItemButtonBean;
import com.wellevio.mcgj.android.sdk.mcgjorderbusiness.bean.OrderTypeListMultiItemEntity;
import com.wellevio.mcgj.android.sdk.mcgjorderbusiness.bean.VehicleOrderRequestBean;
import com.wellevio.mcgj.android.sdk.mcgjorderbusiness.contract.VehicleOrderListContract;
import com.wellevio.mcgj.android.sdk.mcgjorderbusiness.model.OrderTypeListModel;
import com.wellevio.mcgj.android.sdk.mcgjorderbusiness.presenter.VehicleOrderListPresenter;
import com.wellevio.mcgj.android.sdk.uikit.widget.McgjCommonTitleView;
import com.wellevio.mcgj.sdk.librarys.router.McgjRouterStartManager;
import com.lanvitor.android.router.core.Router;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VehicleOrdersListActivity extends AbstractActivity<OrderTypeListMultiItemEntity,VehicleOrderListPresenter,VehicleOrderListContract.View> implements OnItemClickListener, VehicleOrderListContract.View,OnItemChildClickListener,UiMessageUtils.UiMessageCallback {

    /**
     * 1 << 15 equals 32768, the request code that onActivityResult checks for a result carrying a
     * "refresh_flag" extra.
     */
    public static final int REQUEST_CODE = 1 << 15;
    //请求参数
    private final VehicleOrderRequestBean mVehicleOrderRequestBean = new VehicleOrderRequestBean();

    /**
     * The bundle's extras become this screen's filters and title, read back in buildTitleView
     * under keys such as "sysuid", "status" and "title".
     */
    public static void startVehicleOrdersListActivity(Context context, Bundle bundle){
        Intent intent = new Intent(context,VehicleOrdersListActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册消息监听，收到消息后请求按钮操作接口
        UiMessageUtils.getInstance().addListener(10001,this);
        // Loads the first page with the filters already held in mVehicleOrderRequestBean.
        requestVehicleOrderList();
    }

    @Override
    protected void onDestroy() {
        // The presenter is detached before super.onDestroy so that late responses are not
        // delivered to a finished view.
        VehicleOrderListPresenter presenter = getPresenterController();
        if(presenter != null){
            presenter.onDetachedFromActivity();
        }
        UiMessageUtils.getInstance().removeListener(10001,this);
        super.onDestroy();
    }

    @Override
    protected void buildTitleView(McgjCommonTitleView.CommonTitleViewBuilder builder) {
        // Extras that are absent are stored as null in the bean, so the request simply omits that
        // filter value.
        Intent intent = getIntent();
        if(intent != null){
            mVehicleOrderRequestBean.setSysuid(intent.getStringExtra("sysuid"));
            mVehicleOrderRequestBean.setStatus(intent.getStringExtra("status"));
            // The page number is sent as a string, so page 1 becomes "1".
            mVehicleOrderRequestBean.setPage(getPage()+"");
            // Statistics is true for any non-empty "dataReportType" extra; the extra's value
            // itself is not sent.
            mVehicleOrderRequestBean.setStatistics(!TextUtils.isEmpty(intent.getStringExtra("dataReportType")));
            mVehicleOrderRequestBean.setOrderType(intent.getStringExtra("orderType"));
            mVehicleOrderRequestBean.setStartTime(intent.getStringExtra("startTime"));
            mVehicleOrderRequestBean.setEndTime(intent.getStringExtra("endTime"));
            builder.setTitleContent(intent.getStringExtra("title"))
                    .showBackButton(true)
                    .showBottomLine(true)
                    .setListener(new McgjCommonTitleView.CommonTitleListener() {
                        @Override
                        public void onCallBackListener() {
                            onBackPressed();
                        }
                    }).build();
        }
    }

    @Override
    protected VehicleOrderListPresenter onCreatePresenter() {
        return new VehicleOrderListPresenter();
    }

    @Override
    protected BaseQuickAdapter onCreateAdapter(List<OrderTypeListMultiItemEntity> data) {
        OrderTypeListAdapter adapter = new OrderTypeListAdapter(data);
        // Only these four view ids are passed to onItemChildClick; a tap anywhere else in a row
        // goes to onItemClick.
        adapter.addChildClickViewIds(R.id.bt_order_ordinary_order_pay,R.id.bt_order_supply_order_more,R.id.bt_order_supply_order_pay,R.id.bt_order_earnest_order_pay);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        return adapter;
    }

    @Override
    protected void onSwipeRefresh() {
        // The page is re-read from getPage() before each request, so the bean carries whatever
        // page the base class holds at that moment; onLoadMore does the same.
        mVehicleOrderRequestBean.setPage(getPage()+"");
        requestVehicleOrderList();
    }

    @Override
    protected void onLoadMore() {
        mVehicleOrderRequestBean.setPage(getPage()+"");
        requestVehicleOrderList();
    }

    @Override
    protected IRecyclerViewLayoutManager onCreateLayoutManager() {
        return new AbstractLinearLayoutManager(this);
    }

    @Override
    protected VehicleOrderListContract.View onCreateViewDelegate() {
        return this;
    }

    /**
     * 添加空视图
     */
    @Override
    protected int getErrorEmptyView() {
        return R.layout.order_empty_view;
    }

    /**
     * 添加数据为空视图
     */
    @Override
    protected int getErrorDataEmptyView() {
        return R.layout.order_error_data_empty_layout;
    }

    /**
     * 请求车商服务订单列表
     */
    private void requestVehicleOrderList() {
        // With no presenter the request is skipped silently and the list keeps its current
        // content.
        VehicleOrderListPresenter presenter = getPresenterController();
        if(presenter != null){
            presenter.requestVehicleOrderList(mVehicleOrderRequestBean);
        }
    }

    /**
     * 请求车商服务订单列表 列表操作按钮点击成功后，通知刷新列表
     * @param result
     */
    @Override
    public void onRequestButtonOperationComplete(boolean result) {
        // On success the list is reloaded and a loading view covers the page; on failure only the
        // loading view is hidden and the list stays as it is.
        if(result){
            //操作成功，刷新列表
            onRefresh();
            showPageLoadingView(getString(R.string.base_load_more_loading));
        }else{
            hidePageLoadingView();
        }
    }

    /**
     * 请求车商订单列表网络请求成功
     * @param list
     */
    @Override
    public void onRequestVehicleOrderListComplete(List<OrderTypeListMultiItemEntity> list) {
        // The list is handed unchanged to the inherited dispatchOperationList.
        dispatchOperationList(list);
    }

    /**
     * 车商服务订单列表条目点击
     * @param adapter
     * @param view
     * @param position
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Taps are ignored while the loading view is shown, so the user cannot leave the screen
        // during a reload.
        if(loadingViewIsAdd()){
            return;
        }
        OrderTypeListMultiItemEntity entity = getAdapterItemDataForPosition(position);
        if(entity == null) return;
        OrderListBean.ListBean itemBean = entity.getItemBean();

        if(itemBean == null){
            return;
        }

        // Routing is by order type: agency orders go through McgjRouterStartManager with a
        // URL-encoded detail_url, SaaS orders use getDetailUrl, earnest orders open by id, and
        // every other type, including a null one, opens getDetail_url.
        String orderType = itemBean.getOrderType();
        //点击订单，返回车商订单操作详情
        if(TextUtils.equals(orderType,"ch168_agency_order")){
            Map<String, String> map = new HashMap<>(7);
            try {
                // UTF-8 is always supported, so the catch is not expected to run; if it did, the
                // map would be sent with only "optType".
                map.put("url", URLEncoder.encode(itemBean.getDetail_url(), "utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            map.put("optType", "ch168_agency_order");
            McgjRouterStartManager.startOrderListItemOperation(this,map);
            return;
        }

        //SaaS订单详情
        if(TextUtils.equals(orderType,"wellevio_saas_order")){
            Router.start(this, itemBean.getDetailUrl());
            return;
        }

        //订金订单，跳转到定金订单详情
        if(TextUtils.equals(orderType,"che168_earnest_order")){
            OrderTypeListModel.startEarnestOrderDetail(this,itemBean.getId());
            return;
        }

        Router.start(this, itemBean.getDetail_url());
    }

    /**
     * 车商服务订单列表条目子项操作按钮点击
     * @param adapter
     * @param view
     * @param position
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if(loadingViewIsAdd() || view == null){
            return;
        }

        int viewId = view.getId();

        OrderTypeListMultiItemEntity entity = getAdapterItemDataForPosition(position);
        if(entity == null) return;

        OrderListBean.ListBean itemBean = entity.getItemBean();
        if(itemBean == null){
            return;
        }

        itemBean.getButtonStr();

        //定金订单，定金支付；订车服务订单，支付
        if(R.id.bt_order_earnest_order_pay == viewId || R.id.bt_order_supply_order_pay == viewId){
            OrderTypeListModel.startSdkActivity(this,itemBean);
            return;
        }

        //订车服务订单，物流路线
        if(R.id.bt_order_supply_order_more == viewId){
            // Both the order id and the numeric order type are needed to open the route screen.
            OrderTypeListModel.startPathPalnActivity(this,itemBean.getId(),itemBean.getOrderTypeInt());
            return;
        }

        //普通订单，款项支付
        if(R.id.bt_order_ordinary_order_pay == viewId){
            // Needs getNormalButton() to be non-empty with an OrderListItemButtonBean first, or
            // get(0) or the cast throws.
            Router.start(this,((OrderListItemButtonBean) itemBean.getNormalButton().get(0)).getJumpUrl());
            return;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For request codes 2, 5, 7 and 32, an OK result always reloads the list.
        if (resultCode == RESULT_OK && requestCode == 2) {
            //刷新当前页面
            onRequestButtonOperationComplete(true);
        }

        if (resultCode == RESULT_OK && requestCode == 5) {
            //刷新当前页面
            onRequestButtonOperationComplete(true);
        }

        if (resultCode == RESULT_OK && requestCode == 7) {
            //刷新当前页面
            onRequestButtonOperationComplete(true);
        }

        //按返回的刷新标记决定是否刷新当前列表
        if(resultCode == RESULT_OK && requestCode == 32768 && data != null){
            onRequestButtonOperationComplete(data.getBooleanExtra("refresh_flag",false));
        }

        if(resultCode == RESULT_OK && requestCode == 32){
            //刷新当前页面
            onRequestButtonOperationComplete(true);
        }
    }

    /**
     * 消息回调
     * @param message
     */
    @Override
    public void handleMessage(UiMessageUtils.UiMessage message) {
        // Messages with another id or a null object are ignored; the object is cast unchecked to a
        // string map read under the keys "orderType", "optType" and "orderId".
        if (null != message.getObject() && message.getId() == 10001) {
            Map<String, String> map = (Map<String, String>) message.getObject();
            //调用请求按钮操作接口
            getPresenterController().requestButtonOperation(map.get("orderType"),map.get("optType"),map.get("orderId"));
        }
    }
}
