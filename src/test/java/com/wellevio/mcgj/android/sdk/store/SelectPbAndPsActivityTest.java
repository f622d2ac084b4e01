/*
 * Robolectric test of the main-brand picker: a local test server answers the brand request, the
 * test reads the picker's first fragment and waits for its list to fill, lays the list out, and
 * then checks the rows and the result of a tap. The server's answer holds one letter group, "B",
 * with one brand, pbid "12". The result is read from the activity itself, so no caller screen is
 * needed.
 */
package com.wellevio.mcgj.android.sdk.store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellevio.mcgj.android.sdk.net.McgjTestServer;
import com.wellevio.mcgj.android.sdk.store.fragment.SelectPbFragment;
import com.wellevio.mcgj.mcgjcouponbusiness.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The main-brand picker lists the shop's brands under their letters; a tap answers the brand's pbid. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SelectPbAndPsActivityTest {

    @Test
    public void brandTabListsTheMainBrandsAndATapAnswersThePbid() throws Exception {
        try (McgjTestServer server = new McgjTestServer().answer("/information/getMainBrandSeries",
                "{\"brandShow\":[{\"t\":\"B\",\"l\":[{\"pbid\":\"12\",\"name\":\"宝马\",\"pic\":\"\"}]}]}")) {
            SelectPbAndPsActivity activity = Robolectric.buildActivity(SelectPbAndPsActivity.class).setup().get();
            SelectPbFragment brands = (SelectPbFragment) activity.getSupportFragmentManager().getFragments().get(0);
            RecyclerView list = brands.getView().findViewById(R.id.listview_main_car_index);
            // The adapter holds one row for the letter and one for each brand, so one group with
            // one brand gives 2 rows. The load is asynchronous, so the test must wait before
            // reading the rows.
            McgjTestServer.waitFor(() -> list.getAdapter().getItemCount() == 2);

            // RecyclerView creates no child views until it is measured and laid out, and
            // findViewByPosition returns null without them, so the list is given an exact 1080 by
            // 1920 size first.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            assertEquals("B", ((TextView) list.getLayoutManager().findViewByPosition(0).findViewById(R.id.itemContent)).getText().toString());
            View brand = list.getLayoutManager().findViewByPosition(1);
            assertEquals("宝马", ((TextView) brand.findViewById(R.id.itemContent)).getText().toString());

            // The tap must set RESULT_OK with the tapped brand's pbid as an extra, and "12" here
            // comes straight from the served JSON.
            brand.performClick();
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            Intent result = shadowOf(activity).getResultIntent();
            assertEquals("12", result.getStringExtra("pbid"));
        }
    }
}
