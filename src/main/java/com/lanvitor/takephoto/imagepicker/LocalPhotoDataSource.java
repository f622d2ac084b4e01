/*
 * Runs a CursorLoader over external image media, builds an ImageItem per row and a Folder per
 * parent directory, then hands both lists to the listener and stores all images in the
 * AndroidImagePicker singleton. provideMediaItems must come first: it stores the listener and
 * starts the loader, whose callbacks do the rest.
 */
package com.lanvitor.takephoto.imagepicker;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

import com.lanvitor.takephoto.imagepicker.imp.DataSource;
import com.lanvitor.takephoto.imagepicker.imp.OnImagesLoadedListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads the device's images (no videos), newest first, through a loader of the activity, and
 * groups them into folders by their directory.
 */
public class LocalPhotoDataSource implements DataSource, LoaderManager.LoaderCallbacks<Cursor> {

    public static final int LOADER_ALL = 0;

    /**
     * The columns are read back by position in this array, so their order here fixes which value
     * lands in which ImageItem field.
     */
    private static final String[] PROJECTION = {
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATE_ADDED,
            MediaStore.Images.Media.LATITUDE,
            MediaStore.Images.Media.LONGITUDE
    };

    private final Context mContext;
    private OnImagesLoadedListener imagesLoadedListener;

    public LocalPhotoDataSource(Context context) {
        mContext = context;
    }

    @Override
    public void provideMediaItems(OnImagesLoadedListener loadedListener) {
        imagesLoadedListener = loadedListener;
        // With a null context the listener is kept but nothing loads; otherwise the context must
        // be an Activity for the cast.
        if (mContext != null) {
            ((Activity) mContext).getLoaderManager().initLoader(LOADER_ALL, null, this);
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Sorting by date_added descending puts the newest images first, in both the full list and
        // each folder.
        return new CursorLoader(mContext, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        if (data == null || imagesLoadedListener == null) {
            return;
        }
        List<ImageItem> allImages = new ArrayList<>();
        List<Folder> folders = new ArrayList<>();
        if (data.moveToFirst()) {
            do {
                String path = data.getString(data.getColumnIndexOrThrow(PROJECTION[0]));
                String name = data.getString(data.getColumnIndexOrThrow(PROJECTION[1]));
                // date_added is in seconds
                long addTime = data.getLong(data.getColumnIndexOrThrow(PROJECTION[2])) * 1000;
                // addTime is in milliseconds: a date_added of 1,600,000,000 becomes
                // 1,600,000,000,000.
                ImageItem item = new ImageItem(ImageItem.FILE_TYPE_IMAGE, path, name, addTime);
                item.latitude = data.getString(data.getColumnIndexOrThrow(PROJECTION[3]));
                item.longitude = data.getString(data.getColumnIndexOrThrow(PROJECTION[4]));
                allImages.add(item);

                File folderFile = new File(path).getParentFile();
                // A path with no parent keeps its image in the full list but in no folder.
                if (folderFile == null) {
                    continue;
                }
                // The new Folder is a probe: indexOf finds an existing folder by path, and the
                // probe itself is kept only when none exists, so each folder's cover is its first
                // and thus newest image.
                Folder folder = Folder.newFolder();
                folder.setName(folderFile.getName());
                folder.setPath(folderFile.getPath());
                folder.setCover(item);
                int index = folders.indexOf(folder);
                if (index < 0) {
                    List<ImageItem> imageItems = new ArrayList<>();
                    imageItems.add(item);
                    folder.setImageItems(imageItems);
                    folders.add(folder);
                } else {
                    folders.get(index).getImageItems().add(item);
                }
            } while (data.moveToNext());
        }
        // An empty result returns without calling the listener or touching the picker's image
        // list.
        if (allImages.isEmpty()) {
            return;
        }
        imagesLoadedListener.onImagesLoaded(allImages);
        imagesLoadedListener.onImagesFolderSortLoaded(folders);
        AndroidImagePicker.getInstance().setAllImages(allImages);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }
}
