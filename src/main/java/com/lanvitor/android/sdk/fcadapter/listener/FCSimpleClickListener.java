/*
 * Watches the touches of a RecyclerView through a GestureDetector without taking them over, and on
 * a single tap finds the row under the finger. It checks the row holder's registered child ids in
 * order; the first one that is shown and contains the tap gets onChildClick, and otherwise the
 * whole row gets onRowClick. Taps outside rows, on a list whose adapter is not an FCAdapter, or on
 * rows without an adapter position are ignored.
 */
package com.lanvitor.android.sdk.fcadapter.listener;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.lanvitor.android.sdk.fcadapter.FCAdapter;
import com.lanvitor.android.sdk.fcadapter.holder.FCViewHolder;

/**
 * Turns taps on an FCAdapter's list into row clicks, or into child clicks when the tapped child
 * was registered with {@link FCViewHolder#addOnClickListener(int)}.
 */
abstract class FCSimpleClickListener implements RecyclerView.OnItemTouchListener {

    private GestureDetector mGestureDetector;

    abstract void onRowClick(FCAdapter adapter, View view, int position);

    abstract void onChildClick(FCAdapter adapter, View view, int position);

    @Override
    public boolean onInterceptTouchEvent(final RecyclerView rv, MotionEvent e) {
        // Created on the first touch, with the context of the RecyclerView delivering it.
        if (mGestureDetector == null) {
            mGestureDetector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent event) {
                    return handleTap(rv, event);
                }
            });
        }
        mGestureDetector.onTouchEvent(e);
        // Never intercepts, so scrolling and the children's own touch handling go on as usual.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    private boolean handleTap(RecyclerView rv, MotionEvent event) {
        // Null when the tap falls in padding or a gap between rows.
        View row = rv.findChildViewUnder(event.getX(), event.getY());
        if (row == null || !(rv.getAdapter() instanceof FCAdapter)) {
            return false;
        }
        RecyclerView.ViewHolder holder = rv.getChildViewHolder(row);
        int position = holder.getAdapterPosition();
        // A row that is being removed or waits for layout has no adapter position, so no click is
        // reported for it.
        if (position == RecyclerView.NO_POSITION) {
            return false;
        }
        FCAdapter adapter = (FCAdapter) rv.getAdapter();
        if (holder instanceof FCViewHolder) {
            for (Integer id : ((FCViewHolder) holder).getChildClickViewIds()) {
                View child = row.findViewById(id);
                // isShown needs the child and all its ancestors visible. The first registered id
                // whose view passes wins, and the row click is then skipped.
                if (child != null && child.isShown() && isInside(child, event)) {
                    onChildClick(adapter, child, position);
                    return true;
                }
            }
        }
        onRowClick(adapter, row, position);
        return true;
    }

    /**
     * Compares screen coordinates with edges included. A child at (100, 200) sized 50×40 contains
     * a raw tap at (120, 230) and also one at (150, 240).
     */
    private static boolean isInside(View view, MotionEvent event) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        float x = event.getRawX();
        float y = event.getRawY();
        return x >= location[0] && x <= location[0] + view.getWidth()
                && y >= location[1] && y <= location[1] + view.getHeight();
    }
}
