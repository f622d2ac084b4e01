/*
 * Holds a wider set of form values than PennyInitInfoBean. It has the same user, price and penny
 * strings, plus chosen-text fields such as distance_txt and insurance_txt, a car_area pair, two
 * user-info shapes and a SelectBean of option lists. Every method is a plain getter or setter with
 * no checks, so values go in and come out exactly as stored, null included. The nested KVBean and
 * KVGSBean are also element types in PennyInitInfoBean.SelectBean, so changing them affects both
 * classes.
 */
package com.wellevio.android.sdk.chdeallib.entity;

import java.io.Serializable;
import java.util.List;

public class PennySelectBean {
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
     * The minimum is stored as text and never compared with penny in this class.
     */
    private String pennyLimit;//保证金最小值
    private List<String> configPricePbid;
    /**
     * These are single strings, unlike the list-valued options in SelectBean. Nothing here checks
     * that they match one of those options.
     */
    private String distance_txt;
    private String insurance_txt;
    private String billingType;
    private String invoice;
    private String procedures;
    private String requirement;
    /**
     * Has the same ConFirmErrorBean type as in PennyInitInfoBean, so one instance can be passed
     * between the two beans by reference.
     */
    private ConFirmErrorBean confirmError;

    /**
     * Typed as this class's own Userinfo, not PennyInitInfoBean.UserInfoBean, so the two cannot be
     * assigned to each other.
     */
    private PennySelectBean.Userinfo userinfo;
    private CarAreaBean car_area;

    /**
     * getUserInfo2/setUserInfo2 and getUserinfo2/setUserinfo2 read and write the same userInfo2
     * field. A value set through either pair is visible through the other.
     */
    public UserInfo2 getUserInfo2() {
        return userInfo2;
    }

    public void setUserInfo2(UserInfo2 userInfo2) {
        this.userInfo2 = userInfo2;
    }

    private UserInfo2 userInfo2;

    public CarAreaBean getCar_area() {
        return car_area;
    }

    public void setCar_area(CarAreaBean car_area) {
        this.car_area = car_area;
    }

    public String getDistance_txt() {
        return distance_txt;
    }

    public void setDistance_txt(String distance_txt) {
        this.distance_txt = distance_txt;
    }

    public String getInsurance_txt() {
        return insurance_txt;
    }

    public void setInsurance_txt(String insurance_txt) {
        this.insurance_txt = insurance_txt;
    }

    public String getBillingType() {
        return billingType;
    }

    public void setBillingType(String billingType) {
        this.billingType = billingType;
    }

    public String getInvoice() {
        return invoice;
    }

    public void setInvoice(String invoice) {
        this.invoice = invoice;
    }

    public String getProcedures() {
        return procedures;
    }

    public void setProcedures(String procedures) {
        this.procedures = procedures;
    }

    public String getRequirement() {
        return requirement;
    }

    public void setRequirement(String requirement) {
        this.requirement = requirement;
    }

    /**
     * Changing the type of userInfo2 means updating both accessor pairs together.
     */
    public UserInfo2 getUserinfo2() {
        return userInfo2;
    }

    public void setUserinfo2(UserInfo2 userInfo2) {
        this.userInfo2 = userInfo2;
    }


    /**
     * Its element types differ from PennyInitInfoBean.SelectBean. Here carAddr holds
     * SettleTypeBean and productionDate holds KVBean.
     */
    private SelectBean select;

    /**
     * Only this single PennyYlPowerBean is held here; PennyInitInfoBean's ylTqcInfo has no
     * counterpart in this class.
     */
    private PennyYlPowerBean ylVipInfo;

    /**
     * A t/v string pair held by car_area. It is shaped like KVBean but is a separate type with
     * private fields.
     */
    public static class CarAreaBean {
        private String t;
        private String v;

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
    }

    public String getPutCarDateMsg() {
        return putCarDateMsg;
    }

    public void setPutCarDateMsg(String putCarDateMsg) {
        this.putCarDateMsg = putCarDateMsg;
    }

    /**
     * Starts null. Like several fields in this class, it is declared among the accessors rather
     * than with the other fields at the top.
     */
    private String putCarDateMsg;

    public ConFirmErrorBean getConfirmError() {
        return confirmError;
    }

    public void setConfirmError(ConFirmErrorBean confirmError) {
        this.confirmError = confirmError;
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

    public String getPbid() {
        return pbid;
    }

    public void setPbid(String pbid) {
        this.pbid = pbid;
    }

    public void setPsid(String psid) {
        this.psid = psid;
    }

    /**
     * mode has no counterpart in PennyInitInfoBean, so a value copied over from that bean leaves
     * it null.
     */
    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    private String mode;

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getPutCarDate() {
        return putCarDate;
    }

    public void setPutCarDate(String putCarDate) {
        this.putCarDate = putCarDate;
    }

    /**
     * Kept as a String with no format check, so any parsing as a date is left to the caller.
     */
    private String putCarDate;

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


    public PennySelectBean.Userinfo getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(PennySelectBean.Userinfo userinfo) {
        this.userinfo = userinfo;
    }

    /**
     * Has the same uid, type and type2 strings as PennyInitInfoBean.UserInfoBean, but the two
     * classes are unrelated types.
     */
    public static class Userinfo {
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
     * Each list starts null and is stored and returned by reference without copying. Several
     * option lists hold KVBean entries, and carAddr holds SettleTypeBean entries.
     */
    public static class SelectBean {

        /**
         * Because the elements are SettleTypeBean, each address entry also carries a tip string
         * and can go through Java serialization.
         */
        private List<SettleTypeBean> carAddr;
        private List<KVBean> distance;
        private List<KVGSBean> insurance;
        private List<String> invoiceRequire;
        private List<String> invoiceInfo;
        private List<String> procedure;
        private List<String> putCarAsk;
        private List<KVBean> productionDate;

        /**
         * These four options have no counterpart in PennyInitInfoBean.SelectBean.
         */
        private List<String> otherPromise;
        private List<KVBean> putCarPositionDate;
        private List<KVBean> buyCarType;
        private List<KVBean> lastMoneyRemak;
        /**
         * A single text value kept beside the lastMoneyRemak list; nothing links it to any one
         * entry.
         */
        private String lastMoneyRemakTip;

        public String getLastMoneyRemakTip() {
            return lastMoneyRemakTip;
        }

        public void setLastMoneyRemakTip(String lastMoneyRemakTip) {
            this.lastMoneyRemakTip = lastMoneyRemakTip;
        }

        public List<KVBean> getLastMoneyRemak() {
            return lastMoneyRemak;
        }

        public void setLastMoneyRemak(List<KVBean> lastMoneyRemak) {
            this.lastMoneyRemak = lastMoneyRemak;
        }


        public List<SettleTypeBean> getCarAddr() {
            return carAddr;
        }

        public void setCarAddr(List<SettleTypeBean> carAddr) {
            this.carAddr = carAddr;
        }

        public List<KVBean> getDistance() {
            return distance;
        }

        public void setDistance(List<KVBean> distance) {
            this.distance = distance;
        }

        public List<KVGSBean> getInsurance() {
            return insurance;
        }

        public void setInsurance(List<KVGSBean> insurance) {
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

        public List<KVBean> getProductionDate() {
            return productionDate;
        }

        public void setProductionDate(List<KVBean> productionDate) {
            this.productionDate = productionDate;
        }

        public List<String> getOtherPromise() {
            return otherPromise;
        }

        public void setOtherPromise(List<String> otherPromise) {
            this.otherPromise = otherPromise;
        }

        public List<KVBean> getPutCarPositionDate() {
            return putCarPositionDate;
        }

        public void setPutCarPositionDate(List<KVBean> putCarPositionDate) {
            this.putCarPositionDate = putCarPositionDate;
        }

        public List<KVBean> getBuyCarType() {
            return buyCarType;
        }

        public void setBuyCarType(List<KVBean> buyCarType) {
            this.buyCarType = buyCarType;
        }

        /**
         * v and t are public, so they can be written directly or through the setters; both paths
         * change the same fields. It is also the element type of
         * PennyInitInfoBean.SelectBean.distance.
         */
        public static class KVBean {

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
         * Extends the v/t pair with g and s strings, all public. It is used for insurance both
         * here and in PennyInitInfoBean.SelectBean.
         */
        public static class KVGSBean {
            public String v;
            public String t;
            public String g;
            public String s;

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

            public String getG() {
                return g;
            }

            public void setG(String g) {
                this.g = g;
            }

            public String getS() {
                return s;
            }

            public void setS(String s) {
                this.s = s;
            }
        }

        /**
         * A t/v pair with private fields and no checked flag, unlike
         * PennyInitInfoBean.SelectBean.CarAddrBean.
         */
        public static class CarAddrBean {

            private String t;
            private String v;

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
        }

        /**
         * Implements Serializable without declaring serialVersionUID, so the JVM derives one from
         * the class shape. Adding, removing or retyping a field changes that ID, and older
         * serialized forms then fail to deserialize. All three fields are String, so instances
         * serialize without extra work.
         */
        public static class SettleTypeBean implements Serializable {
            private String t;
            private String v;
            private String tip;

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
        }
    }

    /**
     * Profile and flag values are all stored as String, including isBrandVip, isDeal, isVisitCheck
     * and isBail. Flags are therefore compared as text, and the values that count as set are not
     * fixed here.
     */
    public static class UserInfo2 {
        private String name;
        private String realshop;
        private String avatar;
        private String title;
        private String city;
        private String coname;
        private String isBrandVip;
        private String isDeal;
        private String vipLength;
        private String userLength;//用户使用时长

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * isVisitCheckTipButton, isVisitCheckTip and isVisitCheck are independent fields; setting
         * one does not touch the others.
         */
        public String getIsVisitCheckTipButton() {
            return isVisitCheckTipButton;
        }

        public void setIsVisitCheckTipButton(String isVisitCheckTipButton) {
            this.isVisitCheckTipButton = isVisitCheckTipButton;
        }

        private String isVisitCheckTipButton;

        public String getIsVisitCheckTip() {
            return isVisitCheckTip;
        }

        public void setIsVisitCheckTip(String isVisitCheckTip) {
            this.isVisitCheckTip = isVisitCheckTip;
        }

        private String isVisitCheckTip;

        public String getFriend() {
            return friend;
        }

        public void setFriend(String friend) {
            this.friend = friend;
        }

        private String friend;

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        /**
         * This phone belongs to UserInfo2 and is separate from the outer class's phone field; each
         * must be set on its own.
         */
        private String phone;


        public String getIsVisitCheck() {
            return isVisitCheck;
        }

        public void setIsVisitCheck(String isVisitCheck) {
            this.isVisitCheck = isVisitCheck;
        }

        private String isVisitCheck;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        private String type;

        public String getIsUseYlVip() {
            return isUseYlVip;
        }

        public void setIsUseYlVip(String isUseYlVip) {
            this.isUseYlVip = isUseYlVip;
        }

        /**
         * isUseYlVip and userVip are text values with no link to the outer ylVipInfo object in
         * this class.
         */
        private String isUseYlVip;
        private String userVip;

        public String getUserVip() {
            return userVip;
        }

        public void setUserVip(String userVip) {
            this.userVip = userVip;
        }

        public String getShowT() {
            return showT;
        }

        public void setShowT(String showT) {
            this.showT = showT;
        }

        public String getShow4s() {
            return show4s;
        }

        public void setShow4s(String show4s) {
            this.show4s = show4s;
        }

        public String getShowP() {
            return showP;
        }

        public void setShowP(String showP) {
            this.showP = showP;
        }

        /**
         * Three separate show flags as strings, each starting null until set.
         */
        private String showT;
        private String show4s;
        private String showP;

        public String getIsBail() {
            return isBail;
        }

        public void setIsBail(String isBail) {
            this.isBail = isBail;
        }

        private String isBail;


        public String getRealshop() {
            return realshop;
        }

        public void setRealshop(String realshop) {
            this.realshop = realshop;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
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

        public String getConame() {
            return coname;
        }

        public void setConame(String coname) {
            this.coname = coname;
        }

        public String getIsBrandVip() {
            return isBrandVip;
        }

        public void setIsBrandVip(String isBrandVip) {
            this.isBrandVip = isBrandVip;
        }

        public String getIsDeal() {
            return isDeal;
        }

        public void setIsDeal(String isDeal) {
            this.isDeal = isDeal;
        }

        public String getVipLength() {
            return vipLength;
        }

        public void setVipLength(String vipLength) {
            this.vipLength = vipLength;
        }

        public String getUserLength() {
            return userLength;
        }

        public void setUserLength(String userLength) {
            this.userLength = userLength;
        }
    }

    /**
     * Returns the stored PennyYlPowerBean reference, or null if setYlVipInfo was never called.
     */
    public PennyYlPowerBean getYlVipInfo() {
        return ylVipInfo;
    }

    public void setYlVipInfo(PennyYlPowerBean ylVipInfo) {
        this.ylVipInfo = ylVipInfo;
    }
}
