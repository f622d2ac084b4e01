/*
 * Four callbacks that MessageSender forwards to, each given a context and either a message or a
 * command result; a receiver is set only through NirvanaPush.init.
 */
package com.lanvitor.android.sdk.NirvanaPush;

import android.content.Context;

/**
 * The app's handler of push events.
 */
public interface IPushReceiver {

    void onReceiveNotification(Context context, NotificationMessage notificationMessage);

    void onNotificationClicked(Context context, NotificationMessage notificationMessage);

    void onMessageReceived(Context context, NotificationMessage notificationMessage);

    void onCommandResult(Context context, PushCommand pushCommand);
}
