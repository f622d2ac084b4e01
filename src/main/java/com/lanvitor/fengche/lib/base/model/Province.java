/*
 * Holds a province's one-character group, code and name; sorting uses the group only.
 */
package com.lanvitor.fengche.lib.base.model;

/**
 * 省份实体
 */
public class Province implements Comparable<Province> {

    private char group;
    private String code;
    private String name;

    public char getGroup() {
        return group;
    }

    public void setGroup(char group) {
        this.group = group;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int compareTo(Province another) {
        // Char subtraction orders by group, e.g. 'B' minus 'A' gives 1, so A sorts first; equal
        // groups give 0 whatever the names.
        return getGroup() - another.getGroup();
    }
}
