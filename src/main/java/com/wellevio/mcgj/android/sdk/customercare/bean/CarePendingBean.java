/*
 * Holds one page of pending care entries: a header text, the page's list of CareListBean entries
 * and the int nextPage, which is 0 until set. It is Serializable, so CareListBean must be
 * Serializable too for the page to be written.
 */
package com.wellevio.mcgj.android.sdk.customercare.bean;

import java.io.Serializable;
import java.util.List;

public class CarePendingBean implements Serializable {
    private String head_text;
    private List<CareListBean> list;
    private int nextPage;

    public String getHead_text() {
        return head_text;
    }

    public void setHead_text(String head_text) {
        this.head_text = head_text;
    }

    public List<CareListBean> getList() {
        return list;
    }

    public void setList(List<CareListBean> list) {
        this.list = list;
    }

    public int getNextPage() {
        return nextPage;
    }

    public void setNextPage(int nextPage) {
        this.nextPage = nextPage;
    }
}
