/*
 * Defines the contracts for recording an offline deal. The presenter checks an auth code and a
 * license URL, uploads images and submits the record. The model makes the three network calls, and
 * the view provides one shared parameter map and receives each result. Image upload has no model
 * method in this contract.
 */
package com.wellevio.android.sdk.chdeallib.deal.interfaces.contract;

import com.wellevio.android.sdk.chdeallib.common.DefaultModelListener;
import com.wellevio.android.sdk.chdeallib.common.interfaces.IBaseView;
import com.wellevio.android.sdk.chdeallib.entity.AuthCodeBean;
import com.wellevio.android.sdk.chdeallib.entity.AuthLicenseBean;
import com.wellevio.android.sdk.chdeallib.entity.DealSdkPayBean;

import java.util.Map;

/**
 * title:线下成交
 */

public interface OfflineRecordingContact {
    /**
     * All three calls take the same Object-valued map shape, which the view builds through
     * getParams.
     */
    interface OfflineRecordingModel {
        void submitRecording(Map<String, Object> params, DefaultModelListener listener);

        void checkAuthCode(Map<String, Object> params, DefaultModelListener listener);

        void checkLicense(Map<String, Object> params, DefaultModelListener listener);
    }

    interface OfflineRecordingView extends IBaseView {
        Map<String, Object> getParams();

        void submitSuccess(DealSdkPayBean baseResponse);

        void authCodeSuccess(AuthCodeBean baseResponse);

        void authLicenseSuccess(AuthLicenseBean baseResponse);

        void loadEnd();

        /**
         * Carries the path and int tag in the same form that uploadImage takes, plus a resulting
         * URL.
         */
        void uploadSuccess(String path, String url, int tag);
    }

    interface OfflineRecordingPresenter {
        void checkAuthCode(String authCode);

        void checkLicense(String licenseUrl);

        void submitRecording();

        void uploadImage(String path, int tag);
    }
}
