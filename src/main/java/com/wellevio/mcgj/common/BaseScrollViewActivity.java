/*
 * Base screen that hosts a subclass-supplied center layout inside one of three base layouts.
 * onCreate chooses among them from canPullToRefresh and isForMultiPosterMake, then inflates one of
 * two title stubs from isHaveBigTitle. Every setContentViewAndInitTitle overload ends in the
 * nine-argument version, which inflates the center layout and the optional top and bottom layouts,
 * installs the toolbar as action bar and fills either the large collapsing title or the toolbar
 * title. Request feedback is split as in the list base: showStart shows the overlay only outside
 * pull and load-more, and end() clears the spinner and both flags.
 */
package com.wellevio.mcgj.common;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.utils.ViewUtils;

@SuppressLint("InflateParams")
public class BaseScrollViewActivity extends ObvaVo168BaseActivity {

    //标题栏
    protected Toolbar mToolbar;
    protected AppBarLayout mAppBarLayout;
    protected TextView mTitleTv;
    protected TextView mCtitle;
    /**
     * Title passed to setContentViewAndInitTitle and read by the title setup there.
     */
    protected String mToolbarTitleText;

    //刷新
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * A subclass sets this flag, or isLoadMore, around refresh-driven requests. showStart checks
     * both, and end() resets both.
     */
    protected boolean isPullToRefresh;
    protected boolean isLoadMore;

    /**
     * 获取刷新视图
     *
     * @return 刷新视图
     */
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        // The field is private and assigned only here. end() can therefore stop the spinner only
        // if this method has already run with refreshing enabled.
        if (canPullToRefresh()) {
            // Applies the same pixel offsets and 100 dp trigger distance each time it is called.
            mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.d_refresh_layout);
            //Progress的View出现区域，注意如果设置可以向下刷新需要调小从而不影响手指操作
            mSwipeRefreshLayout.setProgressViewOffset(true, 50, 200);
            //设置拉伸到什么区域自动刷新
            mSwipeRefreshLayout.setDistanceToTriggerSync(ViewUtils.dip2px(this, 100.0F));
        }
        return mSwipeRefreshLayout;
    }

    /**
     * 是否可刷新列表
     *
     * @return 是否可刷新列表
     */
    protected boolean canPullToRefresh() {
        // The default is no refresh. onCreate reads it, so an override must not depend on state
        // set later in the subclass's onCreate.
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When refreshing is on, isForMultiPosterMake is never consulted; the custom layout only
        // replaces the plain non-refresh layout.
        if (canPullToRefresh()) {
            setContentView(R.layout.l_base_scroll_view_title_bar_pull);
        } else {
            if (isForMultiPosterMake()) {
                setContentView(R.layout.l_base_custom_scroll_view_title_bar);
            } else {
                setContentView(R.layout.l_base_scroll_view_title_bar);
            }
        }
        // Exactly one title stub is inflated. The big-title views that setContentViewAndInitTitle
        // looks up exist only when this branch ran.
        if (isHaveBigTitle()) {
            ViewStub viewStub = (ViewStub) findViewById(R.id.id_have_big_title);
            viewStub.inflate();
        } else {
            ViewStub viewStub = (ViewStub) findViewById(R.id.id_no_big_title);
            viewStub.inflate();
        }
    }

    /**
     * 初始化主布局和标题栏
     *
     * @param pTitle                  标题
     * @param pCenterLayoutResID      中间布局文件ID
     * @param pIsShowBackButton       是否显示返回按钮
     */
    protected void setContentViewAndInitTitle(String pTitle,
                                              @LayoutRes int pCenterLayoutResID,
                                              boolean pIsShowBackButton) {
        // Forwards the center layout and passes 0 or null for everything optional, so the top,
        // bottom and right-side setup is skipped.
        setContentViewAndInitTitle(pTitle, pCenterLayoutResID, 0, 0, pIsShowBackButton, null, 0,
                null, null);
    }

    /**
     * 初始化主布局和标题栏
     *
     * @param pTitle                  标题
     * @param pTopLayoutResID         顶部布局文件ID，如果不需要顶部栏则传0
     * @param pCenterLayoutResID      中间布局文件ID
     * @param pBottomLayoutResID      底部布局文件ID，如果不需要底部栏则传0
     * @param pIsShowBackButton       是否显示返回按钮
     */
    protected void setContentViewAndInitTitle(String pTitle,
                                              @LayoutRes int pCenterLayoutResID,
                                              @LayoutRes int pTopLayoutResID,
                                              @LayoutRes int pBottomLayoutResID,
                                              boolean pIsShowBackButton) {
        // Argument order is center, then top, then bottom. Swapping valid ids inflates layouts
        // into the wrong slots without any error.
        setContentViewAndInitTitle(pTitle, pCenterLayoutResID, pTopLayoutResID, pBottomLayoutResID, pIsShowBackButton, null, 0,
                null, null);
    }

    /**
     * 初始化主布局和标题栏
     *
     * @param pTitle                  标题
     * @param pIsShowBackButton       是否显示返回按钮
     * @param pRightButtonString      右侧按钮显示文字，如果不需要按钮则传null
     * @param pRightButtonOnClickListener 右侧按钮点击事件，如果pRightButtonString为null则本参数可以传null
     */
    protected void setContentViewAndInitTitle(String pTitle,
                                              @LayoutRes int pCenterLayoutResID,
                                              boolean pIsShowBackButton,
                                              String pRightButtonString,
                                              @DrawableRes int pRightImageViewResId, View.OnClickListener pRightButtonOnClickListener,
                                              View.OnClickListener pRightImageViewOnClickListener) {
        // No top or bottom layout; the right-side text, image and listeners are forwarded.
        setContentViewAndInitTitle(pTitle, pCenterLayoutResID, 0, 0, pIsShowBackButton, pRightButtonString, pRightImageViewResId
                , pRightButtonOnClickListener, pRightImageViewOnClickListener);
    }

    /**
     * 初始化主布局和标题栏
     *
     * @param pTitle                  标题
     * @param pTopLayoutResID         顶部布局文件ID，如果不需要顶部栏则传0
     * @param pCenterLayoutResID      中间布局文件ID
     * @param pBottomLayoutResID      底部布局文件ID，如果不需要底部栏则传0
     * @param pIsShowBackButton       是否显示返回按钮
     * @param pRightButtonString      右侧按钮显示文字，如果不需要按钮则传null
     * @param pRightButtonOnClickListener 右侧按钮点击事件，如果pRightButtonString为null则本参数可以传null
     */
    protected void setContentViewAndInitTitle(String pTitle,
                                              @LayoutRes int pCenterLayoutResID,
                                              @LayoutRes int pTopLayoutResID,
                                              @LayoutRes int pBottomLayoutResID,
                                              boolean pIsShowBackButton,
                                              String pRightButtonString,
                                              @DrawableRes int pRightImageViewResId, View.OnClickListener pRightButtonOnClickListener,
                                              View.OnClickListener pRightImageViewOnClickListener) {
        // Must run after onCreate, since each lookup searches the layout set there.
        mToolbarTitleText = pTitle;
        // The center layout is inflated without a check, so unlike top and bottom it must be a
        // real layout id. Passing 0 does not mean "none" and makes inflation fail.
        LayoutInflater.from(this).inflate(pCenterLayoutResID, (FrameLayout)findViewById(R.id.l_center_layout), true);
        FrameLayout topLayout = (FrameLayout) findViewById(R.id.l_top_layout);
        if (pTopLayoutResID != 0) {
            LayoutInflater.from(this).inflate(pTopLayoutResID, topLayout, true);
        }
        FrameLayout bottomLayout = (FrameLayout) findViewById(R.id.l_bottom_layout);
        if (pBottomLayoutResID != 0) {
            LayoutInflater.from(this).inflate(pBottomLayoutResID, bottomLayout, true);
        }

        // Here the toolbar becomes the action bar before the title, back button and right-side
        // controls are set up.
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        mTitleTv = (TextView) findViewById(R.id.title);

        // Big-title mode puts the text in ctitle and blanks the toolbar title until the bar
        // collapses. Otherwise the toolbar title shows the text directly, even when it is null or
        // empty.
        if (isHaveBigTitle()) {
            mAppBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);
            mCtitle = (TextView) findViewById(R.id.ctitle);
            mTitleTv.setText("");
            if (!TextUtils.isEmpty(mToolbarTitleText)) {
                setLargeTitleText(mToolbarTitleText);
            }
        } else {
            mTitleTv.setText(mToolbarTitleText);
        }

        if (pIsShowBackButton) {
            showBackButton();
        }

        // Empty text skips the button, and image id 0 skips the image.
        if (!TextUtils.isEmpty(pRightButtonString)) {

            showRightButton(pRightButtonString, pRightButtonOnClickListener);
        }

        if (pRightImageViewResId != 0) {

            showRightImageView(pRightImageViewResId, pRightImageViewOnClickListener);
        }

        // A layout without progressBar makes setVisibility throw on null. The catch swallows it
        // and leaves mProgressBar null.
        try{
            mProgressBar = (View) findViewById(R.id.progressBar);
            mProgressBar.setVisibility(View.GONE);
        }catch (Exception e){
        }


    }

    @Override
    public void showStart(String requestTextupload) {
        if (mShowProgress) {
            // Refresh-driven requests skip the overlay, so the swipe spinner is the only indicator
            // for them.
            if (!isPullToRefresh && !isLoadMore) {
                showLoading(requestTextupload);
            }
        }
    }

    /**
     * 结束刷新和显示阴影的遮罩
     */
    @Override
    public void end() {
        hideLoading();
        // The spinner can only be stopped here after getSwipeRefreshLayout has run. Resetting the
        // flags lets the next ordinary request show the overlay.
        if (null != mSwipeRefreshLayout && mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }

        isLoadMore = false;
        isPullToRefresh = false;
    }


    protected void setLargeTitleText(String title) {
        // Does nothing until the big-title views have been looked up in
        // setContentViewAndInitTitle.
        if (mCtitle == null || mAppBarLayout == null || mTitleTv == null) {
            return;
        }
        mCtitle.setText(title);
        mAppBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // Only the collapsed state copies ctitle into the toolbar title; any other state
                // blanks it.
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
     * Read both in onCreate and in setContentViewAndInitTitle, so an override must return the same
     * value each time.
     */
    public boolean isHaveBigTitle() {
        return false;
    }

    /**
     * Only read in onCreate, and only when canPullToRefresh is false. Returning true swaps in
     * l_base_custom_scroll_view_title_bar.
     */
    public boolean isForMultiPosterMake() {
        return false;
    }

}
