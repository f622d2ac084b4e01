/*
 * Plain serializable holder for one row of a car-source list. The same class serves title rows and
 * car rows, told apart by listItemType, and every field is stored and returned unchanged.
 */
package com.wellevio.mcgj.android.sdk.promotionmarket.bean;

import java.io.Serializable;

/**
 * One row of the car sources an article can show (articles/infoList): a group title (listItemType
 * 0, its key) or a car (1) with its model, colours, configuration, covers and prices; isSelected 1
 * when picked, priceZhiding "1" for a pinned price; next_page ("0" at the end).
 */
public class MarketTempleteSource implements Serializable {

    private String key;
    /**
     * An int that starts at 0, so a row built without setting it reads as a group title.
     */
    private int listItemType;
    private String aid;
    /**
     * Three name fields, mname, mode_name and show_model_name, are stored side by side with no
     * rule between them.
     */
    private String mname;
    private String mode_name;
    private String show_model_name;
    /**
     * Outer and inner colours sit in color and insidecolor, both as free text.
     */
    private String color;
    private String insidecolor;
    private String configure;
    /**
     * Two cover fields are kept separately; nothing here links them.
     */
    private String cover;
    private String cover2;
    /**
     * Prices are Strings kept exactly as given; the three price fields differ only by name here.
     */
    private String price;
    private String market_price;
    private String show_guide_price;
    /**
     * A String flag, unlike isSelected, which is an int.
     */
    private String priceZhiding;
    /**
     * Starts at 0, so a new row is unpicked until setIsSelected(1).
     */
    private int isSelected;
    /**
     * A String, so the end of the list is tested against "0" as text.
     */
    private String next_page;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getListItemType() {
        return listItemType;
    }

    /**
     * Accepts any int; only 0 and 1 have a meaning in the class comment.
     */
    public void setListItemType(int listItemType) {
        this.listItemType = listItemType;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getMname() {
        return mname;
    }

    public void setMname(String mname) {
        this.mname = mname;
    }

    public String getMode_name() {
        return mode_name;
    }

    public void setMode_name(String mode_name) {
        this.mode_name = mode_name;
    }

    public String getShow_model_name() {
        return show_model_name;
    }

    public void setShow_model_name(String show_model_name) {
        this.show_model_name = show_model_name;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getInsidecolor() {
        return insidecolor;
    }

    public void setInsidecolor(String insidecolor) {
        this.insidecolor = insidecolor;
    }

    public String getConfigure() {
        return configure;
    }

    public void setConfigure(String configure) {
        this.configure = configure;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getCover2() {
        return cover2;
    }

    public void setCover2(String cover2) {
        this.cover2 = cover2;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getMarket_price() {
        return market_price;
    }

    public void setMarket_price(String market_price) {
        this.market_price = market_price;
    }

    public String getShow_guide_price() {
        return show_guide_price;
    }

    public void setShow_guide_price(String show_guide_price) {
        this.show_guide_price = show_guide_price;
    }

    public String getPriceZhiding() {
        return priceZhiding;
    }

    public void setPriceZhiding(String priceZhiding) {
        this.priceZhiding = priceZhiding;
    }

    public int getIsSelected() {
        return isSelected;
    }

    /**
     * Accepts any int; nothing limits it to 0 and 1.
     */
    public void setIsSelected(int isSelected) {
        this.isSelected = isSelected;
    }

    public String getNext_page() {
        return next_page;
    }

    public void setNext_page(String next_page) {
        this.next_page = next_page;
    }
}
