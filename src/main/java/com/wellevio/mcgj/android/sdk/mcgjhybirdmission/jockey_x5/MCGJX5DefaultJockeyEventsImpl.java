/*
 * Installs the default native bridge on a Jockey instance as a single "methodbridge" event. The
 * page sends a router URL in its "protocol" parameter. The handler parses that URL with Router and
 * calls it with the weakly held Context. It answers the page through the Jockey completion
 * listener with the call's return value as JSON. A router callback can later answer again through
 * the same listener with its result map as JSON. Any exception becomes the reply "-1".
 */
package com.wellevio.mcgj.android.sdk.mcgjhybirdmission.jockey_x5;

import android.content.Context;

import com.blankj.utilcode.util.GsonUtils;
import com.wellevio.jockey.Jockey;
import com.wellevio.jockey.JockeyHandler;
import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.Router;

import java.lang.ref.WeakReference;
import java.util.Map;

public class MCGJX5DefaultJockeyEventsImpl implements MCGJX5IJockeyEvents {

    /**
     * Held weakly so the bridge does not keep an Activity alive; get() may return null after
     * collection, and that null is passed to the router call as it is.
     */
    private WeakReference<Context> mContext;

    public MCGJX5DefaultJockeyEventsImpl(Context context) {
        mContext = new WeakReference<>(context);
    }

    @Override
    public void setupOnEvents(Jockey jockey) {
        jockey.on("methodbridge", new JockeyHandler() {
            @Override
            protected void doPerform(Map<Object, Object> params, final OnCompletedListener mOnCompletedListener) {
                try {
                    // A missing "protocol" key throws NullPointerException here, which the outer
                    // catch turns into the reply "-1".
                    String url = params.get("protocol").toString();
                    try {
                        Object object = Router.parse(url)
                                .call(mContext.get(), new CallbackEx(mOnCompletedListener) {
                                    @Override
                                    public void onResult(Map<String, Object> map) {
                                        completed(mCompletedListener, GsonUtils.toJson(map));
                                    }
                                });

                        // A null return is replaced by an empty string, so the page gets the JSON
                        // text "" (two quote characters) instead of the literal null.
                        object = object == null ? "" : object;
                        completed(mOnCompletedListener, GsonUtils.toJson(object));
                    } catch (Exception e) {
                        completed(mOnCompletedListener, "-1");
                    }
                } catch (Exception e) {
                    completed(mOnCompletedListener, "-1");
                }
            }
        });
    }

    /**
     * Router Callback that also stores the Jockey completion listener, so an asynchronous onResult
     * can reply on the same channel as the synchronous return.
     */
    abstract class CallbackEx implements Callback {
        JockeyHandler.OnCompletedListener mCompletedListener;

        public CallbackEx(JockeyHandler.OnCompletedListener completedListener) {
            mCompletedListener = completedListener;
        }
    }
}
