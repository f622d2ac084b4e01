/*
 * Tests feed JPushReceiver.onReceive hand-built JPush broadcasts and check the effects. A
 * registration id is sent to the server, an opened notification starts the page its extra's link
 * selects, and a custom message is posted as a notification. Global.isMainActivityRunning is
 * static and one test sets it, so the @After resets it to keep later tests from inheriting it.
 */
package com.wellevio.mcgj.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.wellevio.mcgj.TaskManagerActivity;
import com.wellevio.mcgj.ConsentedApp;
import com.wellevio.mcgj.android.sdk.net.McgjTestServer;
import com.wellevio.mcgj.application.Global;
import com.wellevio.mcgj.message.MessageManagerActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

/** The older push receiver's work on JPush's broadcasts. */
@RunWith(RobolectricTestRunner.class)
public class JPushReceiverTest {

    @Rule
    public final ConsentedApp consented = new ConsentedApp();

    @After
    public void mainScreenGone() {
        // Static flag: left true, it would carry into the next test in the same process.
        Global.isMainActivityRunning = false;
    }

    @Test
    public void registersTheDeviceAndAnOpenedPushOpensItsPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (McgjTestServer server = new McgjTestServer()) {
            consented.useTestServer();
            // The registration broadcast carries the device's id in EXTRA_REGISTRATION_ID; the
            // receiver is expected to post it to /message/registerJpushRid.
            new JPushReceiver().onReceive(app, new Intent(JPushInterface.ACTION_REGISTRATION_ID)
                    .putExtra(JPushInterface.EXTRA_REGISTRATION_ID, "rid-7"));
            McgjTestServer.waitFor(() -> server.sent.containsKey("/message/registerJpushRid"));
            // The id is sent under the field name cid.
            assertEquals("rid-7", server.field("/message/registerJpushRid", "cid"));
        }

        // with the main screen running, a message push opens the message centre, a task push the task manager
        Global.isMainActivityRunning = true;
        // link 1 selects the message centre, which receives 1 as its unread extra; link 3 below
        // selects the task manager.
        new JPushReceiver().onReceive(app, new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":\"other\",\"link\":1}"));
        // The start is read from the application's shadow because the receiver was handed the
        // application as its context.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MessageManagerActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(1, opened.getIntExtra("unread", 0));
        new JPushReceiver().onReceive(app, new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":\"other\",\"link\":3}"));
        assertEquals(TaskManagerActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** A custom message with text is posted as a notification on the app's channel (Android 8 and later show no other). */
    @Test
    public void aCustomMessageIsPostedOnTheAppsChannel() {
        Application app = RuntimeEnvironment.getApplication();
        // The message text is JSON with fields t and c; the receiver turns it into a notification.
        new JPushReceiver().onReceive(app, new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .putExtra(JPushInterface.EXTRA_MESSAGE, "{\"t\":\"2\",\"c\":\"您有一条新消息\"}"));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // getNotification(0) looks up the notification posted under id 0.
        assertEquals(JPushReceiver.NOTIFICATION_CHANNEL, shadowOf(manager).getNotification(0).getChannelId());
    }
}
