/*
 * Integer constants shared by the push plugins: action types 2021 to 2027, plugin ids 3000 and
 * 3001, and result codes 200 and 400. The nested annotations are empty and kept in source only.
 */
package com.lanvitor.android.nirvana.plugin.jpush_assist;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface PushCode {

    int TYPE_START_PUSH = 2021;
    int TYPE_STOP_PUSH = 2022;
    int TYPE_ADD_TAG = 2023;
    int TYPE_DEL_TAG = 2024;
    int TYPE_BIND_ALIAS = 2025;
    int TYPE_UNBIND_ALIAS = 2026;
    int TYPE_AND_OR_DEL_TAG = 2027;

    @Retention(RetentionPolicy.SOURCE)
    @interface ActionCode {
    }

    int PLUGIN_JPUSH = 3000;
    int PLUGIN_GETUI = 3001;

    @Retention(RetentionPolicy.SOURCE)
    @interface PluginType {
    }

    int RESULT_OK = 200;
    int RESULT_FAILURE = 400;

    @Retention(RetentionPolicy.SOURCE)
    @interface ResultCode {
    }
}
