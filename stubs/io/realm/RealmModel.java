/*
 * Stand-in for Realm Java 3.x's io.realm.RealmModel (the served Realm 10 has another API): the mark
 * of a class Realm stores.
 */
package io.realm;

public interface RealmModel {
}
