package com.lanvitor.android.sdk.heatmap.lib.model;

import java.util.List;

/**
 * The body of an upload: session, user and the touches.
 */
public class HeatMapSendModel {

    public String s;
    public String u;
    public List<SendInfoModel> a;
}
