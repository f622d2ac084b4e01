/*
 * Adds the given number of pixels as a gap under each RecyclerView row except the last one.
 */
package com.melrenia.wellevio.authsdk.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves the given space (px) below every row but the last.
 */
public class AuthRBaseItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public AuthRBaseItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // getChildAdapterPosition returns -1 (RecyclerView.NO_POSITION) for a view that is being
        // removed or is not yet bound, so such a view gets no gap.
        int position = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        // With 5 items, positions 0 to 3 get the space and position 4 gets 0; with no adapter the
        // count is 0, so no row gets space.
        outRect.set(0, 0, 0, position >= 0 && position < count - 1 ? space : 0);
    }
}
