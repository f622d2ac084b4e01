/*
 * Contracts for a face-recognition verification step and for fetching its agreement. Each
 * presenter handler takes no arguments and draws its request map from the view. The view's
 * callbacks return a bizNo string for verification and a generic M for the agreement.
 */
package com.wellevio.android.sdk.chdeallib.deal.interfaces.contract;

import com.wellevio.android.sdk.chdeallib.common.DefaultModelListener;
import com.wellevio.android.sdk.chdeallib.common.interfaces.IBaseView;

import java.util.Map;

/**
 * Function:验证安全，信息验证，人脸识别
 */

public interface SafetyCheckContact {
    interface ISafetyCheckModel {
        // 人脸识别
        void infoDoVerify(final Map<String, String> params, final DefaultModelListener listener);

        // 协议
        void getNewVerify(final Map<String, String> params, final DefaultModelListener listener);
    }

    interface ISafetyCheckPresenter {
        // 人脸识别信息
        void handleInfoDoVerify();

        // 获取人脸识别协议
        void handleInputPhone();
    }

    /**
     * M types only the agreement result; verification success arrives as a plain String by
     * signature.
     */
    interface ISafetyCheckView<M> extends IBaseView {
        // 人脸识别参数
        Map<String, String> infoDoVerifyParams();

        // 人脸识别成功
        void infoDoVerifySuc(String bizNo);

        // 获取人脸识别协议参数
        Map<String, String> getNewVerifyParams();

        // 获取人脸识别协议
        void getNewVerifySuc(M obj);
    }
}
