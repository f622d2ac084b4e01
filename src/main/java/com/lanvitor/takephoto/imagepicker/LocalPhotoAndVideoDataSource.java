/*
 * Queries the device's external MediaStore files table for images and videos, newest first,
 * through a LoaderManager cursor loader, and turns each row into an ImageItem. provideMediaItems
 * stores the listener and starts the loader on the Activity it was given. The loader framework
 * then calls onCreateLoader, and once the cursor arrives it calls onLoadFinished. That method
 * rebuilds a flat item list and a per-directory folder list, hands both to the listener and stores
 * the flat list in the AndroidImagePicker singleton.
 */
package com.lanvitor.takephoto.imagepicker;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.lanvitor.takephoto.imagepicker.imp.DataSource;
import com.lanvitor.takephoto.imagepicker.imp.OnImagesLoadedListener;
import com.lanvitor.takephoto.utils.DateUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LocalPhotoAndVideoDataSource implements DataSource, LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Loader id used both when starting the loader and to pick the query in onCreateLoader.
     */
    public static final int LOADER_ALL=1;
    /**
     * Column order matters: onLoadFinished reads columns by index into this array, so
     * PROJECTION[1] is the file path, PROJECTION[5] the title and PROJECTION[7]/[8] longitude and
     * latitude.
     */
    private static final String[] PROJECTION = {
            "_id",
            "_data",
            "date_added",
            "media_type",
            "mime_type",
            "title",
            "duration",
            "longitude",
            "latitude"
    };
    private static final Uri URI =  MediaStore.Files.getContentUri("external");
    /**
     * Keeps only rows whose media type is image or video, so other files in the external table are
     * skipped.
     */
    private static final String SELECTION =  MediaStore.Files.FileColumns.MEDIA_TYPE + "="
            + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
            + " OR "
            + MediaStore.Files.FileColumns.MEDIA_TYPE + "="
            + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;

    /**
     * Replaced with a new list on each finished load rather than cleared, so a list handed out
     * earlier is not changed by this class on a later load.
     */
    private List<ImageItem> allImages;

    private List<Folder> folders=new ArrayList<>();

    private OnImagesLoadedListener imagesLoadedListener;

    private Context mContext;

    public LocalPhotoAndVideoDataSource(Context fragment) {
        super();
        mContext=fragment;
    }
    @Override
    public void provideMediaItems(OnImagesLoadedListener loadedListener) {
        imagesLoadedListener=loadedListener;
        // The context must be an Activity, or the cast throws. With a null context nothing is
        // loaded and the listener is never called.
        if(mContext!=null)
            ((Activity) mContext).getLoaderManager().initLoader(LOADER_ALL, null, this);
    }


    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        CursorLoader cursorLoader = null;
        // Any id other than LOADER_ALL makes this return null.
        switch (id) {
            case LOADER_ALL:
                cursorLoader = new CursorLoader(mContext,URI,PROJECTION,
                        SELECTION,null,"date_added DESC"
                );
                break;
        }

        return cursorLoader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        if(data!=null){
            // folders is cleared and reused, so the same list instance given to the listener on a
            // previous load is emptied and refilled.
            folders.clear();
            allImages=new ArrayList<>();
            final int count=data.getCount();
            if(count>0){
                data.moveToFirst();
                do{
                    String path= data.getString(data.getColumnIndexOrThrow(PROJECTION[1]));
                    String name= data.getString(data.getColumnIndexOrThrow(PROJECTION[5]));
                    // date_added is stored in seconds; multiplying by 1000 gives milliseconds,
                    // e.g. 1,500,000,000 becomes 1,500,000,000,000.
                    long addTIme=data.getLong(data.getColumnIndexOrThrow(PROJECTION[2])) * 1000;
                    int mediaType=data.getInt(data.getColumnIndexOrThrow(PROJECTION[3]));
                    long videoDuration=data.getLong(data.getColumnIndexOrThrow(PROJECTION[6]));
                    String latitude=data.getString(data.getColumnIndexOrThrow(PROJECTION[8]));
                    String longitude=data.getString(data.getColumnIndexOrThrow(PROJECTION[7]));
                    String videoDurationFormat = DateUtils.getTime(DateUtils.FORMAT_MM_SS, videoDuration);
                    ImageItem item=new ImageItem(mediaType,path, name, addTIme,videoDuration,videoDurationFormat);
                    item.latitude=latitude;
                    item.longitude=longitude;
                    allImages.add(item);
                    // 按所在目录归入文件夹
                    File folderFile =new File(path).getParentFile();
                    // A fresh Folder is built for every row; when an equal one is already listed,
                    // the new one is discarded and only the item is appended to the existing
                    // folder.
                    final Folder folder=Folder.newFolder();
                    folder.setName(folderFile.getName());
                    // Because rows arrive newest first, the cover that survives for each folder is
                    // the first, and so newest, item found in its directory.
                    folder.setCover(item);
                    folder.setPath(folderFile.getPath());
                    // Matching here and in indexOf below relies on Folder's equals.
                    if (!folders.contains(folder)) {
                        List<ImageItem> imageItems = new ArrayList<>();
                        imageItems.add(item);
                        folder.setImageItems(imageItems);
                        folders.add(folder);
                    } else {
                        folders.get(folders.indexOf(folder)).getImageItems().add(item);
                    }

                }while (data.moveToNext());

                // Both callbacks and the singleton update happen only when the cursor has at least
                // one row; an empty result reports nothing to the listener.
                imagesLoadedListener.onImagesLoaded(allImages);
                imagesLoadedListener.onImagesFolderSortLoaded(folders);
                // 将最新所有图片和全部资源传入imagepick中存储
                AndroidImagePicker.getInstance().setAllImages(allImages);

            }

        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }
}
