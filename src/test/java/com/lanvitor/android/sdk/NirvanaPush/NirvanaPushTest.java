/*
 * Checks that NirvanaPush forwards registerPush, startPush, stopPush and unregisterPush to the
 * plugin it was set up with. Calls must arrive in the order made, with the alias as the user id. A
 * command result that the plugin sends through MessageSender must also arrive at the receiver's
 * onCommandResult. The plugin records each call as a string and reports one result on start; the
 * receiver keeps every result it gets. init comes first, since it is where the plugin and receiver
 * are handed over.
 */
package com.lanvitor.android.sdk.NirvanaPush;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NirvanaPushTest {

    @Test
    public void commandsReachThePluginsAndTheirResultsReachTheReceiver() {
        final List<String> calls = new ArrayList<>();
        final List<PushCommand> results = new ArrayList<>();
        PushPlugin plugin = new PushPlugin() {
            @Override
            public void startPush() {
                calls.add("start");
                // 3000 is the code getPluginCode returns; the result carries registration id
                // reg-1, which the last assertion reads back.
                MessageSender.transmitCommandResult(context, new PushCommand(2021, 3000, 200, "reg-1", null, null));
            }

            @Override
            public void stopPush() {
                calls.add("stop");
            }

            @Override
            public void setAlias(String alias) {
            }

            @Override
            public void deleteAlias(String alias) {
            }

            @Override
            public void addTag(String tag) {
            }

            @Override
            public void deleteTag(String tag) {
            }

            @Override
            public void registerPush(String userId, CallBack callback) {
                // userId here is the alias given to NirvanaPush.registerPush.
                calls.add("register " + userId);
            }

            @Override
            public void unregisterPush(String userId, CallBack callback) {
                calls.add("unregister " + userId);
            }

            @Override
            public int getPluginCode() {
                return 3000;
            }
        };
        IPushReceiver receiver = new IPushReceiver() {
            @Override
            public void onReceiveNotification(Context context, NotificationMessage notificationMessage) {
            }

            @Override
            public void onNotificationClicked(Context context, NotificationMessage notificationMessage) {
            }

            @Override
            public void onMessageReceived(Context context, NotificationMessage notificationMessage) {
            }

            @Override
            public void onCommandResult(Context context, PushCommand pushCommand) {
                results.add(pushCommand);
            }
        };
        // After init, the static NirvanaPush calls below reach this plugin and receiver.
        NirvanaPush.init(RuntimeEnvironment.getApplication(), new PushParam(true), receiver, plugin);

        NirvanaPush.registerPush("alias-1");
        NirvanaPush.startPush();
        NirvanaPush.stopPush();
        NirvanaPush.unregisterPush("alias-1");

        // The recorded calls must match the order of the four calls above.
        assertEquals("[register alias-1, start, stop, unregister alias-1]", calls.toString());
        // Only startPush reports a result, so exactly one reaches the receiver.
        assertEquals(1, results.size());
        assertEquals("reg-1", results.get(0).getRegistrationId());
    }
}
