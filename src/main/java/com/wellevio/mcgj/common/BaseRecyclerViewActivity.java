/*
 * Base screen built around a RecyclerView. onCreate picks a layout with or without a swipe-refresh
 * wrapper according to canPullToRefresh, then inflates one of two title-bar stubs according to
 * isHaveBigTitle. Subclasses then call a setContentViewAndInitTitle overload, and every overload
 * funnels into the eight-argument version, which looks up the list, slide bar, toolbar and title
 * views, fills the optional top and bottom slots and wires the back and right-side controls.
 * Loading feedback is split between the inherited overlay and the swipe spinner: isPullToRefresh
 * and isLoadMore decide which one a request uses, and end() clears both.
 */
package com.wellevio.mcgj.common;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.utils.ViewUtils;
import com.wellevio.mcgj.view.SlideBar;

@SuppressLint("InflateParams")
public class BaseRecyclerViewActivity extends ObvaVo168BaseActivity {

    //标题栏
    protected Toolbar mToolbar;
    /**
     * Looked up in setContentViewAndInitTitle. setTitleText and setLargeTitleText attach collapse
     * listeners to it and do nothing while it is null.
     */
    protected AppBarLayout mAppBarLayout;
    protected TextView mTitleTv;
    protected TextView mCtitle;
    /**
     * Title passed to setContentViewAndInitTitle, so the big-title and toolbar-title paths both
     * read the same text.
     */
    protected String mToolbarTitleText;

    //刷新
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * A subclass sets this flag, or isLoadMore, while that kind of request is running. showStart
     * then skips the overlay, and end() resets both flags to false.
     */
    protected boolean isPullToRefresh;
    protected boolean isLoadMore;

    @Override
    public ImageView getRightImageView() {
        // Falls back to the inherited image view while this field is null. Nothing in this class
        // assigns mRightImageView, so the override only changes the result once a subclass sets
        // it.
        return mRightImageView != null ? mRightImageView : super.getRightImageView();
    }



    protected ImageView mRightImageView;


    protected SlideBar mSlideBar;
    protected TextView mFloatLetter;
    /**
     * Bound from the layout's list1 view by setContentViewAndInitTitle, so it is null until that
     * call.
     */
    protected RecyclerView mRecyclerView;

    /**
     * 获取刷新视图
     *
     * @return 刷新视图
     */
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        // Every call looks the view up again and reapplies its settings. When refreshing is
        // disabled the field is returned as it stands, which is null unless a subclass has
        // assigned it.
        if (canPullToRefresh()) {
            // setProgressViewOffset(true, 50, 200) lets the spinner scale while moving from 50 to
            // 200 pixels down. The 100 dp trigger distance goes through ViewUtils.dip2px because
            // setDistanceToTriggerSync takes pixels.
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
        // The default is no refresh, and subclasses override it. onCreate reads it before the rest
        // of a subclass's onCreate runs, so the override must not depend on state assigned there.
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getSwipeRefreshLayout only searches for d_refresh_layout when this same flag chose the
        // pull layout here, so the two checks must agree.
        if (canPullToRefresh()) {
            setContentView(R.layout.l_base_recycler_view_title_bar_pull);
        } else {
            setContentView(R.layout.l_base_recycler_view_title_bar);
        }
        // Exactly one title stub is inflated. Which title views exist for
        // setContentViewAndInitTitle depends on this choice, so isHaveBigTitle must return the
        // same value both times.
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
     * @param pIsShowBackButton       是否显示返回按钮
     */
    protected void setContentViewAndInitTitle(@NonNull String pTitle,
                                              boolean pIsShowBackButton) {
        // Passes 0 for both extra layouts and the image, and null for the text and listeners. The
        // full version therefore skips the top, bottom and right-side setup.
        setContentViewAndInitTitle(pTitle, 0, 0, pIsShowBackButton, null, 0,
                null, null);
    }

    /**
     * 初始化主布局和标题栏
     *
     * @param pTitle                  标题
     * @param pTopLayoutResID         顶部布局文件ID，如果不需要顶部栏则传0
     * @param pBottomLayoutResID      底部布局文件ID，如果不需要底部栏则传0
     * @param pIsShowBackButton       是否显示返回按钮
     */
    protected void setContentViewAndInitTitle(@NonNull String pTitle,
                                              @LayoutRes int pTopLayoutResID,
                                              @LayoutRes int pBottomLayoutResID,
                                              boolean pIsShowBackButton) {
        // Forwards only the top and bottom layouts; the right-side controls get empty values and
        // are skipped.
        setContentViewAndInitTitle(pTitle, pTopLayoutResID, pBottomLayoutResID, pIsShowBackButton, null, 0,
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
    protected void setContentViewAndInitTitle(@NonNull String pTitle,
                                              boolean pIsShowBackButton,
                                              String pRightButtonString,
                                              @DrawableRes int pRightImageViewResId, View.OnClickListener pRightButtonOnClickListener,
                                              View.OnClickListener pRightImageViewOnClickListener) {
        setContentViewAndInitTitle(pTitle, 0, 0, pIsShowBackButton, pRightButtonString, pRightImageViewResId
                , pRightButtonOnClickListener, pRightImageViewOnClickListener);
    }

    /**
     * 初始化主布局和标题栏
     *
     * @param pTitle                  标题
     * @param pTopLayoutResID         顶部布局文件ID，如果不需要顶部栏则传0
     * @param pBottomLayoutResID      底部布局文件ID，如果不需要底部栏则传0
     * @param pIsShowBackButton       是否显示返回按钮
     * @param pRightButtonString      右侧按钮显示文字，如果不需要按钮则传null
     * @param pRightButtonOnClickListener 右侧按钮点击事件，如果pRightButtonString为null则本参数可以传null
     */
    protected void setContentViewAndInitTitle(@NonNull String pTitle,
                                              @LayoutRes int pTopLayoutResID,
                                              @LayoutRes int pBottomLayoutResID,
                                              boolean pIsShowBackButton,
                                              String pRightButtonString,
                                              @DrawableRes int pRightImageViewResId, View.OnClickListener pRightButtonOnClickListener,
                                              View.OnClickListener pRightImageViewOnClickListener) {
        // Must run after onCreate has set the content view, because every lookup below searches
        // that inflated layout.
        mToolbarTitleText = pTitle;
        mFloatLetter = (TextView) findViewById(R.id.id_float_letter);
        mSlideBar = (SlideBar) findViewById(R.id.id_slideBar);
        mRecyclerView = (RecyclerView) findViewById(R.id.list1);
        FrameLayout topLayout = (FrameLayout) findViewById(R.id.l_top_layout);
        // A resource id of 0 means the slot stays empty. Otherwise attachToRoot is true, so the
        // inflated view is added straight into the FrameLayout.
        if (pTopLayoutResID != 0) {
            LayoutInflater.from(this).inflate(pTopLayoutResID, topLayout, true);
        }
        FrameLayout bottomLayout = (FrameLayout) findViewById(R.id.l_bottom_layout);
        if (pBottomLayoutResID != 0) {
            LayoutInflater.from(this).inflate(pBottomLayoutResID, bottomLayout, true);
        }

        mTitleTv = (TextView) findViewById(R.id.title);
        mTitleTv.setText("");
        // In big-title mode the text goes to the large ctitle view, and the toolbar title stays
        // blank until the collapse listener fills it. Otherwise the text goes straight into the
        // toolbar title.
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
        // mAppBarLayout and mCtitle are looked up again in either mode. setTitleText below
        // therefore also runs in the plain-title layout whenever both views exist there; if either
        // is missing it returns without changing anything.
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mAppBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);

        setSupportActionBar(mToolbar);
        mCtitle = (TextView) findViewById(R.id.ctitle);
        if (!TextUtils.isEmpty(mToolbarTitleText)) {
            setTitleText(mToolbarTitleText);
        }
        // Right button and image are independent. Null or empty text skips the button, image id 0
        // skips the image, and each listener is only used with its own control.
        if (!TextUtils.isEmpty(pRightButtonString)) {

            showRightButton(pRightButtonString, pRightButtonOnClickListener);
        }

        if (pRightImageViewResId != 0) {

            showRightImageView(pRightImageViewResId, pRightImageViewOnClickListener);
        }

        // If the layout has no progressBar, findViewById returns null and setVisibility throws.
        // The empty catch absorbs that, leaving mProgressBar null.
        try {
            mProgressBar = (View) findViewById(R.id.progressBar);
            mProgressBar.setVisibility(View.GONE);
        } catch (Exception e) {
        }


    }


    /**
     * Null until setContentViewAndInitTitle has run.
     */
    public TextView getFloatLetterView() {
        return mFloatLetter;
    }

    public SlideBar getSlideBar() {
        // Each call also makes the bar visible, so merely fetching it shows it. It throws if
        // called before setContentViewAndInitTitle, or when the layout has no id_slideBar.
        mSlideBar.setVisibility(View.VISIBLE);
        return mSlideBar;
    }

    @Override
    public void showStart(String requestTextupload) {
        if (mShowProgress) {
            // The overlay appears only when mShowProgress is on and no pull or load-more is
            // flagged, so refresh-driven requests keep just their own indicator.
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
        // Stops the spinner only if the field was assigned, for example by getSwipeRefreshLayout.
        // Clearing both flags lets the next plain request show the overlay again.
        if (null != mSwipeRefreshLayout && mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }

        isLoadMore = false;
        isPullToRefresh = false;
    }

    protected void setTitleText(String title) {
        // Returns silently if any of the three views has not been looked up yet, for example when
        // called before setContentViewAndInitTitle.
        if (mCtitle == null || mAppBarLayout == null || mTitleTv == null) {
            return;
        }
        mCtitle.setText(title);
        mAppBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // Only a fully collapsed bar copies the large title into the toolbar. Expanded and
                // in-between states keep the toolbar blank, so the text is not shown twice.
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
     * Default is the plain title. It is read in onCreate and again in setContentViewAndInitTitle,
     * so an override must return a constant.
     */
    public boolean isHaveBigTitle() {
        return false;
    }


    /**
     * Same null guard and collapse listener as setTitleText; used on the big-title path.
     */
    protected void setLargeTitleText(String title) {
        if (mCtitle == null || mAppBarLayout == null || mTitleTv == null) {
            return;
        }
        mCtitle.setText(title);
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
