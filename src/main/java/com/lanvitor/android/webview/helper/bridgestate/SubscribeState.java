/*
 * Registers a Jockey handler under a bridge name. Each event the page sends is converted to the
 * callback's type and delivered inside a Tower together with Jockey's completion listener. The map
 * is passed as is when its runtime class is the callback's Class object. Otherwise it is
 * serialized to JSON and parsed by the shared Gson.
 */
package com.lanvitor.android.webview.helper.bridgestate;

import com.jockey.Jockey;
import com.jockey.JockeyHandler;
import com.lanvitor.android.webview.Tower;
import com.lanvitor.android.webview.helper.Callback;
import com.lanvitor.android.webview.helper.utils.InternalUtil;

import java.lang.reflect.Type;
import java.util.Map;

import org.json.JSONObject;

public class SubscribeState<T> implements State {

    private String bridge;
    private Callback<T> callback;

    public SubscribeState(String bridge, Callback<T> callback) {
        this.bridge = bridge;
        this.callback = callback;
    }

    @Override
    public void process(Jockey jockey) {
        jockey.on(bridge, new JockeyHandler() {
            @Override protected void doPerform(Map<Object, Object> map, OnCompletedListener listener) {
                Type dataType = callback.getClassType();
                Tower bridge;
                if (map.getClass() == dataType) { // Map 类型的参数, 代表是 T 是 Map 类型或者 T 是 Object
                    bridge = new Tower<>(map, listener);
                } else {
                    JSONObject json = new JSONObject(map);
                    String strJson = json.toString();
                    T data = InternalUtil.getGson().fromJson(strJson, dataType);
                    bridge = new Tower<>(data, listener);
                }
                callback.call(bridge);
            }
        });
    }
}
