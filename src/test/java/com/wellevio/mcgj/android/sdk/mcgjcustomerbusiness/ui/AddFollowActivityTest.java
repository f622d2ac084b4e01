/*
 * Opens the follow-up form from a customer page, then waits for /follow/getFollowPage to fill the
 * contact-way and level grids. It types the content, picks the first way and the second level,
 * saves, and reads back the /follow/addFollow form fields. onScreen checks that each control is
 * really visible before it is used.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.wellevio.mcgj.ConsentedApp;
import com.wellevio.mcgj.R;
import com.wellevio.mcgj.android.sdk.net.McgjTestServer;
import com.wellevio.mcgj.comapiprotect.ShadowCheckCodeUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCheckCodeUtil.class, instrumentedPackages = "com.wellevio.mcgj.comapiprotect")
public class AddFollowActivityTest {

    @Rule
    public final ConsentedApp app = new ConsentedApp();

    /** A customer's 跟进 form: the typed content, the picked way of contact and level go to the server under the customer's id. */
    @Test
    public void theFollowFormSendsWhatIsTypedAndPicked() throws Exception {
        // getFollowPage gives two options for each grid. Each option's value field, not its name,
        // is what the form is expected to send.
        try (McgjTestServer server = new McgjTestServer()
                .answer("/follow/getFollowPage", 200, "{\"level\":[{\"name\":\"H\",\"value\":\"1\"},{\"name\":\"A\",\"value\":\"2\"}],"
                        + "\"communicate\":[{\"name\":\"电话\",\"value\":\"1\"},{\"name\":\"微信\",\"value\":\"2\"}]}")
                .answer("/follow/addFollow", 200, "{}")) {
            Activity page = Robolectric.buildActivity(Activity.class).setup().get();
            // Request code 1 and customer id "5" are the values that matter below. The phone
            // number is passed but not asserted.
            AddFollowActivity.actionStartFromCustomerForResult(page, 1, "5", "13800000000", null, 0, null);
            AddFollowActivity form = Robolectric.buildActivity(AddFollowActivity.class,
                    shadowOf(page).getNextStartedActivityForResult().intent).setup().get();
            GridView ways = form.findViewById(R.id.id_communicate_type_gv);
            GridView levels = form.findViewById(R.id.id_level_gv);
            // Both grids fill only after the page answer arrives, so two children in each means
            // the options are bound.
            McgjTestServer.waitFor(() -> ways.getChildCount() == 2 && levels.getChildCount() == 2);
            EditText content = form.findViewById(R.id.id_edit_follow_content);
            View save = form.findViewById(R.id.id_footer_btn_right);
            // performClick works even on a hidden view in Robolectric. Visibility is therefore
            // asserted separately, so the form cannot pass with its controls off screen.
            assertTrue(onScreen(content) && onScreen(ways.getChildAt(0)) && save.isShown() && save.getHeight() > 0);
            content.setText("约了周末到店");
            // Position 0 in the contact-way grid is 电话 with value 1, and position 1 in the level
            // grid is A with value 2.
            ways.performItemClick(ways.getChildAt(0), 0, 0);
            levels.performItemClick(levels.getChildAt(1), 1, 1);
            save.performClick();
            McgjTestServer.waitFor(() -> server.sent.containsKey("/follow/addFollow"));
            // The fields are joined as content|communicateType|level|customerId: the typed text, 1
            // from the first way, 2 from the second level, and 5 from the start arguments.
            assertEquals("约了周末到店|1|2|5", server.field("/follow/addFollow", "content") + "|"
                    + server.field("/follow/addFollow", "communicateType") + "|" + server.field("/follow/addFollow", "level")
                    + "|" + server.field("/follow/addFollow", "customerId"));
        }
    }

    /** Whether a person can see the view: it is shown and part of it lies inside the window. */
    private static boolean onScreen(View view) {
        return view.isShown() && view.getGlobalVisibleRect(new Rect());
    }
}
