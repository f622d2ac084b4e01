package com.wellevio.paybag.bean;

import java.util.List;

/** All banks, read by Gson: the hot ones, then the rest grouped by their first letter. */
public class AllBankBean {
    /** The banks of one letter. */
    private List<BankBean> hot;
    private List<BankListBean> list;

    public List<BankBean> getHot() {
        return hot;
    }

    public void setHot(List<BankBean> hot) {
        this.hot = hot;
    }

    public List<BankListBean> getList() {
        return list;
    }

    public void setList(List<BankListBean> list) {
        this.list = list;
    }

    public static class BankListBean {
        private String title;
        private List<BankBean> list;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<BankBean> getList() {
            return list;
        }

        public void setList(List<BankBean> list) {
            this.list = list;
        }
    }
}
