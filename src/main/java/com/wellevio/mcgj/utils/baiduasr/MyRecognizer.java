/*
 * Owns one Baidu speech EventManager named "asr" from construction until release. Commands go out
 * through send as JSON strings, and the SDK's callbacks come back through one EventListener.
 * dispatch maps each callback by event name onto whichever IRecogListener is current, so swapping
 * the listener redirects later events, and a null listener drops them. release clears the manager,
 * so start, stop and cancel must not be called after it.
 */
package com.wellevio.mcgj.utils.baiduasr;

import android.content.Context;

import com.baidu.speech.EventListener;
import com.baidu.speech.EventManager;
import com.baidu.speech.EventManagerFactory;
import com.baidu.speech.asr.SpeechConstant;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * The speech recognizer: sends start, stop and cancel to the SDK's "asr" event manager and turns its
 * events into IRecogListener calls.
 */
public class MyRecognizer {
    private EventManager asr;
    private IRecogListener listener;
    /**
     * Kept in a field so that release can unregister the same object the constructor registered.
     */
    private final EventListener eventListener = new EventListener() {
        @Override
        public void onEvent(String name, String params, byte[] data, int offset, int length) {
            dispatch(name, params, data, offset, length);
        }
    };

    public MyRecognizer(Context context, IRecogListener listener) {
        this.listener = listener;
        asr = EventManagerFactory.create(context, "asr");
        asr.registerListener(eventListener);
    }

    /** The events go to this listener from now on. */
    public void setEventListener(IRecogListener listener) {
        this.listener = listener;
    }

    /** Starts a recognition with the given params (sent as JSON). */
    public void start(Map<String, Object> params) {
        // org.json turns the map into JSON, so nested maps and collections among the values become
        // JSON objects and arrays.
        String json = new JSONObject(params).toString();
        asr.send(SpeechConstant.ASR_START, json, null, 0, 0);
    }

    /** Stops recording; the result of what was said still comes. */
    public void stop() {
        asr.send(SpeechConstant.ASR_STOP, "{}", null, 0, 0);
    }

    /** Stops recording and drops the result. */
    public void cancel() {
        asr.send(SpeechConstant.ASR_CANCEL, "{}", null, 0, 0);
    }

    public void release() {
        if (asr == null) {
            return;
        }
        // Cancelling before unregistering drops any recognition still running; a second release
        // returns early because asr is already null.
        cancel();
        asr.unregisterListener(eventListener);
        asr = null;
    }

    private void dispatch(String name, String params, byte[] data, int offset, int length) {
        if (listener == null) {
            return;
        }
        if (SpeechConstant.CALLBACK_EVENT_ASR_READY.equals(name)) {
            listener.onAsrReady();
        } else if (SpeechConstant.CALLBACK_EVENT_ASR_BEGIN.equals(name)) {
            listener.onAsrBegin();
        } else if (SpeechConstant.CALLBACK_EVENT_ASR_END.equals(name)) {
            listener.onAsrEnd();
        } else if (SpeechConstant.CALLBACK_EVENT_ASR_PARTIAL.equals(name)) {
            // A partial event can carry partial text, final text or an online NLU result, told
            // apart by result_type in params. When it is neither final nor partial, the payload
            // bytes hold the NLU text, decoded with the platform's default charset.
            RecogResult recogResult = RecogResult.parseJson(params);
            String[] results = recogResult.getResultsRecognition();
            if (recogResult.isFinalResult()) {
                listener.onAsrFinalResult(results, recogResult);
            } else if (recogResult.isPartialResult()) {
                listener.onAsrPartialResult(results, recogResult);
            } else if (data != null) {
                listener.onAsrOnlineNluResult(new String(data, offset, length));
            }
        } else if (SpeechConstant.CALLBACK_EVENT_ASR_FINISH.equals(name)) {
            RecogResult recogResult = RecogResult.parseJson(params);
            // hasError is true for any error code other than 0, including the default of -1 left
            // by null or unparsable params, so such a finish event is reported as an error.
            if (recogResult.hasError()) {
                listener.onAsrFinishError(recogResult.getError(), recogResult.getSubError(), recogResult.getDesc(), recogResult);
            } else {
                listener.onAsrFinish(recogResult);
            }
        } else if (SpeechConstant.CALLBACK_EVENT_ASR_LONG_SPEECH.equals(name)) {
            listener.onAsrLongFinish();
        } else if (SpeechConstant.CALLBACK_EVENT_ASR_EXIT.equals(name)) {
            listener.onAsrExit();
        } else if (SpeechConstant.CALLBACK_EVENT_ASR_VOLUME.equals(name)) {
            try {
                JSONObject json = new JSONObject(params);
                // Volume params give a percent and a raw level, and a missing key reads as 0;
                // malformed JSON is logged and the event is skipped.
                listener.onAsrVolume(json.optInt("volume-percent"), json.optInt("volume"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (SpeechConstant.CALLBACK_EVENT_ASR_AUDIO.equals(name)) {
            listener.onAsrAudio(data, offset, length);
        }
    }
}
