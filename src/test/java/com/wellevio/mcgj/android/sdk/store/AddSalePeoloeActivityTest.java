package com.wellevio.mcgj.android.sdk.store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.wellevio.mcgj.android.sdk.uikit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

/** The sales display's "添加" opens the new-salesperson screen, also where no shared storage is mounted. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AddSalePeoloeActivityTest {

    @Test
    public void addOpensTheNewSalespersonScreenWithoutSharedStorage() {
        SalePeopleShowActivity show = Robolectric.buildActivity(SalePeopleShowActivity.class).setup().get();
        show.findViewById(R.id.rl_common_custom_right).performClick();
        Intent intent = shadowOf(show).getNextStartedActivity();

        // the camera's file then goes to the app's cache, which needs the screen's context
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        AddSalePeoloeActivity add = Robolectric.buildActivity(AddSalePeoloeActivity.class, intent).setup().get();
        assertEquals("添加销售", ((TextView) add.findViewById(R.id.tv_base_title_content)).getText().toString());
    }
}
