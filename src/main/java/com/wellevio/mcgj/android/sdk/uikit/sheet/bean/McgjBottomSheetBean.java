/*
 * Holds display settings for one bottom-sheet entry: title, text color and size, a string tag, a
 * drawable resource id with its padding, a left margin and two gravity values. Each setter returns
 * the same instance, so settings chain in one expression, e.g. new
 * McgjBottomSheetBean().setTitle("Delete").setColor(red). No setter checks its input, and numeric
 * fields that are never set keep the Java default of 0.
 */
package com.wellevio.mcgj.android.sdk.uikit.sheet.bean;

import android.view.Gravity;

public class McgjBottomSheetBean {

    private CharSequence title;
    private int color;
    private float textSize;
    private String tag;
    /**
     * Stays 0 until set, and 0 is never a valid Android resource id.
     */
    private int drawableId;
    private int drawablePadding;
    /**
     * Starts at Gravity.CENTER rather than 0, so an entry built without calling setLayoutGravity
     * still reports centered placement; gravity below has the same default.
     */
    private int layoutGravity = Gravity.CENTER;// 默认居中
    private int marginLeft = 0;
    private int gravity = Gravity.CENTER;// 默认居中

    public CharSequence getTitle() {
        return title;
    }

    public McgjBottomSheetBean setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public int getColor() {
        return color;
    }

    public McgjBottomSheetBean setColor(int color) {
        this.color = color;
        return this;
    }

    public float getTextSize() {
        return textSize;
    }

    public McgjBottomSheetBean setTextSize(float textSize) {
        this.textSize = textSize;
        return this;
    }

    public String getTag() {
        return tag;
    }

    public McgjBottomSheetBean setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public McgjBottomSheetBean setDrawableId(int drawableId) {
        this.drawableId = drawableId;
        return this;
    }

    public int getDrawablePadding() {
        return drawablePadding;
    }

    public McgjBottomSheetBean setDrawablePadding(int drawablePadding) {
        this.drawablePadding = drawablePadding;
        return this;
    }

    public int getLayoutGravity() {
        return layoutGravity;
    }

    public McgjBottomSheetBean setLayoutGravity(int layoutGravity) {
        this.layoutGravity = layoutGravity;
        return this;
    }

    public int getMarginLeft() {
        return marginLeft;
    }

    public McgjBottomSheetBean setMarginLeft(int marginLeft) {
        this.marginLeft = marginLeft;
        return this;
    }

    public int getGravity() {
        return gravity;
    }

    public McgjBottomSheetBean setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }
}
