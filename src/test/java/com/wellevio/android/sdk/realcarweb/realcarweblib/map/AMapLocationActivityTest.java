/*
 * Walks a user through three screens. A bare Activity starts SdkBeiHuoInfoActivity, whose locate
 * icon starts AMapLocationActivity for a result. ShadowPoiSearch, registered in @Config, answers
 * each place search with the static places list that the test fills, so the map's RecyclerView
 * lists those two places. The test taps the second row with real touch events and presses save,
 * then hands the map's result back to the first screen and checks its address field. The places
 * list is static, so @After empties it for the next test.
 */
package com.wellevio.android.sdk.realcarweb.realcarweblib.map;

import static com.wellevio.mcgj.android.sdk.net.McgjTestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.deal.activity.SdkBeiHuoInfoActivity;
import com.wellevio.android.sdk.chdeallib.utils.init.ChDealLibConfigure;
import com.wellevio.mcgj.android.sdk.net.ServerSetting;
import com.wellevio.mcgj.comapiprotect.ShadowCheckCodeUtil;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The address pick on the map, opened from 填写备货信息, lists the places found; the one tapped and saved is the pickup address. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {ShadowCheckCodeUtil.class, ShadowPoiSearch.class}, instrumentedPackages = {
        "com.wellevio.mcgj.comapiprotect", "com.wellevio.android.sdk.chdeallib.utils.init"})
public class AMapLocationActivityTest {

    @Rule
    public final ServerSetting deal = new ServerSetting("deallib.server", ChDealLibConfigure.class);

    @After
    public void noPlaces() {
        // The list is static and would otherwise carry this test's places into later tests.
        ShadowPoiSearch.places.clear();
    }

    @Test
    public void aPlaceTappedAndSavedIsThePickupAddress() throws Exception {
        ShadowPoiSearch.places.add(place("B1", "望京SOHO", 39.99, 116.48));
        ShadowPoiSearch.places.add(place("B2", "北京南站", 39.86, 116.38));
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // start only builds and starts the intent. The test catches that intent from the shadow
        // and builds the screen from it.
        SdkBeiHuoInfoActivity.start(from, "S1", 9);
        SdkBeiHuoInfoActivity stockUp = Robolectric.buildActivity(SdkBeiHuoInfoActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().visible().get();
        stockUp.findViewById(R.id.id_locate_iv).performClick();
        // The request is kept so that receiveResult below can be matched against the same intent.
        Intent opened = shadowOf(stockUp).getNextStartedActivityForResult().intent;
        AMapLocationActivity map = Robolectric.buildActivity(AMapLocationActivity.class, opened).setup().visible().get();
        RecyclerView places = map.findViewById(R.id.m_recycler_view);

        // The search answer is posted to the main looper, so the test polls until both rows exist
        // and the second has been laid out with a height.
        waitFor(() -> places.getChildCount() == 2 && places.getChildAt(1).getHeight() > 0);

        View station = places.getChildAt(1);
        Rect shown = new Rect();
        // The whole row is in view: its visible rectangle is exactly as tall as the row.
        assertTrue(station.getGlobalVisibleRect(shown) && shown.height() == station.getHeight());
        // A dispatched touch instead of performClick, so the click passes through the window and
        // the row's parents as a finger's would.
        tap(station.findViewById(R.id.itemContent));
        assertTrue(station.findViewById(R.id.selectIcon).isShown());
        TextView save = map.findViewById(R.id.right_tv);
        assertEquals("保存", save.getText().toString());
        save.performClick();
        assertTrue(map.isFinishing());
        // Hands the map's result code and intent back to the first screen, under the request
        // intent it was started with.
        shadowOf(stockUp).receiveResult(opened, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        // Province, city, district, snippet and title from place() are joined: "北京市" + "北京市" +
        // "丰台区" + "永外大街" + "北京南站".
        assertEquals("北京市北京市丰台区永外大街北京南站",
                ((TextView) stockUp.findViewById(R.id.id_address_et)).getText().toString());
    }

    /** A finger's touch at the middle of the view, handed to the window as a screen hands it on. */
    private static void tap(View view) {
        // getLocationInWindow writes the view's left and top into the array.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The middle of the view in window coordinates. For example, a view at (0, 200) that is
        // 300 wide and 100 tall gives (150, 250).
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        // The event goes to the root view, so each parent's touch handling sees it before the
        // target does.
        View window = view.getRootView();
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The UP uses the same down time and comes 50 ms later, so it ends the same short press at
        // the same point.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // A View runs its click from a task it posts on ACTION_UP, so the main looper is idled to
        // run it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static PoiItem place(String id, String title, double latitude, double longitude) {
        // Arguments are id, coordinates, title and snippet. The snippet "永外大街" is the street that
        // goes into the saved address.
        PoiItem place = new PoiItem(id, new LatLonPoint(latitude, longitude), title, "永外大街");
        place.setProvinceName("北京市");
        place.setCityName("北京市");
        place.setAdName("丰台区");
        return place;
    }
}
