/*
 * Task that posts an event key and a target id, under the fields event and targetId, to the fixed
 * event/putlog path through the encrypted form request.
 */
package com.wellevio.mcgj.sdk.librarys.job.task;

import com.wellevio.mcgj.android.sdk.net.McgjHttpRequest;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class EventTargetIdRunnable implements Runnable {

    private String mKey;
    private String mTargetId;

    public EventTargetIdRunnable(String key, String targetId) {
        this.mKey = key;
        this.mTargetId = targetId;
    }


    @Override
    public void run() {
        Map<String, String> map = new HashMap<>();

        map.put("event", mKey);
        // Added even when null or empty; the single-key task in this package skips the id in that
        // case.
        map.put("targetId", mTargetId);
        McgjHttpRequest.postFormEncryptJson("event/putlog", map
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
