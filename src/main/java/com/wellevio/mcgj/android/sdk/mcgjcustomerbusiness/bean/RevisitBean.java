/*
 * Holds one revisit record: its id, revisit time text, expected-time text, content and an origin
 * flag. It implements MultiItemEntity, so a multi-type list adapter can pick each row's layout
 * from the value returned by getItemType.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class RevisitBean implements Serializable, MultiItemEntity {

    /**
     * id (string, optional): 回访id ,
     * revisit (string, optional): 回访时间，格式：2019-01-01 12:00 ,
     * revisit_custom (number, optional): 0-商家提交 1-系统默认 ,
     * revisit_time (string, optional): 回访预计时间戳 ,
     * content (string): 回访内容
     */

    private int id;
    private String revisit;
    private int revisitCustom;
    private String revisitTime;
    private String content;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRevisit() {
        return revisit;
    }

    public void setRevisit(String revisit) {
        this.revisit = revisit;
    }

    public int getRevisitCustom() {
        return revisitCustom;
    }

    public void setRevisitCustom(int revisitCustom) {
        this.revisitCustom = revisitCustom;
    }

    public String getRevisitTime() {
        return revisitTime;
    }

    public void setRevisitTime(String revisitTime) {
        this.revisitTime = revisitTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public int getItemType() {
        // The item type is the origin flag itself. Per the field notes, 0 gives the layout for a
        // merchant-submitted revisit and 1 the layout for a system default, so any new flag value
        // also needs a matching layout type.
        return revisitCustom;
    }
}
