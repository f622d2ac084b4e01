/*
 * A fragment that lists one customer's orders in a nested-scroll RecyclerView and reloads them on
 * request. queryOrderList posts the customer id and the page held in pageBean, then hands the
 * parsed list to showData. The refresh and load-more callbacks, the success path of a button
 * operation and message 10002 all lead back to queryOrderList. Messages 10001 and 10002 arrive
 * through UiMessageUtils; they are registered when the view is created and removed in onDestroy.
 * Tapping an item records statistics events and routes to the order's detail URL.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.wellevio.mcgj.android.sdk.arch.action.LoadMoreAction;
import com.wellevio.mcgj.android.sdk.arch.action.PageBean;
import com.wellevio.mcgj.android.sdk.arch.base.AbstractMultiItemAdapter;
import com.wellevio.mcgj.android.sdk.arch.base.McgjBaseLazyFragment;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.base.AbstractSubscriber;
import com.wellevio.mcgj.android.sdk.mcgjorderbusiness.adapter.OrderTypeListNewAdapter;
import com.wellevio.mcgj.android.sdk.mcgjorderbusiness.bean.OrderListItemBean;
import com.wellevio.mcgj.android.sdk.mcgjorderbusiness.bean.OrderListNewBean;
import com.wellevio.mcgj.android.sdk.net.McgjHttpRequestWithYilu;
import com.wellevio.mcgj.android.sdk.uikit.refreshlayout.McgjPullRefreshLayout;
import com.wellevio.mcgj.sdk.librarys.response.McgjResponseThrowableHandle;
import com.qmuiteam.qmui.nestedScroll.QMUIContinuousNestedBottomRecyclerView;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 文 件 名: OrderFragment
 */

public class OrderFragment extends McgjBaseLazyFragment implements LoadMoreAction<OrderListItemBean>, UiMessageUtils.UiMessageCallback {

    public final static String ARG_CUSTOMER_ID = "arg_customer_id";

    /**
     * Read from the "customerId" argument that newInstance stores, and left null when the fragment
     * has no arguments.
     */
    private String customerId;

    private OrderTypeListNewAdapter mAdapter;
    private QMUIContinuousNestedBottomRecyclerView mRecyclerView;
    /**
     * Paging state shared with LoadMoreAction through getPageBean. queryOrderList reads its page,
     * and the button and message paths reset it to 1 before they reload.
     */
    private PageBean pageBean = new PageBean();
    /**
     * Becomes true after the first successful list response and is never reset, so isInitData
     * tells whether any data has loaded yet.
     */
    private boolean isInit = false;

    /**
     * Backing list handed to the adapter when onViewCreated creates it.
     */
    List<OrderListItemBean> list = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated list is kept when the view is recreated, so a returning fragment reuses the
        // same RecyclerView instead of inflating a new one.
        if (mRecyclerView == null) {
            mRecyclerView = (QMUIContinuousNestedBottomRecyclerView) inflater.inflate(R.layout.customer_order_recycle_item_list_new, container, false);
        }
        rootView = mRecyclerView;
        return rootView;
    }

    public boolean isInitData() {
        return isInit;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            customerId = bundle.getString("customerId");
        }
        // Both listeners are registered before the first query. 10001 carries a parameter map for
        // an order button, and 10002 asks for a reload, as handleMessage shows.
        UiMessageUtils.getInstance().addListener(10001, this);
        UiMessageUtils.getInstance().addListener(10002, this);
        super.onViewCreated(view, savedInstanceState);
        // The adapter must exist before initRefreshAndLoadMore and queryOrderList run, because
        // getAdapter hands out this field and it is null until this line.
        mAdapter = new OrderTypeListNewAdapter(list);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                OrderListItemBean item = mAdapter.getItem(position);
                goTo(getContext(), item);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mAdapter);
        initRefreshAndLoadMore();
        // The first page is fetched as soon as the view is ready.
        queryOrderList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        UiMessageUtils.getInstance().removeListener(10001, this);
        UiMessageUtils.getInstance().removeListener(10002, this);
    }

    @Override
    public McgjPullRefreshLayout getPUllRefreshLayout() {
        // No pull-refresh layout is supplied, because the fragment's root view is the bare
        // RecyclerView.
        return null;
    }

    @Override
    public AbstractMultiItemAdapter<OrderListItemBean> getAdapter() {
        return mAdapter;
    }

    @Override
    public PageBean getPageBean() {
        return pageBean;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    /**
     * Both actions reuse queryOrderList, which fetches whatever page pageBean holds at that moment
     * and does not change it.
     */
    @Override
    public void onActionRefresh() {
        queryOrderList();
    }

    @Override
    public void onActionLoadMore() {
        queryOrderList();
    }

    /**
     * Stores the id under "customerId", the key that onViewCreated reads back.
     */
    public static OrderFragment newInstance(String id) {
        OrderFragment orderFragment = new OrderFragment();
        Bundle bundle = new Bundle();
        bundle.putString("customerId", id);
        orderFragment.setArguments(bundle);
        return orderFragment;
    }

    /**
     * 根据订单类型记录统计事件，并路由跳转到订单详情
     */
    public static void goTo(Context context, OrderListItemBean orderListItemBean) {

        // This event is logged on every tap. It comes before the type-specific event and is logged
        // whether or not a detail URL exists.
        MobStat.onEvent("MCGJ_ORDER_CARD_C");

        // orderType must be non-null, since a switch on a null String throws NullPointerException.
        // An unlisted type logs only the generic event.
        switch (orderListItemBean.getOrderType()) {
            case "wellevio_saas_order"://crm 内部订单
                MobStat.onEvent("MCGJ_ORDER_CKCRMDD_C");
                break;
            case "che168_earnest_order"://易卖车
                MobStat.onEvent("MCGJ_ORDER_CKJYDD_C");
                break;
            case "ch168_offline_order"://线下流单
                MobStat.onEvent("MCGJ_ORDER_CKXXLD_C");
                break;
            case "ch168_hyfw_order":
                // For this type the numeric subtype picks the event. "2" and "3" have their own
                // events, and any other value, such as "1", falls back to the same event as
                // che168_earnest_order.
                switch (orderListItemBean.getOrderTypeInt()) {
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
        }

        String urls = orderListItemBean.getDetailUrl();
        //路由到订单详情
        if (!TextUtils.isEmpty(urls)) {
            // Navigation happens only when the detail URL is not null or empty; otherwise the tap
            // records just the statistics events.
            Router.start(context,
                    orderListItemBean.getDetailUrl());
        }
    }

    public void queryOrderList() {
        Map<String, Object> params = new HashMap<>();
        params.put("customerId", customerId);
        // The page number is sent as a string, so page 3 becomes "3".
        params.put("page", getPageBean().getPage() + "");
        McgjHttpRequestWithYilu.postFormEncryptJson("/customer/orderList",
                params,
                new AbstractSubscriber() {
                    @Override
                    protected void onSuccess(JSONObject jsonObject) {
                        // Runs only after AbstractSubscriber has seen error code 200. If the
                        // "data" object is missing, this line throws and AbstractSubscriber
                        // catches it.
                        OrderListNewBean orderListBean = jsonObject.getJSONObject("data").toJavaObject(OrderListNewBean.class);
                        isInit = true;
                        LogUtils.v("DevLog", "结果");
                        // The second argument is true exactly when nextPage is 0; for example,
                        // nextPage 4 gives false.
                        showData(orderListBean.getList(), orderListBean.getNextPage() == 0);
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network and parse failures go only to the shared handler, and the list
                        // and isInit stay unchanged.
                        McgjResponseThrowableHandle.handleParseException(throwable);
                    }
                });
    }

    /**
     * 订单相关按钮的请求
     */
    public void requestButtonOperation(Map<String, Object> paramsObject) {
        McgjHttpRequestWithYilu.postFormEncryptJson("order/optOrderCard",
                paramsObject, new Consumer<String>() {
                    @Override
                    public void accept(String o) throws Exception {
                        // Both success and failure hide the loading view that handleMessage shows
                        // before it calls this method.
                        hidePageLoadingView();
                        // After an operation changes an order, the list restarts from page 1 so
                        // that the reload reflects the change.
                        getPageBean().setPage(1);
                        queryOrderList();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hidePageLoadingView();
                        McgjResponseThrowableHandle.handleParseException(throwable);
                    }
                });
    }

    @Override
    public void handleMessage(UiMessageUtils.UiMessage message) {
        //订单操作重新刷新订单列表
        if (message.getId() == 10002) {
            // Reloads from page 1, the same way the list reloads after a button operation
            // succeeds.
            getPageBean().setPage(1);
            queryOrderList();
        }
        //执行订单相关按钮操作
        else if (message.getObject() != null && message.getId() == 10001) {
            // The message object must be a parameter map. Any exception thrown here, including a
            // failed cast, is printed rather than passed on.
            try {
                showPageLoadingView("加载中");
                requestButtonOperation((Map<String, Object>) message.getObject());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
