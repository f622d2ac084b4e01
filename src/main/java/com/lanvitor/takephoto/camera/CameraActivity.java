/*
 * Hosts the camera fragment full screen and passes the photo limit from its intent on to it. Paths
 * held in the public static picPathList are reported when the user presses back. They go to the
 * OperaterCompleteInf callback and, if one is set, to IVideoAndPhotoOperation as ImageItem
 * entries. onDestroy then clears the list and resets the shared picture index, so the next session
 * starts empty.
 */
package com.lanvitor.takephoto.camera;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.lanvitor.takephoto.ConfigManager;
import com.lanvitor.takephoto.OperaterCompleteInf;
import com.lanvitor.takephoto.R;
import com.lanvitor.takephoto.imagepicker.ImageItem;

import java.util.ArrayList;
import java.util.List;

public class CameraActivity extends FragmentActivity {

    public static List<String> picPathList = new ArrayList<>();
    /**
     * Stays -1 when the intent carries no limit extra, and is passed on unchanged to the fragment.
     */
    private int maxCanTakePhotoNum = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        maxCanTakePhotoNum = getIntent().getIntExtra("takephoto_max_num", -1);
        setTheme(R.style.camera__CameraFullScreenTheme_Base);
        setContentView(R.layout.activity_camera_library);
        replaceFra();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    public void replaceFra() {
        CameraFragment fragment = CameraFragment.newInstance();
        Bundle bundle = new Bundle();
        bundle.putInt("takephoto_max_num", maxCanTakePhotoNum);
        fragment.setArguments(bundle);
        // commitAllowingStateLoss lets the replace go through even after the state has been saved;
        // the fragment change is then lost if the activity is restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_root, fragment).commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ConfigManager.getInstence().setPicIndex(0);
        picPathList.clear();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        OperaterCompleteInf completeInf = ConfigManager.getInstence().getOperaterCompleteInf();
        // Nothing is reported when the list is empty or no completion callback is set, and the
        // second callback is only reached after the first.
        if (picPathList.size() > 0 && completeInf != null) {
            completeInf.operateSucess(picPathList);
            if (ConfigManager.getInstence().getIVideoAndPhotoOperation() != null) {
                List<ImageItem> imageItems = new ArrayList<>();
                for (String url : picPathList) {
                    ImageItem imageItem = new ImageItem();
                    // Each path becomes an ImageItem of type 1 stamped with the current time.
                    imageItem.type = 1;
                    imageItem.localPath = url;
                    imageItem.addTime = System.currentTimeMillis();
                    imageItems.add(imageItem);
                }
                ConfigManager.getInstence().getIVideoAndPhotoOperation().onSelect(imageItems);
            }
        }
    }
}
