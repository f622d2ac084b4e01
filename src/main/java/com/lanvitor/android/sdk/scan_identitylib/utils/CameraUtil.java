/*
 * Turns a touch point on the preview into a camera area rectangle in the -1000..1000 range, picks
 * a timestamped JPEG path for a new photo, and crops or re-rotates a saved photo in place. clipPic
 * scales screen coordinates to bitmap pixels using the static surfaceHeight and gapHeight, which
 * nothing here assigns, so they must hold the preview values before a crop. Both clipPic and
 * rotateImage load the file through ImageUtil.loadBitmap with -90 and write back to the same path.
 */
package com.lanvitor.android.sdk.scan_identitylib.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CameraUtil {
    private static final String TAG = "scan_identity";
    public static int surfaceHeight;
    public static int gapHeight;

    /**
     * 计算点击camera的次区域
     *
     * @param centerX       触摸点的x
     * @param centerY       触摸点的y
     * @param coefficient   区域大小系数，基数为200
     * @param previewWidth  预览区的宽
     * @param previewHeight 预览区的高
     */
    public static Rect calculateCameraTapArea(float centerX, float centerY,
                                              float coefficient, int previewWidth, int previewHeight) {
        float focusAreaSize = 200;
        // The base side is 200 units, so coefficient 1.5 gives an areaSize of 300.
        int areaSize = Float.valueOf(focusAreaSize * coefficient).intValue();
        // Maps the touch into -1000..1000: centerX 540 on a 1080-wide preview gives
        // 540/1080*2000-1000 = 0, the centre.
        int left = (int) (centerX / previewWidth * 2000 - 1000);
        int top = (int) (centerY / previewHeight * 2000 - 1000);
        // Need to transform from touch coordinates to camera's coordinates
        RectF rectF = new RectF(clamp(left - areaSize / 2, -1000, 1000),
                clamp(top - areaSize / 2, -1000, 1000),
                clamp(left + areaSize / 2, -1000, 1000),
                clamp(top + areaSize / 2, -1000, 1000));
        return new Rect(Math.round(rectF.left), Math.round(rectF.top),
                Math.round(rectF.right), Math.round(rectF.bottom));
    }

    /**
     * Keeps each edge inside the camera range: a touch at centerX 0 gives left -1000, and with
     * areaSize 300 the edges -1150..-850 clamp to -1000..-850, so areas at the border shrink
     * rather than shift.
     */
    private static int clamp(int x, int min, int max) {
        if (x > max) {
            return max;
        }
        if (x < min) {
            return min;
        }
        return x;
    }

    /**
     * 获得用以存放图片的文件
     */
    @Nullable
    public static File getOutputPicFile(Context context) {
        File file;
        try {
            // Tries the public Pictures folder, then the app's external cache, then its internal
            // cache, each with a scan_identity subfolder, moving on when a folder neither exists
            // nor can be made.
            File dir = new File(Environment
                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), TAG);
            if (!makDir(dir)) {
                dir = new File(context.getExternalCacheDir(), TAG);
                if (!makDir(dir)) {
                    dir = new File(context.getCacheDir(), TAG);
                    makDir(dir);
                }
            }
            file = new File(dir.getPath() + File.separator + getOutPutFileName());
        } catch (Exception x) {
            Log.e("OutputPicFile", x.getMessage());
            // Any exception while building the path yields null, so callers must check before
            // writing.
            file = null;
        }
        return file;
    }

    /**
     * 裁剪图片
     */
    public static void clipPic(File file, int left,
                               int top, int right, int bottom) {
        // 根据坐标裁剪对应宽高的图片
        Bitmap oriBitmap = ImageUtil.loadBitmap(file.getAbsolutePath(), null, -90);
        Bitmap newBitmap = null;
        int x, y, width, height;
        if (oriBitmap != null) {
            int bitmapWidth = oriBitmap.getWidth();
            int bitmapHeight = oriBitmap.getHeight();
            if (gapHeight >= 0) {
                // Horizontal edges scale by bitmapWidth/screenWidth: on a 1080-wide screen with a
                // 2160-wide bitmap, left 100 and right 600 give x 200 and width 1000, and
                // gapHeight 40 moves x to 220.
                x = (int) ((float) left / UIUtils.getScreenWidth() * bitmapWidth + gapHeight / 2.0f);
                width = (int) ((float) (right - left) / UIUtils.getScreenWidth() * bitmapWidth);
            } else {
                x = (int) ((float) left / UIUtils.getScreenWidth() * bitmapWidth);
                width = (int) ((float) (right - left) / UIUtils.getScreenWidth() * bitmapWidth);
            }
            // Vertical edges scale by bitmapHeight/surfaceHeight: surfaceHeight 1920 and bitmap
            // height 3840 turn top 300 and bottom 900 into y 600 and height 1200.
            y = (int) ((float) top / surfaceHeight * bitmapHeight);
            height = (int) ((float) (bottom - top) / surfaceHeight * bitmapHeight);

            // This throws if the rectangle runs past the bitmap.
            newBitmap = Bitmap.createBitmap(oriBitmap, x, y, width, height);

            String filePath = file.getAbsolutePath();
            // The crop replaces the original file under the same path. A failed write reaches the
            // caller.
            oriBitmap.recycle();
            file.delete();
            ImageUtil.saveBitmapToJPEGFile(filePath, newBitmap);
        }
    }

    /**
     * 旋转图片
     */
    public static void rotateImage(File file) {
        // Reloads the photo with the same -90 argument as clipPic and overwrites it at its own
        // path, recycling only after the save.
        Bitmap oriBitmap = ImageUtil.loadBitmap(file.getAbsolutePath(), null, -90);
        ImageUtil.saveBitmapToJPEGFile(file.getAbsolutePath(), oriBitmap);
        if (oriBitmap != null) {
            oriBitmap.recycle();
        }
    }

    private static boolean makDir(File dir) {
        //创建文件夹
        return dir.exists() || dir.mkdirs();
    }

    /**
     * Names have one-second resolution, so two calls in the same second return the same file name.
     */
    private static String getOutPutFileName() {
        //用日期作为文件的名字
        SimpleDateFormat s = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
        String name = s.format(new Date());
        return "IMG_" + name + ".jpg";
    }


}
