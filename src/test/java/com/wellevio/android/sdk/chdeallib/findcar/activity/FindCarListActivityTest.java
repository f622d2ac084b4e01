package com.wellevio.android.sdk.chdeallib.findcar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitor.android.router.core.Router;
import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.utils.init.ChDealLibConfigure;
import com.wellevio.mcgj.android.sdk.net.Finger;
import com.wellevio.mcgj.android.sdk.net.McgjTestServer;
import com.wellevio.mcgj.android.sdk.net.ServerSetting;
import com.wellevio.mcgj.comapiprotect.ShadowCheckCodeUtil;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.TimeUnit;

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

    /**
     * A keyword typed on the phone's keyboard, then the keyboard's key as the field asks the keyboard for it (an action,
     * not a new line): the list asks the deal server for the keyword, which the field holds without a new line.
     */
    @Test
    public void theKeyboardsKeyLeavesTheKeywordSearched() throws Exception {
        McgjTestServer server = deal.server.answerBody("/findCar/MyFindCar", "{\"code\":200,\"msg\":\"ok\",\"data\":"
                + "{\"page\":{\"nextPage\":0},\"list\":[]}}");
        TestScheduler clock = new TestScheduler(); // the screen searches after a second's pause in typing
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            Router.start(from, "mcgj://enter/third_router?code=find");
            FindCarListActivity list = Robolectric.buildActivity(FindCarListActivity.class,
                    shadowOf(from).getNextStartedActivity()).setup().get();
            EditText search = list.findViewById(R.id.et_dealsdk_find_car_list_search);
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            search.setText("奥迪");
            Finger.pressKeyboardKey(search);
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            McgjTestServer.waitFor(() -> server.sent.getOrDefault("/findCar/MyFindCar", "").contains("\"keyword\":\"奥迪\""));
            assertTrue(server.sent.getOrDefault("/findCar/MyFindCar", "").contains("\"keyword\":\"奥迪\""));
            assertEquals("奥迪", search.getText().toString());
        } finally {
            RxJavaPlugins.setComputationSchedulerHandler(null);
            RxJavaPlugins.setIoSchedulerHandler(null);
        }
    }

    /** A row whose status comes without a colour shows its status. */
    @Test
    public void aRowWithoutAStatusColourShows() throws Exception {
        deal.server.answerBody("/findCar/MyFindCar", "{\"code\":200,\"msg\":\"ok\",\"data\":"
                + "{\"page\":{\"nextPage\":0},\"list\":[{\"title\":\"奥迪A6L 2023款\",\"bottomMsg\":\"寻车中\"}]}}");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Router.start(from, "mcgj://enter/third_router?code=find");
        FindCarListActivity list = Robolectric.buildActivity(FindCarListActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().visible().get();
        RecyclerView rows = list.findViewById(R.id.recycler_view);

        McgjTestServer.waitFor(() -> rows.getChildCount() == 1
                && rows.getChildAt(0).findViewById(R.id.tv_dealsdk_findcar_list_status) != null);

        TextView status = rows.getChildAt(0).findViewById(R.id.tv_dealsdk_findcar_list_status);
        assertEquals("寻车中", status.getText().toString());
        assertTrue(status.getGlobalVisibleRect(new Rect()));
    }
}
