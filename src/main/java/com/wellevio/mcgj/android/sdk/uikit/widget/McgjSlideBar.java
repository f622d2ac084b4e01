/*
 * Draws a vertical column of letters, one fixed-height row per list entry, and turns touches on it
 * into letter choices. Measuring makes the view one row wide and as tall as all rows; drawing
 * centers each letter in its row and puts a filled circle behind the chosen one. A touch maps its
 * y position to a row index, updates the chosen index and reports the letter with a flag that is
 * true while the finger is down and false on release. The chosen index is shared by touch
 * handling, drawing and setChoose.
 */
package com.wellevio.mcgj.android.sdk.uikit.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.wellevio.mcgj.android.sdk.uikit.UIViewTools;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class McgjSlideBar extends View {
    private Paint paint = new Paint();
    /**
     * True from touch down until up or cancel; passed to the listener with each reported letter.
     */
    private boolean showBg = false;
    /**
     * Index of the highlighted row; -1 highlights none, and a value outside the list also draws no
     * circle.
     */
    private int choose = -1;
    /**
     * Parsed with Color.parseColor on every draw, so a string that cannot be parsed throws while
     * drawing.
     */
    private String mLetterColor = "#5e5e66";
    private float mTextSize;
    private int mLetterSpacing;
    private int mLetterPadding;
    /**
     * Computed once in init; later text-size changes do not update it.
     */
    private int mItemHeight;
    /**
     * Public and replaced wholesale by setLetterList; null entries keep their row but draw
     * nothing.
     */
    public List<String> mLetterList = new ArrayList<>(Arrays.asList(
            "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"));

    public McgjSlideBar(Context context) {
        this(context, null);
    }

    public McgjSlideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public McgjSlideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mTextSize = UIViewTools.getDpValue(context, 10);
        mLetterSpacing = UIViewTools.getDpValue(getContext(), 1);
        mLetterPadding = UIViewTools.getDpValue(getContext(), 3);
        // With the defaults this is 10dp + (1dp + 3dp) * 2, about 18dp per row, before rounding by
        // getDpValue.
        mItemHeight = (int) mTextSize + (mLetterSpacing + mLetterPadding) * 2;
    }

    public void setChoose(int choose) {
        this.choose = choose;
        invalidate();
    }

    public int getChoose() {
        return choose;
    }

    public void setTextSize(float textSize) {
        // Only the drawn text changes; the row height still comes from init, so a larger size can
        // spill beyond its row.
        this.mTextSize = UIViewTools.getDpValue(getContext(), textSize);
        invalidate();
    }

    public void setLetterColor(String letterColor) {
        this.mLetterColor = letterColor;
        invalidate();
    }

    public void setLetterList(List<String> letterList) {
        // The height follows the number of letters, so a new list asks for a relayout and a redraw.
        this.mLetterList = letterList;
        requestLayout();
        invalidate();
    }

    public List<String> getLetterList() {
        return mLetterList;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's measure specs are ignored: 26 rows at about 18dp each give about 468dp of
        // height, and the width is one row height.
        setMeasuredDimension(mItemHeight, mLetterList.size() * mItemHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();

        for (int i = 0; i < mLetterList.size(); i++) {
            // Null entries are skipped, leaving an empty row in their slot.
            if(mLetterList.get(i) == null) continue;

            paint.setTextSize(mTextSize);
            paint.setAntiAlias(true);

            // 填充样式
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            // x坐标等于中间-字符串宽度的一半.
            float xPos = (width - paint.measureText(mLetterList.get(i))) / 2;
            // Baseline of row i: the row top plus half the space left after the text height, minus
            // the negative ascent, which centers the text box vertically in the row.
            float yPos = i * mItemHeight + (mItemHeight - (paint.descent() - paint.ascent())) / 2 - paint.ascent();

            if (i == choose) {
                paint.setColor(Color.parseColor("#0055ff"));
                // The circle is centered in the row with a diameter of the text size plus the
                // letter padding.
                canvas.drawCircle(width / 2, i * mItemHeight + mItemHeight/2, (mTextSize + mLetterPadding)/2, paint);
                paint.setColor(Color.WHITE);
            } else {
                paint.setColor(Color.parseColor(mLetterColor));
            }
            //绘制字母
            String text = mLetterList.get(i) == null ? "" : mLetterList.get(i);
            canvas.drawText(text, xPos, yPos, paint);
            // Clearing the paint means size, antialiasing and style must be set again on each
            // pass, as the loop does.
            paint.reset();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Row index from the touch fraction: y = 100 on a 468px view with 26 rows gives 100 / 468
        // * 26 = 5.55, truncated to row 5. The cast truncates toward zero, so a point just above
        // the top still maps to row 0.
        int currentPage = (int) (event.getY() / getHeight() * mLetterList.size());
        int indexPos = choose;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                showBg = true;
                // The choice changes only when the row differs, lies inside the list and a
                // listener is set; without a listener the highlight never moves.
                if (indexPos != currentPage && mOnTouchLetterChangeListenner != null && currentPage >= 0 && currentPage < mLetterList.size()) {
                    choose = currentPage;
                    mOnTouchLetterChangeListenner.onTouchLetterChange(showBg, mLetterList.get(currentPage));
                    invalidate();
                }
                // Returning true for down keeps the following move and up events coming to this
                // view.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (indexPos != currentPage && mOnTouchLetterChangeListenner != null && currentPage >= 0 && currentPage < mLetterList.size()) {
                    choose = currentPage;
                    mOnTouchLetterChangeListenner.onTouchLetterChange(showBg, mLetterList.get(currentPage));
                    invalidate();
                }
                return true;
            // On release the listener is always told, with showBg false: above the list it
            // receives the literal "A" and below it the literal "Z", whatever the list holds.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                showBg = false;
                if(mOnTouchLetterChangeListenner != null){
                    if(currentPage < 0){
                        mOnTouchLetterChangeListenner.onTouchLetterChange(false, "A");
                    }else if(currentPage >= 0 && currentPage < mLetterList.size()){
                        mOnTouchLetterChangeListenner.onTouchLetterChange(showBg, mLetterList.get(currentPage));
                    }else if(currentPage >= mLetterList.size()){
                        mOnTouchLetterChangeListenner.onTouchLetterChange(showBg, "Z");
                    }
                }
                break;
        }
        // Redraw after up or cancel; choose is not cleared, so the last highlight stays.
        invalidate();
        return true;
    }

    private OnTouchLetterChangeListenner mOnTouchLetterChangeListenner;

    public void setOnTouchLetterChangeListenner(OnTouchLetterChangeListenner listenner) {
        mOnTouchLetterChangeListenner = listenner;
    }

    /**
     * The empty default body lets callers implement the interface without overriding the method.
     */
    public interface OnTouchLetterChangeListenner {
        default void onTouchLetterChange(boolean showBg, String letterStr) {

        }
    }
}
