package com.wellevio.paybag.activity.pay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.wellevio.paybag.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommonPayActivityTest {

    @Test
    public void thePayScreenOpensFromActionStart() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        CommonPayActivity.actionStart(from, 3, "", 1);
        Intent intent = shadowOf(from).getNextStartedActivity();
        CommonPayActivity pay = Robolectric.buildActivity(CommonPayActivity.class, intent).setup().get();

        assertEquals("付款", ((TextView) pay.findViewById(R.id.title)).getText().toString());
    }
}
