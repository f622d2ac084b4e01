/*
 * Builds mini-program thumbnail bytes the same way as ObtainMiniProgramImage. It decodes the
 * original file with a downsampling factor, chooses the output format from the decoded MIME type,
 * and compresses with a 128*1024 size argument. The only difference is an extra true flag on the
 * compression call, and the result is stored as the model's icon bytes.
 */
package com.wellevio.mcgj.android.sdk.share.rxprocess;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.wellevio.mcgj.android.sdk.share.compress.WeChatCommonCompress;
import com.wellevio.mcgj.android.sdk.share.model.ImageModel;
import com.wellevio.mcgj.android.sdk.share.util.ShareBitmapUtil;

import io.reactivex.functions.Function;

/**
 * 压缩小程序图片，压缩时进行锐化处理
 */
public class ObtainMiniProgramImageWithSharp implements Function<ImageModel, ImageModel> {

    @Override
    public ImageModel apply(ImageModel imageModel) {
        //获取图片分辨率
        BitmapFactory.Options options=new BitmapFactory.Options();
        // The sample size comes from the file path alone; a value of 4, for instance, decodes at a
        // quarter of the width and height.
        options.inSampleSize= ShareBitmapUtil.computeSampleSizeForWeChatLargeImage
                (imageModel.getOriginImagePath());
        Bitmap sourceBitmap=BitmapFactory.decodeFile
                (imageModel.getOriginImagePath(),options);
        Bitmap.CompressFormat compressFormat;
        // PNG and WebP sources keep their format; anything else, including JPEG, is encoded as
        // JPEG.
        if (options.outMimeType.equals("image/png")) {
            compressFormat = Bitmap.CompressFormat.PNG;
        } else if (options.outMimeType.contains("image/webp")) {
            compressFormat = Bitmap.CompressFormat.WEBP;
        } else {
            compressFormat = Bitmap.CompressFormat.JPEG;
        }
        //进行快速压缩
        imageModel.setIconBytes(
                WeChatCommonCompress.getInstance().
                        getZoomImageByteArray(sourceBitmap,128*1024.0,compressFormat,true));
        return imageModel;
    }
}
