package com.lanvitor.fengche.lib.base.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.lanvitor.takephoto.ConfigManager;
import com.lanvitor.takephoto.OperaterCompleteInf;
import com.lanvitor.takephoto.camera.CameraActivity;
import com.lanvitor.takephoto.imagepicker.ImagePickerActivity;

/**
 * Opens the fengche libraries' shared screens.
 */
public class NavigationUtils {

    /**
     * Asks whether to take car pictures or pick them from the album, then opens that screen. The
     * pictures come back to completeInf; startNum pictures are already there, and at most
     * maxPicCount may be had in all.
     */
    public static void showAddCarPicDialog(final Activity activity, final int startNum, final int maxPicCount,
                                           final OperaterCompleteInf completeInf) {
        new AlertDialog.Builder(activity)
                .setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ConfigManager config = ConfigManager.getInstence();
                        config.setOperaterCompleteInf(completeInf);
                        config.setPicIndex(startNum);
                        if (which == 0) {
                            Intent intent = new Intent(activity, CameraActivity.class);
                            intent.putExtra("takephoto_max_num", maxPicCount);
                            activity.startActivity(intent);
                        } else {
                            config.setMaxPhotoNum(maxPicCount);
                            activity.startActivity(new Intent(activity, ImagePickerActivity.class));
                        }
                    }
                })
                .show();
    }
}
