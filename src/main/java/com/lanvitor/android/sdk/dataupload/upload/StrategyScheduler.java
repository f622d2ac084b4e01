/*
 * Keeps the upload strategies as a map from plugin code to StrategyInfo and tells registered
 * listeners each time that map is replaced. load first applies the strategies saved in shared
 * preferences, then fetches the server's on the IO thread, saves them and applies them through the
 * main handler. setStrategies is the only place the map changes. The first call of setStrategies
 * reports isFirstLoad true and every later call false, so listeners can tell whether they got the
 * first set or an update.
 */
package com.lanvitor.android.sdk.dataupload.upload;

import android.util.Log;

import com.lanvitor.android.sdk.dataupload.db.StrategyInfo;
import com.lanvitor.android.sdk.dataupload.upload.network.UploadService;
import com.lanvitor.android.sdk.dataupload.upload.network.entity.DeviceInfoDTO;
import com.lanvitor.android.sdk.dataupload.upload.utils.MainHandler;
import com.lanvitor.android.sdk.dataupload.upload.utils.SharedPrefHelper;
import com.lanvitor.android.sdk.dataupload.upload.utils.ThreadPoolUtil;
import com.lanvitor.android.sdk.network.NetworkSdk;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import retrofit2.Response;
import retrofit2.ext.bean.StdResponse;

/**
 * The upload strategies by plugin code: first the ones kept from the last run, then the server's.
 * Listeners hear of each change; the first one is marked as the first load.
 */
public final class StrategyScheduler {

    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built instance.
     */
    private static volatile StrategyScheduler sInstance;

    /**
     * Copy-on-write, so listeners can be added while setStrategies iterates over them.
     */
    private final List<OnStrategyChangedListener> mListeners = new CopyOnWriteArrayList<>();
    /**
     * Replaced as a whole by an unmodifiable map, never changed in place; it is empty until the
     * first setStrategies.
     */
    private volatile Map<String, StrategyInfo> mStrategyMap = Collections.emptyMap();
    /**
     * False until the first setStrategies; only there is it read and set.
     */
    private boolean mLoaded;

    public interface OnStrategyChangedListener {
        void onStrategyChanged(boolean isFirstLoad);
    }

    public static StrategyScheduler getInstance() {
        if (sInstance == null) {
            synchronized (StrategyScheduler.class) {
                if (sInstance == null) {
                    sInstance = new StrategyScheduler();
                }
            }
        }
        return sInstance;
    }

    private StrategyScheduler() {
    }

    public void addStrategyChangedListener(OnStrategyChangedListener listener) {
        mListeners.add(listener);
    }

    public Map<String, StrategyInfo> getStrategyMap() {
        return mStrategyMap;
    }

    /**
     * Null for a code the current strategies do not contain, including before any load.
     */
    public StrategyInfo getStrategyByCode(String code) {
        return mStrategyMap.get(code);
    }

    /**
     * Takes the kept strategies at once, then asks the server for new ones in the background.
     */
    void load() {
        // Saved strategies are applied on the calling thread before the request starts, so they
        // become the first load. If none are saved, the server's answer is the first load.
        List<StrategyInfo> kept = SharedPrefHelper.getInstance().getStrategy();
        if (kept != null && !kept.isEmpty()) {
            setStrategies(kept);
        }
        ThreadPoolUtil.IO.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Response<StdResponse<List<StrategyInfo>>> response = NetworkSdk.getService(UploadService.class)
                            .getStrategy(new DeviceInfoDTO()).execute();
                    // Only a successful answer with data replaces the strategies; otherwise the
                    // saved ones stay in force.
                    if (response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                        final List<StrategyInfo> strategies = response.body().getData();
                        // Saved before being applied, so the next run starts from these
                        // strategies.
                        SharedPrefHelper.getInstance().setStrategy(strategies);
                        MainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                setStrategies(strategies);
                            }
                        });
                    }
                } catch (Exception e) {
                    // A network or parse failure is only logged; no retry is made here.
                    Log.d("DataUpload", "load strategy failed: " + e.getMessage());
                }
            }
        });
    }

    /**
     * Entries that are null or have a null code are skipped. For a duplicate code the later entry
     * wins but keeps the first one's place: [x→A, y→B, x→C] gives {x→C, y→B}.
     */
    void setStrategies(List<StrategyInfo> strategies) {
        Map<String, StrategyInfo> map = new LinkedHashMap<>();
        for (StrategyInfo info : strategies) {
            if (info != null && info.getCode() != null) {
                map.put(info.getCode(), info);
            }
        }
        mStrategyMap = Collections.unmodifiableMap(map);
        // Worked out before mLoaded is set, so only the first call reports true.
        boolean isFirstLoad = !mLoaded;
        mLoaded = true;
        for (OnStrategyChangedListener listener : mListeners) {
            listener.onStrategyChanged(isFirstLoad);
        }
    }
}
