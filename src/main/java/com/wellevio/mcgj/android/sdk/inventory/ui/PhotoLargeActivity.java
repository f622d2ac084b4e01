package com.wellevio.mcgj.android.sdk.inventory.ui;

/**
 * The stock screens' full-screen picture pager ("picUrl" list, start "page"): the hybrid module's one.
 */
public class PhotoLargeActivity extends com.wellevio.mcgj.android.sdk.mcgjhybirdmission.photo.PhotoLargeActivity {
}
