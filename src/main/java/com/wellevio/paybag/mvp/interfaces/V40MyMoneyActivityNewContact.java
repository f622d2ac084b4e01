package com.wellevio.paybag.mvp.interfaces;

import com.melrenia.wellevio.authsdk.mvp.base.IBaseView;

import java.util.Map;

/**
 * The wallet home: its balance and rows (MyMoneyBean), and the bail withdrawal notice. The view
 * supplies each request.
 */
public interface V40MyMoneyActivityNewContact {

    interface V40MyMoneyActivityNewView extends IBaseView {
        Map<String, Object> getMyMoneyParams();

        /** object is the answer read as a MyMoneyBean (null when it could not be read). */
        void myMyMoneySuc(Object object);

        Map<String, Object> getMyMoneyOutAddBailParams();

        void myMoneyOutAddBailAlertSuc();
    }

    interface V40MyMoneyActivityNewPresenter {
        void handleMyMoney();

        void handleMyMoneyOutAddBailAlert();
    }
}
