package com.wellevio.mcgj.utils;

/**
 * WeChat share helpers (bitmap to bytes for a message's cover): the deal library's Util, reached
 * under this package.
 */
public class Util extends com.wellevio.android.sdk.chdeallib.utils.Util {
}
