/*
 * Shows a paged list of coupons for one status, fetched from the "coupon/list" endpoint into a
 * RecyclerView inside a pull-to-refresh layout. onCreate reads the status, and onCreateView builds
 * the list and wires the refresh, load-more and click handlers. getData posts the status and
 * nextPage, then showCouponList merges each parsed page into mData, the same list the adapter
 * reads. nextPage and canLoadMore carry paging state between requests: pull-to-refresh resets to
 * page 1, and each reply sets the next page or marks the end. The share button fetches share data
 * for one coupon and opens the static bottom dialog, which routes to a mini-program or web-page
 * share.
 */
package com.wellevio.mcgj.mcgjcouponbusiness.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.wellevio.mcgj.android.sdk.arch.base.DefaultLoadMoreView;
import com.wellevio.mcgj.android.sdk.arch.base.McgjBaseActivity;
import com.wellevio.mcgj.android.sdk.arch.base.McgjBaseFragment;
import com.wellevio.mcgj.android.sdk.net.McgjHttpRequestWithYilu;
import com.wellevio.mcgj.android.sdk.net.plugins.McgjHttpPlugins;
import com.wellevio.mcgj.android.sdk.uikit.refreshlayout.McgjPullRefreshLayout;
import com.wellevio.mcgj.mcgjcouponbusiness.CouponDataActivity;
import com.wellevio.mcgj.mcgjcouponbusiness.CouponDetailActivity;
import com.wellevio.mcgj.mcgjcouponbusiness.CouponListActivity;
import com.wellevio.mcgj.mcgjcouponbusiness.R;
import com.wellevio.mcgj.mcgjcouponbusiness.adapter.CouponListAdapter;
import com.wellevio.mcgj.mcgjcouponbusiness.bean.CouponBean;
import com.wellevio.mcgj.mcgjcouponbusiness.bean.CouponInfoBean;
import com.wellevio.mcgj.mcgjcouponbusiness.bean.CouponShareBean;
import com.wellevio.mcgj.mcgjcouponbusiness.utils.CouponViewUtils;
import com.wellevio.mcgj.mcgjcouponbusiness.view.DialogFromBottom;
import com.wellevio.mcgj.mcgjcouponbusiness.view.RecyclerViewDivider;
import com.wellevio.mcgj.sdk.event.job.YiluBackJobUtil;
import com.wellevio.mcgj.sdk.librarys.response.McgjResponseThrowableHandle;
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout;
import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 优惠券列表
 */
public class CouponListFragment extends McgjBaseFragment {

    /**
     * Set from the last reply's next_page; the load-more listener only requests another page while
     * this is true.
     */
    private boolean canLoadMore = false;
    /**
     * Page number sent with the next request: 1 at start and on refresh, cur_page + 1 after a page
     * that has more, and -1 once the last page has arrived.
     */
    private int nextPage = 1;
    private View rootView;
    private RecyclerView mRecyclerView;
    private CouponListAdapter mAdapter;
    /**
     * This exact list instance is handed to the adapter in onCreateView, so it must be changed in
     * place and followed by a notify call; assigning a new list would leave the adapter showing
     * the old one.
     */
    private List<CouponBean.ListBean> mData;
    /**
     * 状态
     */
    private int mState;
    private McgjPullRefreshLayout mSwipeRefreshLayout;
    private View emptyView;

    /**
     * The status is stored under the "state" key that onCreate reads back; a fragment made without
     * this bundle fails in onCreate because getArguments() returns null.
     */
    public static CouponListFragment newInstance(int state) {
        CouponListFragment fragment = new CouponListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("state", state);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The activity argument is ignored; this simply delegates to the one-argument factory.
     */
    public static CouponListFragment newInstance(int state, CouponListActivity couponListActivity) {
        return newInstance(state);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, before onCreateView, so the adapter built there always receives a non-null
        // list.
        mState = getArguments().getInt("state");
        mData = new ArrayList<>();
    }

    /**
     * Loads only once onCreateView has run, since getData's callbacks use the views and adapter
     * set up there; lets the host start loading for statuses other than 1, which do not load on
     * creation. It sends the current nextPage as is.
     */
    public void initListView() {
        if (rootView != null) {
            getData();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_refreshable_recyclerview, container, false);

        mSwipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        mRecyclerView = rootView.findViewById(R.id.recycler_view);
        mSwipeRefreshLayout.setOnPullListener(new QMUIPullRefreshLayout.OnPullListener() {
            @Override
            public void onMoveTarget(int offset) {

            }

            @Override
            public void onMoveRefreshView(int offset) {

            }

            @Override
            public void onRefresh() {
                // Requesting page 1 makes showCouponList clear the old rows before adding the
                // reply's rows.
                nextPage = 1;
                getData();
            }
        });
        // Draws an 8dp gap between coupon cards.
        mRecyclerView.addItemDecoration(new RecyclerViewDivider(getActivity(), LinearLayoutManager.VERTICAL, SizeUtils.dp2px(8), ContextCompat.getColor(getActivity(), R.color.ui_background_block_color_F7F8FA)));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mAdapter = new CouponListAdapter(R.layout.item_coupon_list, mData));
        if (mAdapter.getLoadMoreModule() != null) {
            mAdapter.getLoadMoreModule().setLoadMoreView(new DefaultLoadMoreView());
        }
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes mData directly, which holds because the adapter shows
                // exactly that list.
                McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("CH168_LINGSHOU_COUPONLIST_DETAIL_C");
                Intent intent = new Intent(getActivity(), CouponDetailActivity.class);
                intent.putExtra("coupon_id", mData.get(position).getId());
                // Started through the activity, so the result with request code 1 is delivered to
                // the activity's onActivityResult, not this fragment's.
                getActivity().startActivityForResult(intent, 1);
            }
        });
        // Child views must be registered here or the child-click listener below never receives
        // their clicks.
        mAdapter.addChildClickViewIds(R.id.tv_share, R.id.tv_view_data);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tv_share) {
                    McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("CH168_LINGSHOU_COUPONLIST_SHARE_C");
                    getShareData(mData.get(position).getId());
                } else if (view.getId() == R.id.tv_view_data) {
                    McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("CH168_LINGSHOU_COUPONLIST_DATA_C");
                    Intent intent = new Intent(getActivity(), CouponDataActivity.class);
                    intent.putExtra("coupon_id", mData.get(position).getId());
                    startActivity(intent);
                }
            }
        });
        if (mAdapter.getLoadMoreModule() != null) {
            mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    // When the last reply said there are no more pages, the footer is switched to
                    // its end state and no request is made.
                    if (canLoadMore) {
                        getData();
                    } else {
                        if (mAdapter.getLoadMoreModule() != null) {
                            mAdapter.getLoadMoreModule().loadMoreEnd();
                        }
                    }
                }
            });
        }

        // Inflated with the refresh layout as parent only for layout params, not attached; it is
        // given to the adapter after the first reply arrives.
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.base_default_empty_view, mSwipeRefreshLayout, false);
        TextView textView = emptyView.findViewById(R.id.tv_base_default_empty_content);
        textView.setText("暂无优惠券");
        // Only status 1 loads as soon as its view exists; other statuses wait for initListView.
        if (mState == 1) {
            getData();
        }
        return rootView;
    }

    /**
     * Called with each parsed page. Besides updating rows and paging state, it copies the reply's
     * jump URL into the host activity's protool field, but only while that field is still empty,
     * so the first reply carrying it wins.
     */
    public void showCouponList(CouponBean couponBean) {
        if (getActivity() instanceof CouponListActivity) {
            if (TextUtils.isEmpty(((CouponListActivity) getActivity()).protool)) {
                ((CouponListActivity) getActivity()).protool = couponBean.getCheck_jump_url();
            }
        }
        mSwipeRefreshLayout.finishRefresh();
        mAdapter.setState(mState);
        // A page-1 reply replaces the list: scroll to top and clear before the new rows are
        // appended below.
        if (couponBean.getPages().getCur_page() == 1) {
            mRecyclerView.scrollToPosition(0);
            mData.clear();
        }
        // A next_page of zero or less marks the last page. Example: cur_page 3 with next_page 4
        // gives nextPage 4 and canLoadMore true; cur_page 3 with next_page 0 gives nextPage -1 and
        // ends load-more.
        if (couponBean.getPages().getNext_page() <= 0) {
            canLoadMore = false;
            nextPage = -1;
            if (mAdapter.getLoadMoreModule() != null) {
                mAdapter.getLoadMoreModule().loadMoreEnd();
            }
        } else {
            canLoadMore = true;
            nextPage = couponBean.getPages().getCur_page() + 1;
            if (mAdapter.getLoadMoreModule() != null) {
                mAdapter.getLoadMoreModule().loadMoreComplete();
            }
        }
        mData.addAll(couponBean.getList());
        mAdapter.notifyDataSetChanged();
        // The empty view is attached only after data has come back once, so it does not show while
        // the first load is still pending.
        if (mAdapter.getEmptyLayout() == null) {
            mAdapter.setEmptyView(emptyView);
        }
    }

    /**
     * Static and built on the top activity rather than this fragment, so other screens can open
     * it; isList picks between the list-screen and detail-screen event names logged on each share.
     */
    public static void initShareDialog(CouponShareBean couponShareBean, CouponInfoBean couponInfoBean, boolean isList) {
        View view = LayoutInflater.from(ActivityUtils.getTopActivity()).inflate(R.layout.fragment_coupon_share, null);
        DialogFromBottom dialogFromBottom = new DialogFromBottom(ActivityUtils.getTopActivity(), R.style.Coupon_BottomSheet);
        dialogFromBottom.setContentView(view);
        view.findViewById(R.id.tv_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint(isList ? "CH168_LINGSHOU_COUPONLIST_SHARE_FRE_C" : "CH168_LINGSHOU_DETAIL_SHARE_FRE_C");
                YiluBackJobUtil.onEventTargetId("CH_COUPON_SHARE_HY", couponShareBean.getCoupon_id());
                YiluBackJobUtil.onEventTargetId(isList ? "CH168_LINGSHOU_COUPONLIST_SHARE_FRE_C" : "CH168_LINGSHOU_DETAIL_SHARE_FRE_C", couponShareBean.getCoupon_id(), "eventLog/putBLog");
                Map<String, Object> params = new HashMap<>();
                params.put("mTitle", couponShareBean.getTitle());
                // The link URL and the mini-program path both take the reply's pages value.
                params.put("mLinkUrl", couponShareBean.getPages());
                params.put("mMiniProgramPath", couponShareBean.getPages());
                params.put("mIconUrl", CouponViewUtils.viewWx(ActivityUtils.getTopActivity(), couponInfoBean));
                params.put("mSummary", "");
                params.put("mMiniProgramOriginID", couponShareBean.getXcx_code());
                RouteIntent routeIntent = RouteIntent.createWithParams("ch_share", "shareMiniProgram", params);
                Router.start(ActivityUtils.getTopActivity(), routeIntent);
                dialogFromBottom.dismiss();
            }
        });
        view.findViewById(R.id.tv_moment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The second share route takes the open link, cover image and title as a web-page
                // share.
                McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint(isList ? "CH168_LINGSHOU_COUPONLIST_SHARE_QUAN_C" : "CH168_LINGSHOU_DETAIL_SHARE_QUAN_C");
                YiluBackJobUtil.onEventTargetId("CH_COUPON_SHARE_PY", couponShareBean.getCoupon_id());
                YiluBackJobUtil.onEventTargetId(isList ? "CH168_LINGSHOU_COUPONLIST_SHARE_QUAN_C" : "CH168_LINGSHOU_DETAIL_SHARE_QUAN_C", couponShareBean.getCoupon_id(), "eventLog/putBLog");
                Map<String, Object> params = new HashMap<>();
                params.put("mType", 2);
                params.put("mLinkUrl", couponShareBean.getOpen_link());
                params.put("mSummary", couponShareBean.getTitle());
                params.put("mIconUrl", couponShareBean.getCover());
                params.put("mTitle", couponShareBean.getTitle());
                RouteIntent routeIntent = RouteIntent.createWithParams("ch_share", "shareWebPage", params);
                Router.start(ActivityUtils.getTopActivity(), routeIntent);
                dialogFromBottom.dismiss();
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFromBottom.dismiss();
            }
        });
        dialogFromBottom.show();
    }


    @Override
    public void onDestroy() {
        // Tells the host to detach from its presenter; the host must be a McgjBaseActivity or the
        // cast fails.
        super.onDestroy();
        ((McgjBaseActivity) Objects.requireNonNull(getActivity())).onDetachedFromPresenter();
    }

    /**
     * Shows the loading view, then posts the status and nextPage. The request is registered with
     * addDisposable. Success hides the loader and hands the parsed CouponBean to showCouponList;
     * failure hides it, stops the refresh spinner and marks the load-more footer as failed.
     */
    private void getData() {
        ((McgjBaseActivity) Objects.requireNonNull(getActivity())).showPageLoadingView(null);
        Map<String, Object> params = new HashMap<>();
        params.put("status", mState);
        params.put("page", nextPage);
        addDisposable(McgjHttpRequestWithYilu.postFormEncryptDefault("coupon/list", params, String.class, new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                ((McgjBaseActivity) Objects.requireNonNull(getActivity())).hidePageLoadingView();
                LogUtils.aTag("McgjHttpRequestWithYilu", s);
                CouponBean couponBean = JSON.parseObject(s, CouponBean.class);
                showCouponList(couponBean);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                ((McgjBaseActivity) Objects.requireNonNull(getActivity())).hidePageLoadingView();
                // Without this, a failed pull-to-refresh would leave the spinner running.
                mSwipeRefreshLayout.finishRefresh();
                if (mAdapter.getLoadMoreModule() != null) {
                    mAdapter.getLoadMoreModule().loadMoreFail();
                }
                // Errors go to the shared handler, which owns any message shown to the user.
                McgjResponseThrowableHandle.handleParseException(throwable);
            }
        }));
    }

    /**
     * Loads share data for one coupon and, on success, opens the share dialog with both parsed
     * parts.
     */
    private void getShareData(final String coupon_id) {
        ((McgjBaseActivity) Objects.requireNonNull(getActivity())).showPageLoadingView(null);
        Map<String, Object> params = new HashMap<>();
        params.put("coupon_id", coupon_id);
        addDisposable(McgjHttpRequestWithYilu.postFormEncryptDefault("coupon/getShareData", params, String.class, new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                ((McgjBaseActivity) Objects.requireNonNull(getActivity())).hidePageLoadingView();
                // The reply holds two objects, share_info and coupon_info; they are parsed into
                // separate beans from the same string.
                CouponShareBean couponShareBean = JSON.parseObject(s).getJSONObject("share_info").toJavaObject(CouponShareBean.class);
                CouponInfoBean couponInfoBean = JSON.parseObject(s).getJSONObject("coupon_info").toJavaObject(CouponInfoBean.class);
                // The coupon id is copied onto the share bean because the dialog's share handlers
                // log events with it.
                couponShareBean.setCoupon_id(coupon_id);
                // true selects the list-screen event names in the dialog.
                initShareDialog(couponShareBean, couponInfoBean, true);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                ((McgjBaseActivity) Objects.requireNonNull(getActivity())).hidePageLoadingView();
                McgjResponseThrowableHandle.handleParseException(throwable);
            }
        }));
    }

}
