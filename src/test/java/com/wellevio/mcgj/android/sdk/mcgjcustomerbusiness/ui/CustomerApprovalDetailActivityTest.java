package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvitor.android.router.core.Router;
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
public class CustomerApprovalDetailActivityTest {

    @Rule
    public final ConsentedApp app = new ConsentedApp();

    /** 战败客户申请, opened by its route from a message: the customer is shown; 驳回 with a typed opinion and 确定 send the decision. */
    @Test
    public void theRejectionAndOpinionAreSent() throws Exception {
        try (McgjTestServer server = new McgjTestServer()
                .answer("/follow/getApproval", "{\"title\":\"战败申请\",\"create_time\":\"2026-12-01\",\"messageId\":\"9\","
                        + "\"contentNew\":{\"name\":\"张三\",\"sex\":\"1\",\"level\":\"A\"},\"param\":{\"customerId\":\"5\"},"
                        + "\"text\":[{\"title\":\"来源：\",\"content\":\"到店\"},{\"title\":\"原因：\",\"content\":\"价格\"}]}")
                .answer("/follow/approval", "\"\"")) {
            app.useTestServer();
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            // Router.start records its intent on the starting activity, and that intent is
            // replayed into the approval page below.
            Router.start(from, "mcgj://open/customer_failedApproval?messageId=9");
            Activity page = Robolectric.buildActivity(CustomerApprovalDetailActivity.class,
                    shadowOf(from).getNextStartedActivity()).setup().get();
            TextView name = (TextView) page.findViewById(R.id.id_name);
            // Waiting for a non-zero width as well as text makes sure the name is laid out, not
            // only set.
            McgjTestServer.waitFor(() -> name.length() > 0 && name.getWidth() > 0);
            assertEquals("张三", name.getText().toString());

            View reject = page.findViewById(R.id.id_reject);
            EditText opinion = (EditText) page.findViewById(R.id.id_opinion);
            View ok = page.findViewById(R.id.id_footer_btn_right);
            assertTrue(onScreen(reject) && opinion.isShown() && opinion.getHeight() > 0 && onScreen(ok));
            // The steps run in a fixed order: reject, type the opinion, then confirm, so the
            // confirm sends both the choice and the text.
            reject.performClick();
            opinion.setText("再跟进");
            ok.performClick();
            // The page finishing is the signal that the decision request has been recorded.
            McgjTestServer.waitFor(() -> page.isFinishing());
            // The fields are joined as messageId|suggest|result: 9 from the route, the typed
            // opinion, and 0 for the rejection.
            assertEquals("9|再跟进|0", server.field("/follow/approval", "messageId") + "|"
                    + server.field("/follow/approval", "suggest") + "|" + server.field("/follow/approval", "result"));
        }
    }

    /** Whether a person can see the view: it is shown and part of it lies inside the window. */
    private static boolean onScreen(View view) {
        return view.isShown() && view.getGlobalVisibleRect(new Rect());
    }
}
