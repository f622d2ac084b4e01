package com.wellevio.mcgj;

import com.wellevio.paybag.activity.V40WebActivity;

/**
 * The app's web page screen: the page of the "url" extra under the "title" extra. It is the pay
 * bag's web screen (the same job), under the name that the app's screens start.
 */
public class WebActivity extends V40WebActivity {
}
