/*
 * Draws a vertical index strip of letters, one fixed-height row each, and turns touches on it into
 * letter-change callbacks. init derives the row height from text size and padding, onMeasure sizes
 * the view from that row height and the letter count, and onDraw paints each row with a filled
 * ring behind the chosen one. dispatchTouchEvent maps the touch y to a row index, stores it in
 * choose and reports that row's letter to the listener. The last array slot is reserved for the
 * extra letter and is drawn only when one is set.
 */
package com.wellevio.mcgj.android.sdk.old.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.wellevio.mcgj.android.sdk.mcgjutilsbase.mcgjoldutils.SysUtils;

import java.util.List;

/**
 * 自定义SlideBar
 */
public class NewSlideBar extends View {

    private OnTouchLetterChangeListenner listenner;// 触摸事件
    /**
     * Row labels in top-to-bottom order; the last entry is a placeholder that onDraw overwrites
     * with the extra letter when one is set.
     */
    public String[] letters = {"A", "B", "C", "D", "E",  //默认的字母
            "F", "G", "H", "I", "J", "K", "L", "M", "N", "O",
            "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y",
            "Z", ""};
    public String[] letterAll = {"*", "A", "B", "C", "D", "E",  //默认的字母
            "F", "G", "H", "I", "J", "K", "L", "M", "N", "O",
            "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y",
            "Z", ""};

    private Paint paint = new Paint();//画笔
    private boolean showBg = false;//是否展示背景
    /**
     * Index of the highlighted row, -1 for none; set by touches and setChoose, and kept after the
     * finger lifts.
     */
    private int choose = -1;//选中

    private String otherLetter = "";//额外字母
    private String mLetterColor = "#B0B1B7";
    private String paintRingColor = "#1758F5";
    private float textSize;
    private int letterSpacing;
    private int letterPadding;
    /**
     * Row height in px, computed once in init and shared by measuring, drawing and the ring
     * position.
     */
    private int itemHight;

    public NewSlideBar(Context context) {
        this(context, null);
    }

    public NewSlideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Replacing the array changes the measured height, hence requestLayout rather than only
     * invalidate; the last entry is always treated as the extra-letter slot.
     */
    public void setLetters(String[] letters) {
        this.letters = letters;
        requestLayout();
    }

    public void setLetters(List<String> letters) {
        setLetters((String[]) letters.toArray(new String[letters.size()]));
    }

    /**
     * 将#字符串传递过来
     *
     * @param otherLetter
     */
    public void setOtherLetter(String otherLetter) {
        // Only read in onDraw, so the new letter appears at the next redraw.
        this.otherLetter = otherLetter;
    }

    public NewSlideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        textSize = SysUtils.Dp2Px(context, 10);
        letterSpacing = SysUtils.Dp2Px(getContext(), 1);
        letterPadding = SysUtils.Dp2Px(getContext(), 3);
        // Text plus padding and spacing on both sides; e.g. if the conversions give 20, 6 and 2
        // px, a row is 20 + (6 + 2) * 2 = 36 px.
        itemHight = (int) textSize + ((letterPadding + letterSpacing) * 2);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's measure specs: width is one row height and height is one row per
        // letter, e.g. 27 letters * 36 px = 972 px.
        setMeasuredDimension(itemHight, letters.length * itemHight);
    }

    /**
     * 重写这个方法
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth(); // 获取对应宽度

        for (int i = 0; i < letters.length; i++) {
            if (null != letters[i]) {
                // The paint is reset after each drawn row, so size, antialiasing and style are set
                // again on every pass.
                paint.setTextSize(textSize);
                paint.setAntiAlias(true);
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                // The last slot shows the extra letter, which is written into the array itself, so
                // touch callbacks report it too; with no extra letter the row is left blank.
                if (i == letters.length - 1) {
                    if (!TextUtils.isEmpty(otherLetter)) {
                        letters[i] = otherLetter;
                    } else {
                        continue;
                    }
                }
                // x坐标等于中间-字符串宽度的一半.
                float xPos = (width - paint.measureText(letters[i])) / 2;
                // Centres the font box in row i: ascent is negative, so subtracting it moves from
                // the box top down to the baseline.
                float textY = i * itemHight + (itemHight - (paint.descent() - paint.ascent())) / 2 - paint.ascent();
                if (i == choose) {
                    paint.setColor(Color.parseColor(paintRingColor));
                    float centerX = width / 2;
                    float centerY = i * itemHight + itemHight / 2;
                    // Ring is a little wider than the glyphs, e.g. (20 + 6) / 2 = 13 px radius
                    // around the row centre.
                    float radius = (textSize + letterPadding) / 2;
                    canvas.drawCircle(centerX, centerY, radius, paint);
                    paint.setColor(Color.WHITE);
                } else {
                    paint.setColor(Color.parseColor(mLetterColor));
                }
                canvas.drawText(letters[i] == null ? "" : letters[i], xPos, textY, paint);
                paint.reset();// 重置画笔
            }
        }
    }

    /**
     * Stored only; Color.parseColor reads it at the next draw and throws IllegalArgumentException
     * if it is not a valid colour string.
     */
    public void setPaintRingColor(String color) {
        paintRingColor = color;
    }

    public void setLetterColor(String color) {
        mLetterColor = color;
        invalidate();// 刷新视图.
    }

    /**
     * Row height is computed only in init, so this changes glyph and ring size while rows keep
     * their height.
     */
    public void setTextSize(float sp) {
        textSize = SysUtils.Dp2Px(getContext(), sp);
        invalidate(); // 刷新视图
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();// 获取当前动作.
        final float y = event.getY();// 获取当前y坐标.
        final int oldChoose = choose;// 获取当前选中.
        // 重点 识别y点对应选中的字符
        final int c = (int) (y / getHeight() * letters.length);// 获得字符长度比上总共高度=单个字母占了多少像素点和高度比,获得选中了哪项

        // c scales y to the letter count; the int cast truncates toward zero, so a touch slightly
        // above the top still gives 0. E.g. y = 100 in a 972 px view with 27 letters gives 2.78,
        // row 2, "C".
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                showBg = true;
                // Down and move act only when the row changes and a listener is set, so without a
                // listener touches never move the highlight.
                if (oldChoose != c && listenner != null) {
                    if (c >= 0 && c < letters.length) {
                        choose = c;
                        listenner.onTouchLetterChange(showBg, letters[c]);// 接口回调
                        invalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (oldChoose != c && listenner != null) {
                    if (c >= 0 && c < letters.length) {
                        choose = c;

                        listenner.onTouchLetterChange(showBg, letters[c]);
                        invalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lift always reports isTouched false; outside the strip it reports "A" above and
                // "Z" below instead of reading the array, and choose is left so the last row stays
                // highlighted.
                showBg = false;
                if (listenner != null) {
                    if (c < 0) {
                        listenner.onTouchLetterChange(false, "A");
                    } else if (c >= 0 && c < letters.length) {
                        listenner.onTouchLetterChange(false, letters[c]);
                    } else if (c >= letters.length) {
                        listenner.onTouchLetterChange(showBg, "Z");
                    }

                }
                invalidate();
                break;
        }
        // Consuming every event keeps the whole gesture coming to this view.
        return true;
    }

    /**
     * Highlights a row from code without notifying the listener.
     */
    public void setChoose(int choose) {
        this.choose = choose;
        invalidate();
    }

    public int getChoose() {
        return choose;
    }

    public void setOnTouchLetterChangeListenner(OnTouchLetterChangeListenner listenner) {
        this.listenner = listenner;
    }


    /**
     * 字一样用来改变触摸状态背景的
     * <p>
     * 这个地方是一个接口回调
     */
    public interface OnTouchLetterChangeListenner {
        void onTouchLetterChange(boolean isTouched, String s);
    }
}
