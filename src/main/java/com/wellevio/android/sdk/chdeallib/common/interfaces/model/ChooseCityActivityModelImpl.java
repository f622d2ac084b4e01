/*
 * Performs province and city lookups and an image upload. Each one is an Rx request that
 * subscribes on the IO scheduler, emits on the main thread, passes through the listener's
 * transformer and ends in a response subscriber bound to that listener. The province lookup
 * returns a single ProvinceAddressBean and the city lookup a list of CityAllBean. The upload sends
 * a multipart form and finishes in a separate upload subscriber.
 */
package com.wellevio.android.sdk.chdeallib.common.interfaces.model;

import com.wellevio.android.sdk.chdeallib.common.DefaultModelListener;
import com.wellevio.android.sdk.chdeallib.common.interfaces.SCBaseResponse;
import com.wellevio.android.sdk.chdeallib.common.interfaces.contract.ChooseCityActivityContainer;
import com.wellevio.android.sdk.chdeallib.common.network.subscriber.SCResponseSubscriber;
import com.wellevio.android.sdk.chdeallib.common.network.subscriber.UploadImageResponseSubscriber;
import com.wellevio.android.sdk.chdeallib.entity.CityAllBean;
import com.wellevio.android.sdk.chdeallib.entity.ProvinceAddressBean;
import com.wellevio.android.sdk.chdeallib.utils.NetWorkUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChooseCityActivityModelImpl implements ChooseCityActivityContainer.IChooseCityActivityModel {

    @Override
    public void getProvince(Map<String, String> params, final DefaultModelListener listener) {
        NetWorkUtils.getInstance().uploadFile().GetProvince(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(listener.getRxTransformer())
                .subscribe(new SCResponseSubscriber<SCBaseResponse<ProvinceAddressBean>,DefaultModelListener>(listener,false){
                });
    }

    @Override
    public void getCity(Map<String, String> params, final DefaultModelListener listener) {
        NetWorkUtils.getInstance().uploadFile().GetCity(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(listener.getRxTransformer())
                .subscribe(new SCResponseSubscriber<SCBaseResponse<List<CityAllBean>>,DefaultModelListener>(listener,false){
                });
    }

    @Override
    public void uploadImg(String filePath, final DefaultModelListener listener) {

        // These text parts are sent alongside the file. Because they are created with a null media
        // type, they carry no Content-Type of their own.
        Map<String ,RequestBody> params = new HashMap<>();
        // Both fields, "c" and "m", hold "upload". Putting a key twice into the HashMap would
        // overwrite the first part, so each part name appears only once.
        params.put("c", RequestBody.create(null,"upload"));
        params.put("m", RequestBody.create(null,"upload"));


        // The path is not checked here. A missing or unreadable file fails only when OkHttp writes
        // the request body during the call, not at this point.
        File file = new File(filePath);
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("filedata", "wellevio", RequestBody.create(MediaType.parse("image/*"), file));

        // Uses the same threading and transformer chain as the lookups, but
        // UploadImageResponseSubscriber, typed only by the listener, completes it.
        NetWorkUtils.getInstance().uploadFile().uploadImg(params, body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(listener.getRxTransformer())
                .subscribe(new UploadImageResponseSubscriber<DefaultModelListener>(listener,false){
                });
    }
}
