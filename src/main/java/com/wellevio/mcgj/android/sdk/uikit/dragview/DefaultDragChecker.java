/*
 * Decides whether a view may be dragged. A RecyclerView may be dragged only when its last item is
 * fully visible, and a HorizontalScrollView only when it is scrolled to its right end. Any other
 * view may always be dragged.
 */
package com.wellevio.mcgj.android.sdk.uikit.dragview;

import android.view.View;
import android.widget.HorizontalScrollView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * 默认 IDragChecker
 */
public class DefaultDragChecker implements IDragChecker {
    @Override
    public boolean canDrag(View sourceView) {
        if(sourceView instanceof RecyclerView){
            return recyclerBottom((RecyclerView)sourceView);
        }
        if(sourceView instanceof HorizontalScrollView){
            return horizontal((HorizontalScrollView)sourceView);
        }

       return true;
    }

    /**
     * HorizontalScrollView 使用
     */
    private boolean horizontal(HorizontalScrollView sourceView){
        // j is the child width not yet scrolled past. For example, a child of 1000, scrollX 400
        // and a view of 600 give 600, which is <= 600, so the right end is reached. This expects
        // the view to have a child at index 0.
        int j= sourceView.getChildAt(0).getMeasuredWidth()-sourceView.getScrollX();
        return j<=sourceView.getMeasuredWidth();
    }

    /**
     * 检查 RecyclerView 是否滚动到底部
     * @return true 滚动到了底部
     */
    private boolean recyclerBottom(RecyclerView projectRentRecord){
        RecyclerView.Adapter rvAdapter=projectRentRecord.getAdapter();
        int lastPosition;
        // A missing or empty adapter never counts as the bottom.
        if (rvAdapter == null || rvAdapter.getItemCount() == 0) {
            return false;
        }
        RecyclerView.LayoutManager layoutManager = projectRentRecord.getLayoutManager();
        boolean l2=layoutManager instanceof GridLayoutManager;
        boolean l1=layoutManager instanceof LinearLayoutManager;
        // GridLayoutManager extends LinearLayoutManager, so both use the linear lookup.
        if(l1||l2){
            LinearLayoutManager layoutmanager=(LinearLayoutManager)layoutManager;
            lastPosition=layoutmanager.findLastCompletelyVisibleItemPosition();
        }else if(layoutManager instanceof StaggeredGridLayoutManager){
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;

            int spanCount = staggeredGridLayoutManager.getSpanCount();
            int[] itemPositions = new int[spanCount];
            staggeredGridLayoutManager.findLastCompletelyVisibleItemPositions(itemPositions);
            // Each span reports its own last fully visible position, and the largest is taken. For
            // example, spans [7, 9] give 9, which matches the last of 10 items.
            int max = itemPositions[0];
            for (int itemPosition : itemPositions) {
                if (itemPosition > max) {
                    max = itemPosition;
                }
            }
            lastPosition=max;
        }else {
            // Layout managers other than the linear, grid and staggered kinds throw instead of
            // being treated as not at the bottom.
            throw  new IllegalArgumentException("still not support other LayoutManager");
        }
        // If no item is fully visible, the lookup gives -1, which cannot match because the count
        // here is at least one.
        if(lastPosition==rvAdapter.getItemCount()-1){

            return true;
        }
        return false;
    }

}
