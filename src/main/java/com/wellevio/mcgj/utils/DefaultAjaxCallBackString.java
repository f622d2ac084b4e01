/*
 * Adapts afinal's string HTTP callback to an IModelListener: start() and end() bracket each
 * request, and the JSON reply's error code picks logout, the subclass's success handler, or an
 * error message.
 */
package com.wellevio.mcgj.utils;

import com.alibaba.fastjson.JSONObject;
import com.wellevio.mcgj.mvp.base.IModelListener;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * 默认的 AjaxCallBack
 */
 public abstract class DefaultAjaxCallBackString extends AjaxCallBack<String> {
    public IModelListener mListener;
    public Object arg1;

    public DefaultAjaxCallBackString(IModelListener pListener) {
        this(pListener,null);
    }

    public DefaultAjaxCallBackString(IModelListener pListener, Object object) {
        mListener = pListener;
        arg1 = object;
    }

    @Override
    public void onStart() {
        mListener.start();
    }

    @Override
    public void onSuccess(String s) {
        Logger.json(s);
        // Exceptions thrown by success() or logout() are caught below too and reported as the same
        // data error.
        try {
            // end() runs before parsing, so the listener is closed even when the body is not valid
            // JSON.
            mListener.end();
            JSONObject jsonData = JSONObject.parseObject(s);
            // fastjson's getIntValue yields 0 when the key is absent, so a reply with no error
            // field goes to success().
            int error = jsonData.getIntValue("error");
            if (error == 1){
                mListener.logout();
            }else if (error == 0){
                success(jsonData);
            }else {
                mListener.error(jsonData.getString("msg"));
            }
        }catch (Exception e){
            //如果出现解析错误返回获取数据异常
            mListener.error("获取数据异常");
        }
    }

    public abstract void success(JSONObject jsonData);

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        mListener.end();
        super.onFailure(t, errorNo, strMsg);
        mListener.error("网络连接失败");
    }
}
