/*
 * Sends analytics events from CustomerPoint into a list by installing a dynamic-proxy host in
 * McgjHttpPlugins. The tests then check which event key each label and flag produce, and in what
 * order.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.point;

import static org.junit.Assert.assertEquals;

import com.wellevio.mcgj.android.sdk.net.plugins.McgjHttpPlugins;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CustomerPointTest {

    /**
     * Event keys, in the order onEventPoint was called. JUnit makes a fresh instance for each
     * test, so the list starts empty every time.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        // The proxy implements the host interface with a single handler. onEventPoint records its
        // first argument, and any other method call is ignored and returns null.
        McgjHttpPlugins.McgjHttpPluginsDelete host = (McgjHttpPlugins.McgjHttpPluginsDelete) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{McgjHttpPlugins.McgjHttpPluginsDelete.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("onEventPoint")) {
                        events.add((String) args[0]);
                    }
                    return null;
                });
        McgjHttpPlugins.setupHttpPlugins(false, host);
    }

    @Test
    public void levelFilterSendsScreenKeyOnlyWhenFilteredFromDataSource() {
        // A级 maps to MCGJ_CRM_A when the flag is true and to MCGJ_CRM_SCREEN_A when it is false.
        // 预订 gives its SCREEN key even with true, and 到店1次 gives ONEIN.
        CustomerPoint.onCustomerPointEvent("A级", true);
        CustomerPoint.onCustomerPointEvent("A级", false);
        CustomerPoint.onCustomerPointEvent("到店1次", false);
        CustomerPoint.onCustomerPointEvent("预订", true);
        assertEquals(Arrays.asList("MCGJ_CRM_A", "MCGJ_CRM_SCREEN_A", "MCGJ_CRM_SCREEN_ONEIN",
                "MCGJ_CRM_SCREEN_RESERVEDCUS"), events);
    }

    @Test
    public void emptyOrUnknownLabelSendsNothing() {
        // An empty label and an unknown label produce no call at all, so the list stays empty.
        CustomerPoint.onCustomerPointEvent("", true);
        CustomerPoint.onCustomerPointEvent("其他", false);
        assertEquals(Collections.emptyList(), events);
    }
}
