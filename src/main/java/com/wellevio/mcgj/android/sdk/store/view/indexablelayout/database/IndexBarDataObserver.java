/*
 * Single no-op callback that subclasses override to react when index bar data changes.
 */
package com.wellevio.mcgj.android.sdk.store.view.indexablelayout.database;

/**
 * IndexBar数据观察者
 */
public class IndexBarDataObserver {
    public void onChanged() {
    }
}
