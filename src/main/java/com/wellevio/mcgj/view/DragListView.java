/*
 * Each constructor only passes its arguments to the base DragListView of the same name. All drag
 * and reorder behaviour therefore comes from that base class, and the view can be declared in
 * layouts under this package.
 */
package com.wellevio.mcgj.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 长按列表项后可上下拖动排序的 ListView，配合 {@link DragListViewAdapter}： 拖动时交换适配器拷贝数据中的位置，松手后把拷贝粘贴回原数据。表头不能拖动。: the android.sdk.old.view copy, reached under this package.
 */
public class DragListView extends com.wellevio.mcgj.android.sdk.old.view.DragListView {
    public DragListView(Context context) {
        super(context);
    }

    /**
     * The (Context, AttributeSet) form is the one layout inflation calls.
     */
    public DragListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
