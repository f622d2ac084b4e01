/*
 * Tests CustomerEditActivity under the ConsentedApp rule, which sets up the app after consent and
 * later restores the hosts and preferences. Each test opens a McgjTestServer with canned answers
 * per path, then points the app's networks at it with useTestServer. The first test goes from
 * ClientFollowActivity's edit button to the editor, retypes the name and checks the fields sent to
 * "/customer/editCustomer". The second sets an uncompleted future on server.hold before building
 * the editor and completes it only after the clicks. It then checks that the screen is still open
 * and that no edit was sent.
 */
package com.wellevio.mcgj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import com.wellevio.mcgj.android.sdk.net.McgjTestServer;
import com.wellevio.mcgj.comapiprotect.ShadowCheckCodeUtil;

import java.util.concurrent.CompletableFuture;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCheckCodeUtil.class, instrumentedPackages = "com.wellevio.mcgj.comapiprotect")
public class CustomerEditActivityTest {

    @Rule
    public final ConsentedApp app = new ConsentedApp();

    /** The follow page's edit opens the customer's editor, which saves the typed name under the customer's id. */
    @Test
    public void theFollowPagesEditSavesTheTypedName() throws Exception {
        // Try-with-resources closes the server when the test ends, including when it fails.
        try (McgjTestServer server = new McgjTestServer()
                .answer("/customer/customerDetail", "{\"status\":[{\"name\":\"创建\"}],\"detail\":{\"customerId\":\"5\",\"name\":\"张三\"}}")
                .answer("/follow/getFollow", "{\"count\":\"0\",\"curPage\":\"1\",\"comment\":\"0\",\"data\":[]}")
                .answer("/customer/customerInfo", "{\"level\":[],\"sex\":[{\"name\":\"男\",\"value\":\"1\"},{\"name\":\"女\",\"value\":\"2\"}]}")
                .answer("/customer/customer", "{\"name\":\"张三\",\"phone\":\"13800000000\",\"sex\":1,\"displace\":\"1\"}")) {
            // Called after the server exists, so the hosts point at it before any screen makes a
            // request.
            app.useTestServer();
            ClientFollowActivity follow = Robolectric.buildActivity(ClientFollowActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                    ClientFollowActivity.class).putExtra("customerId", "5")).setup().get();
            // The follow page fills its header from the server, so the test polls for the view and
            // for the name "张三".
            McgjTestServer.waitFor(() -> follow.findViewById(R.id.id_name) != null
                    && "张三".contentEquals(((TextView) follow.findViewById(R.id.id_name)).getText()));
            follow.findViewById(R.id.rightButton).performClick();
            // The editor is built from the intent the follow page started for a result.
            CustomerEditActivity edit = Robolectric.buildActivity(CustomerEditActivity.class,
                    shadowOf(follow).getNextStartedActivityForResult().intent).setup().get();
            TextView typed = (TextView) edit.findViewById(R.id.id_name);
            // The editor loads the customer itself, so the test waits until the name arrives in
            // the field.
            McgjTestServer.waitFor(() -> "张三".contentEquals(typed.getText()));
            View save = edit.findViewById(R.id.id_save);
            // Both the field and the save button must be visible before they are used.
            assertTrue(onScreen(typed) && onScreen(save));
            typed.setText("张三丰");
            save.performClick();
            // Sending is asynchronous, so the test polls the server's record of sent paths.
            McgjTestServer.waitFor(() -> server.sent.containsKey("/customer/editCustomer"));
            assertEquals("张三丰", server.field("/customer/editCustomer", "name"));
            // The customerId "5" is sent with the edit, the same id the follow page was opened
            // with.
            assertEquals("5", server.field("/customer/editCustomer", "customerId"));
        }
    }

    /** While the customer is still loading, a typed name's 保存, 来源 and 置换 do nothing yet (the screen stays). */
    @Test
    public void saveSourceAndExchangeWaitForTheCustomer() throws Exception {
        try (McgjTestServer server = new McgjTestServer()) {
            app.useTestServer();
            // The future is set before the editor is built and so before it can make any request.
            server.hold = new CompletableFuture<>();
            CustomerEditActivity edit = Robolectric.buildActivity(CustomerEditActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                    CustomerEditActivity.class).putExtra("customerId", 5)).setup().get();
            ((TextView) edit.findViewById(R.id.id_name)).setText("张三");
            // All three clicks happen before hold is completed.
            edit.findViewById(R.id.id_save).performClick();
            edit.findViewById(R.id.id_source).performClick();
            edit.findViewById(R.id.id_exchange).performClick();
            // Completes hold only after the clicks.
            server.hold.complete(null);
            // The editor has not finished, and no edit reached the server.
            assertFalse(edit.isFinishing());
            assertFalse(server.sent.containsKey("/customer/editCustomer"));
        }
    }

    /** Whether a person can see the view: it is shown and part of it lies inside the window. */
    private static boolean onScreen(View view) {
        // getGlobalVisibleRect returns false when no part of the view lies inside the window.
        return view.isShown() && view.getGlobalVisibleRect(new Rect());
    }
}
