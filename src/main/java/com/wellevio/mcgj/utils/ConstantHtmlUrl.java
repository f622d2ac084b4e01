/*
 * Holds the addresses of web pages opened in the app, each URL constant paired with a _TITLE
 * constant that holds the Chinese title for that page.
 */
package com.wellevio.mcgj.utils;

/**
 * h5地址集合
 */
 public class ConstantHtmlUrl {
    //使用协议
    public static final String USER_AGREEMENT = "http://m.carshop.example/mcgj_agreement.html";
    //使用协议标题
    public static final String USER_AGREEMENT_TITLE = "卖车管家用户服务使用协议";


    //关于页面
    public static final String MORE_ABOUT_168 = "http://m.carshop.example/mcgjaboutinfo.html";
    public static final String MORE_ABOUT_168_TITLE = "卖车管家介绍";

    //分享二维码
    public static final String MORE_SHARE_2_CODE = "http://m.carshop.example/mcgjewm.html";
    public static final String MORE_SHARE_2_CODE_TITLE = "二维码扫描下载";

    //联系我们
    public static final String MORE_ABOUT_US = "http://m.carshop.example/mcgjcontact.html";
    public static final String MORE_ABOUT_US_TITLE = "联系我们";
}
