/*
 * Routes the library's onLoadMore callback to onLoadMoreRequested, which implementers override.
 */
package com.wellevio.mcgj.android.sdk.arch.mvp;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;

public interface RequestLoadMoreListener extends OnLoadMoreListener {
    default void onLoadMoreRequested() {

    }
    default void onLoadMore() {
        onLoadMoreRequested();
    }
}
