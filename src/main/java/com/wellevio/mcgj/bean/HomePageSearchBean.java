/*
 * Adds a title field to the seacher package's HomePageSearchBean; it is null until setTitle runs.
 */
package com.wellevio.mcgj.bean;

import java.io.Serializable;

/**
 * The android.sdk.mcgjcustomerbusiness.seacher copy, reached under this package.
 */
public class HomePageSearchBean extends com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.seacher.HomePageSearchBean {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
