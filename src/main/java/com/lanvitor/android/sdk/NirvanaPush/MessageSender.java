/*
 * Relays plugin events to the receiver that NirvanaPush.init stored. The receiver is read anew on
 * every call, so a later init takes effect at once. When no receiver is set, each event is dropped
 * without error.
 */
package com.lanvitor.android.sdk.NirvanaPush;

import android.content.Context;

/**
 * Hands what the push plugins report to the app's receiver.
 */
public final class MessageSender {

    private MessageSender() {
    }

    public static void transmitCommandResult(Context context, PushCommand command) {
        IPushReceiver receiver = NirvanaPush.getPushReceiver();
        // The receiver is null before NirvanaPush.init or when init got a null receiver; the event
        // is then lost, not queued for later.
        if (receiver != null) {
            receiver.onCommandResult(context, command);
        }
    }

    public static void transmitNotification(Context context, NotificationMessage message) {
        IPushReceiver receiver = NirvanaPush.getPushReceiver();
        if (receiver != null) {
            receiver.onReceiveNotification(context, message);
        }
    }

    public static void transmitNotificationClicked(Context context, NotificationMessage message) {
        IPushReceiver receiver = NirvanaPush.getPushReceiver();
        if (receiver != null) {
            receiver.onNotificationClicked(context, message);
        }
    }

    public static void transmitMessage(Context context, NotificationMessage message) {
        IPushReceiver receiver = NirvanaPush.getPushReceiver();
        if (receiver != null) {
            receiver.onMessageReceived(context, message);
        }
    }
}
