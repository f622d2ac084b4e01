/*
 * Opens the custom-model form with a brand, a series and a "modelArr" of import types (code k,
 * name v), taps its select button, and opens the picker from the intent that was started. The
 * picker is expected to list the types in order and hide the divider under the last row. On a row
 * click it should finish with RESULT_OK, passing the row's k and v as "mode" and "modename".
 */
package com.wellevio.android.sdk.chdeallib.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.wellevio.android.sdk.chdeallib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class V40FindCarPublishPickMidCustomActivityTest {

    @Test
    public void theImportTypePickerListsTheTypesAndHandsThePickBack() {
        // There are two entries, "0" 国产 and "1" 进口, so index 1 is the last row.
        ArrayList<Map<String, String>> modes = new ArrayList<>();
        modes.add(mode("0", "国产"));
        modes.add(mode("1", "进口"));
        // The list goes in as an ArrayList of HashMaps, both serializable, so it can travel as an
        // intent extra.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), V40FindCarPublishPickMidCustomActivity.class)
                .putExtra("pbId", "33").putExtra("psid", "692").putExtra("modelArr", modes);
        Activity custom = Robolectric.buildActivity(V40FindCarPublishPickMidCustomActivity.class, open).setup().get();
        // Both the select button and the content area must be on screen before the click.
        assertTrue(custom.findViewById(R.id.button_select).getGlobalVisibleRect(new Rect())
                && custom.findViewById(R.id.content).getGlobalVisibleRect(new Rect()));
        custom.findViewById(R.id.button_select).performClick();

        // The picker is built from the very intent the form started, so whatever extras the form
        // passed on reach it.
        Intent pick = shadowOf(custom).getNextStartedActivity();
        Activity picker = Robolectric.buildActivity(V40FindCarPublishPickMidCustomSelectModeActivity.class, pick).setup().get();
        ListView list = picker.findViewById(R.id.list1);
        // getView builds row 1 straight from the adapter, without layout or scrolling.
        View last = list.getAdapter().getView(1, null, list);
        assertEquals("进口", ((TextView) last.findViewById(R.id.itemTitle)).getText().toString());
        // line1 is GONE on the last row, so no divider trails the list.
        assertEquals(View.GONE, last.findViewById(R.id.line1).getVisibility());

        // Position 1 with id 1 picks 进口.
        list.performItemClick(last, 1, 1);
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("1", result.getStringExtra("mode"));
        assertEquals("进口", result.getStringExtra("modename"));
    }

    /**
     * Builds one type entry, with key "k" holding the code and "v" holding the name.
     */
    private static Map<String, String> mode(String k, String v) {
        Map<String, String> m = new HashMap<>();
        m.put("k", k);
        m.put("v", v);
        return m;
    }
}
