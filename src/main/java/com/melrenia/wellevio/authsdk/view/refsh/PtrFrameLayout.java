package com.melrenia.wellevio.authsdk.view.refsh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Pull-to-refresh frame around one content view (its child from the layout). Pulling the content
 * down past the header's height and letting go starts a refresh through the PtrHandler; the
 * content then stays lowered until refreshComplete().
 */
public class PtrFrameLayout extends FrameLayout {

    /** The content is moved by half the finger's way. */
    private static final float RESISTANCE = 2f;

    private PtrHandler mPtrHandler;
    private View mHeaderView;
    private int mTouchSlop;
    private float mDownY;
    private boolean mDragging;
    private boolean mRefreshing;
    private int mOffset;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setPtrHandler(PtrHandler ptrHandler) {
        mPtrHandler = ptrHandler;
    }

    /** The view shown above the content while it is pulled; placed at the frame's top. */
    public void setHeaderView(View header) {
        if (mHeaderView != null) {
            removeView(mHeaderView);
        }
        mHeaderView = header;
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        header.setVisibility(INVISIBLE);
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    /** The content: the last child that is not the header. */
    public View getContentView() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child != mHeaderView) {
                return child;
            }
        }
        return null;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    private int refreshHeight() {
        int height = mHeaderView == null ? 0 : mHeaderView.getHeight();
        return height > 0 ? height : (int) (60 * getResources().getDisplayMetrics().density);
    }

    private void moveTo(int offset) {
        mOffset = Math.max(0, offset);
        View content = getContentView();
        if (content != null) {
            content.setTranslationY(mOffset);
        }
        if (mHeaderView != null) {
            mHeaderView.setVisibility(mOffset > 0 ? VISIBLE : INVISIBLE);
        }
        onPositionChange(mOffset, mOffset >= refreshHeight());
    }

    /** Told each time the content moves; the classic frame updates its header text here. */
    protected void onPositionChange(int offset, boolean overRefreshLine) {
    }

    /** Told when the state flips between refreshing and idle. */
    protected void onRefreshStateChange(boolean refreshing) {
    }

    private boolean canPull() {
        return !mRefreshing && isEnabled() && mPtrHandler != null
                && mPtrHandler.checkCanDoRefresh(this, getContentView(), mHeaderView);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (dy > mTouchSlop && canPull()) {
                    mDragging = true;
                    mDownY = ev.getY();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mDragging) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                moveTo((int) ((ev.getY() - mDownY) / RESISTANCE));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                if (mOffset >= refreshHeight()) {
                    startRefresh();
                } else {
                    moveTo(0);
                }
                return true;
            default:
                return true;
        }
    }

    private void startRefresh() {
        mRefreshing = true;
        moveTo(refreshHeight());
        onRefreshStateChange(true);
        if (mPtrHandler != null) {
            mPtrHandler.onRefreshBegin(this);
        }
    }

    /** Starts a refresh from code, as if the user had pulled. */
    public void autoRefresh(boolean atOnce) {
        if (mRefreshing) {
            return;
        }
        if (atOnce) {
            startRefresh();
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    startRefresh();
                }
            });
        }
    }

    public void autoRefresh() {
        autoRefresh(true);
    }

    /** Ends the refresh and lets the content go back up. */
    public void refreshComplete() {
        boolean was = mRefreshing;
        mRefreshing = false;
        moveTo(0);
        if (was) {
            onRefreshStateChange(false);
        }
    }
}
