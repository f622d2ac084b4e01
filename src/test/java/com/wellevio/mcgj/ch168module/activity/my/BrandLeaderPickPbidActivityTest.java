/*
 * Checks that the brand picker loads its rows from brandAdminPbList, pre-ticks those marked
 * "checked" 1, and saves the ticked pbids through brandAdminPbSave as one comma-joined string.
 */
package com.wellevio.mcgj.ch168module.activity.my;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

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
public class BrandLeaderPickPbidActivityTest {

    @Test
    public void listsTheBrandsTicksTheLedOnesAndSavesTheChoice() {
        Ch168TestNet net = Ch168TestNet.install(RuntimeEnvironment.getApplication())
                .answer("brandAdminPbList", "{\"s\":2,\"l\":[{\"pbid\":\"3\",\"name\":\"A\",\"checked\":1},"
                        + "{\"pbid\":\"7\",\"name\":\"B\",\"checked\":0},{\"pbid\":\"9\",\"name\":\"C\",\"checked\":0}]}")
                .answer("brandAdminPbSave", "{\"s\":2,\"l\":\"\"}");
        BrandLeaderPickPbidActivity activity = Robolectric.buildActivity(BrandLeaderPickPbidActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BrandLeaderPickPbidActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = activity.findViewById(R.id.list1);
        assertEquals(3, list.getAdapter().getCount());
        // Only pbid 3 arrives with "checked" 1, so it is the only pbid ticked at first.
        assertEquals("3", activity.getCheckedPbids());
        // Position 2 is pbid 9. Ticking it next to 3 gives "3,9" in list order, and 7 stays out.
        list.setItemChecked(2, true);
        // The title's right text triggers the save request, which the idle then lets the answer
        // complete.
        activity.findViewById(R.id.rightText).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("brandAdminPbSave", net.last().get("m"));
        assertEquals("3,9", net.last().get("pbids"));
    }
}
