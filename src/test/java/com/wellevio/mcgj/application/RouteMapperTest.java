/*
 * Robolectric tests of RouteMapper.dispatchRoute: a "page" route is rewritten into the container
 * route, with its query values and any extra map values filled into the target. A route that is
 * not a page route gives null.
 */
package com.wellevio.mcgj.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RouteMapperTest {

    @Test
    public void businessRouteBecomesContainerRouteWithItsParameters() {
        Map<String, Object> extra = new HashMap<>();
        extra.put("shopCode", "S1");

        // The userId 7 from the query and the shopCode S1 from the extra map fill the target as
        // t1-7-S1.
        assertEquals("dfc://open/mcgjRoute?p=t1-7-S1",
                RouteMapper.dispatchRoute("dfc://page/customerDetail?userId=7", extra));
    }

    @Test
    public void unusedPlaceholdersAreDropped() {
        // Without the extra map the shopCode slot stays empty, so only the dash before it remains.
        assertEquals("dfc://open/mcgjRoute?p=t1-7-",
                RouteMapper.dispatchRoute("dfc://page/customerDetail?userId=7"));
    }

    @Test
    public void routeThatIsNotAPageHasNoTarget() {
        // The "open" host here is not a page route, so dispatchRoute returns null rather than a
        // container route.
        assertNull(RouteMapper.dispatchRoute("dfc://open/customerDetail?userId=7"));
    }
}
