/*
 * One group of a grouped list: a title and the Brand entries under it, in the form that BrandApi's
 * series call returns.
 */
package com.lanvitor.fengche.lib.base.model;

import java.util.List;

/**
 * 一组品牌: 分组标题与其中的品牌
 */
public class BrandItem {

    private String title;
    private List<Brand> item;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<Brand> getItem() {
        return item;
    }

    public void setItem(List<Brand> item) {
        this.item = item;
    }
}
