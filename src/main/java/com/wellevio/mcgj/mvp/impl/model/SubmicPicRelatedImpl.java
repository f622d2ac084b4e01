/*
 * Fetches the cars a delivery photo can be linked to and flattens the grouped reply into one list
 * of string maps for the listener. The keywords, pbid and type are posted to the server. The
 * reply's data.list is an array of groups, each with a title "t" and an item array "l". Every item
 * becomes a row tagged "list". Title rows tagged "title" are mixed in only when sid is positive
 * and both of the first two groups have items. Rows keep the reply's order, so a title comes right
 * before its group's items.
 */
package com.wellevio.mcgj.mvp.impl.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.wellevio.android.sdk.network.NetworkSdk;
import com.wellevio.android.sdk.network.callback.DefaultSubscriber;
import com.wellevio.android.sdk.network.callback.IModelListener2;
import com.wellevio.mcgj.mvp.base.BaseModelImpl;
import com.wellevio.mcgj.mvp.contact.SubmitCarPicContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubmicPicRelatedImpl extends BaseModelImpl implements SubmitCarPicContract.ISubmicPicRelatedModel {
    /**
     * getSubmitPicRelatedCar
     */
    private static final String url_carmodel_list = "info/deliveryCarList";

    @Override
    public void getSubmitPicRelatedCar(String keywords, String pbid, String type, int sid, IModelListener2 listener) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("pbid", pbid);
        paramsMap.put("type", type);
        paramsMap.put("keywords", keywords);
        // Boxed copy of sid that the anonymous callback reads; it is unboxed again in the positive
        // check inside the loop.
        Integer finalsid = sid;
        // The request parameters go in the third argument, and the second argument is an empty
        // map. The subscriber wraps the caller's listener, and the result comes back through
        // mListener.
        NetworkSdk.post(url_carmodel_list, new HashMap<String, String>(), paramsMap, new DefaultSubscriber(listener) {
            @Override
            public void success(JSONObject jsonData) {
                // There is no try/catch in this callback, so a reply without data or data.list
                // makes this line throw out of success.
                JSONArray InfoJsonArr = jsonData.getJSONObject("data").getJSONArray("list");
                List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
                for (int a = 0; a < InfoJsonArr.size(); a++) {
                    JSONObject listOb = InfoJsonArr.getJSONObject(a);
                    JSONArray listArr = listOb.getJSONArray("l");
                    // Example with sid = 3 and groups A (2 items) and B (1 item): title A, A1, A2,
                    // title B, B1. If B is empty, the result is only A1 and A2 with no titles.
                    // With sid = 0 it is A1, A2, B1 with no titles.
                    if (finalsid > 0) {
                        if (listArr.size() > 0) {
                            if (InfoJsonArr.size() > 1) {
                                // This always checks groups 0 and 1, whatever a is. Once both are
                                // non-empty, every later group that has items also gets a title
                                // row.
                                if (InfoJsonArr.getJSONObject(0).getJSONArray("l").size() > 0 && InfoJsonArr.getJSONObject(1).getJSONArray("l").size() > 0) {
                                    Map<String, String> map = new HashMap<String, String>();
                                    map.put("tag", "title");
                                    map.put("title", listOb.getString("t"));
                                    dataList.add(map);
                                }
                            }
                        }
                    }
                    for (int b = 0; b < listArr.size(); b++) {
                        JSONObject listInfo = listArr.getJSONObject(b);
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("tag", "list");
                        map.put("id", listInfo.getString("id"));
                        map.put("uid", listInfo.getString("uid"));
                        map.put("pbid", listInfo.getString("pbid"));
                        map.put("psid", listInfo.getString("psid"));
                        map.put("mid", listInfo.getString("mid"));
                        map.put("pbname", listInfo.getString("pbname"));
                        map.put("psname", listInfo.getString("psname"));
                        map.put("mname", listInfo.getString("mname"));
                        // The server's guide_price is stored under market_price, so callers must
                        // read that key.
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
                        // These two keys are fixed at "0" instead of being read from the item.
                        // That gives these rows the same keys that TanGeCheListModelImpl fills
                        // from tgcOrder and tgcToMethod.
                        map.put("isStandard", "0");
                        map.put("isStandard2", "0");
                        dataList.add(map);
                    }
                }
                // The list can be empty when no group has items. The listener still gets complete,
                // not error.
                mListener.complete(dataList);
            }
        });
    }
}
