/*
 * Checks the city pick that the find-car form opens with type 1. The hot cities from the server's
 * "common" list appear as chips in a flow layout, and a tapped chip finishes the screen with
 * RESULT_OK. The second test first opens a province's city drawer from the "all" list and closes
 * it with the back key. It then checks that a hot city picked afterwards comes back without a
 * province extra. slide advances the drawer's motion between the checks by stepping its scroller
 * and the main looper.
 */
package com.wellevio.android.sdk.chdeallib.common.activity;

import static com.wellevio.mcgj.android.sdk.net.McgjTestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.entity.CityAddressBean;
import com.wellevio.android.sdk.chdeallib.utils.init.ChDealLibConfigure;
import com.wellevio.mcgj.android.sdk.net.Finger;
import com.wellevio.mcgj.android.sdk.net.ServerSetting;
import com.wellevio.mcgj.comapiprotect.ShadowCheckCodeUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/** The city pick (as the find-car form opens it for the car's place) shows the hot cities as chips; one tapped is picked. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowCheckCodeUtil.class, instrumentedPackages = {"com.wellevio.mcgj.comapiprotect",
        "com.wellevio.android.sdk.chdeallib.utils.init"})
public class ChooseCityActivityTest {

    // Provides deal.server; each test sets the /a_com.php answer before the screen asks for it.
    @Rule
    public final ServerSetting deal = new ServerSetting("deallib.server", ChDealLibConfigure.class);

    @Test
    public void aHotCityTappedIsPicked() throws Exception {
        // Two hot cities and an empty "all" list, so the chip at index 1 is 上海.
        deal.server.answerBody("/a_com.php", "{\"s\":2,\"l\":{\"common\":[{\"name\":\"北京\",\"cityid\":\"1\"},"
                + "{\"name\":\"上海\",\"cityid\":\"2\"}],\"all\":[]}}");
        ChooseCityActivity cities = Robolectric.buildActivity(ChooseCityActivity.class, new Intent().putExtra("type", 1))
                .setup().visible().get();
        // A one-slot array lets the polling lambda hand the found chip out, since lambdas can only
        // capture effectively final locals.
        ViewGroup[] chip = new ViewGroup[1];
        waitFor(() -> {
            ViewGroup hot = cities.findViewById(R.id.tag_flow_layout);
            chip[0] = hot == null ? null : (ViewGroup) hot.getChildAt(1);
            // A chip counts only once it is laid out with a non-zero height, because the chips
            // arrive after the request is answered.
            return chip[0] != null && chip[0].getHeight() > 0;
        });

        assertEquals("上海", ((TextView) chip[0].getChildAt(0)).getText().toString());
        Rect shown = new Rect();
        // The chip's whole width must be visible, so a chip cut off at the layout's edge fails.
        assertTrue(chip[0].getGlobalVisibleRect(shown) && shown.width() == chip[0].getWidth());
        chip[0].performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(cities).getResultCode());
        // The "chooseCity" extra need only contain the city's name; its exact format is not
        // checked.
        assertTrue(shadowOf(cities).getResultIntent().getStringExtra("chooseCity").contains("上海"));
    }

    /** A province tapped, its cities' drawer closed, then a hot city of another province: the city comes back alone. */
    @Test
    public void aHotCityAfterAnotherProvinceComesWithoutIt() throws Exception {
        // The "all" list holds one group, Z, with the province 浙江 (id 11), which the test taps by
        // its text.
        deal.server.answerBody("/a_com.php", "{\"s\":2,\"l\":{\"common\":[{\"name\":\"北京\",\"cityid\":\"1\"},"
                + "{\"name\":\"上海\",\"cityid\":\"2\"}],\"all\":[{\"t\":\"Z\",\"l\":[{\"province\":\"浙江\",\"provinceid\":\"11\"}]}]}}");
        ChooseCityActivity cities = Robolectric.buildActivity(ChooseCityActivity.class, new Intent().putExtra("type", 1))
                .setup().visible().get();
        DrawerLayout drawer = cities.findViewById(R.id.drawer_main_layout);
        waitFor(() -> {
            ViewGroup hot = cities.findViewById(R.id.tag_flow_layout);
            return hot != null && hot.getChildAt(1) != null && hot.getChildAt(1).getHeight() > 0;
        });
        // Set before the tap, so the province's city request gets this answer listing 杭州.
        deal.server.answerBody("/a_com.php", "{\"s\":2,\"l\":[{\"letter\":\"H\",\"l\":[{\"name\":\"杭州\",\"cityid\":\"21\"}]}]}");
        Finger.tap(cities, "浙江");
        // Steps the slide until the right drawer reports open.
        waitFor(() -> slide(drawer) && drawer.isDrawerOpen(Gravity.RIGHT));
        // Back goes through the activity's onKeyDown and is expected to close the drawer rather
        // than finish the screen.
        cities.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // !isDrawerVisible holds only once the drawer is fully off screen, so the wait covers the
        // whole closing slide.
        waitFor(() -> slide(drawer) && !drawer.isDrawerVisible(Gravity.RIGHT));

        ViewGroup hot = cities.findViewById(R.id.tag_flow_layout);
        // The hot chips are still in place after the drawer round trip.
        assertEquals("上海", ((TextView) ((ViewGroup) hot.getChildAt(1)).getChildAt(0)).getText().toString());
        hot.getChildAt(1).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(cities).getResultCode());
        Intent picked = shadowOf(cities).getResultIntent();
        assertEquals("2", ((CityAddressBean) picked.getSerializableExtra("city")).getCityid());
        // The province tapped earlier must not ride along in the result.
        assertNull(picked.getSerializableExtra("province"));
    }

    /** One frame of the drawer's slide (its scroller runs on the frames that draw it). */
    private static boolean slide(DrawerLayout drawer) {
        // computeScroll moves the drawer's scroller one step, as a drawn frame would, and then 50
        // ms of main-looper time pass. It returns true so it can lead a condition inside waitFor.
        drawer.computeScroll();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return true;
    }
}
