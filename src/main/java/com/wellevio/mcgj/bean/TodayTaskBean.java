package com.wellevio.mcgj.bean;

import java.util.List;

/**
 * Data for today's task list: the android.sdk.mcgjcustomerbusiness.bean copy, reached under this package, with the
 * paging and rows (res) of the app's older today task list.
 */
public class TodayTaskBean extends com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.TodayTaskBean {
    private String nextPage;
    private String curPage;
    private List<ResBean> res;

    public String getNextPage() {
        return nextPage;
    }

    public void setNextPage(String nextPage) {
        this.nextPage = nextPage;
    }

    public String getCurPage() {
        return curPage;
    }

    public void setCurPage(String curPage) {
        this.curPage = curPage;
    }

    public List<ResBean> getRes() {
        return res;
    }

    public void setRes(List<ResBean> res) {
        this.res = res;
    }

    /**
     * A row has the fields of the follow task list's row.
     */
    public static class ResBean extends com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.TodayFollowTaskBean.ResBean {
    }
}
