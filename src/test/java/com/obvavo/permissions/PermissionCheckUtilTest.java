/*
 * Checks PermissionCheckUtil.checkSystemCallPhoneAndStart with the call permission granted and a
 * dialer registered. A tel: number must start an ACTION_CALL intent with that number as its data,
 * and an empty number must start nothing.
 */
package com.obvavo.permissions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PermissionCheckUtilTest {

    /**
     * Registers a package-manager entry that resolves the given action with the data tel:10086, so
     * an intent for that action and number finds an activity to handle it.
     */
    private static void dialerHandles(String action) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "dialer";
        info.activityInfo.name = "Dialer";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(action, Uri.parse("tel:10086")), info);
    }

    @Test
    public void withTheCallPermissionTheNumberAfterTheTelPrefixIsCalled() {
        // Granted on the application, so the check finds CALL_PHONE already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        dialerHandles(Intent.ACTION_CALL);
        Activity activity = Robolectric.setupActivity(Activity.class);

        PermissionCheckUtil.checkSystemCallPhoneAndStart(activity, "tel:10086");

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, started.getAction());
        // The full "tel:10086" string comes back as the data, with the prefix kept.
        assertEquals("tel:10086", started.getDataString());
    }

    @Test
    public void anEmptyNumberCallsNobody() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        dialerHandles(Intent.ACTION_CALL);
        Activity activity = Robolectric.setupActivity(Activity.class);

        PermissionCheckUtil.checkSystemCallPhoneAndStart(activity, "");

        // Nothing was started, so getNextStartedActivity returns null.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
