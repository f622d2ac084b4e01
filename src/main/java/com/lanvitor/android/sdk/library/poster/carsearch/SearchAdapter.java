/*
 * Lays out history as query rows plus one clear row, picking the binder for each position through
 * the ItemType enum. The clear row goes first or last according to mClearAlignTop, and each
 * subclass defines what clearing does.
 */
package com.lanvitor.android.sdk.library.poster.carsearch;

import com.yqritc.recyclerviewmultipleviewtypesadapter.EnumMapBindAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class SearchAdapter extends EnumMapBindAdapter<SearchAdapter.ItemType> {
    protected List<String> mHistory;
    protected boolean mClearAlignTop = true; // "清除"按钮 放在哪里

    public SearchAdapter() {
        mHistory = new ArrayList<>();
        putBinder(ItemType.VIEW_ITEM, new ItemSearchHistoryItemBinder(this, mHistory));
        putBinder(ItemType.VIEW_CLEAR, new ItemSearchHistoryClearBinder(this));
    }

    /**
     * The caller's list is shared, not copied, so the caller's later changes show here after a
     * notify.
     */
    public SearchAdapter(List<String> history) {
        mHistory = history;
        putBinder(ItemType.VIEW_ITEM, new ItemSearchHistoryItemBinder(this, mHistory));
        putBinder(ItemType.VIEW_CLEAR, new ItemSearchHistoryClearBinder(this));
    }

    public void setClearAlignTop(boolean clearAlignTop) {
        mClearAlignTop = clearAlignTop;
    }

    public abstract void clearItems(boolean notify);

    @Override
    public ItemType getEnumFromPosition(int i) {
        if (mClearAlignTop) {
            if (i == 0) {
                return ItemType.VIEW_CLEAR;
            }
        } else {
            if (i == getItemCount() - 1) {
                return ItemType.VIEW_CLEAR;
            }
        }
        return ItemType.VIEW_ITEM;
    }

    @Override
    public ItemType getEnumFromOrdinal(int i) {
        return ItemType.values()[i];
    }

    @Override
    public int getItemCount() {
        // Empty history yields zero rows, which hides the clear row too. Otherwise there is one
        // extra row: for example, 3 queries give 4 rows, with the clear row at position 0 if
        // aligned top or at position 3 if not.
        return mHistory.size() == 0 ? 0 : mHistory.size() + 1;
    }

    enum ItemType {
        VIEW_ITEM,
        VIEW_CLEAR
    }
}
