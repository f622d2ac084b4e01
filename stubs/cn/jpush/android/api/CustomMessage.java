/*
 * Stand-in for JPush's cn.jpush.android.api.CustomMessage (JPush Android SDK, not served here).
 */
package cn.jpush.android.api;

import java.io.Serializable;

public class CustomMessage implements Serializable {
}
