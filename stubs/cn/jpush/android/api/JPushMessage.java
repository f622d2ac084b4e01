/*
 * Stand-in for JPush's cn.jpush.android.api.JPushMessage (JPush Android SDK, not served here): the
 * result of an alias or tag operation.
 */
package cn.jpush.android.api;

public class JPushMessage {
}
