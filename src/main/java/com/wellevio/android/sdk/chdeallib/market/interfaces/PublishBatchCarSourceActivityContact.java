/*
 * Declares the model, view and presenter contracts for batch publishing of car sources. The model
 * sends publish, phone lookup and validity period requests, each with a params map and a listener.
 * The view receives each typed result and supplies the publish parameters. The presenter exposes
 * one handler per request.
 */
package com.wellevio.android.sdk.chdeallib.market.interfaces;

import com.wellevio.android.sdk.chdeallib.common.DefaultModelListener;
import com.wellevio.android.sdk.chdeallib.common.interfaces.IBaseView;
import com.wellevio.android.sdk.chdeallib.entity.CarBatchGetPhoneBean;
import com.wellevio.android.sdk.chdeallib.entity.PublishBatchCarSourceBean;

import java.util.ArrayList;
import java.util.Map;

public interface PublishBatchCarSourceActivityContact {
    interface PublishBatchCarSourceActivityModel {
        void carBatchPublish(Map<String, String> params, DefaultModelListener defaultModelListener);
        void carBatchGetPhone(Map<String, String> params, DefaultModelListener defaultModelListener);
        void getValidityPeriod(Map<String, String> params, DefaultModelListener defaultModelListener);
        
    }

    interface PublishBatchCarSourceActivityView extends IBaseView {

        void carBatchPublishSuc(PublishBatchCarSourceBean respone);

        void carBatchGetPhoneSuc(CarBatchGetPhoneBean respone);

        /**
         * The validity periods arrive as a list of plain strings.
         */
        void getValidityPeriodSuc(ArrayList<String> respone);

        Map<String,String> getCarBatchPublishParams();
    }

    interface PublishBatchCarSourceActivityPresenter {

        void handleCarBatchPublish();

        void handleCarBatchGetPhone();

        void handleGetValidityPeriod();
        
    }
}
