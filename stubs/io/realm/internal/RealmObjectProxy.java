/*
 * Stand-in for Realm Java 3.x's io.realm.internal.RealmObjectProxy: the interface of the proxies
 * Realm generates for managed objects. The stand-in makes no proxies, so models are never one.
 */
package io.realm.internal;

public interface RealmObjectProxy {

    void realm$injectObjectContext();
}
