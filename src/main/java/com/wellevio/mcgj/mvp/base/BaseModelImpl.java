/*
 * Uploads images to the server as multipart form data and reports the parsed result through an
 * IModelListener2. Each public method builds a "filedata" part from a file path or raw bytes and
 * passes it with an endpoint to upload. upload sends it through NetworkSdk and turns the
 * response's data object into an UploadImageResult.
 */
package com.wellevio.mcgj.mvp.base;

import com.alibaba.fastjson.JSONObject;
import com.wellevio.android.sdk.network.NetworkSdk;
import com.wellevio.android.sdk.network.callback.DefaultSubscriber;
import com.wellevio.android.sdk.network.callback.IModelListener2;
import com.wellevio.mcgj.bean.UploadImageResult;
import com.wellevio.mcgj.utils.ImageUtils;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class  BaseModelImpl implements IBaseModel {

    @Override
    public void uploadImage(IModelListener2 pModelListener, String pPath) {
        // The file at pPath is decoded to a bitmap and re-encoded to bytes, so the bytes sent are
        // ImageUtils' encoding rather than the file's original bytes.
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("image/*"), ImageUtils.bitmapToByte(ImageUtils.loadBitmap(pPath)));
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("filedata", "saas.jpg", requestFile);
        // This path posts to publish/uploadch168, while uploadImage2 and uploadByByteArray post to
        // publish/upload.
        upload("publish/uploadch168",pModelListener,body);

    }

    @Override
    public void uploadImage2(IModelListener2 pModelListener, String pPath) {
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("image/*"), ImageUtils.bitmapToByte(ImageUtils.loadBitmap(pPath)));
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("filedata", "saas.jpg", requestFile);
        upload("publish/upload",pModelListener,body);
    }

    void upload(String url ,IModelListener2 pModelListener,MultipartBody.Part pPart){
        // An empty map is passed, so only the file part carries data.
        NetworkSdk.upload(url, new HashMap<>(), pPart, new DefaultSubscriber(pModelListener) {
            @Override
            public void success(JSONObject jsonObject) {
                try {
                    JSONObject object =  jsonObject.getJSONObject("data");
                    // A response without a data object reports the first error message. Any
                    // exception while reading basename, url or url2 reports the second.
                    if (object != null){
                        UploadImageResult uir =new UploadImageResult();
                        uir.setBasename(object.getString("basename"));
                        uir.setUrl(object.getString("url"));
                        uir.setUrl2(object.getString("url2"));
                        mListener.complete(uir);
                    }else{
                        mListener.error("上传失败");
                    }
                }catch (Exception e){
                    mListener.error("上传出错");
                }
            }
            @Override
            public void failure(String strMsg) {
                // On failure, end is called on the listener before the base subscriber handles the
                // message.
                mListener.end();
                super.failure(strMsg);
            }
        });
    }

    @Override
    public void uploadByByteArray(IModelListener2 pModelListener,byte[] bytes) {
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("image/*"), bytes);
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("filedata", "saas.jpg", requestFile);

        upload("publish/upload",pModelListener,body);
    }
}
