/*
 * Reports screenshots taken while it runs. start registers a ContentObserver on external images.
 * Each change calls checkNewest, which queries the newest image by DATE_ADDED. It reports that
 * image's path to the listener only if the image was added since start, differs from the last path
 * reported and contains a screenshot keyword. stop unregisters the observer, so every start needs
 * a matching stop, or the observer stays registered with the application's content resolver.
 */
package com.wellevio.mcgj.android.sdk.htmlcontainer.utils;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

/**
 * Tells its listener when the user takes a screenshot while it runs (start to stop): it watches the
 * media store's images and reports a new image whose path names a screenshot.
 */
public class ScreenShotHelper {

    /**
     * Matched against the lowercased path, so "Screenshot_01.png" matches "screenshot". The last
     * two keywords have no case and are matched as written.
     */
    private static final String[] KEYWORDS = {"screenshot", "screen_shot", "screen-shot", "screen shot", "截屏", "截图"};

    private final Context context;
    private OnScreenShotListener listener;
    private ContentObserver observer;
    /**
     * Kept in seconds, the unit of DATE_ADDED, so the two compare directly. For example, an image
     * added at 1000 is skipped if start ran at 1001.
     */
    private long startTimeSeconds;
    /**
     * Last path reported. Each change re-reads the newest image, so without this a second change
     * for the same file would report it again.
     */
    private String lastPath;

    public ScreenShotHelper(Context context) {
        // Keeps the application context, so the helper does not hold an activity alive while the
        // observer is registered.
        this.context = context.getApplicationContext();
    }

    public void setScreenShotListener(OnScreenShotListener listener) {
        this.listener = listener;
    }

    public void start() {
        // A second start while running is ignored. Without this check, the start time would move
        // and a second observer would be registered.
        if (observer != null) {
            return;
        }
        startTimeSeconds = System.currentTimeMillis() / 1000;
        // The handler runs on the main looper, so onChange, the query and the listener call all
        // run on the main thread.
        observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                checkNewest();
            }
        };
        // true also notifies for descendant uris, such as the uri of one new image.
        context.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer);
    }

    public void stop() {
        if (observer != null) {
            context.getContentResolver().unregisterContentObserver(observer);
            // Set to null so a later start can register again.
            observer = null;
        }
    }

    private void checkNewest() {
        String[] columns = {MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.DATE_ADDED};
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
                null, null, MediaStore.Images.ImageColumns.DATE_ADDED + " DESC")) {
            // A null cursor or an empty image table means nothing is reported.
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }
            String path = cursor.getString(0);
            long added = cursor.getLong(1);
            // Skips images older than start, repeats and paths without a keyword. For example,
            // ".../Pictures/Screenshots/a.png" added after start and not seen before passes.
            if (path == null || added < startTimeSeconds || path.equals(lastPath) || !isScreenShot(path)) {
                return;
            }
            // Recorded before the listener runs, so a change fired from inside the listener sees
            // this path as already reported.
            lastPath = path;
            if (listener != null) {
                listener.onShot(path);
            }
        } catch (RuntimeException e) {
            // no read access to the media store: nothing to report
        }
    }

    private static boolean isScreenShot(String path) {
        String lower = path.toLowerCase();
        for (String keyword : KEYWORDS) {
            if (lower.contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    public interface OnScreenShotListener {
        void onShot(String imagePath);
    }
}
