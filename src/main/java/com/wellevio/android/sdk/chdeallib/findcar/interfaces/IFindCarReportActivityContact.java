/*
 * Contract for the find-car quote screen, covering three requests: loading price info, adding a
 * price and editing one. The model has one call per request, each taking a string map and a
 * listener, and the presenter has one argument-free handler per request.
 */
package com.wellevio.android.sdk.chdeallib.findcar.interfaces;

import com.wellevio.android.sdk.chdeallib.common.DefaultModelListener;
import com.wellevio.android.sdk.chdeallib.common.interfaces.IBaseView;
import com.wellevio.android.sdk.chdeallib.entity.FindCarPriceInfoBean;

import java.util.Map;

/**
 * 找车报价界面
 */
public interface IFindCarReportActivityContact {

    interface IFindCarReportActivityView<M> extends IBaseView {
        Map<String, String> getPriceInfoParams();
        void getPriceInfoSuc(FindCarPriceInfoBean bean);

        Map<String, String> getAddPriceParams();
        /**
         * addPriceSuc and editPriceSuc share the type parameter M, so both responses must fit one
         * type, while the price-info result is fixed to FindCarPriceInfoBean.
         */
        void addPriceSuc(M data);

        void editPriceSuc(M data);
    }

    interface IFindCarReportActivityModel {
        void getPriceInfo(Map<String, String> params, DefaultModelListener defaultModelListener);

        /**
         * 添加报价
         */
        void addPrice(Map<String, String> params, DefaultModelListener defaultModelListener);

        /**
         * 修改报价
         */
        void editPrice(Map<String, String> params, DefaultModelListener defaultModelListener);
    }

    interface IFindCarReportActivityPresenter {
        void handleGetPriceInfo();
        void handleAddPrice();
        void handleEditPrice();
    }

}
