/*
 * Supplies React Native with nine bridge native modules, each built on the ReactApplicationContext
 * passed in, and contributes no view managers or JavaScript modules.
 */
package com.lanvitor.android.sdk.naughty.core;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.lanvitor.android.sdk.naughty.module.SCCRNAppDataBridgeModule;
import com.lanvitor.android.sdk.naughty.module.SCCRNControlBridgeModule;
import com.lanvitor.android.sdk.naughty.module.SCCRNHostDataBridgeModule;
import com.lanvitor.android.sdk.naughty.module.SCCRNKeyboardBridgeModule;
import com.lanvitor.android.sdk.naughty.module.SCCRNLifeCycleBridge;
import com.lanvitor.android.sdk.naughty.module.SCCRNModuleBridgeModule;
import com.lanvitor.android.sdk.naughty.module.SCCRNOpenVCBridgeModule;
import com.lanvitor.android.sdk.naughty.module.SCCRNPopAndPushVCBridge;
import com.lanvitor.android.sdk.naughty.module.SCCRNShareBridgeModule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SCCBridgePackage implements ReactPackage {

    /**
     * A fresh list of fresh module instances is built on each call. The capacity of 12 only sizes
     * the list, and nine modules are added.
     */
    @Override
    // 在此注册原生模块
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>(12);

        //注册module
        modules.add(new SCCRNAppDataBridgeModule(reactContext));
        modules.add(new SCCRNControlBridgeModule(reactContext));
        modules.add(new SCCRNOpenVCBridgeModule(reactContext));
        modules.add(new SCCRNShareBridgeModule(reactContext));
        modules.add(new SCCRNModuleBridgeModule(reactContext));
        modules.add(new SCCRNPopAndPushVCBridge(reactContext));
        modules.add(new SCCRNKeyboardBridgeModule(reactContext));
        modules.add(new SCCRNLifeCycleBridge(reactContext));
        modules.add(new SCCRNHostDataBridgeModule(reactContext));

        return modules;
    }

    /**
     * Empty lists here mean this package adds no native UI components and no JavaScript module
     * interfaces.
     */
    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

    @Override
    public List<Class<? extends JavaScriptModule>> createJSModules() {
        return Collections.emptyList();
    }
}
