/*
 * Holds one car-model entry for an add-cars list: brand, series and model ids and names, guide and
 * transaction prices as strings, the chosen exterior and interior colours with their option lists,
 * and a count. It inherits listItemType and, through that base class, Serializable.
 */
package com.wellevio.mcgj.bean;

import java.util.List;
import java.util.Map;

public class AddCarsBean extends BaseListTypeItemBean{
    /**
     * TYPE_ONE and TYPE_TWO are the list item type values 0 and 1; nothing in this class assigns
     * them, so callers must pass one to setListItemType.
     */
    public final static int TYPE_ONE = 0;
    public final static int TYPE_TWO = 1;
    //车系id
    private String psid;
    //车型id
    private String mid;
    //车型
    private String mname;
    //厂商指导价
    private String configPrice;
    //外观色
    private String color;
    //内饰色
    private String insideColor;
    //新车价格成交价(展示给用户)
    private String price;
    //新车裸车价(当前只用于审核压车)
    private String penny;
    //外观色
    private List<Map<String,String>> colorArrList;
    //数量
    private int Num;

    /**
     * 内饰色
     */
    private List<Map<String, String>> interiorColorList;
    /**
     * 品牌id
     */
    private String pbid;
    /**
     * 品牌名
     */
    private String pbName;
    /**
     * 车系名
     */
    private String psName;

    public String getPsid() {
        return psid;
    }

    public void setPsid(String psid) {
        this.psid = psid;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getMname() {
        return mname;
    }

    public void setMname(String mname) {
        this.mname = mname;
    }

    public String getConfigPrice() {
        return configPrice;
    }

    public void setConfigPrice(String configPrice) {
        this.configPrice = configPrice;
    }


    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getInsideColor() {
        return insideColor;
    }

    public void setInsideColor(String insideColor) {
        this.insideColor = insideColor;
    }


    /**
     * Prices stay strings exactly as given; no parsing or formatting happens here, so callers
     * convert before doing arithmetic.
     */
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPenny() {
        return penny;
    }

    public void setPenny(String penny) {
        this.penny = penny;
    }

    public List<Map<String, String>> getColorArrList() {
        return colorArrList;
    }

    /**
     * The colour option lists are kept as the caller's list reference, so later changes to that
     * list show through the getters.
     */
    public void setColorArrList(List<Map<String, String>> colorArrList) {
        this.colorArrList = colorArrList;
    }


    public int getNum() {
        return Num;
    }

    /**
     * Num is a primitive int, so an entry whose count was never set reads as 0 rather than null.
     */
    public void setNum(int num) {
        Num = num;
    }

    public List<Map<String, String>> getInteriorColorList() {
        return interiorColorList;
    }

    public void setInteriorColorList(List<Map<String, String>> interiorColorList) {
        this.interiorColorList = interiorColorList;
    }

    public String getPbid() {
        return pbid;
    }

    public void setPbid(String pbid) {
        this.pbid = pbid;
    }

    public String getPbName() {
        return pbName;
    }

    public void setPbName(String pbName) {
        this.pbName = pbName;
    }

    public String getPsName() {
        return psName;
    }

    public void setPsName(String psName) {
        this.psName = psName;
    }
}
