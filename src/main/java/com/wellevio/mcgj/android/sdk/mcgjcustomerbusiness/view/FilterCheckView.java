/*
 * A two-part toggle label: a RelativeLayout inflates a layout with a main TextView and an
 * additional TextView. It reads their text, sizes and normal and checked colors from XML
 * attributes, and the checked flag decides which color set is used. Lifting a touch flips the flag
 * unless checking is turned off, refreshes the drawable state so selectors can react to the custom
 * checked attribute, and then reports the new value to the listener. Text, sizes and colors reach
 * the TextViews only in onDraw, so each setter calls invalidate to have its change shown.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;

public class FilterCheckView extends RelativeLayout {

    /**
     * One-entry state set that is merged into the drawable state while checked;
     * onCreateDrawableState reserves exactly one slot for it.
     */
    final int[] ext_state_checked = {R.attr.fcv_state_checked};

    private boolean mChecked;
    private String mTextStr;
    private String mAddTextStr;
    private float mTextSize;
    private float mAddTextSize;
    private int mTextColor;
    private int mAddTextColor;
    private int mTextCheckedColor;
    private int mAddTextChecdedColor;
    private TextView mTv;
    private TextView mAddTv;

    private boolean mCheckable = true; //是否可以改变选中状态

    public FilterCheckView(Context context) {
        this(context, null);
    }

    public FilterCheckView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FilterCheckView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // A ViewGroup skips onDraw by default, and onDraw is the only place the stored text and
        // colors are pushed into the TextViews, so drawing must be enabled.
        setWillNotDraw(false);
        setGravity(Gravity.CENTER);

        // Inflating with this as the root attaches the layout's children to this view, so the
        // lookups below search this view's own children.
        View view = inflate(context, R.layout.filter_check_view, this);

        mTv = view.findViewById(R.id.tv_text);
        mAddTv = view.findViewById(R.id.tv_add_text);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FilterCheckView);

        mChecked = ta.getBoolean(R.styleable.FilterCheckView_fcv_state_checked, false);

        mTextStr = ta.getString(R.styleable.FilterCheckView_fcv_text);
        mAddTextStr = ta.getString(R.styleable.FilterCheckView_fcv_add_text);

        // Sizes are stored in sp because TextView.setTextSize(float) takes sp. The pixel dimension
        // is divided by scaledDensity; for example, 36px at scaledDensity 3 gives 12. Defaults
        // work out to 12 and 10 sp.
        float scaledDensity = getResources().getDisplayMetrics().scaledDensity;
        mTextSize = ta.getDimension(R.styleable.FilterCheckView_fcv_text_size, 12 * scaledDensity) / scaledDensity;
        mAddTextSize = ta.getDimension(R.styleable.FilterCheckView_fcv_add_text_size, 10 * scaledDensity) / scaledDensity;

        mTextColor = ta.getColor(R.styleable.FilterCheckView_fcv_text_color, ContextCompat.getColor(context, R.color.font_black2));
        mAddTextColor = ta.getColor(R.styleable.FilterCheckView_fcv_add_text_color, ContextCompat.getColor(context, R.color.base_font_gray_light));

        mTextCheckedColor = ta.getColor(R.styleable.FilterCheckView_fcv_text_checked_color, ContextCompat.getColor(context, R.color.ui_primary_color_0055FF));
        mAddTextChecdedColor = ta.getColor(R.styleable.FilterCheckView_fcv_add_text_checked_color, ContextCompat.getColor(context, R.color.ui_primary_color_0055FF));
        // The TypedArray cannot be read after recycle, so every attribute is read above this line.
        ta.recycle();

    }

    public boolean isChecked() {
        return mChecked;
    }

    /**
     * Changes state without calling the listener; only a touch notifies it.
     */
    public void setChecked(boolean checked) {
        mChecked = checked;
        // Re-runs onCreateDrawableState so a background selector sees the new state; invalidate
        // then re-runs onDraw for the text colors.
        refreshDrawableState();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mTv.setText(mTextStr);
        mTv.setTextSize(mTextSize);
        mAddTv.setText(mAddTextStr);
        mAddTv.setTextSize(mAddTextSize);
        // Unchecked uses the normal pair of colors, checked uses the checked pair, and each
        // TextView gets its own color.
        if (!mChecked) {

            mTv.setTextColor(mTextColor);
            mAddTv.setTextColor(mAddTextColor);
        } else {

            mTv.setTextColor(mTextCheckedColor);
            mAddTv.setTextColor(mAddTextChecdedColor);
        }
    }


    /**
     * Affects only touch toggling; setChecked still changes the state when this is false.
     */
    public void setCheckable(boolean mCheckable) {
        this.mCheckable = mCheckable;
    }

    public void setTextStr(String mTextStr) {
        this.mTextStr = mTextStr;
        invalidate();
    }

    public void setAddTextStr(String mAddTextStr) {
        this.mAddTextStr = mAddTextStr;
        invalidate();
    }

    /**
     * Takes sp, the same unit the constructor converts XML dimensions into.
     */
    public void setTextSize(float mTextSize) {
        this.mTextSize = mTextSize;
        invalidate();
    }

    public void setAddTextSize(float mAddTextSize) {
        this.mAddTextSize = mAddTextSize;
        invalidate();
    }

    public void setTextColor(int mTextColor) {
        this.mTextColor = mTextColor;
        invalidate();
    }

    public void setAddTextColor(int mAddTextColor) {
        this.mAddTextColor = mAddTextColor;
        invalidate();
    }

    public void setTextCheckedColor(int mTextCheckedColor) {
        this.mTextCheckedColor = mTextCheckedColor;
        invalidate();
    }

    public void setAddTextChecdedColor(int mAddTextChecdedColor) {
        this.mAddTextChecdedColor = mAddTextChecdedColor;
        invalidate();
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // Asks the parent for one extra slot so mergeDrawableStates has room for
        // ext_state_checked.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (mChecked) {
            mergeDrawableStates(drawableState, ext_state_checked);
        }
        return drawableState;
    }

    private OnCheckListener mOnCheckListener;

    public void setOnCheckListener(OnCheckListener mOnCheckListener) {
        this.mOnCheckListener = mOnCheckListener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Only ACTION_UP toggles. Returning true for every action, DOWN included, keeps the
        // gesture coming to this view so the UP arrives. When not checkable, touches are still
        // consumed but nothing changes.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            if (!mCheckable) {
                return true;
            }
            // The state flips before the listener runs, so a checked view that is tapped reports
            // onCheck(false).
            setChecked(!mChecked);
            if (mOnCheckListener != null) {
                mOnCheckListener.onCheck(mChecked);
            }
        }
        return true;
    }

    public interface OnCheckListener {
        void onCheck(boolean check);
    }
}
