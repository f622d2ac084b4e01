package com.wellevio.mcgj.ch168module.activity.my;

import com.melrenia.wellevio.authsdk.AuthPhotoLargeActivity;

/**
 * The profile's picture viewer ("picUrl" the list of picture URLs, "page" the one shown first):
 * the auth SDK's viewer, reached under this package.
 */
public class V40PhotoLargeActivity extends AuthPhotoLargeActivity {
}
