// Stand-in for OmRecorder (omrecorder, not served): written from its callers.
package omrecorder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;

/**
 * Makes recorders. wav() writes the PCM that the transport pulls into a WAV file: a 44-byte header
 * is reserved at the start and filled in with the sizes once the recording stops.
 */
public final class OmRecorder {

    private OmRecorder() {
    }

    public static Recorder wav(PullTransport pullTransport, File file) {
        return new Wav(pullTransport, file);
    }

    private static final class Wav implements Recorder {
        private final PullTransport transport;
        private final File file;
        private Thread thread;
        private volatile IOException failure;

        Wav(PullTransport transport, File file) {
            this.transport = transport;
            this.file = file;
        }

        @Override
        public void startRecording() {
            thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try (OutputStream out = new FileOutputStream(file)) {
                        out.write(new byte[44]);
                        transport.start(out);
                    } catch (IOException e) {
                        failure = e;
                    }
                }
            }, "omrecorder-wav");
            thread.start();
        }

        @Override
        public void stopRecording() throws IOException {
            transport.stop();
            if (thread != null) {
                try {
                    thread.join(2000);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            if (failure != null) {
                throw failure;
            }
            writeHeader();
        }

        private void writeHeader() throws IOException {
            AudioRecordConfig config = transport.source().config();
            int channels = config.channelPositionMask() == android.media.AudioFormat.CHANNEL_IN_STEREO ? 2 : 1;
            int bits = config.bitsPerSample();
            long dataSize = Math.max(0, file.length() - 44);
            int byteRate = config.frequency() * channels * bits / 8;
            try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
                raf.seek(0);
                raf.write(new byte[]{'R', 'I', 'F', 'F'});
                raf.write(intLE(dataSize + 36));
                raf.write(new byte[]{'W', 'A', 'V', 'E', 'f', 'm', 't', ' '});
                raf.write(intLE(16));
                raf.write(shortLE(1));
                raf.write(shortLE(channels));
                raf.write(intLE(config.frequency()));
                raf.write(intLE(byteRate));
                raf.write(shortLE(channels * bits / 8));
                raf.write(shortLE(bits));
                raf.write(new byte[]{'d', 'a', 't', 'a'});
                raf.write(intLE(dataSize));
            }
        }

        private static byte[] intLE(long v) {
            return new byte[]{(byte) v, (byte) (v >> 8), (byte) (v >> 16), (byte) (v >> 24)};
        }

        private static byte[] shortLE(int v) {
            return new byte[]{(byte) v, (byte) (v >> 8)};
        }
    }
}
