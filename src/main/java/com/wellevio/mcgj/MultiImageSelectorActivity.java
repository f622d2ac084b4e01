package com.wellevio.mcgj;

import com.melrenia.wellevio.authsdk.AuthMultiImageSelectorActivity;

/**
 * The app's photo picker ("show_camera", "max_select_count", "select_count_mode" in; the paths
 * back under "select_result"): the auth SDK's picker, reached under this package.
 */
public class MultiImageSelectorActivity extends AuthMultiImageSelectorActivity {
}
