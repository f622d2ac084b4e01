/*
 * Shows one state's coupons as a paged list with pull-to-refresh and load-more, and offers detail,
 * data and share actions for each coupon. The presenter delivers pages to showCouponList, which
 * clears the list on page 1, appends each page to mData (the adapter's own list) and works out
 * from page, page size and count whether another page exists. canLoadMore and nextPage carry that
 * answer to the load-more listener. A share tap stores the coupon in clickedBean and builds a
 * bottom dialog whose buttons read clickedBean and the ShareHelper made from the latest page. The
 * host activity receives the role through INotifyActivity.
 */
package com.wellevio.mcgj.coupon;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.wellevio.mcgj.R;
import com.wellevio.mcgj.adapter.CouponListAdapter;
import com.wellevio.mcgj.bean.CouponBean;
import com.wellevio.mcgj.common.BaseFragment;
import com.wellevio.mcgj.fragment.NewcomerGuideFragement;
import com.wellevio.mcgj.mvp.contact.CouponContract;
import com.wellevio.mcgj.mvp.impl.presenter.CouponListPresenterImpl;
import com.wellevio.mcgj.utils.ShareHelper;
import com.wellevio.mcgj.utils.ViewUtils;
import com.wellevio.mcgj.view.CustomLoadMoreView;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.view.RecyclerViewDivider;
import com.wellevio.mcgj.view.dialog.DialogFromBottom;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;

import java.util.ArrayList;
import java.util.List;

public class CouponListFragment extends BaseFragment implements CouponContract.ICouponListView {

    /**
     * Receives the view itself, so its results come back through showStart, end and
     * showCouponList.
     */
    private CouponContract.ICouponListPresenter mPresenter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private CouponListAdapter mAdapter;
    private List<CouponBean.ListBean> mData;
    /**
     * True only while the last page received says more rows exist; read by the load-more listener.
     */
    private boolean canLoadMore = false;
    /**
     * Once true, showStart no longer shows the activity progress bar.
     */
    private boolean isPullToRefresh = false;

    private ShareHelper mShareHelper;
    /**
     * The coupon whose share button was tapped; the dialog's button handlers read it after the
     * tap.
     */
    private CouponBean.ListBean clickedBean;
    private DialogFromBottom dialogFromBottom;
    private View dialogView;
    /**
     * Page number to request on load-more, or -1 when there is none.
     */
    private int nextPage = -1;

    /**
     * Coupon state taken from the arguments; sent with every list request and passed on to the
     * adapter and the detail screen.
     */
    private int mState;

    private INotifyActivity mCallback;

    /**
     * Callbacks the host activity must provide: the role after each page, and a hook for its own
     * guide.
     */
    interface INotifyActivity{
        void updateRightImg(int role);
        void showNewcomerGuide();
    }

    /**
     * Use this factory instead of the constructor, because onCreate reads "state" from the
     * arguments and getArguments() would be null otherwise.
     */
    public static CouponListFragment newInstance(int state){
        CouponListFragment couponListFragment = new CouponListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("state",state);
        couponListFragment.setArguments(bundle);
        return couponListFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mState = getArguments().getInt("state");
        mPresenter = new CouponListPresenterImpl(this);
        mData = new ArrayList<>();
        // The hosting activity must implement INotifyActivity, otherwise this cast throws
        // ClassCastException.
        mCallback = (INotifyActivity) mActivity;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_refreshable_recyclerview;
    }

    @Override
    protected void initView(View contentView, Bundle savedInstanceState) {
    }

    @Override
    public void clickView(View v) {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_refreshable_recyclerview,container,false);

        mSwipeRefreshLayout = (SwipeRefreshLayout) mView.findViewById(R.id.swipeRefreshLayout);
        mRecyclerView = (RecyclerView) mView.findViewById(R.id.recycler_view);

        // The refresh spinner scales in and moves between 50 and 200 pixels from the top.
        mSwipeRefreshLayout.setProgressViewOffset(true, 50, 200);
        // The user must pull 100dp, converted to pixels for this screen, before a refresh fires.
        mSwipeRefreshLayout.setDistanceToTriggerSync(ViewUtils.dip2px(getContext(), 100));
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Marks the request as a swipe refresh so showStart skips the blocking progress
                // bar.
                isPullToRefresh = true;
                mPresenter.getCouponList(mState,1);
                // Paging is cleared until the page 1 answer sets it again, so a load-more in
                // between only ends the list.
                nextPage = -1;
                canLoadMore = false;
            }
        });

        // Separates items with a 10dp gap in the base background colour.
        mRecyclerView.addItemDecoration(new RecyclerViewDivider(mActivity, LinearLayoutManager.VERTICAL, ViewUtils.dip2px(mActivity, 10), ContextCompat.getColor(mActivity, R.color.base_bg)).setExclusiveNum(2));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // The adapter holds mData itself, so clearing or appending to mData followed by
        // notifyDataSetChanged is how the list is updated.
        mRecyclerView.setAdapter(mAdapter = new CouponListAdapter(R.layout.item_coupon_list,mData));

        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mActivity,CouponDetailActivity.class);
                intent.putExtra("bean",mData.get(position));
                intent.putExtra("role",mAdapter.getRole());
                intent.putExtra("state",mState);
                // Started through the activity with request code 2, so the result is delivered to
                // the activity, not to this fragment.
                getActivity().startActivityForResult(intent, 2);
            }
        });

        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.tv_share:
                        // Kept in a field because the dialog buttons run later and need to know
                        // which coupon to share.
                        clickedBean = mData.get(position);
                        // A new dialog is built on each tap; the coupon's getEwmCode value decides
                        // whether the mini button is shown.
                        initShareDialog(clickedBean.getEwmCode());
                        dialogFromBottom.show();
                        break;
                    case R.id.tv_view_data:
                        Intent intent = new Intent(mActivity,CouponDataActivity.class);
                        intent.putExtra("id",mData.get(position).getId());
                        startActivity(intent);
                        break;

                }
            }
        });

        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Keeps showStart from showing the progress bar while the footer loading view is
                // visible.
                isPullToRefresh = true;
                if(canLoadMore) {
                    mPresenter.getCouponList(mState,nextPage);
                }else{
                    // With no next page, the footer switches to its end state instead of sending a
                    // request.
                    mAdapter.getLoadMoreModule().loadMoreEnd();
                }
            }
        });

        // Inflated against the refresh layout only for layout params; the adapter shows it while
        // mData is empty.
        View emptyView  = LayoutInflater.from(mActivity).inflate(R.layout.item_background_coupon_default, (ViewGroup) mSwipeRefreshLayout, false);
        mAdapter.setEmptyView(emptyView);

        // Only state 1 loads as soon as its view exists; other states wait until the host calls
        // initListView.
        if(mState == 1){
            mPresenter.getCouponList(mState,1);
        }

        return mView;
    }

    @Override
    public void showStart(String requestTextupload) {
        if(!isPullToRefresh && mActivity.mShowProgress) {
            mActivity.showProgressBar();
        }
    }

    /**
     * Called when a request finishes, and also stops the swipe spinner left running by a
     * pull-to-refresh.
     */
    @Override
    public void end() {
        mActivity.end();
        mSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Reloads from page 1; the host uses it for states that do not load on creation.
     */
    public void initListView(){
        mPresenter.getCouponList(mState,1);
    }


    @Override
    public void showCouponList(int state,CouponBean couponBean) {
        mAdapter.setRole(couponBean.getRole());
        mAdapter.setState(mState);
        // Page 1 replaces the list: scroll to the top and drop the old rows before appending.
        if(couponBean.getPage() == 1) {
            mRecyclerView.scrollToPosition(0);
            mData.clear();
        }
        // Example: page 2, page size 10, count 25 gives 20 < 25, so more rows exist and nextPage
        // becomes 3; on page 3, 30 >= 25 ends paging.
        if (couponBean.getPage() * couponBean.getPage_size() >= couponBean.getCount()) {
            canLoadMore = false;
            nextPage = -1;
            mAdapter.getLoadMoreModule().loadMoreEnd();
        } else {
            canLoadMore = true;
            nextPage = couponBean.getPage() + 1;
            mAdapter.getLoadMoreModule().loadMoreComplete();
        }
        mData.addAll(couponBean.getList());
        // The host updates its toolbar image from the role of each page received.
        mCallback.updateRightImg(couponBean.getRole());
        mAdapter.notifyDataSetChanged();

        // The share helper is rebuilt from the first coupon's image on every page; when the page
        // has no items, get(0) throws and the catch leaves the previous helper in place.
        try{
            mShareHelper = new ShareHelper(mActivity,
                    null, null, null, null, null,
                    couponBean.getList().get(0).getImgUrl());
        }catch (Exception e){
        }

        // Only role 1 viewing state 1 reaches the guide.
        if(couponBean.getRole() == 1 && mState == 1){
            showNewcomerGuide();
        }
    }

    public boolean isDataEmpty() {
        return mData.isEmpty();
    }

    /**
     * isShowEwm 1 wires the mini button to the share-card screen, 0 hides it, and any other value
     * leaves it visible with no listener.
     */
    private void initShareDialog(int isShowEwm){
        dialogView = LayoutInflater.from(mActivity).inflate(R.layout.fragment_coupon_share, null);//导入布局

        dialogFromBottom = new DialogFromBottom(mActivity);
        dialogFromBottom.setContentView(dialogView);

        if(isShowEwm==1) {
            dialogView.findViewById(R.id.bt_mini).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mActivity.startActivity(new Intent(mActivity, CouponShareActivity.class)
                            .putExtra("bean", clickedBean));
                    dialogFromBottom.dismiss();
                }
            });
        }else if(isShowEwm==0){
            dialogView.findViewById(R.id.bt_mini).setVisibility(View.GONE);
        }

        dialogView.findViewById(R.id.bt_wxfriend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The helper's share fields are overwritten with the tapped coupon before sharing;
                // wxShare(1) is the friend target here and wxShare(2) the moments target below.
                mShareHelper.setFx_title(clickedBean.getCouponTitle());
                mShareHelper.setFx_img(clickedBean.getImgUrl());
                mShareHelper.setFx_url(clickedBean.getWebUrl());
                mShareHelper.setFx_content(clickedBean.getTitle());
                mShareHelper.wxShare(1);
                // Records an analytics event for the share.
                MobStat.onEvent("MCGJ_COUPON_SHAREWECHAT");
                dialogFromBottom.dismiss();
            }
        });

        dialogView.findViewById(R.id.bt_moments).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mShareHelper.setFx_title(clickedBean.getCouponTitle());
                mShareHelper.setFx_img(clickedBean.getImgUrl());
                mShareHelper.setFx_url(clickedBean.getWebUrl());
                mShareHelper.setFx_content(clickedBean.getTitle());
                mShareHelper.wxShare(2);
                MobStat.onEvent("MCGJ_COUPON_SHARECIRCLE");
                dialogFromBottom.dismiss();
            }
        });

        dialogView.findViewById(R.id.bt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFromBottom.dismiss();
            }
        });
    }

    private void showNewcomerGuide(){
        if ("v1.6".equals("v2.1")) {
            SharedPreferences sp = mActivity.getSharedPreferences("newcomer_guide_coupon_list",0);
            boolean isFirst = sp.getBoolean("isFirst",true);
            if(isFirst){
                final NewcomerGuideFragement listDetailFragment = NewcomerGuideFragement.newInstance(R.drawable.newcomer_guide_coupon_list);
                ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT,ConstraintLayout.LayoutParams.WRAP_CONTENT);
                lp.topToTop = R.id.root_view;
                lp.topMargin = ViewUtils.dip2px(mActivity,148);
                listDetailFragment.setDrawableSrcLayoutParams(lp);

                final NewcomerGuideFragement viewDataFragment = NewcomerGuideFragement.newInstance(R.drawable.newcomer_guide_coupon_list_view_data);
                viewDataFragment.setDrawableSrcLayoutParams(lp);

                listDetailFragment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listDetailFragment.dismiss();
                        viewDataFragment.show(getFragmentManager(), "guide_dialog");
                    }
                });
                viewDataFragment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewDataFragment.dismiss();
                        mCallback.showNewcomerGuide();
                    }
                });
                listDetailFragment.show(getFragmentManager(), "guide_dialog");
                sp.edit().putBoolean("isFirst",false).commit();
            }
        }
    }
}
