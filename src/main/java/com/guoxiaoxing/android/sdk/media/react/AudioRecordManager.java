/*
 * Exposes an audio recording view to React Native as SRNAudioRecord. Each new view is given the
 * current activity and has upload and speech-to-text transcription enabled before it is returned.
 * A press on the record control becomes a ClickEvent delivered to onRecordPress. Success or error
 * callbacks become a RecordEvent delivered to onRecordFinish, with the fields that do not apply
 * sent as empty strings.
 */
package com.guoxiaoxing.android.sdk.media.react;

import android.util.Log;

import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.lanvitor.android.sdk.media.widget.audio.AudioRecordView;

import java.util.Map;

import javax.annotation.Nullable;

/**
 * @desc 语音录制界面Manager
 */
public class AudioRecordManager extends SimpleViewManager<AudioRecordView> {

    private static final String TAG = "AudioRecord";

    @Override
    public String getName() {
        return "SRNAudioRecord";
    }

    @Override
    protected AudioRecordView createViewInstance(final ThemedReactContext reactContext) {
        final AudioRecordView audioRecordView = new AudioRecordView(reactContext);
        // The activity is read once, when the view is created.
        audioRecordView.setActivity(reactContext.getCurrentActivity());
        audioRecordView.enableUpload(true);//开启上传
        audioRecordView.enableTransform(true);//开启ASR转写
        audioRecordView.setOnRecordPress(new AudioRecordView.OnRecordPress() {
            @Override
            public void onRecordPress() {
                Log.d(TAG, "AudioRecordView is click");
                reactContext.getNativeModule(UIManagerModule.class)
                        .getEventDispatcher()
                        .dispatchEvent(new ClickEvent(audioRecordView.getId()));
            }
        });
        audioRecordView.setCallback(new AudioRecordView.Callback() {
            @Override
            public void onRecordSucess(String audioUrl, String audioText) {
                // On success only the audio URL and text are filled and both error fields are
                // empty strings, so a listener can tell the outcome by which pair is non-empty.
                reactContext.getNativeModule(UIManagerModule.class)
                        .getEventDispatcher()
                        .dispatchEvent(new RecordEvent(audioRecordView.getId(), audioUrl, audioText, "", ""));
            }

            @Override
            public void onRecordError(String errorCode, String errorMessage) {
                // The reverse of the success case: URL and text are empty strings and the error
                // code and message are filled.
                reactContext.getNativeModule(UIManagerModule.class)
                        .getEventDispatcher()
                        .dispatchEvent(new RecordEvent(audioRecordView.getId(), "", "", errorCode, errorMessage));
            }
        });
        return audioRecordView;
    }

    @Nullable
    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        // React Native matches these keys against each event's reported name, so they must stay
        // equal to the names the two event classes return.
        return MapBuilder.<String, Object>of(
                "RecordEvent",
                MapBuilder.of("registrationName", "onRecordFinish"),
                "ClickEvent",
                MapBuilder.of("registrationName", "onRecordPress")
        );
    }
}
