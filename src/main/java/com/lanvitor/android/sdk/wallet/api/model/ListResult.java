package com.lanvitor.android.sdk.wallet.api.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of a list answer: its items, whether more pages follow, the total count (-1 when not
 * given) and the number of new orders.
 */
public class ListResult<T> {
    private List<T> list = new ArrayList<>();
    private boolean hasMore;
    private int total = -1;
    private int newOrderNum;

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getNewOrderNum() {
        return newOrderNum;
    }

    public void setNewOrderNum(int newOrderNum) {
        this.newOrderNum = newOrderNum;
    }

    @Override
    public String toString() {
        return "ListResult{size=" + (list == null ? 0 : list.size()) + ", hasMore=" + hasMore
                + ", total=" + total + ", newOrderNum=" + newOrderNum + "}";
    }
}
