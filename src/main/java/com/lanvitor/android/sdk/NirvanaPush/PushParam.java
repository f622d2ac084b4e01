package com.lanvitor.android.sdk.NirvanaPush;

/**
 * How the push plugins are set up.
 */
public class PushParam {

    private final boolean debug;

    public PushParam(boolean debug) {
        this.debug = debug;
    }

    public boolean isDebug() {
        return debug;
    }
}
