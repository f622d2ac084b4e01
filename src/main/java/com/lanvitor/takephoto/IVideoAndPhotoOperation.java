/*
 * Declares a single callback that hands back the chosen media items.
 */
package com.lanvitor.takephoto;

import com.lanvitor.takephoto.imagepicker.ImageItem;

import java.util.List;

/**
 * 图片与视频选择完成后的回调
 */
public interface IVideoAndPhotoOperation {

    void onSelect(List<ImageItem> items);
}
