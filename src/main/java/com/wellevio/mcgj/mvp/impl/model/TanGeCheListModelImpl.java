/*
 * Loads two car lists through NetUtils with DefaultAjaxCallBackString. The car-model list is
 * posted to info/info and flattened into one string map per car. The stock list is posted to
 * depot/carList and mapped straight onto MenDianStockNotOutListBean. Every parameter is sent as a
 * string built by concatenation. In the model list, the reply's top-level nextPage is copied onto
 * the first row of each group, or onto a bare placeholder row when the final group is empty, so
 * the caller reads paging from the rows.
 */
package com.wellevio.mcgj.mvp.impl.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.wellevio.mcgj.bean.MenDianStockNotOutListBean;
import com.wellevio.mcgj.mvp.base.BaseModelImpl;
import com.wellevio.mcgj.mvp.base.IModelListener;
import com.wellevio.mcgj.mvp.contact.TanGeCheContact;
import com.wellevio.mcgj.utils.DefaultAjaxCallBackString;
import com.wellevio.mcgj.utils.NetUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TanGeCheListModelImpl extends BaseModelImpl implements TanGeCheContact.ITanGeCheModel {

    /**
     * The stock list posts to url_carList and the car-model list posts to url_carinfo.
     */
    private static final String url_carList = "depot/carList";
    private static final String url_carinfo = "info/info";
    /**
     * 获取坛歌车列表车模
     */
    @Override
    public void getTanGeCheListWithCarModel(int type,int leaseStatus, int pbid, int psid, int page, IModelListener listener) {
        // Integer arguments are turned into strings with "" + value, so 0 and negative values are
        // sent too.
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("type", "" +type);
        paramsMap.put("pbid", "" + pbid);
        paramsMap.put("psid", "" + psid);
        paramsMap.put("leaseStatus", "" + leaseStatus);
        paramsMap.put("page", "" + page);

        NetUtils.post(url_carinfo, paramsMap, new DefaultAjaxCallBackString(listener) {
            @Override
            public void success(JSONObject jsonData) {
                try {
                    // Here data is itself the array of groups, each holding its items under "l".
                    JSONArray InfoJsonArr = jsonData.getJSONArray("data");
                    List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
                    for (int a = 0; a < InfoJsonArr.size(); a++) {
                        JSONArray listArr = InfoJsonArr.getJSONObject(a).getJSONArray("l");
                        // When the last group is empty, a row holding only nextPage and no "tag"
                        // is added. Example: groups G1[a, b] and G2[]: rows a (with nextPage), b,
                        // then {nextPage}. If the last group has items, no placeholder row is
                        // added.
                        if (listArr.size() == 0 && a == InfoJsonArr.size() - 1) {
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("nextPage", jsonData.getString("nextPage"));
                            dataList.add(map);
                        }

                        for (int b = 0; b < listArr.size(); b++) {
                            JSONObject listInfo = listArr.getJSONObject(b);
                            Map<String, String> map = new HashMap<String, String>();
                            // The first row of every group gets the same top-level nextPage value,
                            // not only the first row of the list.
                            if (b == 0) {
                                map.put("nextPage", jsonData.getString("nextPage"));
                            }
                            map.put("tag", "list");
                            map.put("id", listInfo.getString("id"));
                            map.put("uid", listInfo.getString("uid"));
                            map.put("pbid", listInfo.getString("pbid"));
                            map.put("psid", listInfo.getString("psid"));
                            map.put("mid", listInfo.getString("mid"));
                            map.put("pbname", listInfo.getString("pbname"));
                            map.put("psname", listInfo.getString("psname"));
                            map.put("mname", listInfo.getString("mname"));
                            // guide_price is stored under market_price, the same as in
                            // SubmicPicRelatedImpl.
                            map.put("market_price", listInfo.getString("guide_price"));
                            map.put("price", listInfo.getString("price"));
                            map.put("mode", listInfo.getString("mode"));
                            map.put("color", listInfo.getString("color"));
                            map.put("insidecolor", listInfo.getString("insidecolor"));
                            map.put("attachment", listInfo.getString("attachment"));
                            map.put("configure", listInfo.getString("configure"));
                            map.put("content", listInfo.getString("content"));
                            map.put("remark", listInfo.getString("remark"));
                            map.put("cover", listInfo.getString("cover"));
                            map.put("status", listInfo.getString("status"));
                            map.put("type", listInfo.getString("type"));
                            map.put("recommend", listInfo.getString("recommend"));
                            map.put("isZhiding", listInfo.getString("isZhiding"));
                            map.put("isPub", listInfo.getString("isPub"));
                            map.put("isSysPic", listInfo.getString("isSysPic"));
                            map.put("adate", listInfo.getString("adate"));
                            map.put("pdate", listInfo.getString("pdate"));
                            map.put("isprice", listInfo.getString("isprice"));
                            map.put("recommend_content", listInfo.getString("recommend_content"));
                            map.put("m_url", listInfo.getString("m_url"));
                            map.put("fx_title", listInfo.getString("fx_title"));
                            map.put("fx_content", listInfo.getString("fx_content"));
                            map.put("fx_url", listInfo.getString("fx_url"));
                            map.put("fx_img", listInfo.getString("fx_img"));
                            map.put("priceZhiding", listInfo.getString("priceZhiding"));
                            map.put("user_info_type", listInfo.getString("user_info_type"));
                            map.put("salePrice", listInfo.getString("salePrice"));
                            // tgcOrder and tgcToMethod are read without null checks. If either is
                            // missing, the exception goes to the catch below, which reports it
                            // as an error like the base callback does for unparsable replies.
                            JSONObject tgc_order = listInfo.getJSONObject("tgcOrder");
                            map.put("url", tgc_order.getString("url"));
                            map.put("role", tgc_order.getString("role"));
                            map.put("isAll", tgc_order.getString("isAll"));
                            map.put("isSet", tgc_order.getString("isSet"));
                            map.put("isStandard", tgc_order.getString("isStandard"));
                            map.put("msg", tgc_order.getString("msg"));
                            JSONObject tgc_method = listInfo.getJSONObject("tgcToMethod");
                            // tgcToMethod's fields take a "2" suffix so they don't overwrite
                            // tgcOrder's fields of the same names in the one flat map.
                            map.put("url2", tgc_method.getString("url"));
                            map.put("role2", tgc_method.getString("role"));
                            map.put("isAll2", tgc_method.getString("isAll"));
                            map.put("isSet2", tgc_method.getString("isSet"));
                            map.put("isStandard2", tgc_method.getString("isStandard"));
                            map.put("msg2", tgc_method.getString("msg"));

                            dataList.add(map);
                        }
                    }

                    // Rows keep the reply's group order. The list is empty only when data has no
                    // groups.
                    mListener.complete(dataList);
                } catch (Exception e) {
                    // Parse failures, including a missing tgcOrder or tgcToMethod, become this
                    // generic message.
                    mListener.error("获取数据异常");
                }
            }
        });
    }

    /**
     * 获取坛歌车列表车源
     */
    @Override
    public void getTanGeCheListWithStock(int lease_status,int pbid,int psid, String keywords , int stock_status,int stock_type,int page,IModelListener listener) {
        Map<String, String> params = new HashMap<String, String>();
        // Concatenation turns a null keywords into the string "null".
        params.put("keywords", ""+keywords);
        params.put("lease_status", "" + lease_status);
        params.put("page", ""+ page);
        params.put("page", ""+ page);
        params.put("psid", ""+psid);
        params.put("pbid", ""+pbid);
        params.put("stock_status", "" +stock_status);
        params.put("stock_type", "" +stock_type);

        // There is no try/catch here. The whole reply, not just data, is mapped onto the bean, and
        // that bean is passed to complete.
        NetUtils.post(url_carList, params, new DefaultAjaxCallBackString(listener) {
            @Override
            public void success(JSONObject jsonData) {
                mListener.complete(jsonData.toJavaObject(MenDianStockNotOutListBean.class));
            }
        });


    }
}
