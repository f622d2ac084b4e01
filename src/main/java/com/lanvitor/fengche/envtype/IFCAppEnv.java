package com.lanvitor.fengche.envtype;

import android.support.annotation.NonNull;

import java.util.Map;

/**
 * The app's environment values (version, app name, scheme, build type, push ids...) by key.
 */
public interface IFCAppEnv {

    /**
     * Values known when the app starts.
     */
    void initCompileEnv(@NonNull Map<String, String> envMap);

    /**
     * Values known once a user has logged in.
     */
    void updateRuntimeEnvAfterLogin(@NonNull Map<String, String> runtimeEnvMap);

    void addEnv(@NonNull Map<String, String> env);

    void addEnv(@NonNull String key, String value);

    String getEnvValue(@NonNull String keyFEnv);

    boolean isEnvDebugger();
}
