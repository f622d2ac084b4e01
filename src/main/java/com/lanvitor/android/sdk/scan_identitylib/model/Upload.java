package com.lanvitor.android.sdk.scan_identitylib.model;

/**
 * The upload server's answer: where the picture now is.
 */
public class Upload {

    private String path;

    public String getPath() {
        return path;
    }
}
