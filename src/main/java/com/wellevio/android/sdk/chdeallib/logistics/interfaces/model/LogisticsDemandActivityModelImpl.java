/*
 * Sends the logistics demand screen's four requests: an image upload and three form-map API calls
 * for order info, add-find-order and car info. Each method builds an Rx chain from the
 * NetWorkUtils singleton, runs the request on the IO scheduler and delivers on the Android main
 * thread. Before subscribing, it applies the listener's own transformer. It then hands the result
 * to a subscriber bound to that same listener, so the listener is the only channel back to the
 * caller.
 */
package com.wellevio.android.sdk.chdeallib.logistics.interfaces.model;

import com.wellevio.android.sdk.chdeallib.common.DefaultModelListener;
import com.wellevio.android.sdk.chdeallib.common.interfaces.BaseResponse;
import com.wellevio.android.sdk.chdeallib.common.network.subscriber.ResponseSubscriber;
import com.wellevio.android.sdk.chdeallib.common.network.subscriber.UploadImageResponseSubscriber;
import com.wellevio.android.sdk.chdeallib.entity.LogisticsserviceAddLogisticsFindOrderSucBean;
import com.wellevio.android.sdk.chdeallib.entity.LogisticsserviceGetCarInfoBean;
import com.wellevio.android.sdk.chdeallib.entity.LogisticsserviceOrderInfoBean;
import com.wellevio.android.sdk.chdeallib.logistics.interfaces.contract.LogisticsDemandActivityContact;
import com.wellevio.android.sdk.chdeallib.utils.NetWorkUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LogisticsDemandActivityModelImpl implements LogisticsDemandActivityContact.ILogisticsDemandActivityModel {

    @Override
    public void uploadImage(String path, DefaultModelListener listener) {
        // The multipart text parts are created with a null media type, so they go out as plain
        // untyped form fields next to the file.
        Map<String, RequestBody> uploadImageParams = new HashMap<>();
        uploadImageParams.put("c", RequestBody.create(null, "upload"));
        uploadImageParams.put("m", RequestBody.create(null, "upload"));
        //id信息：shenfenzheng
        uploadImageParams.put("type", RequestBody.create(null, "shenfenzheng"));
        // RequestBody.create with a File streams the file only when the request is written. A
        // missing or unreadable path therefore fails during sending and reaches the subscriber as
        // an error, not as an exception here.
        File file = new File(path);
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
        // The part's filename is a fixed string whatever the path is; only the field name
        // "filedata" and the bytes vary.
        MultipartBody.Part filedata = MultipartBody.Part.createFormData("filedata", "examplevendor", requestFile);
        // The upload uses a separate uploadFile() service and UploadImageResponseSubscriber,
        // unlike the three form requests below, which use requestApi() and ResponseSubscriber.
        NetWorkUtils.getInstance().uploadFile().uploadImg(uploadImageParams, filedata)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(listener.getRxTransformer())
                .subscribe(new UploadImageResponseSubscriber<DefaultModelListener>(listener, false) {

                });
    }

    @Override
    public void logisticsserviceOrderInfo(Map<String, String> map, DefaultModelListener listener) {
        // The map is passed through unchanged, so the caller must supply every field the
        // order-info endpoint needs.
        NetWorkUtils.getInstance().requestApi().logisticsserviceOrderInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(listener.getRxTransformer())
                .subscribe(new ResponseSubscriber<BaseResponse<LogisticsserviceOrderInfoBean>, DefaultModelListener>(listener, false) {

                });
    }

    @Override
    public void logisticsserviceAddLogisticsFindOrder(Map<String, String> map, DefaultModelListener listener) {
        NetWorkUtils.getInstance().requestApi().logisticsserviceAddLogisticsFindOrder(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(listener.getRxTransformer())
                .subscribe(new ResponseSubscriber<BaseResponse<LogisticsserviceAddLogisticsFindOrderSucBean>, DefaultModelListener>(listener, false) {

                });
    }

    @Override
    public void logisticsserviceGetCarInfo(Map<String, String> map, DefaultModelListener listener) {
        NetWorkUtils.getInstance().requestApi().logisticsserviceGetCarInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(listener.getRxTransformer())
                .subscribe(new ResponseSubscriber<BaseResponse<LogisticsserviceGetCarInfoBean>, DefaultModelListener>(listener, false) {

                });
    }
}
