package com.lanvitor.takephoto.imagepicker;

import com.lanvitor.takephoto.ConfigManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The picker's shared state across its screens: all images shown, the images selected (in the
 * order picked) and the listeners told of each pick. The limit and the number already taken come
 * from {@link ConfigManager}.
 */
public class AndroidImagePicker {

    /**
     * Told of each image picked or dropped in the grid.
     */
    public interface OnImageSelectedListener {
        void onImageSelected(int position, ImageItem item, int selectedItemsCount, int maxSelectLimit);
    }

    private static volatile AndroidImagePicker sInstance;

    private final List<ImageItem> mAllImages = new ArrayList<>();
    private final List<ImageItem> mSelectedImages = new ArrayList<>();
    private final List<OnImageSelectedListener> mListeners = new ArrayList<>();

    private AndroidImagePicker() {
    }

    public static AndroidImagePicker getInstance() {
        if (sInstance == null) {
            synchronized (AndroidImagePicker.class) {
                if (sInstance == null) {
                    sInstance = new AndroidImagePicker();
                }
            }
        }
        return sInstance;
    }

    public void addOnImageSelectedListener(OnImageSelectedListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeOnImageSelectedListener(OnImageSelectedListener listener) {
        mListeners.remove(listener);
    }

    private void notifyImageSelected(int position, ImageItem item) {
        for (OnImageSelectedListener listener : new ArrayList<>(mListeners)) {
            listener.onImageSelected(position, item, mSelectedImages.size(), getSelectLimit());
        }
    }

    /** Picks the image (once) and tells the listeners. */
    public void addSelectedImageItem(int position, ImageItem item) {
        if (!mSelectedImages.contains(item)) {
            mSelectedImages.add(item);
        }
        notifyImageSelected(position, item);
    }

    public void deleteSelectedImageItem(int position, ImageItem item) {
        mSelectedImages.remove(item);
        notifyImageSelected(position, item);
    }

    /** Adds the images to the selection, skipping those already in it; the listeners are not told. */
    public void addSelectImage(List<ImageItem> items) {
        for (ImageItem item : items) {
            if (!mSelectedImages.contains(item)) {
                mSelectedImages.add(item);
            }
        }
    }

    public void clearSelectedImages() {
        mSelectedImages.clear();
    }

    public boolean isSelect(ImageItem item) {
        return mSelectedImages.contains(item);
    }

    public List<ImageItem> getSelectedImages() {
        return mSelectedImages;
    }

    public int getSelectImageCount() {
        return mSelectedImages.size();
    }

    /** A copy of the selection. */
    public List<ImageItem> getSelectImageItemList() {
        return new ArrayList<>(mSelectedImages);
    }

    /** The selected images' local paths, in the order picked. */
    public List<String> getSelectPathList() {
        List<String> paths = new ArrayList<>();
        for (ImageItem item : mSelectedImages) {
            paths.add(item.localPath);
        }
        return paths;
    }

    /** The most images a caller may have in all. */
    public int getSelectLimit() {
        return ConfigManager.getInstence().getMaxPhotoNum();
    }

    /** How many images the caller already has, which count against the limit. */
    public int getIndex() {
        return ConfigManager.getInstence().getPicIndex();
    }

    public List<ImageItem> getAllImages() {
        return mAllImages;
    }

    /** Replaces the images shown with a copy of the list. */
    public void setAllImages(List<ImageItem> images) {
        List<ImageItem> copy = new ArrayList<>(images);
        mAllImages.clear();
        mAllImages.addAll(copy);
    }

    public void clearAllImages() {
        mAllImages.clear();
    }
}
