package com.wellevio.mcgj.view;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DialogListEditSelectorTest {

    @Test
    public void showsAgainAfterADismiss() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DialogListEditSelector dialog = new DialogListEditSelector(activity);

        dialog.show();
        dialog.dismiss();
        dialog.show();

        assertTrue(dialog.isShowing());
    }
}
