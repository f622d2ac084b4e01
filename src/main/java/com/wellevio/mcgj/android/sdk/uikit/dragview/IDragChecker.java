package com.wellevio.mcgj.android.sdk.uikit.dragview;

import android.view.View;

/**
 * 检查view是否可以拖动
 * 默认,recycler 底部、HorizontalScrollView 右端才开启拖动,
 * 其它view一直开启
 */
public interface IDragChecker {
     /**
      * Returns true when the given view currently allows dragging.
      */
     boolean canDrag(View sourceView);
}
