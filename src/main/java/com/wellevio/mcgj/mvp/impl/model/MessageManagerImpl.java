/*
 * Loads one page of pushed messages by POSTing page, pageSize and msg to articlespush/index
 * through NetworkSdk. The data object is handed to the listener as a MessageManagerBean.
 */
package com.wellevio.mcgj.mvp.impl.model;

import com.alibaba.fastjson.JSONObject;
import com.wellevio.android.sdk.network.NetworkSdk;
import com.wellevio.android.sdk.network.callback.DefaultSubscriber;
import com.wellevio.android.sdk.network.callback.IModelListener2;
import com.wellevio.mcgj.bean.MessageManagerBean;
import com.wellevio.mcgj.mvp.base.BaseModelImpl;
import com.wellevio.mcgj.mvp.contact.MessageManagerContact;

import java.util.HashMap;
import java.util.Map;

public class MessageManagerImpl extends BaseModelImpl implements MessageManagerContact.IMessageManagerModel {
    private static final String MESSAGE_MANAGERLIST = "articlespush/index";





    @Override
    public void getManagerList(int page, int pageSize, String msg, IModelListener2 listener) {

        // A plain HashMap is used here, not the NetUtils.createMapContainCookieU map. msg may be
        // null, which HashMap accepts as a value.
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("msg", msg);

        NetworkSdk.post(MESSAGE_MANAGERLIST, params, new DefaultSubscriber(listener) {
            @Override
            public void success(JSONObject jsonObject) {
                MessageManagerBean managerBean = jsonObject.getJSONObject("data").toJavaObject(MessageManagerBean.class);
                // Completes on the captured listener parameter directly, rather than on the
                // inherited mListener that the other models here use.
                listener.complete(managerBean);
            }
        });

    }

}
