package com.lanvitor.android.sdk.naughty.core;

import android.content.Context;

import com.facebook.react.ReactRootView;

/**
 * The root view a naughty screen mounts its React application in.
 */
public class SCReactRootView extends ReactRootView {

    public SCReactRootView(Context context) {
        super(context);
    }
}
