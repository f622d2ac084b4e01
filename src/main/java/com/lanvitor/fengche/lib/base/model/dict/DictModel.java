/*
 * Persists one dictionary entry in Realm and carries it between Android components as a
 * Parcelable. Every public getter and setter goes through the realmGet$/realmSet$ accessors
 * instead of touching the fields. A Realm-managed subclass that overrides those accessors
 * therefore reads and writes the database, while an unmanaged instance just uses the plain fields.
 * The Parcel constructor and writeToParcel must keep the same field order for a round trip to
 * restore the object.
 */
package com.lanvitor.fengche.lib.base.model.dict;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.DictModelRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

/**
 * Dict model
 */
public class DictModel extends RealmObject implements Parcelable, DictModelRealmProxyInterface {

    /**
     * Primary key: Realm allows only one stored DictModel per id, so two entries with the same id
     * cannot coexist in the table.
     */
    @PrimaryKey
    private int id;
    private String type;
    private String code;
    private String name;
    private String field01;
    private int dindex;

    public int getId() {
        return realmGet$id();
    }

    public void setId(int id) {
        realmSet$id(id);
    }

    public String getCode() {
        return realmGet$code();
    }

    public void setCode(String code) {
        realmSet$code(code);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public String getType() {
        return realmGet$type();
    }

    public void setType(String type) {
        realmSet$type(type);
    }

    public String getField01() {
        return realmGet$field01();
    }

    public void setField01(String field01) {
        realmSet$field01(field01);
    }

    public int getDindex() {
        return realmGet$dindex();
    }

    public void setDindex(int dindex) {
        realmSet$dindex(dindex);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is id, type, code, name, field01, dindex, and the Parcel constructor reads
        // in exactly this order. Adding or reordering a field means changing both places.
        dest.writeInt(realmGet$id());
        dest.writeString(realmGet$type());
        dest.writeString(realmGet$code());
        dest.writeString(realmGet$name());
        dest.writeString(realmGet$field01());
        dest.writeInt(realmGet$dindex());
    }

    public DictModel() {
        // Only a Realm proxy instance gets its object context injected; a plain new DictModel()
        // stays unmanaged.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    protected DictModel(Parcel in) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$id(in.readInt());
        realmSet$type(in.readString());
        realmSet$code(in.readString());
        realmSet$name(in.readString());
        realmSet$field01(in.readString());
        realmSet$dindex(in.readInt());
    }

    /**
     * Lets Android rebuild DictModel instances and arrays from a Parcel through the protected
     * constructor.
     */
    public static final Parcelable.Creator<DictModel> CREATOR = new Parcelable.Creator<DictModel>() {
        public DictModel createFromParcel(Parcel source) {
            return new DictModel(source);
        }

        public DictModel[] newArray(int size) {
            return new DictModel[size];
        }
    };

    /**
     * The accessors below are the only place that touches the backing fields directly.
     */
    @Override
    public String realmGet$code() {
        return code;
    }

    @Override
    public int realmGet$dindex() {
        return dindex;
    }

    @Override
    public String realmGet$field01() {
        return field01;
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$type() {
        return type;
    }

    @Override
    public void realmSet$code(String code) {
        this.code = code;
    }

    @Override
    public void realmSet$dindex(int dindex) {
        this.dindex = dindex;
    }

    @Override
    public void realmSet$field01(String field01) {
        this.field01 = field01;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$type(String type) {
        this.type = type;
    }
}
