/*
 * Starts native image capture or selection for a web page's pick-image request. The request tower
 * is stored on the activity first. The picker type then chooses camera, album or a NavigationUtils
 * dialog. The camera and album paths set shared ConfigManager state such as the starting picture
 * index, and pass the activity to setOperaterCompleteInf before launching their screen. Browse and
 * crop requests are accepted but do nothing.
 */
package com.lanvitor.android.h5;

import android.content.Intent;

import com.lanvitor.android.webview.Tower;
import com.lanvitor.android.webview.bean.BrowseImageItem;
import com.lanvitor.android.webview.bean.CutImageItem;
import com.lanvitor.android.webview.bean.PickImageItem;
import com.lanvitor.android.webview.bean.ResultBrowseImageItem;
import com.lanvitor.android.webview.bean.ResultCutImageItem;
import com.lanvitor.android.webview.bean.ResultPickImageItem;
import com.lanvitor.android.webview.component.ImageComponent;
import com.lanvitor.fengche.lib.base.util.NavigationUtils;
import com.lanvitor.takephoto.ConfigManager;
import com.lanvitor.takephoto.camera.CameraActivity;
import com.lanvitor.takephoto.imagepicker.ImagePickerActivity;

public class FCImageComponent implements ImageComponent {
    private TowerActivity mActivity;

    public FCImageComponent(TowerActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onPickPic(Tower<PickImageItem, ResultPickImageItem> tower) {
        // Stored on the activity before any screen opens, because nothing in this class keeps the
        // tower.
        mActivity.setPickImageTower(tower);
        // Any type other than "camera" or "album", including an empty string, falls to the dialog.
        switch (tower.getData().getPickerType()) {
            case "camera":
                ConfigManager.getInstence().setOperaterCompleteInf(mActivity);
                ConfigManager.getInstence().setPicIndex(tower.getData().getStartNum());
                ConfigManager.getInstence().setShowCarGuide(false);
                Intent intent = new Intent(mActivity, CameraActivity.class);
                // The camera path gets the maximum count as the "takephoto_max_num" intent extra,
                // while the album path below sets it on ConfigManager instead.
                intent.putExtra("takephoto_max_num", tower.getData().getMaxPicCount());
                mActivity.startActivity(intent);
                break;
            case "album":
                ConfigManager.getInstence().setOperaterCompleteInf(mActivity);
                ConfigManager.getInstence().setMaxPhotoNum(tower.getData().getMaxPicCount());
                ConfigManager.getInstence().setPicIndex(tower.getData().getStartNum());
                Intent intent1 = new Intent(mActivity, ImagePickerActivity.class);
                mActivity.startActivity(intent1);
                break;
            default:
                // The start number and maximum count are passed directly, with the activity given
                // both as context and as the last argument.
                NavigationUtils.showAddCarPicDialog(mActivity, tower.getData().getStartNum(), tower.getData().getMaxPicCount(), mActivity);
                break;
        }
    }

    /**
     * Left empty, so a browse request gets no result from this component; crop below is the same.
     */
    @Override
    public void onBrowsePics(Tower<BrowseImageItem, ResultBrowseImageItem> tower) {

    }

    @Override
    public void onCutImage(Tower<CutImageItem, ResultCutImageItem> tower) {

    }

}
