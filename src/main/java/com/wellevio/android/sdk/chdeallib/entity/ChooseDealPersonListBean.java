/*
 * Wraps one list of ChooseDealPersonBean; getList returns the stored list itself, or null before
 * setList runs.
 */
package com.wellevio.android.sdk.chdeallib.entity;

import java.util.List;

public class ChooseDealPersonListBean {


    private List<ChooseDealPersonBean> list;

    public List<ChooseDealPersonBean> getList() {
        return list;
    }

    public void setList(List<ChooseDealPersonBean> list) {
        this.list = list;
    }
}
