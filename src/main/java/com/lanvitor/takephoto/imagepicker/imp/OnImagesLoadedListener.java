package com.lanvitor.takephoto.imagepicker.imp;

import com.lanvitor.takephoto.imagepicker.Folder;
import com.lanvitor.takephoto.imagepicker.ImageItem;

import java.util.List;

/**
 * Told of the media a data source loaded: all items, then the items grouped by folder.
 */
public interface OnImagesLoadedListener {

    void onImagesLoaded(List<ImageItem> imageSetList);

    void onImagesFolderSortLoaded(List<Folder> folders);
}
