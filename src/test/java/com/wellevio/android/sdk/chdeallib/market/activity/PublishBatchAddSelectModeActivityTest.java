/*
 * Drives the batch publish flow in Robolectric against a stubbed deal server. The service opens
 * the batch car source screen from a plain activity. A tap on its choose layout starts the mode
 * screen for a result. Once the mode screen's search entry turns visible, a tap on it must start
 * the quick search for a result. Each screen is built from the intent its predecessor recorded on
 * its shadow, so the steps only work in this order.
 */
package com.wellevio.android.sdk.chdeallib.market.activity;

import static com.wellevio.mcgj.android.sdk.net.McgjTestServer.waitFor;
import static com.wellevio.mcgj.android.sdk.net.Room.hasRoom;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.common.activity.QuicklySearchActivity;
import com.wellevio.android.sdk.chdeallib.utils.DealSdkActivityService;
import com.wellevio.android.sdk.chdeallib.utils.init.ChDealLibConfigure;
import com.wellevio.mcgj.android.sdk.net.ServerSetting;
import com.wellevio.mcgj.comapiprotect.ShadowCheckCodeUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/** 选择车源类型, opened by the batch car source's model pick: once the publish modes come, its search entry opens the quick search. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowCheckCodeUtil.class, instrumentedPackages = {"com.wellevio.mcgj.comapiprotect",
        "com.wellevio.android.sdk.chdeallib.utils.init"})
public class PublishBatchAddSelectModeActivityTest {

    // A fresh server rule for each test; the answerBody stub below depends on it being in place.
    @Rule
    public final ServerSetting deal = new ServerSetting("deallib.server", ChDealLibConfigure.class);

    @Test
    public void theSearchEntryOpensTheQuickSearch() throws Exception {
        // The canned /a_com.php answer carries one publish mode with key 1; without an answer the
        // search entry has nothing to wait for.
        deal.server.answerBody("/a_com.php", "{\"s\":2,\"l\":{\"userPubMode\":[{\"k\":\"1\",\"v\":\"新车\"}]}}");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        DealSdkActivityService.getInstance().startPublishBatchCarSource(from);
        // getNextStartedActivity pops the intent the service recorded, so the screen is built with
        // exactly the extras the service set.
        PublishBatchCarSourceActivity source = Robolectric.buildActivity(PublishBatchCarSourceActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        source.findViewById(R.id.choose_layout).performClick();
        // The choose layout starts this screen for a result, so its intent is read from
        // getNextStartedActivityForResult. visible() attaches the window so the views get laid out
        // and measured.
        PublishBatchAddSelectModeActivity modes = Robolectric.buildActivity(PublishBatchAddSelectModeActivity.class,
                shadowOf(source).getNextStartedActivityForResult().intent).setup().visible().get();
        View search = modes.findViewById(R.id.lv_search);
        // The entry only turns visible after the network answer is handled, so the test polls
        // instead of checking once.
        waitFor(() -> search.getVisibility() == View.VISIBLE);

        assertTrue(hasRoom(search));
        search.performClick();
        ShadowActivity.IntentForResult quick = shadowOf(modes).getNextStartedActivityForResult();
        assertEquals(QuicklySearchActivity.class.getName(), quick.intent.getComponent().getClassName());
        // Type 9 and request code 1000 are the exact values the mode screen must send; changing
        // either in the screen fails these checks.
        assertEquals(9, quick.intent.getIntExtra("type", 0));
        assertEquals(1000, quick.requestCode);
    }
}
