/*
 * Opens routes the way the app's libraries call them and checks what each one starts. The routes
 * covered are the poster campaign and car QR code lists, the car brand choice, the tracking event
 * of RouteUtil.buryTakePic, logout, the reminder and clue lists, and a push protocol that names no
 * page. Most tests go through open, which parses a protocol, calls the callable and returns it.
 * The test can then compare the callable's request code with the extra the started page receives.
 * MobStat's interceptor is static, so tearDown clears it after every test.
 */
package com.lanvitor.android.router.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.lanvitor.android.sdk.library.carbrandselect.CarBrandActivity;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;
import com.lanvitor.android.sdk.mobstat.lib.entry.EventEntry;
import com.lanvitor.android.sdk.mobstat.lib.entry.PageEntry;
import com.lanvitor.android.sdk.scan_identitylib.utils.RouteUtil;
import com.lanvitor.android.sdk.sdkbase.AccountInfo;
import com.lanvitor.android.sdk.sdkbase.BuildType;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.wellevio.mcgj.FastLoginActivity;
import com.wellevio.mcgj.MenDianHaiBaoActivityListActivity;
import com.wellevio.mcgj.MenDianHaiBaoCarListActivity;
import com.wellevio.mcgj.NewClueListActivity;
import com.wellevio.mcgj.message.MessageRemindingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

/** Routes that the libraries open, called the way their callers call them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CallerRoutesTest {

    /**
     * A fresh activity for each test; its shadow records every intent started from it.
     */
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Clearing the static interceptor keeps one test's hook from seeing events raised in later
        // tests.
        MobStat.setInterceptor(null);
    }

    /**
     * Calls with an empty callback and returns the callable, so tests can read its request code
     * after the call.
     */
    private Callable<?> open(String protocol) {
        Callable<?> callable = Router.parse(protocol);
        callable.call(activity, result -> { });
        return callable;
    }

    @Test
    public void campaignQrCodeSelectionListsTheCampaignsUnderTheRequestCode() {
        // The cast holds because this route resolves to a MethodCallable; the request code it
        // reports must match the intent extra.
        int requestCode = ((MethodCallable<?>) open("wellevio://open/poster168CampaignQRCodeSelection")).getRequestCode();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MenDianHaiBaoActivityListActivity.class.getName(), started.getComponent().getClassName());
        // The default of -1 makes a missing extra fail the comparison.
        assertEquals(requestCode, started.getIntExtra("param_router_resquest_code", -1));
    }

    @Test
    public void carQrCodeSelectionListsTheCarsOfTheBrand() {
        // The brandCode query value must reach the started list as a string extra.
        int requestCode = ((MethodCallable<?>) open("wellevio://open/poster168CarQRCodeSelection?brandCode=B12")).getRequestCode();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MenDianHaiBaoCarListActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(requestCode, started.getIntExtra("param_router_resquest_code", -1));
        assertEquals("B12", started.getStringExtra("brandCode"));
    }

    @Test
    public void carBrandNativeOpensTheBrandChoice() {
        int requestCode = ((MethodCallable<?>) open("dfc://open/carBrandNative")).getRequestCode();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CarBrandActivity.class.getName(), started.getComponent().getClassName());
        // The extra name comes from CarBrandActivity's own constant, so it matches what that page
        // reads.
        assertEquals(requestCode, started.getIntExtra(CarBrandActivity.PARAM_ROUTER_RESQUEST_CODE, -1));
    }

    @Test
    public void dataEmbeddingRecordsTheTrackingEvent() {
        // A one-element array lets the anonymous interceptor store the event it sees.
        final EventEntry[] reported = new EventEntry[1];
        MobStat.setInterceptor(new MobStat.Interceptor() {
            @Override
            public EventEntry onEvent(EventEntry entry) {
                reported[0] = entry;
                return null;
            }

            @Override
            public PageEntry onPageEvent(PageEntry entry) {
                // Page events are handed back unchanged; only the click event is captured.
                return entry;
            }
        });

        RouteUtil.buryTakePic(activity);

        assertNotNull(reported[0]);
        // The captured event must carry RouteUtil.TAKE_PIC as its id.
        assertEquals(RouteUtil.TAKE_PIC, reported[0].getEventId());
    }

    @Test
    public void loginOutLogsOutAndOpensTheLogin() {
        // The logout route runs against an Sdk set up for production with an account supplier.
        Sdk.init(RuntimeEnvironment.getApplication(), BuildType.PROD,
                () -> new AccountInfo("u1", "t1", "shop7", "13800000000", Collections.<String, Object>emptyMap()));

        // Started with Router.start, not open; only the page started afterwards is checked.
        Router.start(activity, "dfc://open/LoginOut");

        assertEquals(FastLoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** The push's reminder message and the web page's clue manager link open the older reminder and clue lists. */
    @Test
    public void reminderAndClueManagerRoutesOpenTheirLists() {
        // getNextStartedActivity removes the intent it returns, so each check sees only its own
        // route's page.
        open("mcgj://open/messagereminding");
        assertEquals(MessageRemindingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        open("mcgj://open/mcgj_clue_manager_list_path");
        assertEquals(NewClueListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** A push whose protocol names no page, as the push receivers hand it over, opens nothing. */
    @Test
    public void aPushProtocolWithoutAPageOpensNothing() {
        // The outer protocol wraps the push's protocol as its protocol parameter; that inner one
        // stops after open/ with no page, so no intent is recorded.
        Router.start(activity, "wellevio://parseProtocol/Protocol/?protocol=wellevio://open/");

        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
