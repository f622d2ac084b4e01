/*
 * Holds the company check's result as a tree of plain fields: an outer holder, the result in l,
 * and the company details in l's detail. Every class in the tree implements Serializable, so the
 * whole object can be put into an intent and read back on the next screen. Every field except the
 * nested objects is a String, including the flags and codes, so callers compare text rather than
 * numbers or booleans.
 */
package com.wellevio.mcgj.ch168module.bean;

import java.io.Serializable;

/**
 * The company that a user applies to join, as the company check found it; passed between screens as an intent extra.
 */
public class CompanyLegalBean implements Serializable {
    /**
     * May be null when no result was set; the getter returns it unchecked.
     */
    private LBean l;

    public LBean getL() {
        return l;
    }

    public void setL(LBean l) {
        this.l = l;
    }

    /**
     * Must stay Serializable, like its enclosing and nested classes, or writing the extra fails
     * with NotSerializableException.
     */
    public static class LBean implements Serializable {
        /**
         * Flags such as state, need_confirm and isAdmin are Strings, so tests must use equals on
         * their text and not parse them as booleans.
         */
        private String state;
        private String need_confirm;
        private String isAdmin;
        private String msg;
        /**
         * The phone goes into the intent with the rest of this object when it is passed between
         * screens.
         */
        private String phone;
        private String header;
        /**
         * text1 to text3 are separate fields, not a list; adding a fourth line means adding a
         * field and its accessors.
         */
        private String text1;
        private String text2;
        private String text3;
        /**
         * May be null; any field added to DetailBean must itself be Serializable.
         */
        private DetailBean detail;

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getNeed_confirm() {
            return need_confirm;
        }

        public void setNeed_confirm(String need_confirm) {
            this.need_confirm = need_confirm;
        }

        public String getIsAdmin() {
            return isAdmin;
        }

        public void setIsAdmin(String isAdmin) {
            this.isAdmin = isAdmin;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getHeader() {
            return header;
        }

        public void setHeader(String header) {
            this.header = header;
        }

        public String getText1() {
            return text1;
        }

        public void setText1(String text1) {
            this.text1 = text1;
        }

        public String getText2() {
            return text2;
        }

        public void setText2(String text2) {
            this.text2 = text2;
        }

        public String getText3() {
            return text3;
        }

        public void setText3(String text3) {
            this.text3 = text3;
        }

        public DetailBean getDetail() {
            return detail;
        }

        public void setDetail(DetailBean detail) {
            this.detail = detail;
        }

        /**
         * Serializable for the same reason as its enclosing class: it is written into the intent
         * extra with it.
         */
        public static class DetailBean implements Serializable {
            private String companyName;
            private String address;
            private String address_detail;
            private String post;
            private String managerName;
            private String avatar;
            private String dscShopCode;
            /**
             * Kept as a String like avatar, with no parsing done here.
             */
            private String business_photo;

            public String getCompanyName() {
                return companyName;
            }

            public void setCompanyName(String companyName) {
                this.companyName = companyName;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getAddress_detail() {
                return address_detail;
            }

            public void setAddress_detail(String address_detail) {
                this.address_detail = address_detail;
            }

            public String getPost() {
                return post;
            }

            public void setPost(String post) {
                this.post = post;
            }

            public String getManagerName() {
                return managerName;
            }

            public void setManagerName(String managerName) {
                this.managerName = managerName;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getDscShopCode() {
                return dscShopCode;
            }

            public void setDscShopCode(String dscShopCode) {
                this.dscShopCode = dscShopCode;
            }

            public String getBusiness_photo() {
                return business_photo;
            }

            public void setBusiness_photo(String business_photo) {
                this.business_photo = business_photo;
            }
        }
    }
}
