/*
 * Wraps every page in one root layout, inflated in onCreate, that holds the title bar above a
 * content container. The title-style methods store the choice in two fields and apply it at once.
 * setContentView swaps the page into the container, installs the root as the window content and
 * applies the stored style again, so a style picked before or after it takes effect. onCreate must
 * run before setContentView, since mRoot is set only there.
 */
package com.lanvitor.fengche.lib.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The base screen of the fengche libraries: setContentView puts the page under a title bar
 * (base_toolbar) with back, title, an options button and a submit button. The title style is chosen
 * before setContentView: normal (the default), normal with a submit text, or none. Back calls
 * {@link #back()}, submit {@link #submit()}.
 */
public class FCBaseActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Only TITLE_NONE hides the bar; every other value shows it.
     */
    private static final int TITLE_NONE = 0;
    private static final int TITLE_NORMAL = 1;

    protected Toolbar mToolbar;
    protected View mTitleBack;
    protected TextView mTitle;
    protected TextView mTitleSubmit;
    protected TextView mTitleOption;

    private int mTitleStyle = TITLE_NORMAL;
    /**
     * Null hides the submit button; any non-null text, even an empty one, shows the button with
     * that text.
     */
    private String mSubmitText;

    private LinearLayout mRoot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title bar is made here, so that subclasses can set its views before setContentView.
        mRoot = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.baselib_activity_base, null);
        mToolbar = (Toolbar) mRoot.findViewById(R.id.base_toolbar);
        mTitleBack = mRoot.findViewById(R.id.base_toolbar_back);
        mTitle = (TextView) mRoot.findViewById(R.id.base_toolbar_title);
        mTitleSubmit = (TextView) mRoot.findViewById(R.id.base_toolbar_submit);
        mTitleOption = (TextView) mRoot.findViewById(R.id.base_toolbar_options);
        mTitleBack.setOnClickListener(this);
        mTitleSubmit.setOnClickListener(this);
        mTitleOption.setOnClickListener(this);
    }

    protected void enableNormalTitle() {
        // Passing null clears any submit text set earlier.
        enableNormalTitle(null);
    }

    protected void enableNormalTitle(String submitText) {
        mTitleStyle = TITLE_NORMAL;
        mSubmitText = submitText;
        applyTitleStyle();
    }

    protected void enableNoTitle() {
        mTitleStyle = TITLE_NONE;
        applyTitleStyle();
    }

    @Override
    public void setContentView(int layoutResID) {
        setContentView(LayoutInflater.from(this).inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        FrameLayout content = (FrameLayout) mRoot.findViewById(R.id.base_content_container);
        // Clearing first lets a second setContentView replace the page instead of stacking it.
        content.removeAllViews();
        content.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        super.setContentView(mRoot);
        applyTitleStyle();
    }

    private void applyTitleStyle() {
        // mToolbar is null before onCreate; the stored style is applied later by setContentView.
        if (mToolbar == null) {
            return;
        }
        mToolbar.setVisibility(mTitleStyle == TITLE_NONE ? View.GONE : View.VISIBLE);
        // The options button is hidden on every apply, so a subclass that shows it must do so
        // after setContentView and after any later style change.
        mTitleOption.setVisibility(View.GONE);
        if (mSubmitText != null) {
            mTitleSubmit.setText(mSubmitText);
            mTitleSubmit.setVisibility(View.VISIBLE);
        } else {
            mTitleSubmit.setVisibility(View.GONE);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // mTitle is null before onCreate; the window title is still set by super.
        if (mTitle != null) {
            mTitle.setText(title);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.base_toolbar_back) {
            back();
        } else if (view.getId() == R.id.base_toolbar_submit) {
            submit();
        }
    }

    /**
     * Overriding this changes what the bar's back button does; by default it acts like the system
     * back key.
     */
    protected void back() {
        onBackPressed();
    }

    protected void submit() {
    }
}
