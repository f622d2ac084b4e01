/*
 * Holds the level and communicate option lists for a follow page; unlike the neighbouring beans it
 * is not Serializable, so it cannot be passed as a Serializable extra.
 */
package com.wellevio.mcgj.bean;

import java.util.ArrayList;

public class FollowPageBean {
    private ArrayList<LevelBeanEx> level;
    private ArrayList<CommonBean>communicate;

    public ArrayList<LevelBeanEx> getLevel() {
        return level;
    }

    public void setLevel(ArrayList<LevelBeanEx> level) {
        this.level = level;
    }

    public ArrayList<CommonBean> getCommunicate() {
        return communicate;
    }

    public void setCommunicate(ArrayList<CommonBean> communicate) {
        this.communicate = communicate;
    }
}
