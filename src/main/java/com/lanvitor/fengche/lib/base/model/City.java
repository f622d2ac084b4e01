/*
 * Holds a city's one-character group, code and name; sorting uses the group only.
 */
package com.lanvitor.fengche.lib.base.model;

/**
 * 城市实体
 */
public class City implements Comparable<City> {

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
    public int compareTo(City another) {
        // Char subtraction orders by group, e.g. 'A' minus 'C' gives -2, so A sorts first; equal
        // groups give 0 whatever the names.
        return getGroup() - another.getGroup();
    }
}
