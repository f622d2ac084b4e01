/*
 * Holds the upload library's process-wide state: the application, the meta info, the collect
 * plugins keyed by code and a lazily opened greenDAO access object for the record table. init
 * stores the application, registers the network service, creates the upload scheduler before the
 * strategies start loading, and triggers every plugin registered so far. A plugin registered after
 * init is triggered at once. submit and submitList look up a plugin by the record's class and hand
 * the records to a passive CollectBehavior; before init, or with no matching plugin, records are
 * only logged and dropped.
 */
package com.lanvitor.android.sdk.dataupload.upload;

import android.app.Application;
import android.util.Log;

import com.lanvitor.android.sdk.dataupload.collect.CollectPlugin;
import com.lanvitor.android.sdk.dataupload.collect.IDataPacket;
import com.lanvitor.android.sdk.dataupload.collect.entity.ExtraMetaInfo;
import com.lanvitor.android.sdk.dataupload.db.CsvTableDao;
import com.lanvitor.android.sdk.dataupload.upload.network.UploadService;
import com.lanvitor.android.sdk.network.NetworkSdk;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Entry of the upload library: the host initialises it, registers the collect plugins, and the
 * libraries submit their records here. Records wait in a database until their plugin's strategy
 * uploads them.
 */
public final class UploadManager {

    private static final String TAG = "DataUpload";
    private static final String DB_NAME = "dataupload.db";

    /**
     * Only a weak reference is held; isInitialized turns false again if the application is
     * collected.
     */
    public static volatile WeakReference<Application> sApplication;

    /**
     * Uploads go zipped; a failed zip falls back to plain CSV.
     */
    public static boolean enableZip = true;

    /**
     * A default built with no settings, used until init is given a non-null one.
     */
    private static ExtraMetaInfo sExtraMetaInfo = new ExtraMetaInfo.Builder().build();
    /**
     * Keyed by pluginCode, so a second plugin with the same code replaces the first.
     */
    private static final Map<String, CollectPlugin<?>> sPlugins = new ConcurrentHashMap<>();
    private static volatile CsvTableDao sCsvTableDao;

    private UploadManager() {
    }

    public static void init(Application application, ExtraMetaInfo extraMetaInfo) {
        sApplication = new WeakReference<>(application);
        if (extraMetaInfo != null) {
            sExtraMetaInfo = extraMetaInfo;
        }
        // Has to run before load, which builds UploadService through NetworkSdk.
        NetworkSdk.putServiceFactory(UploadService.class, UploadService.BASE_URL_SELECTOR);
        // The scheduler listens before the first strategies arrive, so it starts the upload cycle.
        UploadScheduler.getInstance();
        StrategyScheduler.getInstance().load();
        // Plugins registered before init are triggered here; later ones are triggered in register.
        for (CollectPlugin<?> plugin : sPlugins.values()) {
            trigger(plugin);
        }
    }

    public static void register(CollectPlugin<?> plugin) {
        if (plugin == null) {
            return;
        }
        // Each call after init triggers the plugin again, even when its code was already present.
        sPlugins.put(plugin.pluginCode(), plugin);
        if (isInitialized()) {
            trigger(plugin);
        }
    }

    public static CollectPlugin<?> getCollectPluginByCode(String code) {
        return code == null ? null : sPlugins.get(code);
    }

    public static ExtraMetaInfo getExtraMetaInfo() {
        return sExtraMetaInfo;
    }

    /**
     * Must be called after init, since it opens the database with the application held in
     * sApplication. Double-checked locking makes sure only one helper and one access object are
     * created.
     */
    public static CsvTableDao getCsvTableDao() {
        if (sCsvTableDao == null) {
            synchronized (UploadManager.class) {
                if (sCsvTableDao == null) {
                    // Schema version 1. onCreate runs only when the file is new, and onUpgrade
                    // does nothing.
                    SQLiteOpenHelper helper = new SQLiteOpenHelper(sApplication.get(), DB_NAME, null, 1) {
                        @Override
                        public void onCreate(SQLiteDatabase db) {
                            CsvTableDao.createTable(new StandardDatabase(db), false);
                        }

                        @Override
                        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                        }
                    };
                    // Opening the writable database creates the file and runs onCreate on first
                    // use.
                    Database db = new StandardDatabase(helper.getWritableDatabase());
                    DaoConfig config = new DaoConfig(db, CsvTableDao.class);
                    // No identity scope: each load returns new entity objects rather than cached
                    // ones.
                    config.initIdentityScope(IdentityScopeType.None);
                    sCsvTableDao = new CsvTableDao(config);
                }
            }
        }
        return sCsvTableDao;
    }

    /**
     * Keeps one record for upload by the plugin registered for its type. Without init or such a
     * plugin the record is dropped.
     */
    @SuppressWarnings("unchecked")
    public static <T extends IDataPacket> void submit(T data) {
        if (data == null) {
            return;
        }
        // The cast rests on findPlugin having matched the plugin's dataType to this class.
        CollectPlugin<T> plugin = (CollectPlugin<T>) findPlugin(data.getClass());
        if (plugin != null) {
            CollectBehavior.newPassive(plugin, "submit").submit(data);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T extends IDataPacket> void submitList(List<T> list, Class<T> type) {
        CollectPlugin<T> plugin = (CollectPlugin<T>) findPlugin(type);
        if (plugin != null) {
            CollectBehavior.newPassive(plugin, "submit").submitList(list);
        }
    }

    /**
     * Returns the first plugin whose dataType is the type or one of its supertypes. When several
     * match, the one found follows ConcurrentHashMap's iteration order, which has no fixed order.
     */
    private static CollectPlugin<?> findPlugin(Class<?> type) {
        if (!isInitialized()) {
            Log.d(TAG, "not initialized, drop " + type.getSimpleName());
            return null;
        }
        for (CollectPlugin<?> plugin : sPlugins.values()) {
            if (plugin.dataType() != null && plugin.dataType().isAssignableFrom(type)) {
                return plugin;
            }
        }
        Log.d(TAG, "no plugin registered for " + type.getSimpleName());
        return null;
    }

    private static boolean isInitialized() {
        return sApplication != null && sApplication.get() != null;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void trigger(CollectPlugin plugin) {
        // Active behaviour for a triggered plugin; the submit paths use passive behaviours tagged
        // "submit".
        plugin.onTriggered(sApplication.get(), CollectBehavior.newActive(plugin));
    }
}
