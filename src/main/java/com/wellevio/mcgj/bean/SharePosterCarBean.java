/*
 * Describes one car that can be picked for a share poster: its letter, pbname, id, header and
 * footer model names, mode, colour, several prices and a cover picture, plus a selected flag. The
 * accessors only store and return values with no checks. selected is the only field read through
 * an is-getter rather than a get-getter.
 */
package com.wellevio.mcgj.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * One car offered for a share poster (model, prices, picture) and whether it is picked.
 */
public class SharePosterCarBean implements Serializable {
    private String letter;
    private String pbname;
    private String id;
    /**
     * Starts false on a new instance. setSelected and isSelected let a list keep each car's pick
     * state on the object itself, so the state lasts as long as the object does.
     */
    private boolean selected;
    /**
     * The guide, plain and sale prices are three separate Strings; nothing here keeps them
     * consistent with one another or turns them into numbers.
     */
    private String guidePrice;
    private String headerModelName;
    private String price;
    private String footerModelName;
    private String mode;
    private String carColor;
    private String salePrice;
    private String cover;
    public String getLetter() {
        return letter;
    }
    public String getPbname() {
        return pbname;
    }
    public String getId() {
        return id;
    }
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
    public boolean isSelected() {
        return selected;
    }
    public String getGuidePrice() {
        return guidePrice;
    }
    public String getHeaderModelName() {
        return headerModelName;
    }
    public String getPrice() {
        return price;
    }
    public String getFooterModelName() {
        return footerModelName;
    }
    public String getMode() {
        return mode;
    }
    public String getCarColor() {
        return carColor;
    }
    public String getSalePrice() {
        return salePrice;
    }
    public String getCover() {
        return cover;
    }
    public void setLetter(String letter) {
        this.letter = letter;
    }
    public void setPbname(String pbname) {
        this.pbname = pbname;
    }
    public void setId(String id) {
        this.id = id;
    }
    public void setGuidePrice(String guidePrice) {
        this.guidePrice = guidePrice;
    }
    public void setHeaderModelName(String headerModelName) {
        this.headerModelName = headerModelName;
    }
    public void setPrice(String price) {
        this.price = price;
    }
    public void setFooterModelName(String footerModelName) {
        this.footerModelName = footerModelName;
    }
    public void setMode(String mode) {
        this.mode = mode;
    }
    public void setCarColor(String carColor) {
        this.carColor = carColor;
    }
    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }
    public void setCover(String cover) {
        this.cover = cover;
    }
}
