/*
 * Carries a pick request to the image component. type and pickerType are passed on as plain
 * strings and are not checked here.
 */
package com.lanvitor.android.webview.bean;

/**
 * 选图请求: 最多张数, 起始序号, 类型, 选择器类型
 */
public class PickImageItem {

    private int maxPicCount;
    private int startNum;
    private String type;
    private String pickerType;

    public PickImageItem(int maxPicCount, int startNum, String type, String pickerType) {
        this.maxPicCount = maxPicCount;
        this.startNum = startNum;
        this.type = type;
        this.pickerType = pickerType;
    }

    public int getMaxPicCount() {
        return maxPicCount;
    }

    public int getStartNum() {
        return startNum;
    }

    public String getType() {
        return type;
    }

    public String getPickerType() {
        return pickerType;
    }
}
