package com.lanvitor.android.sdk.library.poster.suportposter.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.lanvitor.android.sdk.library.R;
import com.lanvitor.android.sdk.library.poster.CreativePosters;
import com.lanvitor.android.sdk.library.poster.carchoice.carentry.CarChoiceEntryActivity;
import com.lanvitor.android.sdk.library.poster.carchoice.usedcar.SCUsedCarChoiceActivity;
import com.lanvitor.android.sdk.library.poster.network.RetrofitFactory;
import com.lanvitor.android.sdk.sdkbase.AccountInfo;
import com.lanvitor.android.sdk.sdkbase.BuildType;
import com.lanvitor.android.sdk.sdkbase.Sdk;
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

/**
 * The poster's car selection: its entry opens the car choice entry, whose used car row opens the
 * used car choice, which lists the shop's cars that its presenter loads from the ERP server (here a
 * local one).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PosterCarSelectionTest {

    private HttpServer server;
    private volatile String lastQuery;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            lastQuery = exchange.getRequestURI().toString();
            byte[] body = ("{\"success\":true,\"code\":\"0\",\"data\":{\"totalNumber\":1,\"items\":["
                    + "{\"id\":\"C1\",\"picUrl\":\"\",\"name\":\"奥迪A4L 2019款\",\"price\":\"25.80万\"}]}}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        final String host = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        Application application = RuntimeEnvironment.getApplication();
        Sdk.init(application, BuildType.DEV, new Sdk.LazyInitial() {
            @Override
            public AccountInfo getAccountInfo() {
                return new AccountInfo("U1", "T1", "S100", "13800000000",
                        Collections.<String, Object>singletonMap(CreativePosters.EXTRA_DATA_CITY_CODE, "110100"));
            }
        });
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
        Fresco.initialize(application);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void theEntryOpensTheUsedCarChoiceWhichListsTheShopsCars() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PosterCarSelection.onOpenCarSelectionNative(caller, 12,
                PosterCarSelection.CarPageType.PAGE_CHOICE_CAR_ENTRY, PosterCarSelection.PicType.CHOICE_CAR_PIC, "B1", "P9");
        Intent entryIntent = shadowOf(caller).getNextStartedActivity();
        assertEquals(CarChoiceEntryActivity.class.getName(), entryIntent.getComponent().getClassName());
        assertEquals("S100", entryIntent.getStringExtra("store_id"));

        CarChoiceEntryActivity entry = Robolectric.buildActivity(CarChoiceEntryActivity.class, entryIntent).setup().get();
        RecyclerView actions = (RecyclerView) entry.findViewById(R.id.rv_action_list);
        tap(actions, actions.getChildAt(0));
        Intent usedCarIntent = shadowOf(entry).getNextStartedActivity();
        assertEquals(SCUsedCarChoiceActivity.class.getName(), usedCarIntent.getComponent().getClassName());
        assertEquals("zaishou", usedCarIntent.getStringExtra("list_type"));

        SCUsedCarChoiceActivity usedCars = Robolectric.buildActivity(SCUsedCarChoiceActivity.class, usedCarIntent).setup().get();
        RecyclerView list = (RecyclerView) usedCars.findViewById(R.id.rv_used_cars);
        for (int i = 0; i < 200 && (list.getAdapter().getItemCount() == 0 || list.getChildCount() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(View.VISIBLE, usedCars.findViewById(R.id.swipe).getVisibility());
        View row = list.getChildAt(0);
        assertEquals("奥迪A4L 2019款", ((TextView) row.findViewById(R.id.tv_car_title)).getText().toString());
        assertEquals("25.80万", ((TextView) row.findViewById(R.id.tv_car_price)).getText().toString());
        assertTrue(lastQuery, lastQuery.contains("store=S100") && lastQuery.contains("brand=B1"));
    }

    private static void tap(RecyclerView recyclerView, View row) {
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
