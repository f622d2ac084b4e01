/*
 * Lays out a RecyclerView by hand at 300 by 500 with StickyLayoutManager and scrolls it. It checks
 * where each group's header, the group's first row, appears on screen, taken as its top plus its
 * translationY. The manager holds a header at the top while its group fills the top, lets the next
 * group's header push it up, and lays rows out normally again after scrolling back.
 */
package com.lanvitor.android.sdk.fcadapter.sticky;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A group's header stays at the top while its group scrolls, until the next group's header pushes it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StickyLayoutManagerTest {

    @Test
    public void theHeaderOfAGroupTallerThanTheListStaysPinned() {
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        StickyLayoutManager layoutManager = new StickyLayoutManager(list.getContext());
        list.setLayoutManager(layoutManager);
        // Two groups of 100px rows: rows 0-29 under the header at 0, rows 30-39 under the header at 30.
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View row = new View(parent.getContext());
                // Each row needs StickyLayoutManager's own layout params, since binding casts them
                // to set the row's group id.
                row.setLayoutParams(new StickyLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((StickyLayoutManager.LayoutParams) holder.itemView.getLayoutParams()).setGroupId(position < 30 ? 0 : 30);
            }

            @Override
            public int getItemCount() {
                return 40;
            }
        });
        // Measuring and laying out by hand gives the list its size without a window, so the
        // manager lays out the rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 300, 500);

        // After 250px row 0 would sit at -250, but its group still fills the top, so it is
        // translated back down to 0.
        list.scrollBy(0, 250);
        View header = layoutManager.findViewByPosition(0);
        assertNotNull(header);
        assertEquals(0, header.getTop() + header.getTranslationY(), 0);

        // Scroll is now 2950 in total, so row 30 sits at 3000 - 2950 = 50; the 100px header ends
        // where row 30 begins, giving -50.
        list.scrollBy(0, 2700);
        header = layoutManager.findViewByPosition(0);
        assertEquals(-50, header.getTop() + header.getTranslationY(), 0);
        assertEquals(50, layoutManager.findViewByPosition(30).getTop());

        // Scrolling back the full 2950 returns to the start, with row 1 directly under row 0 at
        // 100.
        list.scrollBy(0, -2950);
        assertEquals(0, layoutManager.findFirstVisibleItemPosition());
        assertEquals(100, layoutManager.findViewByPosition(1).getTop());
    }
}
