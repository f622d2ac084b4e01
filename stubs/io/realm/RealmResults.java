/*
 * Stand-in for Realm Java 3.x's io.realm.RealmResults: the objects a query found.
 */
package io.realm;

import java.util.AbstractList;
import java.util.List;

public final class RealmResults<E extends RealmModel> extends AbstractList<E> {

    private final List<E> mItems;

    RealmResults(List<E> items) {
        mItems = items;
    }

    @Override
    public E get(int index) {
        return mItems.get(index);
    }

    @Override
    public int size() {
        return mItems.size();
    }
}
