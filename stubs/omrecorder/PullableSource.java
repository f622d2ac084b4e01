// Stand-in for OmRecorder (omrecorder, not served): written from its callers.
package omrecorder;

import android.media.AudioRecord;

/**
 * The microphone as a source that the transport pulls chunks from.
 */
public interface PullableSource {
    AudioRecordConfig config();

    /**
     * Builds and starts the platform recorder.
     */
    AudioRecord preparedToBePulled();

    int bufferSize();

    class Default implements PullableSource {
        private final AudioRecordConfig config;
        private final int bufferSize;

        public Default(AudioRecordConfig config) {
            this.config = config;
            this.bufferSize = Math.max(AudioRecord.getMinBufferSize(config.frequency(),
                    config.channelPositionMask(), config.audioEncoding()), 2048);
        }

        @Override
        public AudioRecordConfig config() {
            return config;
        }

        @Override
        public AudioRecord preparedToBePulled() {
            AudioRecord audioRecord = new AudioRecord(config.audioSource(), config.frequency(),
                    config.channelPositionMask(), config.audioEncoding(), bufferSize);
            audioRecord.startRecording();
            return audioRecord;
        }

        @Override
        public int bufferSize() {
            return bufferSize;
        }
    }
}
