/*
 * Model calls that compress and upload images, and that ask the server whether a tool type has
 * been used; each reports back through an IModelListener2. Both upload methods scale the chosen
 * image into a JPEG in the app's external cache and pass it to upload. The AbstractSubscriber in
 * upload turns the response's "data" object into an UploadImageResult. Results reach the listener
 * through AbstractSubscriber's success hook, so complete is called only for responses with error
 * code 200.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.base;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PathUtils;
import com.wellevio.mcgj.android.sdk.net.McgjHttpRequestWithYilu;
import com.wellevio.mcgj.android.sdk.old.bean.UploadImageResult;
import com.wellevio.mcgj.sdk.librarys.response.McgjResponseThrowableHandle;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import rxhttp.wrapper.entity.Progress;
import rxhttp.wrapper.entity.UpFile;

public class BaseModelImpl implements IBaseModel {


    @Override
    public void uploadImage(IModelListener2 listener, String path) {

        // An empty path returns at once, without any listener callback.
        if (TextUtils.isEmpty(path)) {
            return;
        }

        File file = new File(path);

        // Decodes the image within a 1024 by 1024 pixel bound before re-encoding it, which keeps
        // the upload size down.
        Bitmap bitmap =  ImageUtils.getBitmap(file, 1024, 1024);
        // The compressed copy keeps the original file name plus a suffix; for example, photo.png
        // becomes photo.png-compress.jpg in the cache directory.
        String newPath = PathUtils.getExternalAppCachePath() + File.separator + file.getName() + "-compress.jpg";
        ImageUtils.save(bitmap, newPath, Bitmap.CompressFormat.JPEG);

        // "filedata" is the form field name under which the server receives the file.
        UpFile upFile = new UpFile("filedata", newPath);



        upload("publish/uploadch168", listener, upFile);
    }

    @Override
    public Disposable uploadImage2(IModelListener2 listener, String path) {

        if (TextUtils.isEmpty(path)) {
            // Returns null for an empty path, so callers must check the result before disposing
            // it.
            return null;
        }

        File file = new File(path);

        Bitmap bitmap = ImageUtils.getBitmap(file, 1024, 1024);
        String newPath = PathUtils.getExternalAppCachePath() + File.separator + file.getName() + "-compress.jpg";
        ImageUtils.save(bitmap, newPath, Bitmap.CompressFormat.JPEG);

        UpFile upFile = new UpFile("filedata", newPath);

        upFile.setValue("saas.jpg");

        // Unlike uploadImage, this returns the request's Disposable so that the caller can cancel
        // the upload.
        return upload("publish/upload", listener, upFile);
    }


    Disposable upload(String url, IModelListener2 listener,
                      UpFile upFile) {

        // Progress updates are only logged.
        return McgjHttpRequestWithYilu.postFormAsUpload(url, new Consumer<Progress<String>>() {
            @Override
            public void accept(Progress<String> stringProgress) throws Exception {
                LogUtils.dTag("accept", stringProgress);
            }
        },
                new AbstractSubscriber(listener) {
                    @Override
                    protected void success(JSONObject jsonObject) {

                        try {
                            JSONObject data = jsonObject.getJSONObject("data");

                            // A response without "data" is reported as "上传失败", and any exception
                            // while building the result is reported as "上传出错".
                            if (data != null) {
                                UploadImageResult result = new UploadImageResult();
                                result.setBasename(data.getString("basename"));
                                result.setUrl(data.getString("url"));
                                result.setUrl2(data.getString("url2"));
                                mListener.complete(result);
                            } else {
                                mListener.error("上传失败");
                            }
                        } catch (Exception e) {
                            mListener.error("上传出错");
                        }

                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Transport errors go to the shared handler only; this consumer makes no
                        // listener callback.
                        McgjResponseThrowableHandle.handleParseException(throwable);
                    }
                },
                upFile);
    }

    @Override
    public void uploadByByteArray(IModelListener2 listener, byte[] arrayHolder) {
    }

    @Override
    public void checkHasUsed(String type, IModelListener2 listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        McgjHttpRequestWithYilu.postFormEncryptJson("tools/tool",
                params,
                new AbstractSubscriber(listener) {
                    @Override
                    protected void success(JSONObject jsonObject) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        int count = data.getIntValue("count");
                        // Reports true only when count is exactly 1, so 0 or any other count gives
                        // false. A missing "data" throws here, and AbstractSubscriber turns that
                        // into failure("数据错误!").
                        mListener.complete(count == 1);
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        McgjResponseThrowableHandle.handleParseException(throwable);
                    }
                });
    }

}
