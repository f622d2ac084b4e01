/*
 * Keeps a list of CouponCarListBean entries stored as one JSON string under SAVE_CAR_DATA_KEY in
 * the SPUtils store named SAVE_CAR_DATA_SP_KEY, and edits working copies of that list. Callers
 * load with getData, change a working list through methodData, addCarList or delBatchData, then
 * write it back with saveData. getChooseText and getJSONReqData read only the stored copy, so they
 * do not see edits until saveData has run. Entries are matched by quote id when adding or
 * toggling, and grouped by psid when counting or batch-deleting, with additions capped at 10
 * entries.
 */
package com.wellevio.mcgj.mcgjcouponbusiness.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.wellevio.mcgj.android.sdk.uikit.toast.McgjToastUtil;
import com.wellevio.mcgj.mcgjcouponbusiness.bean.CouponCarBean;
import com.wellevio.mcgj.mcgjcouponbusiness.bean.CouponCarListBean;
import com.wellevio.mcgj.mcgjcouponbusiness.bean.CouponCarTextBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CouponCarDataTools {

    public static final String SAVE_CAR_DATA_KEY= "save_car_data_key";
    public static final String SAVE_CAR_DATA_SP_KEY= "save_car_data_sp_key";

    public static void saveData(List<CouponCarListBean> data) {
        // The whole list is serialized again on each call, so the previous stored value is
        // replaced, not merged.
        SPUtils.getInstance(SAVE_CAR_DATA_SP_KEY).put(SAVE_CAR_DATA_KEY, JSON.toJSONString(data));
    }

    public static List<CouponCarListBean> getData() {
        String carData = SPUtils.getInstance(SAVE_CAR_DATA_SP_KEY).getString(SAVE_CAR_DATA_KEY);
        // A missing or empty stored value yields a new empty mutable list, so callers can add to
        // the result directly.
        if (TextUtils.isEmpty(carData)) {
            return new ArrayList<>();
        } else {
            return JSON.parseArray(carData, CouponCarListBean.class);
        }
    }

    public static void clearData() {
        SPUtils.getInstance(SAVE_CAR_DATA_SP_KEY).remove(SAVE_CAR_DATA_KEY);
    }

    /**
     * @param carId       当前车型id
     * @param carTempList 数据集合
     * @return 当前车型id在集合中的位置，不包含时返回-1
     */
    public static int containIndex(String carId, List<CouponCarListBean> carTempList) {
        if (carTempList == null) {
            return -1;
        }
        // This is a linear scan where the first match wins, so if a quote id appears twice only
        // the earlier index is returned.
        for (int i = 0; i < carTempList.size(); i++) {
            if (TextUtils.equals(carTempList.get(i).getQuoteId(), carId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 获取选择车型id的底部文案
     */
    public static CouponCarTextBean getChooseText(String carIdTemp) {
        // This reads the persisted list, not any working list a caller is editing.
        List<CouponCarListBean> data = getData();
        CouponCarTextBean mCouponCarTextBean = new CouponCarTextBean();
        if (data.size() == 0) {
            mCouponCarTextBean.setCheckNum(0);
            return mCouponCarTextBean;
        } else {
            int count = 0;
            int num = 0;
            // num counts the entries whose psid equals carIdTemp, and count keeps getTotalCount of
            // the last such entry. For example, three matches with total counts 5, 5 and 7 give
            // checkNum 3 and count 7.
            for (int i = 0; i < data.size(); i++) {
                if (TextUtils.equals(carIdTemp, data.get(i).getPsid())) {
                    num++;
                    count = data.get(i).getTotalCount();
                }
            }
            if (num > 0) {
                mCouponCarTextBean.setCheckNum(num);
                mCouponCarTextBean.setCount(count);
                return mCouponCarTextBean;
            } else {
                // When nothing matches, the bean is returned without setCheckNum or setCount being
                // called, so it keeps the defaults of CouponCarTextBean.
                return mCouponCarTextBean;
            }
        }
    }

    /**
     * 单个出车的的数据处理
     */
    public static boolean methodData(List<CouponCarListBean> carTempList, String carId, String carName, CouponCarListBean data) {
        //判断是否存在
        int index = containIndex(carId, carTempList);
        // This acts as a toggle: a quote id already in the list is removed and true is returned,
        // and the 10-entry cap is checked only when adding.
        if (index != -1) {
            carTempList.remove(index);
        } else {
            if (carTempList.size() == 10) {
                McgjToastUtil.show(ActivityUtils.getTopActivity(), "至多关联10条报价");
                return false;
            } else {
                //继承了carData
                CouponCarListBean copyData = JSON.parseObject(JSON.toJSONString(data), CouponCarListBean.class);
                carTempList.add(copyData.setQuoteId(carId).setQuoteName(carName));
            }
        }
        return true;
    }

    /**
     * 删除选择车型全部的车型数据
     */
    public static void delBatchData(List<CouponCarListBean> carTempList, String carIdTemp) {
        // Iterator.remove deletes during traversal; removing through the list inside a for-each
        // would throw ConcurrentModificationException.
        Iterator<CouponCarListBean> item = carTempList.iterator();
        while (item.hasNext()) {
            if (TextUtils.equals(item.next().getPsid(), carIdTemp)) {
                item.remove();
            }
        }
    }

    /**
     * 出车的的数据处理
     */
    public static boolean addCarList(List<CouponCarListBean> carTempList, List<CouponCarBean> itemCarList, CouponCarListBean mCarData) {
        // Children already present are skipped. Children added before the cap is reached stay in
        // the list even when false is returned: with 8 entries and 4 new children, 2 are added and
        // then false is returned.
        for (CouponCarBean child : itemCarList) {
            int index = containIndex(child.getId(), carTempList);
            if (index != -1) {
                continue;
            }
            if (carTempList.size() == 10) {
                McgjToastUtil.show(ActivityUtils.getTopActivity(), "至多关联10条报价");
                return false;
            }
            //继承了carData
            CouponCarListBean copyData = JSON.parseObject(JSON.toJSONString(mCarData), CouponCarListBean.class);
            carTempList.add(copyData.setQuoteId(child.getId()).setQuoteName(child.getQuoteName()));
        }
        return true;
    }

    /**
     * Builds one request object per stored entry, in stored order, with the four fields quote_id,
     * pbid, psid and quote_name. Returns an empty array when nothing is stored.
     */
    public static JSONArray getJSONReqData(){
        JSONArray request_list = new JSONArray();
        List<CouponCarListBean> carList = getData();
        if (carList != null && carList.size() != 0) {
            for (int i = 0; i < carList.size(); i++) {
                JSONObject object = new JSONObject();
                object.put("quote_id", carList.get(i).getQuoteId());
                object.put("pbid", carList.get(i).getPbid());
                object.put("psid", carList.get(i).getPsid());
                object.put("quote_name", carList.get(i).getQuoteName());
                request_list.add(object);
            }
        }
        return request_list;
    }


}
