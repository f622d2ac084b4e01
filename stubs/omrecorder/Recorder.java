// Stand-in for OmRecorder (omrecorder, not served): written from its callers.
package omrecorder;

import java.io.IOException;

/**
 * A recording to a file.
 */
public interface Recorder {
    void startRecording();

    void stopRecording() throws IOException;
}
