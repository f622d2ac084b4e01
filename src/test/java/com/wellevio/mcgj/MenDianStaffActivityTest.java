/*
 * Exercises the store's staff management screens under Robolectric, each test against its own
 * local server with canned answers per path. Screens that start one another for a result are
 * chained by hand. The test takes the recorded intent from the caller's shadow, builds the next
 * activity from it, and feeds that activity's result back with receiveResult, which delivers it
 * the way the system would. Assertions read both the views and the form fields the server
 * received. Each waitFor before them has to let the asynchronous request finish first.
 */
package com.wellevio.mcgj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.wellevio.mcgj.android.sdk.net.McgjTestServer;
import com.wellevio.mcgj.comapiprotect.ShadowCheckCodeUtil;
import com.wellevio.mcgj.utils.IndexMenDianModuleDictionaryUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCheckCodeUtil.class, instrumentedPackages = "com.wellevio.mcgj.comapiprotect")
public class MenDianStaffActivityTest {

    @Rule
    public final ConsentedApp app = new ConsentedApp();

    /** my/myEmployee's answer: one salesman. */
    private static final String STAFF = "{\"l\":{\"l\":[{\"uid\":\"9\",\"avatar\":\"http://127.0.0.1/a.png\","
                + "\"title\":\"王五\",\"post\":\"销售\",\"name\":\"13800000000\",\"title2\":\"销售顾问\",\"role_show\":\"3\","
                + "\"role_str\":\"客户\",\"isRelease\":\"1\"}]}}";

    /** The store's staff module lists the staff the server answers; a row's edit sends the post it shows. */
    @Test
    public void listsTheStaffAndTheEditorSavesTheRowsPost() throws Exception {
        // Only /my/myEmployee is answered, which is all the list needs; the edit's save is read
        // back from what the server received.
        try (McgjTestServer server = new McgjTestServer().answer("/my/myEmployee", STAFF)) {
            app.useTestServer();
            // Opens the screen through the module code "yggl" rather than a bare intent, so
            // whatever that entry adds is in place.
            MenDianStaffActivity staff = ConsentedApp.enterModule(MenDianStaffActivity.class, "yggl");
            ListView list = (ListView) staff.findViewById(R.id.list1);
            // Rows exist only after the answer arrives and the list lays out, hence the wait on
            // child count.
            McgjTestServer.waitFor(() -> list.getChildCount() > 0);
            android.view.View row = list.getChildAt(0);
            // getGlobalVisibleRect is true only if some of the row lies on screen, so a row laid
            // out at zero size fails here.
            assertTrue(row.getGlobalVisibleRect(new Rect()));
            assertEquals("王五", ((TextView) row.findViewById(R.id.itemName)).getText().toString());
            assertEquals("销售顾问", ((TextView) row.findViewById(R.id.itemTitle2)).getText().toString());

            // the row's action screen answers "edit": the editor opens with the row's values and saves them
            list.performItemClick(row, 0, 0);
            // The row click starts the action screen for a result; the test answers for it instead
            // of building it.
            Intent action = shadowOf(staff).getNextStartedActivityForResult().intent;
            // putExtras(action) copies the action intent's extras (the row's values) into the
            // result, plus type "edit", which makes the staff screen start the editor.
            shadowOf(staff).receiveResult(action, Activity.RESULT_OK, new Intent().putExtras(action).putExtra("type", "edit"));
            // The editor's intent is the one the staff screen started in reaction to that result.
            MenDianStaffEditActivity edit = Robolectric.buildActivity(MenDianStaffEditActivity.class,
                    shadowOf(staff).getNextStartedActivityForResult().intent).setup().get();
            // itePhone shows 13800000000, the value the row carried under "name".
            assertEquals("13800000000", ((TextView) edit.findViewById(R.id.itePhone)).getText().toString());
            edit.findViewById(R.id.updateButton).performClick();
            // The editor finishes once the save is done, so finishing marks the fields as received
            // by the server.
            McgjTestServer.waitFor(edit::isFinishing);
            String edited = "/my/myEmployeeEdit";
            // Expected 销售|9|3|1: the row's post, uid 9, role from role_show 3, and isRelease 1.
            // Joining them checks all four fields in one assertion.
            assertEquals("销售|9|3|1", server.field(edited, "post") + "|" + server.field(edited, "uid") + "|" + server.field(edited, "role")
                    + "|" + server.field(edited, "isRelease"));
        }
    }

    /** The staff list's "添加" looks the typed phone up: a user found goes on to be added as he is, none to a new account. */
    @Test
    public void addLooksTheTypedPhoneUp() throws Exception {
        // The lookup answer holds one user, so the first submit goes to the screen for an existing
        // user.
        try (McgjTestServer server = new McgjTestServer().answer("/my/myEmployeeFind", "{\"l\":[{\"uid\":\"12\",\"avatar\":\"\","
                + "\"title\":\"赵六\",\"name\":\"13900000000\",\"isstaff\":\"0\",\"post\":\"\"}]}")) {
            app.useTestServer();
            // Built directly with is_showQrCode "1" instead of through the module entry.
            MenDianStaffActivity staff = Robolectric.buildActivity(MenDianStaffActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), MenDianStaffActivity.class).putExtra("is_showQrCode", "1")).setup().get();
            // The title bar's right button is 添加 and starts the add screen for a result.
            staff.findViewById(R.id.rightButton).performClick();
            MenDianStaffAddActivity add = Robolectric.buildActivity(MenDianStaffAddActivity.class,
                    shadowOf(staff).getNextStartedActivityForResult().intent).setup().get();
            // Lets posted layout work run so the edit field has a size before the visibility
            // check.
            ShadowLooper.idleMainLooper();
            assertTrue(add.findViewById(R.id.edit).getGlobalVisibleRect(new Rect()));
            ((TextView) add.findViewById(R.id.edit)).setText("13900000000");
            add.findViewById(R.id.submitButton).performClick();
            // peek leaves the recorded start in place, so the get below still reads it.
            McgjTestServer.waitFor(() -> shadowOf(add).peekNextStartedActivityForResult() != null);
            // The typed phone is sent to the lookup as its key field.
            assertEquals("13900000000", server.field("/my/myEmployeeFind", "key"));
            Intent next = shadowOf(add).getNextStartedActivityForResult().intent;
            assertEquals(MenDianStaffAddOnHaveActivity.class.getName(), next.getComponent().getClassName());
            // The found user's title is handed on to the next screen.
            assertEquals("赵六", next.getStringExtra("title"));

            // The second submit gets an empty list for the same path, which takes the branch for a
            // new account.
            server.answer("/my/myEmployeeFind", "{\"l\":[]}");
            add.findViewById(R.id.submitButton).performClick();
            McgjTestServer.waitFor(() -> shadowOf(add).peekNextStartedActivityForResult() != null);
            next = shadowOf(add).getNextStartedActivityForResult().intent;
            assertEquals(MenDianStaffAddUnHaveActivity.class.getName(), next.getComponent().getClassName());
            // With no user found, only the typed phone carries over.
            assertEquals("13900000000", next.getStringExtra("phone"));
        }
    }

    /** Adding an existing user: the role pick lists the server's roles and hands back those picked, which the form sends. */
    @Test
    public void addExistingSendsTheRolesPicked() throws Exception {
        // Two roles: 销售员 (t 2, show 1) and 店长 (t 5, show 0). The role pick shows 销售员 already
        // picked, so clicking only 店长 yields the "2,5" checked below.
        try (McgjTestServer server = new McgjTestServer().answer("/my/myEmployeeRole", "[{\"v\":\"销售员\",\"t\":\"2\",\"show\":1,\"url\":\"\"},"
                + "{\"v\":\"店长\",\"t\":\"5\",\"show\":0,\"url\":\"\"}]")) {
            app.useTestServer();
            // The extras match a found user: uid 12, isstaff 0, post 销售.
            MenDianStaffAddOnHaveActivity add = Robolectric.buildActivity(MenDianStaffAddOnHaveActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), MenDianStaffAddOnHaveActivity.class).putExtra("name", "13900000000")
                            .putExtra("title", "赵六").putExtra("avatar", "").putExtra("uid", "12").putExtra("isstaff", "0")
                            .putExtra("post", "销售").putExtra("phone", "13900000000")).setup().get();
            assertEquals("赵六", ((TextView) add.findViewById(R.id.itemName)).getText().toString());
            // The permissions row starts the role pick for a result.
            add.findViewById(R.id.jurisdiction_layout).performClick();
            Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
            MenDianStaffJurisActivity roles = Robolectric.buildActivity(MenDianStaffJurisActivity.class, pick).setup().get();
            ListView list = (ListView) roles.findViewById(R.id.list1);
            // Two children means both roles arrived and were laid out.
            McgjTestServer.waitFor(() -> list.getChildCount() == 2);
            // sent holds the raw request body per path; it must begin with id=12, the uid from the
            // extras.
            assertTrue(server.sent.get("/my/myEmployeeRole").startsWith("id=12&"));
            View row = list.getChildAt(1);
            assertTrue(row.getGlobalVisibleRect(new Rect()));
            assertEquals("店长", ((TextView) row.findViewById(R.id.juris_name_tv)).getText().toString());
            // Clicking row 1 adds 店长 beside the already picked 销售员.
            list.performItemClick(row, 1, 1);
            roles.findViewById(R.id.rightButton).performClick();
            // Hands the role screen's result back to the add form as the system would.
            shadowOf(add).receiveResult(pick, Activity.RESULT_OK, shadowOf(roles).getResultIntent());
            // The picked role names are joined with 、 in list order.
            assertEquals("销售员、店长", ((TextView) add.findViewById(R.id.jurisdiction_text_tv)).getText().toString());

            add.findViewById(R.id.submitButton).performClick();
            // The form finishes after the add request, so finishing means the fields were sent.
            McgjTestServer.waitFor(add::isFinishing);
            String added = "/my/myEmployeeAdd";
            // Expected 12|2,5|销售|0: the uid extra, the picked roles' t values joined by commas,
            // the post extra, and isRelease 0.
            assertEquals("12|2,5|销售|0", server.field(added, "uid") + "|" + server.field(added, "role") + "|" + server.field(added, "post")
                    + "|" + server.field(added, "isRelease"));
        }
    }

    /** Adding a new account: the phone gets its code, and the typed name and code go to the server with it. */
    @Test
    public void addNewSendsTheTypedNameAndCode() throws Exception {
        // The screen asks /login/isPicVerify on start; the progress bar going away marks that
        // answer handled.
        try (McgjTestServer server = new McgjTestServer().answer("/login/isPicVerify", "{\"t\":\"0\"}")) {
            app.useTestServer();
            MenDianStaffAddUnHaveActivity add = Robolectric.buildActivity(MenDianStaffAddUnHaveActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), MenDianStaffAddUnHaveActivity.class).putExtra("phone", "13900000000"))
                    .setup().get();
            McgjTestServer.waitFor(() -> add.findViewById(R.id.progressBar).getVisibility() == View.GONE);
            // itemName shows the phone passed in the extra.
            assertEquals("13900000000", ((TextView) add.findViewById(R.id.itemName)).getText().toString());
            // The code request sends the phone as name to /login/regVerify.
            add.findViewById(R.id.reGetCode).performClick();
            // paths records each requested path, so the wait ends once the code request is sent,
            // whatever its answer.
            McgjTestServer.waitFor(() -> server.paths.contains("/login/regVerify"));
            assertEquals("13900000000", server.field("/login/regVerify", "name"));

            // The name field must be on screen and sized before text is typed into it.
            assertTrue(add.findViewById(R.id.edit1).getGlobalVisibleRect(new Rect()));
            ((TextView) add.findViewById(R.id.edit1)).setText("钱七");
            ((TextView) add.findViewById(R.id.yzmCode)).setText("1234");
            // Submitting sends the phone, typed name and code to /my/myEmployeeAdd2.
            add.findViewById(R.id.submitButton).performClick();
            McgjTestServer.waitFor(add::isFinishing);
            String added = "/my/myEmployeeAdd2";
            // Expected 13900000000|钱七|1234|2: the phone extra, the typed name, the typed code, and
            // role 2.
            assertEquals("13900000000|钱七|1234|2", server.field(added, "name") + "|" + server.field(added, "title") + "|"
                    + server.field(added, "verify") + "|" + server.field(added, "role"));
        }
    }

    /** Where the store shows QR codes, a row's action sheet offers the staff's QR code, which shows the code the server makes and shares it. */
    @Test
    public void theActionSheetOpensTheStaffsQrCode() throws Exception {
        // One server answers both the staff list and the QR code request.
        try (McgjTestServer server = new McgjTestServer().answer("/my/myEmployee", STAFF)
                .answer("/xcx/user-qr", "{\"qr_url\":\"http://127.0.0.1/q.png\",\"share\":{\"share_img2\":\"\"}}")) {
            app.useTestServer();
            // The flag is set only around the entry, so it is in place while the screen opens and
            // cleared again for later tests.
            IndexMenDianModuleDictionaryUtils.setIs_showQrCode("1");
            MenDianStaffActivity staff = ConsentedApp.enterModule(MenDianStaffActivity.class, "yggl");
            IndexMenDianModuleDictionaryUtils.setIs_showQrCode("");
            ListView list = (ListView) staff.findViewById(R.id.list1);
            // Waiting on the adapter's count rather than laid-out children, since the row view is
            // made from the adapter below.
            McgjTestServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
            // The row view comes from the adapter, not the list's children, so the click does not
            // depend on layout.
            list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
            Intent sheet = shadowOf(staff).getNextStartedActivityForResult().intent;
            MenDianStaffActionActivity action = Robolectric.buildActivity(MenDianStaffActionActivity.class, sheet).setup().get();
            // Runs posted work so the sheet's options have their size before the visibility check.
            ShadowLooper.idleMainLooper();
            assertTrue(action.findViewById(R.id.onClick_Layout_3).getGlobalVisibleRect(new Rect()));
            // The third option is the QR code; clicking it sets the sheet's result, which the
            // staff screen receives next.
            action.findViewById(R.id.onClick_Layout_3).performClick();
            shadowOf(staff).receiveResult(sheet, shadowOf(action).getResultCode(), shadowOf(action).getResultIntent());

            MenDianStaffQrCodeActivity qr = Robolectric.buildActivity(MenDianStaffQrCodeActivity.class,
                    shadowOf(staff).getNextStartedActivityForResult().intent).setup().get();
            // The progress bar goes away once the QR answer is handled.
            McgjTestServer.waitFor(() -> qr.findViewById(R.id.progressBar).getVisibility() == View.GONE);
            // The QR request carries the row's uid 9 as sellerid.
            assertTrue(server.sent.get("/xcx/user-qr").startsWith("sellerid=9&"));
            // The caption is the row's title 王五 followed by 的个人小程序.
            assertEquals("王五的个人小程序", ((TextView) qr.findViewById(R.id.itemQrText)).getText().toString());
            assertEquals("销售顾问", ((TextView) qr.findViewById(R.id.itemTitle2)).getText().toString());
            // the card goes to WeChat's SDK, which finds no WeChat here
            assertTrue(qr.findViewById(R.id.layout_shareWX).getGlobalVisibleRect(new Rect()));
            qr.findViewById(R.id.layout_shareWX).performClick();
            assertEquals("该功能需要安装微信", ShadowToast.getTextOfLatestToast());
        }
    }

    /** The editor's post row opens the post pick: it lists the server's posts, and a custom post typed there comes back to the form. */
    @Test
    public void thePostPickHandsBackAServerOrCustomPost() throws Exception {
        // For these two posts the pick list shows 5 items: index 1 is 经理 and index 3 opens the
        // custom post entry.
        try (McgjTestServer server = new McgjTestServer().answer("/my/myEmployeePost", "{\"l\":[\"销售\",\"经理\"]}")) {
            app.useTestServer();
            // The extras are those of the STAFF row, so the editor starts as the list would open
            // it.
            MenDianStaffEditActivity edit = Robolectric.buildActivity(MenDianStaffEditActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), MenDianStaffEditActivity.class).putExtra("uid", "9").putExtra("title", "王五")
                            .putExtra("phone", "13800000000").putExtra("post", "销售").putExtra("role_show", "3").putExtra("isRelease", "1"))
                    .setup().get();
            // Runs posted layout so the post row has its size before the check.
            ShadowLooper.idleMainLooper();
            assertTrue(edit.findViewById(R.id.layout_post).getGlobalVisibleRect(new Rect()));
            edit.findViewById(R.id.layout_post).performClick();
            Intent pickIntent = shadowOf(edit).getNextStartedActivityForResult().intent;
            MenDianStaffAddPostActivity pick = Robolectric.buildActivity(MenDianStaffAddPostActivity.class, pickIntent).setup().get();
            ListView list = (ListView) pick.findViewById(R.id.list1);
            // A count of 5 marks the posts loaded along with the list's other rows.
            McgjTestServer.waitFor(() -> list.getAdapter().getCount() == 5);
            View row = list.getAdapter().getView(1, null, list);
            assertEquals("经理", ((TextView) row.findViewById(R.id.itemContent)).getText().toString());
            // Picking a server post sets the result with content straight away, with no further
            // screen.
            list.performItemClick(row, 1, 1);
            assertEquals("经理", shadowOf(pick).getResultIntent().getStringExtra("content"));

            // A fresh pick screen from the same intent, since the first one already set its
            // result.
            pick = Robolectric.buildActivity(MenDianStaffAddPostActivity.class, pickIntent).setup().get();
            ListView reopened = (ListView) pick.findViewById(R.id.list1);
            McgjTestServer.waitFor(() -> reopened.getAdapter().getCount() == 5);
            // Index 3 starts the custom post screen for a result instead of answering directly.
            reopened.performItemClick(reopened.getAdapter().getView(3, null, reopened), 3, 3);
            Intent customIntent = shadowOf(pick).getNextStartedActivityForResult().intent;
            MenDianStaffCustomPostActivity custom = Robolectric.buildActivity(MenDianStaffCustomPostActivity.class, customIntent).setup().get();
            ((TextView) custom.findViewById(R.id.edittext)).setText("技师");
            // The right button returns the typed text as the custom screen's result.
            custom.findViewById(R.id.rightButton).performClick();
            shadowOf(pick).receiveResult(customIntent, shadowOf(custom).getResultCode(), shadowOf(custom).getResultIntent());
            // Receiving the custom post makes the pick screen finish, carrying it as its own
            // result.
            assertTrue(pick.isFinishing());
            // The pick's result goes back to the editor, which shows the post in postText.
            shadowOf(edit).receiveResult(pickIntent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
            assertEquals("技师", ((TextView) edit.findViewById(R.id.postText)).getText().toString());
        }
    }
}
