// Stand-in for OmRecorder (omrecorder, not served): written from its callers.
package omrecorder;

import android.media.AudioFormat;

/**
 * How the microphone is read: source, encoding, channel mask and sample rate.
 */
public interface AudioRecordConfig {
    int audioSource();

    int audioEncoding();

    int channelPositionMask();

    int frequency();

    /**
     * Bits of one sample: 16 for PCM 16-bit, else 8.
     */
    byte bitsPerSample();

    class Default implements AudioRecordConfig {
        private final int audioSource;
        private final int audioEncoding;
        private final int channelPositionMask;
        private final int frequency;

        public Default(int audioSource, int audioEncoding, int channelPositionMask, int frequency) {
            this.audioSource = audioSource;
            this.audioEncoding = audioEncoding;
            this.channelPositionMask = channelPositionMask;
            this.frequency = frequency;
        }

        @Override
        public int audioSource() {
            return audioSource;
        }

        @Override
        public int audioEncoding() {
            return audioEncoding;
        }

        @Override
        public int channelPositionMask() {
            return channelPositionMask;
        }

        @Override
        public int frequency() {
            return frequency;
        }

        @Override
        public byte bitsPerSample() {
            return (byte) (audioEncoding == AudioFormat.ENCODING_PCM_16BIT ? 16 : 8);
        }
    }
}
