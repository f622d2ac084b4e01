package com.wellevio.mcgj.activity.service.utils;

/**
 * A row that can be dragged: told when the drag picks it up and when it is let go.
 */
public interface OnDragVHListener {
    void onItemSelected();

    void onItemFinish();
}
