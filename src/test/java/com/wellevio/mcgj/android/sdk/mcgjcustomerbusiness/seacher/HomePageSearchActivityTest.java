/*
 * Runs the home customer search against a local test server. The screen is opened through the
 * router from a plain activity, a name is typed and submitted with the keyboard's search action,
 * and the test waits for the /index/searchCus reply to fill the result list. The ConsentedApp rule
 * and the ShadowCheckCodeUtil shadow apply to the test, and instrumentedPackages lets Robolectric
 * apply shadows to that package's classes.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.seacher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.wellevio.mcgj.ConsentedApp;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;
import com.wellevio.mcgj.android.sdk.net.McgjTestServer;
import com.wellevio.mcgj.comapiprotect.ShadowCheckCodeUtil;
import com.wellevio.mcgj.sdk.librarys.router.McgjRouterStartManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCheckCodeUtil.class, instrumentedPackages = "com.wellevio.mcgj.comapiprotect")
public class HomePageSearchActivityTest {

    @Rule
    public final ConsentedApp app = new ConsentedApp();

    /** The home search for customers lists a found customer who has no 到店 count yet. */
    @Test
    public void aFoundCustomerWithoutAVisitCountIsListed() throws Exception {
        // The answer has one customer with only an id and a name, and no visit count field, yet a
        // row must still be shown.
        try (McgjTestServer server = new McgjTestServer().answer("/index/searchCus", 200,
                "{\"curPage\":\"1\",\"nextPage\":\"0\",\"title\":\"共1位客户\",\"info\":[{\"customerId\":5,\"name\":\"张三\"}]}")) {
            Activity home = Robolectric.buildActivity(Activity.class).setup().get();
            McgjRouterStartManager.startHomePageSearchActivity(home);
            // Robolectric only records the start, so the recorded intent is replayed into a built
            // search activity.
            Intent opened = shadowOf(home).getNextStartedActivity();
            // a phone's window is in touch mode while the field is typed in: the search's clearFocus leaves the field unfocused
            InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
            // visible() attaches the window so the RecyclerView lays out its rows and child views
            // exist.
            HomePageSearchActivity search = Robolectric.buildActivity(HomePageSearchActivity.class, opened)
                    .setup().visible().get();
            EditText key = search.findViewById(R.id.id_search);
            key.setText("张三");
            // Calling onEditorAction with IME_ACTION_SEARCH stands in for pressing the keyboard's
            // search key.
            key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            RecyclerView list = search.findViewById(R.id.recycler_view);
            McgjTestServer.waitFor(() -> server.paths.contains("/index/searchCus"));
            // The test waits twice, first for the request and then for a bound row, because the
            // list fills only after the reply arrives.
            McgjTestServer.waitFor(() -> list.getChildCount() > 0
                    && list.getChildAt(0).findViewById(R.id.id_name) != null);
            assertEquals("张三", ((TextView) list.getChildAt(0).findViewById(R.id.id_name)).getText().toString());
        }
    }
}
