/*
 * Serializable holder for one list entry of names, prices, ids and image text, plus a selected
 * flag that callers can flip through setSelected. It has no logic of its own: every accessor reads
 * or writes a single field, and nothing derives one price from another.
 */
package com.wellevio.mcgj.android.sdk.promotionmarket.bean;

import java.io.Serializable;

public class MarketHangQingCarListBean  implements Serializable {

    /**
     * The four ids are ints defaulting to 0, whereas HangqingBean.ContentBean.InfoBean keeps its
     * ids, psid included, as strings.
     */
    private int id;
    /**
     * salePrice, guidePrice and price are three separate text fields; none is parsed or compared
     * here.
     */
    private String salePrice;
    private int pbid;
    private String pbname;
    private int mid;
    private int psid;
    private String mode;
    private String cover;
    private String letter;
    private String guidePrice;
    /**
     * headerModelName and footerModelName are independent strings with no rule tying them to mode
     * or show_model_name.
     */
    private String headerModelName;
    private String footerModelName;
    private String carColor;
    /**
     * False on a new instance; the accessors follow the boolean bean pattern, isSelected() and
     * setSelected(boolean), so the property name seen through them is selected.
     */
    private boolean isSelected;

    private String price;

    public String getShow_model_name() {
        return show_model_name;
    }

    public void setShow_model_name(String show_model_name) {
        this.show_model_name = show_model_name;
    }

    /**
     * Declared after their accessors; they are plain strings, null until set.
     */
    private String show_model_name;
    private String show_guide_price;

    public String getShow_guide_price() {
        return show_guide_price;
    }

    public void setShow_guide_price(String show_guide_price) {
        this.show_guide_price = show_guide_price;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }

    public int getPbid() {
        return pbid;
    }

    public void setPbid(int pbid) {
        this.pbid = pbid;
    }

    public int getMid() {
        return mid;
    }

    public void setMid(int mid) {
        this.mid = mid;
    }

    public String getPbname() {
        return pbname;
    }

    public void setPbname(String pbname) {
        this.pbname = pbname;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public int getPsid() {
        return psid;
    }

    public void setPsid(int psid) {
        this.psid = psid;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public String getGuidePrice() {
        return guidePrice;
    }

    public void setGuidePrice(String guidePrice) {
        this.guidePrice = guidePrice;
    }

    public String getHeaderModelName() {
        return headerModelName;
    }

    public void setHeaderModelName(String headerModelName) {
        this.headerModelName = headerModelName;
    }

    public String getFooterModelName() {
        return footerModelName;
    }

    public void setFooterModelName(String footerModelName) {
        this.footerModelName = footerModelName;
    }

    public String getCarColor() {
        return carColor;
    }

    public void setCarColor(String carColor) {
        this.carColor = carColor;
    }
}
