/*
 * Robolectric tests of the store application screens, each run against a local test server that
 * the ConsentedApp rule points the app at. The first test follows a rejected application from the
 * status screen into its form. The second opens the form's address search and checks that its
 * keyboard key sends the typed place to a shadowed place search. Each screen that the previous one
 * starts is built from the recorded intent, so the screens run one after another in the same test.
 */
package com.wellevio.mcgj.apply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.wellevio.mcgj.ConsentedApp;
import com.wellevio.mcgj.R;
import com.wellevio.android.sdk.realcarweb.realcarweblib.map.ShadowPoiSearch;
import com.wellevio.mcgj.android.sdk.net.Finger;
import com.wellevio.mcgj.android.sdk.net.McgjTestServer;
import com.wellevio.mcgj.comapiprotect.ShadowCheckCodeUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * ShadowCheckCodeUtil replaces that utility, and listing its package as instrumented is what lets
 * Robolectric apply the shadow to it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCheckCodeUtil.class, instrumentedPackages = "com.wellevio.mcgj.comapiprotect")
public class MenDianApplyStatusActivityTest {

    @Rule
    public final ConsentedApp app = new ConsentedApp();

    /** 门店审核 of an application sent back shows 前往补充, which opens the form with its rows and 确认提交 on the screen. */
    @Test
    public void aRejectedApplicationOpensItsForm() throws Exception {
        // The status request is registered through answerBody and the form data through answer.
        // /apply/get returns code "9" with a message, and the test expects that answer to show the
        // 前往补充 button.
        try (McgjTestServer server = new McgjTestServer()
                .answerBody("/apply/get", "{\"error\":0,\"code\":\"9\",\"msg\":\"营业执照不清楚\",\"contact\":\"400\"}")
                .answer("/apply/info", "{\"companyName\":\"甲公司\",\"area_cid_select\":[],\"salesman_cid_select\":[],"
                        + "\"monthly_cid_select\":[],\"select\":[]}")) {
            // useTestServer is called inside the try, once the server exists, so the screens built
            // next send their requests to it.
            app.useTestServer();
            // The login opens it bare, as the store page does.
            MenDianApplyStatusActivity status = Robolectric.buildActivity(MenDianApplyStatusActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), MenDianApplyStatusActivity.class)).setup().get();
            Button further = (Button) status.findViewById(R.id.id_btn_skip);
            // The button only appears after the asynchronous status answer arrives, so the test
            // waits for it to become visible.
            McgjTestServer.waitFor(() -> further.getVisibility() == View.VISIBLE);
            assertEquals("前往补充", further.getText().toString());
            // getGlobalVisibleRect returns true only when some part of the button is on screen.
            assertTrue(further.getGlobalVisibleRect(new Rect()));
            further.performClick();

            // The form is built from the intent that the click recorded, so it receives exactly
            // what the status screen passed.
            MenDianApplyActivity form = Robolectric.buildActivity(MenDianApplyActivity.class,
                    shadowOf(status).getNextStartedActivity()).setup().get();
            ListView rows = (ListView) form.findViewById(R.id.list1);
            // More than three rows means the form's info answer has loaded and the list has laid
            // out its rows.
            McgjTestServer.waitFor(() -> rows.getChildCount() > 3);
            // The list must be taller than three of its rows, and the submit button must also be
            // visible.
            assertTrue(rows.getHeight() > rows.getChildAt(0).getHeight() * 3);
            assertTrue(form.findViewById(R.id.submit_btn).getGlobalVisibleRect(new Rect()));
        }
    }

    /** The form's 地理位置 opens the address search, whose keyboard key searches the place typed. */
    @Test
    @Config(shadows = ShadowPoiSearch.class)
    public void theKeyboardsKeySearchesThePlaceTyped() throws Exception {
        try (McgjTestServer server = new McgjTestServer().answer("/apply/info", "{\"area_cid_select\":[],"
                + "\"salesman_cid_select\":[],\"monthly_cid_select\":[],\"select\":[]}")) {
            app.useTestServer();
            // The form is opened with from = "2", and visible() attaches its window so that the
            // taps below reach real views.
            MenDianApplyActivity form = Robolectric.buildActivity(MenDianApplyActivity.class, new Intent(
                    RuntimeEnvironment.getApplication(), MenDianApplyActivity.class).putExtra("from", "2")).setup().visible().get();
            ListView rows = (ListView) form.findViewById(R.id.list1);
            McgjTestServer.waitFor(() -> rows.getChildCount() > 3);
            // Finger.tap is given the row label, including its trailing asterisk.
            Finger.tap(form, "地理位置*");
            MenDianApplyAddressActivity address = Robolectric.buildActivity(MenDianApplyAddressActivity.class,
                    shadowOf(form).getNextStartedActivityForResult().intent).setup().visible().get();
            EditText key = (EditText) address.findViewById(R.id.searchKey);
            // Tapping the middle of the field puts focus there before text is typed.
            Finger.tap(key, 0.5f);
            key.setText("望京SOHO");

            // The search is triggered from the keyboard's action key, not from a button.
            Finger.pressKeyboardKey(key);

            assertEquals("望京SOHO", ShadowPoiSearch.asked);
        }
    }
}
