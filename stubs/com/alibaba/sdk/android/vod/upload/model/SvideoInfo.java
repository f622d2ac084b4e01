// Stands in for the Aliyun VOD short-video upload SDK (com.alibaba.sdk.android.vod), which no registry here serves.
// Written from its callers. The video's title, description and category.
package com.alibaba.sdk.android.vod.upload.model;

public class SvideoInfo {
    private String title;
    private String desc;
    private Integer cateId;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setCateId(Integer cateId) {
        this.cateId = cateId;
    }
}
