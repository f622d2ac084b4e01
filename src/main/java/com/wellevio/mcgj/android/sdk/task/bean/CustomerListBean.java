/*
 * Holds one page of a customer list together with option lists for filtering, typing and sorting
 * it, a title, paging numbers and a role. Each field is a private value with an unchecked getter
 * and setter, so lists stay null and ints stay 0 until set. It implements Serializable, so
 * serializing an instance succeeds only if the CommonBean and CustomerBean elements in any
 * non-null list are serializable as well.
 */
package com.wellevio.mcgj.android.sdk.task.bean;

import com.wellevio.mcgj.android.sdk.old.bean.CommonBean;

import java.io.Serializable;
import java.util.List;

public class CustomerListBean implements Serializable {

    //筛选列表数据
    private List<CommonBean> filter;

    private List<CommonBean> type;
    private List<CommonBean> sort;

    private String title;
    /**
     * nextPage and curPage are ints, so an unset value reads as 0 rather than null.
     */
    private int nextPage;
    private int curPage;
    private int role;

    private List<CustomerBean> info;

    public List<CommonBean> getFilter() {
        return filter;
    }

    public void setFilter(List<CommonBean> filter) {
        this.filter = filter;
    }

    public List<CommonBean>  getType() {
        return type;
    }

    public void setType(List<CommonBean>  type) {
        this.type = type;
    }

    public List<CommonBean>  getSort() {
        return sort;
    }

    public void setSort(List<CommonBean>  sort) {
        this.sort = sort;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<CustomerBean> getInfo() {
        return info;
    }

    public void setInfo(List<CustomerBean> info) {
        this.info = info;
    }

    public int getNextPage() {
        return nextPage;
    }

    public void setNextPage(int nextPage) {
        this.nextPage = nextPage;
    }

    public int getCurPage() {
        return curPage;
    }

    public void setCurPage(int curPage) {
        this.curPage = curPage;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }
}
