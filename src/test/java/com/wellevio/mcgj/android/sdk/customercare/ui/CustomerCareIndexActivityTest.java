/*
 * Runs CustomerCareIndexActivity against a McgjTestServer that answers the WaitCareStatistics path
 * with canned JSON, and checks what the page shows. The page's request happens without a call from
 * the test, so each test opens the server first, builds the activity, then polls with
 * McgjTestServer.waitFor until a view reflects the answer. One case has is_open 1 and checks the
 * guide, title and first care row. The other has is_open 0 and checks that only the empty page
 * shows.
 */
package com.wellevio.mcgj.android.sdk.customercare.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellevio.mcgj.android.sdk.net.McgjTestServer;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CustomerCareIndexActivityTest {

    @Test
    public void showsEachCareTypeWithItsCountAndTheGuide() throws Exception {
        // The server is closed by try-with-resources when the block ends, so its answer holds only
        // for the activity built inside.
        try (McgjTestServer server = new McgjTestServer().answer("/customerCare/WaitCareStatistics",
                "{\"is_open\":1,\"is_can_set\":0,\"guide\":\"每天关怀，成交更多\",\"list\":[{\"type\":\"1\",\"title\":\"生日关怀\","
                        + "\"count\":\"3\",\"annotation\":\"近7天生日\",\"list\":[{\"type1\":\"11\",\"title1\":\"今天\",\"count1\":\"1\"}]}]}")) {
            CustomerCareIndexActivity activity = Robolectric.buildActivity(CustomerCareIndexActivity.class).setup().get();
            TextView guide = activity.findViewById(R.id.tv_bottom_desc);
            // Polls until the guide has any text; the assertions below take that as the sign the
            // answer was bound.
            McgjTestServer.waitFor(() -> guide.getText().length() > 0);

            assertEquals("每天关怀，成交更多", guide.getText().toString());
            assertEquals("待关怀客户", ((TextView) activity.findViewById(R.id.tv_base_title_content)).getText().toString());
            RecyclerView list = activity.findViewById(R.id.base_recycler_view);
            // The activity is set up but not made visible, so the list is measured and laid out by
            // hand at 1080 by 1920 for findViewByPosition(0) to return a bound row.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            View row = list.getLayoutManager().findViewByPosition(0);
            assertEquals("生日关怀", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
            assertEquals("3", ((TextView) row.findViewById(R.id.tv_count)).getText().toString());
            // The nested list holds one item, one for each entry in the type's own list array.
            assertEquals(1, ((RecyclerView) row.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
            // With is_open 1 the empty view stays gone.
            assertEquals(View.GONE, activity.findViewById(R.id.customer_card_empty_view).getVisibility());
        }
    }

    @Test
    public void remindersOffShowsOnlyTheEmptyPage() throws Exception {
        try (McgjTestServer server = new McgjTestServer().answer("/customerCare/WaitCareStatistics", "{\"is_open\":0}")) {
            CustomerCareIndexActivity activity = Robolectric.buildActivity(CustomerCareIndexActivity.class).setup().get();
            View empty = activity.findViewById(R.id.customer_card_empty_view);
            // The empty view turning visible marks that the is_open 0 answer was handled.
            McgjTestServer.waitFor(() -> empty.getVisibility() == View.VISIBLE);

            assertEquals(View.VISIBLE, empty.getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.base_activity_mvp_refresh_view).getVisibility());
            // The server records each path it received, so this shows the empty page followed a
            // real statistics request.
            assertTrue(server.paths.contains("/customerCare/WaitCareStatistics"));
        }
    }
}
