/*
 * Stand-in for JPush's cn.jpush.android.api.CmdMessage (JPush Android SDK, not served here).
 */
package cn.jpush.android.api;

public class CmdMessage {
}
