package com.wellevio.android.sdk.chdeallib.findcar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.widget.TextView;

import com.lanvitor.android.router.core.Router;
import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.utils.init.ChDealLibConfigure;
import com.wellevio.mcgj.android.sdk.net.McgjTestServer;
import com.wellevio.mcgj.android.sdk.net.ServerSetting;
import com.wellevio.mcgj.comapiprotect.ShadowCheckCodeUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The deal library's find-car list, opened through the app's router in its production setting, asks the deal server
 * that the setting "deallib.server" names (here a test server on this machine) for its list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCheckCodeUtil.class, instrumentedPackages = {"com.wellevio.mcgj.comapiprotect",
        "com.wellevio.android.sdk.chdeallib.utils.init"})
public class FindCarListActivityTest {

    // the library reads its servers when its class loads
    @Rule
    public final ServerSetting deal = new ServerSetting("deallib.server", ChDealLibConfigure.class);

    @Test
    public void theRoutesFindCarListShowsWhatTheDealServerSends() throws Exception {
        McgjTestServer server = deal.server.answerBody("/findCar/MyFindCar", "{\"code\":200,\"msg\":\"ok\",\"data\":"
                + "{\"topTip\":\"本月已发布寻车2次\",\"page\":{\"nextPage\":0},\"list\":[]}}");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Router.start(from, "mcgj://enter/third_router?code=find");
        Intent opened = shadowOf(from).getNextStartedActivity();
        FindCarListActivity list = Robolectric.buildActivity(FindCarListActivity.class, opened).setup().get();
        TextView tip = list.findViewById(R.id.msg_txt);

        McgjTestServer.waitFor(() -> tip.getText().length() > 0);

        assertTrue(server.paths.toString(), server.paths.contains("/findCar/MyFindCar"));
        assertEquals("本月已发布寻车2次", tip.getText().toString());
        assertTrue(list.findViewById(R.id.recycler_view).getGlobalVisibleRect(new Rect()));
    }
}
