package io.realm;

/**
 * The field accessors of UpdateModel that Realm's proxies go through.
 */
public interface UpdateModelRealmProxyInterface {

    long realmGet$timeStamp();

    void realmSet$timeStamp(long timeStamp);
}
