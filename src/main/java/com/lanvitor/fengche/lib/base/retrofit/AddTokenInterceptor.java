/*
 * Stamps every outgoing OkHttp request with fixed client headers and, when a session token exists,
 * the token under two header names. buildTokenMap gives the same token pair as a new map for
 * requests built some other way. The token and app info are read again on each call, so a changed
 * token applies from the next request on.
 */
package com.lanvitor.fengche.lib.base.retrofit;

import android.text.TextUtils;

import com.lanvitor.fengche.lib.base.BaseLibAppParamsProxy;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AddTokenInterceptor implements Interceptor {
	/**
	 * The two token header names must match the literal strings that ConnectStateInterceptor masks
	 * when it logs headers; renaming them here without updating those checks would print the token
	 * in the log.
	 */
	private static final String STD = "Lanvitor-Std-Response";
	private static final String TOKEN = "TT";
	private static final String TOKEN_2 = "_security_token";
	private static final String VERSION = "version";
	private static final String USER_AGENT = "User-Agent";
	private static final String OS = "os";
	private static final String APPNAME = "appname";

	@Override
	public Response intercept(Chain chain) throws IOException {
		Request.Builder reqBuilder = chain.request().newBuilder();

		//增加版本号到头部
		reqBuilder.header(VERSION, BaseLibAppParamsProxy.sAppInfo.getVersion());
		reqBuilder.header(STD, "1");
		reqBuilder.header(USER_AGENT, "Android");
		reqBuilder.header(OS, "android");
		reqBuilder.header(APPNAME, BaseLibAppParamsProxy.sAppInfo.getAppName());

		String token = BaseLibAppParamsProxy.sInit.getToken();
		if (!TextUtils.isEmpty(token)) {
			reqBuilder.header(TOKEN, token);
			reqBuilder.header(TOKEN_2, token);
		}
		return chain.proceed(reqBuilder.build());
	}

	public static Map<String, String> buildTokenMap() {
		Map<String, String> tokenMap = new HashMap<>();
		String token = BaseLibAppParamsProxy.sInit.getToken();
		if (!TextUtils.isEmpty(token)) {
			tokenMap.put(TOKEN, token);
			tokenMap.put(TOKEN_2, token);
		}
		return tokenMap;
	}
}
