/*
 * Holds an order list response: an auth message, an OrderStat summary, a page object of the nested
 * page type of FindCarFilterBean, an int is4s and a list of DetailBean rows. Each DetailBean nests
 * its own list of CarDetail and a ButtonInfo declared on the outer class. All accessors store or
 * return references without copying or checks, so every field is null or 0 until set. Unlike
 * OrderBaoXianMultipleEntity, the row type keeps every value, type and unread included, as a
 * String and does not implement OrderBaseMultiItemEntity.
 */
package com.wellevio.android.sdk.chdeallib.entity;

import java.util.List;

public class OrderDetailBean {

    private String authMsg;
    /**
     * The field and its accessors keep the underscore in order_stat, so any mapping by field or
     * property name sees that exact spelling.
     */
    private OrderStat order_stat;
    private String userAuth;
    /**
     * Shares the nested page type of FindCarFilterBean, as FindCarSubscriberBean does.
     */
    private FindCarFilterBean.PageBean page;
    private List<DetailBean> list;
    /**
     * A plain int that starts at 0; no other field here depends on it.
     */
    private int is4s;

    public FindCarFilterBean.PageBean getPage() {
        return page;
    }

    public void setPage(FindCarFilterBean.PageBean page) {
        this.page = page;
    }

    public List<DetailBean> getList() {
        return list;
    }

    public void setList(List<DetailBean> list) {
        this.list = list;
    }

    public OrderStat getOrder_stat() {
        return order_stat;
    }

    public void setOrder_stat(OrderStat order_stat) {
        this.order_stat = order_stat;
    }

    public String getUserAuth() {
        return userAuth;
    }

    public void setUserAuth(String userAuth) {
        this.userAuth = userAuth;
    }

    public String getAuthMsg() {
        return authMsg;
    }

    public void setAuthMsg(String authMsg) {
        this.authMsg = authMsg;
    }

    public int getIs4s() {
        return is4s;
    }

    public void setIs4s(int is4s) {
        this.is4s = is4s;
    }

    /**
     * Three summary strings kept as given; month, all and comment are not parsed or compared, so
     * numeric use needs parsing by the caller.
     */
    public static class OrderStat {

        private String month;
        private String all;
        private String comment;

        public String getMonth() {
            return month;
        }

        public void setMonth(String month) {
            this.month = month;
        }

        public String getAll() {
            return all;
        }

        public void setAll(String all) {
            this.all = all;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

    }

    /**
     * Its getters share names with those of OrderBaseMultiItemEntity, but here getType and
     * getPutCarCheckPwd return String rather than int, so as written this class cannot implement
     * that interface.
     */
    public static class DetailBean {

        private String id;
        private String avatar;
        private String businessName;
        private String buyName;
        private String createTime;
        private String statusText;
        private ButtonInfo buttonInfo;
        private String deposit;
        private String shopName;
        private String redirectUrl;
        private String orderTag;
        private String settleTimeText;
        private String isAuth;
        private String authMsg;
        /**
         * unread is a String here, whereas OrderBaoXianMultipleEntity keeps it as an int; it must
         * be parsed before counting or comparing with a number.
         */
        private String unread;
        private String isPosition;

        /**
         * type and typeOld are separate fields, and setting one never updates the other.
         */
        private String type;
        private String settleType;
        private String typeOld;
        private String depositPayType;
        /**
         * Like every other value in this row, it is stored as the string given, with no
         * conversion.
         */
        private String putCarCheckPwd;

        /**
         * Null until setCarList runs; the list returned is the stored one, so edits the caller
         * makes to it change this row.
         */
        private List<CarDetail> carList;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getBusinessName() {
            return businessName;
        }

        public void setBusinessName(String businessName) {
            this.businessName = businessName;
        }

        public String getBuyName() {
            return buyName;
        }

        public void setBuyName(String buyName) {
            this.buyName = buyName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getStatusText() {
            return statusText;
        }

        public void setStatusText(String statusText) {
            this.statusText = statusText;
        }

        public ButtonInfo getButtonInfo() {
            return buttonInfo;
        }

        public void setButtonInfo(ButtonInfo buttonInfo) {
            this.buttonInfo = buttonInfo;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public String getRedirectUrl() {
            return redirectUrl;
        }

        public void setRedirectUrl(String redirectUrl) {
            this.redirectUrl = redirectUrl;
        }


        public String getDeposit() {
            return deposit;
        }

        public void setDeposit(String deposit) {
            this.deposit = deposit;
        }

        public String getOrderTag() {
            return orderTag;
        }

        public void setOrderTag(String orderTag) {
            this.orderTag = orderTag;
        }

        public String getSettleTimeText() {
            return settleTimeText;
        }

        public void setSettleTimeText(String settleTimeText) {
            this.settleTimeText = settleTimeText;
        }

        public String getIsAuth() {
            return isAuth;
        }

        public void setIsAuth(String isAuth) {
            this.isAuth = isAuth;
        }

        public String getAuthMsg() {
            return authMsg;
        }

        public void setAuthMsg(String authMsg) {
            this.authMsg = authMsg;
        }

        public String getUnread() {
            return unread;
        }

        public void setUnread(String unread) {
            this.unread = unread;
        }

        public String getIsPosition() {
            return isPosition;
        }

        public void setIsPosition(String isPosition) {
            this.isPosition = isPosition;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getSettleType() {
            return settleType;
        }

        public void setSettleType(String settleType) {
            this.settleType = settleType;
        }

        public String getTypeOld() {
            return typeOld;
        }

        public void setTypeOld(String typeOld) {
            this.typeOld = typeOld;
        }

        public String getDepositPayType() {
            return depositPayType;
        }

        public void setDepositPayType(String depositPayType) {
            this.depositPayType = depositPayType;
        }

        public String getPutCarCheckPwd() {
            return putCarCheckPwd;
        }

        public void setPutCarCheckPwd(String putCarCheckPwd) {
            this.putCarCheckPwd = putCarCheckPwd;
        }

        public List<CarDetail> getCarList() {
            return carList;
        }

        public void setCarList(List<CarDetail> carList) {
            this.carList = carList;
        }

        /**
         * Holds one car line of an order row; all five values, including num and the three prices,
         * are strings stored as given.
         */
        public static class CarDetail {

            private String modelName;
            private String num;
            private String price;
            /**
             * price, price1 and price_footer are three independent strings, and none is computed
             * from another.
             */
            private String price1;
            private String price_footer;

            public String getModelName() {
                return modelName;
            }

            public void setModelName(String modelName) {
                this.modelName = modelName;
            }

            public String getPrice_footer() {
                return price_footer;
            }

            public void setPrice_footer(String price_footer) {
                this.price_footer = price_footer;
            }

            public String getNum() {
                return num;
            }

            public void setNum(String num) {
                this.num = num;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getPrice1() {
                return price1;
            }

            public void setPrice1(String price1) {
                this.price1 = price1;
            }
        }


    }

    /**
     * Declared on OrderDetailBean itself but referenced by the buttonInfo field of DetailBean, so
     * code outside can name it as OrderDetailBean.ButtonInfo.
     */
    public static class ButtonInfo {

        /**
         * code, name and src are plain strings with no checks, each null until its setter runs.
         */
        private String code;
        private String name;
        private String src;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSrc() {
            return src;
        }

        public void setSrc(String src) {
            this.src = src;
        }
    }
}
