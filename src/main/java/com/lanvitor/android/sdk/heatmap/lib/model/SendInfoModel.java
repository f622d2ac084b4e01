package com.lanvitor.android.sdk.heatmap.lib.model;

import java.io.Serializable;

/**
 * One touch as it is sent and shown: who and where (page, element), and the position in percent
 * of the screen.
 */
public class SendInfoModel implements Serializable {

    private static final long serialVersionUID = 1L;

    public String UserID;
    public String SessionID;
    public String pageId;
    /**
     * Position in percent of the screen's width and of the height below the status bar.
     */
    public String xAxis;
    public String yAxis;
    public long timestamp;
    /**
     * Position in percent within the touched element.
     */
    public float x;
    public float y;
    public String elementId;
    public String elementPId;
    public String viewLocalUUID;
    public String viewResourceID;
    public String viewParentLocalUUID;
    /**
     * How many touches fell on this point, when shown.
     */
    public transient int samePointCount;
}
