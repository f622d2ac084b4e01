package com.wellevio.android.sdk.chdeallib.utils.imgs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.melrenia.wellevio.authsdk.AuthMultiImageSelectorActivity;

/**
 * The deal library's photo picker: the same picker as the auth SDK's ("show_camera",
 * "max_select_count", "select_count_mode" in; paths back under "select_result"), with start
 * helpers that open it for a result.
 */
public class ChdeallibMultiImageSelectorActivity extends AuthMultiImageSelectorActivity {

    public static void start(Activity activity, int mode, int maxCount, boolean showCamera, int auth, int requestCode) {
        activity.startActivityForResult(createIntent(activity, mode, maxCount, showCamera, auth), requestCode);
    }

    public static void start(Fragment fragment, int mode, int maxCount, boolean showCamera, int auth, int requestCode) {
        fragment.startActivityForResult(createIntent(fragment.getContext(), mode, maxCount, showCamera, auth), requestCode);
    }

    private static Intent createIntent(Context context, int mode, int maxCount, boolean showCamera, int auth) {
        Intent intent = new Intent(context, ChdeallibMultiImageSelectorActivity.class);
        intent.putExtra("show_camera", showCamera);
        intent.putExtra("max_select_count", maxCount);
        intent.putExtra("select_count_mode", mode);
        intent.putExtra("auth", auth == 1);
        return intent;
    }
}
