/*
 * Uploads images as multipart form data and asks the server whether a tool type has been used,
 * reporting results through IModelListener2. Both upload entry points skip empty paths and pass
 * the work to upload(). upload() wraps the listener in an AbstractSubscriber and turns the
 * response's data object into an UploadImageResult. Errors raised on the request stream go to
 * McgjResponseThrowableHandle.
 */
package com.wellevio.mcgj.android.sdk.promotionmarket.mvp.base;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.PathUtils;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.mvp.base.AbstractSubscriber;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.mvp.base.IModelListener2;
import com.wellevio.mcgj.android.sdk.net.McgjHttpRequestWithYilu;
import com.wellevio.mcgj.android.sdk.old.bean.UploadImageResult;
import com.wellevio.mcgj.sdk.librarys.response.McgjResponseThrowableHandle;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import rxhttp.wrapper.entity.Progress;
import rxhttp.wrapper.entity.UpFile;

public class BaseModelImpl implements IBaseModel {
    @Override
    public void uploadImage(IModelListener2 listener, String mImgPath) {
        // A null or empty path returns without calling the listener, so the caller gets neither a
        // complete nor an error callback.
        if (TextUtils.isEmpty(mImgPath)) {
            return;
        }
        upload("publish/uploadch168", listener, new UpFile("filedata", mImgPath));

    }

    @Override
    public void uploadImage2(IModelListener2 listener, String mImgPath) {
        if (TextUtils.isEmpty(mImgPath)) {
            return;
        }
        // The compressed copy is written to the external app cache under the source file's name.
        // For example, a path ending in photo.png becomes photo.png-compress.jpg there.
        String newPath = PathUtils.getExternalAppCachePath() + File.separator
                + new File(mImgPath).getName() + "-compress.jpg";
        // If saving the JPEG fails, nothing is uploaded and the listener is never called.
        boolean result = ImageUtils.save(ImageUtils.getBitmap(mImgPath), newPath, Bitmap.CompressFormat.JPEG);
        if (result) {
            UpFile upFile = new UpFile("filedata", newPath);
            // The UpFile value is overridden with the fixed string saas.jpg, whatever the cached
            // file is called.
            upFile.setValue("saas.jpg");
            upload("publish/upload", listener, upFile);
        }


    }

    void upload(String url, IModelListener2 listener, UpFile upFile) {
        // Progress updates are received but ignored.
        McgjHttpRequestWithYilu.postFormAsUpload(url, new Consumer<Progress<String>>() {
            @Override
            public void accept(Progress<String> mendianGongqiuListItemBeanProgress) throws Exception {

            }
        }, new AbstractSubscriber(listener) {
            @Override
            protected void success(JSONObject object) {
                try {
                    JSONObject data = object.getJSONObject("data");
                    // A missing data object is reported as an upload failure. Any exception while
                    // reading basename, url or url2 becomes an error callback instead of
                    // propagating.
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
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                McgjResponseThrowableHandle.handleParseException(throwable);
            }
        }, upFile);
    }

    @Override
    public void uploadByByteArray(IModelListener2 listener, byte[] data) {

    }

    @Override
    public void checkHasUsed(String type, IModelListener2 listener) {
        Map<String, String> add = new HashMap<>();
        add.put("type", type);
        McgjHttpRequestWithYilu.postFormEncryptJson("tools/tool", add
                , new AbstractSubscriber(listener) {
                    @Override
                    protected void success(JSONObject object) {
                        // Only a count of exactly 1 completes with true; 0, 2 or any other value
                        // completes with false.
                        int count = object.getJSONObject("data").getIntValue("count");
                        mListener.complete(count == 1);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        McgjResponseThrowableHandle.handleParseException(throwable);
                    }
                });
    }

}
