// Stand-in for the AndroidAudioConverter library (cafe.adriel.androidaudioconverter), which no
// registry here serves. The library loads an FFmpeg binary to convert audio files; no such codec
// runs on this machine, so load reports failure and nothing is ever converted.
package cafe.adriel.androidaudioconverter;

import android.content.Context;

import cafe.adriel.androidaudioconverter.callback.ILoadCallback;

public class AndroidAudioConverter {

    public static void load(Context context, ILoadCallback callback) {
        if (callback != null) {
            callback.onFailure(new UnsupportedOperationException("no audio codec on this device"));
        }
    }
}
