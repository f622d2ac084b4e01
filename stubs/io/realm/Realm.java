/*
 * Stand-in for Realm Java 3.x's io.realm.Realm (the served Realm 10 has another API), written from
 * this app's calls: the default instance, its queries, copies and close. The app stores nothing
 * through it (the writes went through the Realm module mediator, which stays out of the build), so
 * every class has no stored object.
 */
package io.realm;

public final class Realm {

    private static final Realm DEFAULT = new Realm();

    private Realm() {
    }

    public static Realm getDefaultInstance() {
        return DEFAULT;
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(clazz);
    }

    /** Objects here are never managed, so the copy is the object itself. */
    public <E extends RealmModel> E copyFromRealm(E realmObject) {
        return realmObject;
    }

    /** The stand-in holds no files or native memory to give back. */
    public void close() {
    }
}
