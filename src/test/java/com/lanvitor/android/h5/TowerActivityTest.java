/*
 * Checks the tower page from both of its entry points. Started through TowerActivity.start, the
 * page's title bar shows the given title and its TowerFragment loads the given URL. Started
 * through McgjRouterStartManager.startTowerActivity, only the intent is checked: it names
 * TowerActivity and carries the URL and title as the extras url and title. Only the first test
 * sets the privacy flag and runs the app's initNext before building the page.
 */
package com.lanvitor.android.h5;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.lanvitor.android.webview.TowerFragment;
import com.wellevio.mcgj.McgjApplication;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.McgjUserSdk;
import com.wellevio.mcgj.comapiprotect.ShadowCheckCodeUtil;
import com.wellevio.mcgj.sdk.librarys.router.McgjRouterStartManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * instrumentedPackages lets Robolectric rewrite the classes of that package, so the
 * ShadowCheckCodeUtil methods take effect there.
 */
@RunWith(RobolectricTestRunner.class)
/** The tower page under the app's own setup (the privacy terms accepted, so the app's libraries are set up). */
@Config(shadows = ShadowCheckCodeUtil.class, instrumentedPackages = "com.wellevio.mcgj.comapiprotect")
public class TowerActivityTest {

    @Test
    public void thePageOpensUnderTheTitleItIsStartedWith() {
        // Stored before initNext runs on the next line, so that setup finds the terms already
        // accepted.
        SPStaticUtils.put(McgjUserSdk.MCGJ_PRIVATE_DIALOG_FLAG, true);
        ((McgjApplication) RuntimeEnvironment.getApplication()).initNext();
        // A bare activity serves only as the starter: Robolectric records the intents it starts on
        // its shadow and launches nothing.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        TowerActivity.start(from, "http://127.0.0.1:8080/projects/dafengche/market-poster/list.html", "海报");
        Intent intent = shadowOf(from).getNextStartedActivity();

        // The real page is built from the recorded intent, so it reads the same extras that
        // start() wrote; setup() takes it through create, start and resume so its views and
        // fragment exist.
        TowerActivity activity = Robolectric.buildActivity(TowerActivity.class, intent).setup().get();

        TitleBar titleBar = (TitleBar) activity.findViewById(R.id.title_bar);
        assertEquals("海报", ((TextView) titleBar.findViewById(R.id.tv_title)).getText().toString());
        // The fragment is looked up by its container id, and getLoadUrl must give back the URL
        // passed to start() unchanged.
        TowerFragment tower = (TowerFragment) activity.getSupportFragmentManager().findFragmentById(R.id.tower_fragment);
        assertEquals("http://127.0.0.1:8080/projects/dafengche/market-poster/list.html",
                tower.getLoadUrl(activity));
    }

    @Test
    public void theWebPageRouteOpensTheTowerPageWithItsUrlAndTitle() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();

        // The URL keeps a query with two parameters, so the check also covers the question mark
        // and ampersand reaching the extra unaltered.
        McgjRouterStartManager.startTowerActivity(from, "http://127.0.0.1:8080/a.html?b=1&c=2", "海报");

        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(TowerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://127.0.0.1:8080/a.html?b=1&c=2", intent.getStringExtra("url"));
        assertEquals("海报", intent.getStringExtra("title"));
    }
}
