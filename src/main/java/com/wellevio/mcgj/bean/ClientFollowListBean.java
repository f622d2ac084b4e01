/*
 * Adds a count to the customer module's ClientFollowListBean. It is kept as a String, so it stays
 * null when never set and must be converted before any arithmetic.
 */
package com.wellevio.mcgj.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.wellevio.mcgj.android.sdk.old.bean.CommonBean;

/**
 * The android.sdk.mcgjcustomerbusiness.bean copy, reached under this package.
 */
public class ClientFollowListBean extends com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.ClientFollowListBean {
    private String count;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

}
