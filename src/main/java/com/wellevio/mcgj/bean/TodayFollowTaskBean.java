package com.wellevio.mcgj.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The android.sdk.mcgjcustomerbusiness.bean copy, reached under this package, with the
 * count and rows (res) of the app's older follow task list.
 */
public class TodayFollowTaskBean extends com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.TodayFollowTaskBean {
    private String count;
    private List<ResBean> res;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public List<ResBean> getRes() {
        return res;
    }

    public void setRes(List<ResBean> res) {
        this.res = res;
    }
}
