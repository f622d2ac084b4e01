// Stand-in for the Baidu speech recognition SDK (com.baidu.speech), not served by the registry here; own code written from its callers.
package com.baidu.speech;

/** Takes commands (by name, with JSON params) and reports what happens to the registered listeners. */
public interface EventManager {
    void registerListener(EventListener listener);

    void unregisterListener(EventListener listener);

    void send(String name, String params, byte[] data, int offset, int length);
}
