package com.lanvitor.android.sdk.heatmap.lib.model;

/**
 * The heat map servers' answer: success, code (200 is fine) and message.
 */
public class BaseModel {

    public boolean success;
    public int code;
    public String msg;
}
