/*
 * Provides an edit text that shows a tinted clear icon in its right compound-drawable slot while
 * it has focus and holds text, and empties the text when the icon area is pressed. The view
 * registers itself as its own touch, focus and text listener. It overrides the public listener
 * setters so that callers' listeners are stored and called after its own handling instead of
 * replacing it. The drawable's visibility flag is the shared state that decides whether a touch in
 * the icon area is consumed.
 */
package com.wellevio.mcgj.android.sdk.uikit.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.wellevio.mcgj.android.sdk.uikit.R;

/**
 * 自定义EditText内容清空控件(AppCompatEditText)
 */


public class McgjClearableEditText extends AppCompatEditText implements View.OnTouchListener, View.OnFocusChangeListener, TextWatcher {

    /**
     * Its visible flag is set together with the right compound drawable and is what onTouch
     * checks.
     */
    private Drawable clearTextIcon;

    /**
     * Caller listeners are held here because the setters below no longer reach the view itself.
     */
    private View.OnFocusChangeListener mOnFocusChangeListener;
    private View.OnTouchListener mOnTouchListener;
    /**
     * Set when focus is lost. Taps on the icon area while the icon is hidden are not consumed and
     * do not clear the text.
     */
    private boolean canClear = false;

    public McgjClearableEditText(Context context) {
        super(context);
        init(context);
    }

    public McgjClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public McgjClearableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Storing instead of forwarding keeps this view's own focus handling registered; the stored
     * listener runs after it.
     */
    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener l) {
        this.mOnFocusChangeListener = l;
    }

    @Override
    public void setOnTouchListener(OnTouchListener l) {
        this.mOnTouchListener = l;
    }

    private void init(Context context) {
        // Tinted with the hint color read at construction time.
        clearTextIcon = DrawableCompat.wrap(ContextCompat.getDrawable(context, R.drawable.mcgj_define_search_delete_icon));
        DrawableCompat.setTint(clearTextIcon, getCurrentHintTextColor());
        // setCompoundDrawables uses the drawable's existing bounds, so the bounds must be set here
        // or the icon would not be drawn at its intrinsic size.
        clearTextIcon.setBounds(0, 0, clearTextIcon.getIntrinsicWidth(), clearTextIcon.getIntrinsicHeight());
        setClearIconVisible(false);
        // Calling the super setters bypasses the overrides above, which would otherwise store this
        // view as the caller listener.
        super.setOnTouchListener(this);
        super.setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            // Losing focus always hides the icon, even when text remains.
            setClearIconVisible(false);
            setCanClear(true);
        }
        if (mOnFocusChangeListener != null) {
            mOnFocusChangeListener.onFocusChange(v, hasFocus);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        final int x = (int) event.getX();
        // The zone runs from the icon's left edge to the view's right edge, including right
        // padding; with width 600, padding 20 and icon 48, it starts at 532, so a tap at x=540 is
        // inside.
        int clearIconStart = getWidth() - getPaddingRight() - clearTextIcon.getIntrinsicWidth();
        if (x > clearIconStart && clearTextIcon.isVisible()) {
            // Only ACTION_DOWN clears. Every event in the zone is consumed while the icon is shown,
            // so the caller's touch listener never sees it.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (clearTextIcon.isVisible()) {
                    // Clearing the text fires onTextChanged, and because the view is focused the
                    // icon is hidden again.
                    setError(null);
                    setText("");
                    if (mClearListener != null) {
                        mClearListener.clear();
                    }
                } else {
                    // Not reached while the zone requires a shown icon; the flag is
                    // reset so the next tap does nothing.
                    if (isCanClear()) {
                        setCanClear(false);
                        setError(null);
                        setText("");
                        if (mClearListener != null) {
                            mClearListener.clear();
                        }
                    }
                }
            }
            return true;
        }
        // The caller's touch listener runs only for touches outside the zone, or when the icon is
        // hidden.
        if (mOnTouchListener != null && mOnTouchListener.onTouch(v, event)) {
            return true;
        }
        return false;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

        if (isFocused()) {
            //一般系统软键盘弹出后EditText获取到光标所以此处用isfocuse()进行
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    private void setClearIconVisible(boolean visible) {
        clearTextIcon.setVisible(visible, false);
        final Drawable[] compoundDrawables = getCompoundDrawables();
        // Only the right slot (index 2) changes, and the left, top and bottom drawables already
        // set are kept.
        setCompoundDrawables(
                compoundDrawables[0],
                compoundDrawables[1],
                visible ? clearTextIcon : null,
                compoundDrawables[3]);
    }

    /**
     * Notified only after a tap has emptied the text.
     */
    private ClearListener mClearListener;

    public void setClearListener(ClearListener mClearListener) {
        this.mClearListener = mClearListener;
    }

    public interface ClearListener {
        void clear();
    }

    /**
     * Both accessors lock on this view, so reads and writes of the flag are serialized.
     */
    public synchronized boolean isCanClear() {
        return canClear;
    }


    public synchronized void setCanClear(boolean canClear) {
        this.canClear = canClear;
    }



}
