/*
 * Holds an is4s flag as an int, a list of per-type count entries and a list of tags. Only the tags
 * are mutable, through setChoose, so their choice state can change after the counts arrive while
 * everything else stays as received.
 */
package com.wellevio.android.sdk.chdeallib.entity;

import java.io.Serializable;
import java.util.List;

public class OrderCenterCountBean implements Serializable {
    private int is4s;
    private List<OrderCenterCountBean.ListBean> list;
    private List<OrderCenterCountBean.TagListBean> tagList;

    public int getIs4s() {
        return is4s;
    }

    public List<OrderCenterCountBean.ListBean> getList() {
        return list;
    }

    public List<OrderCenterCountBean.TagListBean> getTagList() {
        return tagList;
    }

    public static class ListBean implements Serializable {
        /**
         * num and num_month are strings, so they need parsing before any arithmetic; type is an
         * int that reads 0 when absent.
         */
        private String good_commont;
        private String num;
        private String num_month;
        private int type;

        public String getGood_commont() {
            return good_commont;
        }

        public String getNum() {
            return num;
        }

        public String getNum_month() {
            return num_month;
        }

        public int getType() {
            return type;
        }
    }

    public static class TagListBean implements Serializable {
        private String t;
        private String v;
        private int count;
        /**
         * choose starts false and is the only field with a setter; t, v and count are filled from
         * outside.
         */
        private boolean choose;

        public String getV() {
            return v;
        }

        public int getCount() {
            return count;
        }

        public void setChoose(boolean choose) {
            this.choose = choose;
        }

        public String getT() {
            return t;
        }

        public boolean isChoose() {
            return choose;
        }
    }
}
