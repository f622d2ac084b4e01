package com.wellevio.mcgj.android.sdk.ch168.cityselector.bean;

/**
 * One region (province, city or county) of the region lists: its id and its name.
 */
public class CommonCitySelectorBean {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
