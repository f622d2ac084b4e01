/*
 * Reads and saves the set of icons for the more-functions screen, both through NetworkSdk with
 * DefaultSubscriber callbacks. getIconData GETs index/more with no parameters.
 * customizeIndexIconIndex POSTs one icons string to index/setIcon.
 */
package com.wellevio.mcgj.mvp.impl.model;

import com.alibaba.fastjson.JSONObject;
import com.wellevio.android.sdk.network.NetworkSdk;
import com.wellevio.android.sdk.network.callback.DefaultSubscriber;
import com.wellevio.android.sdk.network.callback.IModelListener2;
import com.wellevio.mcgj.mvp.base.BaseModelImpl;
import com.wellevio.mcgj.mvp.contact.MoreFunctionContract;

import java.util.HashMap;
import java.util.Map;

public class MoreFunctionModelImpl extends  BaseModelImpl implements MoreFunctionContract.IMoreFunctionModel {
    private static final String  INDEX_MORE = "index/more";
    private static final String INDEX_SETICON = "index/setIcon";

    @Override
    public void getIconData(IModelListener2 listener) {
        NetworkSdk.get(INDEX_MORE, new HashMap<>(), new DefaultSubscriber(listener) {
            @Override
            public void success(JSONObject jsonObject) {
                // get returns the data value untyped, so the listener receives whatever fastjson
                // parsed, array or object, and has to cast it.
                mListener.complete(jsonObject.get("data"));
            }
        });
    }

    @Override
    public void customizeIndexIconIndex(String icons, IModelListener2 listener) {
        Map<String, String> param = new HashMap<>();
        // icons is sent exactly as the caller built it, and success completes with null.
        param.put("icons",icons);
        NetworkSdk.post(INDEX_SETICON, param, new DefaultSubscriber(listener) {
            @Override
            public void success(JSONObject jsonObject) {
                mListener.complete(null);
            }
        });
    }


}
