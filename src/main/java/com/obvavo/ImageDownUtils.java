/*
 * Saves a Bitmap as a PNG into the device gallery and reports the result with a toast.
 * saveImageBitmap picks the route by API level. From Android Q it writes a temporary file under
 * app storage and copies it into MediaStore, with no runtime permission. Below Q it first asks for
 * storage permission and then writes into a folder on shared external storage. Both save methods
 * return a path on success or null on failure, and only whether that path is empty decides the
 * toast text.
 */
package com.obvavo;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import com.obvavo.permissions.PermissionCheckUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * @decs: 下载图片
 */
public class ImageDownUtils {
    /**
     * Below Q the context is cast to Activity for the permission check, so a non-Activity context
     * fails there with ClassCastException. From Q any Context works, though the toast still needs
     * an Activity.
     */
    public static void saveImageBitmap(Context context, final Bitmap bitmap) {

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){//大于28用最新方式
            String path= saveImageToGalleryO(context,bitmap);
            boolean success=!TextUtils.isEmpty(path);
            showSaveToast(context,success);
        }else{
            // Nothing is saved and no toast is shown unless PermissionCheckUtil calls onSuccess.
            PermissionCheckUtil.checkStoragePermission((Activity) context, new PermissionCheckUtil.PermissionCheckCallback() {
                @Override public void onSuccess() {
                    String path = saveImageToGallery(context,bitmap);
                    boolean success = false;
                    if (!TextUtils.isEmpty(path)) {
                        success = true;
                    }
                    showSaveToast(context,success);
                }
            });
        }
    }

    public static void showSaveToast(Context context,boolean success){
        String text = success ? "保存成功" : "保存失败";
        // Posting through runOnUiThread lets this be called from any thread. A context that is not
        // an Activity gets no toast at all.
        if (context instanceof Activity) {
            ((Activity)context).runOnUiThread(new Runnable() {
                @Override public void run() {
                    Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * 保存图片到相册
     */
    private static String saveImageToGallery(Context context, Bitmap bmp) {
        // Writes to the root of shared external storage, which is why this route is used only
        // below Q after the permission check. If the folder cannot be created, the save fails with
        // null.
        File appDir = new File(Environment.getExternalStorageDirectory(), "ch168");
        if (!appDir.exists()) {
            if(!appDir.mkdir()){
                return null;
            }
        }
        String fileName = "IMG_" + System.currentTimeMillis() + ".png";
        File file = new File(appDir, fileName);
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.flush();
            outputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            // Only an IOException from flush or close reaches here, so the stream was opened and
            // gets one more close attempt before the method fails.
            try {
                outputStream.close();
            } catch (IOException ignored) {
            }
            return null;
        }

        final String path = file.getAbsolutePath();
        // 通知图库更新
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.parse("file://" + path));
        // The scan broadcast makes the new file show up in the gallery, and the absolute path is
        // returned as the success signal.
        context.sendBroadcast(intent);
        return path;
    }


    /**
     * Writes the PNG to a temporary file under the app's external files directory, then streams
     * that file's bytes into a new MediaStore row under Pictures. The temporary file is deleted in
     * finally on every path, including after the successful return.
     */
    private static String saveImageToGalleryO(Context context, Bitmap bitmap) {
        FileOutputStream fos = null;
        OutputStream os = null;
        BufferedInputStream fileInputStream = null;
        File saveImgFile = null;
        try {
            String fileName = "IMG_" + System.currentTimeMillis() + ".png";
            //放到files目录，不用动态权限
            String path = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/" + context.getPackageName() + "/photo/";
            File saveDir = new File(path);
            if (!saveDir.exists()) {
                saveDir.mkdirs();
            }
            saveImgFile = new File(saveDir, fileName);
            fos = new FileOutputStream(saveImgFile);
            // 写入
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();

            //保存到相册
            ContentValues values = new ContentValues();
            // 设置文件名
            values.put(MediaStore.Images.Media.DESCRIPTION, "This is an image");
            values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            values.put(MediaStore.Images.Media.TITLE, "Image.png");
            // RELATIVE_PATH is a column that exists from Q onward, which matches the Q check in
            // saveImageBitmap.
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/");
            Uri external = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            final ContentResolver resolver = context.getContentResolver();
            Uri insertUri = resolver.insert(external, values);
            //读
            fileInputStream = new BufferedInputStream(new FileInputStream(saveImgFile));
            // If insert returns null, os stays null and the method returns null below. finally
            // still closes the streams and deletes the temporary file.
            if (insertUri != null) {
                os = resolver.openOutputStream(insertUri);
            }
            if (os != null) {
                // Copies in 4096-byte chunks (1024 * 4) until read returns -1.
                byte[] buffer = new byte[1024 * 4];
                int len;
                while ((len = fileInputStream.read(buffer)) != -1) {
                    os.write(buffer, 0, len);
                }
                os.flush();
            } else {
                return null;
            }
            // 通知图库更新
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(saveImgFile));
            context.sendBroadcast(intent);
            return saveImgFile.getPath();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
                if (os != null) {
                    os.close();
                }
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
                if (saveImgFile != null) {
                    //删除本地文件
                    saveImgFile.delete();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Reached only after an exception was caught and logged.
        return null;
    }
}
