// Stand-in for the Baidu speech recognition SDK (com.baidu.speech), not served by the registry here; own code written from its callers.
package com.baidu.speech;

import android.content.Context;

import com.baidu.speech.asr.SpeechConstant;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes the event manager of a named engine. No recognition engine is on this machine: the "asr" manager
 * accepts a start (reports ready), and a stop ends the session with an error finish (no engine), then exit;
 * a cancel exits. The app sees a recognition that fails.
 */
public class EventManagerFactory {

    public static EventManager create(Context context, String name) {
        return new NoEngineManager();
    }

    static class NoEngineManager implements EventManager {
        private final List<EventListener> listeners = new ArrayList<>();
        private boolean running;

        @Override
        public void registerListener(EventListener listener) {
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }

        @Override
        public void unregisterListener(EventListener listener) {
            listeners.remove(listener);
        }

        @Override
        public void send(String name, String params, byte[] data, int offset, int length) {
            if (SpeechConstant.ASR_START.equals(name)) {
                running = true;
                emit(SpeechConstant.CALLBACK_EVENT_ASR_READY, null);
            } else if (SpeechConstant.ASR_STOP.equals(name)) {
                if (running) {
                    running = false;
                    emit(SpeechConstant.CALLBACK_EVENT_ASR_FINISH,
                            "{\"error\":2,\"sub_error\":2100,\"desc\":\"no speech engine\"}");
                    emit(SpeechConstant.CALLBACK_EVENT_ASR_EXIT, null);
                }
            } else if (SpeechConstant.ASR_CANCEL.equals(name)) {
                if (running) {
                    running = false;
                    emit(SpeechConstant.CALLBACK_EVENT_ASR_EXIT, null);
                }
            }
        }

        private void emit(String event, String params) {
            for (EventListener listener : new ArrayList<>(listeners)) {
                listener.onEvent(event, params, null, 0, 0);
            }
        }
    }
}
