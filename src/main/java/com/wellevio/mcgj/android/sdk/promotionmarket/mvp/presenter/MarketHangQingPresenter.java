/*
 * Loads the car list in one round trip. getCarList hands the inline model a DefaultModelListener2
 * bound to the view. The model posts an encrypted form with no parameters to share/infoList and,
 * on success, passes data.list as a JSONArray back to the listener, whose complete casts it and
 * calls showCarList. On failure the model ends the listener and passes the throwable to the shared
 * parse-error handler instead.
 */
package com.wellevio.mcgj.android.sdk.promotionmarket.mvp.presenter;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.wellevio.mcgj.android.sdk.arch.mvp.BasePresenter;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.mvp.base.AbstractSubscriber;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.mvp.base.DefaultModelListener2;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.mvp.base.IModelListener2;
import com.wellevio.mcgj.android.sdk.net.McgjHttpRequestWithYilu;
import com.wellevio.mcgj.android.sdk.promotionmarket.mvp.contract.MarketHangQingContract;
import com.wellevio.mcgj.sdk.librarys.response.McgjResponseThrowableHandle;

import java.util.HashMap;

/**
 * The cars a promotion (hangqing) can show: the shop's cars of share/infoList, grouped by letter
 * (data.list), handed to the view.
 */
public class MarketHangQingPresenter extends BasePresenter implements MarketHangQingContract.Presenter {

    private static final String SHARE_INFOLIST = "share/infoList";

    private final MarketHangQingContract.View mView;
    private final MarketHangQingContract.Model mModel = new MarketHangQingContract.Model() {
        @Override
        public void getCarList(IModelListener2 listener) {
            // start() comes before the request and end() in the failure branch, so the listener
            // sees both ends of a failed call.
            listener.start();
            McgjHttpRequestWithYilu.postFormEncryptJson(SHARE_INFOLIST, new HashMap<String, String>(), new AbstractSubscriber(listener) {
                @Override
                protected void success(JSONObject o) {
                    mListener.complete(o.getJSONObject("data").getJSONArray("list"));
                }
            }, throwable -> {
                listener.end();
                McgjResponseThrowableHandle.handleParseException(throwable);
            });
        }
    };

    public MarketHangQingPresenter(MarketHangQingContract.View view) {
        onAttachView(view);
        mView = view;
    }

    @Override
    public void getCarList() {
        mModel.getCarList(new DefaultModelListener2(mView) {
            @Override
            public void complete(Object object) {
                // The cast holds because the model completes only with the data.list array.
                mView.showCarList((JSONArray) object);
            }
        });
    }
}
