package com.lanvitor.takephoto.imagepicker.imp;

import android.widget.ImageView;

/**
 * 把图片(本地路径或地址)显示到 ImageView
 */
public interface ImagePresenter {

    /**
     * @param screenWidth  屏幕宽度, 用于计算缩略尺寸
     * @param isSmallPhoto 是否按缩略图显示
     */
    void onPresentImage(ImageView imageView, String pathString, int screenWidth, boolean isSmallPhoto);
}
