/*
 * Holds one process-wide producer client that batches tracking events and uploads them to the
 * remote log service. getInstance creates the singleton and, while no client exists, starts init,
 * which asks the backend for temporary credentials through one of two request helpers. The success
 * callback feeds the JSON reply to initData, which builds the configuration and the client in
 * initConfig. Until that reply has been handled, getClient returns null and onEvent sends nothing,
 * so McgjEventTracker checks getClient first. Each event becomes one log holding the caller's
 * fields, the event name and every interceptor's fields.
 */
package com.wellevio.mcgj.android.sdk.event;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.sls.android.producer.LogProducerCallback;
import com.aliyun.sls.android.producer.LogProducerClient;
import com.aliyun.sls.android.producer.LogProducerConfig;
import com.blankj.utilcode.util.LogUtils;
import com.wellevio.mcgj.android.sdk.net.McgjHttpRequest;
import com.wellevio.mcgj.android.sdk.net.McgjHttpRequestWithYilu;
import com.wellevio.mcgj.android.sdk.net.plugins.McgjHttpPlugins;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public class EventAgent {
    public static final String KEY_STORE_NAME = "store_name_key_168";
    public static final String TAG = "MCGJEvent";
    public static final String VAL_STORE_NAME_PAGE_HISTORY = "ch168_saas_tracking";
    public static final String VAL_STORE_NAME_POINT = "ch168-saas";
    private static volatile EventAgent singleton;
    private LogProducerConfig config = null;
    private LogProducerClient mClient = null;

    /**
     * Builds the preference key that remembers the previous event id per store and user; a null
     * store falls back to the point store, so (null, "42") yields
     * "key_ch168-saas_42_event_pre_id".
     */
    public static String getCachePreId(String str, String str2) {
        StringBuffer stringBuffer = new StringBuffer("key_");
        if (str == null) {
            str = "ch168-saas";
        }
        StringBuffer append = stringBuffer.append(str.toString()).append("_");
        return append.append(str2 + "_event_pre_id").toString();
    }

    private EventAgent() {
    }

    public static EventAgent getInstance(final Application application) {
        if (singleton == null) {
            synchronized (EventAgent.class) {
                if (singleton == null) {
                    singleton = new EventAgent();
                }
            }
        }
        // Runs on every call, not only the first, so each call made before credentials arrive
        // sends another credential request; the null check in initData keeps later replies from
        // building a second client.
        if (singleton.getClient() == null) {
            singleton.init(application);
        }
        return singleton;
    }

    LogProducerClient getClient() {
        return this.mClient;
    }

    /**
     * Persistence is set up best-effort: a failure to create the cache file is only logged, and
     * the second try block still builds a client without it. Any exception while building the
     * config or client is printed and leaves mClient null, so the next getInstance call tries
     * again.
     */
    private void initConfig(Application application, String str, String str2, String str3) {
        File file = null;
        try {
            // This path is created as a file inside its directory. If it is missing, persistence below is simply
            // not enabled.
            file = new File(application.getFilesDir(), String.format("%s%slog_data.dat", "mcgj", File.separator));
            LogUtils.v(TAG, "File——是否创建" + file.exists());
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
        } catch (Exception e) {
            LogUtils.v(TAG, "File——Error");
        }
        try {
            this.config = new LogProducerConfig(application, "https://cn-hangzhou.log.aliyuncs.com", VAL_STORE_NAME_POINT, VAL_STORE_NAME_POINT, str, str2, str3);
            this.config.setTopic("168saas-log");
            // 1048576 bytes is 1 MiB per packet, and 67108864 below is 64 MiB of buffer.
            this.config.setPacketLogBytes(1048576);
            this.config.setPacketLogCount(1024);
            this.config.setPacketTimeout(3000);
            this.config.setMaxBufferLimit(67108864);
            this.config.setSendThreadCount(1);
            this.config.setConnectTimeoutSec(10);
            this.config.setSendTimeoutSec(10);
            this.config.setDestroyFlusherWaitSec(2);
            this.config.setDestroySenderWaitSec(2);
            this.config.setCompressType(1);
            this.config.setNtpTimeOffset(3);
            // 604800 seconds equals seven days.
            this.config.setMaxLogDelayTime(604800);
            this.config.setDropDelayLog(0);
            this.config.setDropUnauthorizedLog(0);
            if (file != null && file.exists()) {
                LogUtils.v(TAG, "初始化日志续点上传");
                this.config.setPersistent(1);
                this.config.setPersistentFilePath(file.getAbsolutePath());
                this.config.setPersistentForceFlush(0);
                // Persisted data is capped at 10 files of 1 MiB each and 65536 logs.
                this.config.setPersistentMaxFileCount(10);
                this.config.setPersistentMaxFileSize(1048576);
                this.config.setPersistentMaxLogCount(65536);
            }
            // Only logs the result code, request id, error message and raw and compressed sizes;
            // nothing is retried and no state changes here.
            LogProducerCallback callback = new LogProducerCallback() {
                public void onCall(int i, String str, String str2, int i2, int i3) {
                    LogUtils.v(EventAgent.TAG, "日志回调" + i + "    " + str);
                    Log.e("MCGJEvent", String.format("resultCode: %d, reqId: %s, errorMessage: %s, logBytes: %d, compressedBytes: %d", new Object[]{Integer.valueOf(i), str, str2, Integer.valueOf(i2), Integer.valueOf(i3)}));
                }
            };
            this.mClient = new LogProducerClient(this.config, callback);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * The helper is chosen by the plugin's source type: "1" goes through McgjHttpRequestWithYilu,
     * anything else through McgjHttpRequest, both to the same credential endpoint with an empty
     * form. The error consumers do nothing, so a failed request leaves mClient null until a later
     * getInstance call.
     */
    private void init(final Application application) {
        if (TextUtils.equals(McgjHttpPlugins.getsMcgjHttpPluginsDelete().getFromeType(), "1")) {
            McgjHttpRequestWithYilu.postFormEncryptDefault("alisls/getSLSAuth", new LinkedHashMap(), String.class, new Consumer<String>() {
                public void accept(String str) throws Exception {
                    EventAgent.this.initData(application, str);
                }
            }, new Consumer<Throwable>() {
                public void accept(Throwable th) throws Exception {
                }
            });
        } else {
            McgjHttpRequest.postFormEncryptDefault("alisls/getSLSAuth", new LinkedHashMap(), String.class, new Consumer<String>() {
                public void accept(String str) throws Exception {
                    EventAgent.this.initData(application, str);
                }
            }, new Consumer<Throwable>() {
                public void accept(Throwable th) throws Exception {
                }
            });
        }
    }

    /**
     * Synchronized together with the null check so that only the first credential reply builds a
     * client. The reply is read as a JSON object whose AccessKeyId, AccessKeySecret and
     * SecurityToken are passed in that order to initConfig.
     */
    private synchronized void initData(Application application, String str) {
        if (this.mClient != null) {
            return;
        }
        JSONObject parseObject = JSON.parseObject(str);
        String string = parseObject.getString("AccessKeyId");
        String string2 = parseObject.getString("AccessKeySecret");
        String string3 = parseObject.getString("SecurityToken");
        LogUtils.v(TAG, "初始化" + string);
        initConfig(application, string, string2, string3);
    }

    /**
     * Fields are added in three rounds: the caller's map, then eventName, then each interceptor's
     * map in registration order; an interceptor that returns null adds nothing. Without a client
     * the event is not sent, and the result of addLog is only logged.
     */
    void onEvent(String str, Map<String, String> map) {
        if (this.mClient != null) {
            com.aliyun.sls.android.producer.Log log = new com.aliyun.sls.android.producer.Log();
            if (map != null) {
                for (Map.Entry next : map.entrySet()) {
                    log.putContent((String) next.getKey(), (String) next.getValue());
                }
            }
            log.putContent("eventName", str);
            if (McgjEventTracker.sInterceptors != null) {
                for (McgjEventTracker.Interceptor next2 : McgjEventTracker.sInterceptors) {
                    Map<String, String> onEvent = next2.onEvent();
                    if (onEvent != null) {
                        for (Map.Entry next3 : onEvent.entrySet()) {
                            log.putContent((String) next3.getKey(), (String) next3.getValue());
                        }
                    }
                }
            }
            LogUtils.v(TAG, "日志状态" + log.getContent().toString());
            LogUtils.v(TAG, "日志状态" + this.mClient.addLog(log).isLogProducerResultOk());
        }
    }
}
