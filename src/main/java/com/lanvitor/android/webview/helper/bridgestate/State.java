package com.lanvitor.android.webview.helper.bridgestate;

import com.jockey.Jockey;

/**
 * A bridge operation, kept until the bridge exists and then carried out on it.
 */
public interface State {

    void process(Jockey jockey);
}
