/*
 * Draws one tab as a label with a thin underline indicator and switches both between the selected
 * and unselected colours. The child views are created on the first setTabItem call and reused
 * afterwards, so setTabItem must run before setChoose.
 */
package com.lanvitor.android.sdk.library.poster.widget.copydialog;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvitor.android.sdk.library.poster.util.ViewIdUtils;
import com.lanvitor.fengche.lib.baseview.utils.FCBaseDisplayUtils;

public class TabSwitchItemView extends RelativeLayout {

    /**
     * The item shown here; TabSwitchView's click handler reads it back through getTabItem.
     */
    private TabSwitchView.TabItem mItem;
    private TextView mTextView;
    private View mIndicator;
    private Context mContext;

    public TabSwitchItemView(Context context) {
        this(context, null);
    }

    public TabSwitchItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabSwitchItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    /**
     * Later calls only replace the label text.
     */
    public void setTabItem(TabSwitchView.TabItem item) {
        this.mItem = item;
        if (mTextView == null) {
            mTextView = new TextView(getContext());

            // A generated id lets the indicator's alignment rules refer to the label.
            mTextView.setId(ViewIdUtils.generateViewId());
            mTextView.setTextColor(Color.parseColor("#1A1A1A"));
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            mTextView.setPadding(FCBaseDisplayUtils.dpToPxInt(mContext, 8),0,FCBaseDisplayUtils.dpToPxInt(mContext, 8),0);

            RelativeLayout.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            addView(mTextView, params);
        }
        mTextView.setText(mItem.getName());

        if (mIndicator == null) {
            mIndicator = new View(getContext());
            mIndicator.setBackgroundColor(Color.parseColor("#FF571A"));

            // The 2dp indicator is pinned to the bottom and aligned to the label's left and right
            // edges, so it spans the label's width including its 8dp side padding.
            RelativeLayout.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, FCBaseDisplayUtils.dpToPxInt(mContext, 2));
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.ALIGN_LEFT, mTextView.getId());
            params.addRule(RelativeLayout.ALIGN_RIGHT,mTextView.getId());
            addView(mIndicator,params);
        }


    }

    public TabSwitchView.TabItem getTabItem() {
        return mItem;
    }

    /**
     * Selected shows the accent colour with the indicator visible; unselected shows dark text and
     * takes the indicator out of layout with GONE.
     */
    public void setChoose(boolean isChoose) {
        if (isChoose) {
            mTextView.setTextColor(Color.parseColor("#FF571A"));
            mIndicator.setVisibility(VISIBLE);
        } else {
            mTextView.setTextColor(Color.parseColor("#1A1A1A"));
            mIndicator.setVisibility(GONE);
        }
    }
}
