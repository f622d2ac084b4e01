/*
 * Holds one customer record for editing: contact fields, personal data, a budget range, a list of
 * car models, level, communication, revisit and arrival values, and the customer's source. It also
 * carries the sysUid and sysName pair, a role and customerId. Every value is a plain field with a
 * getter and setter, with no validation or conversion. Being Serializable, an instance can be put
 * in an Intent or Bundle as a single extra.
 */
package com.wellevio.mcgj.bean;

import java.io.Serializable;
import java.util.List;

public class CustomerEditBean implements Serializable {
    /*
    *1 线下客户   2 线索用户
    * */
    private int customSource;
    //线索用户
    private String sourceId;
    private String sourceName;
    private String sysName;
    /**
     * sysUid, sex, orign, revisit, role and customerId are primitives that read as 0 until set, so
     * a check for a value not filled in has to compare with 0, not null.
     */
    private int sysUid;
    private String phone;
    private String name;
    private String weChat;
    private int sex;
    private String shopCode;//新车等级editcode
    private int orign;
    private String backup;
    private String address;
    private String idCard;
    private String birthday;
    private String QQ;
    private String alipay;


    /**
     * The budget bounds stay as the strings given; nothing here parses them or checks that
     * budgetFrom is not above budgetTo.
     */
    private String budgetFrom;
    private String budgetTo;
    /**
     * Java serialization of this bean also writes every CarModelBean in the list, so that type and
     * the list implementation must be Serializable too.
     */
    private List<CarModelBean> carModel;

    private String displace;
    private String remark;
    private String communication;
    private String level;
    private int revisit;

    private String arrivalTime;
    private int role;

    private int customerId;

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public int getCustomSource() {
        return customSource;
    }

    /**
     * The setter accepts any int; nothing limits customSource to the two documented values.
     */
    public void setCustomSource(int customSource) {
        this.customSource = customSource;
    }

    public int getSysUid() {
        return sysUid;
    }

    public void setSysUid(int sysUid) {
        this.sysUid = sysUid;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getWeChat() {
        return weChat;
    }

    public void setWeChat(String weChat) {
        this.weChat = weChat;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getShopCode() {
        return shopCode;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    public int getOrign() {
        return orign;
    }

    public void setOrign(int orign) {
        this.orign = orign;
    }

    public String getBackup() {
        return backup;
    }

    public void setBackup(String backup) {
        this.backup = backup;
    }


    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getQQ() {
        return QQ;
    }

    public void setQQ(String QQ) {
        this.QQ = QQ;
    }

    public String getAlipay() {
        return alipay;
    }

    public void setAlipay(String alipay) {
        this.alipay = alipay;
    }

    public String getBudgetFrom() {
        return budgetFrom;
    }

    public void setBudgetFrom(String budgetFrom) {
        this.budgetFrom = budgetFrom;
    }

    public String getBudgetTo() {
        return budgetTo;
    }

    public void setBudgetTo(String budgetTo) {
        this.budgetTo = budgetTo;
    }

    public List<CarModelBean> getCarModel() {
        return carModel;
    }

    /**
     * setCarModel keeps the caller's list reference, so later edits to that list are seen through
     * getCarModel.
     */
    public void setCarModel(List<CarModelBean> carModel) {
        this.carModel = carModel;
    }

    public String getDisplace() {
        return displace;
    }

    public void setDisplace(String displace) {
        this.displace = displace;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCommunication() {
        return communication;
    }

    public void setCommunication(String communication) {
        this.communication = communication;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public int getRevisit() {
        return revisit;
    }

    public void setRevisit(int revisit) {
        this.revisit = revisit;
    }

    public String getArrivalTime() {
        return arrivalTime;
    }

    /**
     * arrivalTime is kept as a string, with no date format imposed here.
     */
    public void setArrivalTime(String arrivalTime) {
        this.arrivalTime = arrivalTime;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public String getSysName() {
        return sysName;
    }

    /**
     * sysName and sourceName are separate fields from sysUid and sourceId; setting an id does not
     * update the matching name.
     */
    public void setSysName(String sysName) {
        this.sysName = sysName;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }
}
