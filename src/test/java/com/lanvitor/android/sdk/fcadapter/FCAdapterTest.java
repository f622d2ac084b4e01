/*
 * Drives FCAdapter by creating one holder and binding it to chosen positions directly, with no
 * RecyclerView. mAsked counts how often the load-more listener fires, and the answers are given by
 * calling onLoadMoreSucess and onLoadMoreFailed by hand.
 */
package com.lanvitor.android.sdk.fcadapter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanvitor.android.sdk.fcadapter.holder.FCViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

/** A list asks for its next page once when its last row shows, and again only after that page's answer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FCAdapterTest {

    /**
     * Counts load-more requests; a field, so the anonymous listener can increment it.
     */
    private int mAsked;

    @Test
    public void asksForTheNextPageOncePerPage() {
        FCAdapter<String> adapter = new FCAdapter<String>(android.R.layout.simple_list_item_1, new ArrayList<>(Arrays.asList("a", "b"))) {
            @Override
            protected void bindData(FCViewHolder holder, String item) {
                holder.setText(android.R.id.text1, item);
            }
        };
        adapter.setOnLoadMoreListener(new FCAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mAsked++;
            }
        });
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // One holder is rebound to each position; viewType 0 is the only type this adapter is
        // given.
        FCViewHolder holder = adapter.onCreateViewHolder(parent, 0);

        // Row 0 is not the last of two rows, so nothing is asked.
        adapter.onBindViewHolder(holder, 0);
        assertEquals(0, mAsked);
        adapter.onBindViewHolder(holder, 1);
        // Binding the last row again while its page is pending does not ask twice.
        adapter.onBindViewHolder(holder, 1);
        assertEquals(1, mAsked);

        // The answer appends c, giving three rows; row 2 is now last, so binding it asks again.
        adapter.onLoadMoreSucess(Arrays.asList("c"));
        assertEquals(3, adapter.getItemCount());
        adapter.onBindViewHolder(holder, 2);
        assertEquals("c", ((TextView) holder.getView(android.R.id.text1)).getText().toString());
        assertEquals(2, mAsked);

        // A failed answer also ends the wait, so binding the same last row asks a third time.
        adapter.onLoadMoreFailed();
        adapter.onBindViewHolder(holder, 2);
        assertEquals(3, mAsked);
    }
}
