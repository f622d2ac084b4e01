package com.wellevio.mcgj.android.sdk.store.view.indexablelayout;

import com.wellevio.android.sdk.chdeallib.view.indexablelayout.IndexableEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The store screens' indexed list adapter (title rows, content rows, click listeners): the deal
 * library's adapter, reached under this package; its callback hands out this package's rows.
 */
public abstract class IndexableAdapter<T extends IndexableEntity>
        extends com.wellevio.android.sdk.chdeallib.view.indexablelayout.IndexableAdapter<T> {

    /** Groups the items; the callback gets the rows (titles with no data, then their items). */
    public void setDatas(List<T> datas, IndexCallback<T> callback) {
        super.setDatas(datas, callback == null ? null : rows -> {
            List<EntityWrapper<T>> wrappers = new ArrayList<>();
            for (com.wellevio.android.sdk.chdeallib.view.indexablelayout.EntityWrapper<T> row : rows) {
                wrappers.add(new EntityWrapper<>(row));
            }
            callback.onFinished(wrappers);
        });
    }

    public interface IndexCallback<T> {
        void onFinished(List<EntityWrapper<T>> datas);
    }
}
