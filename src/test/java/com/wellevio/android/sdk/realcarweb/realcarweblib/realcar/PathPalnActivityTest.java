/*
 * Opens PathPalnActivity the way a caller does: its static start is called from a bare Activity,
 * and the activity is built from the intent that start fired. The test checks that the layout has
 * the MapView and that getPathPlanParams carries the orderId and orderType passed to start, plus a
 * type of "2".
 */
package com.wellevio.android.sdk.realcarweb.realcarweblib.realcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.amap.api.maps.MapView;
import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.utils.init.ChDealLibConfigure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PathPalnActivityTest {

    @Test
    public void theDeliveryPlanOpensOnItsMapAndAsksForTheOrdersPath() {
        // Sets up the library's network for the dev environment with a 30000 timeout and no
        // callback. This runs before the activity is built.
        ChDealLibConfigure.newInstance().initNetWorkConfig(ChDealLibConfigure.BuildEnvironment.ENVIRONMENT_DEV, 30000, null);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The arguments "88" and "2" come back below as orderId and orderType. The -1 is passed
        // through as it stands.
        PathPalnActivity.start(from, "88", "2", -1);
        Intent intent = shadowOf(from).getNextStartedActivity();

        PathPalnActivity activity = Robolectric.buildActivity(PathPalnActivity.class, intent).setup().get();

        assertNotNull(activity.<MapView>findViewById(R.id.map));
        Map<String, String> params = activity.getPathPlanParams();
        assertEquals("88", params.get("orderId"));
        assertEquals("2", params.get("orderType"));
        // type is "2" here, the same value as the orderType that was passed in.
        assertEquals("2", params.get("type"));
    }
}
