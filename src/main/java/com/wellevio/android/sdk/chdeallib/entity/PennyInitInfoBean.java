/*
 * Groups user, vehicle, price, penny and option-list values into one mutable holder with no logic.
 * Each getter returns its field exactly as stored and each setter overwrites it without checks, so
 * null, empty or malformed values pass straight through. Nested types hold the user identity and
 * the option lists. SelectBean uses element types nested in PennySelectBean.SelectBean, so changes
 * to those types also change this class.
 */
package com.wellevio.android.sdk.chdeallib.entity;

import java.util.List;

public class PennyInitInfoBean {


    private ConFirmErrorBean confirmError;

    public ConFirmErrorBean getConfirmError() {
        return confirmError;
    }

    public void setConfirmError(ConFirmErrorBean confirmError) {
        this.confirmError = confirmError;
    }


    /**
     * Every String field starts as null until its setter runs. price, penny and pennyLimit are
     * kept as text, so any arithmetic needs the caller to parse them and handle a null or
     * non-numeric value.
     */
    private String topTip;
    private String user;
    private String phone;
    private String title;
    private String city;
    private String title2;
    private String mid;
    private String psid;
    private String pbid;
    private String color;
    private String price;
    private String penny;
    private String friend;
    /**
     * Nothing here links penny to this value; setPenny accepts anything, including a smaller
     * number or a null.
     */
    private String pennyLimit;//保证金最小值
    /**
     * The list reference is stored as given and the getter hands back that same instance, so edits
     * made through either reference change this bean's contents.
     */
    private List<String> configPricePbid;

    private UserInfoBean userinfo;
    private SelectBean select;
    /**
     * ylVipInfo and ylTqcInfo share the PennyYlPowerBean type but are separate references; setting
     * one leaves the other untouched.
     */
    private PennyYlPowerBean ylVipInfo;
    private PennyYlPowerBean ylTqcInfo;
    /**
     * isShowReceiptAccount and isVip are int, so an unset value reads as 0 rather than null. The
     * meaning of other values is not decided in this class.
     */
    private int isShowReceiptAccount;
    private String showAccountTips;
    private int isVip;
    private String putCarDate;
    private String putCarDateMsg;
    /**
     * Reuses the AccountInfo type nested in ChooseDealPersonBean, so any change to that type's
     * fields changes what this field carries.
     */
    private ChooseDealPersonBean.AccountInfo accountInfo;


    public String getTopTip() {
        return topTip;
    }

    public void setTopTip(String topTip) {
        this.topTip = topTip;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getTitle2() {
        return title2;
    }

    public void setTitle2(String title2) {
        this.title2 = title2;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getPsid() {
        return psid;
    }

    public void setPsid(String psid) {
        this.psid = psid;
    }

    public String getPbid() {
        return pbid;
    }

    public void setPbid(String pbid) {
        this.pbid = pbid;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPenny() {
        return penny;
    }

    public void setPenny(String penny) {
        this.penny = penny;
    }

    public String getFriend() {
        return friend;
    }

    public void setFriend(String friend) {
        this.friend = friend;
    }


    public UserInfoBean getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(UserInfoBean userinfo) {
        this.userinfo = userinfo;
    }

    /**
     * Has the same three fields as PennySelectBean.Userinfo but is a separate type. Moving data
     * between the two means copying uid, type and type2 one by one.
     */
    public static class UserInfoBean {
        private String uid;
        private String type;
        private String type2;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getType2() {
            return type2;
        }

        public void setType2(String type2) {
            this.type2 = type2;
        }
    }

    public SelectBean getSelect() {
        return select;
    }

    public void setSelect(SelectBean select) {
        this.select = select;
    }

    public String getPennyLimit() {
        return pennyLimit;
    }

    public void setPennyLimit(String pennyLimit) {
        this.pennyLimit = pennyLimit;
    }

    public List<String> getConfigPricePbid() {
        return configPricePbid;
    }

    public void setConfigPricePbid(List<String> configPricePbid) {
        this.configPricePbid = configPricePbid;
    }


    /**
     * Holds the option lists. distance and insurance reuse KVBean and KVGSBean from
     * PennySelectBean.SelectBean. Each list starts null, and a caller iterating one must treat
     * null apart from an empty list.
     */
    public static class SelectBean {

        private List<DepositPayTypeBean> depositPayType;
        private List<ProductionDateTypeBean> productionDate;

        private List<CarAddrBean> carAddr;
        private List<PennySelectBean.SelectBean.KVBean> distance;
        private List<PennySelectBean.SelectBean.KVGSBean> insurance;
        private List<String> invoiceRequire;
        private List<String> invoiceInfo;
        private List<String> procedure;
        private List<String> putCarAsk;
        /**
         * Its elements are this class's own SettleTypeBean, not the Serializable one in
         * PennySelectBean.SelectBean.
         */
        private List<SettleTypeBean> settleType;

        public List<SettleTypeBean> getSettleType() {
            return settleType;
        }

        public void setSettleType(List<SettleTypeBean> settleType) {
            this.settleType = settleType;
        }

        public List<CarAddrBean> getCarAddr() {
            return carAddr;
        }

        public void setCarAddr(List<CarAddrBean> carAddr) {
            this.carAddr = carAddr;
        }

        public List<PennySelectBean.SelectBean.KVBean> getDistance() {
            return distance;
        }

        public void setDistance(List<PennySelectBean.SelectBean.KVBean> distance) {
            this.distance = distance;
        }

        public List<PennySelectBean.SelectBean.KVGSBean> getInsurance() {
            return insurance;
        }

        public void setInsurance(List<PennySelectBean.SelectBean.KVGSBean> insurance) {
            this.insurance = insurance;
        }

        public List<String> getInvoiceRequire() {
            return invoiceRequire;
        }

        public void setInvoiceRequire(List<String> invoiceRequire) {
            this.invoiceRequire = invoiceRequire;
        }

        public List<String> getInvoiceInfo() {
            return invoiceInfo;
        }

        public void setInvoiceInfo(List<String> invoiceInfo) {
            this.invoiceInfo = invoiceInfo;
        }

        public List<String> getProcedure() {
            return procedure;
        }

        public void setProcedure(List<String> procedure) {
            this.procedure = procedure;
        }

        public List<String> getPutCarAsk() {
            return putCarAsk;
        }

        public void setPutCarAsk(List<String> putCarAsk) {
            this.putCarAsk = putCarAsk;
        }

        public List<DepositPayTypeBean> getDepositPayType() {
            return depositPayType;
        }

        public void setDepositPayType(List<DepositPayTypeBean> depositPayType) {
            this.depositPayType = depositPayType;
        }

        public List<ProductionDateTypeBean> getProductionDate() {
            return productionDate;
        }

        public void setProductionDate(List<ProductionDateTypeBean> productionDate) {
            this.productionDate = productionDate;
        }

        /**
         * Pairs t and v strings with a flag that starts false. The flag is reached through
         * isChecked and setChecked, so under JavaBeans naming its property is checked, not
         * isChecked.
         */
        public static class CarAddrBean {
            private String t;
            private String v;

            private boolean isChecked;

            public String getT() {
                return t;
            }

            public void setT(String t) {
                this.t = t;
            }

            public String getV() {
                return v;
            }

            public void setV(String v) {
                this.v = v;
            }

            public boolean isChecked() {
                return isChecked;
            }

            public void setChecked(boolean checked) {
                isChecked = checked;
            }
        }

        /**
         * The fields are public as well as wrapped by accessors, so code can write them directly
         * without going through setV or setT. It has the same shape as
         * PennySelectBean.SelectBean.KVBean but cannot be used in its place.
         */
        public static class ProductionDateTypeBean {

            public String v;
            public String t;

            public String getV() {
                return v;
            }

            public void setV(String v) {
                this.v = v;
            }

            public String getT() {
                return t;
            }

            public void setT(String t) {
                this.t = t;
            }
        }

        /**
         * Unlike the other option beans, v is an int here, reading 0 when unset, while t stays a
         * String.
         */
        public static class DepositPayTypeBean {

            private String t;
            private int v;
            private boolean isChecked;

            public String getT() {
                return t;
            }

            public void setT(String t) {
                this.t = t;
            }

            public int getV() {
                return v;
            }

            public void setV(int v) {
                this.v = v;
            }

            public boolean isChecked() {
                return isChecked;
            }

            public void setChecked(boolean checked) {
                isChecked = checked;
            }
        }

        /**
         * Adds tip to the t/v pair and keeps a checked flag that starts false. Unlike
         * PennySelectBean.SelectBean.SettleTypeBean, it is not Serializable.
         */
        public static class SettleTypeBean {

            private String t;
            private String v;
            private String tip;

            private boolean isChecked;

            public String getT() {
                return t;
            }

            public void setT(String t) {
                this.t = t;
            }

            public String getV() {
                return v;
            }

            public void setV(String v) {
                this.v = v;
            }

            public String getTip() {
                return tip;
            }

            public void setTip(String tip) {
                this.tip = tip;
            }

            public boolean isChecked() {
                return isChecked;
            }

            public void setChecked(boolean checked) {
                isChecked = checked;
            }
        }
    }

    public PennyYlPowerBean getYlVipInfo() {
        return ylVipInfo;
    }

    public void setYlVipInfo(PennyYlPowerBean ylVipInfo) {
        this.ylVipInfo = ylVipInfo;
    }

    public PennyYlPowerBean getYlTqcInfo() {
        return ylTqcInfo;
    }

    public void setYlTqcInfo(PennyYlPowerBean ylTqcInfo) {
        this.ylTqcInfo = ylTqcInfo;
    }


    /**
     * Returns 0 when no value was ever set, which cannot be told apart from an explicit 0.
     */
    public int getIsShowReceiptAccount() {
        return isShowReceiptAccount;
    }

    public void setIsShowReceiptAccount(int isShowReceiptAccount) {
        this.isShowReceiptAccount = isShowReceiptAccount;
    }

    public String getShowAccountTips() {
        return showAccountTips;
    }

    public void setShowAccountTips(String showAccountTips) {
        this.showAccountTips = showAccountTips;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public String getPutCarDate() {
        return putCarDate;
    }

    public void setPutCarDate(String putCarDate) {
        this.putCarDate = putCarDate;
    }

    /**
     * Returns the stored reference itself, so changes made through it change this bean's account
     * data.
     */
    public ChooseDealPersonBean.AccountInfo getAccountInfo() {
        return accountInfo;
    }

    public void setAccountInfo(ChooseDealPersonBean.AccountInfo accountInfo) {
        this.accountInfo = accountInfo;
    }

    public String getPutCarDateMsg() {
        return putCarDateMsg;
    }

    public void setPutCarDateMsg(String putCarDateMsg) {
        this.putCarDateMsg = putCarDateMsg;
    }
}
