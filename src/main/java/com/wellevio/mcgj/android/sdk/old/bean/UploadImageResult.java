/*
 * Serializable holder of an uploaded image's name and two URLs. Gson builds it through the no-arg
 * constructor, or code builds it directly with all three values.
 */
package com.wellevio.mcgj.android.sdk.old.bean;

import java.io.Serializable;

/**
 * 图片上传结果：原始名称与两种尺寸的地址（列表中 url 为 "add" 的项是添加按钮）
 */
public class UploadImageResult implements Serializable {
    /**
     * 原始名称
     */
    private String basename;
    /**
     * 小图地址
     */
    private String url;
    /**
     * 大图地址
     */
    private String url2;

    public UploadImageResult() {
    }

    /**
     * Stores the three values as given, without checks; nulls are allowed.
     */
    public UploadImageResult(String basename, String url, String url2) {
        this.basename = basename;
        this.url = url;
        this.url2 = url2;
    }

    public String getBasename() {
        return basename;
    }

    public void setBasename(String basename) {
        this.basename = basename;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl2() {
        return url2;
    }

    public void setUrl2(String url2) {
        this.url2 = url2;
    }
}
