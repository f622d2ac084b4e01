/*
 * Robolectric tests for NewcomerGuideFragement shown as a dialog over a bare FragmentActivity.
 * @Config swaps in a plain Application, so the app's own start-up work does not run. The first
 * test checks that the guide picture is set and that a tap on the root dismisses the dialog. The
 * second checks that a listener set before show() takes the tap instead, and that a size argument
 * reaches the picture's layout.
 */
package com.wellevio.mcgj.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;

import com.wellevio.mcgj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NewcomerGuideFragementTest {

    @Test
    public void showsItsGuidePictureAndATapDismissesIt() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NewcomerGuideFragement guide = NewcomerGuideFragement.newInstance(R.drawable.newcomer_guide_coupon_list);
        guide.show(activity.getSupportFragmentManager(), "guide_dialog");
        // Commits the show transaction at once, so getView() and getDialog() are non-null on the
        // next lines.
        activity.getSupportFragmentManager().executePendingTransactions();

        // newInstance's drawable argument is loaded into this ImageView.
        ImageView picture = (ImageView) guide.getView().findViewById(R.id.iv_newcomer_guide);
        assertNotNull(picture.getDrawable());
        assertTrue(guide.getDialog().isShowing());

        guide.getView().performClick();
        // Dismissal is posted to the main looper, so it has to run before the state is checked.
        ShadowLooper.idleMainLooper();
        // Passes if the fragment is detached, has no dialog, or has a dialog that is hidden; a
        // dismissed dialog fragment may end in any of these states.
        assertFalse(guide.isAdded() && guide.getDialog() != null && guide.getDialog().isShowing());
    }

    @Test
    public void aSetClickListenerTakesTheTapInsteadOfDismissing() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Of the three extra ints, only the middle one is checked below: it becomes the picture's
        // layout width of 200.
        NewcomerGuideFragement guide = NewcomerGuideFragement.newInstance(R.drawable.newcomer_guide_coupon_list, 51, 200, 100);
        guide.setTopMargin(30);
        // A one-element array lets the anonymous listener change a count held in a captured final
        // variable.
        final int[] taps = {0};
        guide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                taps[0]++;
            }
        });
        guide.show(activity.getSupportFragmentManager(), "guide_dialog");
        activity.getSupportFragmentManager().executePendingTransactions();

        guide.getView().performClick();
        // The listener ran exactly once, and the next assertion shows that the dialog stayed open
        // instead of closing.
        assertEquals(1, taps[0]);
        assertTrue(guide.getDialog().isShowing());
        ImageView picture = (ImageView) guide.getView().findViewById(R.id.iv_newcomer_guide);
        assertEquals(200, picture.getLayoutParams().width);
    }
}
