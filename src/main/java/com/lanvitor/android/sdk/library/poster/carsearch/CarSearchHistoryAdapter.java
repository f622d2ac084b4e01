/*
 * Clears search history in two places: the cache entry under the key given at construction, and
 * the list shared with the activity and item binder, which empties the list view.
 */
package com.lanvitor.android.sdk.library.poster.carsearch;

import com.lanvitor.android.sdk.library.poster.util.cache.CacheDataUtil;

import java.util.List;

/**
 * 搜索完成的历史记录列表 适配器
 */
public class CarSearchHistoryAdapter extends SearchAdapter {
    private final String mHistoryStorageKey;


    public CarSearchHistoryAdapter(List<String> history, String historyStorageKey) {
        super(history);
        mHistoryStorageKey = historyStorageKey;
    }

    @Override
    public void clearItems(boolean notify) {
        CacheDataUtil.removeCacheData(mHistoryStorageKey);
        mHistory.clear();
        if (notify) {
            notifyDataSetChanged();
        }
    }
}
