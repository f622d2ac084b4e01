/*
 * Fills in the compressed image path of an image model when its original path is a usable local
 * file path, then returns the same model. IO and null-pointer failures during compression are
 * printed and swallowed, so the model continues down the stream without a compressed path instead
 * of ending it.
 */
package com.wellevio.mcgj.android.sdk.share.rxprocess;

import android.text.TextUtils;

import com.wellevio.mcgj.android.sdk.share.compress.WeChatCommonCompress;
import com.wellevio.mcgj.android.sdk.share.model.ImageModel;
import com.wellevio.mcgj.android.sdk.share.util.ShareBitmapUtil;

import io.reactivex.functions.Function;

import java.io.IOException;

/**
 * 功能介绍：获取压缩之后的图片路径
 */

public class ObtainCompressImagePath implements Function<ImageModel, ImageModel> {
    @Override
    public ImageModel apply(ImageModel imageModel) {
        // All three checks must hold: non-empty, accepted by the validity check, and starting with
        // "/", which excludes http URLs and resource IDs.
        if (!TextUtils.isEmpty(imageModel.getOriginImagePath())&&
                ShareBitmapUtil.checkImagePathValidity(imageModel.getOriginImagePath())&&
                imageModel.getOriginImagePath().startsWith("/")){
            try {
                imageModel.setCompressedImagePath(
                        WeChatCommonCompress.getInstance().
                        getCommonCompressResult(imageModel.getOriginImagePath()));
            } catch (IOException e) {
                e.printStackTrace();
            } catch (NullPointerException e){
                e.printStackTrace();
            }
        }
        return imageModel;
    }
}
