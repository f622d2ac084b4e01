/*
 * Minimal holder for one timestamp, set by the constructor or assigned later.
 */
package com.lanvitor.android.sdk.heatmap.lib.model;

public class MarkInfoModel {

    public long timestamp;

    public MarkInfoModel() {
    }

    public MarkInfoModel(long timestamp) {
        this.timestamp = timestamp;
    }
}
