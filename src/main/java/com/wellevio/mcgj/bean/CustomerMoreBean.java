/*
 * Holds the role flag and the level and arrival option lists as a Serializable bean.
 */
package com.wellevio.mcgj.bean;

import java.io.Serializable;
import java.util.List;

public class CustomerMoreBean implements Serializable {
/*
身份识别标记
0 无身份
1 店长（有新车权限）
2 普通销售（只能看到二手车）
*/
    private int role;
    /**
     * level and arrival are lists of CommonBean and stay null until their setters run.
     */
    private List<CommonBean> level;
    private List<CommonBean> arrival;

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
}
