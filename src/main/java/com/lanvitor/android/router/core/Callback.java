package com.lanvitor.android.router.core;

import java.util.Map;

/**
 * Receives the result a route hands back through {@link Router#invokeCallback(int, Map)} under the
 * request code of the call that registered it.
 */
public interface Callback {

    void onResult(Map<String, Object> result);
}
