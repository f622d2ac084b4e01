/*
 * Adapts a SendInfoModel to the upload library's IDataPacket: allFields lists ten field names, and
 * value returns the wrapped model's value for each name.
 */
package com.lanvitor.android.sdk.heatmap.lib.model;

import com.lanvitor.android.sdk.dataupload.collect.IDataPacket;

/**
 * A touch as a record of the upload library.
 */
public class HeatMapUploadModel implements IDataPacket {

    /**
     * These names and the cases in value must match; a name listed here without a case would read
     * as null.
     */
    private static final String[] FIELDS = {"userId", "sessionId", "pageId", "xAxis", "yAxis", "x", "y",
            "elementId", "elementPId", "timestamp"};

    private final SendInfoModel model;

    public HeatMapUploadModel(SendInfoModel model) {
        this.model = model;
    }

    @Override
    public String[] allFields() {
        return FIELDS;
    }

    @Override
    public Object value(String field) {
        // A name outside FIELDS returns null; x and y come back boxed as Float and timestamp as
        // Long.
        switch (field) {
            case "userId":
                return model.UserID;
            case "sessionId":
                return model.SessionID;
            case "pageId":
                return model.pageId;
            case "xAxis":
                return model.xAxis;
            case "yAxis":
                return model.yAxis;
            case "x":
                return model.x;
            case "y":
                return model.y;
            case "elementId":
                return model.elementId;
            case "elementPId":
                return model.elementPId;
            case "timestamp":
                return model.timestamp;
            default:
                return null;
        }
    }
}
