/*
 * Posts the bail agreement request that the view builds, through a callback that first has the
 * host decrypt the body; the body is then ignored, and the view only hears that agreeing went
 * through.
 */
package com.wellevio.paybag.mvp.presenter;

import com.wellevio.paybag.common.MvcDefaultAnotherAjaxCallBackString;
import com.wellevio.paybag.mvp.interfaces.CarSourceBailMoneyProtocolActivityContact;
import com.wellevio.paybag.utils.NetWorkUtils;

/**
 * Sends the view's agreement request; a success goes back to the view, and its loading ends with
 * the answer.
 */
public class CarSourceBailMoneyProtocolActivityPresenterImpl implements
        CarSourceBailMoneyProtocolActivityContact.ICarSourceBailMoneyProtocolActivityPresenter {

    private final CarSourceBailMoneyProtocolActivityContact.ICarSourceBailMoneyProtocolActivityView view;

    public CarSourceBailMoneyProtocolActivityPresenterImpl(
            CarSourceBailMoneyProtocolActivityContact.ICarSourceBailMoneyProtocolActivityView view) {
        this.view = view;
    }

    @Override
    public void handleMyBailTipShow() {
        // The empty path is not used; the view supplies all params, and NetWorkUtils adds the user
        // and device fields before encrypting them.
        NetWorkUtils.post("", view.getMyBailTipShowParams(), new MvcDefaultAnotherAjaxCallBackString(view.getContext()) {
            @Override
            public void success(String t) {
                view.myBailTipShowSuc();
            }

            @Override
            public void hitLoading() {
                view.end();
            }

            // Loading ends before the parent's failure handling, so the view stops waiting even if
            // that handling throws.
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                view.end();
                super.onFailure(t, errorNo, strMsg);
            }
        });
    }
}
