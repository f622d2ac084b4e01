/*
 * Walks from the care index to a care list the way a person would. The test server answers both
 * the statistics and waitCareList paths. The index is made visible, its first type's title row is
 * clicked, and the intent the index starts is used to build CustomerCareListActivity. The onScreen
 * helper checks that each asserted view is laid out inside the window, not only holding the right
 * text.
 */
package com.wellevio.mcgj.android.sdk.customercare.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;
import com.wellevio.mcgj.android.sdk.net.McgjTestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CustomerCareListActivityTest {

    /** A care type's title on the care index opens its list, titled with the head text that the server answers over its rows. */
    @Test
    public void aCareTypeOpensItsListUnderTheAnsweredTitle() throws Exception {
        // Chained answer calls register both paths on one server, so the index and the list it
        // opens are served in the same block.
        try (McgjTestServer server = new McgjTestServer().answer("/customerCare/WaitCareStatistics",
                "{\"is_open\":1,\"list\":[{\"type\":\"1\",\"title\":\"生日关怀\",\"count\":\"1\",\"list\":[]}]}")
                .answer("/customerCare/waitCareList", "{\"head_text\":\"近7天生日客户\",\"nextPage\":0,"
                        + "\"list\":[{\"customer_id\":\"5\",\"customer_name\":\"张三\",\"user_name\":\"李明\"}]}")) {
            // visible() attaches the window, so the lists lay out on their own and onScreen can
            // read real bounds.
            CustomerCareIndexActivity index = Robolectric.buildActivity(CustomerCareIndexActivity.class).setup().visible().get();
            RecyclerView types = index.findViewById(R.id.base_recycler_view);
            // A child in the type list means the statistics answer has been bound and laid out.
            McgjTestServer.waitFor(() -> types.getChildCount() > 0);
            View type = types.getChildAt(0).findViewById(R.id.rlTitle);
            assertTrue(onScreen(type));
            // The click goes to rlTitle inside the row, and the index's shadow then holds the
            // intent it started.
            type.performClick();

            CustomerCareListActivity care = Robolectric.buildActivity(CustomerCareListActivity.class,
                    shadowOf(index).getNextStartedActivity()).setup().visible().get();
            TextView title = care.findViewById(R.id.tv_base_title_content);
            RecyclerView rows = care.findViewById(R.id.base_recycler_view);
            // The title's width is awaited too, because the title text comes from the list
            // answer's head_text. The bar must also be laid out for onScreen to pass.
            McgjTestServer.waitFor(() -> rows.getChildCount() > 0 && title.getWidth() > 0);
            assertEquals("近7天生日客户", title.getText().toString());
            assertTrue(onScreen(title) && onScreen(rows.getChildAt(0)));
            assertEquals("张三", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        }
    }

    /** Whether a person can see the view: it is laid out with a size and part of it lies inside the window. */
    private static boolean onScreen(View view) {
        // isShown needs the view and all its ancestors to be visible. getGlobalVisibleRect is
        // false when no part of the view falls inside the visible area.
        return view.isShown() && view.getWidth() > 0 && view.getHeight() > 0 && view.getGlobalVisibleRect(new Rect());
    }
}
