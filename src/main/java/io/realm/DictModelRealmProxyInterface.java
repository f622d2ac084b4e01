package io.realm;

/**
 * The field accessors of DictModel that Realm's proxies go through.
 */
public interface DictModelRealmProxyInterface {

    int realmGet$id();

    void realmSet$id(int id);

    String realmGet$type();

    void realmSet$type(String type);

    String realmGet$code();

    void realmSet$code(String code);

    String realmGet$name();

    void realmSet$name(String name);

    String realmGet$field01();

    void realmSet$field01(String field01);

    int realmGet$dindex();

    void realmSet$dindex(int dindex);
}
