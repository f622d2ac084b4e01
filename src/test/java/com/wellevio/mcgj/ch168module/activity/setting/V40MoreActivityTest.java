/*
 * Exercises the settings list and the screens it leads to: logout, account cancellation, and the
 * about page's version check. Rows are found by the tag value in each adapter item's map, not by
 * position, so a reordered list does not break the lookups. The logout and about tests talk to a
 * local HTTP server and poll with waitFor. The cancel tests fake the other network by method name.
 * The config shadows CheckCodeUtil so request bodies stay plain.
 */
package com.wellevio.mcgj.ch168module.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.wellevio.mcgj.ConsentedApp;
import com.wellevio.mcgj.FastLoginActivity;
import com.wellevio.mcgj.activity.AboutUsActivity;
import com.wellevio.mcgj.android.sdk.mcgjdatabase.McgjDataSdk;
import com.wellevio.mcgj.android.sdk.mcgjdatabase.bean.McgjLoginDataBean;
import com.wellevio.mcgj.android.sdk.net.McgjTestServer;
import com.wellevio.mcgj.android.sdk.uikit.dialog.McgjCommonDialog;
import com.wellevio.mcgj.ch168module.Ch168TestNet;
import com.wellevio.mcgj.ch168module.R;
import com.wellevio.mcgj.ch168module.activity.my.VerifyCodeActivity;
import com.wellevio.mcgj.comapiprotect.ShadowCheckCodeUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/**
 * instrumentedPackages makes Robolectric rewrite the comapiprotect package, which lets the shadow
 * replace CheckCodeUtil's static initializer and its methods.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCheckCodeUtil.class, instrumentedPackages = "com.wellevio.mcgj.comapiprotect")
public class V40MoreActivityTest {

    /**
     * JUnit creates a new rule instance for each test, and its setup and teardown wrap every test
     * method here.
     */
    @Rule
    public final ConsentedApp app = new ConsentedApp();

    /**
     * A signed-in user scrolls the settings list down to 退出登录 and confirms: login/logout goes to the server, the
     * app's logout clears the stored login and opens the login screen.
     */
    @Test
    public void logoutAtTheListsEndSignsOutAndOpensTheLogin() throws Exception {
        // The stored login gives the logout a session to end. Waiting later for getUserLoginData
        // to become null only means something because it is non-null here.
        McgjDataSdk.saveLoginData(JSON.parseObject("{\"U\":\"u-token\",\"uid\":\"42\",\"name\":\"Li\",\"roles\":[],"
                + "\"dsc_token\":{\"shopCode\":\"S1\",\"iid\":\"1\",\"loginName\":\"li\",\"name\":\"Li\",\"id\":\"7\"}}",
                McgjLoginDataBean.class), "13800000000");
        // try-with-resources closes the server when the block exits, including when an assertion
        // fails.
        try (McgjTestServer server = new McgjTestServer()) {
            V40MoreActivity activity = Robolectric.buildActivity(V40MoreActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), V40MoreActivity.class)).setup().get();
            ListView list = activity.findViewById(R.id.list1);
            int logout = -1;
            // The loop keeps the last index whose tag matches "logout".
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if ("logout".equals(((Map<?, ?>) list.getAdapter().getItem(i)).get("tag"))) {
                    logout = i;
                }
            }
            // setSelection scrolls the row into the window, and idling the looper lets the
            // ListView lay it out. Without that step the row may not yet be a child.
            list.setSelection(logout);
            shadowOf(Looper.getMainLooper()).idle();
            // ListView children are only the visible rows, so the adapter index is turned into a
            // child index by subtracting the first visible position. For example, index 9 with
            // first visible position 4 is child 5.
            View row = list.getChildAt(logout - list.getFirstVisiblePosition());
            TextView exit = row.findViewById(R.id.tv_content);
            assertEquals("退出登录", exit.getText().toString());
            // A positive height and a bottom inside the list show that the row can really be
            // reached on screen, not just that it is present in the adapter.
            assertTrue(exit.getHeight() > 0 && row.getBottom() <= list.getHeight());

            exit.performClick();
            AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("是否确认退出？", shadowOf(confirm).getMessage().toString());
            confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The logout outcome arrives asynchronously from the local server, so the test polls
            // until the stored login is gone instead of idling the looper once.
            McgjTestServer.waitFor(() -> McgjDataSdk.getUserLoginData() == null);

            assertTrue(server.paths.contains("/login/logout"));
            assertNull(McgjDataSdk.getUserLoginData());
            Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(FastLoginActivity.class.getName(), login.getComponent().getClassName());
        }
    }

    @Test
    public void theCancelRowChecksTheStatusAndOpensTheCancelScreen() {
        // Only CancelUserStatus is answered, with the status the test expects to lead to the
        // cancel screen.
        Ch168TestNet net = Ch168TestNet.install(RuntimeEnvironment.getApplication())
                .answer("CancelUserStatus", "{\"s\":2,\"l\":{\"status\":\"0\"}}");
        V40MoreActivity activity = Robolectric.buildActivity(V40MoreActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), V40MoreActivity.class)).setup().get();
        assertEquals("设置", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        ListView list = activity.findViewById(R.id.list1);
        int cancel = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if ("cancelInfo".equals(((Map<?, ?>) list.getAdapter().getItem(i)).get("tag"))) {
                cancel = i;
            }
        }
        // cancel > 0 proves both that the row exists and that it is not the first item.
        assertTrue(cancel > 0);
        // performItemClick needs a view, so one is built from the adapter for that position. The
        // row does not have to be on screen for the listener to run.
        list.performItemClick(list.getAdapter().getView(cancel, null, list), cancel, cancel);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("CancelUserStatus", net.last().get("m"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CancelInfoActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aCancellableAccountGoesOnToTheCodeCheckAndABlockedOneToItsReasons() {
        Ch168TestNet net = Ch168TestNet.install(RuntimeEnvironment.getApplication())
                .answer("CheckCancelUser", "{\"s\":2,\"l\":{\"t\":\"0\",\"phone\":\"13800000000\"}}");
        CancelInfoActivity activity = Robolectric.buildActivity(CancelInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CancelInfoActivity.class)).setup().get();
        // The first click happens before the agreement is ticked, and the empty sent list shows
        // that no request went out.
        activity.findViewById(R.id.btn_next_step).performClick();
        assertTrue(net.sent.isEmpty());
        ((ImageView) activity.findViewById(R.id.iv_select)).performClick();
        activity.findViewById(R.id.btn_next_step).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent verify = shadowOf(activity).getNextStartedActivity();
        assertEquals(VerifyCodeActivity.class.getName(), verify.getComponent().getClassName());
        // The verify screen's mode travels under the raw extra key type_params, and the phone from
        // the reply is passed on as NAME_PARAMS.
        assertEquals(VerifyCodeActivity.TYPE_CANCLE_INFO, verify.getIntExtra("type_params", -1));
        assertEquals("13800000000", verify.getStringExtra(VerifyCodeActivity.NAME_PARAMS));

        // The second click is expected to get this reply, with t "1" and an errors list, and to
        // open the error screen instead of the verify screen.
        net.answer("CheckCancelUser", "{\"s\":2,\"l\":{\"t\":\"1\",\"errors\":[\"open orders\"]}}");
        activity.findViewById(R.id.btn_next_step).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent erro = shadowOf(activity).getNextStartedActivity();
        assertEquals(CancleInfoErroActivity.class.getName(), erro.getComponent().getClassName());
    }

    /** 关于我们 opens the about page under its title bar; its 检查新版本 asks the server and says when nothing is newer. */
    @Test
    public void theAboutRowOpensTheAboutPageWhoseVersionCheckAsksTheServer() throws Exception {
        // The server answers versionGet with a reply whose version is 0, and the test expects the
        // "already latest" dialog from it.
        try (McgjTestServer server = new McgjTestServer().answer("/site/versionGet",
                "{\"version\":0,\"type\":1,\"url\":\"\",\"content\":\"\",\"apiVersion\":\"\"}")) {
            V40MoreActivity settings = Robolectric.buildActivity(V40MoreActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), V40MoreActivity.class)).setup().get();
            ListView list = settings.findViewById(R.id.list1);
            int about = -1;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if ("about".equals(((Map<?, ?>) list.getAdapter().getItem(i)).get("tag"))) {
                    about = i;
                }
            }
            list.performItemClick(list.getAdapter().getView(about, null, list), about, about);
            // The about page is built from the intent the settings screen recorded, so it receives
            // exactly the extras the row put on it.
            AboutUsActivity page = Robolectric.buildActivity(AboutUsActivity.class,
                    shadowOf(settings).getNextStartedActivity()).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("关于我们", ((TextView) page.findViewById(R.id.tv_base_title_content)).getText().toString());
            ListView rows = page.findViewById(R.id.me_more_rv);
            // getChildAt(5) relies on the sixth row of the about list being visible and being the
            // version check. The text and visibility assertions confirm both before the click.
            View check = rows.getChildAt(5);
            assertEquals("检查新版本", ((TextView) check.findViewById(R.id.itemContent)).getText().toString());
            assertTrue(check.getGlobalVisibleRect(new Rect()));

            rows.performItemClick(check, 5, 5);
            // The dialog appears only after the HTTP round trip, so the test polls until the
            // latest dialog is an McgjCommonDialog.
            McgjTestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof McgjCommonDialog);
            assertTrue(server.paths.contains("/site/versionGet"));
            assertEquals("当前已经是最新版本", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content)).getText().toString());
        }
    }
}
