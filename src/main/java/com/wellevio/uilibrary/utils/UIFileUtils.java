/*
 * Creates timestamped JPEG file paths for captured images, deletes those files again, and turns a
 * file into a Uri that can be handed to other components. createTmpFile uses the external storage
 * root when media is mounted and the app cache otherwise, adds a Pictures folder, and names the
 * file from APP_NAME, a second-resolution timestamp and POSTFIX. deleteTempFile scans the folder
 * returned by tempFilePath and removes plain files whose names contain the APP_NAME prefix.
 * getFileUri picks a FileProvider or file-scheme Uri according to the SDK level.
 */
package com.wellevio.uilibrary.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.FileProvider;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class UIFileUtils {

    public static final String APP_NAME = "multi_image";

    public static final String CAMERA_PATH = "/Pictures/";

    public static final String POSTFIX = ".JPEG";


    /**
     * 创建用来存储图片的文件
     */
    public static File createTmpFile(Context context){

        //判断外部存储是否已挂载
        String state  = Environment.getExternalStorageState();

        File cacheDir;

        if (state.equals(Environment.MEDIA_MOUNTED)) {
            //获取外部存储地址
            cacheDir = Environment.getExternalStorageDirectory();
        }else {

            cacheDir = context.getCacheDir();
        }
        // CAMERA_PATH starts and ends with a slash, so it is appended straight to the absolute
        // path.
        File fileDir = new File(cacheDir.getAbsolutePath() + CAMERA_PATH);

        if (!fileDir.exists()){
            //创建目录
            fileDir.mkdirs();
        }

        // The timestamp has second resolution, so two calls within the same second return the same
        // path.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
        String fileName = APP_NAME + "_" + timeStamp;

        // Only the path object is returned; no file is created on disk.
        return new File(fileDir,fileName +POSTFIX);
    }
    /**
     * 获取应用临时文件的地址
     */
    public static String tempFilePath( Context context ){

        String state = Environment.getExternalStorageState();
        String cacheFilePath;
        // Use the public pictures dir if external media is mounted, otherwise the Pictures folder in the internal cache dir
        if (state.equals( Environment.MEDIA_MOUNTED )) {
            cacheFilePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
        }
        else {
            cacheFilePath = context.getCacheDir().getAbsolutePath() + CAMERA_PATH;
        }

        return cacheFilePath;
    }


    /**
     * 删除app临时文件
     */
    public static void deleteTempFile( Context context ){

        String filePath = tempFilePath(context);

        File file = new File(  filePath );

        File[] subFiles = file.listFiles();
        // listFiles gives null when the folder is missing or is not a directory, so there is
        // nothing to delete.
        if (subFiles == null) {
            return;
        }

        for ( File subFile : subFiles ) {

            // Subdirectories are kept, and the prefix may appear anywhere in a matching name.
            if (subFile.isFile() && subFile.getName().contains( APP_NAME + "_" )) {
                subFile.delete();
            }
        }
    }


    public static Uri getFileUri( Context  context, File file ){
        Uri imageUri;
        // From Android N on, file-scheme Uris shared with other apps throw, so a content Uri is
        // built; the authority must match the provider declared as package name plus
        // ".fileprovider".
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ) {

            imageUri= FileProvider.getUriForFile(  context, context.getPackageName() + ".fileprovider",  file );
        } else {
            imageUri= Uri.fromFile(file);
        }
        return imageUri;
    }



}
