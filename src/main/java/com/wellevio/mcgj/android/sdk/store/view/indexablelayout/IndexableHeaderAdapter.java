package com.wellevio.mcgj.android.sdk.store.view.indexablelayout;

import java.util.List;

/**
 * Rows shown above the indexed list of the store screens: the deal library's header adapter,
 * reached under this package.
 */
public abstract class IndexableHeaderAdapter<T>
        extends com.wellevio.android.sdk.chdeallib.view.indexablelayout.IndexableHeaderAdapter<T> {

    public IndexableHeaderAdapter(String index, String indexTitle, List<T> datas) {
        super(index, indexTitle, datas);
    }
}
