/*
 * A Robolectric test that lays out a target view 300 pixels down in an activity and shows a
 * top-gravity tip on the window's decor view. It checks that the tip's bottom edge lands exactly
 * on the target's top edge, measured in decor coordinates.
 */
package com.lanvitor.android.sdk.widget.tip;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A tip shows beside its target on the side that its gravity names. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SCTipTest {

    @Test
    public void aTopTipEndsWhereItsTargetStarts() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout content = new FrameLayout(activity);
        View target = new View(activity);
        FrameLayout.LayoutParams targetParams = new FrameLayout.LayoutParams(200, 80);
        targetParams.topMargin = 300;
        content.addView(target, targetParams);
        activity.setContentView(content);
        // Idling the main looper runs the pending layout, so the target has a position before the
        // tip is placed against it.
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        SCTip.TipView tip = SCTip.with(activity, new SCTip.Builder()
                .withTarget(target, SCTip.Gravity.TOP)
                .withTitleText("tip", 0xFF1A1A1A));
        tip.showOnViewGroup(decor, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // A second idle lets the tip, now added to the decor, be measured and laid out.
        shadowOf(Looper.getMainLooper()).idle();

        int[] decorLocation = new int[2];
        int[] targetLocation = new int[2];
        decor.getLocationInWindow(decorLocation);
        target.getLocationInWindow(targetLocation);
        // getBottom is relative to the tip's parent, the decor, so the target's window position is
        // shifted by the decor's own window offset before the two are compared.
        assertEquals(targetLocation[1] - decorLocation[1], tip.getBottom());
    }
}
