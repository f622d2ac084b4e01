package com.wellevio.mcgj.android.sdk.net.response.base;

import com.wellevio.mcgj.android.sdk.net.plugins.McgjHttpPlugins;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Response;

/**
 * 一路接口的返回不转对象，检查错误码后交出整段JSON文本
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
            json = new JSONObject(result);
        } catch (JSONException e) {
            throw new McgjParseException("-1", "服务器数据错误！", response, result);
        }
        if (McgjHttpPlugins.getsMcgjHttpPluginsDelete() != null) {
            McgjHttpPlugins.getsMcgjHttpPluginsDelete().checkUserPermission(json.optString("resources", null));
        }
        onCheckYiLuErrorCode(json.optInt("error"), json.optString("msg"), response, result);
        return result;
    }
}
