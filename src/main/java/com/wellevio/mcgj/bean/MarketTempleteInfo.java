/*
 * Holds one marketing template entry together with activity details. It carries a content type
 * with its url, words or id payload, car model and price fields, and activity data such as title,
 * covers, company info, times, place, tags, signup state, list type and mode. setType also sets
 * the inherited listItemType from the type string, while all other setters just store their value.
 */
package com.wellevio.mcgj.bean;

import java.io.Serializable;

public class MarketTempleteInfo extends BaseListTypeItemBean implements Serializable{
    /**
     * 内容类型
     */
    private String type;
    /**
     * 信息
     */
    private String info;
    /**
     * 信息列表跳转
     */
    private String type_url;
    /**
     * 纯文字描述
     */
    private String type_words;
    private String type_id;
    private String type_uid;
    /**
     * 车系ID
     */
    private String type_psid;
    /**
     * 图片路径
     */
    private String type_cover;
    /**
     * 车型名称
     */
    private String type_mname;
    /**
     * 厂商指导价
     */
    private String type_market_price;
    /**
     * 优惠价
     */
    private String type_price;
    /**
     * 外观颜色
     */
    private String type_color;
    /**
     * 内饰颜色
     */
    private String type_insidecolor;




    /**
     * 活动ID
     */
    private String aid;

    /**
     * 标题
     */
    private String title;

    /**
     * 封面图
     */
    private String cover;

    /**
     * 封面图2
     */
    private String cover2;

    /**
     * 封面原图
     */
    private String cover_origin;

    /**
     * 车店名称
     */
    private String company_name;

    /**
     * 车店地址
     */
    private String company_address;

    /**
     * 联系电话,以逗号隔开
     */
    private String compnay_phones;
    /**
     * 促销时间
     */
    private String create_time;


    /**
     * 模式名
     */
    private String type_mode_name;

    /**
     * 开始时间
     */
    private String start_time;

    /**
     * 结束时间
     */
    private String end_time;
    /**
     * 地点
     */
    private String place;

    /**
     * 标签
     */

    private String[] tag;
    /**
     * 是否报名 0 未报名 1 报名
     */
    private String signup;
    /**
     * 活动类型 0全国拼车 1 校园活动 2车店自己发布
     */
    private int list_type;
    /**
     * 活动模式 0 展位 1拼车
     */
    private int mode;

    private String configure;

    /**
     * These are the three accepted type strings; setType maps them to list item types 0, 1 and 2
     * in this order.
     */
    public static final String TYPE_URL = "url";
    public static final String TYPE_WORDS = "words";
    public static final String TYPE_ID = "id";



    public String getType() {
        return type;
    }

    /**
     * An unknown or null type is still stored, but listItemType keeps its previous value, which is
     * 0 for a fresh bean; e.g. setType("video") on a new instance leaves it with the same item
     * type as "url".
     */
    public void setType(String type) {
        // Comparing from the constant's side makes a null type fall through every branch instead
        // of throwing.
        if(TYPE_URL.equals(type)){
            setListItemType(0);

        }else if(TYPE_WORDS.equals(type)){
            setListItemType(1);

        }else if(TYPE_ID.equals(type)){
            setListItemType(2);

        }

        // The field is assigned after the item type, so when the string is one of the three
        // constants, getType and getListItemType reflect the same call.
        this.type = type;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getType_url() {
        return type_url;
    }

    public void setType_url(String type_url) {
        this.type_url = type_url;
    }

    public String getType_words() {
        return type_words;
    }

    public void setType_words(String type_words) {
        this.type_words = type_words;
    }

    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public String getType_uid() {
        return type_uid;
    }

    public void setType_uid(String type_uid) {
        this.type_uid = type_uid;
    }

    public String getType_psid() {
        return type_psid;
    }

    public void setType_psid(String type_psid) {
        this.type_psid = type_psid;
    }

    public String getType_mname() {
        return type_mname;
    }

    public void setType_mname(String type_mname) {
        this.type_mname = type_mname;
    }

    public String getType_market_price() {
        return type_market_price;
    }

    public void setType_market_price(String type_market_price) {
        this.type_market_price = type_market_price;
    }

    /**
     * Price fields are strings as given; no currency formatting or numeric parsing happens here.
     */
    public String getType_price() {
        return type_price;
    }

    public void setType_price(String type_price) {
        this.type_price = type_price;
    }

    public String getType_color() {
        return type_color;
    }

    public void setType_color(String type_color) {
        this.type_color = type_color;
    }

    public String getType_insidecolor() {
        return type_insidecolor;
    }

    public void setType_insidecolor(String type_insidecolor) {
        this.type_insidecolor = type_insidecolor;
    }

    public String getType_cover() {
        return type_cover;
    }

    public void setType_cover(String type_cover) {
        this.type_cover = type_cover;
    }

    public String getAid() {
        return aid;
    }

    /**
     * The activity fields from aid onward are independent of type; setting them does not change
     * listItemType.
     */
    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getCover_origin() {
        return cover_origin;
    }

    public void setCover_origin(String cover_origin) {
        this.cover_origin = cover_origin;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getCompany_address() {
        return company_address;
    }

    public void setCompany_address(String company_address) {
        this.company_address = company_address;
    }

    public String getCompnay_phones() {
        return compnay_phones;
    }

    /**
     * The numbers are not split here; getCompnay_phones returns the whole string, so callers split
     * on commas themselves.
     */
    public void setCompnay_phones(String compnay_phones) {
        this.compnay_phones = compnay_phones;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getType_mode_name() {
        return type_mode_name;
    }

    public void setType_mode_name(String type_mode_name) {
        this.type_mode_name = type_mode_name;
    }

    public String getStart_time() {
        return start_time;
    }

    /**
     * start_time and end_time are kept as strings, so any ordering or range check needs parsing by
     * the caller.
     */
    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String[] getTag() {
        return tag;
    }

    /**
     * setTag stores the array reference itself, so later changes to the caller's array show
     * through getTag.
     */
    public void setTag(String[] tag) {
        this.tag = tag;
    }

    public String getSignup() {
        return signup;
    }

    /**
     * signup stays a string, so a check for a signed-up entry must compare with "1" rather than
     * with a number.
     */
    public void setSignup(String signup) {
        this.signup = signup;
    }

    public int getList_type() {
        return list_type;
    }

    /**
     * list_type and mode are ints that read 0 until set, so a bean never given them cannot be told
     * apart from one with list type 0 and mode 0.
     */
    public void setList_type(int list_type) {
        this.list_type = list_type;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public String getConfigure() {
        return configure;
    }

    /**
     * configure is a plain string with no parsing here.
     */
    public void setConfigure(String configure) {
        this.configure = configure;
    }
}
