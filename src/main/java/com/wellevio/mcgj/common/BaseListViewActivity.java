/*
 * Base activity for list screens, where subclasses choose the layout by overriding boolean hooks.
 * onCreate picks one of three layouts (pull-to-refresh, drag list with a web view, or plain) and
 * inflates one of two title ViewStubs. A subclass must then call a setContentViewAndInitTitle
 * overload, which binds the list, toolbar, optional top and bottom layouts, right-side controls,
 * empty view and shadow from that layout. This means it can only run after onCreate. showStart and
 * end wrap the loading indicator, and the isPullToRefresh and isLoadMore flags suppress the
 * overlay while one of those requests is running.
 */
package com.wellevio.mcgj.common;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.utils.ViewUtils;
import com.wellevio.mcgj.view.SlideBar;

@SuppressLint("InflateParams")
public class BaseListViewActivity extends ObvaVo168BaseActivity {

    protected ListView mListView;
    protected TextView mFloatLetter;
    protected SlideBar mSlideBar;
    protected TextView mTitleTv;
    protected Toolbar mToolbar;
    protected String mToolbarTitleText;
    protected ImageView mRightImageView;
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    protected boolean isPullToRefresh;
    protected boolean isLoadMore;
    protected TextView mCtitle;
    protected AppBarLayout mAppBarLayout;
    public WebView mWebView;

    public ImageView getRightImageView() {
        // Falls back to the superclass's image view when this class has not bound one.
        return mRightImageView != null ? mRightImageView : super.getRightImageView();
    }

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        // When pull-to-refresh is enabled, every call looks the layout up again and reapplies the
        // offsets. Otherwise it returns the field unchanged, and this class never assigns it on
        // that path.
        if (canPullToRefresh()) {
            mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.d_refresh_layout);
            mSwipeRefreshLayout.setProgressViewOffset(true, 50, 200);
            // The trigger distance is 100dp converted to pixels for the current screen density.
            mSwipeRefreshLayout.setDistanceToTriggerSync(ViewUtils.dip2px(this, 100.0F));
        }
        return mSwipeRefreshLayout;
    }

    protected boolean canPullToRefresh() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pull-to-refresh takes priority, so if both hooks return true the drag-list layout is
        // never used and mWebView stays null.
        if (canPullToRefresh()) {
            setContentView(R.layout.l_base_list_view_title_bar_pull);
        } else if (isDragListView()) {
            setContentView(R.layout.l_base_drag_list_view_title_bar);
            mWebView = (WebView) findViewById(R.id.id_layout_web);
        } else {
            setContentView(R.layout.l_base_list_view_title_bar);
        }
        // Only the chosen stub is looked up, so it must exist in whichever of the three layouts
        // was set above.
        if (isHaveBigTitle()) {
            ((ViewStub) findViewById(R.id.id_have_big_title)).inflate();
        } else {
            ((ViewStub) findViewById(R.id.id_no_big_title)).inflate();
        }

    }

    protected void setContentViewAndInitTitle(@NonNull String pTitle, boolean pIsShowBackButton) {
        // The shorter overloads all funnel into the full one. They pass 0 for unused layouts and
        // the icon, and null for button text and listeners, and 0 or empty means "skip this part".
        setContentViewAndInitTitle(pTitle, 0, 0, pIsShowBackButton, null, 0, null, null);
    }

    protected void setContentViewAndInitTitle(@NonNull String pTitle,
                                              @LayoutRes int pTopLayoutResID, @LayoutRes int pBottomLayoutResID, boolean pIsShowBackButton) {
        setContentViewAndInitTitle(pTitle, pTopLayoutResID, pBottomLayoutResID, pIsShowBackButton, null, 0, null, null);
    }

    protected void setContentViewAndInitTitle(@NonNull String pTitle, boolean pIsShowBackButton,
                                              String pRightButtonString, @DrawableRes int pRightImageViewResId,
                                              View.OnClickListener pRightButtonOnClickListener,
                                              View.OnClickListener pRightImageViewOnClickListener) {
        setContentViewAndInitTitle(pTitle, 0, 0, pIsShowBackButton, pRightButtonString, pRightImageViewResId,
                pRightButtonOnClickListener, pRightImageViewOnClickListener);
    }

    protected void setContentViewAndInitTitle(@NonNull String pTitle, @LayoutRes int pTopLayoutResID,
                                              boolean pIsShowBackButton,
                                              String pRightButtonString, @DrawableRes int pRightImageViewResId,
                                              View.OnClickListener pRightButtonOnClickListener,
                                              View.OnClickListener pRightImageViewOnClickListener) {
        setContentViewAndInitTitle(pTitle, pTopLayoutResID, 0, pIsShowBackButton, pRightButtonString, pRightImageViewResId,
                pRightButtonOnClickListener, pRightImageViewOnClickListener);
    }

    protected void setContentViewAndInitTitle(@NonNull String pTitle, @LayoutRes int pTopLayoutResID,
                                              @LayoutRes int pBottomLayoutResID, boolean pIsShowBackButton,
                                              String pRightButtonString, @DrawableRes int pRightImageViewResId,
                                              View.OnClickListener pRightButtonOnClickListener,
                                              View.OnClickListener pRightImageViewOnClickListener) {
        // Every findViewById here depends on the layout set in onCreate; called before it, the
        // lookups return null.
        mToolbarTitleText = pTitle;
        mFloatLetter = (TextView) findViewById(R.id.id_float_letter);
        mSlideBar = (SlideBar) findViewById(R.id.id_slideBar);
        mListView = (ListView) findViewById(R.id.list1);
        FrameLayout topLayout = (FrameLayout) findViewById(R.id.l_top_layout);
        // Inflated with attachToRoot true, so the subclass layout becomes a child of the frame.
        if (pTopLayoutResID != 0) {
            LayoutInflater.from(this).inflate(pTopLayoutResID, topLayout, true);
        }
        FrameLayout bottomLayout = (FrameLayout) findViewById(R.id.l_bottom_layout);
        if (pBottomLayoutResID != 0) {
            LayoutInflater.from(this).inflate(pBottomLayoutResID, bottomLayout, true);
        }
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        mTitleTv = (TextView) findViewById(R.id.title);
        // With a big title, the toolbar title starts blank and the text goes to the large title.
        // setLargeTitleText copies it back into the toolbar only while the bar is collapsed.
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
        if (!TextUtils.isEmpty(pRightButtonString)) {
            showRightButton(pRightButtonString, pRightButtonOnClickListener);
        }
        if (pRightImageViewResId != 0) {
            showRightImageView(pRightImageViewResId, pRightImageViewOnClickListener);
        }
        // Layouts without a progressBar make setVisibility throw on null. That exception is
        // swallowed, leaving mProgressBar null.
        try {
            mProgressBar = findViewById(R.id.progressBar);
            mProgressBar.setVisibility(View.GONE);
        } catch (Exception e) {

        }

        if (getEmptyViewId() != 0) {
            // Inflating with a non-null root attaches the layout and returns the root, so view is
            // the id_empty_view container itself. The tip lookup and setEmptyView therefore both
            // work on that container.
            View view = LayoutInflater.from(this).inflate(getEmptyViewId(), (ViewGroup) findViewById(R.id.id_empty_view));
            // The default tip is "", which keeps whatever text the empty layout already has.
            if (!TextUtils.isEmpty(getEmptyViewTipText())) {
                ((TextView) view.findViewById(R.id.id_tip)).setText(getEmptyViewTipText());
            }
            mListView.setEmptyView(view);
        }

        if (isShowShadow()) {
            findViewById(R.id.id_shadow).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.id_shadow).setVisibility(View.GONE);
        }
    }

    public TextView getFloatLetterView() {
        return mFloatLetter;
    }

    public SlideBar getSlideBar() {
        // Fetching the slide bar also makes it visible; it otherwise keeps the layout's initial
        // visibility.
        mSlideBar.setVisibility(View.VISIBLE);
        return mSlideBar;
    }

    @Override
    public void showStart(String requestTextupload) {
        // The overlay shows only when mShowProgress is set and no pull or load-more request is
        // active. For example, during a pull-to-refresh isPullToRefresh is true, so only the swipe
        // spinner shows.
        if (mShowProgress && !isPullToRefresh && !isLoadMore) {
            showLoading(requestTextupload);
        }
    }

    @Override
    public void end() {
        // Both flags are reset here, so the next ordinary request shows the overlay again.
        hideLoading();
        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        isLoadMore = false;
        isPullToRefresh = false;
    }

    protected void setLargeTitleText(String title) {
        // Does nothing unless the big-title views were bound in setContentViewAndInitTitle. Each
        // call adds another offset listener.
        if (mCtitle != null && mAppBarLayout != null && mTitleTv != null) {
            mCtitle.setText(title);
            mAppBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
                @Override
                public void onStateChanged(AppBarLayout appBarLayout, State state) {
                    // Expanded and intermediate states clear the toolbar title, and collapsed
                    // copies the large title into it, so the text appears in only one place at a
                    // time.
                    if (state == State.EXPANDED) {
                        mTitleTv.setText("");
                    } else if (state == State.COLLAPSED) {
                        mTitleTv.setText(mCtitle.getText().toString());
                    } else {
                        mTitleTv.setText("");
                    }
                }
            });
        }
    }

    public boolean isDragListView() {
        return false;
    }

    public String getEmptyViewTipText() {
        return "";
    }

    /**
     * A non-zero default means every subclass gets the standard empty view unless it returns 0.
     */
    public int getEmptyViewId() {
        return R.layout.l_c_empty_view;
    }

    public View getEmptyView() {
        return this.findViewById(R.id.id_empty_view);
    }

    public boolean isHaveBigTitle() {
        return false;
    }

    public boolean isShowShadow() {
        return true;
    }

}
