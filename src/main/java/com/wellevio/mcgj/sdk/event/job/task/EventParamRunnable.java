/*
 * Task that posts a caller-built parameter map as one event through the encrypted form request, to
 * the default path or to a path given at construction.
 */
package com.wellevio.mcgj.sdk.event.job.task;

import com.wellevio.mcgj.android.sdk.net.McgjHttpRequestWithYilu;

import io.reactivex.functions.Consumer;

import java.util.Map;

public class EventParamRunnable implements Runnable {

    private String url = "eventLog/putLog";
    private Map<String, String> mParam;
    /**
     * Keeps the caller's map by reference, so any change made to it before run executes is what
     * gets sent.
     */
    public EventParamRunnable(Map<String, String> map) {
        this.mParam = map;
    }
    public EventParamRunnable(Map<String, String> map,String url) {
        this.mParam = map;
        this.url = url;
    }

    @Override
    public void run() {
        McgjHttpRequestWithYilu.postFormEncryptJson(url,mParam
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
