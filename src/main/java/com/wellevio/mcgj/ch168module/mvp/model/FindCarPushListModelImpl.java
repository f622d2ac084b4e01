/*
 * Fetches one page of the buy-message list and parses it into a FindCarPushListBean for the
 * listener. Parse failures are caught and only printed, so in that case the caller gets no
 * callback.
 */
package com.wellevio.mcgj.ch168module.mvp.model;

import android.text.TextUtils;

import com.wellevio.mcgj.ch168module.bean.FindCarPushListBean;
import com.wellevio.mcgj.ch168module.mvp.FindCarPushListContact;
import com.wellevio.mcgj.ch168module.net.NetCommonUtils;
import com.google.gson.Gson;
import com.melrenia.wellevio.authsdk.mvp.base.DefaultAjaxCallBackString;
import com.melrenia.wellevio.authsdk.mvp.base.DefaultModelListener;

import java.util.HashMap;
import java.util.Map;

public class FindCarPushListModelImpl implements FindCarPushListContact.FindCarPushListModel {
    @Override
    public void getBuyMessageList(String page, final DefaultModelListener defaultModelListener) {
        Map<String,Object> param=new HashMap<String,Object>();
        // "c" here is "buyMessage", not the "my" the contact models use.
        param.put("c","buyMessage");
        param.put("m","buyMessageList");

        // page is a String and is left out when empty.
        if(!TextUtils.isEmpty(page)){
            param.put("page",page);
        }

        NetCommonUtils.post("",param,new DefaultAjaxCallBackString(defaultModelListener){

            @Override
            public void success(String s) {
                // An empty response is dropped with no callback.
                if(!TextUtils.isEmpty(s)){
                    try {
                        // Parsing runs before the listener null check, so malformed JSON is caught
                        // and printed even when there is no listener.
                        FindCarPushListBean findCarPushListBean
                                = new Gson().fromJson(s, FindCarPushListBean.class);
                        if(defaultModelListener!=null){
                            defaultModelListener.complete(findCarPushListBean);
                        }
                    }catch (Exception e){
                        // After a parse error the listener is never called, so the caller waits
                        // with no result.
                        e.printStackTrace();
                    }

                }
            }
        });
    }
}
