package com.lanvitor.android.sdk.sdkbase;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the libraries' support-library screens.
 */
public class SdkSupportActivity extends AppCompatActivity {
}
