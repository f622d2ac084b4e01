/*
 * Builds MyAddBankCardActivity from an intent holding only a userName extra and checks that
 * nameText shows that name.
 */
package com.wellevio.paybag.activity.pay.money;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.wellevio.paybag.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyAddBankCardActivityTest {

    /** Opened with the user's name but no member flag (资产管理's answer had none): the name row shows it. */
    @Test
    public void opensWithANameAndNoMemberFlag() {
        // No isMember extra is put, so the screen must start without one.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyAddBankCardActivity.class)
                .putExtra("userName", "李明");
        MyAddBankCardActivity add = Robolectric.buildActivity(MyAddBankCardActivity.class, intent).setup().get();

        assertEquals("李明", ((TextView) add.findViewById(R.id.nameText)).getText().toString());
    }
}
