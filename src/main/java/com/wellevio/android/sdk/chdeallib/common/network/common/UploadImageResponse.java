/*
 * Upload result that is also an item of a multi-type list. getS and getC are aliases onto the
 * inherited status and message accessors, so either name reads and writes the same value.
 */
package com.wellevio.android.sdk.chdeallib.common.network.common;

import com.wellevio.android.sdk.chdeallib.view.adapter.base.entity.MultiItemEntity;

/**
 * 图片上传结果：s 为状态码，c 为提示文案，path 为存储路径，url / url_big 为小图和大图地址。
 * 在上传图片列表里它是一张已上传的图片（类型 1，类型 0 是添加图片的占位项）。
 */
public class UploadImageResponse extends SCResponseJson implements MultiItemEntity {
    private String path;
    private String url;
    private String url_big;

    public int getS() {
        return getStatus();
    }

    public void setS(int s) {
        setStatus(s);
    }

    public String getC() {
        return getMsg();
    }

    public void setC(String c) {
        setMsg(c);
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

    @Override
    public int getItemType() {
        // Always 1, the list type of an uploaded picture, as opposed to 0 for the add-picture
        // placeholder.
        return 1;
    }
}
