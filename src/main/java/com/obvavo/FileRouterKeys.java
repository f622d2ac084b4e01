package com.obvavo;

public class FileRouterKeys {
    private static final String routerRoot="mcgj://";
    // 下载
    public static final String saveDownLoad=routerRoot + "down/downLoadNew?";
    // 保存base64图片
    public static final String saveImageBase64=routerRoot + "saveToBase64/saveImageNew?base64=";
    // 保存链接图片
    public static final String saveImageUrl=routerRoot + "saveToUrl/saveImageNew?url=";
    //保存视频
    public static final String saveVideo=routerRoot + "saveVideo/saveImageNew?url=";

}
