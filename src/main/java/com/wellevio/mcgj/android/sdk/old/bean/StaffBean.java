/*
 * Serializable staff item whose equality and hash depend only on sysUid. As a result, contains
 * checks, indexOf and hash sets treat two beans with the same sysUid as one, whatever their name,
 * count or selection.
 */
package com.wellevio.mcgj.android.sdk.old.bean;

import java.io.Serializable;

/**
 * 员工（销售顾问）：员工 id 与姓名、名下客户数，以及列表中的选中状态
 */
public class StaffBean implements Serializable {
    /**
     * The identity key for equals and hashCode. Changing it while the bean sits in a HashSet or is
     * used as a HashMap key leaves it filed under the old hash.
     */
    private String sysUid;
    private String sysName;
    private String name;
    private String cusNum;
    private String customerId;
    /**
     * 列表分组的首字母，"*" 表示不分组的项（如“全部”）
     */
    private String str;
    /**
     * Not part of equality, so toggling it does not affect lookups.
     */
    private boolean selected;

    public String getSysUid() {
        return sysUid;
    }

    public void setSysUid(String sysUid) {
        this.sysUid = sysUid;
    }

    public String getSysName() {
        return sysName;
    }

    public void setSysName(String sysName) {
        this.sysName = sysName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCusNum() {
        return cusNum;
    }

    public void setCusNum(String cusNum) {
        this.cusNum = cusNum;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getStr() {
        return str;
    }

    public void setStr(String str) {
        this.str = str;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * 同一员工（员工 id 相同）视为相等，列表用它回显已选项
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // instanceof also admits subclasses, which then compare by sysUid in the same way.
        if (!(o instanceof StaffBean)) {
            return false;
        }
        StaffBean other = (StaffBean) o;
        // Two null sysUids count as equal, so two beans built without ids match each other.
        return sysUid != null ? sysUid.equals(other.sysUid) : other.sysUid == null;
    }

    @Override
    public int hashCode() {
        // Kept consistent with equals: a null sysUid hashes to 0, the same for every such bean.
        return sysUid != null ? sysUid.hashCode() : 0;
    }
}
