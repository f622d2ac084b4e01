/*
 * Draws a vertical letter index along the left or right edge and reports the letter under the
 * finger. Letters near the touch grow, fade and swing outward like a fisheye. onMeasure derives
 * the row height from the font metrics and the bar width from the widest item. From these and the
 * padding it computes the touchable rectangle and the first baseline, centring the bar vertically.
 * onTouchEvent maps each touch's Y to an item index and stores it in mCurrentIndex and mCurrentY,
 * which onDraw reads to scale each letter through getScale. Changing the items or the position
 * needs a new layout pass, because onMeasure caches all of this geometry in fields.
 */
package com.lanvitor.widgets.lettersidebar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.Arrays;

/**
 * 类描述："悬浮球"样式的拼音索引控件
 */
public class IndexSideBar extends View {
    /**
     * 左对齐
     */
    private static final int POSITION_LEFT = 1;
    /**
     * 右对齐
     */
    private static final int POSITION_RIGHT = 0;
    /**
     * 默认偏移量
     */
    private static final int DEFAULT_OFFSET = 80;
    /**
     * 文字默认大小
     */
    private static final int DEFAULT_TEXT_SIZE = 14;
    /**
     * 左侧默认偏移量
     */
    private static final int DEFAULT_PADDING_LEFT = 4;
    /**
     * 右侧默认偏移量
     */
    private static final int DEFAULT_PADDING_RIGHT = 4;
    /**
     * The default entries are the 26 Latin letters plus "#", one row each.
     */
    private static final String[] DEFAULT_INDEX_ITEMS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    /**
     * 屏幕显示参数
     */
    private DisplayMetrics mDisplayMetrics;
    /**
     * 索引字体大小
     */
    private float mTextSize;
    /**
     * 索引字体颜色
     */
    private int mTextColor;
    /**
     * 索引左偏移
     */
    private float mPaddingLeft;
    /**
     * 索引右偏移
     */
    private float mPaddingRight;
    /**
     * 索引的方位
     */
    private int mSideBarPosition;
    /**
     * 索引背景图
     */
    Drawable backDrawable;
    /**
     * 索引Paint
     */
    private Paint mTextPaint;
    /**
     * 索引数组
     */
    private String[] mIndexItems;
    /**
     * 索引文本高度
     */
    private float mIndexItemHeight;
    /**
     * 索引块的宽高
     */
    private float mBarHeight, mBarWidth;
    /**
     * 首元素基线位置Y坐标
     */
    private float mFirstItemBaselineY;
    /**
     * 索引块的左右边界
     */
    private float mIndexContainerLeft, mIndexContainerRight;
    /**
     * 索引覆盖范围
     */
    private RectF mTouchingArea;
    /**
     * 当前选中的位置
     */
    private int mCurrentIndex = -1;
    /**
     * 当前触摸点相对索引块顶部的Y坐标
     */
    private float mCurrentY = -1;
    /**
     * 最大的偏移距离
     */
    private float mMaxOffset;
    /**
     * 上下文
     */
    private Context mContext;
    /**
     * 监听器
     */
    private OnSelectIndexItemListener onSelectIndexItemListener;

    /**
     * 是否手指点击索引
     */
    private boolean mTouching = false;

    public IndexSideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public IndexSideBar(Context context) {
        this(context, null);
    }

    public IndexSideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context, AttributeSet attrs) {
        this.mContext = context;
        // Must be set before dp2px and sp2px are called below, because both read it.
        mDisplayMetrics = context.getResources().getDisplayMetrics();
        mTouchingArea = new RectF();
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.IndexSideBar);
        mTextColor = ta.getColor(R.styleable.IndexSideBar_sidebar_text_color, context.getResources().getColor(R.color.letter_sidebar_red));
        mSideBarPosition = ta.getInt(R.styleable.IndexSideBar_sidebar_position, POSITION_RIGHT);
        backDrawable = ta.getDrawable(R.styleable.IndexSideBar_sidebar_background);
        // The offset is the horizontal distance a letter moves at full scale; the default is 80
        // dp.
        mMaxOffset = ta.getDimension(R.styleable.IndexSideBar_sidebar_offset, dp2px(DEFAULT_OFFSET));
        ta.recycle();
        mTextSize = sp2px(DEFAULT_TEXT_SIZE);
        mIndexItems = DEFAULT_INDEX_ITEMS;
        mPaddingLeft = getPaddingLeft() + dp2px(DEFAULT_PADDING_LEFT);
        mPaddingRight = getPaddingRight() + dp2px(DEFAULT_PADDING_RIGHT);
        setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
        initPaint();
    }

    private void initPaint() {
        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextSize(mTextSize);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setColor(mTextColor);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        mTextPaint.setTextSize(mTextSize);
        Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
        // Row height spans the font's top to bottom, so top -15 and bottom 4 give 19 px per row,
        // and 27 rows give a 513 px bar.
        mIndexItemHeight = fontMetrics.bottom - fontMetrics.top;
        mBarHeight = mIndexItemHeight * mIndexItems.length;
        mBarWidth = 0;
        for (String index : mIndexItems) {
            mBarWidth = Math.max(mBarWidth, mTextPaint.measureText(index));
        }
        // On the right side the bar hugs the right edge: width 1080, bar 30 and paddings of 10
        // each give startX 1030. The touch area covers only the bar, while scaled letters are
        // drawn further inward.
        float startX = mSideBarPosition == POSITION_LEFT ? 0 : width - mBarWidth - mPaddingRight - mPaddingLeft;
        float endX = mSideBarPosition == POSITION_LEFT ? startX + mPaddingLeft + mBarWidth + mPaddingRight : width;
        float startY = (height - mBarHeight) / 2;
        float endY = startY + mBarHeight;
        mTouchingArea.set(startX, startY, endX, endY);
        mIndexContainerLeft = mSideBarPosition == POSITION_LEFT ? 0 : startX;
        mIndexContainerRight = mSideBarPosition == POSITION_LEFT ? endX : width;
        // fontMetrics.top is negative, so subtracting it moves the first baseline down from the
        // bar top by the row's ascent.
        mFirstItemBaselineY = (height - mBarHeight) / 2 - fontMetrics.top;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (backDrawable != null) {
            // The background spans the full view height but only the container's horizontal range.
            backDrawable.setBounds((int) mIndexContainerLeft, 0, (int) mIndexContainerRight, getHeight());
            backDrawable.draw(canvas);
        }
        for (int i = 0; i < mIndexItems.length; i++) {
            float baseLineY = mFirstItemBaselineY + i * mIndexItemHeight;
            float scale = getScale(i);
            // The selected letter stays fully opaque while its neighbours fade as they grow. With
            // no selection every scale is 0, so all letters draw at base size, full alpha and no
            // offset.
            int alpha = i == mCurrentIndex ? 255 : ((int) ((1 - scale) * 255));
            mTextPaint.setAlpha(alpha);
            mTextPaint.setTextSize(mTextSize + mTextSize * scale);
            // Scaled letters are pushed toward the inside of the screen by mMaxOffset times the
            // scale, away from the edge they are anchored to.
            float baseLineX = mSideBarPosition == POSITION_LEFT ? mPaddingLeft + mBarWidth / 2 + mMaxOffset * scale : getWidth() - mPaddingRight - mBarWidth / 2 - mMaxOffset * scale;
            canvas.drawText(mIndexItems[i], baseLineX, baseLineY, mTextPaint);
        }
    }

    private float getScale(int i) {
        float scale = 0;
        if (mCurrentIndex != -1) {
            // Distance is measured in rows from the touch point to this row's centre, and scale =
            // 1 - d²/16 reaches 0 at four rows. d 0 gives 1 (double size, alpha 0 unless
            // selected), d 2 gives 0.75, and d 4 or more gives 0.
            float distance = Math.abs(mCurrentY - (i * mIndexItemHeight + mIndexItemHeight / 2)) / mIndexItemHeight;
            scale = Math.max(1 - (distance * distance) / 16, 0);
        }
        return scale;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no items there is nothing to index, so the array lookups below are never reached.
        if (mIndexItems.length == 0) {
            return super.onTouchEvent(event);
        }
        boolean result = false;
        float eventX = event.getX();
        float eventY = event.getY();
        // Computed for every action before the switch and clamped to 0..length-1, so the lookups
        // below stay within the array.
        mCurrentIndex = getSelectedIndex(eventY);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A down outside the bar's rectangle clears the selection and returns false, so
                // the view does not receive the rest of that gesture.
                boolean isActionInArea = mTouchingArea.contains(eventX, eventY);
                if (isActionInArea) {
                    result = true;
                    mTouching = true;
                    if (onSelectIndexItemListener != null) {
                        onSelectIndexItemListener.onSelectIndexItem(mIndexItems[mCurrentIndex]);
                    }
                    invalidate();
                } else {
                    mCurrentIndex = -1;
                    mTouching = false;
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            // Up and cancel report the final letter once more, then clear the selection so the
            // fisheye collapses on the next draw.
            case MotionEvent.ACTION_UP:
                result = true;
                if (onSelectIndexItemListener != null) {
                    onSelectIndexItemListener.onSelectIndexItem(mIndexItems[mCurrentIndex]);
                }
                mCurrentIndex = -1;
                mTouching = false;
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                result = true;
                // The listener fires on every move event, even when the letter has not changed, so
                // receivers get repeated calls with the same letter.
                if (onSelectIndexItemListener != null) {
                    onSelectIndexItemListener.onSelectIndexItem(mIndexItems[mCurrentIndex]);
                }
                invalidate();
                break;
            default:
                result = super.onTouchEvent(event);
                break;
        }
        return result;
    }

    /**
     * 获取当前选中的位置
     */
    private int getSelectedIndex(float eventY) {
        // mCurrentY is relative to the bar top. With height 600 and a 513 px bar the top sits at
        // 43.5, so a touch at 100 gives 56.5, which is row int(56.5/19) = 2, "C". Touches above
        // the bar clamp to 0 and touches below it to the last item.
        mCurrentY = eventY - (getHeight() - mBarHeight) / 2;
        int selectedIndex = 0;
        if (mCurrentY < 0) {
            selectedIndex = 0;
        } else {
            selectedIndex = (int) (mCurrentY / mIndexItemHeight);
            if (selectedIndex >= mIndexItems.length) {
                selectedIndex = mIndexItems.length - 1;
            }
        }
        return selectedIndex;
    }

    /**
     * 设置索引列表数组
     */
    public void setIndexItems(String[] indexItems) {
        // A copy is kept, so later changes to the caller's array don't reach the view; the new
        // count changes the bar height and width, hence the relayout.
        this.mIndexItems = Arrays.copyOf(indexItems, indexItems.length);
        //设置索引数组需要重新布局
        requestLayout();
    }

    /**
     * 设置文字颜色
     */
    public void setTextColor(@ColorInt int color) {
        this.mTextColor = color;
        // The paint is updated directly because initPaint does not run again after construction.
        mTextPaint.setColor(color);
    }

    /**
     * 设置文字加粗
     */
    public void setTextBold(boolean bold) {
        this.mTextPaint.setFakeBoldText(bold);
    }

    /**
     * 设置索引相对位置(POSITION_LEFT/POSITION_RIGHT)
     */
    public void setPosition(int position) {
        // Only the values of the two private constants are accepted, 1 for left and 0 for right. A
        // relayout is needed because onMeasure caches the rectangle and container bounds.
        if (position == POSITION_LEFT || position == POSITION_RIGHT) {
            mSideBarPosition = position;
        } else {
            throw new IllegalArgumentException("The position must be POSITION_LEFT or POSITION_RIGHT");
        }
        //设置左對其/右對齊需要重新布局
        requestLayout();
    }

    /**
     * 设置背景色
     */
    public void setSideBarBackgroundColor(@ColorInt int color) {
        // Replaces any drawable from XML; each of the three background setters only swaps
        // backDrawable.
        backDrawable = new ColorDrawable(color);
    }

    /**
     * 设置背景图
     */
    public void setSideBarBackground(Drawable background) {
        this.backDrawable = background;
    }

    /**
     * 设置背景图
     */
    public void setSideBarBackgroundResource(@DrawableRes int resId) {
        // A resource id of 0 leaves the current background unchanged.
        if (resId != 0) {
            this.backDrawable = ContextCompat.getDrawable(mContext, resId);
        }
    }


    /**
     * 设置最大偏移量，单位:dp
     */
    public void setOffset(int offset) {
        // Only onDraw reads the offset, so a redraw is enough and no relayout is needed.
        mMaxOffset = dp2px(offset);
        invalidate();
    }

    /**
     * 忽略外部设置的背景
     */
    @Override
    public void setBackgroundColor(int color) {
    }

    /**
     * Together with setBackgroundColor above and setBackgroundResource below, this leaves the
     * view's own background untouched, so only backDrawable is painted.
     */
    @Override
    public void setBackground(Drawable background) {
    }

    @Override
    public void setBackgroundResource(int resid) {
    }

    /**
     * 设置索引表变更的监听器
     */
    public void setOnSelectIndexItemListener(OnSelectIndexItemListener onSelectIndexItemListener) {
        this.onSelectIndexItemListener = onSelectIndexItemListener;
    }

    /**
     * DP转PX
     */
    private float dp2px(int dpValue) {
        // Converts using the display metrics captured in init.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, mDisplayMetrics);
    }

    /**
     * SP转PX
     */
    private float sp2px(int spValue) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, mDisplayMetrics);
    }

    /**
     * 索引表变更监听器
     */
    public interface OnSelectIndexItemListener {

        /**
         * Receives the label of the item under the finger, such as "A", on down, on every move,
         * and on up or cancel.
         */
        void onSelectIndexItem(String index);
    }
}
