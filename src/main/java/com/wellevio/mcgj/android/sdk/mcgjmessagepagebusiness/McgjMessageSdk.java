package com.wellevio.mcgj.android.sdk.mcgjmessagepagebusiness;

/**
 * The message module's name for the app's push SDK (launcher and main screen names, the test hook).
 */
public class McgjMessageSdk extends com.wellevio.mcgj.push.McgjMessageSdk {
}
