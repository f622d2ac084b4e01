package com.lanvitor.android.sdk.sdkbase;

import android.app.Application;

/**
 * Entry of the shared libraries: the host app calls {@link #init} once at start; the libraries
 * then read the host's info, its account (lazily, each time) and its login events from here.
 */
public class Sdk {

    private static HostInfo sHostInfo;
    private static LazyInitial sLazyInitial;
    private static final AccountLogEvent.Observable sAccountObservable = new AccountLogEvent.Observable();
    private static final AccountLogEvent.Notifier sAccountNotifier = new AccountLogEvent.Notifier(sAccountObservable);

    private Sdk() {
    }

    public static void init(Application application, BuildType buildType, LazyInitial lazyInitial) {
        sHostInfo = new HostInfo(application, buildType);
        sLazyInitial = lazyInitial;
    }

    public static HostInfo getHostInfo() {
        return sHostInfo;
    }

    public static LazyInitial getLazyPattern() {
        return sLazyInitial;
    }

    public static AccountLogEvent.Observable accountObservable() {
        return sAccountObservable;
    }

    public static AccountLogEvent.Notifier accountNotifier() {
        return sAccountNotifier;
    }

    /**
     * What the host gives on demand, when a library asks for it.
     */
    public interface LazyInitial {
        AccountInfo getAccountInfo();
    }
}
