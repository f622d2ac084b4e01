/*
 * Registers one native module with React Native, a UserInfoModule built on the given React
 * context, and adds no view managers and no JavaScript modules.
 */
package com.wellevio.mcgj.lanvitor.reactpackage;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Hands the user info module ("UserInfo") to React Native.
 */
public class UserInfoReactPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Each call builds a new list and a new module bound to the context it is given.
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new UserInfoModule(reactContext));
        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // Empty, so this package adds no native UI components.
        return Collections.emptyList();
    }

    @Override
    public List<Class<? extends JavaScriptModule>> createJSModules() {
        // Empty, so no JavaScript modules are declared for the bridge.
        return Collections.emptyList();
    }
}
