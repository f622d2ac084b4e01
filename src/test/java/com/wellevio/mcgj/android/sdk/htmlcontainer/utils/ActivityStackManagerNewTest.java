/*
 * Checks finshWebTopStackActivity on ActivityStackManagerNew. Four activities are added in order,
 * with a WebPage whose getRegId answers page-a second from the bottom. An id that no page holds
 * closes nothing. The matching id closes just the two activities added after that page and leaves
 * the page and the one below it open.
 */
package com.wellevio.mcgj.android.sdk.htmlcontainer.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActivityStackManagerNewTest {

    /**
     * An activity whose getRegId answers page-a, the id matched by the second call below.
     */
    public static class WebPage extends Activity {
        public String getRegId() {
            return "page-a";
        }
    }

    @Test
    public void popToKeyClosesOnlyThePagesAboveTheWebPageWithThatId() {
        Activity below = Robolectric.buildActivity(Activity.class).setup().get();
        WebPage web = Robolectric.buildActivity(WebPage.class).setup().get();
        Activity above1 = Robolectric.buildActivity(Activity.class).setup().get();
        Activity above2 = Robolectric.buildActivity(Activity.class).setup().get();
        // Adding order sets the stack order, and the asserts depend on the web page sitting second
        // from the bottom.
        ActivityStackManagerNew stack = ActivityStackManagerNew.getAppManager();
        stack.addActivity(below);
        stack.addActivity(web);
        stack.addActivity(above1);
        stack.addActivity(above2);

        // No page holds this id, so even the top activity stays open.
        stack.finshWebTopStackActivity("unknown");
        assertFalse(above2.isFinishing());

        stack.finshWebTopStackActivity("page-a");
        assertTrue(above1.isFinishing());
        assertTrue(above2.isFinishing());
        assertFalse(web.isFinishing());
        assertFalse(below.isFinishing());
    }
}
