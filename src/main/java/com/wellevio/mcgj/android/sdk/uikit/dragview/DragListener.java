/*
 * Callback with a single no-argument method for reporting a drag event.
 */
package com.wellevio.mcgj.android.sdk.uikit.dragview;

public interface DragListener  {
     void onDragEvent();
}
