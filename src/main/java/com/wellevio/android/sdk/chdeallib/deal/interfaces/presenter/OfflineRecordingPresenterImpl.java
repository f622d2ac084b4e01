/*
 * Submits a record, uploads an image file, and asks the server to check an image by URL in two
 * separate ways. submitRecording, checkAuthCode and checkLicense go through
 * OfflineRecordingModelImpl with a DefaultModelListener. uploadImage instead builds a multipart
 * request itself and calls the upload-file service directly. Every callback in this class that
 * still finds a view calls loadEnd on it before anything else. Successes then pass response data
 * to a matching view callback.
 */
package com.wellevio.android.sdk.chdeallib.deal.interfaces.presenter;

import android.text.TextUtils;

import com.obvavo.ToastUtils;
import com.wellevio.android.sdk.chdeallib.base.BasePresenter;
import com.wellevio.android.sdk.chdeallib.common.DefaultModelListener;
import com.wellevio.android.sdk.chdeallib.common.interfaces.BaseResponse;
import com.wellevio.android.sdk.chdeallib.common.network.common.UploadImageResponse;
import com.wellevio.android.sdk.chdeallib.common.network.subscriber.UploadImageResponseSubscriber;
import com.wellevio.android.sdk.chdeallib.deal.interfaces.contract.OfflineRecordingContact;
import com.wellevio.android.sdk.chdeallib.deal.interfaces.model.OfflineRecordingModelImpl;
import com.wellevio.android.sdk.chdeallib.entity.AuthCodeBean;
import com.wellevio.android.sdk.chdeallib.entity.AuthLicenseBean;
import com.wellevio.android.sdk.chdeallib.entity.DealSdkPayBean;
import com.wellevio.android.sdk.chdeallib.utils.NetWorkUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OfflineRecordingPresenterImpl extends BasePresenter<OfflineRecordingContact.OfflineRecordingView> implements OfflineRecordingContact.OfflineRecordingPresenter {

    /**
     * Created in the constructor; submitRecording, checkAuthCode and checkLicense all go through
     * it.
     */
    OfflineRecordingContact.OfflineRecordingModel model;

    public OfflineRecordingPresenterImpl(OfflineRecordingContact.OfflineRecordingView mView) {
        super(mView);
        model = new OfflineRecordingModelImpl();
    }


    @Override
    public void submitRecording() {
        if (getView() == null) {
            return;
        }
        // On both outcomes loadEnd comes first; on success only the response data is then passed
        // to submitSuccess.
        model.submitRecording(getView().getParams(), new DefaultModelListener<OfflineRecordingContact.OfflineRecordingView, BaseResponse<DealSdkPayBean>>(getView()) {
            @Override
            public void onSuccess(BaseResponse<DealSdkPayBean> offlineRecordingBeanBaseResponse) {
                if (getView() != null) {
                    getView().loadEnd();
                    getView().submitSuccess(offlineRecordingBeanBaseResponse.getData());
                }


            }

            @Override
            public void onFailure(String msg) {
                if (getView() != null) {
                    getView().loadEnd();
                }
            }

        });
    }

    @Override
    public void uploadImage(String paths, int type) {
        // Each text field is a RequestBody with no media type; c and m both carry the same value.
        Map<String, RequestBody> params = new HashMap<>();
        RequestBody requestBody1 = RequestBody.create(null, "upload");
        params.put("c", requestBody1);
        RequestBody requestBody = RequestBody.create(null, "upload");
        params.put("m", requestBody);
        // the upload type depends on which document the image shows
        if (type == 201) {
            RequestBody type1 = RequestBody.create(null, "yingyezhizhao");
            params.put("type", type1);
        }
        // Type 201 gets one value, and 202 or 203 share another; any other type sends no type part
        // at all, only c, m and the file.
        if (type == 202 || type == 203) {
            RequestBody type1 = RequestBody.create(null, "shenfenzheng");
            params.put("type", type1);
        }
        File file = new File(paths);
        RequestBody body = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Part filedata = MultipartBody.Part.createFormData("filedata", "wellevio",
                body);
        // This request bypasses the model and applies no listener transformer; it runs on the IO
        // scheduler and reports on the main thread to an UploadImageResponseSubscriber.
        NetWorkUtils.getInstance()
                .uploadFile()
                .uploadImg(params, filedata)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UploadImageResponseSubscriber<DefaultModelListener>() {
                    @Override
                    public void onSuccess(UploadImageResponse response) {
                        if (getView() == null) {
                            return;
                        }
                        getView().loadEnd();
                        // Only status 2 leads to uploadSuccess, which also receives the caller's
                        // type unchanged; any other status shows the text from getC() as a short
                        // toast, and an empty text shows nothing.
                        if (response.getS() == 2) {
                            getView().uploadSuccess(response.getUrl_big(), response.getPath(), type);
                        } else {
                            String msg = response.getC();
                            if (!TextUtils.isEmpty(msg)) {
                                ToastUtils.showShort(msg);
                            }
                        }
                    }


                    // Runs the inherited behavior first, then also ends the view's loading when a
                    // view is still attached.
                    @Override
                    public void dismissLoading() {
                        super.dismissLoading();
                        if (getView() != null) {
                            getView().loadEnd();
                        }
                    }
                });
    }

    @Override
    public void checkAuthCode(String url) {
        // The URL is sent under the key img1; checkLicense sends the same one-entry map to its own
        // endpoint.
        Map<String, Object> map = new HashMap<>();
        map.put("img1", url);
        model.checkAuthCode(map, new DefaultModelListener<OfflineRecordingContact.OfflineRecordingView, BaseResponse<AuthCodeBean>>(getView()) {
            @Override
            public void onSuccess(BaseResponse<AuthCodeBean> obj) {
                if (getView() != null) {
                    getView().loadEnd();
                    getView().authCodeSuccess(obj.getData());
                }
            }

            @Override
            public void onFailure(String msg) {
                if (getView() != null) {
                    getView().loadEnd();
                }
            }
        });
    }

    @Override
    public void checkLicense(String url) {
        Map<String, Object> map = new HashMap<>();
        map.put("img1", url);
        // Mirrors checkAuthCode, but the result is delivered as AuthLicenseBean data to
        // authLicenseSuccess.
        model.checkLicense(map, new DefaultModelListener<OfflineRecordingContact.OfflineRecordingView, BaseResponse<AuthLicenseBean>>(getView()) {
            @Override
            public void onSuccess(BaseResponse<AuthLicenseBean> obj) {
                if (getView() != null) {
                    getView().loadEnd();
                    getView().authLicenseSuccess(obj.getData());
                }
            }

            @Override
            public void onFailure(String msg) {
                if (getView() != null) {
                    getView().loadEnd();
                }
            }
        });
    }


}
