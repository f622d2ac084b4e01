package com.wellevio.android.sdk.chdeallib.common.network.common;

import java.io.Serializable;

/**
 * 图片上传结果：s 为状态码，c 为提示文案，path 为存储路径，url / url_big 为小图和大图地址
 */
public class UploadImageResponse implements Serializable {
    private int s;
    private String c;
    private String ll;
    private String path;
    private String url;
    private String url_big;

    public int getS() {
        return s;
    }

    public void setS(int s) {
        this.s = s;
    }

    public String getC() {
        return c;
    }

    public void setC(String c) {
        this.c = c;
    }

    public String getLl() {
        return ll;
    }

    public void setLl(String ll) {
        this.ll = ll;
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
