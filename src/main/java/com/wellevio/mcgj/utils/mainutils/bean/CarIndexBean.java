/*
 * Holds the values behind a car index page in one mutable object. It has plain strings, one int
 * flag, several nested holder classes, and references to other bean types such as banners, users
 * and task lists. Every property is a field with a getter and setter pair that reads or writes it
 * directly, with no validation, conversion or shared logic, so the value set is exactly the value
 * returned later. Fields are declared beside their accessors rather than together at the top,
 * which Java allows, so the whole class must be read to find every property.
 */
package com.wellevio.mcgj.utils.mainutils.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Nothing here is final or guarded, so any caller may overwrite any property at any time. A
 * reference handed to a setter is stored as given, so the caller and this bean then share that
 * object.
 */
public class CarIndexBean {
    /**
     * Alert and ComAlert are separate nested types with overlapping fields. ComAlert adds title
     * and contentType and has no show field, so code written against one cannot read the other.
     */
    private Alert alert;
    private ComAlert comAlert;
    private String adviserPhone;
    private String clue_tip;
    private String ishui;

    private String saas_url;
    private String saas_ad_url;

    private String plcg_url;


    /**
     * Although named like a flag, isAuth is a String, so callers compare text rather than test a
     * boolean. It stays null until set.
     */
    private String isAuth;//是否完成验证
    private String authMsg;//没有验证的原因
    private String wxpay_appid;
    private String wxpay_partnerid;

    private String kefu_phone;//客服电话
    private String jcdUrl;//检车单
    private String userTryMsg;//试用信息
    /**
     * Being an int, this starts at 0 when never set, which under the value rule beside it reads as
     * closed.
     */
    private int updateViewOpen;//0=关闭，1=开启
    private String updateViewH5Url;
    private String userSctVipOpenMsg;//开场白
    private String yiluUrl;
    private String seller_car_url;//在售车辆地址

    public Alert getAlert() {
        return alert;
    }

    public void setAlert(Alert alert) {
        this.alert = alert;
    }

    /**
     * Returns the imgAdInfo field declared further down. It has the same CarIndexBanner type as
     * retailAdInfo and as each element of banners, but all three are stored separately and setting
     * one leaves the others unchanged.
     */
    public CarIndexBanner getImgAdInfo() {
        return imgAdInfo;
    }

    public void setImgAdInfo(CarIndexBanner imgAdInfo) {
        this.imgAdInfo = imgAdInfo;
    }


    /**
     * A holder made only of String fields, each null until set. No field is checked against
     * another, so a caller must handle any subset of them being null.
     */
    public static class Alert {
        private String buttom;
        private String router;
        private String dateStr;
        private String ensureKey;
        private String cancelKey;
        private String content;
        /**
         * show is text, not a boolean, and this class fixes no set of accepted values for it.
         */
        private String show;


        public String getButtom() {
            return buttom;
        }

        public void setButtom(String buttom) {
            this.buttom = buttom;
        }

        public String getRouter() {
            return router;
        }

        public void setRouter(String router) {
            this.router = router;
        }

        public String getDateStr() {
            return dateStr;
        }

        public void setDateStr(String dateStr) {
            this.dateStr = dateStr;
        }

        public String getEnsureKey() {
            return ensureKey;
        }

        public void setEnsureKey(String ensureKey) {
            this.ensureKey = ensureKey;
        }

        public String getCancelKey() {
            return cancelKey;
        }

        public void setCancelKey(String cancelKey) {
            this.cancelKey = cancelKey;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getShow() {
            return show;
        }

        public void setShow(String show) {
            this.show = show;
        }
    }

    /**
     * Stays null until setImgAdInfo is called, unlike the three lists further down, which start
     * empty.
     */
    private CarIndexBanner imgAdInfo;


    public PublicEntry getPublic_entry() {
        return public_entry;
    }

    public void setPublic_entry(PublicEntry public_entry) {
        this.public_entry = public_entry;
    }

    private PublicEntry public_entry;



    /**
     * Keeps its text as separate prefix and suffix strings alongside an int count. This class does
     * not join them, so any combined text is assembled by the caller.
     */
    public static class PublicEntry {
        /**
         * public_str_pre : 有
         * public_str_suff : 微信公众号拜访最后一个客户了，已花费0
         * customer_num : 0
         * button_str : 赶紧微信公众号拜访
         * url :
         */

        private String public_str_pre;
        private String public_str_suff;
        /**
         * As an int this reads 0 when never set, so a missing count and a count of zero look the
         * same.
         */
        private int customer_num;
        private String button_str;
        private String url;

        public String getPublic_str_pre() {
            return public_str_pre;
        }

        public void setPublic_str_pre(String public_str_pre) {
            this.public_str_pre = public_str_pre;
        }

        public String getPublic_str_suff() {
            return public_str_suff;
        }

        public void setPublic_str_suff(String public_str_suff) {
            this.public_str_suff = public_str_suff;
        }

        public int getCustomer_num() {
            return customer_num;
        }

        public void setCustomer_num(int customer_num) {
            this.customer_num = customer_num;
        }

        public String getButton_str() {
            return button_str;
        }

        public void setButton_str(String button_str) {
            this.button_str = button_str;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Reads the retailAdInfo field declared further down, which is null until this class's setter
     * stores a value.
     */
    public CarIndexBanner getRetailAdInfo() {
        return retailAdInfo;
    }

    public void setRetailAdInfo(CarIndexBanner retailAdInfo) {
        this.retailAdInfo = retailAdInfo;
    }

    public ComAlert getComAlert() {
        return comAlert;
    }

    public void setComAlert(ComAlert comAlert) {
        this.comAlert = comAlert;
    }

    /**
     * Each field is an independent String starting at null. None is derived from another, so title
     * and contentType may be present or absent regardless of content.
     */
    public static class ComAlert {
        private String dateStr;
        private String ensureKey;
        private String cancelKey;
        private String title;
        private String content;
        private String contentType;
        private String buttom;
        private String router;

        public String getDateStr() {
            return dateStr;
        }

        public void setDateStr(String dateStr) {
            this.dateStr = dateStr;
        }

        public String getEnsureKey() {
            return ensureKey;
        }

        public void setEnsureKey(String ensureKey) {
            this.ensureKey = ensureKey;
        }

        public String getCancelKey() {
            return cancelKey;
        }

        public void setCancelKey(String cancelKey) {
            this.cancelKey = cancelKey;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getContentType() {
            return contentType;
        }

        public void setContentType(String contentType) {
            this.contentType = contentType;
        }

        public String getButtom() {
            return buttom;
        }

        public void setButtom(String buttom) {
            this.buttom = buttom;
        }

        public String getRouter() {
            return router;
        }

        public void setRouter(String router) {
            this.router = router;
        }
    }


    private CarIndexBanner retailAdInfo;

    public String getAdviserPhone() {
        return adviserPhone;
    }

    public void setAdviserPhone(String adviserPhone) {
        this.adviserPhone = adviserPhone;
    }

    public String getIshui() {
        return ishui;
    }

    public void setIshui(String ishui) {
        this.ishui = ishui;
    }

    public String getSaas_url() {
        return saas_url;
    }

    public void setSaas_url(String saas_url) {
        this.saas_url = saas_url;
    }

    public String getSaas_ad_url() {
        return saas_ad_url;
    }

    public void setSaas_ad_url(String saas_ad_url) {
        this.saas_ad_url = saas_ad_url;
    }

    public String getPlcg_url() {
        return plcg_url;
    }

    public void setPlcg_url(String plcg_url) {
        this.plcg_url = plcg_url;
    }

    public String getClue_tip() {
        return clue_tip;
    }

    public void setClue_tip(String clue_tip) {
        this.clue_tip = clue_tip;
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

    public String getWxpay_appid() {
        return wxpay_appid;
    }

    public void setWxpay_appid(String wxpay_appid) {
        this.wxpay_appid = wxpay_appid;
    }

    public String getWxpay_partnerid() {
        return wxpay_partnerid;
    }

    public void setWxpay_partnerid(String wxpay_partnerid) {
        this.wxpay_partnerid = wxpay_partnerid;
    }

    /**
     * todayOverview and todayTasks are two independent fields of the same TodayTasksBean type.
     * Setting one does not touch the other, so each must be filled on its own.
     */
    public TodayTasksBean getTodayOverview() {
        return todayOverview;
    }

    public void setTodayOverview(TodayTasksBean todayOverview) {
        this.todayOverview = todayOverview;
    }

    public String getSeller_car_url() {
        return seller_car_url;
    }

    public void setSeller_car_url(String seller_car_url) {
        this.seller_car_url = seller_car_url;
    }

    private TodayTasksBean todayOverview;

    public String getJcdUrl() {
        return jcdUrl;
    }

    public void setJcdUrl(String jcdUrl) {
        this.jcdUrl = jcdUrl;
    }

    public String getUserTryMsg() {
        return userTryMsg;
    }

    public void setUserTryMsg(String userTryMsg) {
        this.userTryMsg = userTryMsg;
    }

    public int getUpdateViewOpen() {
        return updateViewOpen;
    }

    public void setUpdateViewOpen(int updateViewOpen) {
        this.updateViewOpen = updateViewOpen;
    }

    public String getUpdateViewH5Url() {
        return updateViewH5Url;
    }

    public void setUpdateViewH5Url(String updateViewH5Url) {
        this.updateViewH5Url = updateViewH5Url;
    }

    public String getUserSctVipOpenMsg() {
        return userSctVipOpenMsg;
    }

    public void setUserSctVipOpenMsg(String userSctVipOpenMsg) {
        this.userSctVipOpenMsg = userSctVipOpenMsg;
    }

    public String getYiluUrl() {
        return yiluUrl;
    }

    public void setYiluUrl(String yiluUrl) {
        this.yiluUrl = yiluUrl;
    }

    /**
     * user and dataReportNew are declared below without initializers, so both getters return null
     * until the matching setter runs.
     */
    public HomeUserBean getUser() {
        return user;
    }

    public void setUser(HomeUserBean user) {
        this.user = user;
    }

    public HomeDataReportNewBean getDataReportNew() {
        return dataReportNew;
    }

    public void setDataReportNew(HomeDataReportNewBean dataReportNew) {
        this.dataReportNew = dataReportNew;
    }


    private HomeUserBean user;
    private HomeDataReportNewBean dataReportNew;

    public TodayTasksBean getTodayTasks() {
        return todayTasks;
    }

    public void setTodayTasks(TodayTasksBean todayTasks) {
        this.todayTasks = todayTasks;
    }

    private TodayTasksBean todayTasks;

    /**
     * These three lists start as empty ArrayLists, so a reader gets an empty list rather than null
     * unless a setter later stores null.
     */
    private List<CarIndexBanner> banners = new ArrayList<>();
    private List<CarIndexAction> action = new ArrayList<>();
    private List<CarIndexCarShow> carShow = new ArrayList<>();

    /**
     * Returns the stored list itself, not a copy, so adding to or removing from the result changes
     * this bean's contents. The same holds for getAction and getCarShow.
     */
    public List<CarIndexBanner> getBanners() {
        return banners;
    }

    /**
     * Replaces the reference outright and drops the earlier list. Passing null here makes
     * getBanners return null.
     */
    public void setBanners(List<CarIndexBanner> banners) {
        this.banners = banners;
    }

    public List<CarIndexAction> getAction() {
        return action;
    }

    public void setAction(List<CarIndexAction> action) {
        this.action = action;
    }

    public List<CarIndexCarShow> getCarShow() {
        return carShow;
    }

    public void setCarShow(List<CarIndexCarShow> carShow) {
        this.carShow = carShow;
    }

    public List<HotShow> getHotShow() {
        return hotShow;
    }

    public void setHotShow(List<HotShow> hotShow) {
        this.hotShow = hotShow;
    }

    /**
     * Unlike banners, action and carShow, hotShow has no initializer, so getHotShow returns null
     * until setHotShow is called.
     */
    private List<HotShow> hotShow;

    public String getKefu_phone() {
        return kefu_phone;
    }

    public void setKefu_phone(String kefu_phone) {
        this.kefu_phone = kefu_phone;
    }

    public YiluShop getYilu_shop() {
        return yilu_shop;
    }

    public void setYilu_shop(YiluShop yilu_shop) {
        this.yilu_shop = yilu_shop;
    }

    /**
     * Wraps a single url string. While yilu_shop is unset, calling getUrl through getYilu_shop
     * throws NullPointerException, so the holder must be checked first.
     */
    public static class YiluShop {
        private String url;

        public String getUrl() {
            return url;
        }
        public void setUrl(String url) {
            this.url = url;
        }
    }
    private YiluShop yilu_shop;


    public AlertUpgrade getAlert_upgrade() {
        return alert_upgrade;
    }

    public void setAlert_upgrade(AlertUpgrade alert_upgrade) {
        this.alert_upgrade = alert_upgrade;
    }

    public AlertForceAuth getAlert_force_auth() {
        return alert_force_auth;
    }

    public void setAlert_force_auth(AlertForceAuth alert_force_auth) {
        this.alert_force_auth = alert_force_auth;
    }

    /**
     * Both prompt holders start null, and each is read and written only through its own accessors
     * above.
     */
    private AlertUpgrade alert_upgrade;
    private AlertForceAuth alert_force_auth;

    /**
     * Every field, including tel and show, is a plain String. No logic here ties the button text
     * to the phone value or decides visibility.
     */
    public static class AlertUpgrade {
        private String title;
        private String content;
        private String button;
        private String tel;
        private String show;
        public String getTitle() {
            return title;
        }
        public void setTitle(String title) {
            this.title = title;
        }
        public String getContent() {
            return content;
        }
        public void setContent(String content) {
            this.content = content;
        }
        public String getButton() {
            return button;
        }
        public void setButton(String button) {
            this.button = button;
        }
        public String getTel() {
            return tel;
        }
        public void setTel(String tel) {
            this.tel = tel;
        }
        public String getShow() {
            return show;
        }
        public void setShow(String show) {
            this.show = show;
        }
    }

    /**
     * Holds a title, content and one URL string. Nothing here checks that the URL is present or
     * well formed.
     */
    public static class AlertForceAuth {
        private String title;
        private String content;
        private String ch168_url;
        public String getTitle() {
            return title;
        }
        public void setTitle(String title) {
            this.title = title;
        }
        public String getContent() {
            return content;
        }
        public void setContent(String content) {
            this.content = content;
        }
        public String getCh168_url() {
            return ch168_url;
        }
        public void setCh168_url(String ch168_url) {
            this.ch168_url = ch168_url;
        }
    }
}
