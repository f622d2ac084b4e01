/*
 * Base for RxHttp parsers in this component. readResult returns the response text, rejecting any
 * non-2xx status and decrypting bodies that do not start like a JSON object. convert maps that
 * text with the shared Gson onto a given type. The type held in mType comes either from the
 * subclass's generic argument or from a passed class. The error checks raise McgjParseException
 * for any non-zero code, and getDefaultClassInstance supplies a fallback when the data field is
 * empty. mResult keeps the last text read, so error reports can attach it.
 */
package com.wellevio.mcgj.android.sdk.net.response.base;

import android.text.TextUtils;

import com.wellevio.mcgj.android.sdk.net.plugins.EncryptionUtils;
import com.wellevio.mcgj.android.sdk.net.plugins.McgjHttpPlugins;
import com.wellevio.mcgj.android.sdk.net.response.login.LoginResponse;
import com.wellevio.mcgj.android.sdk.net.utils.McgjGsonUtils;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;
import okhttp3.ResponseBody;
import rxhttp.wrapper.exception.HttpStatusCodeException;
import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.parse.Parser;

/**
 * 解析的基类：读取返回文本（需要时先解密）、转成对象，并检查错误码
 */
public abstract class McgjAbstractResponseParser<T> implements Parser<T> {
    /**
     * 成功的错误码
     */
    public static final int SUCCESS_CODE = 0;

    protected Type mType;
    /**
     * 最近一次读取的返回文本
     */
    protected String mResult;

    /**
     * 由子类的泛型参数得到类型
     */
    protected McgjAbstractResponseParser() {
        // Works only in a subclass that fixes T. For example, an anonymous subclass of
        // McgjAbstractResponseParser<McgjResponse<Foo>> gets McgjResponse<Foo>, while a raw
        // subclass falls back to Object.
        Type superclass = getClass().getGenericSuperclass();
        if (superclass instanceof ParameterizedType) {
            mType = ((ParameterizedType) superclass).getActualTypeArguments()[0];
        } else {
            mType = Object.class;
        }
    }

    public McgjAbstractResponseParser(Class<T> type) {
        mType = type;
    }

    /**
     * 读取返回文本：状态码不在 200-299 时抛 HttpStatusCodeException；请求未关掉解密时先解密
     */
    protected String readResult(Response response) throws IOException {
        ResponseBody body = response.body();
        // The body is read before the status check so the error text can travel with
        // HttpStatusCodeException. A missing body counts as empty text.
        String result = body == null ? "" : body.string();
        if (!response.isSuccessful()) {
            throw new HttpStatusCodeException(response, result);
        }
        // A request header RxHttp.DATA_DECRYPT equal to -1 turns decryption off for that request;
        // any other value, or no header at all, leaves it on.
        boolean decoderEnabled = !"-1".equals(response.request().header(RxHttp.DATA_DECRYPT));
        McgjHttpPlugins.McgjHttpPluginsDelete delete = McgjHttpPlugins.getsMcgjHttpPluginsDelete();
        // Text that starts with { after trimming passes through as plain JSON. For example,
        // {"error":0} is kept as is, while any other non-empty text is decrypted.
        if (decoderEnabled && delete != null && !TextUtils.isEmpty(result) && !result.trim().startsWith("{")) {
            result = EncryptionUtils.decryptStringFromServer(delete.getApplicationContext(), result);
        }
        // Stored before returning so that checkCode can fall back on it when given a null result.
        mResult = result;
        return result;
    }

    /**
     * 返回文本按 type 转成对象
     */
    protected <R> R convert(Response response, Type type) throws IOException {
        String result = readResult(response);
        R data;
        try {
            // Gson failures, such as malformed JSON or a type mismatch, become McgjParseException
            // with code -1 and carry the raw text.
            data = McgjGsonUtils.buildGson().fromJson(result, type);
        } catch (RuntimeException e) {
            throw new McgjParseException("-1", "服务器数据错误！", response, result);
        }
        // Gson returns null for empty text, so an empty body also ends up here.
        if (data == null) {
            throw new McgjParseException("-1", "服务器数据错误！", response, result);
        }
        return data;
    }

    /**
     * data 为空时的默认值：外层类型取其泛型参数；String 为空串，集合与 Map 为空，其它类用无参构造，不能构造时为 null
     */
    @SuppressWarnings("unchecked")
    protected <R> R getDefaultClassInstance(Type type) {
        // McgjResponse and LoginResponse are unwrapped to their type argument. For example,
        // McgjResponse<List<Foo>> becomes List<Foo>, which then reduces to its raw List and yields
        // an empty ArrayList. Any other parameterized type also reduces to its raw class.
        if (type instanceof ParameterizedType) {
            ParameterizedType parameterizedType = (ParameterizedType) type;
            Type raw = parameterizedType.getRawType();
            if (raw == McgjResponse.class || raw == LoginResponse.class) {
                return getDefaultClassInstance(parameterizedType.getActualTypeArguments()[0]);
            }
            type = raw;
        }
        // Wildcards, type variables and generic array types are not Class instances, so they get
        // null.
        if (!(type instanceof Class)) {
            return null;
        }
        Class<?> clz = (Class<?>) type;
        if (clz == String.class) {
            return (R) "";
        }
        // Only interfaces are mapped here; a concrete class such as ArrayList goes on to its
        // no-arg constructor.
        if (clz.isInterface() && Collection.class.isAssignableFrom(clz)) {
            return (R) new ArrayList<>();
        }
        if (clz.isInterface() && Map.class.isAssignableFrom(clz)) {
            return (R) new HashMap<>();
        }
        try {
            // Classes without an accessible no-arg constructor, abstract classes and
            // non-collection interfaces all throw here and yield null.
            return (R) clz.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 检查错误码，不为成功时抛出 McgjParseException
     */
    protected void onCheckErrorCode(int errorCode, String msg, Response response, String result) throws McgjParseException {
        // Both checks share checkCode, so the plain and the YiLu variants behave the same unless a
        // subclass overrides one of them.
        checkCode(errorCode, msg, response, result);
    }

    /**
     * 一路接口的错误码检查，不为成功时抛出 McgjParseException
     */
    protected void onCheckYiLuErrorCode(int errorCode, String msg, Response response, String result) throws McgjParseException {
        checkCode(errorCode, msg, response, result);
    }

    private void checkCode(int errorCode, String msg, Response response, String result) throws McgjParseException {
        if (errorCode != SUCCESS_CODE) {
            // The numeric code becomes the exception's string code, for example 1001 becomes
            // "1001". A null result is replaced by the last text that readResult stored.
            throw new McgjParseException(String.valueOf(errorCode), msg, response, result != null ? result : mResult);
        }
    }
}
