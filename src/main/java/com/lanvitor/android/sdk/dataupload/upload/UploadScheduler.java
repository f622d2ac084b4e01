/*
 * Runs one self-rescheduling upload loop per collect plugin. Each loop waits out its strategy's
 * barrier timeout since the last successful upload, then hops from the main-thread handler to the
 * IO pool. There, uploadData reads a batch of stored CSV rows, drops expired ones, and sends the
 * rows that share the first row's field header as a zipped or plain CSV multipart file. It then
 * returns the delay before the next pass. Per-plugin retry counts and last-upload times are
 * persisted through SharedPrefHelper, so they survive restarts and set the first delay of each
 * loop.
 */
package com.lanvitor.android.sdk.dataupload.upload;

import android.net.ConnectivityManager;
import android.support.annotation.MainThread;
import android.text.TextUtils;
import android.util.Log;

import com.lanvitor.android.sdk.clocksync.ClockSync;
import com.lanvitor.android.sdk.dataupload.collect.CollectPlugin;
import com.lanvitor.android.sdk.dataupload.collect.InformationCollector;
import com.lanvitor.android.sdk.dataupload.db.CsvTable;
import com.lanvitor.android.sdk.dataupload.db.CsvTableDao;
import com.lanvitor.android.sdk.dataupload.db.PluginExtraInfo;
import com.lanvitor.android.sdk.dataupload.db.StrategyInfo;
import com.lanvitor.android.sdk.dataupload.upload.network.UploadService;
import com.lanvitor.android.sdk.dataupload.upload.utils.MainHandler;
import com.lanvitor.android.sdk.dataupload.upload.utils.SharedPrefHelper;
import com.lanvitor.android.sdk.dataupload.upload.utils.ThreadPoolUtil;
import com.lanvitor.android.sdk.dataupload.upload.utils.ZipUtils;
import com.lanvitor.android.sdk.network.NetworkSdk;
import com.lanvitor.android.sdk.sdkbase.Sdk;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.greendao.query.QueryBuilder;

import retrofit2.Response;
import retrofit2.ext.bean.StdResponse;

/**
 * 上传调度器
 *
 */
public final class UploadScheduler implements StrategyScheduler.OnStrategyChangedListener {

    private static volatile UploadScheduler sInstance;

    /**
     * Double-checked lazy creation; the volatile field makes the fully built instance visible to
     * other threads.
     */
    public static UploadScheduler getInstance() {
        if (sInstance == null) {
            synchronized (UploadScheduler.class) {
                if (sInstance == null) {
                    sInstance = new UploadScheduler();
                }
            }
        }
        return sInstance;
    }

    /**
     * Registering here means nothing uploads until the first getInstance call and then either a
     * first-load notification or an explicit startUpload.
     */
    private UploadScheduler() {
        StrategyScheduler.getInstance().addStrategyChangedListener(this);
    }

    @Override
    public void onStrategyChanged(boolean isFirstLoad) {
        // Only the first load starts loops; later strategy changes start none, so running loops
        // keep the StrategyInfo object they were started with.
        if (isFirstLoad) {
            startUploadCycle();
        }
    }

    /**
     * Starts the repeating loop for one strategy and ignores a null strategy or a code with no
     * registered plugin. Calling it again for the same strategy starts a second, independent loop.
     */
    @MainThread
    public void startUpload(final StrategyInfo strategyInfo) {

        if (strategyInfo == null) {
            Log.d("DataUpload", "startUpload: strategyInfo is null");
            return;
        }

        final CollectPlugin<?> collectPlugin = UploadManager.getCollectPluginByCode(strategyInfo.getCode());

        if (collectPlugin == null) {
            return;
        }

        // A one-element array lets both anonymous runnables share the flag and rewrite it between
        // passes; it is read and written only inside the IO task.
        final boolean[] ignoreBarrier = new boolean[1];
        ignoreBarrier[0] = false;
        /**
         * 延迟执行的上传task
         * 在IO线程上传完成后 按返回的延迟时间重新投递自身
         */
        final Runnable uploadRunnable = new Runnable() {
            @Override
            public void run() {
                // Keeps the outer runnable so the IO task can repost it, making each pass go main
                // handler, then IO pool, then back to the handler after the delay.
                final Runnable uploadTask = this;
                ThreadPoolUtil.IO.execute(new Runnable() {
                    @Override
                    public void run() {
                        long result = uploadData(strategyInfo, collectPlugin, ignoreBarrier[0]);
                        // A delay above 1 ms means the pass waited a full timeout, so the next
                        // pass uploads whatever is stored regardless of count; a 1 ms return
                        // restores the barrier check. E.g. barrier 50, timeout 60000: 20 rows
                        // returns 60000, then the next pass sends those 20.
                        ignoreBarrier[0] = result > 1;
                        // Zero or less ends the loop: the retry limit returns -1, and a timeout
                        // configured as 0 or less also stops it.
                        if (result > 0) {
                            MainHandler.postDelayed(uploadTask, result);
                        }
                    }
                });
            }
        };

        // The persisted time of the last successful upload decides the first pass: with no record
        // or 0 it runs at once, otherwise it waits until the timeout after that upload.
        PluginExtraInfo pluginExtraInfo = SharedPrefHelper.getInstance().getPluginExtraInfo(collectPlugin);
        long uploadBarrierTimeout = 0;
        if (pluginExtraInfo != null) {
            uploadBarrierTimeout = pluginExtraInfo.getLastUploadTime();
        }

        if (uploadBarrierTimeout == 0) {
            // Runs on the calling thread, which only hands the work to the IO pool.
            uploadRunnable.run();
        } else {
            // E.g. last upload 10000, timeout 60000, now 40000 gives 30000 ms; a deadline already
            // passed goes negative and is clamped to 0.
            long delay = uploadBarrierTimeout + strategyInfo.getUploadBarrierTimeout() - ClockSync.currentTimeMillis();
            MainHandler.postDelayed(uploadRunnable, Math.max(0, delay));
        }
    }


    /**
     * 触发上传行为
     *
     * @param code 插件码
     */
    public void startUpload(String code) {
        // A code without a strategy yields null, which the overload logs and ignores.
        StrategyInfo strategyInfo = StrategyScheduler.getInstance().getStrategyByCode(code);
        startUpload(strategyInfo);
    }

    /**
     * 开始合法的上传
     */
    public void startUploadCycle() {
        // 先获取策略表 再逐个插件去上传策略
        Map<String, StrategyInfo> strategyMap = StrategyScheduler.getInstance().getStrategyMap();

        // 策略map为空的话 直接return 无法采集
        if (strategyMap == null || strategyMap.size() == 0) {
            return;
        }

        // 遍历策略表 获取各插件的code
        for (Map.Entry<String, StrategyInfo> entry : strategyMap.entrySet()) {
            Log.d("DataUpload", "startUploadCycle: " + entry.getKey());
            // Each entry gets its own loop, so plugins upload on independent schedules.
            startUpload(entry.getValue());
        }
    }

    /**
     * 从数据库中查找数据
     *
     * @param strategyInfo 策略信息
     * @return csv 数据表
     */
    private List<CsvTable> queryData(StrategyInfo strategyInfo) {

        // A barrier of zero or less still caps the batch at 100 rows; otherwise at most barrier
        // rows are read, so a larger backlog drains one batch per 1 ms pass.
        int uploadBarrier = strategyInfo.getUploadBarrier() <= 0 ? 100 : strategyInfo.getUploadBarrier();

        QueryBuilder<CsvTable> queryBuilder = UploadManager.getCsvTableDao()
                .queryBuilder()
                .where(CsvTableDao.Properties.Code.eq(strategyInfo.getCode()))
                .limit(uploadBarrier);
        Log.d("DataUpload", "queryData");
        return queryBuilder.list();
    }

    /**
     * 上传数据策略
     *
     * @param strategyInfo  策略信息
     * @param collectPlugin 收集插件
     * @return 下次调度的延迟时间 小于等于0表示不再调度
     */
    private long uploadData(StrategyInfo strategyInfo, CollectPlugin<?> collectPlugin, boolean ignoreBarrier) {

        // wifiOnly在不是wifi状态下直接返回
        if (strategyInfo.isUploadWifiOnly()
                && InformationCollector.getInstance()
                .getNetworkIntType(UploadManager.sApplication.get()) != ConnectivityManager.TYPE_WIFI) {
            // No wifi counts as a wait, not a failure: retry counters stay untouched and the loop
            // tries again after the timeout.
            return strategyInfo.getUploadBarrierTimeout();
        }

        // 从数据库里面查找数据
        List<CsvTable> list = queryData(strategyInfo);

        int barrier;
        // Ignoring the barrier sets the minimum to 0, so even an empty or small batch passes the
        // size check below.
        if (ignoreBarrier) {
            barrier = 0;
        } else {
            barrier = strategyInfo.getUploadBarrier();
        }

        Log.d("DataUpload", "uploadData: ignoreBarrier is " + ignoreBarrier + " barrier is " + barrier);
        /**
         * 如果查找到的列表不为空 并且数量大于设置的barrier 才可以做上传操作
         */
        if (list != null && list.size() >= barrier) {

            /**
             * 先过滤过期数据
             */
            List<CsvTable> cutList = new ArrayList<>();

            // Rows older than cacheLifetime are left out of the upload but stay in list, so a
            // successful upload deletes them too. E.g. with a lifetime of 3600000, a row added
            // 4000000 ms ago is dropped.
            for (CsvTable table : list) {

                /**
                 * cacheLifeTime为0 表示无限长时间
                 */
                if (strategyInfo.getCacheLifetime() <= 0
                        || ClockSync.currentTimeMillis() - table.getAddTime() < strategyInfo.getCacheLifetime()) {
                    cutList.add(table);
                }

            }

            // Every queried row expired: they are deleted unsent and the next pass comes 1 ms
            // later. An empty query that passed a zero barrier also ends here, deleting nothing.
            if (cutList.size() == 0) {
                deleteData(list); // 先删除脏数据
                return 1; // 此次处理已结束 1ms后再次调度
            }

            /**
             * 查表 字段
             */
            String fields = null;

            /**
             * 原始数据(未加头的数据)
             */
            StringBuilder originCsv = new StringBuilder();

            // Rows left out of this upload because their fields differ from the header.
            List<CsvTable> skippedList = new ArrayList<>();

            for (CsvTable table : cutList) {

                // The header comes from the first row with non-empty fields, and only rows whose
                // fields string equals it are sent.
                if (TextUtils.isEmpty(fields)) {
                    fields = table.getCsvFields();
                }

                if (TextUtils.equals(fields, table.getCsvFields())) {
                    Log.d("DataUpload", "uploadData: " + table.getCsvValues());
                    // Values are concatenated with no separator added here, so any line breaks
                    // come from the stored strings.
                    originCsv.append(table.getCsvValues());
                } else {
                    // Skipped rows are neither sent nor deleted and stay in the table for a later
                    // pass.
                    skippedList.add(table);
                }
            }

            /**
             * csv格式的文件内容
             */
            String csvText = fields + originCsv.toString();

            /**
             * 如果内容为空 直接return 等待下一个周期
             */
            if (csvText.length() <= 0) {
                return strategyInfo.getUploadBarrierTimeout();
            }

            Response<StdResponse<Void>> response = null;
            MultipartBody.Part body = null;
            /**
             * 需要压缩功能
             */
            boolean zipSuccessful = false;
            byte[] b;
            // Compression is a global switch on UploadManager; an IOException while zipping falls
            // back to the plain CSV part below.
            if (UploadManager.enableZip) {
                try {
                    /**
                     * 日志用log封装
                     */
                    b = ZipUtils.zipBytes("log", csvText.getBytes());
                    // The CSV bytes become a single archive entry named log, sent as log.zip.
                    body = MultipartBody.Part.createFormData("log",
                            "log.zip", RequestBody.create(MediaType.parse("application/zip"), b));

                    zipSuccessful = true;
                } catch (IOException e) {
                    zipSuccessful = false;
                    Log.d("DataUpload", "uploadData: zip error " + e.getMessage());
                }
            }

            /**
             * 不需要压缩或者需要压缩但是压缩失败了
             * 那么直接上传原始的csv字节数组
             */
            if (!zipSuccessful) {
                b = csvText.getBytes();
                body = MultipartBody.Part.createFormData("log",
                        "log.csv", RequestBody.create(MediaType.parse("text/csv"), b));
            }

            /**
             * 发起上传请求
             */
            try {
                /**
                 * 优先走压缩 没有压缩就老老实实上传log.csv
                 */
                if (zipSuccessful) {
                    // The zip and plain variants are separate service calls with the same device
                    // id, app name and plugin code; execute() blocks this IO thread until the
                    // reply arrives.
                    response = NetworkSdk.getService(UploadService.class).uploadZipLogFile(
                            InformationCollector.getInstance().getDeviceId(Sdk.getHostInfo().getApplication()),
                            Sdk.getHostInfo().getAppName(),
                            strategyInfo.getCode(),
                            body)
                            .execute();
                } else {
                    response = NetworkSdk.getService(UploadService.class).uploadLogFile(
                            InformationCollector.getInstance().getDeviceId(Sdk.getHostInfo().getApplication()),
                            Sdk.getHostInfo().getAppName(),
                            strategyInfo.getCode(),
                            body)
                            .execute();
                }

            } catch (IOException e) {
                // A network IOException leaves response null, which the check below treats as a
                // failed upload.
                Log.d("DataUpload", "uploadData: " + e.getMessage());
            }

            PluginExtraInfo pluginExtraInfo = SharedPrefHelper.getInstance().getPluginExtraInfo(collectPlugin);
            if (pluginExtraInfo == null) {
                // No record exists yet for a plugin that has never uploaded or failed.
                pluginExtraInfo = new PluginExtraInfo();
            }

            // Success needs an HTTP 2xx and the body's own success flag.
            if (response != null && response.isSuccessful() && response.body().isSuccess()) {

                /**
                 * 上传成功 删除数据库内容 重置上传失败计数器　记录上传时间
                 */
                Log.d("DataUpload", "uploadData: upload successful");
                pluginExtraInfo.setUploadRetryTime(0);
                // This timestamp is what startUpload uses to delay the first pass after a restart.
                pluginExtraInfo.setLastUploadTime(ClockSync.currentTimeMillis());
                SharedPrefHelper.getInstance().setPluginExtraInfo(collectPlugin, pluginExtraInfo);

                // Deletes the queried batch, including rows filtered out as expired, but keeps rows
                // with different fields for a later upload.
                list.removeAll(skippedList);
                deleteData(list);
                return 1;
            } else {

                /**
                 * 网络错误 小于一定次数失败数字自增1
                 */
                Log.d("DataUpload", "uploadData: upload failed");

                int uploadRetryTime = pluginExtraInfo.getUploadRetryTime();

                // The count is compared before incrementing. So with uploadQos 3, failures at
                // stored counts 0 to 3 retry 1 ms later, and the fifth straight failure resets the
                // count and stops this loop until startUpload runs again.
                if (uploadRetryTime > strategyInfo.getUploadQos()) {
                    pluginExtraInfo.setUploadRetryTime(0);
                    SharedPrefHelper.getInstance().setPluginExtraInfo(collectPlugin, pluginExtraInfo);
                    return -1;
                } else {
                    uploadRetryTime++;
                    pluginExtraInfo.setUploadRetryTime(uploadRetryTime);
                    SharedPrefHelper.getInstance().setPluginExtraInfo(collectPlugin, pluginExtraInfo);
                    return 1;
                }
            }

        } else {
            int size = list == null ? 0 : list.size();
            Log.d("DataUpload",
                    "uploadData: the code " + strategyInfo.getCode()
                            + " data size " + size
                            + " is less than upload barrier " + strategyInfo.getUploadBarrier());
        }
        return strategyInfo.getUploadBarrierTimeout();
    }

    /**
     * Deletes one row per DAO call; an empty list deletes nothing.
     */
    private void deleteData(List<CsvTable> list) {
        for (CsvTable table : list) {
            UploadManager.getCsvTableDao().delete(table);
        }
    }
}
