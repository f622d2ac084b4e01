/*
 * A serializable car entry with fifteen fields: two ints, listItemType and isSelected, and
 * thirteen strings for names, colours, prices, covers, configure, aid, key and next_page. Every
 * field has a getter and a setter that store or return the value unchanged. The object is
 * therefore freely mutable and is shared by reference wherever it is passed.
 */
package com.wellevio.mcgj.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * One car of the stock that a marketing page can take its cars from (model, colours, prices, pictures) and whether it is picked.
 */
public class MarketTempleteSource implements Serializable {
    /**
     * An int with no fixed range here. It defaults to 0 until setListItemType is called, so a
     * caller that switches on it must treat 0 as a real case.
     */
    private int listItemType;
    private String key;
    private String mname;
    /**
     * price, market_price and priceZhiding are all strings. Any arithmetic or comparison between
     * them needs parsing and a plan for null or non-numeric text.
     */
    private String price;
    private String market_price;
    private String mode_name;
    private String color;
    private String insidecolor;
    private String cover;
    private String priceZhiding;
    /**
     * An int rather than a boolean. It starts at 0 and accepts any value, so callers that test it
     * must agree on which numbers mean picked.
     */
    private int isSelected;
    private String next_page;
    private String aid;
    private String cover2;
    private String configure;
    public int getListItemType() {
        return listItemType;
    }
    public String getKey() {
        return key;
    }
    public String getMname() {
        return mname;
    }
    public String getPrice() {
        return price;
    }
    public String getMarket_price() {
        return market_price;
    }
    public String getMode_name() {
        return mode_name;
    }
    public String getColor() {
        return color;
    }
    public String getInsidecolor() {
        return insidecolor;
    }
    public String getCover() {
        return cover;
    }
    public String getPriceZhiding() {
        return priceZhiding;
    }
    public int getIsSelected() {
        return isSelected;
    }
    public String getNext_page() {
        return next_page;
    }
    public void setIsSelected(int isSelected) {
        this.isSelected = isSelected;
    }
    public void setKey(String key) {
        this.key = key;
    }
    public void setListItemType(int listItemType) {
        this.listItemType = listItemType;
    }
    public void setAid(String aid) {
        this.aid = aid;
    }
    public void setColor(String color) {
        this.color = color;
    }
    public void setInsidecolor(String insidecolor) {
        this.insidecolor = insidecolor;
    }
    public void setCover(String cover) {
        this.cover = cover;
    }
    public void setCover2(String cover2) {
        this.cover2 = cover2;
    }
    public void setPrice(String price) {
        this.price = price;
    }
    public void setMarket_price(String market_price) {
        this.market_price = market_price;
    }
    public void setMname(String mname) {
        this.mname = mname;
    }
    public void setMode_name(String mode_name) {
        this.mode_name = mode_name;
    }
    public void setConfigure(String configure) {
        this.configure = configure;
    }
    public void setPriceZhiding(String priceZhiding) {
        this.priceZhiding = priceZhiding;
    }
    public void setNext_page(String next_page) {
        this.next_page = next_page;
    }
    public String getCover2() {
        return cover2;
    }
    public String getAid() {
        return aid;
    }
    public String getConfigure() {
        return configure;
    }
}
