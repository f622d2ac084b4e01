package com.lanvitor.android.sdk.library.poster.suportposter.tower.interfaces;

import java.util.Map;

/**
 * The poster page's bridge as the poster plugin sees it: it lives from onCreate to onDestroy,
 * hands each call of a bridge to its callback, and returns a bridge's result to the page.
 */
public interface ITowerEmulation {
    void onCreate();

    void onDestroy();

    void subscribe(String bridge, SubscribeCallback subscribeCallback);

    void setResult(String bridge, Map<String, Object> result);
}
