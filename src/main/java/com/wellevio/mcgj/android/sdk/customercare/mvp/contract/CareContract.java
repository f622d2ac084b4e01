/*
 * Pairs each Presenter request with the View callback that receives its result: getSettingList
 * feeds settingList, getCareMessage feeds messageList, getCareIndex feeds careIndex,
 * requestPendingList and requestProcessedList feed penndingList and processedList, markCare feeds
 * markCare, and requestOperation feeds settingSave. Every View callback has an empty default body,
 * so a screen overrides only the ones it uses; getContext is the only View method here without
 * one.
 */
package com.wellevio.mcgj.android.sdk.customercare.mvp.contract;

import android.content.Context;

import com.wellevio.mcgj.android.sdk.arch.mvp.IBaseView;
import com.wellevio.mcgj.android.sdk.customercare.bean.CareIndexBean;
import com.wellevio.mcgj.android.sdk.customercare.bean.CareMarkReqBean;
import com.wellevio.mcgj.android.sdk.customercare.bean.CareMessageBean;
import com.wellevio.mcgj.android.sdk.customercare.bean.CarePendingBean;
import com.wellevio.mcgj.android.sdk.customercare.bean.CareReqMessageBean;
import com.wellevio.mcgj.android.sdk.customercare.bean.CareReqPendingBean;
import com.wellevio.mcgj.android.sdk.customercare.bean.CareSettingBean;

import java.util.List;
import java.util.Map;

public interface CareContract {

    interface View extends IBaseView {

        default void settingList(CareSettingBean bean) {

        }

        default void messageList(List<CareMessageBean> list, CareMarkReqBean markBean) {

        }

        default void careIndex(CareIndexBean bean) {

        }

        default void penndingList(CarePendingBean bean) {

        }

        default void processedList(CarePendingBean bean) {

        }

        /**
         * Receives the motion type from the request that was sent, not a value read from the
         * reply.
         */
        default void markCare(String type) {

        }

        default void showLoading(String message) {

        }


        default void closeDialog() {

        }

        default void settingSave() {

        }

        Context getContext();

    }

    interface Presenter {

        void getSettingList();

        void getCareMessage(CareReqMessageBean reqMessageBean);

        void getCareIndex();

        void requestPendingList(CareReqPendingBean careReqPendingBean);

        void requestProcessedList(CareReqPendingBean careReqPendingBean);

        void markCare(CareMarkReqBean reqBean);

        void requestOperation(Map<String, String> param);
    }
}
