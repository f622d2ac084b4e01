package com.facebook.soloader;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test stand-in for SoLoader's setup, which looks for the APK's native library folder (the test host has none, and
 * React Native's native libraries can't load here): it sets up nothing. A React Native host then builds its manager
 * as on a device; loading a bundle stays out of reach.
 */
@Implements(SoLoader.class)
public class ShadowSoLoader {

    @Implementation
    protected static void init(Context context, int flags) {
    }
}
