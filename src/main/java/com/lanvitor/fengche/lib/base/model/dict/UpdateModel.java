/*
 * Stores a single timestamp in Realm, with the timestamp itself as the primary key, so each
 * distinct value is a separate row.
 */
package com.lanvitor.fengche.lib.base.model.dict;

import io.realm.RealmObject;
import io.realm.UpdateModelRealmProxyInterface;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

public class UpdateModel extends RealmObject implements UpdateModelRealmProxyInterface {
    @PrimaryKey
    private long timeStamp;

    /**
     * As with the other Realm models, only a proxy instance gets its object context injected here.
     */
    public UpdateModel() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public long getTimeStamp() {
        return realmGet$timeStamp();
    }

    public void setTimeStamp(long timeStamp) {
        realmSet$timeStamp(timeStamp);
    }

    @Override
    public long realmGet$timeStamp() {
        return timeStamp;
    }

    @Override
    public void realmSet$timeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
