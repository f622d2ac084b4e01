/*
 * Wraps each screen's page in a shared frame under a toolbar. onCreate inflates that frame and
 * finds the title views, and the overridden setContentView puts the page into the frame's content
 * container instead of replacing the frame. A subclass then picks a title style by calling one of
 * the enable methods; each shows the toolbar and switches between the normal and search groups.
 * Both back views share one listener, and both submit views share another.
 */
package com.lanvitor.fengche.lib.baseview;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The base screen of the fengche view library: a title bar (base_toolbar) over the page. The title
 * style is chosen in onCreate before setContentView, and its views exist at once: normal (back,
 * title, submit), search-back (back, a search button, a right text) or search-edit (a search edit
 * and a cancel). Without a style the title bar stays hidden. Back leaves the screen, submit calls
 * {@link #submit()}. A screen may pass itself as click listener: {@link #onClick(View)} does nothing
 * here.
 */
public abstract class FCBaseViewActivtiy extends AppCompatActivity implements View.OnClickListener {

    /**
     * The views of the normal title, open to subclasses; they are null until onCreate has run.
     */
    protected Toolbar mToolbar;
    protected TextView mTitleBack;
    protected TextView mTitle;
    protected TextView mTitleSubmit;

    private FrameLayout mContentContainer;
    private View mNormalGroup;
    private View mSearchGroup;
    private TextView mBackCustom;
    private TextView mSubmitCustom;
    private Button mSearchTitle;
    private EditText mSearchEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The super version is needed here, because this class's own setContentView would look for
        // a content container that does not exist yet.
        super.setContentView(R.layout.baseview_activity_base);
        mContentContainer = (FrameLayout) findViewById(R.id.base_content_container);
        mToolbar = (Toolbar) findViewById(R.id.base_toolbar);
        mNormalGroup = findViewById(R.id.base_toolbar_normal);
        mSearchGroup = findViewById(R.id.base_toolbar_search_group);
        mTitleBack = (TextView) findViewById(R.id.base_toolbar_back);
        mTitle = (TextView) findViewById(R.id.base_toolbar_title);
        mTitleSubmit = (TextView) findViewById(R.id.base_toolbar_submit);
        mBackCustom = (TextView) findViewById(R.id.base_toolbar_back_custom);
        mSubmitCustom = (TextView) findViewById(R.id.base_toolbar_submit_custom);
        mSearchTitle = (Button) findViewById(R.id.base_toolbar_search_title);
        mSearchEdit = (EditText) findViewById(R.id.base_toolbar_search_edit);
        // One listener serves the back view of either style; it goes through onBackPressed, so the
        // usual back handling applies.
        View.OnClickListener back = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        };
        mTitleBack.setOnClickListener(back);
        mBackCustom.setOnClickListener(back);
        View.OnClickListener submit = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        };
        mTitleSubmit.setOnClickListener(submit);
        mSubmitCustom.setOnClickListener(submit);
    }

    /**
     * Must be called after onCreate, which sets the container; the new page replaces whatever page
     * was there before.
     */
    @Override
    public void setContentView(int layoutResID) {
        mContentContainer.removeAllViews();
        LayoutInflater.from(this).inflate(layoutResID, mContentContainer, true);
    }

    @Override
    public void setContentView(View view) {
        mContentContainer.removeAllViews();
        // The view is stretched to fill the container, whatever its own layout params.
        mContentContainer.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    protected void enableNormalTitle() {
        enableNormalTitle(null);
    }

    protected void enableNormalTitle(String title) {
        mToolbar.setVisibility(View.VISIBLE);
        mNormalGroup.setVisibility(View.VISIBLE);
        mSearchGroup.setVisibility(View.GONE);
        // A null title falls back to the activity's own title.
        mTitle.setText(title == null ? getTitle() : title);
    }

    /**
     * @param navigation the back icon
     */
    protected void enableNormalTitle(String title, int navigation) {
        enableNormalTitle(title);
        // The text is cleared so that only the icon shows; a navigation of 0 leaves the view with
        // no icon at all.
        mTitleBack.setText(null);
        mTitleBack.setCompoundDrawablesWithIntrinsicBounds(navigation, 0, 0, 0);
    }

    /**
     * Search-back style: a search button takes the title's place, and the right-hand text is
     * visible.
     */
    protected void enableSearchBack() {
        showSearch();
        mSearchTitle.setVisibility(View.VISIBLE);
        mSearchEdit.setVisibility(View.GONE);
        mBackCustom.setText("返回");
        mSubmitCustom.setVisibility(View.VISIBLE);
    }

    /**
     * Search-edit style: an edit field takes the button's place, the custom back view is labelled
     * as a cancel, and the right-hand text is hidden.
     */
    protected void enableSearchEdit() {
        showSearch();
        mSearchTitle.setVisibility(View.GONE);
        mSearchEdit.setVisibility(View.VISIBLE);
        mBackCustom.setText("取消");
        mSubmitCustom.setVisibility(View.GONE);
    }

    /**
     * Shared by both search styles; the caller then chooses between the button and the edit field.
     */
    private void showSearch() {
        mToolbar.setVisibility(View.VISIBLE);
        mNormalGroup.setVisibility(View.GONE);
        mSearchGroup.setVisibility(View.VISIBLE);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // Guards calls made before onCreate has found the title view.
        if (mTitle != null) {
            mTitle.setText(title);
        }
    }

    /**
     * Hook for both submit views; it does nothing unless a subclass overrides it.
     */
    protected void submit() {
    }

    @Override
    public void onClick(View v) {
    }
}
