/*
 * Holds one history entry as delivered. The id is an int, 0 when absent; title and createTime are
 * strings, null when absent. createTime is left unparsed for the caller.
 */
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
    private int id;
    public String getTitle() {
        return title;
    }
    public String getCreateTime() {
        return createTime;
    }
    public int getId() {
        return id;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
    public void setId(int id) {
        this.id = id;
    }
}
