// Stand-in for the AndroidAudioConverter library (cafe.adriel.androidaudioconverter), which no
// registry here serves: the callback of its load call.
package cafe.adriel.androidaudioconverter.callback;

public interface ILoadCallback {
    void onSuccess();

    void onFailure(Exception error);
}
