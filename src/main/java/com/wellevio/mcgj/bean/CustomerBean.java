package com.wellevio.mcgj.bean;

import java.io.Serializable;

/**
 * The android.sdk.mcgjcustomerbusiness.bean copy, reached under this package, with the row's title
 * that the app's customer list shows.
 */
public class CustomerBean extends com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.CustomerBean {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
