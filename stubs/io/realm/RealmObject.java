/*
 * Stand-in for Realm Java 3.x's io.realm.RealmObject: the base class of the app's stored models.
 */
package io.realm;

public abstract class RealmObject implements RealmModel {
}
