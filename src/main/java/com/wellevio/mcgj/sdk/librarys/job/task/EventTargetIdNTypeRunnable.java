/*
 * Task that posts an event key, a target id and a type, under the fields event, targetId and type,
 * to the fixed event/putlog path.
 */
package com.wellevio.mcgj.sdk.librarys.job.task;

import com.wellevio.mcgj.android.sdk.net.McgjHttpRequest;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class EventTargetIdNTypeRunnable implements Runnable {

    private String mKey;
    private String mTargetId;
    private String mType;

    public EventTargetIdNTypeRunnable(String key, String targetId, String type) {
        this.mKey = key;
        this.mTargetId = targetId;
        this.mType = type;
    }

    @Override
    public void run() {
        Map<String, String> map = new HashMap<>();

        // All three entries are put unconditionally, unlike the optional id in the single-key
        // task, so a null argument still adds its key with a null value.
        map.put("event", mKey);
        map.put("targetId", mTargetId);
        map.put("type", mType);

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
