/*
 * Int constants for media kinds, with ofX methods that return the same values; ALL is 0, the value
 * an unset int field already holds.
 */
package com.lanvitor.android.sdk.media.core.model;

/**
 * The kinds of media the picker handles.
 */
public final class MimeType {

    public static final int ALL = 0;
    public static final int IMAGE = 1;
    public static final int VIDEO = 2;
    public static final int AUDIO = 3;

    private MimeType() {
    }

    public static int ofAll() {
        return ALL;
    }

    public static int ofImage() {
        return IMAGE;
    }

    public static int ofVideo() {
        return VIDEO;
    }

    public static int ofAudio() {
        return AUDIO;
    }
}
