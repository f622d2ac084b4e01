/*
 * Checks the customer care settings page against a test server answer for settingPage. The tip
 * banner shows the tip text, and each set_options entry becomes one row whose tag list holds just
 * the values marked selected. The test waits for the banner to turn visible, then lays the list
 * out by hand to read the first row.
 */
package com.wellevio.mcgj.android.sdk.customercare.ui;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellevio.mcgj.android.sdk.net.McgjTestServer;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.adapter.CustomerFilterTag3Adapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CustomerCareSettingActivityTest {

    @Test
    public void showsTheTipAndEachSettingWithOnlyItsChosenValues() throws Exception {
        // One option with three values, where the first and third have selected 1. The tag list
        // should hold 当天 then 提前7天 in server order and skip 提前3天.
        try (McgjTestServer server = new McgjTestServer().answer("/customerCare/settingPage",
                "{\"tip\":\"提醒会在早上9点发出\",\"set_options\":[{\"field\":\"birth_set_mul\",\"title1\":\"生日提醒\","
                        + "\"title2\":\"生日\",\"list\":[{\"k\":\"1\",\"v\":\"当天\",\"selected\":1},"
                        + "{\"k\":\"3\",\"v\":\"提前3天\",\"selected\":0},{\"k\":\"7\",\"v\":\"提前7天\",\"selected\":1}]}]}")) {
            CustomerCareSettingActivity activity = Robolectric.buildActivity(CustomerCareSettingActivity.class).setup().get();
            View tipBanner = activity.findViewById(R.id.llTag);
            // The banner turning visible marks that the answer was applied.
            McgjTestServer.waitFor(() -> tipBanner.getVisibility() == View.VISIBLE);

            assertEquals("提醒会在早上9点发出", ((TextView) activity.findViewById(R.id.tvTag)).getText().toString());
            RecyclerView list = activity.findViewById(R.id.recyclerView);
            // The activity is not made visible, so the list is laid out by hand at 1080 by 1920 to
            // bind position 0.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            // One row for the single set_options entry.
            assertEquals(1, list.getAdapter().getItemCount());
            View row = list.getLayoutManager().findViewByPosition(0);
            assertEquals("生日提醒", ((TextView) row.findViewById(R.id.tvName)).getText().toString());
            CustomerFilterTag3Adapter tags = (CustomerFilterTag3Adapter) ((RecyclerView) row.findViewById(R.id.tagRecycler)).getAdapter();
            // Two tags, not three, because the value with selected 0 is left out.
            assertEquals(2, tags.getItemCount());
            assertEquals("当天", tags.getItem(0));
            assertEquals("提前7天", tags.getItem(1));
        }
    }
}
