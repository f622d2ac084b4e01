/*
 * Checks that WebViewActivityStackManager, a shared manager holding the pages added to it,
 * finishes only the pages above the newest one whose register id matches when popTopStackActivity
 * is called. An id that no page has leaves every page open. Pages are plain activities that carry
 * a settable register id, and the manager is cleared after each test.
 */
package com.wellevio.mcgj.store;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebViewActivityStackManagerTest {

    /**
     * A bare activity that exposes getWebRegisterId, the value the manager compares against the id
     * passed to popTopStackActivity.
     */
    public static class WebPage extends Activity {
        String webRegisterId = "";

        public String getWebRegisterId() {
            return webRegisterId;
        }
    }

    /**
     * Only create runs, so the page exists without being shown; setting the id before addActivity
     * means the manager sees it from the start.
     */
    private WebPage open(String webRegisterId) {
        WebPage page = Robolectric.buildActivity(WebPage.class).create().get();
        page.webRegisterId = webRegisterId;
        WebViewActivityStackManager.getAppManager().addActivity(page);
        return page;
    }

    /**
     * The manager outlives each test, so its pages are finished here to keep them out of the next
     * test.
     */
    @After
    public void tearDown() {
        WebViewActivityStackManager.getAppManager().finishAllActivity();
    }

    @Test
    public void goingBackToRegisteredPageClosesOnlyThePagesAboveIt() {
        WebPage first = open("");
        WebPage registered = open("order");
        WebPage second = open("");
        WebPage top = open("");

        // Pages are added bottom to top, so the two empty-id pages above "order" are finished and
        // "order" and the page beneath it stay open.
        WebViewActivityStackManager.getAppManager().popTopStackActivity("order");

        assertTrue(top.isFinishing());
        assertTrue(second.isFinishing());
        assertFalse(registered.isFinishing());
        assertFalse(first.isFinishing());
    }

    @Test
    public void unknownRegisterIdClosesNothing() {
        WebPage page = open("order");

        WebViewActivityStackManager.getAppManager().popTopStackActivity("missing");

        assertFalse(page.isFinishing());
    }
}
