/*
 * Holds one page stay as a flat record read by field name through allFields and value, with plain
 * getters and setters beside them.
 */
package com.lanvitor.android.sdk.mobstat.lib.entry;

import com.lanvitor.android.sdk.dataupload.collect.IDataPacket;

/**
 * One stay on a page: the page, its type, when it was entered and how long it lasted (-1 while
 * still open).
 */
public class PageEntry implements IDataPacket {

    /**
     * The id key is spelled pageID, and value matches these exact strings case by case.
     */
    private static final String[] FIELDS = {"pageID", "pageType", "enterTime", "duration"};

    private String pageID;
    private int pageType;
    private long enterTime;
    private long duration;

    @Override
    public String[] allFields() {
        return FIELDS;
    }

    @Override
    public Object value(String field) {
        // An unknown name gives null; a null name throws, as any String switch does.
        switch (field) {
            case "pageID":
                return pageID;
            case "pageType":
                // pageType comes back boxed as an Integer, and enterTime and duration as Longs.
                return pageType;
            case "enterTime":
                return enterTime;
            case "duration":
                return duration;
            default:
                return null;
        }
    }

    public String getPageID() {
        return pageID;
    }

    public void setPageID(String pageID) {
        this.pageID = pageID;
    }

    public int getPageType() {
        return pageType;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public long getEnterTime() {
        return enterTime;
    }

    public void setEnterTime(long enterTime) {
        this.enterTime = enterTime;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
