/*
 * Drives MenDianMarketHangQingActivity two ways. The router path PubMarketArticle is checked for
 * its target class, its int extra and the built screen's title. Then a hand-built intent carrying
 * a carId is used to check that a car list passed to showCarList comes back with that car counted
 * in the next-step button.
 */
package com.wellevio.mcgj.android.sdk.promotionmarket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lanvitor.android.router.core.Router;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MenDianMarketHangQingActivityTest {

    @Test
    public void pubMarketArticleRouteOpensTheCarPicker() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Router.start(caller, "mcgj://open/PubMarketArticle?type=1");
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(MenDianMarketHangQingActivity.class.getName(), started.getComponent().getClassName());
        // The query value type=1 must arrive as an int extra; getIntExtra falls back to 0 when the
        // extra is missing or not an int, so either case fails here.
        assertEquals(1, started.getIntExtra("type", 0));

        MenDianMarketHangQingActivity activity = Robolectric.buildActivity(MenDianMarketHangQingActivity.class, started).setup().get();
        assertEquals("价格动态", ((TextView) activity.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void carsAlreadyPickedComeBackTicked() {
        Intent intent = new Intent().putExtra("carId", "13");
        intent.setClassName("com.wellevio.mcgj", MenDianMarketHangQingActivity.class.getName());
        MenDianMarketHangQingActivity activity = Robolectric.buildActivity(MenDianMarketHangQingActivity.class, intent).setup().get();

        // Of the ids 12, 13 and 21 under letters A and B, only 13 matches the carId extra, so the
        // button is expected to count 1 and be enabled.
        activity.showCarList(JSON.parseArray("[{\"letter\":\"A\",\"list\":[{\"l\":[{\"id\":12,\"mode\":\"A4L\"},{\"id\":13,\"mode\":\"A6L\"}]}]},"
                + "{\"letter\":\"B\",\"list\":[{\"l\":[{\"id\":21,\"mode\":\"X3\"}]}]}]"));

        TextView next = activity.findViewById(R.id.tv_next);
        assertEquals("已选1辆，下一步", next.getText().toString());
        assertTrue(next.isEnabled());
    }
}
