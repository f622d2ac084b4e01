/*
 * Groups the interfaces for loading car models; the view's single callback has an empty default,
 * so a view may ignore it.
 */
package com.wellevio.mcgj.android.sdk.modeldata.mvp.contract;

import com.wellevio.mcgj.android.sdk.arch.mvp.IBaseView;
import com.wellevio.mcgj.android.sdk.modeldata.bean.ModelDataModelBean;

public interface ModelDataModelContract {

    interface View extends IBaseView {
        default void onRequestModelsCompleate(ModelDataModelBean modelBean) {

        }
    }

    interface Presenter {
    }

    interface Model {

    }
}
