package com.lanvitor.android.sdk.library.poster.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves the posters' pictures in the app's pictures folder.
 */
public class BitmapUtil {

    private final Context mContext;

    public BitmapUtil(Context context) {
        mContext = context;
    }

    /**
     * Writes the encoded (JPEG) picture to a new file named by the time.
     *
     * @return the file's path
     */
    public String savePicture(byte[] data) throws IOException {
        File dir = mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(mContext.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, "poster_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(data);
        } finally {
            out.close();
        }
        return file.getAbsolutePath();
    }
}
