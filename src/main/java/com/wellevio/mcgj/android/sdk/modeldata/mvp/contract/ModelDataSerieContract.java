/*
 * Groups the interfaces for loading series; only the view declares a method, an optional callback
 * that receives the series list.
 */
package com.wellevio.mcgj.android.sdk.modeldata.mvp.contract;

import com.wellevio.mcgj.android.sdk.arch.mvp.IBaseView;
import com.wellevio.mcgj.android.sdk.modeldata.bean.ModelDataSerieBean;

import java.util.List;

public interface ModelDataSerieContract {

    interface View extends IBaseView {

        default void requestSeriesCompleate(List<ModelDataSerieBean> serieBeanList) {

        }
    }

    interface Presenter {

    }

    interface Model {
    }
}
