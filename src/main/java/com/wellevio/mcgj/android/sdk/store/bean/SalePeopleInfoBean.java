package com.wellevio.mcgj.android.sdk.store.bean;

import java.util.List;

/**
 * One salesperson as information/getSaleInfo answers it, with the post names offered as presets
 * and the job-number suggestions.
 */
public class SalePeopleInfoBean {

    private SaleInfoBean sale_info;
    private List<String> post;
    private List<String> desc;

    public SaleInfoBean getSale_info() {
        return sale_info;
    }

    public List<String> getPost() {
        return post;
    }

    public List<String> getDesc() {
        return desc;
    }

    /**
     * avatar is the address to display, avatar_base_name the stored name that saveSale takes;
     * is_show "1" shows the salesperson in the shop.
     */
    public static class SaleInfoBean {
        private String name;
        private String phone;
        private String post;
        private String description;
        private String is_show;
        private String avatar;
        private String avatar_base_name;

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getPost() {
            return post;
        }

        public String getDescription() {
            return description;
        }

        public String getIs_show() {
            return is_show;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getAvatar_base_name() {
            return avatar_base_name;
        }
    }
}
