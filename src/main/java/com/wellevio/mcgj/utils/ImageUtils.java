package com.wellevio.mcgj.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Bitmap helpers of the app's screens (byte and view conversions: the ch168 module's helper,
 * reached under this package), plus loading a picture file and the two background jobs that save
 * pictures to the phone: one picture (from a url, or a bitmap already drawn) or a list of urls.
 * Their listeners hear start, failure and completion on the given handler's thread.
 */
public class ImageUtils extends com.wellevio.mcgj.ch168module.utils.ImageUtils {
    /** The longest side a loaded picture file keeps (it is sampled down past this). */
    private static final int MAX_SIDE = 1280;

    /** Decodes the picture file at path, sampled down to at most MAX_SIDE px a side; null if unreadable. */
    public static Bitmap loadBitmap(String path) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /** Draws the view as laid out into a new bitmap of the given config. */
    public static Bitmap viewToBitmap(View view, Bitmap.Config config) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), config);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public interface ISaveBitmapListener {
        void saveBtimapStart();

        void saveBtimapFail();

        void saveBtimapComplete();
    }

    public interface IGetImgUrlListener {
        void saveBtimapStart();

        void saveBtimapFail();

        void saveBtimapComplete(Uri[] uri);
    }

    /**
     * Saves a picture (loaded from url, or the bitmap given) under name (a time stamp when empty):
     * to the album when saveToAlbum, else to the app's picture folder.
     */
    public static class SaveBitmapToLocalThread extends Thread {
        private final Handler handler;
        private final Picasso picasso;
        private final String url;
        private final Bitmap bitmap;
        private final String name;
        private final boolean saveToAlbum;
        private final ISaveBitmapListener listener;
        private final Context context;

        public SaveBitmapToLocalThread(Handler handler, Picasso picasso, String url, String name, boolean saveToAlbum,
                                       ISaveBitmapListener listener, Context context) {
            this(handler, picasso, url, null, name, saveToAlbum, listener, context);
        }

        public SaveBitmapToLocalThread(Handler handler, Picasso picasso, boolean isBitmap, Bitmap bitmap, String name,
                                       boolean saveToAlbum, ISaveBitmapListener listener, Context context) {
            this(handler, picasso, null, isBitmap ? bitmap : null, name, saveToAlbum, listener, context);
        }

        private SaveBitmapToLocalThread(Handler handler, Picasso picasso, String url, Bitmap bitmap, String name,
                                        boolean saveToAlbum, ISaveBitmapListener listener, Context context) {
            this.handler = handler;
            this.picasso = picasso;
            this.url = url;
            this.bitmap = bitmap;
            this.name = name;
            this.saveToAlbum = saveToAlbum;
            this.listener = listener;
            this.context = context;
        }

        @Override
        public void run() {
            handler.post(listener::saveBtimapStart);
            Uri saved = null;
            try {
                Bitmap picture = bitmap != null ? bitmap : picasso.load(url).get();
                saved = save(context, picture, name, saveToAlbum);
            } catch (IOException | RuntimeException e) {
                e.printStackTrace();
            }
            if (saved == null) {
                handler.post(listener::saveBtimapFail);
            } else {
                handler.post(listener::saveBtimapComplete);
            }
        }
    }

    /** Saves each url's picture to the album, in order; completion hands over their uris. */
    public static class GetImgUrlThread extends Thread {
        private final Handler handler;
        private final Picasso picasso;
        private final List<String> urls;
        private final IGetImgUrlListener listener;
        private final Context context;

        public GetImgUrlThread(Handler handler, Picasso picasso, List<String> urls, IGetImgUrlListener listener, Context context) {
            this.handler = handler;
            this.picasso = picasso;
            this.urls = urls;
            this.listener = listener;
            this.context = context;
        }

        @Override
        public void run() {
            handler.post(listener::saveBtimapStart);
            final Uri[] uris = new Uri[urls.size()];
            try {
                for (int i = 0; i < urls.size(); i++) {
                    uris[i] = save(context, picasso.load(urls.get(i)).get(), null, true);
                    if (uris[i] == null) {
                        handler.post(listener::saveBtimapFail);
                        return;
                    }
                }
            } catch (IOException | RuntimeException e) {
                e.printStackTrace();
                handler.post(listener::saveBtimapFail);
                return;
            }
            handler.post(() -> listener.saveBtimapComplete(uris));
        }
    }

    private static Uri save(Context context, Bitmap picture, String name, boolean saveToAlbum) throws IOException {
        if (picture == null) {
            return null;
        }
        String title = TextUtils.isEmpty(name) ? "IMG_" + System.currentTimeMillis() : name;
        if (saveToAlbum) {
            String uri = MediaStore.Images.Media.insertImage(context.getContentResolver(), picture, title, "");
            return uri == null ? null : Uri.parse(uri);
        }
        File dir = context.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        File file = new File(dir, title + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return Uri.fromFile(file);
    }
}
