/*
 * Carries the name of the located city; it stays null until set.
 */
package com.lanvitor.fengche.lib.base.event;

/**
 * 定位得到的城市
 */
public class GPSEvent {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
