/*
 * Checks the store-authentication screen's title, and that tapping the company-name row starts the
 * company-name page. That page's RESULT_OK answer, carrying "companyName" and "companyId" extras,
 * must then show in the form's company-name text.
 */
package com.melrenia.wellevio.authsdk.mendian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.widget.TextView;

import com.melrenia.wellevio.authsdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AuthMenDianAuthenticationActivityTest {

    @Test
    public void theCompanyPickedOnTheNamePageShowsInTheForm() {
        AuthMenDianAuthenticationActivity activity =
                Robolectric.buildActivity(AuthMenDianAuthenticationActivity.class).setup().get();
        assertEquals("门店认证", ((TextView) activity.findViewById(R.id.title)).getText().toString());

        // The row must be on screen before it is tapped, so a hidden row fails here rather than
        // passing on a programmatic click.
        assertTrue(activity.findViewById(R.id.layoutCompanyName).getGlobalVisibleRect(new Rect()));
        activity.findViewById(R.id.layoutCompanyName).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AuthMenDianAuthenticationCompanyNameActivity.class.getName(), started.getComponent().getClassName());

        // receiveResult delivers the answer as if the started page had finished, matched to the
        // intent it was started with.
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK,
                new Intent().putExtra("companyName", "Example Co").putExtra("companyId", "7"));
        assertEquals("Example Co", ((TextView) activity.findViewById(R.id.companyNameText)).getText().toString());
    }
}
