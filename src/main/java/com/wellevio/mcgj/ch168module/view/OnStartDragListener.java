package com.wellevio.mcgj.ch168module.view;

import com.wellevio.paybag.adapter.ViewHolder;

/**
 * Told when a row's drag handle is pressed, so the list's ItemTouchHelper can start dragging it.
 */
public interface OnStartDragListener {

    void onStartDrag(ViewHolder viewHolder);
}
