/*
 * Installs event handlers on a given Jockey bridge.
 */
package com.wellevio.mcgj.android.sdk.mcgjhybirdmission.jockey;

import com.jockey.Jockey;

public interface MCGJIJockeyEvents {
    void setupOnEvents(Jockey jockey);
}
