/*
 * An Option that also carries a payload of type T and a catalog name, and can be copied through
 * clone.
 */
package com.lanvitor.android.sdk.wallet.api.model;

import java.io.Serializable;

public class ClassifiedItem<T> extends Option implements Serializable, Cloneable {
    private T obj;
    private String catalog;

    @Override
    public Object clone() {
        ClassifiedItem<T> o = null;
        try {
            // The copy comes from super.clone; if that throws CloneNotSupportedException, the
            // trace is printed and null is returned.
            o = (ClassifiedItem<T>) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }

    public T getObj() {
        return obj;
    }

    public void setObj(T obj) {
        this.obj = obj;
    }

    public String getCatalog() {
        return catalog;
    }

    public void setCatalog(String catalog) {
        this.catalog = catalog;
    }
}
