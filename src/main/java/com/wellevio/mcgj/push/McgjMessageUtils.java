package com.wellevio.mcgj.push;

/**
 * Push helpers (whether the main screen is running): the message page module's ones, reached under this package.
 */
public class McgjMessageUtils extends com.wellevio.mcgj.android.sdk.mcgjmessagepagebusiness.McgjMessageUtils {
}
