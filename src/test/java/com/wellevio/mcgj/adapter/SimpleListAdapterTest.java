/*
 * Checks the simple list adapter fed a list of maps. Each row shows its map's name and keeps the
 * map itself as its tag. The map's show flag decides whether the row has a next-step mark and can
 * be clicked.
 */
package com.wellevio.mcgj.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.wellevio.mcgj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SimpleListAdapterTest {

    /**
     * Builds one data row with the three keys id, name and show.
     */
    private static Map<String, String> row(String id, String name, String show) {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("name", name);
        map.put("show", show);
        return map;
    }

    @Test
    public void rowsShowTheirNameCarryTheirMapAndOnlyShownRowsAreClickable() {
        List<Map<String, String>> data = new ArrayList<>();
        data.add(row("11", "北京", "1"));
        // show "0" is the case that hides the next-step mark and disables the row.
        data.add(row("12", "天津", "0"));
        SimpleListAdapter adapter = new SimpleListAdapter(RuntimeEnvironment.getApplication(), data);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

        View first = adapter.getView(0, null, parent);
        assertEquals("北京", ((TextView) first.findViewById(R.id.itemContent)).getText().toString());
        // assertSame checks identity: the tag is the map object from the list itself.
        assertSame(data.get(0), first.getTag());
        assertEquals(View.VISIBLE, first.findViewById(R.id.nextStep).getVisibility());
        assertTrue(adapter.isEnabled(0));

        View last = adapter.getView(1, null, parent);
        assertEquals(View.GONE, last.findViewById(R.id.nextStep).getVisibility());
        assertEquals(View.VISIBLE, last.findViewById(R.id.line2).getVisibility());
        assertFalse(adapter.isEnabled(1));
    }
}
