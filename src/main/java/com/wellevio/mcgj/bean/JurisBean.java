/*
 * A plain serializable holder for four values that are read and written only through its
 * accessors. No method checks or converts what it is given.
 */
package com.wellevio.mcgj.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * One staff permission row: its value, text, whether it shows, and its page url.
 */
public class JurisBean implements Serializable {
    private String v;
    private String t;
    /**
     * show is an int rather than a boolean, so a row that was never set reads 0.
     */
    private int show;
    private String url;
    public String getV() {
        return v;
    }
    public String getT() {
        return t;
    }
    public int getShow() {
        return show;
    }
    public String getUrl() {
        return url;
    }
    public void setShow(int show) {
        this.show = show;
    }
    public void setV(String v) {
        this.v = v;
    }
    public void setT(String t) {
        this.t = t;
    }
    public void setUrl(String url) {
        this.url = url;
    }
}
