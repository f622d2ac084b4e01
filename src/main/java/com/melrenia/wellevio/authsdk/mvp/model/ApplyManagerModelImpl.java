/*
 * Collects the server actions for applying to be an administrator: loading the application
 * details, submitting the application and uploading a licence image. Each method puts a "c"/"m"
 * pair into the request parameters to choose the server action. It sends the request through
 * AuthUtils and passes the parsed result or error to the given DefaultModelListener. The three
 * methods share no state and can be called in any order.
 */
package com.melrenia.wellevio.authsdk.mvp.model;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.melrenia.wellevio.authsdk.admin.ApplyManagerDetailBean;
import com.melrenia.wellevio.authsdk.company.AuthComanyCerificationBean;
import com.melrenia.wellevio.authsdk.mvp.base.DefaultAjaxCallBackString;
import com.melrenia.wellevio.authsdk.mvp.base.DefaultModelListener;
import com.melrenia.wellevio.authsdk.mvp.base.DefaultUploadImageAjaxCallBackString;
import com.melrenia.wellevio.authsdk.mvp.interfaces.ApplyManagerContact;
import com.melrenia.wellevio.authsdk.utils.AuthImageUtils;
import com.melrenia.wellevio.authsdk.utils.AuthUtils;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;

public class ApplyManagerModelImpl implements ApplyManagerContact.IApplyManagerModel {

    @Override
    public void requestApplyManagerDetail(final DefaultModelListener iModelListener, String type) {
        Map<String, Object> map = new HashMap<>();
        map.put("c", "my");
        // Only the exact value "0" picks "MyAdmin"; any other value picks "myAdminInfo". The type
        // must be non-null, because equals is called on it.
        if (type.equals("0")) {//没有申请
            map.put("m", "MyAdmin");
        } else {
            map.put("m", "myAdminInfo");
        }

        AuthUtils.post("", map, new DefaultAjaxCallBackString(iModelListener) {

            @Override
            public void success(String t) {
                // A null or empty body produces no callback. Otherwise the whole JSON is mapped
                // onto ApplyManagerDetailBean.
                if (null != iModelListener && !TextUtils.isEmpty(t)) {
                    Gson mGson = new Gson();
                    ApplyManagerDetailBean mBean = mGson.fromJson(t, ApplyManagerDetailBean.class);
                    iModelListener.complete(mBean);
                }
            }
        });
    }

    @Override
    public void applyManager(String mangerPower, String companyLicense, final DefaultModelListener iModelListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("c", "my");
        map.put("m", "applyAdmin");
        // Empty optional fields are left out of the request entirely rather than sent as empty
        // strings.
        if (!TextUtils.isEmpty(mangerPower)) {
            map.put("mangerPower", mangerPower);
        }
        if (!TextUtils.isEmpty(companyLicense)) {
            map.put("companyLicense", companyLicense);
        }

        AuthUtils.post("", map, new DefaultAjaxCallBackString(iModelListener, true) {

            @Override
            public void success(String t) {
                if (null != iModelListener) {
                    iModelListener.complete(t);
                }
            }
        });
    }

    @Override
    public void uploadPic(String license, String enable, final DefaultModelListener iModelListener) {
        Bitmap b = AuthImageUtils.loadBitmap(license);
        byte[] bytes = AuthImageUtils.bitmapToByte(b);
        // If the image cannot be loaded or converted, the method returns without calling the
        // listener at all.
        if (null == bytes)
            return;

        AjaxParams params = new AjaxParams();
        params.put("c", "upload");
        params.put("m", "upload");
        params.put("type", enable);
        // The image bytes are sent as a multipart file part named "wellevio" with a generic image
        // content type.
        params.put("filedata", new ByteArrayInputStream(bytes), "wellevio", "image/*");

        AuthUtils.upload("", params, new DefaultUploadImageAjaxCallBackString(iModelListener) {

            @Override
            public void onSuccess(String t) {
                try {
                    // end() runs first, so it fires before any of the status branches below.
                    mListener.end();
                    JSONObject object = new JSONObject(t);
                    // The "s" status decides the outcome: 0 means logout, 1 means an error with
                    // "msg", and anything else (for example {"s":2,...}) is parsed as
                    // AuthComanyCerificationBean. A missing "s" or bad JSON falls into the catch
                    // and reports a generic error.
                    if (object.getInt("s") == 0) {
                        mListener.logout();
                    } else if (object.getInt("s") == 1) {
                        mListener.error(object.getString("msg"));
                    } else {
                        Gson mGson = new Gson();
                        AuthComanyCerificationBean mBean = mGson.fromJson(t, AuthComanyCerificationBean.class);
                        success(mBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mListener.error("获取数据异常");
                }
            }

            // Empty because the overridden onSuccess above never routes here; parsed results go
            // through success(Object) instead.
            @Override
            public void success(String t) {
            }

            @Override
            public void success(Object t) {
                if (null != iModelListener) {
                    iModelListener.complete(t);
                }
            }
        });
    }

}
