/*
 * Wraps the PictureSelector library to preview images, take a photo, and pick images or videos
 * from the gallery, each time with a Glide image engine. The openGallery overloads and setGallery
 * only choose the PictureSelector source and the styles, then all of them funnel into openPicture,
 * which maps a McgjPictureBuilder onto the selection model. Camera and gallery results pass
 * through convertResultData, which fills the real, compressed and cropped paths before the
 * caller's McgjPictureSelectorCallback sees the list. getDefaultStyle and
 * getPictureCropParameterStyle build the blue theme used when a caller gives no styles.
 */
package com.wellevio.mcgj.android.sdk.mcgjalbumselectionmission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.style.PictureCropParameterStyle;
import com.luck.picture.lib.style.PictureParameterStyle;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.luck.picture.lib.tools.SdkVersionUtils;

import java.util.List;

/**
 * 选择及预览图片
 *
 */
public class McgjPictureSelector {

    /**
     * 预览图片
     *
     * @param fragment
     * @param selectPosition 预览位置
     * @param selectList     图片路径
     */
    public static void previewPicture(Fragment fragment, int selectPosition, List<LocalMedia> selectList) {
        // Opens the library's external preview at selectPosition within selectList, with
        // long-press download turned off.
        PictureSelector.create(fragment)
                .themeStyle(R.style.picture_default_style)
                .isNotPreviewDownload(true)
                .loadImageEngine(GlideEngine.createGlideEngine())
                .openExternalPreview(selectPosition, selectList);
    }

    /**
     * Same preview as the Fragment overload above, but started from an Activity, which is held in
     * the parameter named fragment.
     */
    public static void previewPicture(Activity fragment, int selectPosition, List<LocalMedia> selectList) {
        PictureSelector.create(fragment)
                .themeStyle(R.style.picture_default_style)
                .isNotPreviewDownload(true)
                .loadImageEngine(GlideEngine.createGlideEngine())
                .openExternalPreview(selectPosition, selectList);
    }

    /**
     * Launches the camera for images only. On a result the list is converted in place and passed
     * on. A cancel is dropped, so onCancle is never called from this path.
     */
    public static void openCamera(final Activity activity, final McgjPictureSelectorCallback callback) {
        PictureSelector.create(activity)
                .openCamera(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // With no callback the result is ignored and convertResultData is skipped.
                        if (callback == null) {
                            return;
                        }
                        convertResultData(activity, result);
                        callback.onResult(result);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    public static void convertResultData(Context context, List<LocalMedia> result) {
        for (LocalMedia media : result) {
            if (TextUtils.isEmpty(media.getRealPath())) {
                if (SdkVersionUtils.isQ() && PictureMimeType.isContent(media.getPath())) {
                    media.setRealPath(PictureFileUtils.getPath(context, Uri.parse(media.getPath())));
                } else {
                    media.setRealPath(media.getPath());
                }
            }
            // On Android Q, content:// paths are resolved to real file paths
            media.setCompressPath(getRealPathByQ(context, media.getCompressPath()));
            // Crop output gets the same treatment as the compressed path; a null or empty value
            // passes through untouched.
            media.setCutPath(getRealPathByQ(context, media.getCutPath()));
        }
    }

    public static String getRealPathByQ(Context context, String path) {
        if (!TextUtils.isEmpty(path) && SdkVersionUtils.isQ() && PictureMimeType.isContent(path)) {
            return PictureFileUtils.getPath(context, Uri.parse(path));
        } else {
            return path;
        }
    }

    /**
     * 打开相册
     *
     * @param fragment
     * @param mcgjPictureBuilder 选择配置
     */
    public static void openGallery(Fragment fragment, McgjPictureBuilder mcgjPictureBuilder,
                                   final McgjPictureSelectorCallback callback) {
        // The Fragment supplies the PictureSelector, its Activity becomes the context later used
        // by convertResultData, and its Context builds the default gallery and crop styles.
        openPicture(fragment.getActivity(), PictureSelector.create(fragment),
                getDefaultStyle(fragment.getContext()),
                getPictureCropParameterStyle(fragment.getContext()), mcgjPictureBuilder, callback);
    }

    public static void openGallery(Fragment fragment, PictureParameterStyle mPictureParameterStyle,
                                   PictureCropParameterStyle mCropParameterStyle,
                                   McgjPictureBuilder mcgjPictureBuilder,
                                   final McgjPictureSelectorCallback callback) {
        openPicture(fragment.getActivity(), PictureSelector.create(fragment), mPictureParameterStyle,
                mCropParameterStyle, mcgjPictureBuilder, callback);
    }

    /**
     * 打开相册
     *
     * @param activity
     * @param mcgjPictureBuilder 选择配置
     */
    public static void openGallery(Activity activity, McgjPictureBuilder mcgjPictureBuilder,
                                   final McgjPictureSelectorCallback callback) {
        openPicture(activity, PictureSelector.create(activity),
                getDefaultStyle(activity),
                getPictureCropParameterStyle(activity), mcgjPictureBuilder, callback);
    }

    /**
     * Uses the caller's gallery style with the default crop style and a null callback, so
     * openPicture configures the model and returns before forResult is called.
     */
    public static void setGallery(Activity activity, PictureParameterStyle pictureParameterStyle, McgjPictureBuilder mcgjPictureBuilder) {
        openPicture(activity, PictureSelector.create(activity),
                pictureParameterStyle,
                getPictureCropParameterStyle(activity), mcgjPictureBuilder, null);
    }

    public static void openGallery(Activity activity, PictureParameterStyle mPictureParameterStyle,
                                   PictureCropParameterStyle mCropParameterStyle,
                                   McgjPictureBuilder mcgjPictureBuilder,
                                   final McgjPictureSelectorCallback callback) {
        openPicture(activity, PictureSelector.create(activity), mPictureParameterStyle,
                mCropParameterStyle, mcgjPictureBuilder, callback);
    }

    /**
     * Shared by every gallery entry point: it builds the selection model from the builder's choose
     * mode and the two styles, applies the builder settings, then registers a result listener only
     * when a callback is given.
     */
    public static void openPicture(final Context context, PictureSelector pictureSelector,
                                   PictureParameterStyle mPictureParameterStyle,
                                   PictureCropParameterStyle mCropParameterStyle,
                                   McgjPictureBuilder mcgjPictureBuilder,
                                   final McgjPictureSelectorCallback callback) {
        PictureSelectionModel pictureSelectionModel = pictureSelector.openGallery(mcgjPictureBuilder.getChooseMode())
                .setPictureStyle(mPictureParameterStyle)// 相册主题
                .setPictureCropStyle(mCropParameterStyle);// 裁剪主题 不需要样式可以不设
        // Most options here are fixed; only the limits, camera button, crop, compression and
        // preselected media come from the builder. A maxSelectNum of 1 or less gives SINGLE mode
        // and 9 gives MULTIPLE, and the video limit mirrors the image limit. isCircleCrop true
        // turns on the dimmed circle layer and hides the frame and grid. In the second
        // minimumCompressSize call, a builder value of 0 becomes 100 while 200 stays 200.
        pictureSelectionModel.loadImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .isWithVideoImage(true)// 图片和视频是否可以同选,只针对selectionMode 为多选有效
                .isUseCustomCamera(false)// 是否使用自定义相机
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)//Orientation
                .isOriginalImageControl(false)// 是否让显示原图按钮可见
                .isWeChatStyle(false)// 是否开启微信样式
                .isAndroidQTransform(false)
                .isMultipleSkipCrop(true)// 多图裁剪时是否支持跳过
                .isMultipleRecyclerAnimation(false)// 多图裁剪底部列表显示动画效果
                .maxSelectNum(mcgjPictureBuilder.getMaxSelectNum())// 最大图标选择数量
                .minSelectNum(1)// 最小选择数量
                .minVideoSelectNum(1)
                .maxVideoSelectNum(mcgjPictureBuilder.getMaxSelectNum())// 视频最大选择数量
                .imageSpanCount(4)// 每行显示个数 int
                .isReturnEmpty(false)// 未选择数据时点击按钮是否可以返回
                .isNotPreviewDownload(true)// 预览图片长按是否可以下载
                .selectionMode(mcgjPictureBuilder.getMaxSelectNum() <= 1 ? PictureConfig.SINGLE : PictureConfig.MULTIPLE)//模式: 单选or多选
                .previewImage(true)// 是否可预览图片
                .previewVideo(true)// 是否可预览视频
                .isCamera(mcgjPictureBuilder.isShowCamera())// 是否显示拍照按钮
                .imageFormat(".png")// 拍照保存图片格式后缀
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .enableCrop(mcgjPictureBuilder.isCrop())// 是否裁剪 true or false
                .setCircleStrokeWidth(6)
                .compress(mcgjPictureBuilder.isCompress())// 是否压缩
                .compressQuality(mcgjPictureBuilder.getCompressQuality())// 压缩图片质量 int
                .minimumCompressSize(mcgjPictureBuilder.getMinimumCompressSize())// 小于该大小的图片不压缩
                .circleDimmedLayer(mcgjPictureBuilder.isCircleCrop())// 是否显示圆形预览阴影层
                .showCropFrame(!mcgjPictureBuilder.isCircleCrop())// 是否展示裁剪框
                .showCropGrid(!mcgjPictureBuilder.isCircleCrop())//是否展示裁剪框网格
                .selectionMedia(mcgjPictureBuilder.getSelectList())// 是否传入已选图片
                .minimumCompressSize(mcgjPictureBuilder.getMinimumCompressSize() > 0 ? mcgjPictureBuilder.getMinimumCompressSize() : 100)// 未设置时小于100kb的图片不压缩
                .rotateEnabled(true) // 裁剪是否可旋转图片
                .scaleEnabled(true);// 裁剪是否可放大缩小图片
        // Without a callback, forResult is never reached, so setGallery and other callers that
        // pass null get only the configured model.
        if (callback == null) {
            return;
        }
        // Results are converted with the context passed in and then forwarded; unlike openCamera,
        // a cancel is passed on to onCancle.
        pictureSelectionModel.forResult(new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(List<LocalMedia> result) {
                if (callback == null) {
                    return;
                }
                convertResultData(context, result);
                callback.onResult(result);
            }

            @Override
            public void onCancel() {
                if (callback != null) {
                    callback.onCancle();
                }
            }
        });
    }


    /**
     * 默认样式
     * 蓝色样式
     */
    public static PictureParameterStyle getDefaultStyle(Context context) {
        // Builds a fresh style on every call. It turns on number-check selection, sets the status
        // and title bars to a fixed hex color, takes text colors from app resources, and hides the
        // delete button in external preview.
        PictureParameterStyle mPictureParameterStyle = new PictureParameterStyle();
        // 是否改变状态栏字体颜色(黑白切换)
        mPictureParameterStyle.isChangeStatusBarFontColor = false;
        // 是否开启右下角已完成(0/9)风格
        mPictureParameterStyle.isOpenCompletedNumStyle = false;
        // 是否开启类似QQ相册带数字选择风格
        mPictureParameterStyle.isOpenCheckNumStyle = true;
        // 相册状态栏背景色
        mPictureParameterStyle.pictureStatusBarColor = Color.parseColor("#0055FF");
        // 相册列表标题栏背景色
        mPictureParameterStyle.pictureTitleBarBackgroundColor = Color.parseColor("#0055FF");
        // 相册列表标题栏右侧上拉箭头
        mPictureParameterStyle.pictureTitleUpResId = R.drawable.picture_icon_arrow_up;
        // 相册列表标题栏右侧下拉箭头
        mPictureParameterStyle.pictureTitleDownResId = R.drawable.picture_icon_arrow_down;
        // 相册文件夹列表选中圆点
        mPictureParameterStyle.pictureFolderCheckedDotStyle = R.drawable.picture_orange_oval;
        // 相册返回箭头
        mPictureParameterStyle.pictureLeftBackIcon = R.drawable.picture_icon_back;
        // 标题栏字体颜色
        mPictureParameterStyle.pictureTitleTextColor = ContextCompat.getColor(context, R.color.app_color_white);
        // 相册右侧取消按钮字体颜色
        mPictureParameterStyle.pictureCancelTextColor = ContextCompat.getColor(context, R.color.app_color_white);
        // 相册列表勾选图片样式
        mPictureParameterStyle.pictureCheckedStyle = R.drawable.checkbox_num_selector;
        // 相册底部背景色
        mPictureParameterStyle.pictureBottomBgColor = ContextCompat.getColor(context, R.color.picture_color_fa);
        // 数字选择风格背景样式
        mPictureParameterStyle.pictureCheckNumBgStyle = R.drawable.num_oval_blue;
        // 相册列表底下预览文字色值(预览按钮可点击时的色值)
        mPictureParameterStyle.picturePreviewTextColor = ContextCompat.getColor(context, R.color.app_color_blue);
        // 相册列表底下不可预览文字色值(预览按钮不可点击时的色值)
        mPictureParameterStyle.pictureUnPreviewTextColor = ContextCompat.getColor(context, R.color.app_color_blue);
        // 相册列表已完成色值(已完成 可点击色值)
        mPictureParameterStyle.pictureCompleteTextColor = ContextCompat.getColor(context, R.color.app_color_blue);
        // 相册列表未完成色值(请选择 不可点击色值)
        mPictureParameterStyle.pictureUnCompleteTextColor = ContextCompat.getColor(context, R.color.app_color_blue);
        // 预览界面底部背景色
        mPictureParameterStyle.picturePreviewBottomBgColor = ContextCompat.getColor(context, R.color.picture_color_fa);
        // 原图按钮勾选样式
        mPictureParameterStyle.pictureOriginalControlStyle = R.drawable.picture_original_blue_checkbox;
        // 原图文字颜色
        mPictureParameterStyle.pictureOriginalFontColor = ContextCompat.getColor(context, R.color.app_color_blue);
        // 外部预览界面删除按钮样式
        mPictureParameterStyle.pictureExternalPreviewDeleteStyle = R.drawable.picture_icon_delete;
        //是否隐藏 外部预览界面删除按钮
        mPictureParameterStyle.pictureExternalPreviewGonePreviewDelete = true;
        return mPictureParameterStyle;
    }

    /**
     * 裁剪样式
     *
     * @return PictureCropParameterStyle
     */
    private static PictureCropParameterStyle getPictureCropParameterStyle(Context context) {
        // Builds a new crop style from two app_color_blue values, a fixed hex color,
        // app_color_white and false, passed in the positional order the library constructor takes.
        return new PictureCropParameterStyle(
                ContextCompat.getColor(context, R.color.app_color_blue),
                ContextCompat.getColor(context, R.color.app_color_blue),
                Color.parseColor("#393a3e"),
                ContextCompat.getColor(context, R.color.app_color_white),
                false);
    }

    /**
     * Receives the converted media list. onCancle defaults to doing nothing, so implementers need
     * only onResult, and it is reached only from the gallery listener in openPicture.
     */
    public interface McgjPictureSelectorCallback {
        void onResult(List<LocalMedia> result);

        default void onCancle() {
        }
    }

}
