/*
 * Checks that showExpEditionPopupView decides by the stored user id. With nothing under
 * McgjDataSdk.USER_DATA_UID_KEY it shows a dialog and returns true. Once an id is stored, the same
 * call returns false.
 */
package com.wellevio.mcgj.android.sdk.mcgjhybirdmission.widget;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.Utils;
import com.wellevio.mcgj.android.sdk.mcgjdatabase.McgjDataSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExperienceEditionPopupViewTest {

    @Test
    public void aVisitorGetsThePopupAndASignedInUserGoesOn() {
        // Utils.init comes before any SPStaticUtils call, because those preferences are reached
        // through the application Utils holds.
        Utils.init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // Removing the key first makes the visitor case hold whatever an earlier test left in the
        // preferences.
        SPStaticUtils.remove(McgjDataSdk.USER_DATA_UID_KEY);
        assertTrue(ExperienceEditionPopupView.showExpEditionPopupView(activity));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // With an id such as "1001" stored, the same activity and call now return false.
        SPStaticUtils.put(McgjDataSdk.USER_DATA_UID_KEY, "1001");
        assertFalse(ExperienceEditionPopupView.showExpEditionPopupView(activity));
    }
}
