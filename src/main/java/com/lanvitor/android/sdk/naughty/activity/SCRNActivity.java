/*
 * Runs the React Native screen through SCRNActivityDelegate and logs how long super.onCreate took.
 */
package com.lanvitor.android.sdk.naughty.activity;

import android.os.Bundle;
import android.os.SystemClock;

import com.facebook.react.ReactActivityDelegate;
import com.lanvitor.android.sdk.naughty.core.SCRNActivityDelegate;
import com.lanvitor.android.sdk.naughty.util.RNUtils;

public class SCRNActivity extends SCRNBaseActivity {

  @Override protected void onCreate(Bundle savedInstanceState) {
    // currentThreadTimeMillis counts only time the calling thread spent running, so waits during
    // creation are excluded.
    long startTimeTick = SystemClock.currentThreadTimeMillis();
    super.onCreate(savedInstanceState);
    long endTimeTick = SystemClock.currentThreadTimeMillis();
    RNUtils.log("渲染时间:" + (endTimeTick - startTimeTick) + "ms");
  }

  @Override protected ReactActivityDelegate createReactActivityDelegate() {
    return new SCRNActivityDelegate(this, getMainComponentName());
  }
}
