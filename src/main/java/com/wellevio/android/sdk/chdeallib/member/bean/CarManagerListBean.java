/*
 * Holds one page of award records: award_total as a string, page, nextPage and total as ints, and
 * a list of ListBean entries, each with award_name, award_price, award_status, create_time, reason
 * and uname.
 */
package com.wellevio.android.sdk.chdeallib.member.bean;

import java.io.Serializable;
import java.util.List;

// GENERATED-SKELETON
public class CarManagerListBean implements Serializable {
    private String award_total;
    private List<CarManagerListBean.ListBean> list;
    /**
     * The three int paging fields read 0 when absent while award_total stays null, so the two
     * kinds need different missing-value checks.
     */
    private int nextPage;
    private int page;
    private int total;

    public String getAward_total() {
        return award_total;
    }

    public List<CarManagerListBean.ListBean> getList() {
        return list;
    }

    public int getNextPage() {
        return nextPage;
    }

    public int getPage() {
        return page;
    }

    public int getTotal() {
        return total;
    }

    public static class ListBean implements Serializable {
        private String award_name;
        private String award_price;
        /**
         * award_status is an int that reads 0 when absent, while award_price is a string.
         */
        private int award_status;
        private String create_time;
        private String reason;
        private String uname;

        public String getAward_name() {
            return award_name;
        }

        public String getAward_price() {
            return award_price;
        }

        public int getAward_status() {
            return award_status;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getReason() {
            return reason;
        }

        public String getUname() {
            return uname;
        }
    }
}
