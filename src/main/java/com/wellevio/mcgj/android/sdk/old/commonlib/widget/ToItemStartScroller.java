/*
 * Adds no behaviour of its own: the only constructor passes the context to the model-data scroller
 * it extends.
 */
package com.wellevio.mcgj.android.sdk.old.commonlib.widget;

import android.content.Context;

/**
 * 让 RecyclerView 滚动到目标 item，并使其起始边与列表起始边对齐（与车型数据模块的滚动器相同）
 */
public class ToItemStartScroller extends com.wellevio.mcgj.android.sdk.modeldata.view.ToItemStartScroller {
    public ToItemStartScroller(Context context) {
        super(context);
    }
}
