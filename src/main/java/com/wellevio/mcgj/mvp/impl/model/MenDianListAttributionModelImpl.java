/*
 * Fetches the sale list for one type string from info/saleList with a GET through NetUtils,
 * starting from the NetUtils.createMapContainCookieU map.
 */
package com.wellevio.mcgj.mvp.impl.model;

import com.alibaba.fastjson.JSONObject;
import com.wellevio.mcgj.mvp.base.BaseModelImpl;
import com.wellevio.mcgj.mvp.base.IModelListener;
import com.wellevio.mcgj.mvp.contact.ModelSaleContract;
import com.wellevio.mcgj.utils.DefaultAjaxCallBackString;
import com.wellevio.mcgj.utils.NetUtils;

import java.util.Map;

public class MenDianListAttributionModelImpl extends BaseModelImpl
    implements ModelSaleContract.IMenDianListAttributionModel {
  private static final String INFO_SALELIST = "info/saleList";

  @Override public void getSaleList(String type, IModelListener listener) {
    Map<String, String> params = NetUtils.createMapContainCookieU();
    params.put("type", type);
    NetUtils.get(INFO_SALELIST, params, new DefaultAjaxCallBackString(listener) {
      @Override public void success(JSONObject jsonData) {
        // The listener gets the raw fastjson data array, not a bean. Only success is overridden,
        // so every other reply is handled by DefaultAjaxCallBackString.
        mListener.complete(jsonData.getJSONArray("data"));
      }
    });
  }
}
