// Stand-in for OmRecorder (omrecorder, not served): written from its callers.
package omrecorder;

/**
 * One chunk of 16-bit PCM samples read from the microphone.
 */
public interface AudioChunk {

    /**
     * The loudest sample of the chunk (absolute value).
     */
    double maxAmplitude();

    final class Shorts implements AudioChunk {
        private final short[] data;
        private final int length;

        Shorts(short[] data, int length) {
            this.data = data;
            this.length = length;
        }

        @Override
        public double maxAmplitude() {
            int max = 0;
            for (int i = 0; i < length; i++) {
                max = Math.max(max, Math.abs((int) data[i]));
            }
            return max;
        }
    }
}
