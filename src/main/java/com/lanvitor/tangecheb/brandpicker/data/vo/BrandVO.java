/*
 * Holds one car brand for the indexed brand list. The index callbacks read and write showName, so
 * the list takes its index text from the display name. value carries the brand code that later
 * requests use.
 */
package com.lanvitor.tangecheb.brandpicker.data.vo;

import me.yokeyword.indexablerv.IndexableEntity;

/**
 * BrandVO
 */
public final class BrandVO implements IndexableEntity {

    /**
     * 不限品牌
     */
    public static final String EXTRA_NAME = "不限品牌";
    public static final String EXTRA_CODE = "extra_brand";

    /**
     * 品牌名称
     */
    public String showName;
    /**
     * 品牌imageUrl
     */
    public String imageUrl;
    /**
     * 品牌imageUrl @x2
     */
    public String imageUrl2x;

    /**
     * 品牌code
     */
    public String value;

    public BrandVO(String showName, String code) {
        this.showName = showName;
        this.value = code;
    }

    public BrandVO() {

    }

    @Override
    public String getFieldIndexBy() {
        return showName;
    }

    @Override
    public void setFieldIndexBy(String s) {
        this.showName = s;
    }

    /**
     * The index library's pinyin result is dropped, and no field keeps it.
     */
    @Override
    public void setFieldPinyinIndexBy(String s) {

    }
}
