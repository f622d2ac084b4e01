/*
 * Declares the callbacks a comparison-detail view must implement, one for share data and one for
 * parameter configuration; both are abstract, so each view overrides both.
 */
package com.wellevio.mcgj.android.sdk.modeldata.mvp.contract;

import com.wellevio.mcgj.android.sdk.arch.mvp.IBaseView;
import com.wellevio.mcgj.android.sdk.modeldata.bean.ConfigShareBean;
import com.wellevio.mcgj.android.sdk.modeldata.bean.ModelParamConfigBean;

public interface ModelDataCompareDetailContract {

    interface View extends IBaseView {

        void onRequestConfigShare(ConfigShareBean shareBean);

        void onRequestParamConfigCompleted(ModelParamConfigBean configBean);

    }

    interface Presenter {

    }

    interface Model {
    }
}
