/*
 * Robolectric test of the name form. It starts the form with the content extra and checks that the
 * field is prefilled and that both the field and the confirm view are really on screen. It then
 * types a new name and clicks confirm. Once the activity is finishing, it checks the name twice:
 * in the aliasName field the test server recorded for /my/editSelfName, and in the result intent.
 */
package com.wellevio.mcgj.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;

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
public class MyNameActivityTest {

    @Rule
    public final ConsentedApp app = new ConsentedApp();

    /** 修改姓名, as 个人资料's name row opens it with the name: the field shows it, and the name typed and 确认 send it and hand it back. */
    @Test
    public void theNameTypedIsSentAndHandedBack() throws Exception {
        try (McgjTestServer server = new McgjTestServer()) {
            app.useTestServer();
            MyNameActivity form = Robolectric.buildActivity(MyNameActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                    MyNameActivity.class).putExtra("content", "李明")).setup().visible().get();
            EditText name = (EditText) form.findViewById(R.id.contentEdit);
            // The confirm view's id is delButton; the test clicks it to send the name.
            View confirm = form.findViewById(R.id.delButton);
            assertEquals("李明", name.getText().toString());
            // getGlobalVisibleRect is false when a view has no visible area, so this checks that
            // the field and button are laid out on screen, not merely not GONE.
            assertTrue(name.isShown() && name.getGlobalVisibleRect(new Rect()) && confirm.getGlobalVisibleRect(new Rect()));
            assertFalse(form.findViewById(R.id.nameEdit).isShown()); // the name's one field
            name.setText("李小明");
            confirm.performClick();
            // Polls until finish() has been called; the two asserts below expect the request to
            // have been recorded by then.
            McgjTestServer.waitFor(form::isFinishing);
            assertEquals("李小明", server.field("/my/editSelfName", "aliasName"));
            assertEquals("李小明", shadowOf(form).getResultIntent().getStringExtra("aliasName"));
        }
    }
}
