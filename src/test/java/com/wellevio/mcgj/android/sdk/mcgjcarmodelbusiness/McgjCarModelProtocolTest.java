/*
 * Checks that McgjCarModelProtocol.open launches the brand picker from the calling screen as an
 * activity started for a result. It also checks that the request code the caller passed comes back
 * with the started intent, so the caller's onActivityResult can match the reply.
 */
package com.wellevio.mcgj.android.sdk.mcgjcarmodelbusiness;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class McgjCarModelProtocolTest {

    @Test
    public void openStartsTheBrandPickerForAResultUnderTheCallersRequestCode() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();

        McgjCarModelProtocol.open(caller, ChoiceAllCarBrandActivity.CHOICE_TYPE_DEFAULT,
                ChoiceAllCarBrandActivity.CHOICE_TYPE_UN_SHOW_CUSTOM, false, 7);

        // Robolectric records started activities rather than running them. The next one started
        // for a result is the intent that open handed over, and 7 proves the code is passed
        // through unchanged.
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(ChoiceAllCarBrandActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(7, started.requestCode);
    }
}
