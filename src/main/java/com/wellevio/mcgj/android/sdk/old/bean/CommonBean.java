/*
 * Serializable name/value item with a selection flag, two extra text fields and a count. It is
 * filled through setters or through one of its three constructors.
 */
package com.wellevio.mcgj.android.sdk.old.bean;

import java.io.Serializable;

/**
 * 通用的名称/取值项（筛选项、选择列表等），可带两项附加信息与选中状态
 */
public class CommonBean implements Serializable {
    private String name;
    private String value;
    /**
     * Defaults to false, including in the two constructors that do not take it.
     */
    private boolean selected;
    private String addInfo1;
    private String addInfo2;
    /**
     * 该项的数量（如筛选项后显示的条数）
     */
    private String num;

    /**
     * The no-arg constructor lets reflection-based mappers such as Gson create the bean and then
     * set its fields.
     */
    public CommonBean() {
    }

    /**
     * Leaves selected false and all the extra fields null.
     */
    public CommonBean(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public CommonBean(String name, String value, boolean selected) {
        this.name = name;
        this.value = value;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getAddInfo1() {
        return addInfo1;
    }

    public void setAddInfo1(String addInfo1) {
        this.addInfo1 = addInfo1;
    }

    public String getAddInfo2() {
        return addInfo2;
    }

    public void setAddInfo2(String addInfo2) {
        this.addInfo2 = addInfo2;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
