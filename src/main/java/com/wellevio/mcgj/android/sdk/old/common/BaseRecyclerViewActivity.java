/*
 * Base activity that hosts a RecyclerView under a toolbar, optionally wrapped in a
 * SwipeRefreshLayout and optionally with a collapsing large title. onCreate picks the layout from
 * canPullToRefresh and inflates one of two ViewStubs from isHaveBigTitle, so subclasses override
 * those hooks. setContentViewAndInitTitle must run afterwards to bind the views, fill the optional
 * top and bottom slots, and set up the title and right-hand actions. showStart shows the parent's
 * loading indicator only when no pull-to-refresh or load-more is running. end clears both flags,
 * stops the refresh spinner and gives a BaseQuickAdapter an empty view if it has none.
 */
package com.wellevio.mcgj.android.sdk.old.common;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.wellevio.mcgj.android.sdk.mcgjutilsbase.mcgjoldutils.SysUtils;
import com.wellevio.mcgj.android.sdk.old.R;
import com.wellevio.mcgj.android.sdk.old.view.SlideBar;
import com.google.android.material.appbar.AppBarLayout;

/**
 * 这是支持了 refresh 的RecyclerView
 * 如果还有紧急需要使用到 RecyclerView+SwipeRefreshLayout 可以继承本界面
 * 如果是其他场景需要使用RecyclerView 可以继承 ObvaVo168BaseActivity
 */
@Deprecated
public class BaseRecyclerViewActivity extends ObvaVo168BaseActivity {
    /**
     * Bound in setContentViewAndInitTitle; getSlideBar also makes the index bar visible each time
     * it is called.
     */
    protected TextView mFloatLetter;
    protected SlideBar mSlideBar;
    /**
     * list组件
     */
    protected RecyclerView mRecyclerView;
    protected AppBarLayout mAppBarLayout;
    protected TextView mTitleTv;
    protected TextView mCtitle;
    /**
     * Toolbar
     */
    protected Toolbar mToolbar;
    /**
     * 标题文字
     */
    protected String mToolbarTitleText;

    /**
     * 是否在上拉加载中
     */
    protected boolean isLoadMore;

    /**
     * 下拉刷新控件
     */
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * 当前是否正在 下拉刷新
     */
    protected boolean isPullToRefresh;
    /**
     * 右上角 ImageView
     */
    protected ImageView mRightImageView;

    @Override
    public ImageView getRightImageView() {
        // Falls back to the parent's view when this class's field is null.
        return mRightImageView != null ? mRightImageView : super.getRightImageView();
    }

    /**
     * 获取能够下拉刷新的View
     */
    public SwipeRefreshLayout getSwipeRefreshLayout() {

        // This getter is the only place in this class that assigns mSwipeRefreshLayout, so end
        // stops the spinner only after it has been called. When canPullToRefresh is false, nothing
        // is looked up and the current field value, possibly null, is returned.
        if (canPullToRefresh()) {
            mSwipeRefreshLayout = findViewById(R.id.d_refresh_layout);
            // The spinner starts at 50 px and rests at 200 px, with scaling enabled; a 100 dp pull
            // triggers a refresh.
            mSwipeRefreshLayout.setProgressViewOffset(true, 50, 200);
            mSwipeRefreshLayout.setDistanceToTriggerSync(SysUtils.Dp2Px(this, 100));
        }
        return mSwipeRefreshLayout;
    }

    /**
     * 是否能够下拉刷新
     */
    protected boolean canPullToRefresh() {
        // Hook read by onCreate and getSwipeRefreshLayout; return true to use the pull-to-refresh
        // layout.
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (canPullToRefresh()) {
            setContentView(R.layout.l_base_recycler_view_title_bar_pull);
        } else {
            setContentView(R.layout.l_base_recycler_view_title_bar);
        }
        // Only one of the two stubs is inflated. isHaveBigTitle must return the same value later,
        // because setContentViewAndInitTitle branches on it again when binding the title views.
        if (isHaveBigTitle()) {
            ViewStub viewStub = findViewById(R.id.id_have_big_title);
            viewStub.inflate();
        } else {
            ViewStub viewStub = findViewById(R.id.id_no_big_title);
            viewStub.inflate();
        }
    }

    /**
     * 是否支持大标题
     *
     * @return false 不支持
     */
    public boolean isHaveBigTitle() {
        return false;
    }

    /**
     * 本界面不带 Toolbar
     *
     * @param titleString      显示的文字
     * @param isCanBackToFinis 是否需要返回按钮
     */
    protected void setContentViewAndInitTitle(String titleString, boolean isCanBackToFinis) {
        // Delegates with no top or bottom layout and no right-hand button or image.
        setContentViewAndInitTitle(titleString, 0, 0, isCanBackToFinis, null, 0, null,null);
    }

    /**
     * 本界面不带 Toolbar
     *
     * @param titleString      显示的文字
     * @param topLayout        顶部布局（在 Toolbar 与 RecyclerView 之间）
     * @param bottomLayout     底部布局，通常不会加东西
     * @param isCanBackToFinis 是否需要返回按钮
     */
    protected void setContentViewAndInitTitle(String titleString, int topLayout,
                                                 int bottomLayout, boolean isCanBackToFinis) {
        setContentViewAndInitTitle(titleString, topLayout, bottomLayout, isCanBackToFinis, null, 0, null,null);
    }

    /**
     * 本界面不带 Toolbar
     *
     * @param titleString      显示的文字
     * @param isCanBackToFinis 是否需要返回按钮
     * @param rightString      右侧文字
     * @param rightDrawableId  右侧图片
     */
    protected void setContentViewAndInitTitle(String titleString, boolean isCanBackToFinis,
                                              String rightString, int rightDrawableId,
                                              View.OnClickListener rightString1Listener,
                                              View.OnClickListener rightDrawableListener) {
        setContentViewAndInitTitle(titleString, 0, 0, isCanBackToFinis, rightString,
                rightDrawableId, rightString1Listener,rightDrawableListener);
    }

    /**
     * 本界面不带 Toolbar
     *
     * @param titleString      显示的文字
     * @param topLayout        顶部布局（在 Toolbar 与 RecyclerView 之间）
     * @param bottomLayout     底部布局，通常不会加东西
     * @param isCanBackToFinis 是否需要返回按钮
     * @param rightString      右侧文字
     * @param rightDrawableId  右侧图片
     */
    protected void setContentViewAndInitTitle(String titleString, int topLayout,
                                              int bottomLayout, boolean isCanBackToFinis,
                                              String rightString, int rightDrawableId,
                                              View.OnClickListener rightStringListener,
                                              View.OnClickListener rightDrawableListener) {
        // Must be called after onCreate has set the layout, because every view here is found by id
        // in it.
        mToolbarTitleText = titleString;
        mFloatLetter = findViewById(R.id.id_float_letter);
        mSlideBar = findViewById(R.id.id_slideBar);
        mRecyclerView = findViewById(R.id.list1);
        FrameLayout top = findViewById(R.id.l_top_layout);
        // A 0 layout id leaves the slot empty; any other id is inflated straight into the
        // FrameLayout.
        if (topLayout != 0) {
            LayoutInflater.from(this).inflate(topLayout, top, true);
        }
        FrameLayout bottom = findViewById(R.id.l_bottom_layout);
        if (bottomLayout != 0) {
            LayoutInflater.from(this).inflate(bottomLayout, bottom, true);
        }

        mTitleTv = findViewById(R.id.title);

        // Cleared first so a large-title screen starts with a blank toolbar title; the collapse
        // listener fills it in later.
        mTitleTv.setText("");


        // In large-title mode the text goes into ctitle and is copied to the toolbar title only
        // when the app bar collapses; otherwise it goes straight into the toolbar title.
        if (isHaveBigTitle()) {
            mAppBarLayout = findViewById(R.id.appBarLayout);
            mCtitle = findViewById(R.id.ctitle);
            mTitleTv.setText("");
            if (!TextUtils.isEmpty(mToolbarTitleText)) {
                setLargeTitleText(mToolbarTitleText);
            }
        } else {
            mTitleTv.setText(mToolbarTitleText);
        }
        if (isCanBackToFinis) {
            showBackButton();
        }
        // These lookups run in both title modes; setTitleText then returns early unless both
        // ctitle and appBarLayout were found.
        mToolbar = findViewById(R.id.toolbar);
        mAppBarLayout = findViewById(R.id.appBarLayout);
        setSupportActionBar(mToolbar);
        mCtitle = findViewById(R.id.ctitle);
        if (!TextUtils.isEmpty(mToolbarTitleText)) {
            setTitleText(mToolbarTitleText);
        }
        if (!TextUtils.isEmpty(rightString)) {
            showRightButton(rightString, rightStringListener);
        }
        if (rightDrawableId != 0) {
            showRightImageView(rightDrawableId, rightDrawableListener);
        }

        // If the layout has no progressBar id, the field ends up null and the exception from
        // hiding it is swallowed.
        try {
            //加载界面
            mProgressBar = findViewById(R.id.progressBar);
            mProgressBar.setVisibility(View.GONE);
        } catch (Exception ignored) {
        }

    }

    public TextView getFloatLetterView() {
        return mFloatLetter;
    }

    /**
     * Fetching the bar is enough to show it, because each call sets it visible.
     */
    public SlideBar getSlideBar() {
        mSlideBar.setVisibility(View.VISIBLE);
        return mSlideBar;
    }

    /**
     * 开始请求时调用
     *
     * @param message message
     */
    @Override
    public void showStart(String message) {
        // mShowProgress comes from the parent; when it is false nothing is shown. For example,
        // with isPullToRefresh true the loading dialog is skipped and the swipe spinner is the
        // only feedback.
        if (mShowProgress) {
            if (!isPullToRefresh && !isLoadMore) {
                // 当前不是上拉加载也不是下拉刷新
                showLoading(message);
            }
        }
    }


    /**
     * Return 0 to turn off the automatic empty view in end.
     */
    protected int getEmptyViewId() {
        return R.layout.l_c_empty_view;
    }
    /**
     * Used only when getEmptyViewId returns the default layout; an empty string keeps that
     * layout's own tip text.
     */
    protected String getEmptyViewTipText(){
        return "";
    }

    @Override
    public void end() {
        // Adapters that are not a BaseQuickAdapter get no empty view. An adapter that already has
        // an empty layout gets no new one either, so the view is built at most once per adapter.
        if (getEmptyViewId() != 0) {
            // 只针对集成BaseQuickAdapter的情况做 emptyView 的设置
            if (mRecyclerView.getAdapter() != null && mRecyclerView.getAdapter() instanceof BaseQuickAdapter) {
                BaseQuickAdapter baseQuickAdapter = (BaseQuickAdapter) mRecyclerView.getAdapter();
                if (baseQuickAdapter.getEmptyLayout() == null) {
                    // Inflated against the RecyclerView without attaching, so it takes that
                    // parent's layout params.
                    View emptyLayout = LayoutInflater.from(this).inflate(getEmptyViewId(), mRecyclerView, false);
                    if(getEmptyViewId() == R.layout.l_c_empty_view){
                        //有提字
                        if(!TextUtils.isEmpty(getEmptyViewTipText())){
                            TextView textView = emptyLayout.findViewById(R.id.id_tip);
                            textView.setText(getEmptyViewTipText());
                        }
                    }
                    baseQuickAdapter.setEmptyView(emptyLayout);
                }
            }
        }
        // Both flags are reset here, so the next showStart decides afresh whether to show the
        // loading indicator.
        hideLoading();
        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
            // 结束下拉刷新
            mSwipeRefreshLayout.setRefreshing(false);
        }
        isLoadMore = false;
        isPullToRefresh = false;
    }

    /**
     * Returns silently if ctitle, the app bar or the title view was not found.
     */
    protected void setTitleText(String titleText) {
        if (mCtitle == null || mAppBarLayout == null) {
            return;
        }
        if (mTitleTv == null) {
            return;
        }
        mCtitle.setText(titleText);
        // Each call adds another listener without removing earlier ones. The toolbar title shows
        // the ctitle text only when the bar is fully collapsed and is blank when expanded or in
        // between.
        mAppBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                    //展开状态
                    mTitleTv.setText("");
                } else if (state == State.COLLAPSED) {
                    //折叠状态
                    mTitleTv.setText(mCtitle.getText().toString());
                } else {
                    //中间状态
                    mTitleTv.setText("");
                }
            }
        });
    }
    /**
     * Same behaviour as setTitleText; setContentViewAndInitTitle calls it in large-title mode.
     */
    protected void setLargeTitleText(String titleText) {
        if (mCtitle == null || mAppBarLayout == null) {
            return;
        }
        if (mTitleTv == null) {
            return;
        }
        mCtitle.setText(titleText);
        mAppBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                    //展开状态
                    mTitleTv.setText("");
                } else if (state == State.COLLAPSED) {
                    //折叠状态
                    mTitleTv.setText(mCtitle.getText().toString());
                } else {
                    //中间状态
                    mTitleTv.setText("");
                }
            }
        });
    }


}
