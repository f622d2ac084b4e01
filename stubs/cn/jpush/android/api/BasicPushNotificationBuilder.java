/*
 * Stand-in for JPush's cn.jpush.android.api.BasicPushNotificationBuilder (JPush Android SDK, not
 * served here): the notification look the app sets.
 */
package cn.jpush.android.api;

import android.content.Context;

public class BasicPushNotificationBuilder {

    public int notificationDefaults;
    public int statusBarDrawable;

    public BasicPushNotificationBuilder(Context context) {
    }
}
