/*
 * Holder for a JSON response of this shape: error and msg as text, then data, a list of groups
 * each with a key t and a list l of entries carrying name and pbid; it has only getters and
 * setters, with no checks.
 */
package com.wellevio.mcgj.android.sdk.inventory.bean;

import java.util.List;

/**
 * depot/getCarPb: the stock brands grouped under their first letter (t), each brand a name and a pbid.
 */
public class MenDianStockNotOutListPbidBean {
    /**
     * Kept as a String, so callers compare the error code as text, not as a number.
     */
    private String error;
    private String msg;
    private List<DataBean> data;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String t;
        private List<LBean> l;

        public String getT() {
            return t;
        }

        public void setT(String t) {
            this.t = t;
        }

        public List<LBean> getL() {
            return l;
        }

        public void setL(List<LBean> l) {
            this.l = l;
        }
    }

    /**
     * Declared beside DataBean rather than inside it, so it is named
     * MenDianStockNotOutListPbidBean.LBean.
     */
    public static class LBean {
        private String name;
        private String pbid;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPbid() {
            return pbid;
        }

        public void setPbid(String pbid) {
            this.pbid = pbid;
        }
    }
}
