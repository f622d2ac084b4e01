/*
 * Holds one share-data entry as three strings (a big type, a name and a share count), each with a
 * plain getter and setter.
 */
package com.wellevio.mcgj.android.sdk.task.bean;

/**
 * 转发素材
 */

public class TaskShareDataBean {

    private String shareBigType;
    private String name;
    /**
     * shareNum is a String, so numeric use needs parsing that handles null.
     */
    private String shareNum;

    public String getShareBigType() {
        return shareBigType;
    }

    public void setShareBigType(String shareBigType) {
        this.shareBigType = shareBigType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShareNum() {
        return shareNum;
    }

    public void setShareNum(String shareNum) {
        this.shareNum = shareNum;
    }
}
