/*
 * Shows the user's logistics orders as a paged list, with pull-to-refresh and load-more. Every
 * load first sets `isClear`. `getOrderListParams` reads it to pick the page number, and
 * `getOrderListSuc` reads it to decide whether to replace or append rows and which indicator to
 * stop. Each reply stores the server's next page and turns load-more on or off. Tapping a row or
 * its button opens a detail or route screen for that order.
 */
package com.wellevio.android.sdk.chdeallib.logistics.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.base.BaseMVPActivity;
import com.wellevio.android.sdk.chdeallib.common.adapter.LogisticsListAdapter;
import com.wellevio.android.sdk.chdeallib.entity.LogisticsListBean;
import com.wellevio.android.sdk.chdeallib.logistics.interfaces.contract.LogisticsListActivityContact;
import com.wellevio.android.sdk.chdeallib.logistics.interfaces.presenter.LogisticsListActivityPresenterImpl;
import com.wellevio.android.sdk.chdeallib.utils.StatisticsUtils;
import com.wellevio.android.sdk.chdeallib.view.BaseRefreshLayout;
import com.wellevio.android.sdk.chdeallib.view.adapter.base.BaseQuickAdapter;
import com.wellevio.android.sdk.realcarweb.realcarweblib.RealCarWebViewActivity;
import com.wellevio.android.sdk.realcarweb.realcarweblib.realcar.PathPalnActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LogisticsListActivity extends BaseMVPActivity<LogisticsListActivityContact.ILogisticsListActivityView,
        LogisticsListActivityPresenterImpl> implements LogisticsListActivityContact.ILogisticsListActivityView<LogisticsListBean> {
    private BaseRefreshLayout swipeRefreshLayout;
    private RecyclerView mRecyclerView;
    /**
     * Shared with the adapter, so item positions in click callbacks index straight into this list.
     */
    private List<LogisticsListBean.ListBeanX.ListBean> mData = new ArrayList<>();
    private LogisticsListAdapter mLogisticsListAdapter;
    /**
     * True for a first load or refresh, meaning request page 1 and replace the rows. False for
     * load-more, meaning append. It stays set until the next request changes it.
     */
    private boolean isClear;
    /**
     * Next page to request: 1 after a reset, otherwise the nextPage from the last reply.
     */
    private int page = 1;

    @Override
    public LogisticsListActivityPresenterImpl createPresenter() {
        return new LogisticsListActivityPresenterImpl(new WeakReference<>(this));
    }

    @Override
    protected void requestApi() {
        // A first load is treated like a refresh, so it starts from page 1 and clears any old
        // rows.
        isClear = true;
        mPresenter.handleGetOrderListSuc();
        showLoading("正在加载...");
    }

    @Override
    public int getLayoutId() {
        return R.layout.dealsdk_activity_logistics_list_layout;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView(View view) {
        setTitleTxt("物流订单");
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mLogisticsListAdapter = new LogisticsListAdapter(LogisticsListActivity.this, mData);
        mRecyclerView.setAdapter(mLogisticsListAdapter);
        swipeRefreshLayout = findViewById(R.id.swipeLayout);
    }

    @Override
    public void initListener() {
        swipeRefreshLayout.setOnRefreshListener(new BaseRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isClear = true;
                mPresenter.handleGetOrderListSuc();
                showLoading();
            }
        });

        mLogisticsListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Keeps the current page, so the request asks for the nextPage from the previous
                // reply.
                isClear = false;
                mPresenter.handleGetOrderListSuc();
                showLoading();
            }
        }, mRecyclerView);
        mLogisticsListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                LogisticsListBean. ListBeanX.ListBean listBean = mData.get(position);
                if (view.getId() == R.id.determine_submit_btn) {
                    // Only the button with id `determine_submit_btn` reacts. It opens the route
                    // screen with the order id, the order type as a string and -1, then logs an
                    // event.
                    PathPalnActivity.start(LogisticsListActivity.this,listBean.getOrderId(),""+listBean.getOrderType(),-1);
                    StatisticsUtils.updateEvent("CH168_APP_WDDD_WLFW_CZAN", "");
                }

            }
        });
        mLogisticsListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                StatisticsUtils.updateEvent("CH168_APP_WDDD_WLFW_DD", "");
                LogisticsListBean. ListBeanX.ListBean listBean = mData.get(position);
                // The event is logged on every tap. A `detailType` of 1 or 2 opens its detail
                // screen, and any other value opens nothing.
                if (listBean.getDetailType() == 1 ){
                    RealCarWebViewActivity.startWithTagAndId(LogisticsListActivity.this, 18, listBean.getOrderId(), -1);
                }else if(listBean.getDetailType() == 2){
                    RealCarWebViewActivity.startOrderDetail(LogisticsListActivity.this, listBean.getOrderId());
                }

            }
        });
    }

    @Override
    public Map<String, String> getOrderListParams() {
        Map<String, String> params = new HashMap<>();
        // For example, after a refresh the request carries page "1". After a reply with nextPage 3
        // and a load-more, it carries "3".
        if (isClear) {
            page = 1;
        }
        params.put("page", page + "");
        return params;
    }

    @Override
    public void getOrderListSuc(LogisticsListBean logisticsListBean) {
        // If the views were never created, the reply is dropped without touching the data.
        if (stopRefresh()) {
            return;
        }
        if (logisticsListBean != null) {
            // A nextPage below 1, such as 0, turns load-more off. The stored page is then
            // overwritten with 1 on the next refresh.
            page = logisticsListBean.getNextPage();
            if (page < 1) {
                mLogisticsListAdapter.setEnableLoadMore(false);
            } else {
                mLogisticsListAdapter.setEnableLoadMore(true);
            }
            if (isClear) {
                mData.clear();
            }
            if (logisticsListBean.getList() != null) {
                if (logisticsListBean.getList().getList() != null) {
                    mData.addAll(logisticsListBean.getList().getList());
                }
            }
            mLogisticsListAdapter.notifyDataSetChanged();

        }
    }

    /**
     * Ends only the indicator for the current request kind: the pull-to-refresh spinner when
     * `isClear` is true, otherwise the load-more footer. Returns true only when the layout or
     * adapter is still null.
     */
    private boolean stopRefresh() {
        if (swipeRefreshLayout == null || mLogisticsListAdapter == null) {
            return true;
        }
        if (isClear) {
            swipeRefreshLayout.setRefreshing(false);
        } else {
            mLogisticsListAdapter.loadMoreComplete();
        }
        return false;
    }

    @Override
    public void loadFail() {
        // Only stops the indicators. Page and rows are unchanged, so a retry asks for the same
        // page.
        stopRefresh();
    }
}
