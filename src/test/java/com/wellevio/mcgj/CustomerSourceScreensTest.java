package com.wellevio.mcgj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;

import com.wellevio.mcgj.android.sdk.net.McgjTestServer;
import com.wellevio.mcgj.comapiprotect.ShadowCheckCodeUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The customer sources' editors (the app's and the customer module's): 添加 opens the form that adds a source. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCheckCodeUtil.class, instrumentedPackages = "com.wellevio.mcgj.comapiprotect")
public class CustomerSourceScreensTest {

    @Rule
    public final ConsentedApp app = new ConsentedApp();

    /** The app's source editor: the source typed in its add form is sent. */
    @Test
    public void theAppsFormSendsTheTypedSource() throws Exception {
        try (McgjTestServer server = new McgjTestServer()) {
            app.useTestServer();
            addThrough(CustomerFromEditActivity.class, CustomerFromAddActivity.class, "车展");
            assertEquals("车展", server.field("/customer/addSource", "source"));
        }
    }

    /** The customer module's source editor: the source typed in its add form is sent. */
    @Test
    public void theModulesFormSendsTheTypedSource() throws Exception {
        try (McgjTestServer server = new McgjTestServer().answer("/customer/addSource", 200, "{}")) {
            addThrough(com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.ui.CustomerFromEditActivity.class,
                    com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.ui.CustomerFromAddActivity.class, "车展");
            assertEquals("车展", server.field("/customer/addSource", "source"));
        }
    }

    /**
     * The editor's 添加 opens the form, whose field (the one shown, with its hint) and 确认 lie on the screen; the
     * source typed and 确认 close the form as added.
     */
    private static void addThrough(Class<? extends Activity> editor, Class<? extends Activity> form, String source) throws Exception {
        Activity edit = Robolectric.buildActivity(editor, new Intent(RuntimeEnvironment.getApplication(), editor)).setup().get();
        edit.findViewById(R.id.id_add_customer_source).performClick();
        Activity add = Robolectric.buildActivity(form, shadowOf(edit).getNextStartedActivityForResult().intent).setup().visible().get();
        EditText field = add.findViewById(R.id.contentEdit);
        View confirm = add.findViewById(R.id.delButton);
        assertEquals("请输入客户来源", field.getHint().toString());
        assertTrue(onScreen(field) && onScreen(confirm) && !add.findViewById(R.id.nameEdit).isShown());
        field.setText(source);
        confirm.performClick();
        McgjTestServer.waitFor(add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
    }

    /** Whether a person can see the view: it is shown and part of it lies inside the window. */
    private static boolean onScreen(View view) {
        return view.isShown() && view.getGlobalVisibleRect(new Rect());
    }
}
