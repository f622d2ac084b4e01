/*
 * Base React activity that shows a placeholder splash before React setup and locks the screen to
 * portrait. It tells JavaScript when the screen resumes or stops by emitting AppearAction and
 * DisappearAction through RCTNativeAppEventEmitter. The component name and props come lazily from
 * the RNManager singleton and are cached after the first lookup.
 */
package com.lanvitor.android.sdk.naughty.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.react.ReactActivity;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.RCTNativeAppEventEmitter;
import com.lanvitor.android.sdk.naughty.RNManager;
import com.lanvitor.android.sdk.naughty.util.SplashScreen;

import java.util.Map;

public class SCRNBaseActivity extends ReactActivity {

  private static final String APPEAR = "AppearAction";
  private static final String DISAPPEAR = "DisappearAction";

  private String cName;
  private Map<String, Object> mProps;

  @Override protected void onCreate(Bundle savedInstanceState) {
    // 先显示占位图
    SplashScreen.show(this, false);
    super.onCreate(savedInstanceState);
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
  }

  @Override protected void onResume() {
    // The event is sent only when the host already has an instance and a live React context;
    // otherwise resume goes ahead without it.
    if (getReactNativeHost().hasInstance()) {
      ReactInstanceManager mReactInstanceManager =
          getReactNativeHost().getReactInstanceManager();
      ReactContext reactContext = mReactInstanceManager.getCurrentReactContext();
      if (reactContext != null) {
        reactContext.getJSModule(RCTNativeAppEventEmitter.class).emit(APPEAR, null);
      }
    }
    super.onResume();
  }

  @Override protected void onStop() {
    if (getReactNativeHost().hasInstance()) {
      ReactInstanceManager mReactInstanceManager =
          getReactNativeHost().getReactInstanceManager();
      ReactContext reactContext = mReactInstanceManager.getCurrentReactContext();
      if (reactContext != null) {
        reactContext.getJSModule(RCTNativeAppEventEmitter.class).emit(DISAPPEAR, null);
      }
    }
    super.onStop();
  }

  @Override protected void onPause() {
    super.onPause();
  }

  @Override public String getMainComponentName() {
    // A null or empty cached name triggers another lookup, so an empty result from RNManager is
    // retried on each call.
    if (TextUtils.isEmpty(cName)) {
      cName = RNManager.getInstance().getComponentName();
    }
    return cName;
  }

  public Map<String, Object> getProps() {
    // Props are fetched only while the cache is null, so a null result is retried on the next
    // call.
    if (mProps == null) {
      mProps = RNManager.getInstance().getProps();
    }
    return mProps;
  }
}
