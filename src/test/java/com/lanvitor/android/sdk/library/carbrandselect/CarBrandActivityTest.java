/*
 * Drives the car brand screen under Robolectric. It initialises the SDK with a logged-out account
 * and a site host that no server answers, opens the screen through its router call, and builds the
 * activity from the intent the router started. The brand load has to fail, so the test polls the
 * main looper until the empty layout shows the retry text. It then taps that layout and expects
 * the loading text.
 */
package com.lanvitor.android.sdk.library.carbrandselect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lanvitor.android.sdk.library.carbrandselect.network.RetrofitFactory;
import com.lanvitor.android.sdk.library.carbrandselect.open.OpenCarBrandRouter;
import com.lanvitor.android.sdk.sdkbase.AccountInfo;
import com.lanvitor.android.sdk.sdkbase.BuildType;
import com.lanvitor.android.sdk.sdkbase.Sdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The brand selection screen opens from its router call and loads the brands. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CarBrandActivityTest {

    @Test
    public void opensFromTheRouterAndLoadsTheBrands() throws InterruptedException {
        Application application = RuntimeEnvironment.getApplication();
        Sdk.init(application, BuildType.DEV, new Sdk.LazyInitial() {
            @Override
            public AccountInfo getAccountInfo() {
                return AccountInfo.NOT_LOGIN;
            }
        });
        CarBrandSelectNative.setHostProvider(new RetrofitFactory.HostProvider() {
            @Override
            public String getSiteHost() {
                // Port 1 on localhost normally has no listener, so the brand request fails with a
                // connection error instead of reaching a real site.
                return "http://localhost:1/";
            }
        });

        OpenCarBrandRouter.openCarBrandListModule(application, 7);
        // Robolectric records the started intent instead of launching it, so the intent is read
        // back and handed to buildActivity below.
        Intent intent = shadowOf(application).getNextStartedActivity();
        // The request code 7 given to the router has to come back as the extra. The default of -1
        // makes a missing extra fail.
        assertEquals(7, intent.getIntExtra(CarBrandActivity.PARAM_ROUTER_RESQUEST_CODE, -1));

        CarBrandActivity activity = Robolectric.buildActivity(CarBrandActivity.class, intent).setup().get();

        assertNotNull(activity.findViewById(R.id.crv_special_car_brand));
        View emptyLayout = activity.findViewById(R.id.empty_layout);
        TextView state = (TextView) emptyLayout.findViewById(R.id.tv_error_layout);
        String failed = activity.getString(R.string.carbrand_select_error_view_load_error_click_to_refresh);
        // No server answers here: the load fails and the screen offers to retry.
        for (int i = 0; i < 100 && !failed.contentEquals(state.getText()); i++) {
            // Each pass runs queued main-thread work, then sleeps 50 ms so the network thread can
            // finish. 100 passes allow about five seconds before the asserts report the state.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(View.VISIBLE, emptyLayout.getVisibility());
        assertEquals(failed, state.getText().toString());

        // performClick ignores visibility, so the test first checks that the empty layout really
        // takes up screen space.
        assertTrue(emptyLayout.getGlobalVisibleRect(new Rect()));
        emptyLayout.performClick();
        // No looper idling comes before this assert, so the click has to set the loading text
        // synchronously.
        assertEquals(activity.getString(R.string.carbrand_select_error_view_loading), state.getText().toString());
    }
}
