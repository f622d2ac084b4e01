/*
 * A serializable record of six string settings, paizhao_fee and lv1 to lv5. Each setting is stored
 * and returned unchanged.
 */
package com.wellevio.mcgj.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * The store's loan calculator settings: the plate fee and the five rate levels.
 */
public class MenDianCalculatorBean implements Serializable {
    private String paizhao_fee;
    /**
     * The five lv fields are separate strings, not a list, so code that loops over them must call
     * each getter by name. Any of them may be null, and none is parsed to a number here.
     */
    private String lv1;
    private String lv2;
    private String lv3;
    private String lv4;
    private String lv5;
    public String getPaizhao_fee() {
        return paizhao_fee;
    }
    public String getLv1() {
        return lv1;
    }
    public String getLv2() {
        return lv2;
    }
    public String getLv3() {
        return lv3;
    }
    public String getLv4() {
        return lv4;
    }
    public String getLv5() {
        return lv5;
    }
    public void setPaizhao_fee(String paizhao_fee) {
        this.paizhao_fee = paizhao_fee;
    }
    public void setLv1(String lv1) {
        this.lv1 = lv1;
    }
    public void setLv2(String lv2) {
        this.lv2 = lv2;
    }
    public void setLv3(String lv3) {
        this.lv3 = lv3;
    }
    public void setLv4(String lv4) {
        this.lv4 = lv4;
    }
    public void setLv5(String lv5) {
        this.lv5 = lv5;
    }
}
