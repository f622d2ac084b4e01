package com.wellevio.mcgj.common;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Callback while a RecyclerView item is dragged from fromPosition to toPosition.
 */
public interface OnItemMoveListener {
    /**
     * 当Item被拖动的时候调用
     *
     * @param srcHolder    srcHolder
     * @param targetHolder targetHolder
     */
    boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder, int fromPosition, int toPosition);
}
