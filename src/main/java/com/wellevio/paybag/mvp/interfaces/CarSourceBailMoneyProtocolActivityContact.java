package com.wellevio.paybag.mvp.interfaces;

import com.melrenia.wellevio.authsdk.mvp.base.IBaseView;

import java.util.Map;

/**
 * The car source bail agreement: agreeing tells the server (the view supplies the request) and
 * then goes on to pay.
 */
public interface CarSourceBailMoneyProtocolActivityContact {

    interface ICarSourceBailMoneyProtocolActivityView extends IBaseView {
        Map<String, Object> getMyBailTipShowParams();

        void myBailTipShowSuc();
    }

    interface ICarSourceBailMoneyProtocolActivityPresenter {
        void handleMyBailTipShow();
    }
}
