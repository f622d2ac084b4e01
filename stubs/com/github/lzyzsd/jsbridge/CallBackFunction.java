// Stand-in for JsBridge (com.github.lzyzsd.jsbridge), not served by the registry here; own code written from its callers.
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
