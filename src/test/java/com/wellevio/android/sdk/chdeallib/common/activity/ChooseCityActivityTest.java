package com.wellevio.android.sdk.chdeallib.common.activity;

import static com.wellevio.mcgj.android.sdk.net.McgjTestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellevio.android.sdk.chdeallib.R;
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

/** The city pick (as the find-car form opens it for the car's place) shows the hot cities as chips; one tapped is picked. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowCheckCodeUtil.class, instrumentedPackages = {"com.wellevio.mcgj.comapiprotect",
        "com.wellevio.android.sdk.chdeallib.utils.init"})
public class ChooseCityActivityTest {

    @Rule
    public final ServerSetting deal = new ServerSetting("deallib.server", ChDealLibConfigure.class);

    @Test
    public void aHotCityTappedIsPicked() throws Exception {
        deal.server.answerBody("/a_com.php", "{\"s\":2,\"l\":{\"common\":[{\"name\":\"北京\",\"cityid\":\"1\"},"
                + "{\"name\":\"上海\",\"cityid\":\"2\"}],\"all\":[]}}");
        ChooseCityActivity cities = Robolectric.buildActivity(ChooseCityActivity.class, new Intent().putExtra("type", 1))
                .setup().visible().get();
        ViewGroup[] chip = new ViewGroup[1];
        waitFor(() -> {
            ViewGroup hot = cities.findViewById(R.id.tag_flow_layout);
            chip[0] = hot == null ? null : (ViewGroup) hot.getChildAt(1);
            return chip[0] != null && chip[0].getHeight() > 0;
        });

        assertEquals("上海", ((TextView) chip[0].getChildAt(0)).getText().toString());
        Rect shown = new Rect();
        assertTrue(chip[0].getGlobalVisibleRect(shown) && shown.width() == chip[0].getWidth());
        chip[0].performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(cities).getResultCode());
        assertTrue(shadowOf(cities).getResultIntent().getStringExtra("chooseCity").contains("上海"));
    }
}
