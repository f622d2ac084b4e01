/*
 * Checks that the push-setting screen fetches its current state on start, and that tapping its row
 * sends a change and shows the state the server returns. The faked network answers getPushMsgSet
 * with isPushMsg "0" and editPushMsg with "1". So the switch must start off and end on.
 */
package com.wellevio.mcgj.ch168module.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.wellevio.android.sdk.chdeallib.view.SwitchButton;
import com.wellevio.mcgj.ch168module.Ch168TestNet;
import com.wellevio.mcgj.ch168module.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A screen whose layout holds the views, types and parents its code casts to. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushMessageSetActivityTest {

    @Test
    public void thePushSettingShowsTheServersStateAndItsRowTurnsItOn() {
        Ch168TestNet net = Ch168TestNet.install(RuntimeEnvironment.getApplication())
                .answer("getPushMsgSet", "{\"s\":2,\"l\":{\"isPushMsg\":\"0\"}}")
                .answer("editPushMsg", "{\"s\":2,\"l\":{\"isPushMsg\":\"1\"}}");
        // As V40MoreActivity's "messageSet" entry starts it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PushMessageSetActivity.class);
        PushMessageSetActivity activity = Robolectric.buildActivity(PushMessageSetActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("推送设置", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        SwitchButton sb = activity.findViewById(R.id.sb_message);
        assertFalse(sb.isChecked());

        // The click goes to the row container, not the switch, so the row's own listener has to
        // send editPushMsg. The looper is drained afterwards because the checks below rely on the
        // reply having been handled.
        activity.findViewById(R.id.ll).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("editPushMsg", net.last().get("m"));
        assertEquals("1", net.last().get("isPushMsg"));
        assertTrue(sb.isChecked());
    }
}
