/*
 * Debug variant of the React screen that builds its own SCRNHost with developer support turned on
 * and the packages from RNManager, then passes it to SCRNActivityDelegate, while SCRNActivity
 * passes no host.
 */
package com.lanvitor.android.sdk.naughty.activity;

import android.os.Bundle;
import android.os.SystemClock;

import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.ReactPackage;
import com.lanvitor.android.sdk.naughty.RNManager;
import com.lanvitor.android.sdk.naughty.core.SCRNActivityDelegate;
import com.lanvitor.android.sdk.naughty.core.SCRNHost;
import com.lanvitor.android.sdk.naughty.util.RNUtils;

import java.util.List;

public class SCRNDebugActivity extends SCRNBaseActivity {

  @Override protected void onCreate(Bundle savedInstanceState) {
    long startTimeTick = SystemClock.currentThreadTimeMillis();
    super.onCreate(savedInstanceState);
    long endTimeTick = SystemClock.currentThreadTimeMillis();
    RNUtils.log("渲染时间:" + (endTimeTick - startTimeTick) + "ms");
  }

  @Override protected ReactActivityDelegate createReactActivityDelegate() {
    // A new host is built on RNManager's application each time the delegate is created.
    SCRNHost scrnHost = new SCRNHost(RNManager.getApplication()) {
      @Override public boolean getUseDeveloperSupport() {
        return true;
      }

      @Override protected List<ReactPackage> getPackages() {
        return RNManager.getReactPackages();
      }
    };
    return new SCRNActivityDelegate(this, getMainComponentName(), scrnHost);
  }
}
