/*
 * Uploads an image file, then asks an OCR service to read the returned path as the front of an ID
 * card and gives back the parsed identity. Both Retrofit clients and the shared Gson are built
 * together by init on the first uploadFile call; recognize uses mHttpRetrofit without checking it,
 * so it relies on uploadFile having run init first. Every request uses execute, which blocks the
 * calling thread until the response arrives.
 */
package com.lanvitor.android.sdk.scan_identitylib.utils;

import android.util.Log;

import com.google.gson.Gson;
import com.lanvitor.android.sdk.network.NetworkSdk;
import com.lanvitor.android.sdk.scan_identitylib.model.ImageOcr;
import com.lanvitor.android.sdk.scan_identitylib.model.Upload;
import com.lanvitor.android.sdk.scan_identitylib.net.ApiService;
import com.lanvitor.android.sdk.sdkbase.BaseUrlSelector;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class NetUtils {
    private static Retrofit mUploadRetrofit;
    private static Retrofit mHttpRetrofit;
    private static Gson sGson;

    private static void init() {
        sGson = new Gson();
        // 初始化图片上传服务客户端
        BaseUrlSelector uploadBaseUrlSelector = new BaseUrlSelector.Builder()
                .setCustomUrl("https://upload-host.example/")
                .build();
        mUploadRetrofit = NetworkSdk.newRetrofit(uploadBaseUrlSelector);

        // 初始化http服务客户端
        BaseUrlSelector httpBaseUrlSelector = new BaseUrlSelector.Builder()
                .setDevUrl("https://ocr-test.example")
                .setTestUrl("https://ocr-test.example")
                .setPreUrl("https://ocr-pre.example")
                .setProdUrl("https://ocr.example")
                .build();
        mHttpRetrofit = NetworkSdk.newRetrofit(httpBaseUrlSelector);
    }

    /**
     * 上传图片文件并识别
     *
     * @param file 需要上传的文件
     * @return 识别出的身份证信息
     */
    public static ImageOcr.Identity uploadFile(File file) throws Exception {
        // Only the upload client is checked because init sets both clients and the Gson in one
        // pass.
        if (mUploadRetrofit == null) {
            init();
        }
        ApiService apiService = mUploadRetrofit.create(ApiService.class);
        RequestBody requestFile = RequestBody.create(
                MediaType.parse("multipart/form-data"), file);
        // The upload is named by its MD5 digest, so files with identical content are sent under
        // the same name.
        String md5 = ImageUtil.md5sum(file);
        String md5Name = md5 + ".jpg";
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", md5Name, requestFile);
        Call<ResponseBody> responseBodyCall = apiService.uploadPicture(body);
        Response<ResponseBody> bodyResponse = responseBodyCall.execute();
        ResponseBody responseBody = bodyResponse.body();
        String jsonStr = responseBody.string();
        // The upload reply is parsed into Upload, and its path becomes the URL handed to
        // recognize.
        Upload upload = sGson.fromJson(jsonStr, Upload.class);
        String path = upload.getPath();
        Log.e("ContentValues", "uploadFile: " + path);
        return recognize(path);
    }

    private static ImageOcr.Identity recognize(String url) throws Exception {
        ApiService apiService = mHttpRetrofit.create(ApiService.class);
        Call<String> identity = apiService.recognizeImage(url, "id_card_front");
        Response<String> identityResponse = identity.execute();
        String identityJsonStr = identityResponse.body();
        // An unsuccessful HTTP status or an empty body becomes a RuntimeException carrying the
        // status code.
        if (!identityResponse.isSuccessful() || identityJsonStr == null) {
            throw new RuntimeException("recognize failed: HTTP " + identityResponse.code());
        }
        ImageOcr imageOcr = sGson.fromJson(identityJsonStr, ImageOcr.class);
        // A well-formed reply can still report failure; its own message is then thrown to the
        // caller.
        if (!imageOcr.isSuccess()) {
            throw new RuntimeException(imageOcr.getMsg());
        }
        Log.d("ContentValues", "recognize: success");
        return imageOcr.getData();
    }
}
