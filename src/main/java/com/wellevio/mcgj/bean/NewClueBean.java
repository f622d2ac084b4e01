/*
 * Describes one page of clues: DataBean carries the paging values, a role and a list of ListBean
 * clue records. ListBean builds on the clue type of the customer business module and adds its own
 * id, customer, follow status, date, price, guide price and picture fields with their accessors.
 * Nothing is computed; each getter returns what the matching setter last stored.
 */
package com.wellevio.mcgj.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the clue list: paging (cur_page, next_page, total), the user's role and the clues. A clue
 * is the android.sdk.mcgjcustomerbusiness.bean one with the id, customer, follow status, date, car,
 * prices and picture that this package's list shows.
 */
public class NewClueBean implements Serializable {

    public static class DataBean implements Serializable {
        /**
         * The paging values are Strings while role is an int, so any page arithmetic needs the
         * text parsed first, and an unset value reads as null, not 0.
         */
        private String cur_page;
        private String next_page;
        private String total;
        /**
         * Starts at 0 on a new instance and is kept as given; nothing here limits its range.
         */
        private int role;
        private List<ListBean> list;

        public String getCur_page() {
            return cur_page;
        }

        public void setCur_page(String cur_page) {
            this.cur_page = cur_page;
        }

        public String getNext_page() {
            return next_page;
        }

        public void setNext_page(String next_page) {
            this.next_page = next_page;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public int getRole() {
            return role;
        }

        public void setRole(int role) {
            this.role = role;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * A list typed as List<ListBean> here accepts only this subclass, not plain instances of
         * the parent clue type it extends.
         */
        public static class ListBean extends com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.NewClueBean.DataBean.ListBean {
            private String id;
            private String customerId;
            /**
             * An int status stored as given, starting at 0 on a new instance; nothing here checks
             * its range.
             */
            private int followStatus;
            private String date;
            /**
             * Prices are text, so they keep exactly the formatting they arrive with and must be
             * parsed before any comparison or sum.
             */
            private String price;
            private String guidePrice;
            private String clueImgPath;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getCustomerId() {
                return customerId;
            }

            public void setCustomerId(String customerId) {
                this.customerId = customerId;
            }

            public int getFollowStatus() {
                return followStatus;
            }

            public void setFollowStatus(int followStatus) {
                this.followStatus = followStatus;
            }

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getGuidePrice() {
                return guidePrice;
            }

            public void setGuidePrice(String guidePrice) {
                this.guidePrice = guidePrice;
            }

            public String getClueImgPath() {
                return clueImgPath;
            }

            public void setClueImgPath(String clueImgPath) {
                this.clueImgPath = clueImgPath;
            }
        }
    }
}
