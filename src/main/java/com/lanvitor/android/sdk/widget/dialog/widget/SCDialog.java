/*
 * Builds a centred notice in code: a bold title, a content text and one full-width button. The
 * with methods only store strings. The base's onCreate calls onCreateView to build the text views,
 * and show then fills them through setupView, so values set before show appear on screen. The
 * button closes the dialog through the base's dismiss, which closes at once because this dialog
 * gives no dismiss animation.
 */
package com.lanvitor.android.sdk.widget.dialog.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvitor.android.sdk.widget.dialog.widget.base.SCCBaseDialog;

/**
 * A centred message dialog: a title, a content text and one button in the middle that closes it.
 */
public class SCDialog extends SCCBaseDialog {

    /**
     * The stored texts are read only in setupView, so a change made while the dialog is showing
     * appears at the next show.
     */
    private String mTitle;
    private String mContent;
    private String mCenterButton;
    private TextView mTvTitle;
    private TextView mTvContent;
    private TextView mTvCenter;

    public SCDialog(Context context) {
        super(context);
    }

    public SCDialog withTitle(String title) {
        mTitle = title;
        return this;
    }

    public SCDialog withContent(String content) {
        mContent = content;
        return this;
    }

    public SCDialog withCenterButton(String text) {
        mCenterButton = text;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base sets bottom gravity here first, so the centre gravity below has to come after
        // this call to take effect.
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
        }
    }

    @Override
    public void show() {
        // super.show runs onCreate on the first show, which creates the text views that setupView
        // writes to; calling setupView before it would find them unset.
        super.show();
        setupView();
    }

    @Override
    public View onCreateView() {
        // A 20 dp padding, shared by the title and the content.
        int padding = dp(20);
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // Keeps the dialog at least 270 dp wide even for short texts.
        root.setMinimumWidth(dp(270));

        mTvTitle = new TextView(mContext);
        mTvTitle.setGravity(Gravity.CENTER);
        mTvTitle.setTextColor(Color.parseColor("#333333"));
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mTvTitle.setTypeface(Typeface.DEFAULT_BOLD);
        // The title has no bottom padding; the content's 12 dp top padding makes the gap between
        // them.
        mTvTitle.setPadding(padding, padding, padding, 0);
        root.addView(mTvTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mTvContent = new TextView(mContext);
        mTvContent.setGravity(Gravity.CENTER);
        mTvContent.setTextColor(Color.parseColor("#666666"));
        mTvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTvContent.setPadding(padding, dp(12), padding, padding);
        root.addView(mTvContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mTvCenter = new TextView(mContext);
        mTvCenter.setGravity(Gravity.CENTER);
        mTvCenter.setTextColor(Color.parseColor("#0055FF"));
        mTvCenter.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // A 48 dp high tap area for the single button.
        root.addView(mTvCenter, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
        return root;
    }

    @Override
    public void setupView() {
        mTvTitle.setText(mTitle);
        // A null or empty title removes the title row, so the content sits at the top.
        mTvTitle.setVisibility(TextUtils.isEmpty(mTitle) ? View.GONE : View.VISIBLE);
        mTvContent.setText(mContent);
        // A null or empty button text falls back to a fixed default label.
        mTvCenter.setText(TextUtils.isEmpty(mCenterButton) ? "确定" : mCenterButton);
        // Set on each show, replacing the earlier click listener rather than adding a second one.
        mTvCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private int dp(int value) {
        // Converts dp to whole pixels, dropping the fraction: at density 2.75, 20 dp gives 55 px
        // and 270 dp gives 742 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, mContext.getResources().getDisplayMetrics());
    }
}
