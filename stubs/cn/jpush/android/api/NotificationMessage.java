/*
 * Stand-in for JPush's cn.jpush.android.api.NotificationMessage (JPush Android SDK, not served here).
 */
package cn.jpush.android.api;

import java.io.Serializable;

public class NotificationMessage implements Serializable {

    public String msgId;
    public String notificationTitle;
    public String notificationContent;
    public String notificationExtras;
}
