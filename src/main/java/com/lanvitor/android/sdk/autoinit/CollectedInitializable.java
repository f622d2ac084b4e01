/*
 * Loading this class runs its static block, which calls one class's static create method.
 */
package com.lanvitor.android.sdk.autoinit;

/**
 * 由autoinit-gradle-plugin生成，加载时创建各SDK的初始化类
 */
class CollectedInitializable {
    static {
        com_lanvitor_android_sdk_library_poster_channelfactory_dfc_DFCCarListFilterComponent$$AutoInit.create();
    }
}
