/*
 * Vertical letter index bar. It draws each entry of letters centred in an equal-height slot and
 * highlights the chosen entry with a filled circle behind white text. It also maps touch Y
 * positions to slot indexes and reports them to OnTouchLetterChangeListenner. The field choose is
 * shared by drawing, setChoose and touch handling, and touch changes it only while a listener is
 * set. setLetters resizes the view to fit the new list, so the view must already have layout
 * params.
 */
package com.wellevio.mcgj.android.sdk.store.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.wellevio.mcgj.android.sdk.old.utils.ViewUtils;

public class CarIndexSlideBar extends View {
    private Paint paint = new Paint();
    private Paint paint2 = new Paint();
    //触摸时Item字体颜色发生变化
    private boolean isTouched = false;
    // 选中
    private int choose = -1;
    //a-z排序
    private String[] letters = {"#","A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T",
            "U", "V", "W", "X", "Y", "Z"};

    /**
     * Letter size in pixels, converted once from 10 with ViewUtils.dip2px in each constructor; it
     * also sizes the highlight circle.
     */
    private float textSize;
    public CarIndexSlideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = ViewUtils.dip2px(context, 10);
    }

    public CarIndexSlideBar(Context context) {
        super(context);
        textSize = ViewUtils.dip2px(context, 10);
    }

    /**
     * Replaces the entries, recomputes the height and redraws. It needs getLayoutParams to be
     * non-null, so it must be called after the view is inflated or added to a parent.
     */
    public void setLetters(String[] letters){
        this.letters = letters;
        setHeight();
        invalidate();
    }
    /**
     * Takes the first entry equal to the argument by TextUtils.equals. If nothing matches, choose
     * becomes -1; no slot index equals -1, so no letter is highlighted.
     */
    public void setChoose(String letter){
        int i = -1;
        for(int m=0;m<letters.length;m++){
            if(TextUtils.equals(letter,letters[m])){
                i = m;
                break;
            }
        }
        this.choose = i;
        invalidate();
    }
    private void setHeight(){
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // Height is one dip2px(15) step per entry plus 10 pixels. If dip2px returns 45, the
        // default 27 entries give 27 * 45 + 10 = 1225.
        layoutParams.height = letters.length * ViewUtils.dip2px(getContext(), 15) + 10;
        setLayoutParams(layoutParams);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //获取当前View的宽度
        int width = getWidth();
        //获得当前View的高度
        int height = getHeight();
        //每一个字母Item的高度
        int singleHeight = height / letters.length;

        for (int i = 0; i < letters.length; i++) {
            paint.setAntiAlias(true);
            paint.setTextSize(textSize);
            // 选中的状态
            if (i == choose) {
                //设置Item的字体颜色
                paint.setColor(Color.parseColor("#FFFFFF"));
                paint2.setAntiAlias(true);
                paint2.setColor(Color.parseColor("#0055FF"));
                // The circle sits horizontally centred, and its centre is half a text size above
                // the slot's bottom edge plus 3. Its radius is two thirds of textSize. With
                // textSize 30, slot height 45 and i = 2, the centre y is 135 - 15 + 3 = 123 and
                // the radius is 20.
                canvas.drawCircle(width / 2f, singleHeight * i + singleHeight - textSize / 2f + 3f, textSize / 3f * 2f, paint2);
                paint2.reset();
            } else {
                paint.setColor(Color.parseColor("#888888"));
            }
            float xPos = width / 2 - paint.measureText(letters[i]) / 2;
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(letters[i], xPos, yPos, paint);
            // Both paints are reset after each entry, which is why anti-aliasing, size and colour
            // are set again on every pass of the loop.
            paint.reset();
        }
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        //获得当前触点Y坐标
        float y = event.getY();
        //选择的字母在array中的位置
        final int chooseIndex = (int) ((y / getHeight()) * letters.length);

        OnTouchLetterChangeListenner listener = listenner;
        // c keeps the choice from before this event, so down and move report only when the finger
        // enters a different slot; moving within one slot sends nothing.
        int c = choose;
        final int action = event.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                isTouched = true;
                //一次触摸只触发一次, Move时不会进入
                if (c != chooseIndex) {
                // Indexes outside the array are ignored, and choose stays unchanged when no
                // listener is set.
                if (listener != null && chooseIndex >= 0 && chooseIndex < letters.length) {
                        choose = chooseIndex;
                        listener.onTouchLetterChange(isTouched, letters[chooseIndex]);
                        invalidate();
                    }
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (c != chooseIndex) {
                    if (listener != null && chooseIndex >= 0 && chooseIndex < letters.length) {
                        choose = chooseIndex;
                        listener.onTouchLetterChange(isTouched, letters[chooseIndex]);
                        invalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isTouched = false;

                // On lift or cancel a set listener is always told the gesture ended with false. A
                // touch above the bar reports "★", a touch inside reports that slot's letter, and
                // a touch below reports "Z".
                if (listener != null){
                    if(chooseIndex < 0){
                        listener.onTouchLetterChange(false, "★");
                    }else if (chooseIndex >= 0 && chooseIndex < letters.length) {
                        listener.onTouchLetterChange(false, letters[chooseIndex]);
                    }else if(chooseIndex >= letters.length){
                        listener.onTouchLetterChange(isTouched, "Z");
                    }
                }
                invalidate();
                break;
        }
        // Returning true without calling super keeps the whole gesture on this view, so its
        // onTouchEvent and any OnTouchListener never run.
        return true;
    }

    public interface OnTouchLetterChangeListenner {
        void onTouchLetterChange(boolean isTouched, String letter);
    }
    private OnTouchLetterChangeListenner listenner;
    public void setOnTouchLetterChangeListenner(OnTouchLetterChangeListenner listenner) {
        this.listenner = listenner;
    }


}
