/*
 * Checks that the mcgjWeidian route starts RoleHomePageWebActivity for a result, and that the
 * screen loads the given url and shows the given title. Before each test the hybrid SDK gets fixed
 * values: cookie u1, a local base URL, the current time, 0 for isEXP and a fixed API version.
 */
package com.wellevio.mcgj.android.sdk.mcgjhybirdmission.rolehome;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.TextView;

import com.lanvitor.android.router.core.Router;
import com.wellevio.mcgj.android.sdk.mcgjhybirdmission.McgjH5Interface;
import com.wellevio.mcgj.android.sdk.mcgjhybirdmission.McgjH5Sdk;
import com.wellevio.mcgj.android.sdk.mcgjhybirdmission.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RoleHomePageWebActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** What the app hands the hybrid pages at its start (McgjApplication.setupHybride). */
    @Before
    public void setUpHybrid() {
        McgjH5Sdk.init(new McgjH5Interface() {
            @Override
            public String Get_Cookie_U() {
                return "u1";
            }

            @Override
            public long Get_MCGJ_SET_Time() {
                return System.currentTimeMillis();
            }

            @Override
            public String Get_BASE_URL() {
                return "http://localhost:8080/";
            }

            @Override
            public int isEXP() {
                return 0;
            }

            @Override
            public String Get_API_VERSION() {
                return "v7.4.0";
            }
        });
    }

    @Test
    public void theMicroShopRouteOpensTheRoleHomePageWithItsTitleAndUrl() throws Exception {
        // The page is an empty local file, so nothing is fetched.
        String url = Uri.fromFile(folder.newFile("shop.html")).toString();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();

        // Title and url are URL-encoded so the url's own slashes and the title's space stay inside
        // their query values.
        Router.start(caller, "mcgj://open/mcgjWeidian?title=" + Uri.encode("My shop") + "&url=" + Uri.encode(url));

        // The router starts this screen for a result, so the intent is read from the for-result
        // record, not from getNextStartedActivity.
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        assertEquals(RoleHomePageWebActivity.class.getName(), intent.getComponent().getClassName());
        RoleHomePageWebActivity home = Robolectric.buildActivity(RoleHomePageWebActivity.class, intent).setup().get();
        // The url reaches the web view unchanged.
        assertEquals(url, shadowOf((WebView) home.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals("My shop", ((TextView) home.findViewById(R.id.title)).getText().toString());
    }
}
