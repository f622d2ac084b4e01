package com.melrenia.wellevio.authsdk.mvp.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.melrenia.wellevio.authsdk.admin.ApplyManagerDownloadBean;
import com.melrenia.wellevio.authsdk.mvp.base.DefaultAjaxCallBackString;
import com.melrenia.wellevio.authsdk.mvp.base.DefaultModelListener;
import com.melrenia.wellevio.authsdk.mvp.interfaces.ApplyManagerDownloadAuthorizationContact;
import com.melrenia.wellevio.authsdk.utils.AuthUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Model of the admin authorisation letter screen: asks the server (c=my, m=adminAuthBook, as the
 * contract names it) for the letter pictures and completes the listener with them.
 */
public class ApplyManagerDownloadAuthorizationModelImpl implements ApplyManagerDownloadAuthorizationContact.IApplyManagerDownloadAuthorizationModel {

    @Override
    public void requestAdminAuthBook(final DefaultModelListener listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("c", "my");
        map.put("m", "adminAuthBook");

        AuthUtils.post("", map, new DefaultAjaxCallBackString(listener) {

            @Override
            public void success(String t) {
                if (null != listener && !TextUtils.isEmpty(t)) {
                    listener.complete(new Gson().fromJson(t, ApplyManagerDownloadBean.class));
                }
            }
        });
    }
}
