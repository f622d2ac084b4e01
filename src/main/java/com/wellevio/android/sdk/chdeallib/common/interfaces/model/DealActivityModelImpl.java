/*
 * Carries out the deal flow's network calls: a penny lookup, an order placement routed by plan
 * type and pay mode, an image upload and a penny power check. The lookup, order and power calls
 * use the requestApi service, and the upload uses uploadFile. Every call subscribes on the IO
 * scheduler, emits on the main thread, applies the listener's transformer and completes in a
 * subscriber bound to that listener, so results reach the caller only through the listener.
 */
package com.wellevio.android.sdk.chdeallib.common.interfaces.model;

import com.wellevio.android.sdk.chdeallib.common.DefaultModelListener;
import com.wellevio.android.sdk.chdeallib.common.interfaces.BaseResponse;
import com.wellevio.android.sdk.chdeallib.common.interfaces.contract.DealActivityContainer;
import com.wellevio.android.sdk.chdeallib.common.network.subscriber.ResponseSubscriber;
import com.wellevio.android.sdk.chdeallib.common.network.subscriber.UploadImageResponseSubscriber;
import com.wellevio.android.sdk.chdeallib.entity.DealSdkPayBean;
import com.wellevio.android.sdk.chdeallib.entity.PennySelectBean;
import com.wellevio.android.sdk.chdeallib.utils.NetWorkUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DealActivityModelImpl implements DealActivityContainer.IDealActivityModel {

    @Override
    public void penny(Map<String, String> params_penny, final DefaultModelListener listener) {
        // This response is typed as BaseResponse with ResponseSubscriber, not the SCBaseResponse
        // and SCResponseSubscriber pair that the selection models use.
        NetWorkUtils.getInstance().requestApi().pennySelect(params_penny).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(listener.getRxTransformer())
                .subscribe(new ResponseSubscriber<BaseResponse<PennySelectBean>,DefaultModelListener>(listener,false){
                });
    }

    /**
     * Chooses one of five order endpoints, all typed to return a DealSdkPayBean. For example,
     * planType 0 with payMode "1" calls addBySell, while planType 5 ignores payMode and calls
     * addByUserIndex. Any other combination, such as planType 2, or planType 0 with payMode "2",
     * sends no request and never calls the listener.
     */
    @Override
    public void toPay(int planType, String payMode, Map<String, String> params, final DefaultModelListener listener) {

        if (planType == 0) {
            // When planType is 0, payMode must be non-null, because equals is called on it. The
            // match is exact, so a value such as " 0" or "00" falls through with no request.
            if (payMode.equals("0")) {
                NetWorkUtils.getInstance().requestApi().addByBuy(params).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(listener.getRxTransformer())
                        .subscribe(new ResponseSubscriber<BaseResponse<DealSdkPayBean>,DefaultModelListener>(listener,false){
                        });
            } else if (payMode.equals("1")) {
                NetWorkUtils.getInstance().requestApi().addBySell(params).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(listener.getRxTransformer())
                        .subscribe(new ResponseSubscriber<BaseResponse<DealSdkPayBean>,DefaultModelListener>(listener,false){
                        });
            }
        } else if (planType == 1) {
            // planType 1 sends params to addByCar; neither this branch nor the ones below read
            // payMode.
            NetWorkUtils.getInstance().requestApi().addByCar(params).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(listener.getRxTransformer())
                    .subscribe(new ResponseSubscriber<BaseResponse<DealSdkPayBean>,DefaultModelListener>(listener,false){
                    });
        } else if (planType == 5) {
            NetWorkUtils.getInstance().requestApi().addByUserIndex(params).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(listener.getRxTransformer())
                    .subscribe(new ResponseSubscriber<BaseResponse<DealSdkPayBean>,DefaultModelListener>(listener,false){
                    });
        } else if (planType == 6) {
            NetWorkUtils.getInstance().requestApi().addByPriceId(params).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(listener.getRxTransformer())
                    .subscribe(new ResponseSubscriber<BaseResponse<DealSdkPayBean>,DefaultModelListener>(listener,false){
                    });
        }
    }

    @Override
    public void postImage(String uploadfile, final DefaultModelListener listener) {
        Map<String ,RequestBody> params = new HashMap<>();
        params.put("c", RequestBody.create(null,"upload"));
        params.put("m", RequestBody.create(null,"upload"));
        // The file is not checked here; a missing path fails only when the body is written during
        // the request.
        File file = new File(uploadfile);
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("filedata", "wellevio", RequestBody.create(MediaType.parse("image/*"), file));

        NetWorkUtils.getInstance().uploadFile().uploadImg(params, body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(listener.getRxTransformer())
                .subscribe(new UploadImageResponseSubscriber<DefaultModelListener>(listener,false){
                });

    }

    @Override
    public void pennyYlPower(Map<String, String> params, final DefaultModelListener listener) {
        // The subscriber is created with raw types, so, unlike penny, this call declares no
        // response type.
        NetWorkUtils.getInstance().requestApi().pennyYlPower(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(listener.getRxTransformer())
                .subscribe(new ResponseSubscriber(listener,false));
    }
}
