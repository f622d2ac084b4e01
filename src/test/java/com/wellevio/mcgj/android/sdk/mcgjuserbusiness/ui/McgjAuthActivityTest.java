/*
 * Opens McgjAuthActivity through goTo under the ConsentedApp rule, pointed at a local server that
 * answers /certificationInfo/getCertificationInfo. It checks that the person list fills with the
 * identity item showing 身份认证. It also checks that this item's start button and the bottom button
 * are both on screen.
 */
package com.wellevio.mcgj.android.sdk.mcgjuserbusiness.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellevio.mcgj.ConsentedApp;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.R;
import com.wellevio.mcgj.android.sdk.net.McgjTestServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class McgjAuthActivityTest {

    @Rule
    public final ConsentedApp app = new ConsentedApp();

    /** 信息认证, as the registration opens it, shows the identity card with its 认证 on the screen over 开通卖车管家. */
    @Test
    public void showsTheIdentityCardToStart() throws Exception {
        // The answer turns on the person section and gives person, company and joinShopApply each
        // a status of 0.
        try (McgjTestServer server = new McgjTestServer().answer("/certificationInfo/getCertificationInfo",
                "{\"isShowPersion\":1,\"isClick\":1,\"person\":{\"status\":0},\"company\":{\"status\":0},\"joinShopApply\":{\"status\":0}}")) {
            // Called after the server exists, so the app is pointed at this server before the
            // screen asks for anything.
            app.useTestServer();
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            McgjAuthActivity.goTo(caller);
            McgjAuthActivity auth = Robolectric.buildActivity(McgjAuthActivity.class,
                    Shadows.shadowOf(caller).getNextStartedActivity()).setup().get();
            ViewGroup person = (ViewGroup) auth.findViewById(R.id.user_auth_person_lv);
            // The person list fills only after the response arrives, so the wait is on its child
            // count.
            McgjTestServer.waitFor(() -> person.getChildCount() > 0);
            assertEquals("身份认证", ((TextView) person.findViewById(R.id.user_auth_item_text)).getText().toString());
            // getGlobalVisibleRect is true only for a view actually on screen, so this proves the
            // buttons can be seen and not merely found.
            assertTrue(person.findViewById(R.id.user_auth_start_button).getGlobalVisibleRect(new Rect()));
            assertTrue(auth.findViewById(R.id.user_auth_bottom_button).getGlobalVisibleRect(new Rect()));
        }
    }
}
