/*
 * Lists the common PCM sample rates, highest first, and gives each one as a plain number of hertz.
 */
package com.lanvitor.android.sdk.media.widget.audio.model;

/**
 * The sample rates a recording may use.
 */
public enum AudioSampleRate {
    HZ_48000(48000),
    HZ_44100(44100),
    HZ_32000(32000),
    HZ_22050(22050),
    HZ_16000(16000),
    HZ_11025(11025),
    HZ_8000(8000);

    private final int sampleRate;

    AudioSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    /**
     * The value is in hertz, e.g. 44100 for HZ_44100.
     */
    public int getSampleRate() {
        return sampleRate;
    }
}
