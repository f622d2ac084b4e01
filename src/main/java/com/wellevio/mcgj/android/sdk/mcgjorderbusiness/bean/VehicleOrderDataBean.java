/*
 * Holds one page of vehicle order rows, using OrderListBean.ListBean for each row, along with the
 * next page number and a total.
 */
package com.wellevio.mcgj.android.sdk.mcgjorderbusiness.bean;

import java.io.Serializable;
import java.util.List;

public class VehicleOrderDataBean implements Serializable {
    /**
     * total and nextPage are stored as given; nothing ties total to list.size().
     */
    private List<OrderListBean.ListBean> list;
    private int nextPage;
    private int total;

    public List<OrderListBean.ListBean> getList() {
        return list;
    }

    public void setList(List<OrderListBean.ListBean> list) {
        this.list = list;
    }

    public int getNextPage() {
        return nextPage;
    }

    public void setNextPage(int nextPage) {
        this.nextPage = nextPage;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
