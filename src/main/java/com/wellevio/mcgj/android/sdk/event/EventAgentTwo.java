/*
 * Sends tracking events to the remote log service through a direct-post client, one request per
 * event or batch. It follows the same flow as EventAgent: getInstance keeps one instance and,
 * while no client exists, init requests temporary credentials. initData then builds a
 * token-credentialed client from the reply and replays every event McgjEventTracker queued
 * meanwhile. The single-event path picks a target store from the event's fields, filters
 * interceptor fields by that store, and chains each event to the previous one for the same store
 * and user through a stored id. A failed upload triggers a fresh credential request, which
 * replaces the client.
 */
package com.wellevio.mcgj.android.sdk.event;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.sls.android.sdk.ClientConfiguration;
import com.aliyun.sls.android.sdk.LOGClient;
import com.aliyun.sls.android.sdk.LogException;
import com.aliyun.sls.android.sdk.core.auth.PlainTextAKSKCredentialProvider;
import com.aliyun.sls.android.sdk.core.auth.StsTokenCredentialProvider;
import com.aliyun.sls.android.sdk.core.callback.CompletedCallback;
import com.aliyun.sls.android.sdk.model.Log;
import com.aliyun.sls.android.sdk.model.LogGroup;
import com.aliyun.sls.android.sdk.request.PostLogRequest;
import com.aliyun.sls.android.sdk.result.PostLogResult;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.wellevio.mcgj.android.sdk.net.McgjHttpRequest;
import com.wellevio.mcgj.android.sdk.net.McgjHttpRequestWithYilu;
import com.wellevio.mcgj.android.sdk.net.plugins.McgjHttpPlugins;

import io.reactivex.functions.Consumer;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EventAgentTwo {
    public static final String KEY_STORE_NAME = "store_name_key_168";
    public static final String VAL_STORE_NAME_PAGE_HISTORY = "ch168_saas_tracking";
    public static final String VAL_STORE_NAME_POINT = "ch168-saas";
    private static volatile EventAgentTwo singleton;
    private LOGClient mClient;

    /**
     * Same key format as in EventAgent: ("ch168_saas_tracking", "42") gives
     * "key_ch168_saas_tracking_42_event_pre_id", and a null store becomes "ch168-saas".
     */
    public static String getCachePreId(String str, String str2) {
        StringBuffer stringBuffer = new StringBuffer("key_");
        if (str == null) {
            str = "ch168-saas";
        }
        StringBuffer append = stringBuffer.append(str.toString()).append("_");
        return append.append(str2 + "_event_pre_id").toString();
    }

    private EventAgentTwo() {
    }

    public static EventAgentTwo getInstance(final Application application) {
        if (singleton == null) {
            synchronized (EventAgentTwo.class) {
                if (singleton == null) {
                    singleton = new EventAgentTwo();
                }
            }
        }
        // Each call made before the reply arrives starts another credential request, and every
        // reply that comes back builds and assigns a new client.
        if (singleton.getClient() == null) {
            singleton.init(application);
        }
        return singleton;
    }

    LOGClient getClient() {
        return this.mClient;
    }

    /**
     * Takes a Context, which lets the upload-failure callback re-run it with the client's own
     * context. The helper is chosen as in EventAgent; errors are ignored and the current client,
     * if any, stays in place.
     */
    private void init(final Context context) {
        if (TextUtils.equals(McgjHttpPlugins.getsMcgjHttpPluginsDelete().getFromeType(), "1")) {
            McgjHttpRequestWithYilu.postFormEncryptDefault("alisls/getSLSAuth", new LinkedHashMap(), String.class, new Consumer<String>() {
                public void accept(String str) throws Exception {
                    EventAgentTwo.this.initData(context, str);
                }
            }, new Consumer<Throwable>() {
                public void accept(Throwable th) throws Exception {
                }
            });
        } else {
            McgjHttpRequest.postFormEncryptDefault("alisls/getSLSAuth", new LinkedHashMap(), String.class, new Consumer<String>() {
                public void accept(String str) throws Exception {
                    EventAgentTwo.this.initData(context, str);
                }
            }, new Consumer<Throwable>() {
                public void accept(Throwable th) throws Exception {
                }
            });
        }
    }

    private void initData(Context context, String str) {
        ClientConfiguration clientConfiguration = new ClientConfiguration();
        clientConfiguration.setConnectType(ClientConfiguration.NetworkPolicy.WWAN_OR_WIFI);
        JSONObject parseObject = JSON.parseObject(str);
        String string = parseObject.getString("AccessKeyId");
        String string2 = parseObject.getString("AccessKeySecret");
        String string3 = parseObject.getString("SecurityToken");
        this.mClient = new LOGClient(context, "http://cn-hangzhou.log.aliyuncs.com", new StsTokenCredentialProvider(string, string2, string3), clientConfiguration);
        // Flush events queued while the client was not yet available
        if (!McgjEventTracker.containerQueue.isEmpty()) {
            // Each queued map carries its event name under "eventName", put there by
            // McgjEventTracker.inQueue, and removing it restores the caller's fields before
            // replay. The iterator's own remove lets the list shrink while it is walked.
            Iterator<Map<String, String>> it = McgjEventTracker.containerQueue.iterator();
            while (it.hasNext()) {
                Map next = it.next();
                onEvent((String) next.remove("eventName"), next);
                it.remove();
            }
        }
    }

    /**
     * Builds a replacement client from McgjEventTracker's static access key id and secret, using a
     * plain-text key provider instead of a security token, with the tracker's stored Application
     * as context.
     */
    void refreshCredential(String str, String str2) {
        ClientConfiguration clientConfiguration = new ClientConfiguration();
        clientConfiguration.setConnectType(ClientConfiguration.NetworkPolicy.WWAN_OR_WIFI);
        this.mClient = new LOGClient(McgjEventTracker.sApplication, "http://cn-hangzhou.log.aliyuncs.com", new PlainTextAKSKCredentialProvider(McgjEventTracker.sAccessKeyId, McgjEventTracker.sAccessKeySecret), clientConfiguration);
    }

    void onEvent(String str, Map<String, String> map) {
        if (this.mClient != null) {
            try {
                LogGroup logGroup = new LogGroup("168saas-log", "");
                Log log = new Log();
                // str2 ends up as the target store: the point store by default, or the value under
                // KEY_STORE_NAME when the caller supplies one. Every caller field, the store key
                // included, is copied into the log first.
                String str2 = "ch168-saas";
                if (map != null) {
                    String str3 = "ch168-saas";
                    if (map.containsKey(KEY_STORE_NAME)) {
                        str3 = map.get(KEY_STORE_NAME);
                    }
                    for (Map.Entry next : map.entrySet()) {
                        log.PutContent((String) next.getKey(), (String) next.getValue());
                    }
                    str2 = str3;
                }
                if (McgjEventTracker.sInterceptors != null) {
                    for (McgjEventTracker.Interceptor next2 : McgjEventTracker.sInterceptors) {
                        Map<String, String> onEvent = next2.onEvent();
                        if (onEvent != null) {
                            // Interceptor values apply only to the matching store, or to all when no store is given
                            if (!onEvent.containsKey(KEY_STORE_NAME) || (onEvent.containsKey(KEY_STORE_NAME) && str2.equals(onEvent.get(KEY_STORE_NAME)))) {
                                for (Map.Entry next3 : onEvent.entrySet()) {
                                    log.PutContent((String) next3.getKey(), (String) next3.getValue());
                                }
                            }
                        }
                    }
                }
                log.PutContent("eventName", str);
                // Requires a uid field from the caller or an interceptor; without one, the
                // toString call throws and the catch below drops the whole event. Example: store
                // "ch168_saas_tracking" and uid "42" read, then overwrite, the key
                // "key_ch168_saas_tracking_42_event_pre_id".
                String cachePreId = getCachePreId(str2.toString(), log.GetContent().get("uid").toString());
                // pre_event_id is the id saved by the previous event for this store and user, or
                // empty for the first event. This event's event_id, or id when event_id is absent,
                // is then saved for the next one.
                log.PutContent("pre_event_id", SPUtils.getInstance().getString(cachePreId, ""));
                SPUtils.getInstance().put(cachePreId, (log.GetContent().containsKey("event_id") ? log.GetContent().get("event_id") : log.GetContent().get("id")).toString());
                // The store key only routes the event, so it is removed before upload; the store
                // name travels in the request instead.
                log.GetContent().remove(KEY_STORE_NAME);
                logGroup.PutLog(log);
                // The project is always "ch168-saas"; only the log store varies.
                PostLogRequest postLogRequest = new PostLogRequest("ch168-saas", str2 == null ? "ch168-saas" : str2.toString(), logGroup);
                this.mClient.asyncPostLog(postLogRequest, new CompletedCallback<PostLogRequest, PostLogResult>() {
                    public void onSuccess(PostLogRequest postLogRequest, PostLogResult postLogResult) {
                    }

                    public void onFailure(PostLogRequest postLogRequest, LogException logException) {
                        if (logException != null) {
                            LogUtils.a("EventAgent-asyncPostLog-onFailure:code=" + logException.getErrorCode() + ";message=" + logException.getErrorMessage() + ";requestId=" + logException.getRequestId());
                        }
                        // The client is rebuilt by requesting fresh credentials with the failing
                        // client's context; the failed event itself is not resent.
                        if (EventAgentTwo.this.getClient() != null && EventAgentTwo.this.getClient().getContext() != null) {
                            EventAgentTwo.this.init(EventAgentTwo.this.getClient().getContext());
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Batch variant: each map is copied into its own log, and all interceptor fields are added
     * without store filtering. The whole group goes to the point store in one request. No
     * eventName, pre_event_id or store-key handling happens here, and both upload outcomes are
     * ignored.
     */
    void onEvent(List<Map<String, String>> list) {
        if (!(this.mClient == null || list == null)) {
            LogGroup logGroup = new LogGroup("168saas-log", "");
            for (Map<String, String> next : list) {
                Log log = new Log();
                log.GetContent().putAll(next);
                if (McgjEventTracker.sInterceptors != null) {
                    for (McgjEventTracker.Interceptor next2 : McgjEventTracker.sInterceptors) {
                        Map<String, String> onEvent = next2.onEvent();
                        if (onEvent != null) {
                            for (Map.Entry next3 : onEvent.entrySet()) {
                                log.PutContent((String) next3.getKey(), (String) next3.getValue());
                            }
                        }
                    }
                }
                logGroup.PutLog(log);
            }
            try {
                PostLogRequest postLogRequest = new PostLogRequest("ch168-saas", "ch168-saas", logGroup);
                this.mClient.asyncPostLog(postLogRequest, new CompletedCallback<PostLogRequest, PostLogResult>() {
                    public void onSuccess(PostLogRequest postLogRequest, PostLogResult postLogResult) {
                    }

                    public void onFailure(PostLogRequest postLogRequest, LogException logException) {
                    }
                });
            } catch (LogException e) {
                e.printStackTrace();
            }
        }
    }
}
