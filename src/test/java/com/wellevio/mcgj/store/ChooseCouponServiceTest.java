/*
 * Checks that ChooseCouponService opens the coupon chooser for result when the type string parses
 * as a number, and that it passes the chooser's result to the callback. The type is sent as the
 * int extra fromType, and the coupon id is put into a serializable map as couponsId. When the type
 * is not a number, no activity is started. Each test idles the main looper after the call, because
 * the start is posted rather than made at once.
 */
package com.wellevio.mcgj.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.wellevio.android.sdk.chdeallib.entity.DealSdkTicketBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChooseCouponServiceTest {

    @Test
    public void opensTheChooserForTheJobAndHandsTheChoiceBack() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // One-element arrays let the callback lambda store what it receives.
        final DealSdkTicketBean.LBean[] chosen = new DealSdkTicketBean.LBean[1];
        // Starts at -1 so the assertion can tell that the callback actually ran.
        final int[] count = {-1};

        ChooseCouponService.getInstance().chooseCoupon(activity, "2", "77", (bean, n) -> {
            chosen[0] = bean;
            count[0] = n;
        });
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.wellevio.android.sdk.chdeallib.deal.activity.ChooseCouponActivity", started.getComponent().getClassName());
        // The type string "2" arrives as the int 2, not as a string extra.
        assertEquals(2, started.getIntExtra("fromType", -1));
        assertEquals("77", ((HashMap<?, ?>) started.getSerializableExtra("data")).get("couponsId"));

        // An OK result with an empty intent still reaches the callback, which gets a count of 0
        // and a bean whose id is null.
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, new Intent());
        assertEquals(0, count[0]);
        assertNull(chosen[0].getId());
    }

    @Test
    public void aTypeThatIsNoNumberOpensNothing() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        // "find" cannot be parsed as a number, so the call gives up before anything is started.
        ChooseCouponService.getInstance().chooseCoupon(activity, "find", "77", (bean, n) -> {
        });
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
