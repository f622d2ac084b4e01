/*
 * Bundles three option lists, communicate and sex as CommonBean entries and level as LevelBeanEx
 * entries, with a shop code, a system name and a system uid. The accessors only read and store
 * fields.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean;

import java.io.Serializable;
import java.util.List;
import com.wellevio.mcgj.android.sdk.old.bean.CommonBean;

public class CustomerInfoBean implements Serializable {
    private List<CommonBean> communicate;
    /**
     * LevelBeanEx extends CommonBean, so each level entry carries CommonBean's fields plus a
     * message, revisit and time strings and a replan list.
     */
    private List<LevelBeanEx> level;
    private List<CommonBean> sex;
    private String shopCode;
    private String sysName;
    /**
     * sysUid is a boxed Integer and may be null; unboxing it into an int, for example to pass it
     * to CustomerEditBean.setSysUid, throws NullPointerException.
     */
    private Integer sysUid;

    public List<CommonBean> getCommunicate() {
        return communicate;
    }

    public void setCommunicate(List<CommonBean> communicate) {
        this.communicate = communicate;
    }

    public List<LevelBeanEx> getLevel() {
        return level;
    }

    public void setLevel(List<LevelBeanEx> level) {
        this.level = level;
    }

    public List<CommonBean> getSex() {
        return sex;
    }

    public void setSex(List<CommonBean> sex) {
        this.sex = sex;
    }

    public String getShopCode() {
        return shopCode;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    public String getSysName() {
        return sysName;
    }

    public void setSysName(String sysName) {
        this.sysName = sysName;
    }

    public Integer getSysUid() {
        return sysUid;
    }

    public void setSysUid(Integer sysUid) {
        this.sysUid = sysUid;
    }
}
