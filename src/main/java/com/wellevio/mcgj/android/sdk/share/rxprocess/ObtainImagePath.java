/*
 * Turns a share image reference into an image model whose second field is a local file path. The
 * reference is classified by its text: empty or absolute paths pass through, http URLs are
 * downloaded into a cache file, file URIs become absolute paths, strings containing "data:image"
 * are Base64-decoded and saved, and anything else is read as a numeric Android resource ID. The
 * three private loaders return an empty string on failure instead of throwing, so the stream keeps
 * going.
 */
package com.wellevio.mcgj.android.sdk.share.rxprocess;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import com.blankj.utilcode.util.ImageUtils;
import com.wellevio.mcgj.android.sdk.share.McgjShareEngine;
import com.wellevio.mcgj.android.sdk.share.model.ImageModel;
import com.wellevio.mcgj.android.sdk.share.util.ShareFileUtil;
import com.wellevio.mcgj.android.sdk.share.util.ShareOkHttpClient;

import io.reactivex.functions.Function;

import java.io.File;
import java.io.IOException;
import java.net.URI;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 功能介绍：获取图片信息
 */

public class ObtainImagePath implements Function<String, ImageModel> {

    @Override
    public ImageModel apply(String path) {
        if (TextUtils.isEmpty(path) ||
                path.startsWith("/")) {
            return new ImageModel(path, path, "", null);
        } else if (path.startsWith("http")) {
            return new ImageModel(path, obtainImageFromHttp(path), "", null);
        } else if (path.startsWith("file")) {
            File file = new File(URI.create(path));
            return new ImageModel(path, file.getAbsolutePath(), "", null);
        } else if (path.indexOf("data:image")>=0){
            return new ImageModel(path, obtainImageFromBase64(path), "", null);
        } else {
            return new ImageModel(path,obtainImageFromResID(path),"",null);
        }
    }

    private String obtainImageFromHttp(String path) {
        // The cache name is an MD5-based name of the URL, so a repeated URL maps to the same file
        // and is served from disk without a network call.
        String cachePath=ShareFileUtil.getImageTmpPath(McgjShareEngine.getContext(), ShareFileUtil.getImgMd5Name(path));
        if (ShareFileUtil.checkFileExist(cachePath)){
            return cachePath;
        }
        Request request = new Request.Builder().
                url(path).
                build();
        try {
            Response response = ShareOkHttpClient.getOkHttpClientInstance().
                    newCall(request).execute();
            ResponseBody body = response.body();
            if (response.isSuccessful() && body != null) {
                return ShareFileUtil.saveImage(McgjShareEngine.getContext(),
                        body.byteStream(), ShareFileUtil.getImgMd5Name(path));
            } else {
                // Network, status or body failures yield "" instead of throwing, so the stream
                // keeps going.
                if (body != null) {
                    body.close();
                }
                return "";
            }
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    private String obtainImageFromResID(String path) {
        int resourceId ;
        try {
            // A non-numeric reference makes parseInt throw NumberFormatException, which the catch
            // below turns into an empty path.
            resourceId =Integer.parseInt(path);
            Bitmap bitmap= BitmapFactory.decodeResource(McgjShareEngine.getContext().getResources(),resourceId);
            return ShareFileUtil.saveImage(McgjShareEngine.getContext(),bitmap,ShareFileUtil.getImgMd5Name(path));//我们这里采用的统一md5的后的结果存储文件
        }catch (Exception e){
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 将base64 格式转成文件
     * @param path base64 格式字符串
     * @return 保存后的文件路径，失败时为空字符串
     */
    private String obtainImageFromBase64(String path) {
        byte[] data = null;
        try {
            // Only the text after the first comma is decoded, stripping a "data:image/png;base64,"
            // header; with no comma, indexOf gives -1 and the whole string is decoded.
            data = Base64.decode(path.substring(path.indexOf(",") + 1), Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (data!=null) {
            try {
                return ShareFileUtil.saveImage(McgjShareEngine.getContext(), ImageUtils.bytes2Bitmap(data), ShareFileUtil.getImgMd5Name(path));//我们这里采用的统一md5的后的结果存储文件
            } catch (Exception exception) {
                exception.printStackTrace();
                return "";
            }
        }else{
            return "";
        }
    }
}
