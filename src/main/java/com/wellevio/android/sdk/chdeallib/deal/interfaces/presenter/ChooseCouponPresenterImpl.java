/*
 * Loads a list through ChooseCouponModelImpl and forwards either the data or a failure to the
 * attached view, and sends an action-log entry for a given id. Both methods return at once when no
 * view is attached. The list callbacks look the view up again when the response arrives, because
 * it may be gone by then.
 */
package com.wellevio.android.sdk.chdeallib.deal.interfaces.presenter;

import android.content.Context;

import com.wellevio.android.sdk.chdeallib.base.BasePresenter;
import com.wellevio.android.sdk.chdeallib.common.DefaultModelListener;
import com.wellevio.android.sdk.chdeallib.common.interfaces.BaseResponse;
import com.wellevio.android.sdk.chdeallib.deal.interfaces.contract.ChooseCouponContact;
import com.wellevio.android.sdk.chdeallib.deal.interfaces.model.ChooseCouponModelImpl;
import com.wellevio.android.sdk.chdeallib.entity.ChooseCouponBean;

import java.util.HashMap;
import java.util.Map;

public class ChooseCouponPresenterImpl extends BasePresenter<ChooseCouponContact.ChooseCouponView> implements ChooseCouponContact.ChooseCouponPresenter {

    ChooseCouponContact.ChooseCouponModel model;

    public ChooseCouponPresenterImpl(ChooseCouponContact.ChooseCouponView mView) {
        super(mView);
        model = new ChooseCouponModelImpl();
    }

    @Override
    public void getListData() {
        if (getView() == null) {
            return;
        }
        // The request parameters come from the view's getParams2(); on success only the response's
        // data reaches loadSuccess, and a failure calls loadFail with no message.
        model.getListData(getView().getParams2(), new DefaultModelListener<ChooseCouponContact.ChooseCouponView,BaseResponse<ChooseCouponBean> >(getView()) {
            @Override
            public void onSuccess(BaseResponse<ChooseCouponBean> chooseCouponBeanBaseResponse) {
                if (getView() != null) {
                    getView().loadSuccess(chooseCouponBeanBaseResponse.getData());
                }
            }

            @Override
            public void onFailure(String msg) {
                if (getView() != null) {
                    getView().loadFail();
                }
            }
        });
    }

    @Override
    public void addAdctionLog(String id,Context context) {
        if (getView() == null) {
            return;
        }
        // Object values are needed because type is the integer 1 while the other entries are
        // strings; no listener is passed, so nothing reports back to the view.
        Map<String,Object> map = new HashMap<>();
        map.put("c","common");
        map.put("m","actionLog");
        map.put("type",1);
        map.put("targetid",id);
        model.addAdctionLog(map,context);
    }
}
