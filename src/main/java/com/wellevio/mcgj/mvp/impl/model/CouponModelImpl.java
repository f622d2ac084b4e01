/*
 * Coupon model built on the NetUtils stack rather than NetworkSdk. Each method starts from the map
 * that NetUtils.createMapContainCookieU() returns, adds its own keys as text, and issues a GET
 * whose DefaultAjaxCallBackString subclass hands the result to an IModelListener through
 * mListener. List queries map the response's data object into CouponBean or CouponDataBean,
 * verification goes one level further into data.detail, and the status and delete calls pass the
 * whole response back. The calls share no state and can run in any order.
 */
package com.wellevio.mcgj.mvp.impl.model;

import com.alibaba.fastjson.JSONObject;
import com.wellevio.mcgj.bean.CouponBean;
import com.wellevio.mcgj.bean.CouponDataBean;
import com.wellevio.mcgj.mvp.base.BaseModelImpl;
import com.wellevio.mcgj.mvp.base.IModelListener;
import com.wellevio.mcgj.mvp.contact.CouponContract;
import com.wellevio.mcgj.utils.DefaultAjaxCallBackString;
import com.wellevio.mcgj.utils.NetUtils;

import java.util.Map;

public class CouponModelImpl extends BaseModelImpl implements CouponContract.ICouponModel {
    private static final String COUPON_LIST = "coupon/list";
    private static final String COUPON_STATUS = "coupon/status";
    private static final String COUPON_DATA = "coupon/data";
    private static final String COUPON_DELETE = "coupon/delete";
    private static final String COUPON_USEDLIST = "coupon/usedList";
    private static final String COUPON_USEDUPDATE = "coupon/usedUpdate";

    @Override
    public void getCouponList(int state, int page, IModelListener listener) {
        // Starting from the helper's map means any entries it adds go out with each coupon request
        // alongside state and page, e.g. state 1 and page 2 are sent as "1" and "2".
        Map<String, String> paramsMap = NetUtils.createMapContainCookieU();
        paramsMap.put("state",String.valueOf(state));
        paramsMap.put("page",String.valueOf(page));
        NetUtils.get(COUPON_LIST, paramsMap, new DefaultAjaxCallBackString(listener) {
            @Override
            public void success(JSONObject jsonData) {
                mListener.complete(jsonData.getJSONObject("data").toJavaObject(CouponBean.class));
            }
        });
    }

    @Override
    public void finishDrawCoupon(int id, IModelListener listener) {
        Map<String, String> params = NetUtils.createMapContainCookieU();
        params.put("id",String.valueOf(id));
        NetUtils.get(COUPON_STATUS, params, new DefaultAjaxCallBackString(listener) {
            @Override
            public void success(JSONObject jsonData) {
                // The whole response is returned, so the caller gets the status result without any
                // bean mapping; deleteCoupon behaves the same way.
                mListener.complete(jsonData);
            }
        });
    }

    @Override
    public void deleteCoupon(int id, IModelListener listener) {
        Map<String, String> params = NetUtils.createMapContainCookieU();
        params.put("id",String.valueOf(id));
        NetUtils.get(COUPON_DELETE, params, new DefaultAjaxCallBackString(listener) {
            @Override
            public void success(JSONObject jsonData) {
                mListener.complete(jsonData);
            }
        });
    }

    @Override
    public void getCouponData(int id, int state, int page, IModelListener listener) {
        Map<String, String> params = NetUtils.createMapContainCookieU();
        params.put("id",String.valueOf(id));
        params.put("page",String.valueOf(page));
        params.put("state",String.valueOf(state));
        NetUtils.get(COUPON_DATA, params, new DefaultAjaxCallBackString(listener) {
            @Override
            public void success(JSONObject jsonData) {
                // Unlike the list call, the data object maps to CouponDataBean, scoped to one
                // coupon id and filtered by state and page.
                mListener.complete(jsonData.getJSONObject("data").toJavaObject(CouponDataBean.class));
            }
        });
    }

    @Override
    public void getUsedList(String mobile, int page, IModelListener listener) {
        Map<String, String> params = NetUtils.createMapContainCookieU();
        // mobile is sent as given, with no empty check. The result reuses CouponBean, the same
        // shape getCouponList returns.
        params.put("mobile",mobile);
        params.put("page",String.valueOf(page));
        NetUtils.get(COUPON_USEDLIST, params, new DefaultAjaxCallBackString(listener) {
            @Override
            public void success(JSONObject jsonData) {
                mListener.complete(jsonData.getJSONObject("data").toJavaObject(CouponBean.class));
            }
        });
    }

    @Override
    public void verifyCoupon(int id, IModelListener listener) {
        Map<String, String> params = NetUtils.createMapContainCookieU();
        params.put("id",String.valueOf(id));
        NetUtils.get(COUPON_USEDUPDATE, params, new DefaultAjaxCallBackString(listener) {
            @Override
            public void success(JSONObject jsonData) {
                // data.detail must be an object. The listener gets only that
                // CouponBean.DetailBean, not the surrounding data.
                mListener.complete(jsonData.getJSONObject("data").getJSONObject("detail").toJavaObject(CouponBean.DetailBean.class));
            }
        });
    }
}
