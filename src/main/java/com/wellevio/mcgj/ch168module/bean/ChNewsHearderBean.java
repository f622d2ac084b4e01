package com.wellevio.mcgj.ch168module.bean;

/**
 * A category tab above the news list: its id and its title (t).
 */
public class ChNewsHearderBean {
    private String id;
    private String t;

    public ChNewsHearderBean(String id, String t) {
        this.id = id;
        this.t = t;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getT() {
        return t;
    }

    public void setT(String t) {
        this.t = t;
    }
}
