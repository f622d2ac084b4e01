/*
 * Defines the contract for a multi-image poster flow: picking a car from a list, picking its
 * images, then building a poster. Views receive fastjson JSONArray or JSONObject data directly
 * rather than typed beans. A single model interface, IMultiPosterModel, holds the requests behind
 * all three presenters and reports through IModelListener2.
 */
package com.wellevio.mcgj.mvp.contact;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.wellevio.android.sdk.network.callback.IModelListener2;
import com.wellevio.mcgj.mvp.base.IBaseView;

public interface MultiShareContract {

    interface IMultiPosterCarListView extends IBaseView {
        //车型列表
        void showCarList(JSONArray carList);
    }

    interface IMultiPosterCarPresenter {
        //获取车型列表
        void getCarList();
    }

    interface IMultiPosterCarImgsView extends IBaseView {
        //图片列表
        void showImgs(JSONArray imgs);
    }

    interface IMultiPosterCarImgsPresenter {
        //获取车型图片列表
        void getCarImgs(int carId, String statisticsName, int page);
    }

    interface IMultiPosterMakeView extends IBaseView {
        //显示海报图片
        void showPosterImg(JSONObject imgData);
    }

    interface IMultiPosterMakePresenter {
        //获取海报图片
        void getPosterImg(int inventoryId, String imgIds);
        //图片发送成功统计
        void doPosterStatistics(int requestTag);
    }

    interface IMultiPosterModel {
        void getCarList(IModelListener2 listener);

        /**
         * The second String is named statisticsName in the presenter's getCarImgs but carName
         * here.
         */
        void getCarImgs(int carId ,String carName, int page, IModelListener2 listener);

        void getPosterImg(int inventoryId, String imgIds, IModelListener2 listener);

        void doPosterStatistics(int requestTag, IModelListener2 listener);
    }

}
