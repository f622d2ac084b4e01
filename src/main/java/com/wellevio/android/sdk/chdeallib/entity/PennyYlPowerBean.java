/*
 * Holds one benefit or coupon entry as plain mutable state. Each private field is read and written
 * only through its own getter and setter, with no checks, conversion or link between fields. Int
 * flags read as 0 and strings as null when never set, so callers cannot tell an unset value from
 * an explicit 0. PennyYlPowerBeanBean nests two of these.
 */
package com.wellevio.android.sdk.chdeallib.entity;

/**
 * 套餐权益相关bean
 */

public class PennyYlPowerBean {
    private String icon;//图标
    private int buy;//定金
    private int sell;//是否成交
    /**
     * Stored as an int rather than a boolean, so any int is accepted; only the caller decides
     * which values count as owned.
     */
    private int enable;//是否拥有该权益
    private String msg1;//第一行描述
    /**
     * The "+ 1A" background rule is not applied here: the color string is stored and returned
     * exactly as set.
     */
    private String msg1Color;//权益Dialog第一行描述信息颜色：字体用msg1Color，背景用msg1Color + 1A
    private String msg11;//第一行描述说明 长一点的
    private String msg2;//第二行描述
    private String msg2Color;//权益Dialog第二行描述信息颜色：字体用msg1Color，背景用msg1Color + 1A
    /**
     * The default icon choice described above is not made by this class; the getter returns null
     * when nothing was set.
     */
    private String msg2Icon;//二行图标url，默认使用情况：enable=1,icon=成功,enable=0,icon=锁
    /**
     * Kept as a String, so no numeric parsing or rounding happens here.
     */
    private String face;//优惠券价格
    private String couponsId;//优惠券ID
    private String name;//优惠券名称
    /**
     * The 1 and 2 codes are not enforced, and an unset value reads as 0, which matches neither.
     */
    private int fromId;//1 已领取  2 领取
    /**
     * Any int is accepted; an unset value reads as 0, which is none of the listed types.
     */
    private int fromType;//类型 优惠券类型(1：VIP等级优惠券 2:天气查询优惠券；3:套餐购买优惠券；4：套餐试用优惠券
    private int showMsg2;//是否显示二行信息
    private String time;//支付成功/失败的时间
    private String tipsMsg;//图片下方的提示文字
    /**
     * Int flag with no range check; 0 when unset.
     */
    private int isCouponClick;//优惠券是否可进入详情页

    public String getMsg1Color() {
        return msg1Color;
    }

    public void setMsg1Color(String msg1Color) {
        this.msg1Color = msg1Color;
    }

    public String getMsg2Color() {
        return msg2Color;
    }

    public void setMsg2Color(String msg2Color) {
        this.msg2Color = msg2Color;
    }

    public String getMsg2Icon() {
        return msg2Icon;
    }

    public void setMsg2Icon(String msg2Icon) {
        this.msg2Icon = msg2Icon;
    }

    public int getIsCouponClick() {
        return isCouponClick;
    }

    public void setIsCouponClick(int isCouponClick) {
        this.isCouponClick = isCouponClick;
    }

    public String getTipsMsg() {
        return tipsMsg;
    }

    public void setTipsMsg(String tipsMsg) {
        this.tipsMsg = tipsMsg;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getShowMsg2() {
        return showMsg2;
    }

    public void setShowMsg2(int showMsg2) {
        this.showMsg2 = showMsg2;
    }

    public int getFromId() {
        return fromId;
    }

    public void setFromId(int fromId) {
        this.fromId = fromId;
    }

    public int getFromType() {
        return fromType;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCouponsId() {
        return couponsId;
    }

    public void setCouponsId(String couponsId) {
        this.couponsId = couponsId;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public String getMsg1() {
        return msg1;
    }

    public void setMsg1(String msg1) {
        this.msg1 = msg1;
    }

    public String getMsg11() {
        return msg11;
    }

    public void setMsg11(String msg11) {
        this.msg11 = msg11;
    }

    public String getMsg2() {
        return msg2;
    }

    public void setMsg2(String msg2) {
        this.msg2 = msg2;
    }

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public int getSell() {
        return sell;
    }

    public void setSell(int sell) {
        this.sell = sell;
    }

    public int getBuy() {
        return buy;
    }

    public void setBuy(int buy) {
        this.buy = buy;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
