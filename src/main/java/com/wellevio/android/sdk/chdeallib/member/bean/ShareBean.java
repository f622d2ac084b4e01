/*
 * Carries the cover, title, description and url strings for sharing, each read through a getter
 * and null until assigned from outside.
 */
package com.wellevio.android.sdk.chdeallib.member.bean;

import java.io.Serializable;
import java.util.List;

// GENERATED-SKELETON
public class ShareBean implements Serializable {
    private String cover;
    private String description;
    private String title;
    private String url;

    public String getCover() {
        return cover;
    }

    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
