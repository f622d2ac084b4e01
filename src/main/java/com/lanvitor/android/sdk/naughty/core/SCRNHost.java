package com.lanvitor.android.sdk.naughty.core;

import android.app.Application;

import com.facebook.react.ReactNativeHost;

/**
 * The React Native host of a naughty screen; the screen says whether developer support is on and
 * which packages and bundle file it loads.
 */
public abstract class SCRNHost extends ReactNativeHost {

    public SCRNHost(Application application) {
        super(application);
    }
}
