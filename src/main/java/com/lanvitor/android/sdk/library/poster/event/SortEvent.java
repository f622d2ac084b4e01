package com.lanvitor.android.sdk.library.poster.event;

/**
 * Posted when a sort order is picked: its value for the search and its name.
 */
public class SortEvent {
    private String sort;
    private String name;

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
