package com.wellevio.mcgj.android.sdk.ch168.archives.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * One row of an archive's form template (archives/template), read with Gson: key, title, type
 * ("file", "customer", "date", "text", "typeList"), required/edit flags ("1"/"0"), the text's
 * maximum length, desc/hint; "value" is a string or, for file rows, an array of pictures, so the
 * screen sets it itself (valueX, valueList). itemType is the row layout the screen picks from type.
 */
public class ArchivesAddBean implements MultiItemEntity {

    private String key;
    private String title;
    private String type;
    private String required;
    private String edit;
    private int length;
    private String desc;
    private String hint;
    private String valueX;
    private List<ValueBean> valueList;
    private int itemType;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRequired() {
        return required;
    }

    public void setRequired(String required) {
        this.required = required;
    }

    public String getEdit() {
        return edit;
    }

    public void setEdit(String edit) {
        this.edit = edit;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public String getValueX() {
        return valueX;
    }

    public void setValueX(String valueX) {
        this.valueX = valueX;
    }

    public List<ValueBean> getValueList() {
        return valueList;
    }

    public void setValueList(List<ValueBean> valueList) {
        this.valueList = valueList;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /**
     * One picture of a file row: its stored name (baseName, the key the upload and delete calls use),
     * the full picture and its thumbnail; item type 1 is a picture, 2 the add button.
     */
    public static class ValueBean implements MultiItemEntity {

        private String baseName;
        private String imgUrl;
        private String smallImg;
        private int itemType;

        public String getBaseName() {
            return baseName;
        }

        public void setBaseName(String baseName) {
            this.baseName = baseName;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getSmallImg() {
            return smallImg;
        }

        public void setSmallImg(String smallImg) {
            this.smallImg = smallImg;
        }

        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }
    }
}
