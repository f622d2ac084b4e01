package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.seacher;

import java.io.Serializable;

public class HomePageSearchBean implements Serializable {
    private String agree_price;
    private int bao;
    private String car;
    private String car_id;
    private String car_path;
    private String color;
    private String createTime;
    private String customerId;
    private int dai;
    private String guide_price;
    private String inter_color;
    private int jing;
    private String lastFollow;
    private String level;
    private int levelId;
    private String name;
    private String nextFollow;
    private String num;
    private String out_color;
    private String pbid;
    private String pm_name;
    private String pmid;
    private String port_seat;
    private String price;
    private String psid;
    private int quan;
    private String sex;
    private int shang;
    private int shou;
    private String sourceName;
    private String stock_age;
    private String stock_name;
    private int stock_type;
    private String sysName;
    private String vin;
    private int zeng;
    private int zhi;

    public String getAgree_price() {
        return agree_price;
    }

    public void setAgree_price(String agree_price) {
        this.agree_price = agree_price;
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

    public String getCar_id() {
        return car_id;
    }

    public void setCar_id(String car_id) {
        this.car_id = car_id;
    }

    public String getCar_path() {
        return car_path;
    }

    public void setCar_path(String car_path) {
        this.car_path = car_path;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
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

    public String getGuide_price() {
        return guide_price;
    }

    public void setGuide_price(String guide_price) {
        this.guide_price = guide_price;
    }

    public String getInter_color() {
        return inter_color;
    }

    public void setInter_color(String inter_color) {
        this.inter_color = inter_color;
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

    public String getOut_color() {
        return out_color;
    }

    public void setOut_color(String out_color) {
        this.out_color = out_color;
    }

    public String getPbid() {
        return pbid;
    }

    public void setPbid(String pbid) {
        this.pbid = pbid;
    }

    public String getPm_name() {
        return pm_name;
    }

    public void setPm_name(String pm_name) {
        this.pm_name = pm_name;
    }

    public String getPmid() {
        return pmid;
    }

    public void setPmid(String pmid) {
        this.pmid = pmid;
    }

    public String getPort_seat() {
        return port_seat;
    }

    public void setPort_seat(String port_seat) {
        this.port_seat = port_seat;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPsid() {
        return psid;
    }

    public void setPsid(String psid) {
        this.psid = psid;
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

    public String getStock_age() {
        return stock_age;
    }

    public void setStock_age(String stock_age) {
        this.stock_age = stock_age;
    }

    public String getStock_name() {
        return stock_name;
    }

    public void setStock_name(String stock_name) {
        this.stock_name = stock_name;
    }

    public int getStock_type() {
        return stock_type;
    }

    public void setStock_type(int stock_type) {
        this.stock_type = stock_type;
    }

    public String getSysName() {
        return sysName;
    }

    public void setSysName(String sysName) {
        this.sysName = sysName;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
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
