/*
 * Draws a vertical wheel of items on a canvas and turns touches into a scroll offset in pixels,
 * where an offset of k item heights puts item k in the centre slot. Drags move the offset
 * directly. On release a Scroller flings it, computeScroll feeds the scroller back into the
 * offset, and settleWhenStopped snaps to the nearest item and records the selection. Setting data
 * or a position from code jumps straight to the item. The number helpers at the end build ranges
 * of NumberModel items for the date and time wheels.
 */
package com.lanvitor.android.sdk.widget.dialog.widget.picker.impl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Scroller;

import com.lanvitor.android.sdk.widget.dialog.widget.picker.model.IPickerModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of items: the item in the middle is the selected one. Dragging or flinging the wheel
 * settles on an item and tells the listener; setting the data or the selection from code does
 * not.
 */
public class SCWheelPicker extends View {

    public interface OnItemSelectedListener {
        void onItemSelected(SCWheelPicker picker, IPickerModel data, int position);
    }

    /**
     * The measured height fits five items: two above the centre slot and two below.
     */
    private static final int VISIBLE_ITEM_COUNT = 5;

    /**
     * One list, refilled in place by setData and setNumberRange; getData hands out this same list.
     */
    private final List<IPickerModel> mData = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller mScroller;
    private final int mItemHeight;
    private final int mItemPadding;
    private VelocityTracker mVelocityTracker;
    private OnItemSelectedListener mOnItemSelectedListener;
    private String mMaximumWidthText;
    private int mSelectedPosition;
    /**
     * Scroll distance from the first item: 0 centres item 0, and (size - 1) × item height centres
     * the last.
     */
    private float mOffset;
    private float mLastY;
    /**
     * Set by a touch-down, so that only a settle the user started calls the listener.
     */
    private boolean mUserScrolling;

    public SCWheelPicker(Context context) {
        this(context, null);
    }

    public SCWheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        mPaint.setTextSize(textSize);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // Item height is 2.2 times the text size, and the side padding equals the text size. At 16
        // sp with a scale of 3 this gives 48 px text, 105 px items and 48 px padding.
        mItemHeight = (int) (textSize * 2.2f);
        mItemPadding = (int) textSize;
        mScroller = new Scroller(context);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mOnItemSelectedListener = listener;
    }

    public List<IPickerModel> getData() {
        return mData;
    }

    /**
     * Sets the items; the selection keeps its position, moved onto the last item when the list
     * got shorter.
     */
    public void setData(List<? extends IPickerModel> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        // Clamps the old position to the new list: position 9 on a list now 5 long becomes 4, and
        // an empty list gives 0.
        setSelectedItemPosition(mSelectedPosition);
        requestLayout();
    }

    public void setSelectedItemPosition(int position) {
        // Stops any fling or snap in flight, so it cannot move the offset away from the new
        // position.
        mScroller.forceFinished(true);
        mSelectedPosition = mData.isEmpty() ? 0 : Math.max(0, Math.min(position, mData.size() - 1));
        // Moves the offset straight to the item, with no animation and no listener call.
        mOffset = mSelectedPosition * mItemHeight;
        invalidate();
    }

    public int getCurrentItemPosition() {
        return mSelectedPosition;
    }

    public IPickerModel getCurrentItem() {
        return mData.isEmpty() ? null : mData.get(mSelectedPosition);
    }

    /**
     * The text the wheel is made wide enough for.
     */
    public void setMaximumWidthText(String text) {
        mMaximumWidthText = text;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width fits the widest of the maximum-width text and every item name, so the wheel
        // keeps its width as it scrolls.
        float textWidth = mMaximumWidthText == null ? 0 : mPaint.measureText(mMaximumWidthText);
        for (IPickerModel model : mData) {
            textWidth = Math.max(textWidth, mPaint.measureText(String.valueOf(model.getName())));
        }
        // Adds the item padding on both sides plus the view's own padding. resolveSize then lets
        // an exact or smaller parent size win.
        int width = (int) textWidth + 2 * mItemPadding + getPaddingLeft() + getPaddingRight();
        int height = mItemHeight * VISIBLE_ITEM_COUNT + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        Paint.FontMetrics metrics = mPaint.getFontMetrics();
        // The shift from a row's centre line to its text baseline that centres the glyphs
        // vertically; ascent is negative, hence the sign.
        float baselineShift = -(metrics.ascent + metrics.descent) / 2f;
        // The item closest to the centre slot, drawn darker during a scroll: an offset of 170 with
        // 80 px items gives item 2.
        int nearest = Math.round(mOffset / mItemHeight);
        for (int i = 0; i < mData.size(); i++) {
            // Item i sits i item heights below the centre, moved up by the offset: with offset 160
            // and 80 px items, item 2 lands on the centre.
            float y = centerY + i * mItemHeight - mOffset;
            // Skips items lying more than one item height outside the view.
            if (y < -mItemHeight || y > getHeight() + mItemHeight) {
                continue;
            }
            mPaint.setColor(i == nearest ? Color.parseColor("#333333") : Color.parseColor("#AAAAAA"));
            canvas.drawText(String.valueOf(mData.get(i).getName()), centerX, y + baselineShift, mPaint);
        }
        mPaint.setColor(Color.parseColor("#DDDDDD"));
        // Two lines, one item height apart, frame the centre slot.
        canvas.drawLine(0, centerY - mItemHeight / 2f, getWidth(), centerY - mItemHeight / 2f, mPaint);
        canvas.drawLine(0, centerY + mItemHeight / 2f, getWidth(), centerY + mItemHeight / 2f, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // An empty wheel declines the touch, so it passes on to other views.
        if (mData.isEmpty()) {
            return false;
        }
        if (mVelocityTracker == null) {
            // Obtained on demand and released on up or cancel, so each gesture gets a fresh
            // tracker.
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A touch stops a running fling, so the finger takes over at the current offset.
                mScroller.forceFinished(true);
                mLastY = event.getY();
                mUserScrolling = true;
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking the vertical drag away from the wheel.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger down shows earlier items, so the finger's movement is
                // subtracted; the result stays between the first and the last item.
                mOffset = clampOffset(mOffset - (event.getY() - mLastY));
                mLastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Velocity in pixels per second. It is negated for the fling because the offset
                // moves against the finger.
                mVelocityTracker.computeCurrentVelocity(1000);
                int velocity = (int) mVelocityTracker.getYVelocity();
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                // Flings between offset 0 and the last item; the settle call then keeps redrawing
                // until the fling is over.
                mScroller.fling(0, (int) mOffset, 0, -velocity, 0, 0, 0, maxOffset());
                settleWhenStopped();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            // Copies the scroller's position into the offset on every frame while a fling or snap
            // runs.
            mOffset = mScroller.getCurrY();
            invalidate();
            // When a fling ends, settle starts the snap; when the snap ends, settle records the
            // selection.
            if (mScroller.isFinished()) {
                settleWhenStopped();
            }
        }
    }

    private void settleWhenStopped() {
        // While the scroller still runs, redrawing keeps computeScroll being called until it
        // stops.
        if (!mScroller.isFinished()) {
            invalidate();
            return;
        }
        // The item nearest the offset, kept inside the list: an offset of 170 with 80 px items
        // rounds 2.125 to item 2.
        int position = Math.max(0, Math.min(Math.round(mOffset / mItemHeight), mData.size() - 1));
        int target = position * mItemHeight;
        // When the offset sits off the item by a fraction, it animates over 200 ms to the item's
        // offset (170 to 160 in the example) and comes back here when that ends.
        if ((int) mOffset != target) {
            mScroller.startScroll(0, (int) mOffset, 0, target - (int) mOffset, 200);
            invalidate();
            return;
        }
        mOffset = target;
        // Compared with the last selection, so settling back onto the same item calls no listener.
        boolean changed = position != mSelectedPosition;
        mSelectedPosition = position;
        // Only a settle that follows a touch reports, and clearing the flag makes it report once
        // per gesture.
        if (mUserScrolling) {
            mUserScrolling = false;
            if (changed && mOnItemSelectedListener != null) {
                mOnItemSelectedListener.onItemSelected(this, mData.get(position), position);
            }
        }
        invalidate();
    }

    private int maxOffset() {
        // 0 for an empty or one-item list, so the allowed offset range never goes negative.
        return Math.max(0, (mData.size() - 1) * mItemHeight);
    }

    private float clampOffset(float offset) {
        return Math.max(0, Math.min(offset, maxOffset()));
    }

    // ---------- numbers, for the date and time wheels ----------

    /**
     * Shows the numbers min..max, keeping the number that was picked when it is still there, or
     * the nearest end of the range when it is not.
     */
    void setNumberRange(int min, int max, String format) {
        // Read before the list is replaced. On an empty wheel this is Integer.MIN_VALUE, which
        // setPickedNumber turns into the first number.
        int picked = getCurrentNumber();
        List<IPickerModel> numbers = new ArrayList<>();
        for (int value = min; value <= max; value++) {
            // Each number keeps its value and a formatted name: 7 with "%02d" gives "07".
            numbers.add(new NumberModel(value, String.format(format, value)));
        }
        mData.clear();
        mData.addAll(numbers);
        requestLayout();
        // Restores the old pick by value, not by position: a change of range from 1..31 to 1..30
        // moves 31 to 30.
        setPickedNumber(picked);
    }

    /**
     * Picks the number, or the nearest end of the range when it is outside it.
     */
    void setPickedNumber(int value) {
        // An empty wheel has nothing to pick, and the selection is left as it is.
        if (mData.isEmpty()) {
            return;
        }
        // Expects the list to hold NumberModel items, as setNumberRange fills it; any other model
        // in the list fails this cast.
        int first = ((NumberModel) mData.get(0)).value;
        // Works out the distance from the first number as a long, so value minus first cannot
        // overflow: Integer.MIN_VALUE minus 1 stays negative and becomes position 0. Values past
        // the end are clamped to the last item by setSelectedItemPosition.
        long position = (long) value - first;
        setSelectedItemPosition((int) Math.max(0, Math.min(position, Integer.MAX_VALUE)));
    }

    /**
     * @return the picked number, or Integer.MIN_VALUE when the wheel is empty
     */
    int getCurrentNumber() {
        IPickerModel item = getCurrentItem();
        // An empty wheel, or an item that is not a number, reads as Integer.MIN_VALUE.
        return item instanceof NumberModel ? ((NumberModel) item).value : Integer.MIN_VALUE;
    }

    static final class NumberModel implements IPickerModel {
        final int value;
        private final String name;

        NumberModel(int value, String name) {
            this.value = value;
            this.name = name;
        }

        @Override
        public String getCode() {
            // The code is the plain decimal value without the display format: "7" for the name
            // "07".
            return String.valueOf(value);
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
