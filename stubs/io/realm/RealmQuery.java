/*
 * Stand-in for Realm Java 3.x's io.realm.RealmQuery: a query over the stored objects of one class.
 */
package io.realm;

import java.util.ArrayList;

public final class RealmQuery<E extends RealmModel> {

    private final Class<E> mClass;

    RealmQuery(Class<E> clazz) {
        mClass = clazz;
    }

    /** No object is stored through the stand-in, so the result is empty. */
    public RealmResults<E> findAll() {
        return new RealmResults<>(new ArrayList<E>());
    }
}
