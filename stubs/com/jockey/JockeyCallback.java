/*
 * Stand-in for JockeyJS Android's com.jockey.JockeyCallback (no published artifact): what the page
 * answers to an event the app sent.
 */
package com.jockey;

import java.util.Map;

public interface JockeyCallback {

    void call(Map<Object, Object> payload);
}
