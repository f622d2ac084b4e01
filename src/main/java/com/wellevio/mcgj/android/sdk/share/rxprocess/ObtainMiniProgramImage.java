/*
 * Produces mini-program thumbnail bytes from the original image file. The file is decoded with a
 * downsampling factor, the decoded MIME type picks the output format, and the bitmap is compressed
 * with a size argument of 128*1024 before being set as the model's icon bytes.
 */
package com.wellevio.mcgj.android.sdk.share.rxprocess;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.wellevio.mcgj.android.sdk.share.compress.WeChatCommonCompress;
import com.wellevio.mcgj.android.sdk.share.model.ImageModel;
import com.wellevio.mcgj.android.sdk.share.util.ShareBitmapUtil;

import io.reactivex.functions.Function;

public class ObtainMiniProgramImage implements Function<ImageModel, ImageModel> {

    @Override
    public ImageModel apply(ImageModel imageModel) {
        //获取图片分辨率
        BitmapFactory.Options options=new BitmapFactory.Options();
        // inSampleSize shrinks the decode, e.g. a value of 2 halves width and height and leaves a
        // quarter of the pixels.
        options.inSampleSize= ShareBitmapUtil.computeSampleSizeForWeChatLargeImage
                (imageModel.getOriginImagePath());
        Bitmap sourceBitmap=BitmapFactory.decodeFile
                (imageModel.getOriginImagePath(),options);
        Bitmap.CompressFormat compressFormat;
        // outMimeType is set by the decode; PNG and anything containing "image/webp" keep their
        // format, every other type is re-encoded as JPEG.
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
                        getZoomImageByteArray(sourceBitmap,128*1024.0,compressFormat));
        return imageModel;
    }
}
