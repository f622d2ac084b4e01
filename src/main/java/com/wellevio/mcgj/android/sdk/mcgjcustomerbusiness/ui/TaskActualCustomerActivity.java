/*
 * Shows a paged list of customers, fetched through TodayTaskListPresenterImpl. loadData picks one
 * of two presenter queries from the launch Intent and passes the shared mCustomerListBean, page
 * and isLoading state. The presenter fills that bean and calls showTaskActualCustomerList, which
 * copies its rows, next page and title into the list, footer and header. Pull-to-refresh resets to
 * page 1, and scrolling to the bottom asks for the bean's next page.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.adapter.CustomerListAdapter;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.CustomerBean;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.CustomerListBean;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.contact.TaskContact;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.presenter.TodayTaskListPresenterImpl;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.utils.PicassoListViewScrollListener;
import com.wellevio.mcgj.android.sdk.old.common.BaseMvpListViewWithLoadMoreActivity;

import java.util.ArrayList;
import java.util.List;

public class TaskActualCustomerActivity extends BaseMvpListViewWithLoadMoreActivity implements TaskContact.ITaskActualCustomerView {
    private final String mTAG = TaskActualCustomerActivity.class.getSimpleName();
    private String sysuid;
    private long month;
    /**
     * Page number to request next; after each load it takes the bean's next page, and 0 means
     * there are no more pages.
     */
    private int page = 1;
    public static final String TYPE="type";
    public static final String TITLE="title";
    public static final String SALERID="salerId";
    public static final String START_TIME="startTime";
    public static final String END_TIME="endTime";

    /**
     * Set by loadData and cleared by the result callback, so refresh and load-more don't start a
     * second request while one is pending.
     */
    private boolean isLoading = false;
    private List<CustomerBean> mData = new ArrayList<>();
    private CustomerListAdapter customerListAdapter;
    /**
     * Filled by the presenter and read in showTaskActualCustomerList; one instance is reused for
     * every request.
     */
    private CustomerListBean mCustomerListBean = new CustomerListBean();
    private View headerView;
    private TextView mTotalCountTV;

    private TodayTaskListPresenterImpl mPresenter;

    @Override
    protected boolean canPullToRefresh() {
        return true;
    }

    @Override
    public String getEmptyViewTipText() {
        return "暂无数据";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sysuid = getIntent().getStringExtra("sysuid");
        // With no "month" extra, 0 is passed to getActualCustomerByUser.
        month = getIntent().getLongExtra("month", 0L);
        String tital = getIntent().getStringExtra("title");

        // An absent or empty title falls back to "新增客户".
        setContentViewAndInitTitle(TextUtils.isEmpty(tital) ? "新增客户" : tital, true);

        mPresenter = new TodayTaskListPresenterImpl(this);

        initFooterView();
        initView();
        loadData();
    }

    //初始化UI
    private void initView() {
        mListView.setDividerHeight(0);
        headerView = getLayoutInflater().inflate(R.layout.l_common_title_or_description, null);
        // The header row holds the total-count text, which starts at "共0条" until the first result
        // replaces it with the bean's title.
        mListView.addHeaderView(headerView);
        mTotalCountTV = headerView.findViewById(R.id.d_title_or_description);
        mTotalCountTV.setText("共0条");

        // 下拉刷新
        mSwipeRefreshLayout = getSwipeRefreshLayout();
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh is ignored while a load is in flight; otherwise it restarts from page 1.
                if (!isLoading) {
                    isPullToRefresh = true;
                    page = 1;
                    loadData();
                }
            }
        });

        customerListAdapter = new CustomerListAdapter(TaskActualCustomerActivity.this, mData);
        customerListAdapter.setShowEmpty(true);
        customerListAdapter.setOnItemClickListener(new CustomerListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(TaskActualCustomerActivity.this, ClientFollowActivity.class);
                // The clicked customer's id is sent as a String, and the follow-up screen is
                // opened with request code 2.
                intent.putExtra("customerId", String.valueOf(mData.get(position).getCustomerId()));
                startActivityForResult(intent, 2);
            }
        });
        mListView.setAdapter(customerListAdapter);
        mListView.setOnScrollListener(new PicassoListViewScrollListener(mPicasso, mTAG, new PicassoListViewScrollListener.IListViewPosition() {
            @Override
            public void onScrollToBottom() {
                try {
                    // page 0 means the last result had no next page, so reaching the bottom loads
                    // nothing more; any exception from the load is swallowed.
                    if (!isLoading && page != 0) {
                        isLoadMore = true;
                        page = mCustomerListBean.getNextPage();
                        loadData();
                    }
                } catch (Exception e) {
                }
            }
        }));

    }

    //获取新增客户数据
    private void loadData() {
        isLoading = true;

        // A non-empty TYPE extra selects the query using salerId, startTime and endTime extras;
        // otherwise sysuid and month are used.
        if( !TextUtils.isEmpty(getIntent().getStringExtra(TYPE))) {
            mPresenter.getCustomerFromSjbb(getIntent().getStringExtra(TYPE),
                                           getIntent().getStringExtra(SALERID),
                                           getIntent().getStringExtra(START_TIME),
                                           getIntent().getStringExtra(END_TIME),
                                           page,
                                           mCustomerListBean);
        }else {
            mPresenter.getActualCustomerByUser(sysuid, month, page, mCustomerListBean);
        }
    }

    @Override
    public void showTaskActualCustomerList() {
        isLoading = false;
        mSwipeRefreshLayout.setRefreshing(false);

        // mData is replaced by the bean's list rather than added to, so the list shows exactly
        // what the bean holds after each response.
        mData = mCustomerListBean.getInfo();
        page = mCustomerListBean.getNextPage();

        if (mCustomerListBean.getInfo() == null || mCustomerListBean.getInfo().size() <= 0) {
            showEmptyView();
            mTotalCountTV.setVisibility(View.GONE);
        }else {
            // For example, a response with rows and next page 3 shows the load-more footer and
            // sets page to 3; next page 0 shows the no-more footer instead.
            if (page == 0) {
                showNoMore();
            }else {
                showLoadMoreView();
            }

            mTotalCountTV.setVisibility(View.VISIBLE);
        }

        // The title is set even when the count view is hidden for an empty result.
        mTotalCountTV.setText(mCustomerListBean.getTitle());

        // initView already builds the adapter before the first load, so normally only the data is
        // swapped and the list refreshed.
        if (customerListAdapter == null) {
            customerListAdapter = new CustomerListAdapter(TaskActualCustomerActivity.this, mData);
            customerListAdapter.setShowEmpty(true);
            mListView.setAdapter(customerListAdapter);
        } else {
            customerListAdapter.setmData(mData);
            customerListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released after the Activity's own teardown.
        mPresenter.onDestroy();
    }

}
