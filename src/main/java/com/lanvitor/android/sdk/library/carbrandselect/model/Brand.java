/*
 * A plain holder with getters and setters; the index letter, group header position and row type it
 * needs as a list row come from BaseIndex.
 */
package com.lanvitor.android.sdk.library.carbrandselect.model;

/**
 * A car brand of the brand list: its code, name and initials.
 */
public class Brand extends BaseIndex {

    private String code;
    private String name;
    private String initials;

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

    public String getInitials() {
        return initials;
    }

    public void setInitials(String initials) {
        this.initials = initials;
    }
}
