/*
 * Resolves a VIN from an image URL and reads or saves extra car details. Every request is a
 * NetUtils POST built from a plain HashMap with a DefaultAjaxCallBackString callback. The int type
 * picks between two endpoint families: 1 uses the info/ paths and any other value uses the depot/
 * paths. Reading and saving one record therefore pair up only when both calls pass the same type.
 */
package com.wellevio.mcgj.mvp.impl.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.wellevio.mcgj.bean.TanGeCheAdditionalCarInfoBean;
import com.wellevio.mcgj.mvp.base.BaseModelImpl;
import com.wellevio.mcgj.mvp.base.IModelListener;
import com.wellevio.mcgj.mvp.contact.StockContact;
import com.wellevio.mcgj.utils.DefaultAjaxCallBackString;
import com.wellevio.mcgj.utils.NetUtils;

import java.util.HashMap;
import java.util.Map;

public class StockModelImpl extends BaseModelImpl implements StockContact.IStockModel {
  private static final String url_getVinCode = "depot/resolveVin";
  private static final String url_getAdditionalInfo = "depot/getKeyInfo";
  private static final String url_editAdditionalInfo = "depot/carKeyEdit";

  private static final String url_getAdditionalInfo_carmodel = "info/getKeyInfo";
  private static final String url_editAdditionalInfo_carmodel = "info/carKeyEdit";

  @Override
  public void getVinCodeByUrl(String url, IModelListener pListener) {

    Map<String, String> params = new HashMap<>();
    // Only vin_url is sent, and the map does not come from NetUtils.createMapContainCookieU as it
    // does in the other NetUtils models.
    params.put("vin_url", url);

    NetUtils.post(url_getVinCode, params, new DefaultAjaxCallBackString(pListener) {
      @Override
      public void success(JSONObject jsonData) {
        String vin = jsonData.getJSONObject("data").getString("vin");
        // A success reply can still carry no VIN. An empty or null vin becomes error() with data's
        // msg; otherwise the VIN string is completed.
        if (TextUtils.isEmpty(vin)) {
          mListener.error(jsonData.getJSONObject("data").getString("msg"));
        } else {
          mListener.complete(vin);
        }
      }
    });

  }

  @Override
  public void getAdditionanlInfo(int carId, int type, IModelListener listener) {
    Map<String, String> params = new HashMap<>();
    params.put("carId", carId + "");
    // For example, type 1 posts carId to info/getKeyInfo, while type 0 or 2 posts it to
    // depot/getKeyInfo.
    NetUtils.post(type == 1 ? url_getAdditionalInfo_carmodel : url_getAdditionalInfo, params,
        new DefaultAjaxCallBackString(listener) {
          @Override public void success(JSONObject jsonData) {
            // A missing data object completes with null rather than failing, so callers have to
            // accept a null bean.
            if (jsonData.getJSONObject("data") != null) {
              mListener.complete(jsonData.getJSONObject("data")
                  .toJavaObject(TanGeCheAdditionalCarInfoBean.class));
            } else {
              mListener.complete(null);
            }
          }
        });
  }

  @Override public void saveAdditionalInfo(int type,
      TanGeCheAdditionalCarInfoBean tanGeCheAdditionalCarInfoBean, IModelListener listener) {
    Map<String, String> params = new HashMap<>();
    // Values joined with an empty string are turned into text. The rest are sent exactly as the
    // bean's getters return them, null included.
    params.put("carId", tanGeCheAdditionalCarInfoBean.getCarId() + "");
    params.put("external", tanGeCheAdditionalCarInfoBean.getExternal());
    params.put("trim", tanGeCheAdditionalCarInfoBean.getTrim());
    params.put("standard", tanGeCheAdditionalCarInfoBean.getStandard());
    params.put("output", tanGeCheAdditionalCarInfoBean.getOutput());
    params.put("keyNum", tanGeCheAdditionalCarInfoBean.getKeyNum() + "");
    params.put("loadNum", tanGeCheAdditionalCarInfoBean.getLoadNum());
    params.put("warrantyTime", tanGeCheAdditionalCarInfoBean.getWarrantyTime() + "");
    params.put("course", tanGeCheAdditionalCarInfoBean.getCourse());
    params.put("pId", tanGeCheAdditionalCarInfoBean.getpId());
    params.put("cId", tanGeCheAdditionalCarInfoBean.getcId());
    NetUtils.post(type == 1 ? url_editAdditionalInfo_carmodel : url_editAdditionalInfo, params,
        new DefaultAjaxCallBackString(listener) {
          @Override public void success(JSONObject jsonData) {
            mListener.complete(null);
          }
        });
  }
}
