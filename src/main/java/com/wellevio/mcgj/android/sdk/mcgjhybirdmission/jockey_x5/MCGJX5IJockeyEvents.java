/*
 * Lets callers supply their own event registrations for a Jockey instance instead of the default
 * bridge.
 */
package com.wellevio.mcgj.android.sdk.mcgjhybirdmission.jockey_x5;

import com.wellevio.jockey.Jockey;

public interface MCGJX5IJockeyEvents {

    /**
     * 设置监听事件
     */
    void setupOnEvents(Jockey jockey);

}
