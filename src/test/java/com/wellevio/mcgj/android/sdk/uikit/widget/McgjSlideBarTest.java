/*
 * Robolectric test of the letter side bar: it attaches the bar to a screen, lays the screen out,
 * and then hands it three letters. After the next layout pass, the bar's height must be three
 * times its width.
 */
package com.wellevio.mcgj.android.sdk.uikit.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

/** The letter bar: one square row for each letter it is given. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class McgjSlideBarTest {

    @Test
    public void theBarTakesTheHeightOfTheLettersItIsGivenAfterLayout() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        McgjSlideBar bar = new McgjSlideBar(activity);
        FrameLayout screen = new FrameLayout(activity);
        screen.addView(bar);
        activity.setContentView(screen);
        // The screen is laid out once before any letters are set, so the test checks a bar that
        // resizes after it is already showing.
        ShadowLooper.idleMainLooper();

        // the brands arrive: only three letters have any
        bar.setLetterList(Arrays.asList("A", "B", "C"));
        // A second idle lets the layout pass that follows setLetterList run, because the new
        // height is only visible after that pass.
        ShadowLooper.idleMainLooper();

        // Each letter takes a square row as tall as the bar is wide, so three letters give a
        // height of 3 × width.
        assertEquals(3 * bar.getWidth(), bar.getHeight());
    }
}
