/*
 * Declares the three abstract callbacks a parameter-configuration view must implement: share data,
 * the loaded configuration, and completion of a key-config update.
 */
package com.wellevio.mcgj.android.sdk.modeldata.mvp.contract;

import com.wellevio.mcgj.android.sdk.arch.mvp.IBaseView;
import com.wellevio.mcgj.android.sdk.modeldata.bean.ConfigShareBean;
import com.wellevio.mcgj.android.sdk.modeldata.bean.ModelParamConfigBean;

public interface ModelDataParamConfigContract {

    interface View extends IBaseView {

        void onRequestConfigShare(ConfigShareBean shareBean);

        void onRequestParamConfigCompleted(ModelParamConfigBean configBean);

        /**
         * Carries no payload and only signals that the update finished.
         */
        void onRequestSetKeyConfigCompleted();
    }

    interface Presenter {

    }

    interface Model {
    }
}
