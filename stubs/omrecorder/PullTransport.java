// Stand-in for OmRecorder (omrecorder, not served): written from its callers.
package omrecorder;

import android.media.AudioRecord;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Pulls chunks from the source and writes them to a stream until stopped; each chunk is also
 * handed to the listener.
 */
public interface PullTransport {

    PullableSource source();

    void start(OutputStream outputStream) throws IOException;

    void stop();

    interface OnAudioChunkPulledListener {
        void onAudioChunkPulled(AudioChunk audioChunk);
    }

    class Default implements PullTransport {
        private final PullableSource source;
        private final OnAudioChunkPulledListener listener;
        private volatile boolean pulling;

        public Default(PullableSource source, OnAudioChunkPulledListener listener) {
            this.source = source;
            this.listener = listener;
        }

        @Override
        public PullableSource source() {
            return source;
        }

        @Override
        public void start(OutputStream outputStream) throws IOException {
            AudioRecord audioRecord = source.preparedToBePulled();
            pulling = true;
            short[] buffer = new short[source.bufferSize() / 2];
            byte[] bytes = new byte[buffer.length * 2];
            try {
                while (pulling) {
                    int read = audioRecord.read(buffer, 0, buffer.length);
                    if (read <= 0) {
                        if (read < 0) {
                            break;
                        }
                        continue;
                    }
                    for (int i = 0; i < read; i++) {
                        bytes[2 * i] = (byte) (buffer[i] & 0xff);
                        bytes[2 * i + 1] = (byte) ((buffer[i] >> 8) & 0xff);
                    }
                    outputStream.write(bytes, 0, read * 2);
                    if (listener != null) {
                        listener.onAudioChunkPulled(new AudioChunk.Shorts(buffer, read));
                    }
                }
            } finally {
                audioRecord.stop();
                audioRecord.release();
            }
        }

        @Override
        public void stop() {
            pulling = false;
        }
    }
}
