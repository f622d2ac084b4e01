/*
 * Pairs each numeric status code with a default Chinese message. There are two families with
 * matching meanings: 100 to 666 for replies carrying a code, and 0 to 5 for replies whose status
 * is in an s field.
 */
package com.wellevio.android.sdk.chdeallib.common.network.common;

public enum ResponseStatus {

    NO_LOGIN(100,"登录失败，请重新登录"),
    OK(200,"响应成功"),
    SINGLE_LOGIN(402,"此设备已被挤掉"),
    SINGLE_LOGIN_SLIDER(403,"需要滑块验证"),
    ERROR(500,"错误"),
    UPDATE_CODE(666,"升级提示"),

    OK_S_NO_LOGIN(0,"登录失败，请重新登录"),
    OK_S_ERROR(1,"错误"),
    OK_S(2,"响应成功"),
    OK_S_SINGLE_LOGIN(3,"此设备已被挤掉"),
    OK_S_SINGLE_LOGIN_SLIDER(4,"需要滑块验证"),
    OK_S_UPDATE_CODE(5,"升级提示"),
    ;

    ResponseStatus(int value, String text){
        this.value = value;
        this.text = text;
    }
    private int value;
    private String text;

    public int getValue() {
        return value;
    }
    public String getText() {
        return text;
    }
}
