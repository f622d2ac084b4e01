package com.wellevio.mcgj.android.sdk.store.view.indexablelayout;

/**
 * One row of the store's indexed list as the adapter's callback hands it out: a view onto the deal
 * library's row, so data set here is what the list shows (a title row has no data until given
 * one).
 */
public class EntityWrapper<T> {

    private final com.wellevio.android.sdk.chdeallib.view.indexablelayout.EntityWrapper<T> row;

    EntityWrapper(com.wellevio.android.sdk.chdeallib.view.indexablelayout.EntityWrapper<T> row) {
        this.row = row;
    }

    public String getIndexTitle() {
        return row.getIndexTitle();
    }

    public T getData() {
        return row.getData();
    }

    public void setData(T data) {
        row.setData(data);
    }
}
