package com.wellevio.mcgj.sdk.librarys.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class McgjRouterStartManagerTest {

    /** A new-customer notice that came without its title, type and times opens nothing, and does not crash. */
    @Test
    public void aCustomerNoticeWithoutItsExtrasOpensNothing() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        McgjRouterStartManager.startTaskActualCustomerActivity(from);
        assertNull(shadowOf(from).getNextStartedActivity());
    }

    /** The assistant's page keeps the query of its own address. */
    @Test
    public void theAssistantOpensItsPageWithTheWholeAddress() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        McgjRouterStartManager.enterModule(from, "wd_mjxy", null, "助手", "http://127.0.0.1:8080/a.html?b=1&c=2");
        assertEquals("http://127.0.0.1:8080/a.html?b=1&c=2", shadowOf(from).getNextStartedActivity().getStringExtra("url"));
    }

    /** A member-service notice opens its page with the query of the page's address. */
    @Test
    public void aMemberServiceNoticeOpensItsPageWithTheWholeAddress() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        McgjRouterStartManager.enterModule(from, McgjRouterStartManager.MCGJ_HYDW_NOTIFY_CODE, null, "http://127.0.0.1:8080/a.html?b=1&c=2");
        assertEquals("http://127.0.0.1:8080/a.html?b=1&c=2", shadowOf(from).getNextStartedActivity().getStringExtra("url"));
    }

    /** A sales-ranking notice that waited for the home data opens the ranking with its whole address. */
    @Test
    public void aWaitingSalesRankingNoticeOpensTheWholeAddress() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        McgjRouterStartManager.notificationEnter(from, "cybj_xlph", "", "0", "", "http://127.0.0.1:8080/sale-rank.html");
        McgjRouterStartManager.indexRequestComplete(from);
        assertTrue(shadowOf(from).getNextStartedActivity().getStringExtra("url").startsWith("http://127.0.0.1:8080/sale-rank.html?"));
    }
}
