/*
 * Robolectric tests of the profile list screen against a McgjTestServer that answers /my/index.
 * Each test calls the ConsentedApp rule's useTestServer inside the server's try block, builds the
 * screen and makes it visible, then waits for the ListView to have child rows before reading them.
 * The first test opens the screen with level 1 and checks that the row titled 添加电话 starts the next
 * screen with isPerson true. The second checks that an empty avatar still lets the rows load, with
 * the name in the second row.
 */
package com.wellevio.mcgj.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.wellevio.mcgj.ConsentedApp;
import com.wellevio.mcgj.R;
import com.wellevio.mcgj.android.sdk.net.McgjTestServer;
import com.wellevio.mcgj.comapiprotect.ShadowCheckCodeUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCheckCodeUtil.class, instrumentedPackages = "com.wellevio.mcgj.comapiprotect")
public class MyBaseActivityTest {

    @Rule
    public final ConsentedApp app = new ConsentedApp();

    /** 个人资料 opened for a personal account (level 1): 添加电话 opens the phone form as the person's. */
    @Test
    public void addingAPhoneKeepsThePersonalAccount() throws Exception {
        try (McgjTestServer server = new McgjTestServer().answer("/my/index", "{\"avatar\":\"http://127.0.0.1/a.jpg\",\"title\":\"李明\",\"city\":\"\","
                + "\"post\":\"\",\"reg_phone\":\"\",\"contacts\":[{\"k\":\"add\"}]}")) {
            app.useTestServer();
            MyBaseActivity profile = Robolectric.buildActivity(MyBaseActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                    MyBaseActivity.class).putExtra("level", 1)).setup().visible().get();
            ListView list = (ListView) profile.findViewById(R.id.list1);
            // Waits for more than six laid-out rows, the count this test relies on for the phone
            // row to be among them.
            McgjTestServer.waitFor(() -> list.getChildCount() > 6);
            // Scans every laid-out row. Rows without an itemTitle view are skipped by the null
            // check, and each row whose title matches is clicked.
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView title = (TextView) list.getChildAt(i).findViewById(R.id.itemTitle);
                if (title != null && "添加电话".equals(title.getText().toString())) {
                    list.getChildAt(i).performClick();
                }
            }

            // If no row matched, getNextStartedActivity returns null and this line throws instead
            // of failing the assertion.
            assertTrue(shadowOf(profile).getNextStartedActivity().getBooleanExtra("isPerson", false));
        }
    }

    /** 个人资料 of a user without an avatar lists the rows. */
    @Test
    public void aProfileWithoutAnAvatarIsListed() throws Exception {
        try (McgjTestServer server = new McgjTestServer().answer("/my/index", "{\"avatar\":\"\",\"title\":\"李明\",\"city\":\"\","
                + "\"post\":\"\",\"reg_phone\":\"\",\"contacts\":[]}")) {
            app.useTestServer();
            MyBaseActivity profile = Robolectric.buildActivity(MyBaseActivity.class).setup().visible().get();
            ListView list = (ListView) profile.findViewById(R.id.list1);
            McgjTestServer.waitFor(() -> list.getChildCount() > 1);

            // Child 1 is the row expected to carry the answered title as its content.
            assertEquals("李明", ((TextView) list.getChildAt(1).findViewById(R.id.itemContent)).getText().toString());
        }
    }
}
