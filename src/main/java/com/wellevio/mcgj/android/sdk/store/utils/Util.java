package com.wellevio.mcgj.android.sdk.store.utils;

/**
 * The store screens' small helpers (checkClick guards against quick double taps): the
 * android.sdk.chdeallib.utils helper, reached under this package.
 */
public class Util extends com.wellevio.android.sdk.chdeallib.utils.Util {
}
