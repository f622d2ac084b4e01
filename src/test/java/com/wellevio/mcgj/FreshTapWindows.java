package com.wellevio.mcgj;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.util.ReflectionHelpers;

/**
 * Before each test, the app's tap debouncers start as in a fresh process. They keep the last accepted tap's time in
 * static fields that outlive a test, so a test's first tap within a second of the previous test's last one was
 * dropped, depending on the order and the speed that the tests run at. Registered in
 * META-INF/services/org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin.
 */
public class FreshTapWindows implements TestEnvironmentLifecyclePlugin {

    private static final String[] DEBOUNCERS = {
            "com.wellevio.mcgj.common.ObvaVo168BaseActivity",
            "com.wellevio.mcgj.common.ObvaVo168Fragment",
            "com.wellevio.mcgj.android.sdk.old.common.ObvaVo168BaseActivity",
            "com.wellevio.mcgj.utils.mainutils.OnMultiItemClickListener",
            "com.wellevio.android.sdk.chdeallib.utils.Util",
            "com.wellevio.android.sdk.chdeallib.utils.pay.CheckPayPwdDialog",
    };

    @Override
    public void onSetupApplicationState() {
        for (String debouncer : DEBOUNCERS) {
            try {
                Class<?> type = Class.forName(debouncer, false, Thread.currentThread().getContextClassLoader());
                ReflectionHelpers.setStaticField(type, "lastClickTime", 0L);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
