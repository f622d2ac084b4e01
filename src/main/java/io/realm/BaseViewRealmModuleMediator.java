/*
 * Routes Realm's generic model operations to the generated proxy for each of two model classes,
 * UpdateModel and DictModel. Every method works out the model class and compares it with each
 * class in turn using equals, then calls the matching static method on UpdateModelRealmProxy or
 * DictModelRealmProxy. A class that matches neither throws getMissingProxyClassException.
 * MODEL_CLASSES is the fixed set that getModelClasses reports, so adding a model means adding it
 * there and adding a branch to every method.
 */
package io.realm;

import android.util.JsonReader;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;

import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@RealmModule
class BaseViewRealmModuleMediator extends io.realm.internal.RealmProxyMediator {

    /**
     * Built once in the static block and wrapped as unmodifiable, so getModelClasses can return
     * the same instance without callers altering it.
     */
    private static final java.util.Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        java.util.Set<Class<? extends RealmModel>> modelClasses = new java.util.HashSet<Class<? extends RealmModel>>();
        modelClasses.add(com.lanvitor.fengche.lib.base.model.dict.UpdateModel.class);
        modelClasses.add(com.lanvitor.fengche.lib.base.model.dict.DictModel.class);
        MODEL_CLASSES = java.util.Collections.unmodifiableSet(modelClasses);
    }

    @Override
    public RealmObjectSchema createRealmObjectSchema(Class<? extends RealmModel> clazz, RealmSchema realmSchema) {
        // The argument is checked with checkClass before any dispatch, so the class comparisons
        // below always work on a validated class.
        checkClass(clazz);

        if (clazz.equals(com.lanvitor.fengche.lib.base.model.dict.UpdateModel.class)) {
            return io.realm.UpdateModelRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(com.lanvitor.fengche.lib.base.model.dict.DictModel.class)) {
            return io.realm.DictModelRealmProxy.createRealmObjectSchema(realmSchema);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public io.realm.internal.ColumnInfo validateTable(Class<? extends RealmModel> clazz, io.realm.internal.SharedRealm sharedRealm, boolean allowExtraColumns) {
        checkClass(clazz);

        if (clazz.equals(com.lanvitor.fengche.lib.base.model.dict.UpdateModel.class)) {
            return io.realm.UpdateModelRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(com.lanvitor.fengche.lib.base.model.dict.DictModel.class)) {
            return io.realm.DictModelRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public  List<String> getFieldNames(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        if (clazz.equals(com.lanvitor.fengche.lib.base.model.dict.UpdateModel.class)) {
            return io.realm.UpdateModelRealmProxy.getFieldNames();
        } else if (clazz.equals(com.lanvitor.fengche.lib.base.model.dict.DictModel.class)) {
            return io.realm.DictModelRealmProxy.getFieldNames();
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public String getTableName(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        if (clazz.equals(com.lanvitor.fengche.lib.base.model.dict.UpdateModel.class)) {
            return io.realm.UpdateModelRealmProxy.getTableName();
        } else if (clazz.equals(com.lanvitor.fengche.lib.base.model.dict.DictModel.class)) {
            return io.realm.DictModelRealmProxy.getTableName();
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // The shared object context carries the realm, row, column info, default-value flag and
        // excluded fields that the new proxy picks up when it is built.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // The context is filled before the proxy is constructed so the object is bound to this
            // row from the start.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            checkClass(clazz);

            if (clazz.equals(com.lanvitor.fengche.lib.base.model.dict.UpdateModel.class)) {
                return clazz.cast(new io.realm.UpdateModelRealmProxy());
            } else if (clazz.equals(com.lanvitor.fengche.lib.base.model.dict.DictModel.class)) {
                return clazz.cast(new io.realm.DictModelRealmProxy());
            } else {
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            // Clearing in finally also runs when checkClass or the missing-proxy branch throws, so
            // no row or column info is left behind for the next object created.
            objectContext.clear();
        }
    }

    @Override
    public java.util.Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // This cast is correct because obj is either
		// generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        // Because equals is used, a subclass of a model that is not a generated proxy matches no
        // branch and throws.
        if (clazz.equals(com.lanvitor.fengche.lib.base.model.dict.UpdateModel.class)) {
            // With update false the object is copied in as new; with update true an existing
            // object is updated. The cache maps source objects to proxies already produced, so
            // shared references are copied once.
            return clazz.cast(io.realm.UpdateModelRealmProxy.copyOrUpdate(realm, (com.lanvitor.fengche.lib.base.model.dict.UpdateModel) obj, update, cache));
        } else if (clazz.equals(com.lanvitor.fengche.lib.base.model.dict.DictModel.class)) {
            return clazz.cast(io.realm.DictModelRealmProxy.copyOrUpdate(realm, (com.lanvitor.fengche.lib.base.model.dict.DictModel) obj, update, cache));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public void insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        // This cast is correct because obj is either
		// generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

        if (clazz.equals(com.lanvitor.fengche.lib.base.model.dict.UpdateModel.class)) {
            io.realm.UpdateModelRealmProxy.insert(realm, (com.lanvitor.fengche.lib.base.model.dict.UpdateModel) object, cache);
        } else if (clazz.equals(com.lanvitor.fengche.lib.base.model.dict.DictModel.class)) {
            io.realm.DictModelRealmProxy.insert(realm, (com.lanvitor.fengche.lib.base.model.dict.DictModel) object, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iter = objects.iterator();
        // One cache, sized to the collection, is shared across the whole batch, so an object
        // referenced by several elements is inserted once and later looked up by its row index.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // An empty collection falls through and inserts nothing.
        if (iter.hasNext()) {
            RealmModel object = iter.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            if (clazz.equals(com.lanvitor.fengche.lib.base.model.dict.UpdateModel.class)) {
                io.realm.UpdateModelRealmProxy.insert(realm, (com.lanvitor.fengche.lib.base.model.dict.UpdateModel) object, cache);
            } else if (clazz.equals(com.lanvitor.fengche.lib.base.model.dict.DictModel.class)) {
                io.realm.DictModelRealmProxy.insert(realm, (com.lanvitor.fengche.lib.base.model.dict.DictModel) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // The iterator has already moved past the first element. For example, with [a, b, c]
            // of DictModel, a is inserted on its own here and the iterator now positioned at b is
            // passed to DictModelRealmProxy.insert for b and c.
            if (iter.hasNext()) {
                if (clazz.equals(com.lanvitor.fengche.lib.base.model.dict.UpdateModel.class)) {
                    io.realm.UpdateModelRealmProxy.insert(realm, iter, cache);
                } else if (clazz.equals(com.lanvitor.fengche.lib.base.model.dict.DictModel.class)) {
                    io.realm.DictModelRealmProxy.insert(realm, iter, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    @Override
    public void insertOrUpdate(Realm realm, RealmModel obj, Map<RealmModel, Long> cache) {
        // This cast is correct because obj is either
		// generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        if (clazz.equals(com.lanvitor.fengche.lib.base.model.dict.UpdateModel.class)) {
            io.realm.UpdateModelRealmProxy.insertOrUpdate(realm, (com.lanvitor.fengche.lib.base.model.dict.UpdateModel) obj, cache);
        } else if (clazz.equals(com.lanvitor.fengche.lib.base.model.dict.DictModel.class)) {
            io.realm.DictModelRealmProxy.insertOrUpdate(realm, (com.lanvitor.fengche.lib.base.model.dict.DictModel) obj, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iter = objects.iterator();
        // The cache sizing, empty-collection handling and first-element class choice match the
        // insert batch above, but each element is inserted or updated rather than only inserted.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        if (iter.hasNext()) {
            RealmModel obj = iter.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

            if (clazz.equals(com.lanvitor.fengche.lib.base.model.dict.UpdateModel.class)) {
                io.realm.UpdateModelRealmProxy.insertOrUpdate(realm, (com.lanvitor.fengche.lib.base.model.dict.UpdateModel) obj, cache);
            } else if (clazz.equals(com.lanvitor.fengche.lib.base.model.dict.DictModel.class)) {
                io.realm.DictModelRealmProxy.insertOrUpdate(realm, (com.lanvitor.fengche.lib.base.model.dict.DictModel) obj, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            if (iter.hasNext()) {
                // The remaining elements after the first go to the same class's proxy in one call,
                // reusing the shared cache.
                if (clazz.equals(com.lanvitor.fengche.lib.base.model.dict.UpdateModel.class)) {
                    io.realm.UpdateModelRealmProxy.insertOrUpdate(realm, iter, cache);
                } else if (clazz.equals(com.lanvitor.fengche.lib.base.model.dict.DictModel.class)) {
                    io.realm.DictModelRealmProxy.insertOrUpdate(realm, iter, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update)
        throws JSONException {
        checkClass(clazz);

        if (clazz.equals(com.lanvitor.fengche.lib.base.model.dict.UpdateModel.class)) {
            // update is passed through, so with update true the JSON can update an existing object
            // instead of only creating a new one.
            return clazz.cast(io.realm.UpdateModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.lanvitor.fengche.lib.base.model.dict.DictModel.class)) {
            return clazz.cast(io.realm.DictModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader)
        throws IOException {
            // The class is checked before dispatch, as in the other methods that receive the class
            // directly.
            checkClass(clazz);

        if (clazz.equals(com.lanvitor.fengche.lib.base.model.dict.UpdateModel.class)) {
            return clazz.cast(io.realm.UpdateModelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.lanvitor.fengche.lib.base.model.dict.DictModel.class)) {
            return clazz.cast(io.realm.DictModelRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // This cast is correct because obj is either
		// generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        if (clazz.equals(com.lanvitor.fengche.lib.base.model.dict.UpdateModel.class)) {
            // Copying starts at depth 0, and maxDepth limits how many levels of referenced objects
            // the proxy copies. The cache maps each object already copied to its detached copy so
            // shared references stay shared.
            return clazz.cast(io.realm.UpdateModelRealmProxy.createDetachedCopy((com.lanvitor.fengche.lib.base.model.dict.UpdateModel) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.lanvitor.fengche.lib.base.model.dict.DictModel.class)) {
            return clazz.cast(io.realm.DictModelRealmProxy.createDetachedCopy((com.lanvitor.fengche.lib.base.model.dict.DictModel) realmObject, 0, maxDepth, cache));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public boolean transformerApplied() {
        return true;
    }
}
