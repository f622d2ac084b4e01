package com.wellevio.mcgj.view;

import android.support.v7.widget.RecyclerView;

/**
 * 拖动事件
 */

public interface OnItemMoveDragListener {
    /**
     * 是否能进行拖动
     */
    boolean canMove(RecyclerView.ViewHolder vh);

    /**
     * 元素已进入拖动状态
     */
    void onSelectedChanged(RecyclerView.ViewHolder vh);
    /**
     * 拖动过程中需要 交换变动数据及数据更新的回调
     */
    boolean onItemMove(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target, int from, int
            to);

    /**
     * 拖动状态已经恢复
     */
    void clearView(RecyclerView.ViewHolder vh);
}
