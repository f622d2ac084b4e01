package com.lanvitor.android.rxvm;

import android.app.Application;
import android.content.Context;

/**
 * The setup of the rx view-model library: the application (for messages) and what to do when the
 * server asks the user to log in again.
 */
public final class RxVM {

    private static Application sApplication;
    private static OnReloginCallback sOnReloginCallback;

    private RxVM() {
    }

    public static void init(Application application, OnReloginCallback callback) {
        sApplication = application;
        sOnReloginCallback = callback;
    }

    public static Application getApplication() {
        return sApplication;
    }

    public static OnReloginCallback getGetOnReloginCallback() {
        return sOnReloginCallback;
    }

    public interface OnReloginCallback {
        void onRelogin(Context context);
    }
}
