/*
 * Shows an invitation reward screen with a total award, an invited-member count, a paged list of
 * invitees, a share action and a dial button. initView wires the views, the adapter and
 * pull-to-refresh, then asks the presenter for page 1. The presenter answers through showListData
 * and showShareData. After each list response, mData holds that response, and its next-page value
 * decides whether scrolling requests another page, with 0 meaning none. Share clicks ask the
 * presenter for share data, which goes to the ChDealLibConfigure callback only when it has a URL.
 */
package com.wellevio.android.sdk.chdeallib.member;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.base.BaseMVPActivity;
import com.wellevio.android.sdk.chdeallib.member.adapter.CarManagerListAdapter;
import com.wellevio.android.sdk.chdeallib.member.bean.CarManagerListBean;
import com.wellevio.android.sdk.chdeallib.member.bean.ShareBean;
import com.wellevio.android.sdk.chdeallib.member.mvp.CarManagerContract;
import com.wellevio.android.sdk.chdeallib.member.mvp.PresenterCarManagerImpl;
import com.wellevio.android.sdk.chdeallib.member.view.CarManagerDialogFragment;
import com.wellevio.android.sdk.chdeallib.member.view.ColorDividerDecoration;
import com.wellevio.android.sdk.chdeallib.member.view.CustomLoadMoreView;
import com.wellevio.android.sdk.chdeallib.utils.CommonUtils;
import com.wellevio.android.sdk.chdeallib.utils.PreferencesUtils;
import com.wellevio.android.sdk.chdeallib.utils.StatisticsUtils;
import com.wellevio.android.sdk.chdeallib.utils.Util;
import com.wellevio.android.sdk.chdeallib.utils.init.ChDealLibConfigure;
import com.wellevio.android.sdk.chdeallib.view.adapter.base.BaseQuickAdapter;

import java.lang.ref.WeakReference;

/**
 * Description: 有奖邀请
 *
 */

public class CarManagerActivity extends BaseMVPActivity<CarManagerContract.ICarManagerView, PresenterCarManagerImpl> implements View.OnClickListener, CarManagerContract.ICarManagerView {

    private ImageView mFloatingActionButton;
    private TextView mTotalMoneyTv;
    private TextView mPersonNumTv;
    private TextView mShareTv2;
    private View mShareTv1;
    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private View mEmptyView;
    /**
     * Starts as an empty bean so the adapter can be built before any response arrives; each
     * response replaces it wholesale in showListData.
     */
    private CarManagerListBean mData = new CarManagerListBean();
    private CarManagerListAdapter mAdapter;


    /**
     * 页面启动入口
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, CarManagerActivity.class);
        context.startActivity(intent);
    }

    /**
     * Each int is applied with addFlags, so the flags combine; e.g. launch(ctx,
     * Intent.FLAG_ACTIVITY_NEW_TASK, Intent.FLAG_ACTIVITY_CLEAR_TOP) starts the activity with both
     * set. A null or empty array adds no flags.
     */
    public static void launch(Context context, int... ints) {
        Intent intent = new Intent(context, CarManagerActivity.class);
        if (null != ints && ints.length > 0) {
            for (int i = 0; i < ints.length; i++) {
                intent.addFlags(ints[i]);
            }
        }
        context.startActivity(intent);
    }

    @Override
    public PresenterCarManagerImpl createPresenter() {
        return new PresenterCarManagerImpl(new WeakReference<CarManagerContract.ICarManagerView>(this));
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        // These fields are assigned in initView, so this method relies on initView having run
        // first.
        mShareTv1.setOnClickListener(this);
        mShareTv2.setOnClickListener(this);

        mFloatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL opens the dialer with the number filled in; it does not place the
                // call itself.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                String phone = PreferencesUtils.getPhone(CarManagerActivity.this);
                intent.setData(Uri.parse("tel:" + phone));
                startActivity(intent);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.dealsdk_activity_car_manager;
    }

    @Override
    public void initView(View view) {
        StatisticsUtils.updateEvent("CH168_WD_YJYQ_C", "MCGJ_WD_YJYQ_C");
        setTitleTxt("有奖邀请");
        rightTv.setTextColor(ContextCompat.getColor(this, R.color.deal_sdk_car_manager_1B1C33));
        setRightButton("规则说明", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CarManagerDialogFragment.getInstance().show(getSupportFragmentManager(), "CarManagerActivity");
            }
        });

        mFloatingActionButton = findViewById(R.id.act_car_manager_service_btn);
        mTotalMoneyTv = findViewById(R.id.act_car_manager_total_tv);
        mPersonNumTv = findViewById(R.id.act_car_manager_person_tv);
        mRefreshLayout = findViewById(R.id.act_car_manager_refresh_view);
        mRecyclerView = findViewById(R.id.act_car_manager_recycler_view);
        // Inflated without a parent because it becomes the adapter's empty view below; the second
        // share view is looked up inside this layout, not the activity layout.
        mEmptyView = LayoutInflater.from(this).inflate(R.layout.dealsdk_car_manager_empty_view, null);

        mShareTv1 = findViewById(R.id.act_car_manager_share_rl);
        mShareTv2 = mEmptyView.findViewById(R.id.act_car_manager_empty_view_share_tv);


        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is cleared after a fixed 500 ms, whether or not the page-1 response
                // has arrived by then.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRefreshLayout.setRefreshing(false);
                    }
                }, 500);
                loadData("1");

            }
        });

        ColorDividerDecoration dividerDecoration = new ColorDividerDecoration(this, LinearLayoutManager.VERTICAL, R.color.dealsdk_black_12);
        dividerDecoration.setDividerHeight(CommonUtils.dp2px(this, 0.5f));
        dividerDecoration.setLeftMargin(CommonUtils.dp2px(this, 16));
        dividerDecoration.setRightMargin(CommonUtils.dp2px(this, 16));
        mRecyclerView.addItemDecoration(dividerDecoration);

        // Begins with the empty list from the initial bean; later responses replace or extend it
        // through setNewData and addData.
        mAdapter = new CarManagerListAdapter(mData.getList());
        mAdapter.setEnableLoadMore(true);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The next page comes from the last response; e.g. a response with nextPage 3
                // makes the next request "3", while nextPage 0 stops further requests.
                String page = String.valueOf(mData.getNextPage());
                if (!"0".equals(page)) {
                    loadData(page);
                }
            }
        }, mRecyclerView);

        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setNestedScrollingEnabled(false);
        mAdapter.setEmptyView(mEmptyView);

        // The first load runs only after the adapter and empty view are attached, so the response
        // always has an adapter to fill.
        loadData("1");

    }

    @Override
    protected void requestApi() {

    }

    /**
     * 请求数据
     */
    private void loadData(String page) {
        mPresenter.getListData(page);
    }


    @Override
    public void onClick(View v) {
        // Any click is ignored whenever Util.checkClick() returns false.
        if (!Util.checkClick()) {
            return;
        }

        // The header share entry and the empty-view share entry both send the same share request.
        if (v.getId() == R.id.act_car_manager_share_rl || v.getId() == R.id.act_car_manager_empty_view_share_tv) {
            mPresenter.getShareData();
        }
    }


    @Override
    public void showShareData(ShareBean data) {
        // Share data that is null or has an empty URL is dropped without calling the callback.
        if (null == data || TextUtils.isEmpty(data.getUrl())) {
            return;
        }
        ChDealLibConfigure.newInstance().getCallBack().onShareClick(data);
    }

    @Override
    public void showListData(CarManagerListBean data) {
        // Stored first so the load-more listener reads this response's next page.
        mData = data;

        mTotalMoneyTv.setText(data.getAward_total());
        // E.g. a total of 3 shows "已经成功邀请3人开通会员"; a total of 0 hides the line.
        mPersonNumTv.setText("已经成功邀请" + data.getTotal() + "人开通会员");
        mPersonNumTv.setVisibility(data.getTotal() == 0 ? View.GONE : View.VISIBLE);

        // Page 1, from the first load or a refresh, replaces the list; any other page is appended.
        if (1 == data.getPage()) {
            mAdapter.setNewData(data.getList());
        } else {
            mAdapter.addData(data.getList());
        }

        // A next page of 0 ends paging; otherwise the current load is marked complete so scrolling
        // can request the next page.
        if (data.getNextPage() == 0) {
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.loadMoreComplete();
        }

    }


}
