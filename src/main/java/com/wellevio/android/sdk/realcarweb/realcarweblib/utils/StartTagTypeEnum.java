/*
 * Source-retained annotation type that groups int start codes 1 through 21, one per target
 * described on each constant; callers pass and compare these as plain ints.
 */
package com.wellevio.android.sdk.realcarweb.realcarweblib.utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * SOURCE retention drops the annotation from class files, but the constants are compile-time ints
 * inlined into callers, so changing a value means recompiling every caller.
 */
@Retention( RetentionPolicy.SOURCE)
public @interface StartTagTypeEnum {
    /**
     * 创建找车信息
     */
    int CREATEFINDCAR = 1;

    /**
     * 创建物流信息
     */
    int CREATELOGISTIC = 2;

    /**
     * 创建大定信息
     */
    int CREATEADVANCE = 3;

    /**
     * 实时库存列表
     */
    int REALCARLIST = 4;

    /**
     * 实时库存首页
     */
    int REALCARHOME = 5;

    /**
     * 订单详情
     */
    int ORDERDETAIL = 6;

    /**
     * 阿拉丁竞价信息
     */
    int FCDETAIL = 7;

    /**
     * 阿拉丁车源详情
     */
    int REALCARDETAIL = 8;

    /**
     * 会员中心
     */
    int SUPERUSERCENTER = 9;

    /**
     * 职责管理
     */
    int REALCARDUTY = 10;

    /**
     * 更新或获取车源信息
     */
    int UPDATEGETCARINFO = 11;

    /**
     * 创建平仓信息
     */
    int PCCREAT = 12;

    /**
     * 阿拉丁平仓详情页
     */
    int PCDETAIL = 13;

    /**
     * 阿拉丁平仓订单列表
     */
    int PCORDERLIST = 14;

    /**
     * 消息列表
     */
    int MESSAGELIST = 15;

    /**
     * vip权益
     */
    int VIPRIGHTS = 16;

    /**
     * 够买买要
     */
    int MUCHBUY = 17;

    /**
     * Codes run from 1 to 21 with no gaps or repeats; a new code takes 22 so that no existing
     * value changes meaning.
     */
    int LOGISTICPRICEDETAIL = 18;

    /**
     * 卖家竞价信息
     */
    int SELLERFCDETAIL = 19;

    /**
     * 卖家交易信息
     */
    int SELLDEATILINFO = 20;

    /**
     * 买家号码登记
     */
    int UPDATETICKETINFO = 21;

}
