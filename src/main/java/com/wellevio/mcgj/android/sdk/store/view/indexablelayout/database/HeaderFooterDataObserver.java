/*
 * No-op callbacks, generic over the item type, for header or footer items being added, removed or
 * changed; subclasses override only what they need.
 */
package com.wellevio.mcgj.android.sdk.store.view.indexablelayout.database;

public class HeaderFooterDataObserver<T>{
    public void onAdd(boolean isHeader, T item, T anchorItem) {
    }

    public void onRemove(boolean isHeader, T item) {

    }

    public void onChanged() {

    }
}
