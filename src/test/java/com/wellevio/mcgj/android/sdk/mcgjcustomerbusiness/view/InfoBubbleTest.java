/*
 * Checks that an InfoBubble dialog shown on a screen is not restored when the activity is
 * recreated.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.view;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InfoBubbleTest {

    @Test
    public void aBubbleShownBeforeARotationDoesNotComeBackEmpty() {
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        Button anchor = new Button(screen.get());
        screen.get().setContentView(anchor);
        InfoBubble bubble = new InfoBubble().newInstance(InfoBubble.DIRECTION_RIGHT, "点这里筛选客户", anchor, 0, 0, 0);
        bubble.show(screen.get().getSupportFragmentManager(), "bubble");
        // Committing the transaction now makes the dialog exist, so isShowing can be checked
        // before the rotation.
        screen.get().getSupportFragmentManager().executePendingTransactions();
        assertTrue(bubble.getDialog().isShowing());

        // recreate destroys and rebuilds the activity as a rotation does. The test requires the
        // bubble to be gone afterwards rather than brought back by the fragment manager.
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(screen.get().getSupportFragmentManager().findFragmentByTag("bubble"));
    }
}
