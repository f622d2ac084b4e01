/*
 * Follows the home page's follow-up entry through to the task list. A local test server answers
 * the customer list, and the router turns the home code into an intent. The test builds that
 * activity from the intent, finds the list inside its FollowTaskListFragment and waits for the
 * server's row. It then checks that the row, title, back button and menu are really on screen, and
 * that back closes the screen.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitor.android.router.core.Router;
import com.wellevio.mcgj.ConsentedApp;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.fragment.FollowTaskListFragment;
import com.wellevio.mcgj.android.sdk.net.McgjTestServer;
import com.wellevio.mcgj.comapiprotect.ShadowCheckCodeUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * ShadowCheckCodeUtil stands in for its class during these tests. Its package is listed as
 * instrumented because Robolectric applies shadows only to classes it instruments.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCheckCodeUtil.class, instrumentedPackages = "com.wellevio.mcgj.comapiprotect")
public class TodayFollowTaskListNewActivityTest {

    @Rule
    public final ConsentedApp app = new ConsentedApp();

    /**
     * The home page's 待跟进客户 (code dgjkh, its route mcgj_follow_up_customer_path) opens the customers to follow up:
     * the title bar with its title, back and menu, and the planned follow-ups that the server answers.
     */
    @Test
    public void theHomeActionOpensTheCustomersToFollowUpWithTheirTitleBar() throws Exception {
        // The server is opened in try-with-resources, so it is closed even when an assertion
        // fails. Its one-customer page is what the list should show.
        try (McgjTestServer server = new McgjTestServer().answer("/task/customerList", "{\"curPage\":\"1\",\"nextPage\":\"0\","
                + "\"total\":\"1\",\"info\":[{\"customerId\":\"5\",\"name\":\"张三\",\"sex\":\"先生\"}]}")) {
            app.useTestServer();
            Activity home = Robolectric.buildActivity(Activity.class).setup().get();
            // Router.start only records the intent on the shadow of home, since Robolectric
            // launches nothing. The next lines read that intent and build the activity from it.
            Router.start(home, "mcgj://notifyenter/indexenter?code=dgjkh");
            Intent opened = shadowOf(home).getNextStartedActivity();
            assertEquals(TodayFollowTaskListNewActivity.class.getName(), opened.getComponent().getClassName());
            TodayFollowTaskListNewActivity tasks = Robolectric.buildActivity(TodayFollowTaskListNewActivity.class, opened)
                    .setup().visible().get();
            RecyclerView rows = null;
            for (Fragment page : tasks.getSupportFragmentManager().getFragments()) {
                if (page instanceof FollowTaskListFragment) rows = page.getView().findViewById(R.id.recyclerView);
            }
            // rows is reassigned in the loop, so it is copied to a variable that never changes,
            // which the lambda below may capture.
            RecyclerView list = rows;
            // The list fills only after the server answers, so the test polls until a row is bound
            // instead of reading the list at once.
            McgjTestServer.waitFor(() -> list.getChildCount() > 0);
            assertTrue(onScreen(list.getChildAt(0)));
            assertEquals("张三", ((TextView) list.getChildAt(0).findViewById(R.id.id_name)).getText().toString());

            TextView title = tasks.findViewById(R.id.title);
            assertEquals("待跟进客户", title.getText().toString());
            View back = tasks.findViewById(R.id.leftButton);
            assertTrue(onScreen(title) && onScreen(back) && onScreen(tasks.findViewById(R.id.rightImg)));
            back.performClick();
            assertTrue(tasks.isFinishing());
        }
    }

    /** Whether a person can see the view: it is laid out with a size and part of it lies inside the window. */
    private static boolean onScreen(View view) {
        return view.isShown() && view.getWidth() > 0 && view.getHeight() > 0 && view.getGlobalVisibleRect(new Rect());
    }
}
