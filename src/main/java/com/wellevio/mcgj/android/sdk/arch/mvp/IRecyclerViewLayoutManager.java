/*
 * Lets a layout manager switch its scrolling per axis and expose itself for RecyclerView.
 */
package com.wellevio.mcgj.android.sdk.arch.mvp;

import androidx.recyclerview.widget.RecyclerView;

public interface IRecyclerViewLayoutManager {

    void setScrollHorizontally(boolean scrollHorizontally);
    void setScrollVertically(boolean scrollVertically);

    RecyclerView.LayoutManager getLayoutManager();
}
