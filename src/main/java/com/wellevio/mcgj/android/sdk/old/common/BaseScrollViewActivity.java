/*
 * Base activity that places a caller-supplied content layout inside a scrolling screen under a
 * toolbar. It offers optional pull-to-refresh, an alternative layout for multi-poster screens and
 * an optional collapsing large title. onCreate chooses the layout from canPullToRefresh and
 * isForMultiPosterMake, then inflates one of two title ViewStubs. setContentViewAndInitTitle must
 * follow to inflate the center, top and bottom layouts and configure the title and right-hand
 * actions. showStart shows the parent's loading indicator only when no pull-to-refresh or
 * load-more is running, and end hides it, stops the refresh spinner and clears both flags.
 */
package com.wellevio.mcgj.android.sdk.old.common;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.wellevio.mcgj.android.sdk.old.R;
import com.wellevio.mcgj.android.sdk.old.utils.ViewUtils;
import com.google.android.material.appbar.AppBarLayout;

/**
 * 这是支持了 refresh 的ScrollView
 * 如果需要使用到 ScrollView+SwipeRefreshLayout 可以继承本界面
 * 如果是使用普通的ScrollView 可以继承 ObvaVo168BaseActivity
 */
@Deprecated
public class BaseScrollViewActivity extends ObvaVo168BaseActivity {
    protected AppBarLayout mAppBarLayout;
    protected TextView mTitleTv;
    protected TextView mCtitle;
    /**
     * Toolbar
     */
    protected Toolbar mToolbar;
    /**
     * Holds the title text; in large-title mode it is copied into ctitle, otherwise into the
     * toolbar title.
     */
    protected String mToolbarTitleText;
    /**
     * 是否在上拉加载中
     */
    protected boolean isLoadMore;
    /**
     * 下拉刷新控件
     */
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * 当前是否正在 下拉刷新
     */
    protected boolean isPullToRefresh;

    /**
     * 是否为多海报制作添加
     *
     * @return false 不是
     */
    public boolean isForMultiPosterMake() {
        // Read only when pull-to-refresh is off, because the refresh layout takes precedence.
        return false;
    }

    /**
     * 获取能够下拉刷新的View
     */
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        // Only this getter assigns the private field, so end stops the spinner only after a
        // subclass has called it. The spinner starts at 50 px and rests at 200 px, and a 100 dp
        // pull triggers a refresh.
        if (canPullToRefresh()) {
            mSwipeRefreshLayout = findViewById(R.id.d_refresh_layout);
            mSwipeRefreshLayout.setProgressViewOffset(true, 50, 200);
            mSwipeRefreshLayout.setDistanceToTriggerSync(ViewUtils.dip2px(this, 100));
        }
        return mSwipeRefreshLayout;
    }

    /**
     * 是否能够下拉刷新
     */
    protected boolean canPullToRefresh() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // For example, canPullToRefresh false with isForMultiPosterMake true gives the custom
        // scroll layout; canPullToRefresh true ignores the multi-poster flag.
        if (canPullToRefresh()) {
            setContentView(R.layout.l_base_scroll_view_title_bar_pull);
        } else {
            if (isForMultiPosterMake()) {
                setContentView(R.layout.l_base_custom_scroll_view_title_bar);
            } else {
                setContentView(R.layout.l_base_scroll_view_title_bar);
            }
        }
        // One title stub is inflated; isHaveBigTitle is read again when the titles are bound, so
        // its value must not change in between.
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
     * @param centerLayout     中间布局
     * @param isCanBackToFinis 是否需要返回按钮
     */
    protected void setContentViewAndInitTitle(String titleString, @LayoutRes int centerLayout, boolean isCanBackToFinis) {
        // Delegates with no top or bottom layout and no right-hand actions.
        setContentViewAndInitTitle(titleString, centerLayout, 0, 0, isCanBackToFinis, null, 0, null, null);
    }

    /**
     * 本界面不带 Toolbar
     *
     * @param titleString      显示的文字
     * @param centerLayout     中间布局
     * @param topLayout        顶部布局
     * @param bottomLayout     底部布局，通常不会加东西
     * @param isCanBackToFinis 是否需要返回按钮
     */
    protected void setContentViewAndInitTitle(String titleString, @LayoutRes int centerLayout, int topLayout,
                                              int bottomLayout, boolean isCanBackToFinis) {
        setContentViewAndInitTitle(titleString, centerLayout, topLayout, bottomLayout, isCanBackToFinis, null, 0, null, null);
    }

    /**
     * 本界面不带 Toolbar
     *
     * @param titleString      显示的文字
     * @param centerLayout     中间布局
     * @param isCanBackToFinis 是否需要返回按钮
     * @param rightString      右侧文字
     * @param rightDrawableId  右侧图片
     */
    protected void setContentViewAndInitTitle(String titleString, @LayoutRes int centerLayout, boolean isCanBackToFinis,
                                              String rightString, @DrawableRes int rightDrawableId,
                                              View.OnClickListener rightString1Listener,
                                              View.OnClickListener rightDrawableListener) {
        setContentViewAndInitTitle(titleString, centerLayout, 0, 0, isCanBackToFinis, rightString,
                rightDrawableId, rightString1Listener, rightDrawableListener);
    }

    /**
     * 本界面不带 Toolbar
     *
     * @param titleString      显示的文字
     * @param centerLayout     中间布局
     * @param topLayout        顶部布局
     * @param bottomLayout     底部布局，通常不会加东西
     * @param isCanBackToFinis 是否需要返回按钮
     * @param rightString      右侧文字
     * @param rightDrawableId  右侧图片
     */
    protected void setContentViewAndInitTitle(String titleString, @LayoutRes int centerLayout, int topLayout,
                                              int bottomLayout, boolean isCanBackToFinis,
                                              String rightString, @DrawableRes int rightDrawableId,
                                              View.OnClickListener rightStringListener,
                                              View.OnClickListener rightDrawableListener) {
        // Must follow onCreate. Unlike the optional top and bottom slots, which skip a 0 id,
        // centerLayout is inflated into the center frame with no check.
        mToolbarTitleText = titleString;

        LayoutInflater.from(this).inflate(centerLayout, (FrameLayout) findViewById(R.id.l_center_layout), true);
        FrameLayout top = findViewById(R.id.l_top_layout);
        if (topLayout != 0) {
            LayoutInflater.from(this).inflate(topLayout, top, true);
        }
        FrameLayout bottom = findViewById(R.id.l_bottom_layout);
        if (bottomLayout != 0) {
            LayoutInflater.from(this).inflate(bottomLayout, bottom, true);
        }


        // The toolbar is installed as the action bar before any title is set; in this class only
        // the large-title path registers the collapse listener.
        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);

        mTitleTv = findViewById(R.id.title);
        // In large-title mode the toolbar title is blank and the text sits in ctitle, reaching the
        // toolbar only on collapse. Otherwise the text goes straight into the toolbar title, even
        // when it is null or empty.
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

        if (!TextUtils.isEmpty(rightString)) {
            showRightButton(rightString, rightStringListener);
        }
        if (rightDrawableId != 0) {
            showRightImageView(rightDrawableId, rightDrawableListener);
        }
        // A missing progressBar leaves the field null, and the exception from hiding it is
        // swallowed.
        try {
            //加载界面
            mProgressBar = findViewById(R.id.progressBar);
            mProgressBar.setVisibility(View.GONE);
        } catch (Exception ignored) {
        }
    }

    /**
     * 开始请求时调用
     *
     * @param message message
     */
    @Override
    public void showStart(String message) {
        // For example, during a pull-to-refresh (isPullToRefresh true) nothing is shown here,
        // leaving the swipe spinner as the only indicator.
        if (mShowProgress) {
            if (!isPullToRefresh && !isLoadMore) {
                // 当前不是上拉加载也不是下拉刷新
                showLoading(message);
            }
        }
    }

    @Override
    public void end() {
        // Both flags are reset, so the next request counts as a plain load unless a subclass sets
        // one again.
        hideLoading();
        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
            // 结束下拉刷新
            mSwipeRefreshLayout.setRefreshing(false);
        }
        isLoadMore = false;
        isPullToRefresh = false;
    }

    /**
     * Returns silently unless ctitle, the app bar and the title view were all found. Each call
     * adds one more listener that blanks the toolbar title except when the bar is fully collapsed.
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
