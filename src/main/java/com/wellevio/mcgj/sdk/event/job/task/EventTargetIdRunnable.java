/*
 * Task that posts an event key together with a target id, under the fields event and target_id, to
 * the default path or to a path given at construction.
 */
package com.wellevio.mcgj.sdk.event.job.task;

import com.wellevio.mcgj.android.sdk.net.McgjHttpRequestWithYilu;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class EventTargetIdRunnable implements Runnable {

    private String url = "eventLog/putLog";
    private String mKey;
    private String mTargetId;
    public EventTargetIdRunnable(String key, String targetId) {
        this.mKey = key;
        this.mTargetId = targetId;
    }
    public EventTargetIdRunnable(String key, String targetId,String url) {
        this.mKey = key;
        this.mTargetId = targetId;
        this.url = url;
    }


    @Override
    public void run() {
        Map<String, String> map = new HashMap<>();

        map.put("event", mKey);
        // Put unconditionally, even when null; this underscore key differs from the targetId key
        // used by the tasks in the other job package.
        map.put("target_id", mTargetId);
        McgjHttpRequestWithYilu.postFormEncryptJson(url, map
                , new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });

    }
}
