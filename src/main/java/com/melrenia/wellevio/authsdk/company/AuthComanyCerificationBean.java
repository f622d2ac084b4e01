package com.melrenia.wellevio.authsdk.company;

/** The answer to an image upload, read by Gson: s the status ("0" logout, "1" failed with message c), path the stored path, url and url_big the image URLs. */
public class AuthComanyCerificationBean {
    private String s;
    private String c;
    private String path;
    private String url;
    private String url_big;

    public String getS() {
        return s;
    }

    public void setS(String s) {
        this.s = s;
    }

    public String getC() {
        return c;
    }

    public void setC(String c) {
        this.c = c;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl_big() {
        return url_big;
    }

    public void setUrl_big(String url_big) {
        this.url_big = url_big;
    }
}
