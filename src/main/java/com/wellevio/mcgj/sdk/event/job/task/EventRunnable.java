/*
 * Task that reports a single event key by posting it under the event field, to the default path or
 * to a path given at construction.
 */
package com.wellevio.mcgj.sdk.event.job.task;

import com.wellevio.mcgj.android.sdk.net.McgjHttpRequestWithYilu;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class EventRunnable implements Runnable {

    private String url = "eventLog/putLog";
    private String mKey;
    public EventRunnable(String key) {
        this.mKey = key;
    }

    public EventRunnable(String key,String url) {
        this.mKey = key;
        this.url = url;
    }

    @Override
    public void run() {
        // A fresh map is built on each run; the callbacks below take no action on the response or
        // on an error, so nothing reaches the submitter.
        Map<String, String> map = new HashMap<>();
        map.put("event", mKey);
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
