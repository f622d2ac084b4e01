/*
 * Sends a value to the page over a named Jockey bridge. When a callback is given, it converts the
 * page's reply map to the callback's declared type and hands it over inside a Tower. The WebView
 * is not a constructor argument, so call setWebView before process; process passes the field along
 * as it stands.
 */
package com.lanvitor.android.webview.helper.bridgestate;

import android.webkit.WebView;

import com.jockey.Jockey;
import com.jockey.JockeyCallback;
import com.lanvitor.android.webview.Tower;
import com.lanvitor.android.webview.helper.Callback;
import com.lanvitor.android.webview.helper.utils.InternalUtil;

import java.lang.reflect.Type;
import java.util.Map;

import org.json.JSONObject;

public class PostState<T, C> implements State {

    private String bridge;
    private T data;
    private Callback<C> callback;
    private WebView webView;

    public PostState(String bridge, T data, Callback<C> callback) {
        this.bridge = bridge;
        this.data = data;
        this.callback = callback;
    }

    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    @Override
    public void process(Jockey jockey) {
        if (callback == null) {
            jockey.send(bridge, webView, data);
        } else {
            jockey.send(bridge, webView, data, new JockeyCallback() {
                @Override public void call(final Map<Object, Object> map) {
                    // 类型生成
                    Type dataType = callback.getClassType();
                    Tower bridge;
                    // The comparison is by reference against getClassType, so only a Class
                    // identical to the map's runtime class takes this branch. A parameterized Type
                    // is never a Class, so such types always go through the JSON and Gson path
                    // below.
                    if (map.getClass() == dataType) { // Map 类型的参数, 代表是 C 是 Map 类型或者 C 是 Object
                        bridge = new Tower<>(map);
                    } else {
                        JSONObject json = new JSONObject(map);
                        String strJson = json.toString();
                        C data = InternalUtil.getGson().fromJson(strJson, dataType);
                        bridge = new Tower<>(data);
                    }
                    callback.call(bridge);
                }
            });
        }
    }
}
