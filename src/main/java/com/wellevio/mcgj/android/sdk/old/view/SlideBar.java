/*
 * Deprecated index strip that draws letters evenly over whatever height the layout gives it and
 * reports touched letters to a listener. onDraw splits the view height into one band per letter
 * and centres each label in its band. dispatchTouchEvent maps the touch y to a band index with the
 * same proportion, so drawing and hit-testing line up for any view size. Unlike the newer strip it
 * does no custom measuring, draws no ring, and clears choose when the finger lifts.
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

import com.wellevio.mcgj.android.sdk.old.utils.ViewUtils;

/**
 * 自定义SlideBar
 * 该类已经过期，改用NewSlideBar
 */
@Deprecated
public class SlideBar extends View {

    private OnTouchLetterChangeListenner listenner;// 触摸事件
    /**
     * The last entry is a placeholder that onDraw replaces with the extra letter, or skips when
     * none is set.
     */
    public String[] letters = {"A", "B", "C", "D", "E",  //默认的字母
            "F", "G", "H", "I", "J", "K", "L", "M", "N", "O",
            "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y",
            "Z", ""};
    private Paint paint = new Paint();//画笔
    private boolean showBg = false;//是否展示背景
    private int choose = -1;//选中

    private String otherLetter = "";//额外字母
    private String mLetterColor = "#888888";
    private float textSize;

    public SlideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Default text size is 14dp, converted to px.
        textSize = ViewUtils.dip2px(context, 14);
    }

    public void setLetters(String[] letters) {
        // No layout pass is requested, since band heights come from the view's own height; the new
        // labels show at the next redraw.
        this.letters = letters;
    }

    /**
     * 将#字符串传递过来
     *
     * @param otherLetter
     */
    public void setOtherLetter(String otherLetter) {
        this.otherLetter = otherLetter;
    }

    public SlideBar(Context context) {
        super(context);
        textSize = ViewUtils.dip2px(context, 14);
    }

    /**
     * 重写这个方法
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();// 获取对应高度
        int width = getWidth(); // 获取对应宽度
        int singleHeight = 0;// 获取每一个字母的高度
        // Integer division spreads the height over the letters, e.g. 540 / 27 = 20 px bands;
        // leftover pixels stay unused at the bottom, and the guard avoids dividing by zero for an
        // empty array.
        if (letters.length > 0) {
            singleHeight = height / letters.length;
        }

        for (int i = 0; i < letters.length; i++) {
            if (null != letters[i]) {
                // The extra letter is written into the array, so touch callbacks report it as
                // well.
                if (i == letters.length - 1) {
                    if (!TextUtils.isEmpty(otherLetter)) {
                        letters[i] = otherLetter;
                    } else {
                        continue;
                    }
                }

                // The paint is reset after each label, so colour and size are applied again every
                // pass.
                paint.setAntiAlias(true);
                // 设置颜色和大小
                paint.setColor(Color.parseColor(mLetterColor));
                paint.setTextSize(textSize);
                // x坐标等于中间-字符串宽度的一半.
                float xPos = width / 2 - paint.measureText(letters[i]) / 2;
                // Baseline approximated as band middle plus half the text size, e.g. row 2 with 20
                // px bands and 28 px text: 40 + 10 + 14 = 64.
                float yPos = singleHeight * i + singleHeight / 2 + textSize / 2;
                canvas.drawText(letters[i] == null ? "" : letters[i], xPos, yPos, paint);
                paint.reset();// 重置画笔
            }
        }

    }

    public void setLetterColor(String color) {
        mLetterColor = color;
        invalidate();// 刷新视图.
    }

    public void setTextSize(float sp) {
        textSize = ViewUtils.dip2px(getContext(), sp);
        invalidate(); // 刷新视图
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();// 获取当前动作.
        final float y = event.getY();// 获取当前y坐标.
        final int oldChoose = choose;// 获取当前选中.
        // 重点 识别y点对应选中的字符
        final int c = (int) (y / getHeight() * letters.length);// 获得字符长度比上总共高度=单个字母占了多少像素点和高度比,获得选中了哪项

        // c is y scaled to the letter count and truncated toward zero, matching the bands drawn in
        // onDraw.
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                showBg = true;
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
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Clearing choose on lift means the next down inside the strip always differs from
                // oldChoose and fires a callback.
                showBg = false;
                choose = -1;
                if (listenner != null) {
                    // Outside the strip the result is clamped to "A" above and "Z" below rather
                    // than read from the array.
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

    public void setOnTouchLetterChangeListenner(
            OnTouchLetterChangeListenner listenner) {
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
