/*
 * Holds one car series row: its name and code, the code of the entry above it, and a section label
 * for style or model year. No constructor sets itemType or stockStatus, so both stay 0 unless a
 * caller assigns them.
 */
package com.lanvitor.tangecheb.brandpicker.data.vo;

/**
 * SeriseVO
 */
public final class SeriseVO {

    /**
     * 不限车系
     */
    public static final String EXTRA_NAME = "不限车系";
    public static final String EXTRA_CODE = "extra_code";

    /**
     * 车款名称
     */
    public String name;
    /**
     * 车款Code
     */
    public String code;
    /**
     * 上级code
     */
    public String parent;
    /**
     * 车系风格或年款
     */
    public String section;

    public int itemType;

    public int stockStatus;

    public SeriseVO(String name, String code, String parent, String section) {
        this.name = name;
        this.code = code;
        this.parent = parent;
        this.section = section;
    }

    public SeriseVO() {

    }
}
