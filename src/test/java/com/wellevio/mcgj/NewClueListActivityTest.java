/*
 * Tests of the clue manager screen under Robolectric, each run against a McgjTestServer that
 * answers canned JSON for given request paths. The clues() helper points the app at that server,
 * opens the screen through the router's route, builds it from the intent the route started and
 * waits for the count label, so every test starts from a loaded list. firstRow and onScreen pick
 * the list's first data row and check that a person could see it. The tests check the listed rows,
 * a tap through to a clue's follow records, and that a code login's U reaches the list request.
 */
package com.wellevio.mcgj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvitor.android.router.core.Router;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.ui.VerifyCodeActivity;
import com.wellevio.mcgj.android.sdk.net.McgjTestServer;
import com.wellevio.mcgj.comapiprotect.ShadowCheckCodeUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * ShadowCheckCodeUtil takes the place of the real class, and its package is listed as instrumented
 * because Robolectric applies shadows only to instrumented classes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCheckCodeUtil.class, instrumentedPackages = "com.wellevio.mcgj.comapiprotect")
public class NewClueListActivityTest {

    @Rule
    public final ConsentedApp app = new ConsentedApp();

    /**
     * The total of "1" is what the count label shows as 共1条, which clues() waits for; the single
     * clue's id c1 is the id the tap test expects in the details intent.
     */
    private static final String CLUES = "{\"cur_page\":\"1\",\"next_page\":\"0\","
            + "\"total\":\"1\",\"role\":2,\"list\":[{\"id\":\"c1\",\"name\":\"李四\",\"clueTitle\":\"想买思域\"}]}";

    /** The clue manager as the route (the web page's link) opens it, once it shows the one clue the server answers. */
    private NewClueListActivity clues() throws Exception {
        // Called before the route opens the screen, so that the screen's first request goes out
        // after the switch.
        app.useTestServer();
        // A plain activity serves as the starting context, and its shadow records the intent that
        // Router starts.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Router.start(from, "mcgj://open/mcgj_clue_manager_list_path");
        // The screen is built from the intent the route produced, so it receives the route's
        // extras.
        NewClueListActivity clues = Robolectric.buildActivity(NewClueListActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        TextView total = (TextView) clues.findViewById(R.id.d_title_or_description);
        // The count reaches the label only after the server's answer, so the helper polls for it
        // instead of reading it once.
        McgjTestServer.waitFor(() -> "共1条".contentEquals(total.getText()));
        return clues;
    }

    /** The first row of the screen's list, as the list shows it. */
    private static View firstRow(Activity screen) {
        ListView list = (ListView) screen.findViewById(R.id.list1);
        // getChildAt counts only the children that are laid out, so the row at adapter position
        // headersCount sits at child index headersCount minus firstVisible: with one header and
        // the list at the top, 1 - 0 gives child 1.
        return list.getChildAt(list.getHeaderViewsCount() - list.getFirstVisiblePosition());
    }

    /** Whether a person can see the view: it is shown and part of it lies inside the window. */
    private static boolean onScreen(View view) {
        // isShown also requires every ancestor to be visible, and getGlobalVisibleRect returns
        // false when no part of the view falls inside the window.
        return view.isShown() && view.getGlobalVisibleRect(new Rect());
    }

    /** The clue manager route (the web page's link) lists the clues the server answers, with their count. */
    @Test
    public void theClueManagerRouteListsTheCluesTheServerAnswers() throws Exception {
        // try-with-resources closes the server when the test ends, even when an assertion fails.
        try (McgjTestServer server = new McgjTestServer().answer("/clue/list", CLUES)) {
            View row = firstRow(clues());
            assertEquals("李四", ((TextView) row.findViewById(R.id.id_name)).getText().toString());
            assertEquals("想买思域", ((TextView) row.findViewById(R.id.id_title)).getText().toString());
        }
    }

    /** A tapped clue opens its details, which list the clue's follow records that the server answers. */
    @Test
    public void aTappedClueShowsItsFollowRecords() throws Exception {
        try (McgjTestServer server = new McgjTestServer().answer("/clue/list", CLUES)
                .answer("/clue/detail", "{\"role\":2,\"isAllot\":\"0\",\"name\":\"李四\",\"phone\":\"13800000002\"}")
                .answer("/follow/getFollow", "{\"curPage\":1,\"nextPage\":0,\"data\":[{\"tag\":\"新线索\",\"date\":\"2024-05-01\","
                        + "\"clueSource\":\"官网\",\"clueTitle\":\"想买思域\",\"price\":\"12.99万\",\"guidePrice\":\"13.99万\"}]}")) {
            NewClueListActivity clues = clues();
            // The row's root layout is the view that gets tapped, and onScreen first checks that a
            // person could reach it.
            View clue = firstRow(clues).findViewById(R.id.id_root_layout);
            assertTrue(onScreen(clue));
            clue.performClick();
            // The details screen is started for a result, so only the ForResult record holds its
            // intent.
            Intent intent = shadowOf(clues).getNextStartedActivityForResult().intent;
            assertEquals("c1", intent.getStringExtra("clueId"));
            NewClueDetailActivity detail = Robolectric.buildActivity(NewClueDetailActivity.class, intent).setup().get();
            ListView list = (ListView) detail.findViewById(R.id.list1);
            // The wait ends once the adapter holds more items than headers, that is, at least one
            // follow record.
            McgjTestServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());
            // The follow-record request carries the clue's id in its conditionId field.
            assertEquals("c1", server.field("/follow/getFollow", "conditionId"));
            View record = firstRow(detail);
            assertTrue(onScreen(record));
            assertEquals("新线索", ((TextView) record.findViewById(R.id.id_tag_title)).getText().toString());
            assertEquals("想买思域", ((TextView) record.findViewById(R.id.id_title)).getText().toString());
            // The guide price from guidePrice is shown after the prefix 指导价 and a space.
            assertEquals("指导价 13.99万", ((TextView) record.findViewById(R.id.id_guide_price)).getText().toString());
        }
    }

    /** Signed in with a code (after the phone's safety check), the clue list's request (the ch168 NetworkSdk's) carries the user's U. */
    @Test
    public void aCodeLoginGivesTheClueListsRequestTheUsersU() throws Exception {
        try (McgjTestServer server = new McgjTestServer()
                .answer("/login/smsLogin", "{\"isRegister\":0,\"U\":\"u-li\",\"uid\":\"42\",\"roles\":[],\"dsc_token\":{\"token\":\"t\"}}")
                .answer("/clue/list", CLUES)) {
            app.useTestServer();
            Activity phone = Robolectric.buildActivity(Activity.class).setup().get();
            // The code screen is opened in login mode from a plain activity, as the phone's check
            // does it.
            VerifyCodeActivity.actionStart(phone, VerifyCodeActivity.TYPE_LOGIN, "tk", "sid", "sg", "13800000000", "", 1);
            VerifyCodeActivity verify = Robolectric.buildActivity(VerifyCodeActivity.class,
                    shadowOf(phone).getNextStartedActivityForResult().intent).setup().get();
            // The code view's second child is the field the code is typed into. The six digits set
            // here make the screen send the login, and the wait ends once it starts its next
            // screen.
            EditText code = (EditText) ((android.view.ViewGroup) verify.findViewById(
                    com.wellevio.mcgj.android.sdk.mcgjuserbusiness.R.id.verify_code_view)).getChildAt(1);
            code.setText("123456");
            McgjTestServer.waitFor(() -> shadowOf(verify).peekNextStartedActivity() != null);

            clues();
            // U "u-li" comes from the smsLogin answer, so this shows the login's account reaching
            // the list request.
            assertEquals("u-li", server.field("/clue/list", "U"));
        }
    }
}
