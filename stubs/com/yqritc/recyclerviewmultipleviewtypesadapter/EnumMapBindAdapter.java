// Stand-in for recyclerview-multiple-viewtypes-adapter (com.yqritc, not served): written from its callers.
package com.yqritc.recyclerviewmultipleviewtypesadapter;

import java.util.HashMap;
import java.util.Map;

/**
 * A {@link DataBindAdapter} with one binder per value of an enum: the subclass says which value
 * each position shows; a value's ordinal is its view type.
 */
public abstract class EnumMapBindAdapter<E extends Enum<E>> extends DataBindAdapter {

    private final Map<E, DataBinder> mBinderMap = new HashMap<>();

    public abstract E getEnumFromPosition(int position);

    public abstract E getEnumFromOrdinal(int ordinal);

    public void putBinder(E e, DataBinder binder) {
        mBinderMap.put(e, binder);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (DataBinder binder : mBinderMap.values()) {
            count += binder.getItemCount();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return getEnumFromPosition(position).ordinal();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends DataBinder> T getDataBinder(int viewType) {
        return (T) mBinderMap.get(getEnumFromOrdinal(viewType));
    }

    @Override
    public int getBinderPosition(int position) {
        E target = getEnumFromPosition(position);
        int binderPosition = -1;
        for (int i = 0; i <= position; i++) {
            if (getEnumFromPosition(i) == target) {
                binderPosition++;
            }
        }
        return binderPosition;
    }
}
