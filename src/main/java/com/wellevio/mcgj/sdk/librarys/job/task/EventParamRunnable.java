package com.wellevio.mcgj.sdk.librarys.job.task;

import com.wellevio.mcgj.android.sdk.net.McgjHttpRequest;

import io.reactivex.functions.Consumer;

import java.util.Map;

/**
 * Posts the caller's map as the form body to event/putlog, the path the other tasks of this
 * package use.
 */
public class EventParamRunnable implements Runnable {

    private final Map<String, String> mParam;

    public EventParamRunnable(Map<String, String> map) {
        // The map is kept by reference, so changes made before run() are posted.
        this.mParam = map;
    }

    @Override
    public void run() {
        // The empty callbacks discard the response and errors.
        McgjHttpRequest.postFormEncryptJson("event/putlog", mParam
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
