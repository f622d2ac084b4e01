// Stand-in for the Baidu speech recognition SDK (com.baidu.speech), not served by the registry here; own code written from its callers.
package com.baidu.speech;

/** Receives the recognizer's events: a name, its JSON params and, for audio events, a slice of bytes. */
public interface EventListener {
    void onEvent(String name, String params, byte[] data, int offset, int length);
}
