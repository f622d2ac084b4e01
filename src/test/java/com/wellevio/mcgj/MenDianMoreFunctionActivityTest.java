/*
 * Checks the store "more" module against canned /index/more answers. In those answers "own" fills
 * the common functions and "all" fills the full list, and each entry carries a code, a name and a
 * switch. One test turns edit mode on and then off, and expects the common codes to be posted to
 * /index/setIcon. The other expects a switched-off common entry to start nothing, while a
 * switched-on one starts its screen.
 */
package com.wellevio.mcgj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.wellevio.mcgj.android.sdk.net.McgjTestServer;
import com.wellevio.mcgj.comapiprotect.ShadowCheckCodeUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCheckCodeUtil.class, instrumentedPackages = "com.wellevio.mcgj.comapiprotect")
public class MenDianMoreFunctionActivityTest {

    @Rule
    public final ConsentedApp app = new ConsentedApp();

    /** The store's "more" module shows the functions the server answers; an edit of the common ones is saved to it. */
    @Test
    public void showsTheFunctionsAndSavesTheCommonOnes() throws Exception {
        // One entry under own and two under all, so the full list waits for 2 items and the saved
        // icons must be exactly ["yggl"].
        try (McgjTestServer server = new McgjTestServer().answer("/index/more", "{\"own\":[{\"code\":\"yggl\",\"name\":\"员工管理\",\"switch\":1}],"
                + "\"all\":[{\"code\":\"yggl\",\"name\":\"员工管理\",\"switch\":1},{\"code\":\"kcgl\",\"name\":\"库存管理\",\"switch\":1}]}")) {
            app.useTestServer();
            MenDianMoreFunctionActivity more = ConsentedApp.enterModule(MenDianMoreFunctionActivity.class, "gd");
            RecyclerView all = (RecyclerView) more.findViewById(R.id.rv_all_functions);
            McgjTestServer.waitFor(() -> all.getAdapter().getItemCount() == 2);
            TextView edit = (TextView) more.findViewById(R.id.tv_edit);
            // Both the edit button and the second entry of the full list must lie inside the
            // window, not merely be laid out.
            assertTrue(edit.getGlobalVisibleRect(new Rect()) && all.getChildAt(1).getGlobalVisibleRect(new Rect()));
            // The first tap enters edit mode, which relabels the button 完成; the second tap leaves
            // it and triggers the save.
            edit.performClick();
            assertEquals("完成", edit.getText().toString());
            edit.performClick();
            McgjTestServer.waitFor(() -> server.sent.containsKey("/index/setIcon"));
            // field reads one parameter of the recorded request; nothing was changed, so the
            // common list goes out as a one-element JSON array.
            assertEquals("[\"yggl\"]", server.field("/index/setIcon", "icons"));
        }
    }

    /** A common function that the server has switched off opens nothing from the common grid, while an open one opens its screen. */
    @Test
    public void aSwitchedOffCommonFunctionOpensNothing() throws Exception {
        // own lists kcgl first, which all marks switch 0, and then yggl with switch 1, so child 0
        // is switched off and child 1 is switched on.
        try (McgjTestServer server = new McgjTestServer().answer("/index/more", "{\"own\":[{\"code\":\"kcgl\",\"name\":\"库存管理\"},"
                + "{\"code\":\"yggl\",\"name\":\"员工管理\"}],\"all\":[{\"code\":\"yggl\",\"name\":\"员工管理\",\"switch\":1},"
                + "{\"code\":\"kcgl\",\"name\":\"库存管理\",\"switch\":0}]}")) {
            app.useTestServer();
            MenDianMoreFunctionActivity more = ConsentedApp.enterModule(MenDianMoreFunctionActivity.class, "gd");
            RecyclerView common = (RecyclerView) more.findViewById(R.id.rv_commonly_used);
            McgjTestServer.waitFor(() -> common.getChildCount() == 2);
            common.getChildAt(0).performClick();
            // A null result means the click started no activity at all.
            assertNull(shadowOf(more).getNextStartedActivity());
            common.getChildAt(1).performClick();
            // The yggl entry opens MenDianStaffActivity.
            assertEquals(MenDianStaffActivity.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
