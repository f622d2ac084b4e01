package com.wellevio.android.sdk.chdeallib.entity;

import java.io.Serializable;
import java.util.List;

// GENERATED-SKELETON
public class DealOfOnlineItem00Bean implements Serializable {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
