package com.wellevio.mcgj.android.sdk.store.utils;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import com.obvavo.permissions.PermissionCheckUtil;
import com.wellevio.android.sdk.chdeallib.utils.imgs.ChdeallibMultiImageSelectorActivity;
import com.wellevio.mcgj.android.sdk.old.utils.FileUtils;
import com.wellevio.mcgj.android.sdk.store.V40PhotoLargeSingeActivity;
import com.wellevio.mcgj.android.sdk.store.view.BottomListPopupNoTitleView;
import com.wellevio.mcgj.android.sdk.store.view.BottomLookImageView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;

import java.io.File;
import java.util.List;

/**
 * Picture choosing for the store screens: the bottom sheets that offer the sources, the camera,
 * the album picker and the large view of one picture. The camera and the picker answer to the
 * activity's onActivityResult with the request code given.
 */
public class ChooseImageUtils {

    /**
     * Bottom sheet of picture sources: 0 camera, 1 album (and 2 video when isVideoPower is 1).
     */
    public static void showSelectedItemDialog(Activity activity, String title, int isVideoPower, OnSelectListener listener) {
        new XPopup.Builder(activity)
                .asCustom(new BottomListPopupNoTitleView(activity, title, isVideoPower).setOnSelectListener(listener))
                .show();
    }

    /** Bottom sheet with one row per given action; the tapped row's index goes to the listener. */
    public static void showShowPicDialog(Activity activity, String title, List<String> items, OnSelectListener listener) {
        new XPopup.Builder(activity)
                .asCustom(new BottomLookImageView(activity, title, items).setOnSelectListener(listener))
                .show();
    }

    /**
     * Once the camera permission is granted, the system camera writes the picture into file; the
     * result comes back with requestCode.
     */
    public static void showCameraAction(Activity activity, int requestCode, File file) {
        PermissionCheckUtil.checkSystemCameraAndStart(activity, new PermissionCheckUtil.PermissionCheckCallback() {
            @Override
            public void onSuccess() {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                if (intent.resolveActivity(activity.getPackageManager()) != null) {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtils.getFileUri(activity, file));
                    activity.startActivityForResult(intent, requestCode);
                }
            }
        });
    }

    /** The album picker for up to maxCount pictures; their paths come back under "select_result". */
    public static void photoDo(Activity activity, int requestCode, int maxCount) {
        Intent intent = new Intent(activity, ChdeallibMultiImageSelectorActivity.class);
        intent.putExtra("show_camera", false);
        intent.putExtra("max_select_count", maxCount);
        intent.putExtra("select_count_mode", 1);
        activity.startActivityForResult(intent, requestCode);
    }

    /** Shows the picture at url full screen. */
    public static void LookPhoto(Activity activity, String url) {
        Intent intent = new Intent(activity, V40PhotoLargeSingeActivity.class);
        intent.putExtra("picUrl", url);
        activity.startActivity(intent);
    }
}
