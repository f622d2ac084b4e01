/*
 * Opens the backup-phone info screen with a phone and an id, checks the phone line, and checks
 * that the update action starts AddSpareContactActivity in update mode with the same id.
 */
package com.wellevio.mcgj.ch168module.activity.my;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.wellevio.mcgj.ch168module.Ch168TestNet;
import com.wellevio.mcgj.ch168module.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SpareContactInfoActivityTest {

    @Test
    public void showsTheBackupPhoneAndOpensItsReplacement() {
        // No answers are registered, so any request from this screen stays unanswered; the checks
        // rely only on the extras.
        Ch168TestNet.install(RuntimeEnvironment.getApplication());
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The arguments are the phone, the entry id "9" and request code 100.
        SpareContactInfoActivity.actionStart(caller, "13800000000", "9", 100);
        SpareContactInfoActivity activity = Robolectric.buildActivity(SpareContactInfoActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("当前备用手机号：13800000000", ((TextView) activity.findViewById(R.id.tv_spare_phone)).getText().toString());
        activity.findViewById(R.id.tv_spare_update).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddSpareContactActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("9", next.getStringExtra("id"));
        // The default of -1 makes a missing "mode" extra fail this check instead of matching by
        // chance.
        assertEquals(AddSpareContactActivity.MODE_UPDATE, next.getIntExtra("mode", -1));
    }
}
