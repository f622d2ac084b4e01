/*
 * Holds one page of a customer list: the filter, type and sort option lists, a title, the
 * customers on the page, the current and next page numbers, and a role.
 */
package com.wellevio.mcgj.bean;

import java.io.Serializable;
import java.util.List;

public class CustomerListBean implements Serializable {
    private List<CommonBean> filter;
    private List<CommonBean> type;
    private List<CommonBean> sort;
    private String title;
    private List<CustomerBean> info;
    /**
     * nextPage and curPage are ints that read 0 until set, so a page number of 0 cannot be told
     * apart from a missing one.
     */
    private int nextPage;
    private int curPage;
    private int role;

    public List<CommonBean> getFilter() {
        return filter;
    }

    public void setFilter(List<CommonBean> filter) {
        this.filter = filter;
    }

    public List<CommonBean> getType() {
        return type;
    }

    public void setType(List<CommonBean> type) {
        this.type = type;
    }

    public List<CommonBean> getSort() {
        return sort;
    }

    public void setSort(List<CommonBean> sort) {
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

    /**
     * setInfo and getInfo pass the list itself, not a copy, so a caller that appends the next
     * page's customers to it changes this bean.
     */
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
