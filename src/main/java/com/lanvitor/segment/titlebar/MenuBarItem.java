/*
 * A FrameLayout that shows either a centered text label or a centered 24dp icon, never both at
 * once. Each child is created the first time it is needed and then kept. Switching between text
 * and icon sets the other child to GONE instead of removing it, so repeated calls reuse the same
 * two views. The constructor's context is stored for building those children.
 */
package com.lanvitor.segment.titlebar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvitor.segment.R;

public class MenuBarItem extends FrameLayout {

    private Context mContext;
    private TextView mTv;
    private ImageView mBarItem;


    public MenuBarItem(Context context) {
        this(context, null);
    }

    public MenuBarItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MenuBarItem(Context context, AttributeSet attrs, int defStyleAttr) {
        // The third argument is always toolbarNavigationButtonStyle, so this item picks up the
        // theme's toolbar button style instead of the caller's defStyleAttr.
        super(context, attrs, R.attr.toolbarNavigationButtonStyle);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
    }

    public void setTitle(String title) {
        if (null == mTv) {
            mTv = new TextView(mContext);
            // TextView.setTextSize with no unit reads 16 as scaled pixels.
            mTv.setTextSize(16);
            mTv.setTextColor(ContextCompat.getColor(mContext, R.color.segment_text_1));
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            mTv.setLayoutParams(params);
            addView(mTv);
        } else {
            mTv.setVisibility(VISIBLE);
        }
        if (null != mBarItem) {
            mBarItem.setVisibility(GONE);
        }
        mTv.setText(title);
    }

    public void setImageDrawable(Drawable drawable) {
        initBarItem();
        mBarItem.setImageDrawable(drawable);
    }

    public void setImageResource(@DrawableRes int res) {
        initBarItem();
        mBarItem.setImageResource(res);
    }

    private void initBarItem() {
        if (null == mBarItem) {
            mBarItem = new ImageView(mContext);
            // Converts 24dp to pixels for the current density, e.g. 48 px on a 2.0 density screen;
            // the cast drops any fraction.
            int dp24 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
            LayoutParams params = new LayoutParams(dp24, dp24);
            params.gravity = Gravity.CENTER;
            mBarItem.setLayoutParams(params);
            addView(mBarItem);
        } else {
            mBarItem.setVisibility(VISIBLE);
        }
        if (null != mTv) {
            mTv.setVisibility(GONE);
        }
    }
}
