/*
 * A Robolectric test builds a centre-type FengCheDialog on a set-up activity and checks that
 * withDividerColor paints the divider view's background in the given colour.
 */
package com.lanvitor.fengche.lib.base.widget.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.lanvitor.fengche.lib.base.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The chained dialog: the with* calls set up its parts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FengCheDialogTest {

    @Test
    public void theDividerTakesTheGivenColour() {
        FengCheDialog dialog = new FengCheDialog(Robolectric.buildActivity(Activity.class).setup().get(),
                FengCheDialog.DIALOG_TYPE_CENTER);

        dialog.withDividerColor(Color.RED);

        // The cast to ColorDrawable holds only if withDividerColor sets a plain colour background;
        // any other drawable makes this line throw ClassCastException instead of failing the
        // assertion.
        assertEquals(Color.RED, ((ColorDrawable) dialog.findViewById(R.id.fengche_dialog_divider).getBackground()).getColor());
    }
}
