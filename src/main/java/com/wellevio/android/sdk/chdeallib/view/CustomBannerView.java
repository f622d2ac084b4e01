/*
 * Shows a list of views as pages and, while looping is on, turns to the next page every
 * LOOP_DELAY_MS using one self-reposting runnable on the main thread. setViewList copies the pages
 * and installs a fresh adapter; startLoop switches looping. The attach and detach callbacks start
 * and cancel the timer. A page-change listener sends the pager back to page 0 when it settles on
 * one of the last two pages.
 */
package com.wellevio.android.sdk.chdeallib.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * A paging banner of the views it is given. With looping on it turns a page every few seconds;
 * a list built for looping repeats its first two entries at the end, so reaching the repeat of
 * the first entry jumps back to the start.
 */
public class CustomBannerView extends ViewPager {

    /**
     * Wait between automatic page turns, and also the first wait after each restartLoop.
     */
    private static final long LOOP_DELAY_MS = 3000;

    /**
     * The pager's own copy of the pages: setViewList refills it, and both the adapter and the loop
     * checks read it, so the caller's list is not kept.
     */
    private final List<View> views = new ArrayList<>();
    /**
     * Bound to the main looper so turnPage runs on the UI thread, where setCurrentItem must be
     * called.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean loop;

    /**
     * Advances one page with animation and posts itself again, so a single post keeps the banner
     * turning until loop is false, one page or none is left, or removeCallbacks cancels it.
     */
    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            if (loop && views.size() > 1) {
                setCurrentItem(getCurrentItem() + 1, true);
                handler.postDelayed(this, LOOP_DELAY_MS);
            }
        }
    };

    public CustomBannerView(@NonNull Context context) {
        this(context, null);
    }

    public CustomBannerView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // The page at size - 2 shows the first entry again: move to the real first page.
                if (state == SCROLL_STATE_IDLE && loop && views.size() > 2 && getCurrentItem() >= views.size() - 2) {
                    // No animation, so the move from the repeated first entry to the identical
                    // real one is not seen. With A,B,C,A,B (size 5), settling on page 3 moves to
                    // page 0, which shows the same A.
                    setCurrentItem(0, false);
                }
            }
        });
    }

    public void setViewList(List<View> list) {
        views.clear();
        if (list != null) {
            views.addAll(list);
        }
        // A new adapter on every call makes the pager rebuild all pages from the refilled list.
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View view = views.get(position);
                // A view can have only one parent, and adding one that still has a parent throws.
                // Pages kept from an earlier adapter or another container are therefore detached
                // first.
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        // Starts the 3 s count over for the new pages.
        restartLoop();
    }

    public void startLoop(boolean loop) {
        this.loop = loop;
        restartLoop();
    }

    /**
     * Removing before posting keeps at most one turn pending. Posting only while attached keeps
     * the timer off a detached pager; onAttachedToWindow posts it later.
     */
    private void restartLoop() {
        handler.removeCallbacks(turnPage);
        if (loop && isAttachedToWindow()) {
            handler.postDelayed(turnPage, LOOP_DELAY_MS);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartLoop();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the pending turn so nothing turns pages while the pager is off screen.
        handler.removeCallbacks(turnPage);
        super.onDetachedFromWindow();
    }
}
