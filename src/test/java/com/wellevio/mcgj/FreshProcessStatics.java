package com.wellevio.mcgj;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.util.ReflectionHelpers;

/**
 * Before each test, the app's statics that outlive a screen start as in a fresh process. The tap debouncers keep the
 * last accepted tap's time, so a test's first tap within a second of the previous test's last one was dropped; the
 * shared loading dialog kept the previous test's dialog, whose dismissal by the next screen threw. Both depended on
 * the order and the speed that the tests run at. Registered in
 * META-INF/services/org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin.
 */
public class FreshProcessStatics implements TestEnvironmentLifecyclePlugin {

    private static final String[] TAP_DEBOUNCERS = {
            "com.wellevio.mcgj.common.ObvaVo168BaseActivity",
            "com.wellevio.mcgj.common.ObvaVo168Fragment",
            "com.wellevio.mcgj.android.sdk.old.common.ObvaVo168BaseActivity",
            "com.wellevio.mcgj.utils.mainutils.OnMultiItemClickListener",
            "com.wellevio.android.sdk.chdeallib.utils.Util",
            "com.wellevio.android.sdk.chdeallib.utils.pay.CheckPayPwdDialog",
            "com.luck.picture.lib.tools.DoubleUtils",
    };

    @Override
    public void onSetupApplicationState() {
        for (String debouncer : TAP_DEBOUNCERS) {
            ReflectionHelpers.setStaticField(load(debouncer), "lastClickTime", 0L);
        }
        ReflectionHelpers.setStaticField(load("com.lanvitor.android.sdk.wallet.utils.CommonUtils"), "sLastClickTime", 0L);
        ReflectionHelpers.setStaticField(load("com.wellevio.uilibrary.view.loading.UILoadingDialog"), "mLoadingDialog", null);
    }

    private static Class<?> load(String name) {
        try {
            return Class.forName(name, false, Thread.currentThread().getContextClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
