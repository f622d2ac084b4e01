/*
 * Presenter behind the VIN screen: it resolves a VIN from an image URL and uploads a picture,
 * reporting results back through the attached view. Both calls go through the encrypted form HTTP
 * helper and register their subscriptions with addDisposable. Request failures go to the shared
 * throwable handler. Upload and VIN results both reach the view through mIBaseView, which is set
 * once at construction.
 */
package com.wellevio.mcgj.android.sdk.inventory.presenter;

import android.graphics.Bitmap;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.PathUtils;
import com.obvavo.ToastUtils;
import com.wellevio.mcgj.android.sdk.arch.mvp.BasePresenter;
import com.wellevio.mcgj.android.sdk.inventory.contact.StockContact;
import com.wellevio.mcgj.android.sdk.net.McgjHttpRequestWithYilu;
import com.wellevio.mcgj.android.sdk.old.bean.UploadImageResult;
import com.wellevio.mcgj.sdk.librarys.response.McgjResponseThrowableHandle;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rxhttp.wrapper.entity.Progress;
import rxhttp.wrapper.entity.UpFile;

public class StockPresenterImpl extends BasePresenter implements StockContact.IStockPresenter {
    private StockContact.IStockView mIBaseView;

    private static final String url_getVinCode = "depot/resolveVin";

    /**
     * The view must be attached before getViewInterface is read, because the typed field is
     * captured from it only once, here.
     */
    public StockPresenterImpl(StockContact.IStockView view) {
        onAttachView(view);
        mIBaseView = (StockContact.IStockView) getViewInterface();
    }

    @Override
    public void getVinCode(String vinUrl) {
        Map map = new HashMap();
        map.put("vin_url", vinUrl);
        addDisposable(McgjHttpRequestWithYilu
                .postFormEncryptDefault(url_getVinCode, map, String.class, new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        try {
                            JSONObject json = new JSONObject(s);
                            String vin_code_s = json.getString("vin");
                            mIBaseView.showVinCode(vin_code_s);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        McgjResponseThrowableHandle.handleParseException(throwable);
                    }
                }));
    }


    @Override
    public void uploadVinPic(String path) {
        // Decodes the picture downsampled toward 1024 by 1024 and re-saves it as JPEG in the app's
        // external cache, so the upload sends this smaller copy rather than the original file.
        final Bitmap bitmap = ImageUtils.getBitmap(path, 1024, 1024);
        // The millisecond timestamp gives each call a distinct file name, unless two calls land in
        // the same millisecond.
        String pictureName = System.currentTimeMillis() + "-compress" + ".jpg";

        String compressPath = PathUtils.getExternalAppCachePath() + File.separator + pictureName;

        ImageUtils.save(bitmap, compressPath, Bitmap.CompressFormat.JPEG);

        UpFile file = new UpFile("filedata", compressPath);
        addDisposable(McgjHttpRequestWithYilu.postFormAsUpload("publish/upload", new Consumer<Progress<String>>() {
            // Upload progress is ignored.
            @Override
            public void accept(Progress<String> stringProgress) throws Exception {

            }
        }, new Consumer<String>() {
            @Override
            public void accept(String data) throws Exception {
                try {
                    // The response must wrap "basename", "url" and "url2" in a "data" object. Any
                    // missing key throws JSONException, which shows the upload-error toast instead
                    // of calling the view.
                    JSONObject json = (new JSONObject(data)).getJSONObject("data");
                    if (null != json) {
                        UploadImageResult result = new UploadImageResult();
                        result.setBasename(json.getString("basename"));
                        result.setUrl(json.getString("url"));
                        result.setUrl2(json.getString("url2"));
                        mIBaseView.uploadImageComplete(result);
                    } else {
                        ToastUtils.showShort("上传失败");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.showShort("上传出错");
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                McgjResponseThrowableHandle.handleParseException(throwable);
            }
        }, file));
    }

    /**
     * View释放
     */
    public void onDestroy() {
        // Detaches through the base class; mIBaseView still holds its reference to the view
        // afterwards.
        onDetachedFromPresenter();
    }

}
