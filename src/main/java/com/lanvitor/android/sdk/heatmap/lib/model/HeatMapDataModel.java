/*
 * Holds a server touch record; convert copies it into a SendInfoModel, leaving that model's user,
 * session and view fields unset.
 */
package com.lanvitor.android.sdk.heatmap.lib.model;

/**
 * One touch of a page as the report server gives it.
 */
public class HeatMapDataModel {

    public String pageId;
    public String xAxis;
    public String yAxis;
    public float x;
    public float y;
    public String elementId;
    public String elementPId;
    public long timestamp;

    public SendInfoModel convert() {
        SendInfoModel model = new SendInfoModel();
        model.pageId = pageId;
        model.xAxis = xAxis;
        model.yAxis = yAxis;
        model.x = x;
        model.y = y;
        model.elementId = elementId;
        // A missing parent element id becomes an empty string, so the converted record never holds
        // null here.
        model.elementPId = elementPId == null ? "" : elementPId;
        model.timestamp = timestamp;
        return model;
    }
}
