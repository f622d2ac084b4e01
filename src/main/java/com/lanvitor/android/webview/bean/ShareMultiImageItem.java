package com.lanvitor.android.webview.bean;

/**
 * 多张图片分享 (the same car fields as the car-show share)
 */
public class ShareMultiImageItem extends ShareBeautyItem {
}
