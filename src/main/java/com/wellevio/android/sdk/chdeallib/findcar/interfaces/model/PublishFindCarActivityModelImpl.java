/*
 * Implements the publish model, sending every request through requestApi() with the same chain:
 * subscribe on the I/O pool, observe on the main thread, apply the listener's transformer, and end
 * in a raw ResponseSubscriber. Options and remark tags pass one string through. Submit and edit
 * pass the caller's string map through unchanged, and the cash-back lookup passes an object map to
 * checkTqcActivity. Only pwdPay builds its own request body.
 */
package com.wellevio.android.sdk.chdeallib.findcar.interfaces.model;

import com.wellevio.android.sdk.chdeallib.common.DefaultModelListener;
import com.wellevio.android.sdk.chdeallib.common.interfaces.BaseResponse;
import com.wellevio.android.sdk.chdeallib.common.network.subscriber.ResponseSubscriber;
import com.wellevio.android.sdk.chdeallib.entity.FindCarBackCashBean;
import com.wellevio.android.sdk.chdeallib.findcar.interfaces.IPublishFindCarActivityContact;
import com.wellevio.android.sdk.chdeallib.utils.NetWorkUtils;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 发布找车界面
 */
public class PublishFindCarActivityModelImpl implements IPublishFindCarActivityContact.IPublishFindCarActivityModel {


    @Override
    public void findCarGetOptions(String param, DefaultModelListener listener) {
        // The single string is handed to the endpoint as is; both this and getRemarkTags accept
        // whatever string the caller provides, with no check here for null or empty.
        NetWorkUtils.getInstance().requestApi().findCarGetOptions(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(listener.getRxTransformer())
                .subscribe(new ResponseSubscriber(listener, false));
    }

    @Override
    public void getRemarkTags(String param, DefaultModelListener listener) {
        NetWorkUtils.getInstance().requestApi().getRemarkTags(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(listener.getRxTransformer())
                .subscribe(new ResponseSubscriber(listener, false));
    }

    @Override
    public void submitAdd(Map<String, String> params, DefaultModelListener listener) {
        NetWorkUtils.getInstance().requestApi().findCarAdd(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(listener.getRxTransformer())
                .subscribe(new ResponseSubscriber(listener, false));
    }

    @Override
    public void editSubmitAdd(Map<String, String> params, DefaultModelListener listener) {
        NetWorkUtils.getInstance().requestApi().editFindCarAdd(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(listener.getRxTransformer())
                .subscribe(new ResponseSubscriber(listener, false));
    }

    @Override
    public void getBackCashInfo(Map<String, Object> param, DefaultModelListener<IPublishFindCarActivityContact.IPublishFindCarActivityView, BaseResponse<FindCarBackCashBean>> listener) {
        // The listener is typed to this contract's view and a BaseResponse of FindCarBackCashBean,
        // but the subscriber is raw, so that typing is not enforced on the response itself.
        NetWorkUtils.getInstance().requestApi().checkTqcActivity(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(listener.getRxTransformer())
                .subscribe(new ResponseSubscriber(listener, false));
    }

    @Override
    public void pwdPay(String orderId, String safePwd, DefaultModelListener listener) {
        // The map is built fresh per call from the two arguments; HashMap accepts null values, so
        // a null orderId or password is sent as a null entry rather than rejected here.
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("safePwd", safePwd);
        // The password goes in under two keys, safePwd and verify, so the body always carries it
        // twice next to orderId.
        params.put("verify", safePwd);
        NetWorkUtils.getInstance().requestApi().pwdPay(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(listener.getRxTransformer())
                .subscribe(new ResponseSubscriber(listener, false));
    }
}
