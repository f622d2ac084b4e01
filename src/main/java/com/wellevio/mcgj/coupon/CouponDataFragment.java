/*
 * Shows a paged, pull-to-refresh list of coupon records for one coupon id and state, fetched
 * through a presenter and appended to a list that the adapter renders. initView reads id and state
 * from the arguments that newInstance stored, wires the refresh, load-more and phone-tap handlers,
 * then requests page 1. The presenter answers through showCouponData, showStart and end. Paging
 * state lives in canLoadMore and nextPage: showCouponData sets them from the page totals, and the
 * refresh handler resets them. Each result also pushes counts to the hosting activity, which must
 * implement INotifyActivity or the cast in initView throws.
 */
package com.wellevio.mcgj.coupon;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.wellevio.mcgj.R;
import com.wellevio.mcgj.adapter.CouponDataAdapter;
import com.wellevio.mcgj.bean.CouponDataBean;
import com.wellevio.mcgj.common.BaseFragment;
import com.wellevio.mcgj.mvp.contact.CouponContract;
import com.wellevio.mcgj.mvp.impl.presenter.CouponDataPresenterImpl;
import com.wellevio.mcgj.utils.ViewUtils;
import com.wellevio.mcgj.view.CustomLoadMoreView;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.view.RecyclerViewDivider;

import java.util.ArrayList;
import java.util.List;

public class CouponDataFragment extends BaseFragment implements CouponContract.ICouponDataView {

    /**
     * Holds every row loaded so far, and the adapter is built on this same list. It is changed in
     * place and then notifyDataSetChanged is called, so assigning a new list would leave the
     * adapter showing the old rows.
     */
    private List<CouponDataBean.ListBean> mData;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private CouponDataAdapter mAdapter;

    private CouponContract.ICouponDataPresenter mPresenter;

    /**
     * 是否能加载更多数据
     */
    private boolean canLoadMore = false;

    /**
     * 下一页标注
     */
    private int nextPage = -1;
    /**
     * mState decides which total showCouponData compares against: 1 uses data_notused_count and 2
     * uses info_used_count.
     */
    private int mId;
    private int mState;
    /**
     * Set true by both pull-to-refresh and load-more so that showStart skips the blocking dialog.
     * Nothing here sets it back to false, so only the first load shows the dialog.
     */
    private boolean isPulltoRefresh = false;//是否是刷新状态
    private INotifyActivity mINotifyActivity;

    /**
     * The id and state go into the arguments bundle, which the framework restores when it
     * re-creates the fragment; initView reads them back under the same keys.
     */
    public static CouponDataFragment newInstance(int id,int state) {

        CouponDataFragment fragment = new CouponDataFragment();
        Bundle args = new Bundle();
        args.putInt("id",id);
        args.putInt("state",state);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_refreshable_recyclerview;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        mId=getArguments().getInt("id");
        mState=getArguments().getInt("state");

        mData = new ArrayList<>();
        mSwipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        mRecyclerView = view.findViewById(R.id.recycler_view);
        // The spinner scales while pulled and moves between the 50 and 200 pixel offsets.
        mSwipeRefreshLayout.setProgressViewOffset(true, 50, 200);

        mSwipeRefreshLayout.setDistanceToTriggerSync(ViewUtils.dip2px(mActivity, 100));
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isPulltoRefresh =true;
                // The paging fields are reset after the request is sent. A load-more fired before
                // page 1 returns then ends instead of asking for a stale page, and showCouponData
                // sets both fields again.
                mPresenter.getCouponData(mId,mState,1);
                nextPage = -1;
                canLoadMore = false;
            }
        });

        mRecyclerView.setBackgroundColor(Color.WHITE);
        mRecyclerView.addItemDecoration(new RecyclerViewDivider(mActivity, LinearLayoutManager.VERTICAL, ViewUtils.dip2px(mActivity, 0.5f),
                ContextCompat.getColor(mActivity, R.color.base_sepline_bg))
                .setAddlPaddingLeft(ViewUtils.dip2px(mActivity, 15)).
                        setAddlPaddingRight(ViewUtils.dip2px(mActivity, 15))
                .setExclusiveNum(2));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // The adapter renders mData directly and also receives the state.
        mRecyclerView.setAdapter(mAdapter = new CouponDataAdapter(R.layout.item_coupon_data, mData).setState(mState));
        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                isPulltoRefresh =true;
                // When no further page is known, the footer is switched to its end state instead
                // of sending a request.
                if (canLoadMore) {
                    mPresenter.getCouponData(mId,mState,nextPage);
                } else {
                    mAdapter.getLoadMoreModule().loadMoreEnd();
                }
            }
        });

        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                switch (view.getId()){
                    case R.id.tv_phone:
                        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                        builder.setTitle("拨打电话");
                        // The position indexes mData, because the adapter shows that list in the
                        // same order.
                        builder.setMessage(mData.get(position).getMobile());
                        builder.setCancelable(false);
                        builder.setPositiveButton("呼叫",
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        // ACTION_DIAL opens the dialer with the number filled
                                        // in and needs no runtime permission.
                                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mData.get(position).getMobile()));
                                        startActivity(intent);
                                    }
                                });
                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        AlertDialog alert = builder.create();
                        alert.show();
                        break;
                }
            }
        });

        // The host activity is used by showCouponData, so it must implement INotifyActivity.
        mINotifyActivity= (INotifyActivity) getActivity();
        mPresenter = new CouponDataPresenterImpl(this);
        // The first load asks for page 1, so showCouponData clears the list before filling it.
        mPresenter.getCouponData(mId,mState,1);
    }

    @Override
    public void clickView(View view) {
    }

    @Override
    public void showCouponData(CouponDataBean bean) {
        // The page is the last one once page × page_size reaches the total. For example, page 2
        // with size 10 covers 20 rows; if the total is 25, nextPage becomes 3 and the footer
        // resets. Page 3 covers 30, which is at least 25, so loading ends. A state other than 1 or
        // 2 leaves the list unchanged.
        if(mState==1){
            if (bean.getPage() * bean.getPage_size() >= bean.getData_notused_count()) {
                canLoadMore = false;
                nextPage = -1;
                mAdapter.getLoadMoreModule().loadMoreEnd();
            } else {
                canLoadMore = true;
                nextPage = bean.getPage() + 1;
                mAdapter.getLoadMoreModule().loadMoreComplete();
            }
            // Page 1 clears the list, so a refresh replaces the rows instead of appending
            // duplicates.
            if(bean.getPage()==1)
                mData.clear();
            mData.addAll(bean.getList());
        }else if(mState==2){
            if (bean.getPage() * bean.getPage_size() >= bean.getInfo_used_count()) {
                canLoadMore = false;
                nextPage = -1;
                mAdapter.getLoadMoreModule().loadMoreEnd();
            } else {
                canLoadMore = true;
                nextPage = bean.getPage() + 1;
                mAdapter.getLoadMoreModule().loadMoreComplete();
            }
            if(bean.getPage()==1)
                mData.clear();
            mData.addAll(bean.getList());
        }

        // The header and tab counts are updated on every response, whatever the state.
        mINotifyActivity.updateHeadDataNum(bean.getUsed_count(),bean.getSurplus_count());
        mINotifyActivity.updateTabCount(bean.getData_notused_count(),bean.getInfo_used_count());

        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void end() {
        mActivity.end();
        // The swipe spinner is stopped here so that it does not keep spinning after a pull
        // completes.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showStart(String requestTextupload) {
        // Pull and load-more requests already show their own indicator, so the dialog appears only
        // for a load not started by the user.
        if(!isPulltoRefresh){
            mActivity.showLoading("加载中...",0);

        }
    }

    /**
     * The host activity implements this interface so the fragment can push the used and remaining
     * counts and both tab totals after each page.
     */
    interface INotifyActivity{
        void updateHeadDataNum(int usedCount,int remainCount);
        void updateTabCount(int effectiveCount,int useredCount);
    }
}
