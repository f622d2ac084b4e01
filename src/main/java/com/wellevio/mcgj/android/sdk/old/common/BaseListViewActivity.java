/*
 * Base activity for list screens with a toolbar, an optional large collapsing title, an
 * empty-state view and optional pull-to-refresh. onCreate picks one of three layouts from the
 * canPullToRefresh and isDragListView hooks and inflates one of two title stubs; a subclass then
 * calls one of the setContentViewAndInitTitle overloads, all of which lead into the eight-argument
 * one that binds views and builds the toolbar. showStart and end share the isPullToRefresh and
 * isLoadMore flags with subclasses: the loading indicator appears only for plain loads, and end
 * resets both flags and reveals the empty-state placeholders.
 */
package com.wellevio.mcgj.android.sdk.old.common;

import android.os.Bundle;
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

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.wellevio.mcgj.android.sdk.mcgjutilsbase.mcgjoldutils.SysUtils;
import com.wellevio.mcgj.android.sdk.old.R;
import com.wellevio.mcgj.android.sdk.old.view.NewSlideBar;
import com.google.android.material.appbar.AppBarLayout;

@Deprecated
public class BaseListViewActivity extends ObvaVo168BaseActivity {
    protected ListView mListView;
    public WebView mWebView;
    protected Toolbar mToolbar;
    protected TextView mTitleTv;
    protected String mToolbarTitleText;
    protected ImageView mRightImageView;
    /**
     * Prefers this class's own right image view and falls back to the parent's when it is null.
     */
    @Override
    public ImageView getRightImageView() {
        return mRightImageView != null ? mRightImageView : super.getRightImageView();
    }

    protected AppBarLayout mAppBarLayout;
    protected TextView mCtitle;
    protected TextView mFloatLetter;
    protected NewSlideBar mSlideBar;
    protected SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * 是否下拉刷新
     */
    protected boolean isPullToRefresh;

    /**
     * 是否加载下一页
     */
    protected boolean isLoadMore;

    /**
     * Looks up and configures the refresh layout on every call while canPullToRefresh is true, and
     * otherwise returns the cached field. end() can stop only the spinner of a layout fetched
     * here.
     */
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        if (canPullToRefresh()) {
            mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id
                    .d_refresh_layout);
            // The spinner scales in while moving between 50px and 200px from the top, and a pull
            // of 100dp is needed to trigger a refresh.
            mSwipeRefreshLayout.setProgressViewOffset(true,50,200);
            mSwipeRefreshLayout.setDistanceToTriggerSync(SysUtils.Dp2Px(this,100));
        }
        return mSwipeRefreshLayout;
    }

    protected boolean canPullToRefresh() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pull-to-refresh takes priority over the drag layout when a subclass enables both hooks;
        // mWebView is bound only for the drag layout and otherwise stays null.
        if (canPullToRefresh()) {
            setContentView(R.layout.l_base_list_view_title_bar_pull);
        } else if (isDragListView()) {
            setContentView(R.layout.l_base_drag_list_view_title_bar);
            mWebView = (WebView) findViewById(R.id.id_layout_web);
        } else {
            setContentView(R.layout.l_base_list_view_title_bar);
        }
        // The title stub is inflated here, before any setContentViewAndInitTitle call looks up the
        // title views.
        if (isHaveBigTitle()) {
            ((ViewStub) findViewById(R.id.id_have_big_title)).inflate();
        } else {
            ((ViewStub) findViewById(R.id.id_no_big_title)).inflate();
        }
    }

    protected void setContentViewAndInitTitle(String toolbarTitleText, boolean homeAsUpEnabled) {
        setContentViewAndInitTitle(toolbarTitleText, 0, 0, homeAsUpEnabled, null, 0, null, null);
    }

    protected void setContentViewAndInitTitle(String toolbarTitleText, int topLayoutId, int
            bottomLayoutId, boolean homeAsUpEnabled) {
        setContentViewAndInitTitle(toolbarTitleText, topLayoutId, bottomLayoutId, homeAsUpEnabled,
                null, 0, null, null);
    }

    protected void setContentViewAndInitTitle(String toolbarTitleText, boolean homeAsUpEnabled,
                                              String rightButton, int rightImage, View.OnClickListener rightButtonListener,
                                              View.OnClickListener rightImageListener) {
        setContentViewAndInitTitle(toolbarTitleText, 0, 0, homeAsUpEnabled, rightButton,
                rightImage, rightButtonListener, rightImageListener);
    }

    protected void setContentViewAndInitTitle(String toolbarTitleText, int topLayoutId, boolean
            homeAsUpEnabled, String rightButton, int rightImage, View.OnClickListener
                                                      rightButtonListener, View.OnClickListener rightImageListener) {
        setContentViewAndInitTitle(toolbarTitleText, topLayoutId, 0, homeAsUpEnabled,
                rightButton, rightImage, rightButtonListener, rightImageListener);
    }

    /**
     * A layout id of 0 means no extra top or bottom content, an empty rightButton means no text
     * button and a rightImage of 0 means no image button. The shorter overloads pass these neutral
     * values for every argument they leave out.
     */
    protected void setContentViewAndInitTitle(String toolbarTitleText, int topLayoutId, int
            bottomLayoutId, boolean homeAsUpEnabled, String rightButton, int rightImage, View
            .OnClickListener rightButtonListener, View.OnClickListener rightImageListener) {
        this.mToolbarTitleText = toolbarTitleText;
        mFloatLetter = (TextView) findViewById(R.id.id_float_letter);
        mSlideBar = (NewSlideBar) findViewById(R.id.id_slideBar);
        this.mListView = (ListView) findViewById(R.id.list1);
        FrameLayout topLayoutLayout = (FrameLayout) findViewById(R.id.l_top_layout);
        if (topLayoutId != 0) {
            LayoutInflater.from(this).inflate(topLayoutId, topLayoutLayout, true);
        }
        FrameLayout bottomLayoutLayout = (FrameLayout) findViewById(R.id.l_bottom_layout);
        if (bottomLayoutId != 0) {
            LayoutInflater.from(this).inflate(bottomLayoutId, bottomLayoutLayout, true);
        }
        this.mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        this.mTitleTv = (TextView) findViewById(R.id.title);
        // With a large title the toolbar text starts empty and the text goes to the large title
        // view; the toolbar shows it again only once the app bar is collapsed.
        if (isHaveBigTitle()) {
            this.mAppBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);
            this.mCtitle = (TextView) findViewById(R.id.ctitle);
            mTitleTv.setText("");
            if (!TextUtils.isEmpty(mToolbarTitleText)) {
                setLargeTitleText(mToolbarTitleText);
            }
        } else {
            mTitleTv.setText(mToolbarTitleText);
        }

        if (homeAsUpEnabled) {
            showBackButton();
        }

        if (!TextUtils.isEmpty(rightButton)) {
            showRightButton(rightButton, rightButtonListener);
        }

        if (rightImage != 0) {
            showRightImageView(rightImage, rightImageListener);
        }

        // In layouts without a progressBar the lookup returns null and the resulting
        // NullPointerException is swallowed, leaving mProgressBar null.
        try {
            mProgressBar = findViewById(R.id.progressBar);
            mProgressBar.setVisibility(View.GONE);
        } catch (Exception e) {
        }

        // Returning 0 from getEmptyViewId skips the empty view. Inflating with a parent attaches
        // the layout to id_empty_view and returns that container, so emptyView is the container
        // and not the layout's root.
        if (getEmptyViewId() != 0) {
            ViewGroup parentLayout = findViewById(R.id.id_empty_view);
            View emptyView = LayoutInflater.from(this).inflate(getEmptyViewId(), parentLayout);
            if (getEmptyViewId() == R.layout.l_c_empty_view || getEmptyViewId() == R.layout.l_c_empty_view2) {
                if (!TextUtils.isEmpty(getEmptyViewTipText())) {
                    TextView textView = emptyView.findViewById(R.id.id_tip);
                    textView.setText(getEmptyViewTipText());
                }
                // For the two built-in empty layouts the picture and tip start hidden, so the
                // empty state does not show while the first load runs; end() makes them visible.
                View defaultImageView = emptyView.findViewById(R.id.iv_default);
                defaultImageView.setVisibility(View.GONE);
                View tipView = emptyView.findViewById(R.id.id_tip);
                tipView.setVisibility(View.GONE);
            }
            mListView.setEmptyView(emptyView);
        }

        if (isShowShadow()) {
            findViewById(R.id.id_shadow).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.id_shadow).setVisibility(View.GONE);
        }
    }


    public boolean isHaveBigTitle() {
        return false;
    }

    public TextView getFloatLetterView() {
        return mFloatLetter;
    }

    /**
     * Calling this getter also makes the slide bar visible.
     */
    public NewSlideBar getSlideBar() {
        mSlideBar.setVisibility(View.VISIBLE);
        return mSlideBar;
    }

    @Override
    public void showStart(String msg) {
        // Pull-to-refresh and load-more requests skip the full loading indicator, and nothing
        // shows while the inherited mShowProgress is false.
        if (mShowProgress && !isPullToRefresh && !isLoadMore) {
            showLoading(msg);
        }
    }


    @Override
    public void end() {
        // The built-in empty-state picture and tip are revealed only after a request finishes, so
        // an empty list shows them from then on.
        if (mListView.getEmptyView() != null) {
            if (getEmptyViewId() == R.layout.l_c_empty_view || getEmptyViewId() == R.layout.l_c_empty_view2) {
                View imageView = mListView.getEmptyView().findViewById(R.id.iv_default);
                if (imageView != null) imageView.setVisibility(View.VISIBLE);

                View tipView = mListView.getEmptyView().findViewById(R.id.id_tip);
                if (tipView != null) tipView.setVisibility(View.VISIBLE);

            }
        }
        hideLoading();
        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        // Clearing both flags makes the next showStart show the loading indicator again, unless a
        // subclass sets a flag first.
        isLoadMore = false;
        isPullToRefresh = false;
    }

    protected void setLargeTitleText(String text) {
        // Does nothing unless the big-title views were bound in setContentViewAndInitTitle. Each
        // call registers one more offset listener on the app bar.
        if (mCtitle != null && mAppBarLayout != null && mTitleTv != null) {
            mCtitle.setText(text);

            mAppBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
                @Override
                public void onStateChanged(AppBarLayout appBarLayout, State state) {
                    // Only the fully collapsed state puts the title in the toolbar; expanded and
                    // in-between states keep it empty, so the text never shows in both places.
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



    /**
     * Subclasses override these hooks; returning 0 here removes the empty view.
     */
    public int getEmptyViewId() {
        return R.layout.l_c_empty_view;
    }

    /**
     * Returns the container the empty layout is inflated into, not the inflated layout itself.
     */
    public View getEmptyView() {
        return findViewById(R.id.id_empty_view);
    }

    public String getEmptyViewTipText() {
        return "";
    }

    public boolean isDragListView() {
        return false;
    }

    public boolean isShowShadow() {
        return true;
    }

}
