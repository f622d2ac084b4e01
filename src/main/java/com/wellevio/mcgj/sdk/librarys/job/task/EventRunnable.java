/*
 * Task that posts an event key, plus a target id when one is given, to the fixed event/putlog path
 * through the encrypted form request.
 */
package com.wellevio.mcgj.sdk.librarys.job.task;

import android.text.TextUtils;

import com.wellevio.mcgj.android.sdk.net.McgjHttpRequest;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class EventRunnable implements Runnable {

    private String mKey;
    private String mTargetId;
    public EventRunnable(String key) {
        this.mKey = key;
    }

    public EventRunnable(String key,String targetId) {
        this.mKey = key;
        this.mTargetId = targetId;
    }

    @Override
    public void run() {
        Map<String, String> map = new HashMap<>();
        map.put("event", mKey);
        // isEmpty is true for null and for "", so key "a" with targetId "" sends just {event=a},
        // as does the one-argument constructor, which leaves the id null.
        if (!TextUtils.isEmpty(mTargetId)) {
            map.put("targetId", mTargetId);
        }

        McgjHttpRequest.postFormEncryptJson("event/putlog",map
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
