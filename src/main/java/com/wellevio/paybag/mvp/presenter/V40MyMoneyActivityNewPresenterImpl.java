/*
 * Two wallet requests share one callback shape: the home request reads its decrypted answer into a
 * MyMoneyBean with Gson and hands it to the view, while the bail notice request only signals that
 * it was sent. Both the answer and a failure end the view's loading, through hitLoading and
 * onFailure.
 */
package com.wellevio.paybag.mvp.presenter;

import com.google.gson.Gson;
import com.wellevio.paybag.bean.MyMoneyBean;
import com.wellevio.paybag.common.MvcDefaultAnotherAjaxCallBackString;
import com.wellevio.paybag.mvp.interfaces.V40MyMoneyActivityNewContact;
import com.wellevio.paybag.utils.NetWorkUtils;

/**
 * Loads the wallet (the answer read as a MyMoneyBean) and sends the bail notice request;
 * each ends the view's loading with its answer.
 */
public class V40MyMoneyActivityNewPresenterImpl implements V40MyMoneyActivityNewContact.V40MyMoneyActivityNewPresenter {

    private final V40MyMoneyActivityNewContact.V40MyMoneyActivityNewView view;

    public V40MyMoneyActivityNewPresenterImpl(V40MyMoneyActivityNewContact.V40MyMoneyActivityNewView view) {
        this.view = view;
    }

    @Override
    public void handleMyMoney() {
        NetWorkUtils.post("", view.getMyMoneyParams(), new MvcDefaultAnotherAjaxCallBackString(view.getContext()) {
            @Override
            public void success(String t) {
                // Starts as null so that an answer Gson cannot read still reaches the view, which
                // must cope with a null bean.
                MyMoneyBean bean = null;
                try {
                    bean = new Gson().fromJson(t, MyMoneyBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                view.myMyMoneySuc(bean);
            }

            @Override
            public void hitLoading() {
                view.end();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // Ending before super keeps the loading from staying up, whatever the parent then
                // does with the failure.
                view.end();
                super.onFailure(t, errorNo, strMsg);
            }
        });
    }

    @Override
    public void handleMyMoneyOutAddBailAlert() {
        NetWorkUtils.post("", view.getMyMoneyOutAddBailParams(), new MvcDefaultAnotherAjaxCallBackString(view.getContext()) {
            @Override
            public void success(String t) {
                // The answer's content is not read; any success counts.
                view.myMoneyOutAddBailAlertSuc();
            }

            @Override
            public void hitLoading() {
                view.end();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                view.end();
                super.onFailure(t, errorNo, strMsg);
            }
        });
    }
}
