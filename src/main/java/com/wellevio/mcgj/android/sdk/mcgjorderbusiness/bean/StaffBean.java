/*
 * Pairs a staff name with a sysUid as plain serializable data. Both are strings, null until set,
 * with no format or presence checks.
 */
package com.wellevio.mcgj.android.sdk.mcgjorderbusiness.bean;

import java.io.Serializable;

public class StaffBean implements Serializable {
    private String sysName;
    private String sysUid;

    public String getSysName() {
        return sysName;
    }

    public void setSysName(String sysName) {
        this.sysName = sysName;
    }

    public String getSysUid() {
        return sysUid;
    }

    public void setSysUid(String sysUid) {
        this.sysUid = sysUid;
    }
}
