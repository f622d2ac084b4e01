package com.wellevio.mcgj.ch168module.activity.my;

import com.melrenia.wellevio.authsdk.AuthMultiImageSelectorActivity;

/**
 * The profile's photo picker ("show_camera", "max_select_count", "select_count_mode" in; the
 * paths back under "select_result"): the auth SDK's picker, reached under this package.
 */
public class V40MultiImageSelectorActivity extends AuthMultiImageSelectorActivity {
}
