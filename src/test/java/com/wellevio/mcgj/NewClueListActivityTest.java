package com.wellevio.mcgj;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCheckCodeUtil.class, instrumentedPackages = "com.wellevio.mcgj.comapiprotect")
public class NewClueListActivityTest {

    @Rule
    public final ConsentedApp app = new ConsentedApp();

    /** The clue manager, opened through its route (the web page's link), once it shows the server's count of clues. */
    private static NewClueListActivity openTheClueManager() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Router.start(from, "mcgj://open/mcgj_clue_manager_list_path");
        NewClueListActivity clues = Robolectric.buildActivity(NewClueListActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        TextView total = (TextView) clues.findViewById(R.id.d_title_or_description);
        McgjTestServer.waitFor(() -> "共1条".contentEquals(total.getText()));
        assertEquals("共1条", total.getText().toString());
        return clues;
    }

    /** The clue manager route (the web page's link) lists the clues the server answers, with their count. */
    @Test
    public void theClueManagerRouteListsTheCluesTheServerAnswers() throws Exception {
        try (McgjTestServer server = new McgjTestServer().answer("/clue/list", "{\"cur_page\":\"1\",\"next_page\":\"0\","
                + "\"total\":\"1\",\"role\":2,\"list\":[{\"id\":\"c1\",\"name\":\"李四\",\"clueTitle\":\"想买思域\"}]}")) {
            app.useTestServer();
            NewClueListActivity clues = openTheClueManager();
            ListView list = (ListView) clues.findViewById(R.id.list1);
            View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
            assertEquals("李四", ((TextView) row.findViewById(R.id.id_name)).getText().toString());
            assertEquals("想买思域", ((TextView) row.findViewById(R.id.id_title)).getText().toString());
        }
    }

    /** Signed in with a code (after the phone's safety check), the clue list's request (the ch168 NetworkSdk's) carries the user's U. */
    @Test
    public void aCodeLoginGivesTheClueListsRequestTheUsersU() throws Exception {
        try (McgjTestServer server = new McgjTestServer()
                .answer("/login/smsLogin", "{\"isRegister\":0,\"U\":\"u-li\",\"uid\":\"42\",\"roles\":[],\"dsc_token\":{\"token\":\"t\"}}")
                .answer("/clue/list", "{\"cur_page\":\"1\",\"next_page\":\"0\",\"total\":\"1\",\"role\":2,\"list\":[]}")) {
            app.useTestServer();
            Activity phone = Robolectric.buildActivity(Activity.class).setup().get();
            VerifyCodeActivity.actionStart(phone, VerifyCodeActivity.TYPE_LOGIN, "tk", "sid", "sg", "13800000000", "", 1);
            VerifyCodeActivity verify = Robolectric.buildActivity(VerifyCodeActivity.class,
                    shadowOf(phone).getNextStartedActivityForResult().intent).setup().get();
            EditText code = (EditText) ((android.view.ViewGroup) verify.findViewById(
                    com.wellevio.mcgj.android.sdk.mcgjuserbusiness.R.id.verify_code_view)).getChildAt(1);
            code.setText("123456");
            McgjTestServer.waitFor(() -> shadowOf(verify).peekNextStartedActivity() != null);

            openTheClueManager();
            assertEquals("u-li", server.field("/clue/list", "U"));
        }
    }
}
