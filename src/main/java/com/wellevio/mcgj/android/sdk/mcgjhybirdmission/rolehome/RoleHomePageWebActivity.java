package com.wellevio.mcgj.android.sdk.mcgjhybirdmission.rolehome;

import com.wellevio.mcgj.android.sdk.mcgjhybirdmission.mcgjweb.MenDianWebActivity;

/**
 * The micro shop's role home page ("mcgjWeidian" route): the store's in-app web page, opened with
 * the route's title and url.
 */
public class RoleHomePageWebActivity extends MenDianWebActivity {
}
