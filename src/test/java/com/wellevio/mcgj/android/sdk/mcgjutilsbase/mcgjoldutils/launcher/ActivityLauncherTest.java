/*
 * Checks that ActivityLauncher, attached to a FragmentActivity, passes the result of a page it
 * started back to the callback given with that start. The callback stores each call as
 * "code:extra" in a list, so the test can count the calls and check their contents.
 */
package com.wellevio.mcgj.android.sdk.mcgjutilsbase.mcgjoldutils.launcher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActivityLauncherTest {

    @Test
    public void resultOfTheStartedPageReachesItsCallback() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final List<String> results = new ArrayList<>();
        Intent pick = new Intent(Intent.ACTION_PICK);

        // The callback records resultCode and the "result" extra as one string, so a single
        // assertion covers both.
        ActivityLauncher.init(activity).startActivityForResult(pick, new ActivityLauncher.Callback() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                results.add(resultCode + ":" + data.getStringExtra("result"));
            }
        });

        ShadowActivity shadow = shadowOf(activity);
        // peekNextStartedActivityForResult reads the queued intent without removing it.
        Intent started = shadow.peekNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, started.getAction());
        // Feeds RESULT_OK with the extra back through the activity, the way the started page would
        // return it.
        shadow.receiveResult(started, Activity.RESULT_OK, new Intent().putExtra("result", "宝马 3系"));

        // Exactly one entry shows the callback ran once for the one result.
        assertEquals(1, results.size());
        assertEquals(Activity.RESULT_OK + ":宝马 3系", results.get(0));
    }
}
