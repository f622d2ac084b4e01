/*
 * Groups the model, view and presenter contracts for loading a shop's coupon list and logging an
 * action. The presenter's list handler takes no arguments, so the view supplies the request map
 * through getParams2.
 */
package com.wellevio.android.sdk.chdeallib.deal.interfaces.contract;

import android.content.Context;

import com.wellevio.android.sdk.chdeallib.common.DefaultModelListener;
import com.wellevio.android.sdk.chdeallib.common.interfaces.BaseResponse;
import com.wellevio.android.sdk.chdeallib.common.interfaces.IBaseView;
import com.wellevio.android.sdk.chdeallib.entity.ChooseCouponBean;

import java.util.Map;

/**
 * 选择优惠券mvp接口
 */
public interface ChooseCouponContact {
    interface ChooseCouponModel {
        /**
         * The listener is typed to the view and to BaseResponse of ChooseCouponBean, so the
         * model's result reaches the view as that bean.
         */
        void getListData(Map<String,Object> map, DefaultModelListener<ChooseCouponContact.ChooseCouponView
                , BaseResponse<ChooseCouponBean>> listener);
        void addAdctionLog(Map<String,Object> map, Context context);
    }

    interface ChooseCouponView extends IBaseView{
        Map<String, Object> getParams2();
        void loadSuccess(ChooseCouponBean chooseCouponBean);

        void loadFail();
    }

    interface ChooseCouponPresenter {
        void getListData();
        /**
         * The presenter takes a single result string, while the model's addAdctionLog takes a map
         * and a Context.
         */
        void addAdctionLog(String result,Context context);
    }
}
