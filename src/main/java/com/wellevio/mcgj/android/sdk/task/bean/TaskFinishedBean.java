/*
 * Holds one person's task completion: an id string, a name, a real count, an aim count and a
 * percent, each with a plain getter and setter.
 */
package com.wellevio.mcgj.android.sdk.task.bean;

public class TaskFinishedBean {
    private String sysuid;
    private String name;
    private int realNum;
    private int aim;
    /**
     * percent is stored as its own String and is not computed from realNum and aim, so setting
     * those two leaves it unchanged.
     */
    private String percent;

    public String getSysuid() {
        return sysuid;
    }

    public void setSysuid(String sysuid) {
        this.sysuid = sysuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getRealNum() {
        return realNum;
    }

    public void setRealNum(int realNum) {
        this.realNum = realNum;
    }

    public int getAim() {
        return aim;
    }

    public void setAim(int aim) {
        this.aim = aim;
    }

    public String getPercent() {
        return percent;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }
}
