/*
 * Copies the content behind a Uri into a .pdf file under the app's external data directory and
 * returns that file's path. getFileFromUri derives a file name and passes it to
 * getPathFromInputStreamUri, which streams the content resolver's input into the file.
 * getFilePathFromContentUri instead reads the DATA column from a content query, or falls back to
 * the same copy using the display name.
 */
package com.wellevio.mcgj.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.UriUtils;

import java.io.File;
import java.io.InputStream;

public class PdfFileSaveUtils {
    public static String getFileFromUri(Context context, Uri uri) {
        if (uri == null)
            return null;
        // The target name is the MD5 hex of the source file name (or of the uri when it has no
        // local file) plus ".pdf", so equal source names map to the same target path.
        File srcFile = UriUtils.uri2File(uri);
        String miva =  EncryptUtils.encryptMD5ToString(srcFile != null ? srcFile.getName() : uri.toString())+".pdf";
        // Returns null when the uri has no authority or the copy fails.
        return getPathFromInputStreamUri(context, uri, miva);
    }

    /**
     * Returns null for a null uri, a null cursor or an empty result. When the cursor lacks the
     * DATA column, the display name becomes the target file name for a copy.
     */
    private static String getFilePathFromContentUri(Context context, Uri contentUri) {
        if (contentUri == null)
            return null;
        final String[] filePathColumn = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME};
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = contentResolver.query(contentUri, filePathColumn, null, null, null);
        String path = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                if (columnIndex > -1) {
                    path = cursor.getString(columnIndex);
                } else {
                    int columnDisplayNameIndex = cursor.getColumnIndex(filePathColumn[1]);
                    path = getPathFromInputStreamUri(context, contentUri, cursor.getString(columnDisplayNameIndex));
                }
            }
            // The cursor is closed after either branch, including after the copy.
            cursor.close();
        }
        return path;
    }

    private static String getPathFromInputStreamUri(Context context, Uri uri, String displayName) {
        String path = null;
        InputStream inputStream = null;
        String authority = uri.getAuthority();
        // A uri with no authority yields null without any copy.
        if (authority != null) {
            try {
                inputStream = context.getContentResolver().openInputStream(uri);
                File file = new File(PathUtils.getExternalAppDataPath()+"/pdf/"  , displayName);
                // Only a true result from writeFileFromIS sets the path; any exception above is
                // swallowed and leaves it null.
                if (FileIOUtils.writeFileFromIS(file, inputStream))
                    path = file.getPath();
            } catch (Exception e) {
            } finally {
                // The stream is closed whether or not the write succeeded, and close errors are
                // ignored.
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception e) {
                    }
                }
            }
        }
        return path;
    }
}
