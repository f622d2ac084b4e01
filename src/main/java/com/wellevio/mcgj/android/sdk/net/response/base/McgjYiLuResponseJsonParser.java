/*
 * Reads the response text through the base readResult and only checks that it parses as a JSON
 * object. It then hands any resources field to the host's checkUserPermission and returns the text
 * unchanged.
 */
package com.wellevio.mcgj.android.sdk.net.response.base;

import com.wellevio.mcgj.android.sdk.net.plugins.McgjHttpPlugins;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Response;

/**
 * 一路接口的返回不转对象，交出整段JSON文本；错误码（0、200、1……各接口不同）由调用方自己检查
 */
public class McgjYiLuResponseJsonParser extends McgjAbstractResponseParser<String> {

    public McgjYiLuResponseJsonParser() {
        super(String.class);
    }

    @Override
    public String onParse(Response response) throws IOException {
        String result = readResult(response);
        JSONObject json;
        try {
            // Text that is not a JSON object, including a JSON array, fails here and is reported
            // with code -1 along with the raw text.
            json = new JSONObject(result);
        } catch (JSONException e) {
            throw new McgjParseException("-1", "服务器数据错误！", response, result);
        }
        if (McgjHttpPlugins.getsMcgjHttpPluginsDelete() != null) {
            // The permission check runs only when a plugin is registered. optString with a null
            // fallback passes null when the key is absent.
            McgjHttpPlugins.getsMcgjHttpPluginsDelete().checkUserPermission(json.optString("resources", null));
        }
        return result;
    }
}
