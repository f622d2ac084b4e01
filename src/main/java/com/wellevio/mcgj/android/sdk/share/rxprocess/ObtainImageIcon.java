/*
 * Builds the thumbnail icon bytes for an image model. It reuses a thumbnail already stored for the
 * same original path, and otherwise compresses the image to the configured maximum size. When a
 * background color was given, the icon is decoded, drawn over that color and compressed again
 * before it is set on the model. The bytes are then stored under the original path, so later calls
 * for the same image skip the first compression.
 */
package com.wellevio.mcgj.android.sdk.share.rxprocess;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;

import com.wellevio.mcgj.android.sdk.share.compress.WeChatCommonCompress;
import com.wellevio.mcgj.android.sdk.share.model.ImageModel;
import com.wellevio.mcgj.android.sdk.share.util.ShareImgStoreUtil;

import io.reactivex.functions.Function;

/**
 * 功能介绍：根据不同的模式的最大值，对图片进行压缩
 */

public class ObtainImageIcon implements Function<ImageModel, ImageModel> {
    /**
     * Size limit passed to compression; constructors clamp negative values to 0, and 0 makes apply
     * return the model without an icon.
     */
    private int mIconMaxSize;
    private String mBgColor;

    public ObtainImageIcon(int size) {
        mIconMaxSize = size >= 0 ? size : 0;
    }

    public ObtainImageIcon(int size,String bgColor) {
        mIconMaxSize = size >= 0 ? size : 0;
        mBgColor=bgColor;
    }

    @Override
    public ImageModel apply(ImageModel imageModel) {
        String originImagePath = imageModel.getOriginImagePath();
        if (mIconMaxSize > 0 && !TextUtils.isEmpty(originImagePath)) {
            byte[] imgBytes = ShareImgStoreUtil.getThumbByteArray(originImagePath);
            if (imgBytes == null) {
                imgBytes = WeChatCommonCompress.getInstance().
                        getZoomImageByteArray(originImagePath, mIconMaxSize);
                setIconBytes(imageModel,imgBytes);
            } else {
                setIconBytes(imageModel,imgBytes);
            }
            // Runs on both branches, so a reused thumbnail is written again; the stored bytes are
            // the icon before any background color is added.
            ShareImgStoreUtil.saveThumbByteArray(originImagePath, imgBytes);//存储缩略图，下次就不用再压缩了
        }
        return imageModel;
    }

    private void setIconBytes(ImageModel imageModel, byte[] imgBytes) {
        if (!TextUtils.isEmpty(mBgColor)){
            imageModel.setIconBytes(addBgColorToIcon(imgBytes));
        }else{
            imageModel.setIconBytes(imgBytes);
        }
    }

    /**
     * 设置主图标的背景
     * @param imgBytes 压缩完成之后的数组
     * @return 加上背景色并压缩后的数组
     */
    private byte[] addBgColorToIcon(byte[] imgBytes) {
        if (imgBytes==null){
            return null;
        }
        //先获取当前压缩的图片
        Bitmap bitmap = BitmapFactory.decodeByteArray(imgBytes, 0, imgBytes.length);

        //创建一个背景色的bitmap，然后在背景上绘制bitmap
        Bitmap resultBitmap  = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        // The string must be in a form Color.parseColor accepts, such as "#RRGGBB", otherwise it
        // throws IllegalArgumentException.
        resultBitmap.eraseColor(Color.parseColor(mBgColor));
        Canvas canvas = new Canvas(resultBitmap);
        canvas.drawBitmap(bitmap, 0, 0, null);

        return WeChatCommonCompress.getInstance().
                getZoomImageByteArray(resultBitmap, mIconMaxSize);

    }
}
