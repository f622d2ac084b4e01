/*
 * Holds one page of order list data as plain serializable fields: the rows, the next page number,
 * a search total, a top title and an upgrade notice object. Getters return stored references and
 * setters replace them without checks.
 */
package com.wellevio.mcgj.android.sdk.mcgjorderbusiness.bean;

import java.io.Serializable;
import java.util.List;

public class OrderListNewBean implements Serializable {
    private List<OrderListItemBean> list;
    private int nextPage;
    /**
     * Held as text, so any count it carries has to be parsed by the reader.
     */
    private String searchTotalStr;
    private String topTitle;
    private UpgradeNoticeConfBean upgradeNoticeConf;

    public List<OrderListItemBean> getList() {
        return list;
    }

    public void setList(List<OrderListItemBean> list) {
        this.list = list;
    }

    public int getNextPage() {
        return nextPage;
    }

    public void setNextPage(int nextPage) {
        this.nextPage = nextPage;
    }

    public String getSearchTotalStr() {
        return searchTotalStr;
    }

    public void setSearchTotalStr(String searchTotalStr) {
        this.searchTotalStr = searchTotalStr;
    }

    public String getTopTitle() {
        return topTitle;
    }

    public void setTopTitle(String topTitle) {
        this.topTitle = topTitle;
    }

    public UpgradeNoticeConfBean getUpgradeNoticeConf() {
        return upgradeNoticeConf;
    }

    public void setUpgradeNoticeConf(UpgradeNoticeConfBean upgradeNoticeConf) {
        this.upgradeNoticeConf = upgradeNoticeConf;
    }
}
