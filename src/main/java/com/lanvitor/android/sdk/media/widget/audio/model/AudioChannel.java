/*
 * Pairs each channel layout with the AudioFormat input-channel mask that a recorder is configured
 * with.
 */
package com.lanvitor.android.sdk.media.widget.audio.model;

import android.media.AudioFormat;

/**
 * The channels a recording takes.
 */
public enum AudioChannel {
    STEREO(AudioFormat.CHANNEL_IN_STEREO),
    MONO(AudioFormat.CHANNEL_IN_MONO);

    private final int channel;

    AudioChannel(int channel) {
        this.channel = channel;
    }

    /**
     * Returns the AudioFormat mask, not the channel count.
     */
    public int getChannel() {
        return channel;
    }
}
