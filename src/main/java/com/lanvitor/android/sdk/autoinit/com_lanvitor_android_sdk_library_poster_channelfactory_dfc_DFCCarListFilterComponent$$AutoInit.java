package com.lanvitor.android.sdk.autoinit;

import com.lanvitor.android.sdk.library.poster.channelfactory.dfc.DFCCarListFilterComponent;

/**
 * What the autoinit build step makes of DFCCarListFilterComponent's @AutoInit method: an
 * Initializable that runs it when the app is created.
 */
final class com_lanvitor_android_sdk_library_poster_channelfactory_dfc_DFCCarListFilterComponent$$AutoInit {

    private com_lanvitor_android_sdk_library_poster_channelfactory_dfc_DFCCarListFilterComponent$$AutoInit() {
    }

    static void create() {
        AutoInitSDK.getInstance().addInitializable(new Initializable(
                "com.lanvitor.android.sdk.library.poster.channelfactory.dfc.DFCCarListFilterComponent",
                new String[0],
                InitializablePool.START_ON_APP_CREATED) {
            @Override
            public void init(AutoInitContext context) {
                DFCCarListFilterComponent.init(context);
            }
        });
    }
}
