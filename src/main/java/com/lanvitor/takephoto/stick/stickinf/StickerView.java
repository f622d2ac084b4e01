/*
 * Keeps stickers in an insertion-ordered map keyed by a counter that only rises, and draws them in
 * that order, so later stickers sit on top. A down event picks the top-most sticker under the
 * finger and records the position. Each move shifts that sticker by the distance since the last
 * event, and any other action ends the drag. getBank returns the live map itself, so callers see
 * and change the same set the view draws.
 */
package com.lanvitor.takephoto.stick.stickinf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The layer of stickers over the picture: each added sticker starts in the middle and is dragged
 * with a finger. {@link #getBank()} holds them in the order they were added, keyed by number.
 */
public class StickerView extends View {

    private final LinkedHashMap<Integer, StickerItem> mBank = new LinkedHashMap<>();
    /**
     * clear does not reset this counter, so an id is never reused.
     */
    private int mNextId = 1;
    /**
     * The sticker being dragged, or null. It is set on down and cleared when the gesture ends.
     */
    private StickerItem mTouched;
    private float mLastX;
    private float mLastY;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addBitImage(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        // The sticker is centred on the view's current size. Before layout, width and height are
        // 0, so the sticker would centre on the top-left corner.
        mBank.put(mNextId++, new StickerItem(bitmap, getWidth() / 2f, getHeight() / 2f));
        invalidate();
    }

    public LinkedHashMap<Integer, StickerItem> getBank() {
        return mBank;
    }

    public void clear() {
        mBank.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (StickerItem item : mBank.values()) {
            item.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouched = null;
                // the top-most sticker under the finger
                List<StickerItem> items = new ArrayList<>(mBank.values());
                // The loop walks backwards because the last-added sticker is drawn last and so
                // lies on top.
                for (int i = items.size() - 1; i >= 0; i--) {
                    if (items.get(i).getBounds().contains(event.getX(), event.getY())) {
                        mTouched = items.get(i);
                        break;
                    }
                }
                mLastX = event.getX();
                mLastY = event.getY();
                // Returning false on empty space passes the gesture on to views below.
                return mTouched != null;
            case MotionEvent.ACTION_MOVE:
                if (mTouched != null) {
                    mTouched.move(event.getX() - mLastX, event.getY() - mLastY);
                    mLastX = event.getX();
                    mLastY = event.getY();
                    invalidate();
                    return true;
                }
                return false;
            default:
                // Up, cancel and a second finger landing all fall here and end the drag. The
                // result reports whether a drag was in progress.
                boolean handled = mTouched != null;
                mTouched = null;
                return handled;
        }
    }
}
