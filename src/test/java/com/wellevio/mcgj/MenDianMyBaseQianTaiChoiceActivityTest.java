package com.wellevio.mcgj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.wellevio.mcgj.comapiprotect.ShadowCheckCodeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** The front-page setting: from the brand/series screen's intent, a pick of brand or series that opens its chooser. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCheckCodeUtil.class, instrumentedPackages = "com.wellevio.mcgj.comapiprotect")
public class MenDianMyBaseQianTaiChoiceActivityTest {

    @Test
    public void seriesRowOpensTheSeriesChooserAndItsSubmitComesBackAsOk() {
        // the intent that MenDianMyBaseQianTaiActivity's "设置" button builds
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MenDianMyBaseQianTaiChoiceActivity.class);
        ActivityController<MenDianMyBaseQianTaiChoiceActivity> controller = Robolectric.buildActivity(MenDianMyBaseQianTaiChoiceActivity.class, intent).setup();
        MenDianMyBaseQianTaiChoiceActivity activity = controller.get();
        ListView list = activity.findViewById(R.id.list1);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("展示主营车系", list.getAdapter().getItem(1));

        list.performItemClick(null, 1, 1);
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        assertEquals(MenDianMyBaseQianTaiChoicePsActivity.class.getName(), started.intent.getComponent().getClassName());

        shadow.receiveResult(started.intent, Activity.RESULT_OK, new Intent());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
    }
}
