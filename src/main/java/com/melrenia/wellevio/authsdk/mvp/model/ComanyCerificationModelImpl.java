/*
 * Backs the company certification screen. getUserInfo fetches the certification form and flattens
 * its nested groups into an ordered list of row maps, with separator, warning and footer rows for
 * the UI. setInfo validates the company name, location and address locally before posting an edit.
 * Other methods search companies, look up legal details, upload a licence image and request OCR on
 * an image URL. Each call builds its own "c"/"m" parameter map and reports back only through the
 * listener it is given.
 */
package com.melrenia.wellevio.authsdk.mvp.model;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melrenia.wellevio.authsdk.company.AuthComanyCerificationBean;
import com.melrenia.wellevio.authsdk.company.AuthComanyCerificationOcrBean;
import com.melrenia.wellevio.authsdk.company.AuthCompanyCerificationBean;
import com.melrenia.wellevio.authsdk.company.AuthCompanyInfoBean;
import com.melrenia.wellevio.authsdk.company.AuthCompanyLegalBean;
import com.melrenia.wellevio.authsdk.mvp.base.DefaultAjaxCallBackString;
import com.melrenia.wellevio.authsdk.mvp.base.DefaultModelListener;
import com.melrenia.wellevio.authsdk.mvp.interfaces.CompanyCerificationContact;
import com.melrenia.wellevio.authsdk.utils.AuthImageUtils;
import com.melrenia.wellevio.authsdk.utils.AuthUtils;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ComanyCerificationModelImpl implements CompanyCerificationContact.ICompanyCerificationModel {
    private static final String TAG = "ComanyCerificationModelImpl";

    @Override
    public void getUserInfo(final DefaultModelListener defaultModelListener) {

        Map<String, Object> map = new HashMap<>();
        map.put("c", "my");
        map.put("m", "MyCompanyCheck");

        AuthUtils.post("", map, new DefaultAjaxCallBackString(defaultModelListener) {

            @Override
            public void success(String str) {

                try {
                    JSONObject jsonObject = new JSONObject(str);
                    // "detail" is an array of groups, and each group is itself an array of field
                    // objects; any other shape throws a cast exception that is caught below.
                    JSONArray jsonArray = jsonObject.getJSONArray("detail");
                    List list = new ArrayList<Map<String, Object>>();
                    Map<String, Object> map = new HashMap<>();
                    // get throws if "header" is missing. A non-empty header becomes a leading
                    // "warnning" row.
                    if (!jsonObject.get("header").equals("")) {
                        map.put("id", "warnning");
                        map.put("content", jsonObject.getString("header"));
                        list.add(map);
                    }
                    //最上面的分割线
                    Map<String, Object> spaceMap = new HashMap<>();
                    spaceMap.put("id", "sep");
                    list.add(spaceMap);
                    // Example: groups [[name, post], [address]] produce sep, name, post, sep, sep,
                    // address. The first sep always comes from above, the post row adds its own
                    // trailing sep, and group 1 gets a leading one.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONArray jsonArray1 = (JSONArray) jsonArray.get(i);
                        // Group 0 gets no leading separator because the top separator was already
                        // added.
                        if (i != 0) {
                            Map<String, Object> spaceMap1 = new HashMap<>();
                            spaceMap1.put("id", "sep");
                            list.add(spaceMap1);
                        }
                        for (int j = 0; j < jsonArray1.length(); j++) {
                            JSONObject jsonObject1 = (JSONObject) jsonArray1.get(j);
                            Map<String, Object> map1 = new HashMap<>();
                            // Short server keys are renamed for the UI: k→id, t→title, v→content,
                            // v_big→content2, v_fill→hint and v_fill2→hint2. hint2 holds a
                            // JSONArray, or null when absent.
                            map1.put("id", jsonObject1.optString("k"));
                            map1.put("title", jsonObject1.optString("t"));
                            map1.put("content", jsonObject1.optString("v"));
                            map1.put("content2", jsonObject1.optString("v_big"));
                            map1.put("path", jsonObject1.optString("path"));
                            map1.put("hint", jsonObject1.optString("v_fill"));
                            map1.put("hint2", jsonObject1.optJSONArray("v_fill2"));
                            // "enable" is read from the top-level response, not from the field, so
                            // every row carries the same value.
                            map1.put("enable", jsonObject.optString("enable"));

                            // Address rows also carry the region codes and latlng that setInfo
                            // later sends back.
                            if (jsonObject1.getString("k").equals("address")) {
                                map1.put("provinceCode", jsonObject1.optString("provinceCode"));
                                map1.put("cityCode", jsonObject1.optString("cityCode"));
                                map1.put("regionCode", jsonObject1.optString("regionCode"));
                                map1.put("latlng", jsonObject1.optString("latlng"));
                            } else if (jsonObject1.getString("k").equals("post")) {
                                // A post row with an empty value shows its fill hint as the
                                // content instead.
                                if (TextUtils.isEmpty(jsonObject1.optString("v"))) {

                                    map1.put("content", jsonObject1.optString("v_fill"));

                                }
                            }
                            list.add(map1);
                            if (jsonObject1.getString("k").equals("post")) {
                                Map<String, Object> spaceMapTem = new HashMap<>();
                                spaceMapTem.put("id", "sep");
                                list.add(spaceMapTem);
                            }
                        }
                    }
                    // opt returns null only when the key is absent, so a footer row is added
                    // whenever "footer" exists, even if it is empty.
                    if (jsonObject.opt("footer") != null) {
                        //底部模块

                        Map<String, Object> bottomMap1 = new HashMap<>();
                        bottomMap1.put("id", "footer");
                        bottomMap1.put("content", jsonObject.getString("footer"));
                        list.add(bottomMap1);
                    }
//                用户审核状态

                    AuthCompanyCerificationBean.CompanyManager companyManager = null;
                    // The manager block is optional; without it companyManager stays null in the
                    // bean.
                    JSONObject temObject = jsonObject.optJSONObject("manager");
                    if (null != temObject) {
                        companyManager = new AuthCompanyCerificationBean.CompanyManager(temObject.optString("managerStatus"), temObject.optString("msg"), temObject.optString("telephone"));
                    }

                    // optString yields an empty string for any missing top-level key, so only
                    // "detail" and "header" are strictly required.
                    AuthCompanyCerificationBean authComanyCerificationBean = new AuthCompanyCerificationBean(jsonObject.optString("enable"), jsonObject.optString("status"),
                            jsonObject.optString("footer"), jsonObject.optString("footer1"), jsonObject.optString("reject"), list, companyManager);
                    defaultModelListener.complete(authComanyCerificationBean);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any parse or cast failure is reported through failed with the exception
                    // message.
                    defaultModelListener.failed(e.getMessage());
                }
            }

        });
    }

    @Override
    public void setInfo(String companyName, String companyId, String address, String addressDetail, String post,
                        String business_photo, String provinceCode, String cityCode, String regionCode, String latlng, String is_confirm, final DefaultModelListener defaultModelListener) {

        // Checks run in order and stop at the first failure without sending a request. For
        // example, name "A" (length 1) fails the 2–50 range check before the location is looked
        // at.
        if (TextUtils.isEmpty(companyName)) {
            defaultModelListener.failed("请填写营业执照公司全称");
            return;
        } else if (companyName.length() < 2 || companyName.length() > 50) {
            defaultModelListener.failed("请输入2—50个字符");
            return;
        }

        // provinceCode is required before the address is checked. Its value normally comes from
        // the address row that getUserInfo built.
        if (TextUtils.isEmpty(provinceCode)) {
            defaultModelListener.failed("请打开定位获取公司详细地址");
            return;
        }
        if (TextUtils.isEmpty(address)) {
            defaultModelListener.failed("请填写公司详细地址");
            return;
        } else if (address.length() < 2 || address.length() > 50) {
            defaultModelListener.failed("请输入2—50个字符");
            return;
        }

        // Only the name, province code and address are validated; the other fields are sent as
        // given. companyName goes out as "name" and addressDetail as "address_detail".
        Map<String, Object> map = new HashMap<>();
        map.put("c", "my");
        map.put("m", "myCompanyEdit");
        map.put("name", companyName);
        map.put("companyId", companyId);
        map.put("address", address);
        map.put("post", post);
        map.put("business_photo", business_photo);
        map.put("provinceCode", provinceCode);
        map.put("cityCode", cityCode);
        map.put("regionCode", regionCode);
        map.put("address_detail", addressDetail);
        map.put("is_confirm", is_confirm);
        map.put("latlng", latlng);

        AuthUtils.post("", map, new DefaultAjaxCallBackString(defaultModelListener) {

            @Override
            public void success(String str) {
                // The raw response string is passed through unparsed.
                defaultModelListener.complete(str);
            }
        });
    }

    @Override
    public void getCompanyInfo(String keyword, final DefaultModelListener defaultModelListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("c", "my");
        map.put("m", "searchCompany");
        map.put("keyword", keyword);

        AuthUtils.post("", map, new DefaultAjaxCallBackString(defaultModelListener) {

            @Override
            public void success(String str) {
                try {
                    Gson mGson = new Gson();
                    // A TypeToken is needed because a generic List<AuthCompanyInfoBean> type
                    // cannot be written as a class literal under erasure.
                    Type type = new TypeToken<List<AuthCompanyInfoBean>>() {
                    }.getType();
                    // If parsing throws, the listener is not called.
                    List<AuthCompanyInfoBean> mList = mGson.fromJson(str, type);
                    defaultModelListener.complete(mList);
                } catch (Exception e) {


                }
            }
        });
    }

    @Override
    public void getCompanyNameLegal(String companyName, String companyId, String post, final DefaultModelListener defaultModelListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("c", "my");
        map.put("m", "myCompanySearchOpt");
        map.put("companyName", companyName);
        map.put("companyId", companyId);
        map.put("post", post);
        AuthUtils.post("", map, new DefaultAjaxCallBackString(defaultModelListener) {

            @Override
            public void success(String str) {

                Gson mGson = new Gson();
                // Parse exceptions are not caught here, unlike in the other methods.
                AuthCompanyLegalBean.LBean mBean = mGson.fromJson(str, AuthCompanyLegalBean.LBean.class);
                defaultModelListener.complete(mBean);
            }
        });
    }

    @Override
    public void getImageUrl(String license, String enable, int i, final DefaultModelListener iModelListener) {
        //获取图片上传url地址
        Bitmap b = AuthImageUtils.loadBitmapBIG(license);
        byte[] bytes = AuthImageUtils.bitmapToByte(b);
        // When no bytes are produced, only end() is called and no request is sent.
        if (null == bytes) {
            iModelListener.end();
            return;
        }

        AjaxParams params = new AjaxParams();
        params.put("c", "upload");
        params.put("m", "upload");
        params.put("type", enable);
        params.put("filedata", new ByteArrayInputStream(bytes), "wellevio", "image/*");
        // A plain AjaxCallBack is used, so the status handling is done here. "s" is compared as a
        // string: "0" means logout, "1" reports getC() as the error, and anything else completes
        // with the bean.
        AuthUtils.upload("", params, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                try {
                    Gson mGson = new Gson();
                    AuthComanyCerificationBean mBean = mGson.fromJson(t, AuthComanyCerificationBean.class);
                    if (mBean.getS().equals("0")) {
                        iModelListener.logout();
                    } else if (mBean.getS().equals("1")) {
                        iModelListener.failed(mBean.getC());
                    } else {
                        iModelListener.complete(mBean);
                    }
                } catch (Exception e) {
                    // Any exception, including a parse result that leaves mBean null, is reported
                    // through failed.
                    iModelListener.failed(e.getMessage());
                }

            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                // Transport failures pass the library's error message straight to the listener.
                iModelListener.failed(strMsg);
            }

        });
    }

    @Override
    public void imgOcr(String url, final DefaultModelListener iModelListener) {

        Map<String, Object> map = new HashMap<>();
        // Unlike the other calls in this file, this one targets the "userAuth" controller. url is
        // expected to be an image address, such as one returned by an upload.
        map.put("c", "userAuth");
        map.put("m", "imgOcr");
        map.put("pic", url);
        AuthUtils.post("", map, new DefaultAjaxCallBackString(iModelListener) {

            @Override
            public void success(String str) {
                // Parse errors are caught without a callback, so the listener then receives
                // nothing.
                try {

                    Gson mGson = new Gson();
                    AuthComanyCerificationOcrBean.LBean mBean = mGson.fromJson(str, AuthComanyCerificationOcrBean.LBean.class);
                    iModelListener.complete(mBean);

                } catch (Exception e) {

                }
            }
        });
    }
}
