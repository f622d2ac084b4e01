/*
 * Shows one paged list of electronic contracts, filtered by the type argument given to
 * getInstance, with pull-to-refresh and load-more. Requests go through the presenter: getParams
 * supplies their parameters, and results arrive through the two loadSuccess overloads or loadFail.
 * isClear records whether the pending list request is a refresh or a next-page load, and page
 * holds the next page number from the last response. Tapping a contract may first check company
 * authorization, with clickItem remembering the tapped row across that asynchronous check and the
 * auth screen's result. An EventBus event triggers a full reload from page 1.
 */
package com.wellevio.android.sdk.chdeallib.econtract;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.base.BaseMVPFragment;
import com.wellevio.android.sdk.chdeallib.econtract.adapter.EContractListAdapter;
import com.wellevio.android.sdk.chdeallib.econtract.event.RefreshEContractListEvent;
import com.wellevio.android.sdk.chdeallib.econtract.interfaces.EContractListContact;
import com.wellevio.android.sdk.chdeallib.econtract.interfaces.EContractListPresenterImpl;
import com.wellevio.android.sdk.chdeallib.econtract.model.AuthStatusBean;
import com.wellevio.android.sdk.chdeallib.econtract.model.EContractListBean;
import com.wellevio.android.sdk.chdeallib.utils.StatisticsUtils;
import com.wellevio.android.sdk.chdeallib.utils.Util;
import com.wellevio.android.sdk.chdeallib.view.BaseRefreshLayout;
import com.wellevio.android.sdk.chdeallib.view.adapter.base.BaseQuickAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 电子合同列表页面
 */

public class EContractListFragment extends BaseMVPFragment<EContractListContact.EContractListView, EContractListPresenterImpl> implements EContractListContact.EContractListView {

    RecyclerView recyclerView;
    BaseRefreshLayout swipeLayout;
    EContractListAdapter adapter;
    /**
     * Backing list shared with the adapter. Refreshes clear it, and load-more appends to it.
     */
    List<EContractListBean.ListBean> datas = new ArrayList<>();
    /**
     * 0 or 1 as passed by the activity, sent as the status request parameter.
     */
    private int type;
    /**
     * Next page to request on load-more, replaced by each successful response's next-page value.
     */
    private int page = 1;
    /**
     * True while a refresh is pending (request page 1, replace data) and false for a load-more
     * (append). It also picks which loading indicator stopRefresh ends.
     */
    private boolean isClear;
    /**
     * Row last tapped; the auth-status and activity-result handlers act on it later.
     */
    private EContractListBean.ListBean clickItem;
    private int status;

    /**
     * Passes the type through the arguments bundle, which initView reads back.
     */
    public static EContractListFragment getInstance(int type) {
        EContractListFragment e = new EContractListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        e.setArguments(bundle);
        return e;
    }


    @Override
    public void initData() {
    }

    @Override
    protected EContractListPresenterImpl createPresenter() {
        return new EContractListPresenterImpl(new WeakReference<>(this));
    }

    @Override
    protected void requestApi() {
        // For the initial load, isClear is still false and page is still 1, so page 1 is appended
        // to the empty list. The auth-status answer arrives with clickItem null and is ignored.
        mPresenter.getListData();
        mPresenter.getAuthStatus();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dealsdk_econtract_fragment_list;
    }

    @Override
    public void initView(View contentView) {
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        type = getArguments().getInt("type", 0);
        swipeLayout = (BaseRefreshLayout) contentView.findViewById(R.id.swipeLayout);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new EContractListAdapter(datas);
        recyclerView.setAdapter(adapter);
        addEmptyView();
    }

    private void addEmptyView() {
        View notDataView = LayoutInflater.from(getContext()).inflate(R.layout.dealsdk_include_empty_view, null);
        ImageView iv = notDataView.findViewById(R.id.iv_dealsdk_empty_view_icon);
        iv.setImageResource(R.drawable.dealsdk_icon_empty_econtract);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv.getLayoutParams();
        // Copies the width into the height to make the empty-state icon square.
        layoutParams.height = layoutParams.width;
        iv.setLayoutParams(layoutParams);
        TextView tv = notDataView.findViewById(R.id.tv_dealsdk_empty_view_content);
        tv.setText("暂无合同");
        adapter.setEmptyView(notDataView);
    }

    @Override
    public void initListener() {
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // Acts only when Util.checkClick() returns true. The next arrow and the whole row
                // both lead to the same handler.
                if (Util.checkClick()) {
                    clickItem = datas.get(position);
                    if (view.getId() == R.id.tv_econtract_item_name_next) {
                        clickItem();
                    } else if (view.getId() == R.id.rl_econtract_item_layout_total) {
                        clickItem();
                    }
                }
            }
        });

        swipeLayout.setOnRefreshListener(new BaseRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh asks for page 1 and makes loadSuccess replace the list.
                isClear = true;
                mPresenter.getListData();
                showLoading();
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more asks for the stored next page, and loadSuccess appends the result.
                isClear = false;
                mPresenter.getListData();
                showLoading();
            }
        }, recyclerView);
    }

    private void clickItem() {
        // For status 0 with company auth required, the signing page opens only after
        // loadSuccess(AuthStatusBean) sees status 1, or after the auth screen returns OK. Statuses
        // 1 and 2 open the same URL with a viewing event, and any other status does nothing.
        if (clickItem.getCus_status() == 0) {
            if (clickItem.isNeedComAuth()) {
                mPresenter.getAuthStatus();
            } else {
                EContractWebActivity.gotoActivity(getContext(), clickItem.getSignUrl(), "电子合同签署", 0);
                StatisticsUtils.updateEvent("", "MCGJ_TQC_DZHT_HTLB_QS_C");//埋点
            }
        } else if (clickItem.getCus_status() == 1 || clickItem.getCus_status() == 2) {
            EContractWebActivity.gotoActivity(getContext(), clickItem.getSignUrl(), "电子合同签署", 0);
            StatisticsUtils.updateEvent("", "MCGJ_TQC_DZHT_HTLB_CK_CD_C");//埋点
        }
    }


    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> map = new HashMap<>();
        map.put("status", type);
        // Example: after a response whose next page is 3, load-more sends page 3. A refresh sends
        // page 1 but leaves the stored page until its response replaces it.
        if (isClear)
            map.put("page", 1);
        else
            map.put("page", page);
        return map;
    }

    @Override
    public void loadSuccess(EContractListBean bean) {
        // Ends the matching indicator, and aborts when the view or adapter is not set up yet.
        if (stopRefresh()) return;
        if (bean != null) {
            if (isClear) datas.clear();
            datas.addAll(bean.getList());
            adapter.setNewData(datas);
            // A next page below 1, such as 0, means there are no further pages, so load-more is
            // turned off.
            page = bean.getPage().getNextPage();
            if (page < 1) {
                adapter.setEnableLoadMore(false);
            } else {
                adapter.setEnableLoadMore(true);
            }
            // Pushes the counts to the host activity for its tab titles and back-press prompt;
            // this is skipped under any other host.
            if (getActivity() instanceof EContractListActivity)
                ((EContractListActivity) getActivity()).changeNum(bean.getCount().getFinishCount(), bean.getCount().getSigningCount(), bean.getCount().getNeedSignCount());
        }
    }

    @Override
    public void loadSuccess(AuthStatusBean bean) {
        // Ignores answers not tied to a tap, such as the one requested in requestApi.
        if (clickItem == null) return;
        if (bean.getStatus() == 1) {
            EContractWebActivity.gotoActivity(getContext(), clickItem.getSignUrl(), "电子合同签署", 0);
            StatisticsUtils.updateEvent("", "MCGJ_TQC_DZHT_HTLB_QS_C");//埋点
        } else {
            // Request code 100 is matched in onActivityResult, which opens the signing page for
            // the same clickItem when the result is OK.
            startActivityForResult(new Intent(getContext(), EContractAuthInfoActivity.class), 100);
        }
    }

    @Override
    public void loadFail() {
        // Leaves datas and page unchanged, so the next load-more retries the same page.
        stopRefresh();
    }

    /**
     * Returns true only when swipeLayout or adapter is still null, telling loadSuccess to skip its
     * update.
     */
    private boolean stopRefresh() {
        if (swipeLayout != null && adapter != null) {
            if (isClear) {
                swipeLayout.setRefreshing(false);
            } else {
                adapter.loadMoreComplete();
            }
        } else {
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 100 && clickItem != null) {
            EContractWebActivity.gotoActivity(getContext(), clickItem.getSignUrl(), "电子合同签署", 0);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(RefreshEContractListEvent event) {
        // Runs on the main thread and reloads from page 1 without showing the loading view.
        // Because isClear is true, stopRefresh later ends the pull spinner.
        isClear = true;
        mPresenter.getListData();
    }
}
