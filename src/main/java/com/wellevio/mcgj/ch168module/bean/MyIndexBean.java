/*
 * Plain data holder for a tree of nested static bean types. The root object holds a user, an auth
 * block, a wallet, a VIP block, two tool lists and an adviser section as object references, plus a
 * few int and String flags. Each nested type holds only fields with getters and setters, and one
 * field uses fastjson's JSONField annotation to take a different JSON key. VipInfoBean is the only
 * type with logic, its own equals and hashCode. No state is shared between instances and no call
 * order is needed; unset ints read 0, except ActionBean.isAuth, and unset references read null.
 */
package com.wellevio.mcgj.ch168module.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class MyIndexBean {

    /**
     * Int flag with no default given, so an object where it was never set reads 0, and a reader
     * cannot tell an absent value from an explicit 0.
     */
    private int showSpgl;

    public int getShowSpgl() {
        return showSpgl;
    }

    public void setShowSpgl(int showSpgl) {
        this.showSpgl = showSpgl;
    }

    /**
     * Two int flags and three strings. isAuth here starts at 0 like any int field, unlike
     * ActionBean.isAuth, which starts at -1, so the two same-named fields do not share a default.
     */
    public static class UserAuthBean {
        private String authMsg;
        private int isAuth;
        private int isAreaComplate;
        private String tipMsg;
        private String yiluUrl;

        public String getYiluUrl() {
            return yiluUrl;
        }

        public void setYiluUrl(String yiluUrl) {
            this.yiluUrl = yiluUrl;
        }

        public String getAuthMsg() {
            return authMsg;
        }

        public void setAuthMsg(String authMsg) {
            this.authMsg = authMsg;
        }

        public int getIsAuth() {
            return isAuth;
        }

        public void setIsAuth(int isAuth) {
            this.isAuth = isAuth;
        }

        public int getIsAreaComplate() {
            return isAreaComplate;
        }

        public void setIsAreaComplate(int isAreaComplate) {
            this.isAreaComplate = isAreaComplate;
        }

        public String getTipMsg() {
            return tipMsg;
        }

        public void setTipMsg(String tipMsg) {
            this.tipMsg = tipMsg;
        }
    }

    /**
     * Wraps a list of VipInfoBean entries plus one separate VipInfoBean in lkMember; either may be
     * null when not set. getL returns the stored ArrayList itself, so adding to or removing from
     * it changes this bean's contents.
     */
    public static class VipInfoRoomBean {
        private int isShow;
        /**
         * Declared as ArrayList rather than List, so setL only accepts an ArrayList or a subclass
         * of it.
         */
        private ArrayList<VipInfoBean> l;
        private int isOne;
        private VipInfoBean lkMember;

        public int getIsOne() {
            return isOne;
        }

        public void setIsOne(int isOne) {
            this.isOne = isOne;
        }

        public int getIsShow() {
            return isShow;
        }

        public void setIsShow(int isShow) {
            this.isShow = isShow;
        }

        public ArrayList<VipInfoBean> getL() {
            return l;
        }

        public void setL(ArrayList<VipInfoBean> l) {
            this.l = l;
        }

        public VipInfoBean getLkMember() {
            return lkMember;
        }

        public void setLkMember(VipInfoBean lkMember) {
            this.lkMember = lkMember;
        }
    }

    /**
     * Entry type used both inside VipInfoRoomBean's list and as its lkMember, and the only type in
     * this tree that defines equals and hashCode, so only these entries compare by content rather
     * than by identity.
     */
    public static class VipInfoBean {
        private int type;
        private String next_url;
        private String title;
        private String next_tel;
        private int button_type;
        private String status_conetnt;
        private String button_conetnt;
        private String backimgIcon;
        private int isShow;
        private int isOne;
        /**
         * JSONField binds the JSON key top_tips to popTips, so the wire name and the Java name
         * differ; renaming the field leaves the key unchanged while the annotation stays.
         */
        @JSONField(name = "top_tips")
        private String popTips;

        /**
         * This setter, setIsOne and setTitle return this, so calls can be chained, e.g. new
         * VipInfoBean().setTitle(t).setIsOne(1).setPopTips(p); every other setter in this class
         * returns void and cannot sit in the middle of such a chain.
         */
        public VipInfoBean setPopTips(String popTips) {
            this.popTips = popTips;
            return this;
        }

        public int getIsOne() {
            return isOne;
        }

        public VipInfoBean setIsOne(int isOne) {
            this.isOne = isOne;
            return this;
        }

        public String getPopTips() {
            return popTips;
        }

        public String getBackimgIcon() {
            return backimgIcon;
        }

        public void setBackimgIcon(String backimgIcon) {
            this.backimgIcon = backimgIcon;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getNext_url() {
            return next_url;
        }

        public void setNext_url(String next_url) {
            this.next_url = next_url;
        }

        public String getTitle() {
            return title;
        }

        public VipInfoBean setTitle(String title) {
            this.title = title;
            return this;
        }

        public String getNext_tel() {
            return next_tel;
        }

        public void setNext_tel(String next_tel) {
            this.next_tel = next_tel;
        }

        public String getStatus_conetnt() {
            return status_conetnt;
        }

        public void setStatus_conetnt(String status_conetnt) {
            this.status_conetnt = status_conetnt;
        }

        public int getButton_type() {
            return button_type;
        }

        public void setButton_type(int button_type) {
            this.button_type = button_type;
        }

        public String getButton_conetnt() {
            return button_conetnt;
        }

        public void setButton_conetnt(String button_conetnt) {
            this.button_conetnt = button_conetnt;
        }

        public int getIsShow() {
            return isShow;
        }

        public void setIsShow(int isShow) {
            this.isShow = isShow;
        }

        /**
         * Two entries are equal when type, button_type, next_url, title, next_tel, status_conetnt,
         * button_conetnt and popTips all match; backimgIcon, isShow and isOne are not compared.
         * Example: two entries with type 2 and title "A" and the other compared fields equal, but
         * isShow 0 and 1, are equal, so a HashSet keeps only one of them.
         */
        @Override
        public boolean equals(Object o) {
            // Same reference is equal at once, skipping the field checks.
            if (this == o) return true;
            // Uses getClass rather than instanceof, so an instance of a subclass never equals a
            // plain VipInfoBean, which keeps the comparison symmetric; null also returns false
            // here before the cast.
            if (o == null || getClass() != o.getClass()) return false;
            VipInfoBean that = (VipInfoBean) o;
            // Ints are compared with ==, strings with Objects.equals, which treats two nulls as
            // equal and does not throw when either side is null, so entries with unset strings
            // still compare without a NullPointerException.
            return type == that.type &&
                    button_type == that.button_type &&
                    Objects.equals(next_url, that.next_url) &&
                    Objects.equals(title, that.title) &&
                    Objects.equals(next_tel, that.next_tel) &&
                    Objects.equals(status_conetnt, that.status_conetnt) &&
                    Objects.equals(button_conetnt, that.button_conetnt) &&
                    Objects.equals(popTips, that.popTips);
        }

        @Override
        public int hashCode() {
            // Hashes exactly the eight fields that equals compares, so equal entries always get
            // equal hash codes; a field added to only one of the two methods would let equal
            // entries land in different HashMap or HashSet buckets.
            return Objects.hash(type, next_url, title, next_tel, button_type, status_conetnt, button_conetnt, popTips);
        }
    }

    /**
     * A title t with a list of LBean rows; l may be null, and getL returns the stored list itself,
     * not a copy.
     */
    public static class WalletBean {

        private String t;
        private List<LBean> l;

        public String getT() {
            return t;
        }

        public void setT(String t) {
            this.t = t;
        }

        public List<LBean> getL() {
            return l;
        }

        public void setL(List<LBean> l) {
            this.l = l;
        }

        /**
         * One row of the wallet list: several strings, an int order and viewType, and an optional
         * nested updateVersion that is null unless set.
         */
        public static class LBean {

            private String t;

            private String icon;

            private String content;
            private String unit;
            private String url;
            /**
             * A plain int with no ordering applied in this class; any sorting by it happens where
             * the list is read, and rows that never set it all share 0, so their relative order is
             * not decided by this field.
             */
            private int order;//排序
            private UpdateApkBean updateVersion;
            private int viewType;
            /**
             * A String here but an int in ActionBean, so code that handles both row types cannot
             * read the two fields the same way; unset, this one is null while ActionBean's is 0.
             */
            private String showNoAuthTip;

            public String getT() {
                return t;
            }

            public void setT(String t) {
                this.t = t;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public int getOrder() {
                return order;
            }

            public void setOrder(int order) {
                this.order = order;
            }

            public int getViewType() {
                return viewType;
            }

            public void setViewType(int viewType) {
                this.viewType = viewType;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getShowNoAuthTip() {
                return showNoAuthTip;
            }

            public void setShowNoAuthTip(String showNoAuthTip) {
                this.showNoAuthTip = showNoAuthTip;
            }

            public UpdateApkBean getUpdateVersion() {
                return updateVersion;
            }

            public void setUpdateVersion(UpdateApkBean updateVersion) {
                this.updateVersion = updateVersion;
            }
        }
    }

    /**
     * Same shape as MyToolsBean, a title t and a list of ActionBean, but the two are separate
     * types, so one cannot be passed where the other is declared.
     */
    public static class VipToolsBean {

        private String t;
        private List<ActionBean> l;

        public String getT() {
            return t;
        }

        public void setT(String t) {
            this.t = t;
        }

        public List<ActionBean> getL() {
            return l;
        }

        public void setL(List<ActionBean> l) {
            this.l = l;
        }

    }

    /**
     * Title t plus a list of ActionBean entries; the list may be null, and getL returns the stored
     * reference.
     */
    public static class MyToolsBean {

        private String t;
        private List<ActionBean> l;

        public String getT() {
            return t;
        }

        public void setT(String t) {
            this.t = t;
        }

        public List<ActionBean> getL() {
            return l;
        }

        public void setL(List<ActionBean> l) {
            this.l = l;
        }

    }

    /**
     * User fields are mostly int flags, which read 0 when unset, and strings, which read null.
     * isBrandVip is a String while isBlueVip and userVip are ints, so the three are tested in
     * different ways.
     */
    public static class UserBean {

        private String phone;
        private String avatar;
        private String coname;
        private String name;
        private String address;
        private String city;
        private int license;
        private int realshop;
        private int isBail;
        private int userVip;
        private int isYlPlus;
        private int isZt;
        private int isSct;
        private int showT;
        private int show4s;
        private int showP;
        /**
         * isVisitCheck is an int flag, paired with the two strings isVisitCheckTip and
         * isVisitCheckTipButton declared next to it.
         */
        private int isVisitCheck;
        private String isVisitCheckTip;
        /**
         * userLength and vipLength are held as strings; nothing here parses them as numbers, so
         * any arithmetic on them needs parsing by the caller.
         */
        private String userLength;
        private String vipLength;
        private String isVisitCheckTipButton;
        private int type;
        private String isBrandVip;
        private int isBlueVip;

        public int getIsBlueVip() {
            return isBlueVip;
        }

        public void setIsBlueVip(int isBlueVip) {
            this.isBlueVip = isBlueVip;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;

        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;

        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;

        }

        public String getConame() {
            return coname;
        }

        public void setConame(String coname) {
            this.coname = coname;
        }

        public int getIsBail() {
            return isBail;
        }

        public void setIsBail(int isBail) {
            this.isBail = isBail;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public int getLicense() {
            return license;
        }

        public void setLicense(int license) {
            this.license = license;
        }

        public int getRealshop() {
            return realshop;
        }

        public void setRealshop(int realshop) {
            this.realshop = realshop;
        }

        public int getIsVisitCheck() {
            return isVisitCheck;
        }

        public void setIsVisitCheck(int isVisitCheck) {
            this.isVisitCheck = isVisitCheck;
        }

        public String getIsVisitCheckTipButton() {
            return isVisitCheckTipButton;
        }

        public void setIsVisitCheckTipButton(String isVisitCheckTipButton) {
            this.isVisitCheckTipButton = isVisitCheckTipButton;
        }

        public String getIsVisitCheckTip() {
            return isVisitCheckTip;
        }

        public void setIsVisitCheckTip(String isVisitCheckTip) {
            this.isVisitCheckTip = isVisitCheckTip;
        }

        public int getUserVip() {
            return userVip;
        }

        public void setUserVip(int userVip) {
            this.userVip = userVip;
        }

        public int getIsYlPlus() {
            return isYlPlus;
        }

        public void setIsYlPlus(int isYlPlus) {
            this.isYlPlus = isYlPlus;
        }

        public int getIsZt() {
            return isZt;
        }

        public void setIsZt(int isZt) {
            this.isZt = isZt;
        }

        public int getIsSct() {
            return isSct;
        }

        public void setIsSct(int isSct) {
            this.isSct = isSct;
        }

        public int getShowT() {
            return showT;
        }

        public void setShowT(int showT) {
            this.showT = showT;
        }

        public int getShow4s() {
            return show4s;
        }

        public void setShow4s(int show4s) {
            this.show4s = show4s;
        }

        public int getShowP() {
            return showP;
        }

        public void setShowP(int showP) {
            this.showP = showP;
        }

        public String getUserLength() {
            return userLength;
        }

        public void setUserLength(String userLength) {
            this.userLength = userLength;
        }

        public String getVipLength() {
            return vipLength;
        }

        public void setVipLength(String vipLength) {
            this.vipLength = vipLength;
        }

        public String getIsBrandVip() {
            return isBrandVip;
        }

        public void setIsBrandVip(String isBrandVip) {
            this.isBrandVip = isBrandVip;
        }
    }

    /**
     * Entry type for the VipToolsBean and MyToolsBean lists; every field has a plain getter and
     * void setter with no checks.
     */
    public static class ActionBean {
        private String code;
        private String name;

        private String icon;
        private String msg;
        private String msg1;
        private int viewType;
        /**
         * num is kept as a String, not a number, so it may hold any text and is null when unset.
         */
        private String num;
        private String url;
        /**
         * Starts at -1 rather than 0, so getIsAuth returns -1 for an entry where the value was
         * never set; a test for 0 will not match such an entry, while one for less than 0 will.
         */
        private int isAuth = -1;
        private UpdateApkBean updateVersion;
        /**
         * An int here, so an unset value reads 0, while the same-named field in WalletBean.LBean
         * is a String that reads null.
         */
        private int showNoAuthTip;


        public String getMsg1() {
            return msg1;
        }

        public void setMsg1(String msg1) {
            this.msg1 = msg1;
        }

        public int getShowNoAuthTip() {
            return showNoAuthTip;
        }

        public void setShowNoAuthTip(int showNoAuthTip) {
            this.showNoAuthTip = showNoAuthTip;
        }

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

        public UpdateApkBean getUpdateVersion() {
            return updateVersion;
        }

        public void setUpdateVersion(UpdateApkBean updateVersion) {
            this.updateVersion = updateVersion;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public int getViewType() {
            return viewType;
        }

        public void setViewType(int viewType) {
            this.viewType = viewType;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getIsAuth() {
            return isAuth;
        }

        public void setIsAuth(int isAuth) {
            this.isAuth = isAuth;
        }
    }

    /**
     * Each section is a nested object reference, null until set; chained reads need checks, e.g.
     * getVipInfo().getL() throws NullPointerException when vipInfo was never set.
     */
    private UserBean user;
    private UserAuthBean userAuth;
    private WalletBean wallet;
    private VipInfoRoomBean vipInfo;
    private VipToolsBean vipTools;
    private MyToolsBean myTools;
    private VipAdviserBean vipAdviser;
    /**
     * showZntxlMsg and service are strings, null when not set.
     */
    private String showZntxlMsg;
    private String service;
    private int showRetailVersion;
    /**
     * Int flags like showRetailVersion read 0 when not set, so an absent value looks the same as
     * 0.
     */
    private int version_up;

    public String getService() {
        return service;
    }

    /**
     * Setters here store the passed reference as is, with no null check and no copy, so a later
     * change to a passed object shows through the getter.
     */
    public void setService(String service) {
        this.service = service;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public UserAuthBean getUserAuth() {
        return userAuth;
    }

    public void setUserAuth(UserAuthBean userAuth) {
        this.userAuth = userAuth;
    }

    public WalletBean getWallet() {
        return wallet;
    }

    public VipInfoRoomBean getVipInfo() {
        return vipInfo;
    }

    public void setVipInfo(VipInfoRoomBean vipInfo) {
        this.vipInfo = vipInfo;
    }

    public void setWallet(WalletBean wallet) {
        this.wallet = wallet;
    }

    public VipToolsBean getVipTools() {
        return vipTools;
    }

    public void setVipTools(VipToolsBean vipTools) {
        this.vipTools = vipTools;
    }

    public MyToolsBean getMyTools() {
        return myTools;
    }

    public void setMyTools(MyToolsBean myTools) {
        this.myTools = myTools;
    }

    public VipAdviserBean getVipAdviser() {
        return vipAdviser;
    }

    public void setVipAdviser(VipAdviserBean vipAdviser) {
        this.vipAdviser = vipAdviser;
    }

    public String getShowZntxlMsg() {
        return showZntxlMsg;
    }

    public void setShowZntxlMsg(String showZntxlMsg) {
        this.showZntxlMsg = showZntxlMsg;
    }

    public int getShowRetailVersion() {
        return showRetailVersion;
    }

    public void setShowRetailVersion(int showRetailVersion) {
        this.showRetailVersion = showRetailVersion;
    }

    public int getVersion_up() {
        return version_up;
    }

    public void setVersion_up(int version_up) {
        this.version_up = version_up;
    }

}
