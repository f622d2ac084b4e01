/*
 * Holds the option data for a customer filter screen: level and arrival choice lists, salesperson
 * filters, a role number and three int time limits. Accessors are plain get/set with no checks.
 * Unset ints read as 0 and unset lists as null, so a 0 limit cannot be told apart from one that
 * was never set.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean;

import com.wellevio.mcgj.android.sdk.old.bean.CommonBean;

import java.io.Serializable;
import java.util.List;

public class CustomerMoreBean implements Serializable{
    private List<CommonBean> level;
    private List<CommonBean> arrival;
    private  int role;
    private int filterLevel;
    /**
     * The three limit values are bare ints with no unit given in this class; any conversion to a
     * time span is done by callers.
     */
    private int createLimitTime;
    private int shopLimitTime;
    private int followLimitTime;
    private List<FilterSalerBean> filterSaler;
    public List<FilterSalerBean> getFilterSaler() {
        return filterSaler;
    }

    public void setFilterSaler(List<FilterSalerBean> filterSaler) {
        this.filterSaler = filterSaler;
    }

    public List<CommonBean> getLevel() {
        return level;
    }

    public void setLevel(List<CommonBean> level) {
        this.level = level;
    }

    public List<CommonBean> getArrival() {
        return arrival;
    }

    public void setArrival(List<CommonBean> arrival) {
        this.arrival = arrival;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public int getFilterLevel() {
        return filterLevel;
    }

    public int getCreateLimitTime() {
        return createLimitTime;
    }

    public void setCreateLimitTime(int createLimitTime) {
        this.createLimitTime = createLimitTime;
    }

    public int getShopLimitTime() {
        return shopLimitTime;
    }

    public void setShopLimitTime(int shopLimitTime) {
        this.shopLimitTime = shopLimitTime;
    }

    public int getFollowLimitTime() {
        return followLimitTime;
    }

    public void setFollowLimitTime(int followLimitTime) {
        this.followLimitTime = followLimitTime;
    }

    /**
     * This setter sits apart from its getter but pairs with the filterLevel field above.
     */
    public void setFilterLevel(int filterLevel) {
        this.filterLevel = filterLevel;
    }


}
