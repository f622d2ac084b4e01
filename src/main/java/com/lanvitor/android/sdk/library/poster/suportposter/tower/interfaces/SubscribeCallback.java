package com.lanvitor.android.sdk.library.poster.suportposter.tower.interfaces;

import java.util.Map;

/**
 * Called with the data of a bridge call from the poster page.
 */
public interface SubscribeCallback {
    void call(Map<String, String> data);
}
