/*
 * Carries a sticky flag and a list of remark tag strings, both stored as given.
 */
package com.wellevio.android.sdk.chdeallib.entity;

import java.util.List;

/**
 * 描述：拿 标签Bean
 */

public class PublishFIndCarGetRemarkTagsBean {
    /**
     * The flag is a String, so callers must compare it with "1" or "0" as text.
     */
    private String isShowSticky;//是否显示大图钉 1 是 0 否

    public String getIsShowSticky() {
        return isShowSticky;
    }

    public void setIsShowSticky(String isShowSticky) {
        this.isShowSticky = isShowSticky;
    }

    /**
     * Null until set; the getter does not create a list.
     */
    private List<String> remarkTags;

    public List<String> getRemarkTags() {
        return remarkTags;
    }

    public void setRemarkTags(List<String> remarkTags) {
        this.remarkTags = remarkTags;
    }
}
