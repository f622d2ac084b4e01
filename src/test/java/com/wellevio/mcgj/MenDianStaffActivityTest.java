package com.wellevio.mcgj;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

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
public class MenDianStaffActivityTest {

    @Rule
    public final ConsentedApp app = new ConsentedApp();

    /** The store's staff module lists the staff the server answers; a row's edit sends the post it shows. */
    @Test
    public void listsTheStaffAndTheEditorSavesTheRowsPost() throws Exception {
        try (McgjTestServer server = new McgjTestServer().answer("/my/myEmployee", "{\"l\":{\"l\":[{\"uid\":\"9\",\"avatar\":\"http://127.0.0.1/a.png\","
                + "\"title\":\"王五\",\"post\":\"销售\",\"name\":\"13800000000\",\"title2\":\"销售顾问\",\"role_show\":\"3\","
                + "\"role_str\":\"客户\",\"isRelease\":\"1\"}]}}")) {
            app.useTestServer();
            MenDianStaffActivity staff = ConsentedApp.enterModule(MenDianStaffActivity.class, "yggl");
            ListView list = (ListView) staff.findViewById(R.id.list1);
            McgjTestServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
            android.view.View row = list.getAdapter().getView(0, null, list);
            assertEquals("王五", ((TextView) row.findViewById(R.id.itemName)).getText().toString());
            assertEquals("销售顾问", ((TextView) row.findViewById(R.id.itemTitle2)).getText().toString());

            // the row's action screen answers "edit": the editor opens with the row's values and saves them
            list.performItemClick(row, 0, 0);
            Intent action = shadowOf(staff).getNextStartedActivityForResult().intent;
            shadowOf(staff).receiveResult(action, Activity.RESULT_OK, new Intent().putExtras(action).putExtra("type", "edit"));
            MenDianStaffEditActivity edit = Robolectric.buildActivity(MenDianStaffEditActivity.class,
                    shadowOf(staff).getNextStartedActivityForResult().intent).setup().get();
            assertEquals("13800000000", ((TextView) edit.findViewById(R.id.itePhone)).getText().toString());
            edit.findViewById(R.id.updateButton).performClick();
            McgjTestServer.waitFor(edit::isFinishing);
            String edited = "/my/myEmployeeEdit";
            assertEquals("销售|9|3|1", server.field(edited, "post") + "|" + server.field(edited, "uid") + "|" + server.field(edited, "role")
                    + "|" + server.field(edited, "isRelease"));
        }
    }

    /** The staff list's "添加" looks the typed phone up: a user found goes on to be added as he is, none to a new account. */
    @Test
    public void addLooksTheTypedPhoneUp() throws Exception {
        try (McgjTestServer server = new McgjTestServer().answer("/my/myEmployeeFind", "{\"l\":[{\"uid\":\"12\",\"avatar\":\"\","
                + "\"title\":\"赵六\",\"name\":\"13900000000\",\"isstaff\":\"0\",\"post\":\"\"}]}")) {
            app.useTestServer();
            MenDianStaffActivity staff = Robolectric.buildActivity(MenDianStaffActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), MenDianStaffActivity.class).putExtra("is_showQrCode", "1")).setup().get();
            staff.findViewById(R.id.rightButton).performClick();
            MenDianStaffAddActivity add = Robolectric.buildActivity(MenDianStaffAddActivity.class,
                    shadowOf(staff).getNextStartedActivityForResult().intent).setup().get();
            ((TextView) add.findViewById(R.id.edit)).setText("13900000000");
            add.findViewById(R.id.submitButton).performClick();
            McgjTestServer.waitFor(() -> shadowOf(add).peekNextStartedActivityForResult() != null);
            assertEquals("13900000000", server.field("/my/myEmployeeFind", "key"));
            Intent next = shadowOf(add).getNextStartedActivityForResult().intent;
            assertEquals(MenDianStaffAddOnHaveActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("赵六", next.getStringExtra("title"));

            server.answer("/my/myEmployeeFind", "{\"l\":[]}");
            add.findViewById(R.id.submitButton).performClick();
            McgjTestServer.waitFor(() -> shadowOf(add).peekNextStartedActivityForResult() != null);
            next = shadowOf(add).getNextStartedActivityForResult().intent;
            assertEquals(MenDianStaffAddUnHaveActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("13900000000", next.getStringExtra("phone"));
        }
    }
}
