/*
 * Routes saleShowList, checks that the started intent targets SalePeopleShowActivity, and builds
 * that screen against a canned /information/getSaleList answer. It then takes the pager's first
 * fragment, waits for its list to fill, and lays the list out by hand to read the first card's
 * name and post.
 */
package com.wellevio.mcgj.android.sdk.store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.wellevio.mcgj.android.sdk.net.McgjTestServer;
import com.wellevio.mcgj.android.sdk.store.fragment.SalePeopleShowFragment;
import com.wellevio.mcgj.mcgjcouponbusiness.R;
import com.lanvitor.android.router.core.Router;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The sales-display route opens the two tabs; the first lists the salespeople shown in the shop. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SalePeopleShowActivityTest {

    @Test
    public void saleShowRouteOpensTheShownSalespeople() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Router.start(host, "mcgj://open/saleShowList");
        // As with the other store routes, the intent is read from the started-for-result queue.
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(SalePeopleShowActivity.class.getName(), intent.getComponent().getClassName());

        try (McgjTestServer server = new McgjTestServer().answer("/information/getSaleList",
                "{\"list\":[{\"id\":\"7\",\"name\":\"王芳\",\"post\":\"销售顾问\",\"phone\":\"13800000000\"}]}")) {
            SalePeopleShowActivity activity = Robolectric.buildActivity(SalePeopleShowActivity.class, intent).setup().get();
            ViewPager pager = activity.findViewById(R.id.vp_smart_contacts_home);
            // The pager is expected to hold exactly two pages, the two tabs.
            assertEquals(2, pager.getAdapter().getCount());
            // The cast assumes the fragment manager's first fragment is a SalePeopleShowFragment;
            // if another fragment came first, it would throw ClassCastException.
            SalePeopleShowFragment shown = (SalePeopleShowFragment) activity.getSupportFragmentManager().getFragments().get(0);
            RecyclerView list = shown.getView().findViewById(R.id.recyclerView);
            // The list fills once the getSaleList answer arrives; one salesperson is enough.
            McgjTestServer.waitFor(() -> list.getAdapter().getItemCount() > 0);

            // The list is measured and laid out by hand so that a child view exists for position
            // 0.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            View card = list.getLayoutManager().findViewByPosition(0);
            assertEquals("王芳", ((TextView) card.findViewById(R.id.tv_name)).getText().toString());
            // tv_tag shows the post field, 销售顾问 in the answer.
            assertEquals("销售顾问", ((TextView) card.findViewById(R.id.tv_tag)).getText().toString());
        }
    }
}
