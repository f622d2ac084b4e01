/*
 * Wraps a list of ListBean rows, each holding card, brand and area strings, a list of brand tags
 * and an edit flag. The accessors store and return references without copying, so a row changed
 * through the list that getList returns changes the data held here.
 */
package com.wellevio.android.sdk.chdeallib.entity;

import java.util.List;

public class FindCarSetSetDetailSucBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Every identifier and count here is a String, so numeric use needs parsing by the caller;
     * nothing checks the format.
     */
    public static class ListBean {

        private String cardId;
        private String psidNum;
        private String pbid;
        private String brandMsg;
        private String areaMsg;
        private String areaNum;
        /**
         * Null until setBrandTags runs, so callers should not assume an empty list.
         */
        private List<String> brandTags;

        /**
         * Starts false and changes only through setEdit; no string field sets it or is derived
         * from it.
         */
        private boolean isEdit;

        public String getCardId() {
            return cardId;
        }

        public void setCardId(String cardId) {
            this.cardId = cardId;
        }

        public String getPsidNum() {
            return psidNum;
        }

        public void setPsidNum(String psidNum) {
            this.psidNum = psidNum;
        }

        public String getPbid() {
            return pbid;
        }

        public void setPbid(String pbid) {
            this.pbid = pbid;
        }

        public String getBrandMsg() {
            return brandMsg;
        }

        public void setBrandMsg(String brandMsg) {
            this.brandMsg = brandMsg;
        }

        public String getAreaMsg() {
            return areaMsg;
        }

        public void setAreaMsg(String areaMsg) {
            this.areaMsg = areaMsg;
        }

        public String getAreaNum() {
            return areaNum;
        }

        public void setAreaNum(String areaNum) {
            this.areaNum = areaNum;
        }

        public List<String> getBrandTags() {
            return brandTags;
        }

        public void setBrandTags(List<String> brandTags) {
            this.brandTags = brandTags;
        }

        public boolean isEdit() {
            return isEdit;
        }

        public void setEdit(boolean edit) {
            isEdit = edit;
        }
    }
}
