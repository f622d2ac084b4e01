/*
 * Holds a page of follow-up records for one clue. The top level keeps the current and next page
 * numbers and a list of DataBean records, each with a tag, date, clue type, source, title, prices,
 * content and sku. There is no logic: the accessors only store and return values, and the page
 * numbers are never checked against the list.
 */
package com.wellevio.mcgj.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * The follow-up records of one clue (DataBean) and the list's paging.
 */
public class NewClueDetailFollowBean implements Serializable {
    /**
     * Unlike NewClueBean's String paging, the page numbers here are ints, so on a new instance
     * they hold 0 rather than null.
     */
    private int nextPage;
    /**
     * Stays null until setData is called; nothing here creates an empty default list, so readers
     * must handle null as well as empty.
     */
    private List<DataBean> data;
    private int curPage;
    public int getNextPage() {
        return nextPage;
    }
    public List<DataBean> getData() {
        return data;
    }
    public int getCurPage() {
        return curPage;
    }
    public void setNextPage(int nextPage) {
        this.nextPage = nextPage;
    }
    public void setData(List<DataBean> data) {
        this.data = data;
    }
    public void setCurPage(int curPage) {
        this.curPage = curPage;
    }

    public static class DataBean implements Serializable {
        private String tag;
        private String date;
        /**
         * An int, starting at 0 on a new instance, beside String fields for source and title; each
         * is stored as given.
         */
        private int clueType;
        private String clueSource;
        private String clueTitle;
        /**
         * Prices are text, so they keep the received formatting and must be parsed before any
         * arithmetic or comparison.
         */
        private String price;
        private String guidePrice;
        private String content;
        private String sku;
        public String getTag() {
            return tag;
        }
        public String getDate() {
            return date;
        }
        public int getClueType() {
            return clueType;
        }
        public String getClueSource() {
            return clueSource;
        }
        public String getClueTitle() {
            return clueTitle;
        }
        public String getPrice() {
            return price;
        }
        public String getGuidePrice() {
            return guidePrice;
        }
        public String getContent() {
            return content;
        }
        public String getSku() {
            return sku;
        }
        public void setTag(String tag) {
            this.tag = tag;
        }
        public void setDate(String date) {
            this.date = date;
        }
        public void setClueType(int clueType) {
            this.clueType = clueType;
        }
        public void setClueSource(String clueSource) {
            this.clueSource = clueSource;
        }
        public void setClueTitle(String clueTitle) {
            this.clueTitle = clueTitle;
        }
        public void setPrice(String price) {
            this.price = price;
        }
        public void setGuidePrice(String guidePrice) {
            this.guidePrice = guidePrice;
        }
        public void setContent(String content) {
            this.content = content;
        }
        public void setSku(String sku) {
            this.sku = sku;
        }
    }
}
