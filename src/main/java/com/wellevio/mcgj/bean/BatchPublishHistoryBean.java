package com.wellevio.mcgj.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * One past batch publish: its id, title and time.
 */
public class BatchPublishHistoryBean implements Serializable {
    private String title;
    private String createTime;
    private String id;
    public String getTitle() {
        return title;
    }
    public String getCreateTime() {
        return createTime;
    }
    public String getId() {
        return id;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
    public void setId(String id) {
        this.id = id;
    }
}
