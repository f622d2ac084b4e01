// Stand-in for JsBridge (com.github.lzyzsd.jsbridge), not served by the registry here; own code written from its callers.
package com.github.lzyzsd.jsbridge;

/** Handles a call that the page makes by name; the answer goes back through the function. */
public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
