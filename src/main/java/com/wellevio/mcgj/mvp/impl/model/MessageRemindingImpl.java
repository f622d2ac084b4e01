/*
 * Fetches one page of reminder messages by POSTing page to message/remindList through NetUtils.
 * The data object is returned to the listener converted to a MessageRemindingBean.
 */
package com.wellevio.mcgj.mvp.impl.model;

import com.alibaba.fastjson.JSONObject;
import com.wellevio.mcgj.bean.MessageRemindingBean;
import com.wellevio.mcgj.mvp.base.BaseModelImpl;
import com.wellevio.mcgj.mvp.base.IModelListener;
import com.wellevio.mcgj.mvp.contact.MessageRemindingContact;
import com.wellevio.mcgj.utils.DefaultAjaxCallBackString;
import com.wellevio.mcgj.utils.NetUtils;

import java.util.Map;

public class MessageRemindingImpl extends BaseModelImpl implements MessageRemindingContact.IMessageRemindingModel {
    private static final String MESSAGE_REMINDLIST = "message/remindList";

    @Override
    public void getMessageList(int page, IModelListener listener) {

        Map<String, String> params = NetUtils.createMapContainCookieU();
        // page is sent as its decimal string with no bounds check, so zero or negative values
        // reach the server unchanged.
        params.put("page", String.valueOf(page));

        NetUtils.post(MESSAGE_REMINDLIST, params, new DefaultAjaxCallBackString(listener) {
            @Override
            public void success(JSONObject jsonData) {
                // toJavaObject maps the data object by field name; fields absent from the reply
                // keep the bean's default values.
                mListener.complete(jsonData.getJSONObject("data").toJavaObject(MessageRemindingBean.class));
            }
        });

    }

}
