package com.lanvitor.android.webview.helper.bridgestate;

import com.jockey.Jockey;

/**
 * Stops handling the messages the page sends under this bridge name.
 */
public class UnsubscribeState implements State {

    private String bridge;

    public UnsubscribeState(String bridge) {
        this.bridge = bridge;
    }

    @Override
    public void process(Jockey jockey) {
        jockey.off(bridge);
    }
}
