/*
 * Runs the poster car selection flow against a local HTTP server. setUp starts a server that
 * answers every path with one used car and records the last request URI. It also initialises the
 * SDK with a store and city code, points all three hosts at that server, and makes picture views
 * load nothing. openUsedCarChoice follows the route to the entry screen, then through the entry's
 * first action to the used car list. The two tests check that list and the filter's round trip,
 * waiting on the recorded query, and tearDown stops the server.
 */
package com.lanvitor.android.sdk.library.poster.suportposter.router;

import static com.wellevio.mcgj.android.sdk.net.McgjTestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.interfaces.SimpleDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lanvitor.android.router.core.Callable;
import com.lanvitor.android.router.core.MethodCallable;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.channelfactory.ChannelFactory;
import com.lanvitor.android.sdk.library.R;
import com.lanvitor.android.sdk.library.poster.CreativePosters;
import com.lanvitor.android.sdk.library.poster.carchoice.carentry.CarChoiceEntryActivity;
import com.lanvitor.android.sdk.library.poster.carchoice.usedcar.SCUsedCarChoiceActivity;
import com.lanvitor.android.sdk.library.poster.carfilter.CarChoiceActivity;
import com.lanvitor.android.sdk.library.poster.channelfactory.dfc.DFCCarListFilterComponent;
import com.lanvitor.android.sdk.library.poster.network.RetrofitFactory;
import com.lanvitor.android.sdk.sdkbase.AccountInfo;
import com.lanvitor.android.sdk.sdkbase.BuildType;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.lanvitor.fengche.lib.base.model.dict.DictModel;
import com.lanvitor.fengche.lib.base.model.dict.DictType;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The poster's car selection: its route opens the car choice entry, whose used car row opens the
 * used car choice, which lists the shop's cars that its presenter loads from the ERP server (here a
 * local one), and its filter.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PosterCarSelectionTest {

    /**
     * A new server starts in each setUp and stops in tearDown, so every test gets its own port.
     */
    private HttpServer server;
    /**
     * The server's handler thread writes this field and the test thread reads it, hence volatile.
     * It starts empty, so contains checks fail until a request arrives.
     */
    private volatile String lastQuery = "";

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // One context at "/" catches every path, so the test does not depend on which endpoint a
        // screen calls. Only the URI, query included, is kept.
        server.createContext("/", exchange -> {
            lastQuery = exchange.getRequestURI().toString();
            // Every request gets this same body. It holds one item with an empty picture URL,
            // whose name and price are what the row assertions expect, and a totalNumber of 1.
            byte[] body = ("{\"success\":true,\"code\":\"0\",\"data\":{\"totalNumber\":1,\"items\":["
                    + "{\"id\":\"C1\",\"picUrl\":\"\",\"name\":\"奥迪A4L 2019款\",\"price\":\"25.80万\"}]}}")
                    .getBytes(StandardCharsets.UTF_8);
            // The length is the byte count of the UTF-8 body, not its character count. The Chinese
            // text takes more bytes than characters, so using the character count would cut the
            // response short.
            exchange.sendResponseHeaders(200, body.length);
            // Closing the response body ends the exchange.
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // The host is built after start, so it carries the port that was actually bound.
        final String host = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        Application application = RuntimeEnvironment.getApplication();
        Sdk.init(application, BuildType.DEV, new Sdk.LazyInitial() {
            @Override
            public AccountInfo getAccountInfo() {
                // The store id S100 is what the first test later expects as store=S100 in the used
                // car query.
                return new AccountInfo("U1", "T1", "S100", "13800000000",
                        Collections.<String, Object>singletonMap(CreativePosters.EXTRA_DATA_CITY_CODE, "110100"));
            }
        });
        // All three hosts point at the same server, so whichever one a screen uses, its request
        // reaches the local handler.
        CreativePosters.setHostProvider(new RetrofitFactory.HostProvider() {
            @Override
            public String getErpHost() {
                return host;
            }

            @Override
            public String getSiteHost() {
                return host;
            }

            @Override
            public String getOmsHost() {
                return host;
            }
        });
        // Stubs: the dictionary lookup returns null, and burying, sharing and logout do nothing.
        CreativePosters.init(new CreativePosters.ICreativePosters() {
            @Override
            public List<DictModel> getCarTypeDict(DictType carTypeDict) {
                return null;
            }

            @Override
            public void onBury(String buryCode, Map<String, String> extra) {
            }

            @Override
            public void onShare(String url, int shareType) {
            }

            @Override
            public void exitAccount(Context context) {
            }
        });
        // Rows show their car's picture in a SimpleDraweeView. Fresco 1.0.1's image pipeline needs
        // com.android.internal.util.Predicate, which Android 35 lacks: here the views load nothing.
        SimpleDraweeView.initialize(() -> new NoPictures());
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void theEntryOpensTheUsedCarChoiceWhichListsTheShopsCars() throws Exception {
        SCUsedCarChoiceActivity usedCars = openUsedCarChoice();
        RecyclerView list = (RecyclerView) usedCars.findViewById(R.id.rv_used_cars);
        // The list fills only after the server replies on another thread, so the test polls with
        // waitFor instead of asserting at once.
        waitFor(() -> list.getChildCount() > 0);
        assertEquals(View.VISIBLE, usedCars.findViewById(R.id.swipe).getVisibility());
        View row = list.getChildAt(0);
        assertEquals("奥迪A4L 2019款", ((TextView) row.findViewById(R.id.tv_car_title)).getText().toString());
        assertEquals("25.80万", ((TextView) row.findViewById(R.id.tv_car_price)).getText().toString());
        // brand=B1 comes from the route's brandCode and store=S100 from the account, which shows
        // both reach the query.
        assertTrue(lastQuery, lastQuery.contains("store=S100") && lastQuery.contains("brand=B1"));
    }

    /**
     * The list's filter action opens the car filter, whose confirm button counts the matching cars;
     * the conditions it confirms come back through the memory cache and the list searches with them.
     */
    @Test
    public void theFilterHandsItsConditionsBackToTheList() throws Exception {
        // The DFC channel is selected and its filter component registered on the shared
        // ChannelFactory before openUsedCarChoice builds any screen.
        ChannelFactory channels = ChannelFactory.getInstance(RuntimeEnvironment.getApplication());
        channels.setChannel(ChannelFactory.CHANNEL_DFC_ENTERPRISE);
        channels.register(ChannelFactory.CHANNEL_DFC_ENTERPRISE, DFCCarListFilterComponent.class);
        SCUsedCarChoiceActivity usedCars = openUsedCarChoice();
        RecyclerView actions = (RecyclerView) usedCars.findViewById(R.id.rv_actions);
        // The fourth action row is the filter action. tap sends real touch events, so the row's
        // own click handling runs.
        tap(actions, actions.getChildAt(3));
        // The started intent is kept so that receiveResult below can match the filter's result to
        // this request.
        Intent filterIntent = shadowOf(usedCars).getNextStartedActivity();
        assertEquals(CarChoiceActivity.class.getName(), filterIntent.getComponent().getClassName());

        CarChoiceActivity filter = Robolectric.buildActivity(CarChoiceActivity.class, filterIntent).setup().get();
        TextView yes = (TextView) filter.findViewById(R.id.yes);
        // The confirm text changes to show the count once the count request returns. Here that
        // count is 1, since the server only ever sends a totalNumber of 1.
        waitFor(() -> "确定(1)".contentEquals(yes.getText()));
        ((TextView) filter.findViewById(R.id.price_litter)).setText("30");
        ((TextView) filter.findViewById(R.id.price_big)).setText("10");
        // The price fields were just filled with 30 as the lower value and 10 as the upper, and
        // the later wait for priceInterval=10-30 shows the bounds arrive ordered. performClick
        // ignores visibility, so the button is first checked to be shown on screen.
        assertTrue(yes.isShown() && yes.getGlobalVisibleRect(new Rect()));
        yes.performClick();
        // Confirming has to set RESULT_OK and finish the filter screen.
        assertEquals(Activity.RESULT_OK, shadowOf(filter).getResultCode());
        assertTrue(filter.isFinishing());

        // Cleared so the wait below only matches the request that the returned conditions trigger.
        lastQuery = "";
        // receiveResult hands the filter's result intent to the list activity as the answer to
        // filterIntent's request.
        shadowOf(usedCars).receiveResult(filterIntent, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
        waitFor(() -> lastQuery.contains("priceInterval=10-30"));
        // The list type zaishou set by the entry screen is still in the search after filtering.
        assertTrue(lastQuery, lastQuery.contains("status=zaishou"));
    }

    /**
     * Opens the entry screen through the poster route and checks the extras it carries, then taps
     * the entry's first action and builds the used car list from the intent that tap starts. Each
     * screen is built from a recorded intent rather than launched.
     */
    private SCUsedCarChoiceActivity openUsedCarChoice() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // as the poster page's posterCarSelection bridge opens it
        Callable<?> route = Router.parse("dfc://open/posterCarSelection?carPageType=0&picType=0&brandCode=B1&posterId=P9");
        // The result callback is empty, since only the started intent matters here.
        route.call(caller, result -> { });
        Intent entryIntent = shadowOf(caller).getNextStartedActivity();
        assertEquals(CarChoiceEntryActivity.class.getName(), entryIntent.getComponent().getClassName());
        // store_id comes from the account's store S100, while posterId repeats the route's P9.
        assertEquals("S100", entryIntent.getStringExtra("store_id"));
        assertEquals("P9", entryIntent.getStringExtra("posterId"));
        // The request code the route reports has to travel along as this extra.
        assertEquals(((MethodCallable<?>) route).getRequestCode(), entryIntent.getIntExtra("param_router_resquest_code", -1));

        CarChoiceEntryActivity entry = Robolectric.buildActivity(CarChoiceEntryActivity.class, entryIntent).setup().get();
        RecyclerView actions = (RecyclerView) entry.findViewById(R.id.rv_action_list);
        // The entry's first action row is the one that opens the used car choice.
        tap(actions, actions.getChildAt(0));
        Intent usedCarIntent = shadowOf(entry).getNextStartedActivity();
        assertEquals(SCUsedCarChoiceActivity.class.getName(), usedCarIntent.getComponent().getClassName());
        assertEquals("zaishou", usedCarIntent.getStringExtra("list_type"));

        return Robolectric.buildActivity(SCUsedCarChoiceActivity.class, usedCarIntent).setup().get();
    }

    /**
     * Sends a down and an up at the row's centre, then idles the main looper so the posted click
     * runs. getLeft and getTop are relative to the RecyclerView, which is why the event goes to
     * it. For example, a row at left 0 with width 360 gets x = 180.
     */
    private static void tap(RecyclerView recyclerView, View row) {
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up comes 50 ms after the down, well under the long-press timeout, so the gesture
        // counts as a tap.
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builder stub for SimpleDraweeView. Every setter returns the builder unchanged and build
     * returns null, so the views get no controller and show no picture.
     */
    private static final class NoPictures implements SimpleDraweeControllerBuilder {
        @Override
        public SimpleDraweeControllerBuilder setCallerContext(Object callerContext) {
            return this;
        }

        @Override
        public SimpleDraweeControllerBuilder setUri(Uri uri) {
            return this;
        }

        @Override
        public SimpleDraweeControllerBuilder setUri(String uri) {
            return this;
        }

        @Override
        public SimpleDraweeControllerBuilder setOldController(DraweeController oldController) {
            return this;
        }

        @Override
        public DraweeController build() {
            return null;
        }
    }
}
