/*
 * Holds a bank list response in two parts: hot, a flat list of BankBean, and l, a list of
 * BankListBean groups that each pair a string t with its own BankBean list.
 */
package com.wellevio.android.sdk.chdeallib.entity;

import java.io.Serializable;
import java.util.List;

public class AllBankBean implements Serializable {
    private List<BankBean> hot;
    private List<AllBankBean.BankListBean> l;

    public List<BankBean> getHot() {
        return hot;
    }

    public List<AllBankBean.BankListBean> getL() {
        return l;
    }

    public static class BankListBean implements Serializable {
        private String t;
        private List<BankBean> list;

        public String getT() {
            return t;
        }

        public List<BankBean> getList() {
            return list;
        }
    }
}
