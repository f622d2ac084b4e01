package com.wellevio.mcgj.aliyun.listener;

/**
 * 接口请求响应
 */
public interface ResponseListener {

    //操作失败响应
    public void fail(String message);

    //操作成功响应
    public void success(Object o);
}
