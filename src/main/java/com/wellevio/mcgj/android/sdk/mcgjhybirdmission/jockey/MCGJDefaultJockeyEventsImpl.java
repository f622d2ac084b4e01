/*
 * Registers a methodbridge handler on a Jockey bridge; it passes the page's protocol string to
 * Router and answers with JSON. The router's return value is sent back at once as JSON, or an
 * empty string as JSON when it is null. The router's onResult callback can later complete the same
 * listener again with its data. Any failure, including a missing protocol, answers "-1".
 */
package com.wellevio.mcgj.android.sdk.mcgjhybirdmission.jockey;

import android.content.Context;

import com.blankj.utilcode.util.GsonUtils;
import com.jockey.Jockey;
import com.jockey.JockeyHandler;
import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.Router;

import java.lang.ref.WeakReference;
import java.util.Map;

public class MCGJDefaultJockeyEventsImpl implements MCGJIJockeyEvents {

    /**
     * Held weakly, so get() may return null once the context is collected, and Router is then
     * called with null.
     */
    private WeakReference<Context> mContext;

    public MCGJDefaultJockeyEventsImpl(Context context){
        this.mContext = new WeakReference<>(context);
    }

    @Override
    public void setupOnEvents(Jockey jockey) {
        jockey.on("methodbridge", new JockeyHandler() {
            @Override
            protected void doPerform(Map<Object, Object> params, OnCompletedListener completedListener) {
                try {
                    Object protocol = params.get("protocol");
                    String uri = protocol.toString();
                    try {
                        Object o = Router.parse(uri).call(mContext.get(), new CallbackEx(completedListener) {
                            @Override
                            public void onResult(Map<String, Object> data) {
                                completed(mCompletedListener, GsonUtils.toJson(data));
                            }
                        });
                        completed(completedListener, GsonUtils.toJson(o == null ? "" : o));
                    } catch (Exception e) {
                        completed(completedListener, "-1");
                    }
                } catch (Exception e) {
                    completed(completedListener, "-1");
                }
            }
        });
    }

    /**
     * Keeps the listener so the anonymous callback can answer through it.
     */
    abstract class CallbackEx implements Callback {
        JockeyHandler.OnCompletedListener mCompletedListener;

        public CallbackEx(JockeyHandler.OnCompletedListener completedListener) {
            mCompletedListener = completedListener;
        }
    }

}
