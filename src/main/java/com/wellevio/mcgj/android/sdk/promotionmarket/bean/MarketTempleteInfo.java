/*
 * Serializable row model for a multi-type list: each instance carries a type string plus many
 * optional text fields, and its type decides which list item view it gets. setType turns the five
 * known type strings into the codes 0 to 4 and stores them through the inherited setListItemType.
 * getItemType, required by the MultiItemEntity interface of the BaseRecyclerViewAdapterHelper
 * library, returns that stored code. The view type therefore changes only when setType is called;
 * writing the type field any other way leaves the code at its earlier value.
 */
package com.wellevio.mcgj.android.sdk.promotionmarket.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class MarketTempleteInfo extends BaseListTypeItemBean implements Serializable , MultiItemEntity {
    /**
     * The five type strings setType recognises; matching uses equals, so it is exact and
     * case-sensitive, and "URL" or " url" map to nothing.
     */
    public static final String TYPE_URL = "url";
    public static final String TYPE_WORDS = "words";
    public static final String TYPE_ID = "id";
    public static final String TYPE_ID_LIST = "id_list";
    public static final String TYPE_HEAD = "head";

    /**
     * Raw type as given, kept even when it matches none of the constants.
     */
    private String type;
    private String info;
    private String aid;
    private String title;
    private String cover;
    private String cover2;
    private String cover_origin;
    private String company_name;
    private String company_address;
    private String compnay_phones;
    private String create_time;
    /**
     * The type_* fields are plain strings and are not filled or cleared by setType; a caller sets
     * each one on its own.
     */
    private String type_url;
    private String type_words;
    private String type_id;
    private String type_uid;
    private String type_psid;
    private String type_mname;
    private String type_market_price;
    private String type_price;
    private String type_color;
    private String type_insidecolor;
    private String type_cover;
    private String type_mode_name;
    private String start_time;
    private String end_time;
    private String place;
    /**
     * Held by reference; getTag returns the same array, so changes made through it alter this
     * bean.
     */
    private String[] tag;
    private String signup;
    /**
     * Separate from the inherited listItemType: setting list_type does not change the view type
     * that getItemType reports.
     */
    private int list_type;
    /**
     * An int here, while other beans in this package keep mode as a string.
     */
    private int mode;
    private String configure;
    /**
     * Defaults to 0; MarketTempleteListBean keeps its top as a string instead.
     */
    private int top;

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    /**
     * Declared after the accessors above; like the other text fields, they are null until set.
     */
    private String show_model_name;
    private String show_guide_price;
    public String getType() {
        return type;
    }

    // Also maps the type to the list item view type used by the adapter.
    public void setType(String type) {
        // Each comparison calls equals on the constant, so a null type matches nothing and throws
        // no exception. For example, setType("id_list") sets the code to 3, and getItemType then
        // returns 3; setType("unknown") matches no branch, so the code keeps its previous value,
        // which is 0 on a new object, the same code as the url type.
        if (TYPE_URL.equals(type)) {
            setListItemType(0);
        } else if (TYPE_WORDS.equals(type)) {
            setListItemType(1);
        } else if (TYPE_ID.equals(type)) {
            setListItemType(2);
        } else if (TYPE_ID_LIST.equals(type)) {
            setListItemType(3);
        } else if (TYPE_HEAD.equals(type)) {
            setListItemType(4);
        }
        // Assigned after the mapping and for every input, so getType returns the string even when
        // the view type did not change.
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

    public String getShow_model_name() {
        return show_model_name;
    }

    public void setShow_model_name(String show_model_name) {
        this.show_model_name = show_model_name;
    }

    public String getShow_guide_price() {
        return show_guide_price;
    }

    public void setShow_guide_price(String show_guide_price) {
        this.show_guide_price = show_guide_price;
    }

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

    public void setTag(String[] tag) {
        this.tag = tag;
    }

    public String getSignup() {
        return signup;
    }

    public void setSignup(String signup) {
        this.signup = signup;
    }

    public int getList_type() {
        return list_type;
    }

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

    public void setConfigure(String configure) {
        this.configure = configure;
    }


    @Override
    public int getItemType() {
        // Returns the code last stored by setListItemType, either directly or through setType;
        // with no such call, it is 0.
        return getListItemType();
    }
}
