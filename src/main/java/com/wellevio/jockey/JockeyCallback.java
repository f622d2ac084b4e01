/*
 * Callback passed to Jockey.send, which receives its options as a map.
 */
package com.wellevio.jockey;

import java.util.Map;

public interface JockeyCallback {
    void call (Map<Object, Object> options);
}
