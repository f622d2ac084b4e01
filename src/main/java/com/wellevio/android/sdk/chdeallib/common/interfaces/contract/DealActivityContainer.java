/*
 * Groups the contracts for the deal flow: a penny lookup, placing an order, uploading an image and
 * a penny power check. The view's four type parameters carry, in order, the penny, image, pay and
 * power results. Every model call reports through a DefaultModelListener.
 */
package com.wellevio.android.sdk.chdeallib.common.interfaces.contract;

import com.wellevio.android.sdk.chdeallib.common.DefaultModelListener;
import com.wellevio.android.sdk.chdeallib.common.interfaces.IBaseView;

import java.util.Map;

public interface DealActivityContainer {

    interface IDealActivityView<M,M1,M2,M3> extends IBaseView {

        void pennySuc(M m);

        void dismssLoad();

        void fial();

        void postImageSuc(M1 m);

        void paySuc(M2 m);

        void pennyYlPowerSuc(M3 m3);

    }



    interface IDealActivityPresenter  {

        void handlePenny(Map<String, String> params_penny);

        /**
         * planType and payMode choose the order endpoint in the model implementation, which
         * handles only planType 0, 1, 5 and 6 and reads payMode only when planType is 0.
         */
        void toPay(int planType, String payMode, Map<String, String> params_top);

        void handlePostImage(String uploadfile);

        void handlePennyYlPower(Map<String, String> params_penny);

    }


    interface IDealActivityModel {

        void penny(Map<String, String> params_penny, DefaultModelListener listener);

        void toPay(int planType, String payMode, Map<String, String> params_top, DefaultModelListener listener);

        void postImage(String uploadfile, DefaultModelListener listener);

        void pennyYlPower(Map<String, String> params_penny, DefaultModelListener listener);
    }



}
