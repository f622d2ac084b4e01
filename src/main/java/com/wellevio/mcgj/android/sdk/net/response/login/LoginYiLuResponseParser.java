/*
 * Converts a login response into LoginResponse of the requested type and passes its resources to
 * the permission check. It validates the code with onCheckYiLuErrorCode instead of
 * onCheckErrorCode, then returns dsc_token, falling back to a default instance of the wrapper type
 * when the token is null.
 */
package com.wellevio.mcgj.android.sdk.net.response.login;

import com.wellevio.mcgj.android.sdk.net.plugins.McgjHttpPlugins;
import com.wellevio.mcgj.android.sdk.net.response.base.McgjAbstractResponseParser;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Response;

import rxhttp.wrapper.entity.ParameterizedTypeImpl;

/**
 * 登录的Response 数据解析类
 */
public class LoginYiLuResponseParser<T> extends McgjAbstractResponseParser<T> {

    public LoginYiLuResponseParser() {
    }

    public LoginYiLuResponseParser(Class<T> type) {
        super(type);
    }

    @Override
    public T onParse(Response response) throws IOException {
        final Type type = ParameterizedTypeImpl.get(LoginResponse.class, mType); //获取泛型类型
        LoginResponse<T> data = convert(response, type); //获取想要结果result
        int erroCode=data.getError();
        String resource=data.getResources();
        //检测用户使用权限
        McgjHttpPlugins.getsMcgjHttpPluginsDelete().checkUserPermission(resource);

        // Runs after the permission check, so resources are checked even when the code signals an
        // error.
        onCheckYiLuErrorCode(erroCode, data.getMsg(),response,null); //检查code，并在出错时返回异常
        //返回实际想要泛型对象
        T t = data.getDsc_token();
        if (t == null) t = getDefaultClassInstance(type); //当code正确时，返回的data有可能为空
        return t;
    }
}
