/*
 * Checks that MyActivity places V570MyIndexFragment in its frame container and that the last
 * request sent on opening is myIndex.
 */
package com.wellevio.mcgj.ch168module.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.wellevio.mcgj.ch168module.Ch168TestNet;
import com.wellevio.mcgj.ch168module.R;
import com.wellevio.mcgj.ch168module.fragment.V570MyIndexFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyActivityTest {

    @Test
    public void hostsTheMyTab() {
        // No answers are registered, so the request gets no reply; the test reads only what was
        // sent.
        Ch168TestNet net = Ch168TestNet.install(RuntimeEnvironment.getApplication());
        MyActivity activity = Robolectric.buildActivity(MyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyActivity.class)).setup().get();
        // Idling runs what setup posted to the main looper before the fragment and the request are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.framlayout) instanceof V570MyIndexFragment);
        assertEquals("myIndex", net.last().get("m"));
    }
}
