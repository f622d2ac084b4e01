/*
 * No-op callbacks that subclasses override to react to data changes, initialisation and listener
 * setup.
 */
package com.wellevio.mcgj.android.sdk.store.view.indexablelayout.database;

public class DataObserver {
    public void onChanged() {

    }
    public void onInited(){

    }
    public void onSetListener(int num){

    }

}
