/*
 * Wraps the MediaRecorder audio-source constants so that a recorder is set up through this enum.
 */
package com.lanvitor.android.sdk.media.widget.audio.model;

import android.media.MediaRecorder;

/**
 * The microphones a recording may come from.
 */
public enum AudioSource {
    MIC(MediaRecorder.AudioSource.MIC),
    CAMCORDER(MediaRecorder.AudioSource.CAMCORDER);

    private final int source;

    AudioSource(int source) {
        this.source = source;
    }

    /**
     * Returns the raw MediaRecorder.AudioSource value.
     */
    public int getSource() {
        return source;
    }
}
