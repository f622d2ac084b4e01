/*
 * Requests the data behind multi-car sharing from four share/ endpoints. Each request is a GET
 * through NetworkSdk, built from a fresh HashMap, with a DefaultSubscriber wrapped around the
 * caller's listener. getCarList and getCarImgs both return the list array inside data.
 * getPosterImg returns the data object itself. doPosterStatistics sends a poster id and completes
 * with nothing. The class holds no state between calls.
 */
package com.wellevio.mcgj.mvp.impl.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.wellevio.android.sdk.network.NetworkSdk;
import com.wellevio.android.sdk.network.callback.DefaultSubscriber;
import com.wellevio.android.sdk.network.callback.IModelListener2;
import com.wellevio.mcgj.mvp.base.BaseModelImpl;
import com.wellevio.mcgj.mvp.contact.MultiShareContract;

import java.util.HashMap;
import java.util.Map;

public class MultiPosterModelImpl extends BaseModelImpl implements MultiShareContract.IMultiPosterModel {

    private static final String SHARE_INFOLIST = "share/infoList";
    private static final String SHARE_POSTERUSECOUNT = "share/posterUseCount";
    private static final String SHARE_SHARECAR = "share/shareCar";
    private static final String SHARE_SHAREPOSTER = "share/sharePoster";



    @Override
    public void getCarList(IModelListener2 listener2) {
        Map<String, String> param = new HashMap<>();
        NetworkSdk.get(SHARE_INFOLIST, param, new DefaultSubscriber(listener2) {
            @Override
            public void success(JSONObject jsonObject) {
                // A reply without a data object makes this chain throw before complete is reached.
                JSONArray data = jsonObject.getJSONObject("data").getJSONArray("list");
                mListener.complete(data);
            }
        });
    }

    @Override
    public void getCarImgs(int type, String carIds, int optType, IModelListener2 listener2) {
        Map<String, String> param = new HashMap<>();
        param.put("type",String.valueOf(type));
        // The carIds argument goes out under the singular key carId, while getPosterImg sends its
        // value under carIds.
        param.put("carId",carIds);
        param.put("optType",String.valueOf(optType));
        NetworkSdk.get(SHARE_SHARECAR, param, new DefaultSubscriber(listener2) {
            @Override
            public void success(JSONObject jsonObject) {
                JSONArray data = jsonObject.getJSONObject("data").getJSONArray("list");
                mListener.complete(data);
            }
        });
    }



    @Override
    public void getPosterImg(int imgCount, String carIds, IModelListener2 listener2) {
        Map<String, String> param = new HashMap<>();
        param.put("imgCount",String.valueOf(imgCount));
        param.put("carIds",carIds);
        NetworkSdk.get(SHARE_SHAREPOSTER, param, new DefaultSubscriber(listener2) {
            @Override
            public void success(JSONObject jsonObject) {
                JSONObject data = jsonObject.getJSONObject("data");
                mListener.complete(data);
            }
        });
    }

    @Override
    public void doPosterStatistics(int id, IModelListener2 listener2) {
        Map<String, String> param = new HashMap<>();
        param.put("id",String.valueOf(id));
        // Only the request itself matters here: the success hook is empty, so the listener gets no
        // complete call on success.
        NetworkSdk.get(SHARE_POSTERUSECOUNT, param, new DefaultSubscriber(listener2) {
            @Override
            public void success(JSONObject jsonObject) {
            }
        });
    }
}
