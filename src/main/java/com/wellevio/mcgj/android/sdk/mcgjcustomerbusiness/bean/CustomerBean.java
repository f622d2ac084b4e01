/*
 * Holds one customer row as plain data: identity, contact, follow-up times, level, price, source
 * names and a set of int counters, each reached through a getter and setter that only read or
 * store the field. Nothing here parses, validates or derives a value, so an unset String stays
 * null and an unset int stays 0. The row types of the to-be-distributed, follow and today-task
 * lists extend this class, so a field added, removed or renamed here changes all three. The class
 * is Serializable with no declared serialVersionUID, so the JVM derives one from the class shape,
 * and changing the fields can make instances serialized before the change fail to read.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean;

import java.io.Serializable;

public class CustomerBean implements Serializable {
    /**
     * The int counters bao, dai, jing, quan, shang, shou, zeng and zhi are independent of one
     * another; nothing here sums or links them, and each reads 0 until its setter runs.
     */
    private int bao;
    private String car;
    private String createTime;
    /**
     * customerId is a String here, while CustomerEditBean keeps customerId as an int, so moving an
     * id between the two needs a conversion that fails on non-digit text.
     */
    private String customerId;
    private int dai;
    private String dealTime;
    private String insuranceStr;
    private int jing;
    private String lastFollow;
    /**
     * level is text and levelId its int counterpart; the setters don't keep them in step, so a
     * caller that changes one must change the other itself.
     */
    private String level;
    private int levelId;
    private String name;
    private boolean newSelected;
    private String nextFollow;
    private String num;
    private String phone;
    /**
     * price and num are kept as text, so no rounding, number format or range check happens here.
     */
    private String price;
    private int quan;
    /**
     * sex is text here but an int in CustomerEditBean, so copying it between the two beans needs a
     * mapping by the caller.
     */
    private String sex;
    private int shang;
    private int shou;
    private String sourceName;
    private String sysName;
    private int zeng;
    private int zhi;

    /**
     * isNewSelected and getNewSelected both return this same field, so either one reflects the
     * last setNewSelected call.
     */
    public boolean isNewSelected() {
        return newSelected;
    }

    public int getBao() {
        return bao;
    }

    public void setBao(int bao) {
        this.bao = bao;
    }

    public String getCar() {
        return car;
    }

    public void setCar(String car) {
        this.car = car;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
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

    public String getDealTime() {
        return dealTime;
    }

    public void setDealTime(String dealTime) {
        this.dealTime = dealTime;
    }

    public String getInsuranceStr() {
        return insuranceStr;
    }

    public void setInsuranceStr(String insuranceStr) {
        this.insuranceStr = insuranceStr;
    }

    public int getJing() {
        return jing;
    }

    public void setJing(int jing) {
        this.jing = jing;
    }

    public String getLastFollow() {
        return lastFollow;
    }

    public void setLastFollow(String lastFollow) {
        this.lastFollow = lastFollow;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public int getLevelId() {
        return levelId;
    }

    public void setLevelId(int levelId) {
        this.levelId = levelId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean getNewSelected() {
        return newSelected;
    }

    public void setNewSelected(boolean newSelected) {
        this.newSelected = newSelected;
    }

    public String getNextFollow() {
        return nextFollow;
    }

    public void setNextFollow(String nextFollow) {
        this.nextFollow = nextFollow;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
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

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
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

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getSysName() {
        return sysName;
    }

    public void setSysName(String sysName) {
        this.sysName = sysName;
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
