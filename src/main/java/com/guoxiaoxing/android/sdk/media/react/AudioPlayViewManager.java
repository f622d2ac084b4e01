/*
 * Exposes an audio playback view to React Native under the name SRNAudioPlayer. JavaScript sets
 * the source, background colour and maximum width as props. It drives playback through three named
 * commands, which map to integer ids and are routed back to the view's start, pause and stop
 * methods. Each playback callback from the view becomes a PlayEvent for that view's id, queued on
 * the UI manager's event dispatcher and delivered to the onPlayEvent prop.
 */
package com.guoxiaoxing.android.sdk.media.react;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.lanvitor.android.sdk.media.widget.audio.AudioPlayView;

import java.util.Map;

import javax.annotation.Nullable;

/**
 * @desc 语音播放界面Manager
 */
public class AudioPlayViewManager extends SimpleViewManager<AudioPlayView> {

    /**
     * Command ids shared by getCommandsMap and receiveCommand, so both must use the same values; a
     * JS "pausePlaying" call arrives in receiveCommand as 2.
     */
    private static final int AUDIO_CONTROL_EVENT_START = 1;

    private static final int AUDIO_CONTROL_EVENT_PAUSE = 2;

    private static final int AUDIO_CONTROL_EVENT_STOP = 3;

    @Override
    public String getName() {
        return "SRNAudioPlayer";
    }

    @Override
    protected AudioPlayView createViewInstance(final ThemedReactContext reactContext) {
        final AudioPlayView audioPlayView = new AudioPlayView(reactContext);
        // The callbacks capture the view, so each event carries the id of the view that raised it,
        // read when the event fires rather than when the view is built.
        audioPlayView.setCallback(new AudioPlayView.Callback() {

            @Override
            public void onPlayStart() {
                // Looks up the UI manager again on every callback and queues a PlayEvent carrying
                // the start marker string; pause and stop below differ only in the marker.
                reactContext.getNativeModule(UIManagerModule.class)
                        .getEventDispatcher().dispatchEvent(
                        new PlayEvent(audioPlayView.getId(), PlayEvent.PLAY_EVENT_START));
            }

            @Override
            public void onPlayPause() {
                reactContext.getNativeModule(UIManagerModule.class)
                        .getEventDispatcher().dispatchEvent(
                        new PlayEvent(audioPlayView.getId(), PlayEvent.PLAY_EVENT_PAUSE));
            }

            @Override
            public void onPlayStop() {
                reactContext.getNativeModule(UIManagerModule.class)
                        .getEventDispatcher().dispatchEvent(
                        new PlayEvent(audioPlayView.getId(), PlayEvent.PLAY_EVENT_STOP));
            }
        });
        return audioPlayView;
    }

    @ReactProp(name = "src")
    public void setDataSource(AudioPlayView audioPlayView, String src) {
        // The prop string goes straight to the view unchanged, so an empty or missing source is
        // handled, if at all, by the view.
        audioPlayView.setDataSource(src);
    }

    @ReactProp(name = "bgColor")
    public void setBackground(AudioPlayView audioPlayView, String bgColor) {
        audioPlayView.setBackground(bgColor);
    }

    @ReactProp(name = "maxWidth")
    public void setMaxWidth(AudioPlayView audioPlayView, int maxWidth) {
        audioPlayView.setMaxWidth(maxWidth);
    }

    @Nullable
    @Override
    public Map<String, Integer> getCommandsMap() {
        // Command names JavaScript uses; each is paired with one of the ids above.
        return MapBuilder.of("startPlaying", AUDIO_CONTROL_EVENT_START,
                "pausePlaying", AUDIO_CONTROL_EVENT_PAUSE,
                "stopPlaying", AUDIO_CONTROL_EVENT_STOP);
    }

    @Override
    public void receiveCommand(AudioPlayView root, int commandId, @Nullable ReadableArray args) {
        // The superclass handles the command first; an id outside the three cases then matches
        // nothing and is ignored.
        super.receiveCommand(root, commandId, args);
        switch (commandId) {
            case AUDIO_CONTROL_EVENT_START:
                root.startPlaying();
                break;
            case AUDIO_CONTROL_EVENT_PAUSE:
                root.pausePlaying();
                break;
            case AUDIO_CONTROL_EVENT_STOP:
                root.stopPlaying();
                break;
        }
    }

    @Nullable
    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        // Ties the event name that PlayEvent reports to the onPlayEvent prop as a direct event, so
        // it reaches only the view that raised it.
        return MapBuilder.<String, Object>of(
                "PlayEvent",
                MapBuilder.of("registrationName", "onPlayEvent")
        );
    }
}
