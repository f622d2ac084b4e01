/*
 * Checks the history adapter's row layout. With two queries there are three rows, the clear row
 * comes first by default, and a bound query row shows its own text. After setClearAlignTop(false),
 * the clear row moves to the last position and row 0 becomes a query row.
 */
package com.lanvitor.android.sdk.library.poster.carsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CarSearchHistoryAdapterTest {

    @Test
    public void theClearRowLeadsAndEachQueryFillsItsOwnRow() {
        List<String> history = new ArrayList<>(Arrays.asList("宝马", "奥迪"));
        CarSearchHistoryAdapter adapter = new CarSearchHistoryAdapter(history, "test_history");
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

        // Two history entries plus one clear row give 3.
        assertEquals(3, adapter.getItemCount());
        assertEquals(SearchAdapter.ItemType.VIEW_CLEAR.ordinal(), adapter.getItemViewType(0));
        // Position 2 holds the second query, 奥迪, because the leading clear row shifts each query
        // down by one.
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(parent, adapter.getItemViewType(2));
        adapter.onBindViewHolder(row, 2);
        assertEquals("奥迪", ((TextView) row.itemView).getText().toString());

        adapter.setClearAlignTop(false);
        assertEquals(SearchAdapter.ItemType.VIEW_CLEAR.ordinal(), adapter.getItemViewType(2));
        assertTrue(adapter.getItemViewType(0) == SearchAdapter.ItemType.VIEW_ITEM.ordinal());
    }
}
