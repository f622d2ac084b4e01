/*
 * Holds one customer-follow detail record as plain data: top-level int and String fields, one
 * nested DetailBean with the customer's own fields, and a list of StatusBean name and count pairs.
 * Every member is a private field reached only through its own getter and setter, with no checks,
 * conversion or derived values, so whatever a caller sets is exactly what later callers read. The
 * outer class and both nested classes implement Serializable, so the whole tree can be serialized
 * as one object graph. No call order is needed: an int never set reads 0 and a reference never set
 * reads null.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing this object also serializes detail and every element of status, so each of them must
 * be serializable as well; an element that is not would make serialization throw
 * NotSerializableException.
 */
public class ClientFollowDetailBean implements Serializable {
    /**
     * Like the other is_ and display flags below, this is held as an int rather than a boolean;
     * the class gives no meaning to particular values, and a flag that is never set reads 0.
     */
    private int button_delete_display;
    private String clueExtend;
    private String clueType;
    /**
     * Stays null until setDetail is called, so a caller chaining getDetail().getName() must first
     * handle a missing detail.
     */
    private DetailBean detail;
    private String follow_notice;
    private int is_alloc;
    private int is_show_edit;
    private int is_show_getbutton;
    private int is_show_phone;
    private int modules;
    private int orderType;
    /**
     * Each StatusBean pairs a name with an int count; the list is null until setStatus is called.
     */
    private List<StatusBean> status;

    public int getButton_delete_display() {
        return button_delete_display;
    }

    public void setButton_delete_display(int button_delete_display) {
        this.button_delete_display = button_delete_display;
    }

    public String getClueExtend() {
        return clueExtend;
    }

    public void setClueExtend(String clueExtend) {
        this.clueExtend = clueExtend;
    }

    public String getClueType() {
        return clueType;
    }

    public void setClueType(String clueType) {
        this.clueType = clueType;
    }

    public DetailBean getDetail() {
        return detail;
    }

    public void setDetail(DetailBean detail) {
        this.detail = detail;
    }

    public String getFollow_notice() {
        return follow_notice;
    }

    public void setFollow_notice(String follow_notice) {
        this.follow_notice = follow_notice;
    }

    public int getIs_alloc() {
        return is_alloc;
    }

    public void setIs_alloc(int is_alloc) {
        this.is_alloc = is_alloc;
    }

    public int getIs_show_edit() {
        return is_show_edit;
    }

    public void setIs_show_edit(int is_show_edit) {
        this.is_show_edit = is_show_edit;
    }

    public int getIs_show_getbutton() {
        return is_show_getbutton;
    }

    public void setIs_show_getbutton(int is_show_getbutton) {
        this.is_show_getbutton = is_show_getbutton;
    }

    public int getIs_show_phone() {
        return is_show_phone;
    }

    public void setIs_show_phone(int is_show_phone) {
        this.is_show_phone = is_show_phone;
    }

    public int getModules() {
        return modules;
    }

    public void setModules(int modules) {
        this.modules = modules;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to or clearing the result changes this
     * bean's status too.
     */
    public List<StatusBean> getStatus() {
        return status;
    }

    /**
     * Keeps the caller's list by reference, so later changes the caller makes to that list show
     * through getStatus.
     */
    public void setStatus(List<StatusBean> status) {
        this.status = status;
    }

    /**
     * Implements Serializable on its own because the outer bean serializes it as part of its
     * graph. role and displace are declared ahead of the other fields, but declaration order has
     * no effect on how the getters and setters behave.
     */
    public static class DetailBean implements Serializable {
        private int role;
        private String displace;

        public int getRole() {
            return role;
        }

        public void setRole(int role) {
            this.role = role;
        }

        public String getDisplace() {
            return displace;
        }

        public void setDisplace(String displace) {
            this.displace = displace;
        }

        private String address;
        private String area_name;
        /**
         * The element type is CustomerEditBean.AskPriceBean, and the list is stored and returned
         * by reference like status. Its elements must be serializable whenever this bean is
         * serialized.
         */
        private List<CustomerEditBean.AskPriceBean> askPrice;
        /**
         * bao, dai, jing, quan, shang, shou, zeng and zhi are plain ints with no logic in this
         * class; each reads 0 until it is set.
         */
        private int bao;
        /**
         * birthday and expectDate are held as Strings with no parsing or format check, so any text
         * that is set is kept unchanged.
         */
        private String birthday;
        private String customerId;
        private int dai;
        private String expectDate;
        private String idCard;
        private String intention;
        private int jing;
        private int level;
        private String name;
        private String phone;
        /**
         * price is a String, so any arithmetic on it needs the caller to parse it and to handle
         * null or non-numeric text.
         */
        private String price;
        private int quan;
        private String regCityName;
        private String regProvinceName;
        private String remark;
        /**
         * An int with no value mapping here; a record whose sex was never set reads 0, the same as
         * one set to 0.
         */
        private int sex;
        private int shang;
        private int shou;
        private String source;
        private String title;
        private String weChat;
        private int zeng;
        private int zhi;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getArea_name() {
            return area_name;
        }

        public void setArea_name(String area_name) {
            this.area_name = area_name;
        }

        public List<CustomerEditBean.AskPriceBean> getAskPrice() {
            return askPrice;
        }

        public void setAskPrice(List<CustomerEditBean.AskPriceBean> askPrice) {
            this.askPrice = askPrice;
        }

        public int getBao() {
            return bao;
        }

        public void setBao(int bao) {
            this.bao = bao;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getCustomerId() {
            return customerId;
        }

        public void setCustomerId(String customerId) {
            this.customerId = customerId;
        }

        public int getDai() {
            return dai;
        }

        public void setDai(int dai) {
            this.dai = dai;
        }

        public String getExpectDate() {
            return expectDate;
        }

        public void setExpectDate(String expectDate) {
            this.expectDate = expectDate;
        }

        public String getIdCard() {
            return idCard;
        }

        public void setIdCard(String idCard) {
            this.idCard = idCard;
        }

        public String getIntention() {
            return intention;
        }

        public void setIntention(String intention) {
            this.intention = intention;
        }

        public int getJing() {
            return jing;
        }

        public void setJing(int jing) {
            this.jing = jing;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public int getQuan() {
            return quan;
        }

        public void setQuan(int quan) {
            this.quan = quan;
        }

        public String getRegCityName() {
            return regCityName;
        }

        public void setRegCityName(String regCityName) {
            this.regCityName = regCityName;
        }

        public String getRegProvinceName() {
            return regProvinceName;
        }

        public void setRegProvinceName(String regProvinceName) {
            this.regProvinceName = regProvinceName;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public int getShang() {
            return shang;
        }

        public void setShang(int shang) {
            this.shang = shang;
        }

        public int getShou() {
            return shou;
        }

        public void setShou(int shou) {
            this.shou = shou;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getWeChat() {
            return weChat;
        }

        public void setWeChat(String weChat) {
            this.weChat = weChat;
        }

        public int getZeng() {
            return zeng;
        }

        public void setZeng(int zeng) {
            this.zeng = zeng;
        }

        public int getZhi() {
            return zhi;
        }

        public void setZhi(int zhi) {
            this.zhi = zhi;
        }
    }

    /**
     * num reads 0 until it is set, so a count of zero and a missing count cannot be told apart
     * from this bean alone.
     */
    public static class StatusBean implements Serializable {
        private String name;
        private int num;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

    }
}
