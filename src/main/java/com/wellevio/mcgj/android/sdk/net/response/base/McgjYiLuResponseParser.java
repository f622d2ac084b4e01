/*
 * Parses an HTTP response into McgjResponse wrapping the requested type. It runs the permission
 * check on its resources before onCheckYiLuErrorCode validates the code. It returns the data, or a
 * default instance of the type when the data is null, and also hands the payload to
 * McgjYiLuResponseManager keyed by the request's URL path.
 */
package com.wellevio.mcgj.android.sdk.net.response.base;

import com.wellevio.mcgj.android.sdk.net.plugins.McgjHttpPlugins;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Response;

import rxhttp.wrapper.entity.ParameterizedTypeImpl;

public class McgjYiLuResponseParser<T> extends McgjAbstractResponseParser<T> {

    protected McgjYiLuResponseParser() {
    }

    public McgjYiLuResponseParser(Class<T> type) {
        super(type);
    }

    @Override
    public T onParse(Response response) throws IOException {
        final Type type = ParameterizedTypeImpl.get(McgjResponse.class, mType); //获取泛型类型
        McgjResponse<T> data = convert(response, type); //获取想要结果result
        T t = data.getData();
        int erroCode = data.getError();

        //检测用户使用权限
        McgjHttpPlugins.getsMcgjHttpPluginsDelete().checkUserPermission(data.getResources());

        onCheckYiLuErrorCode(erroCode,data.getMsg(), response,null); //检查code，并在出错时返回异常

        //返回实际想要泛型对象
        if (t == null) t = getDefaultClassInstance(type); //当code正确时，返回的data有可能为空
        // Serializes data.getData() rather than the fallback, so a null payload reaches getMsg as
        // the text null, not as the default instance's JSON.
        McgjYiLuResponseManager.getMsg(response.request().url().url().getPath(),new Gson().toJson(data.getData()));
        return t;
    }
}
