/*
 * Groups the view, presenter and model interfaces for loading brands, but only the view declares
 * anything.
 */
package com.wellevio.mcgj.android.sdk.modeldata.mvp.contract;

import com.wellevio.mcgj.android.sdk.arch.mvp.IBaseView;
import com.wellevio.mcgj.android.sdk.modeldata.bean.ModelDataBrandBean;

import java.util.List;

public interface ModelDataBrandContract {

    interface View extends IBaseView {

        /**
         * The empty default body lets a view skip overriding this callback.
         */
        default void onRequestBrandsDataCompleate(List<ModelDataBrandBean> brandBeanList) {

        }

    }

    interface Presenter {
    }

    interface Model {
    }
}
