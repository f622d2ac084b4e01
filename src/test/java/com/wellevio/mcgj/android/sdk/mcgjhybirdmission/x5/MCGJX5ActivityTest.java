package com.wellevio.mcgj.android.sdk.mcgjhybirdmission.x5;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.TextView;

import com.lanvitor.android.router.core.Router;
import com.wellevio.mcgj.android.sdk.mcgjhybirdmission.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MCGJX5ActivityTest {

    /**
     * TemporaryFolder gives each test a fresh directory and removes it afterwards, so notice.html
     * exists only for this run.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void theRouteOpensTheX5ContainerThatLoadsThePageAndShowsItsTitle() throws Exception {
        String url = Uri.fromFile(folder.newFile("notice.html")).toString();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();

        // The file address is passed through Uri.encode so that its own colon and slashes stay
        // inside the single url query value of the route.
        Router.start(caller, "mcgj://open/x5webv?url=" + Uri.encode(url));

        // The router starts the container for a result, so the intent is taken from the for-result
        // queue of the caller's shadow.
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        assertEquals(MCGJX5Activity.class.getName(), intent.getComponent().getClassName());
        // Only create() has run when the loaded url is checked, so the address must already be
        // loaded during creation.
        ActivityController<MCGJX5Activity> controller = Robolectric.buildActivity(MCGJX5Activity.class, intent).create();
        MCGJX5Activity container = controller.get();
        // the X5 view shows the page in a platform web view inside it
        WebView page = (WebView) ((MCGJX5Fragment) container.getSupportFragmentManager()
                .findFragmentById(R.id.id_container_fragment)).getWebView().getChildAt(0);
        assertEquals(url, shadowOf(page).getLastLoadedUrl());

        // The activity is taken to resumed before the page callbacks run, so the title arrives at
        // a started screen.
        controller.start().resume();
        // These calls replay a finished page load on the WebView client and then a received title
        // on the chrome client, as a real page would.
        shadowOf(page).performSuccessfulPageLoadClientCallbacks();
        shadowOf(page).getWebChromeClient().onReceivedTitle(page, "Notice");
        assertEquals("Notice", ((TextView) container.findViewById(R.id.tv_base_title_content)).getText().toString());
    }
}
