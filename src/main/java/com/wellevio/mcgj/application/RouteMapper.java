package com.wellevio.mcgj.application;

import android.support.annotation.Nullable;

import com.galhttprequest.LogUtil;
import com.lanvitor.android.router.core.QueryString;
import com.lanvitor.android.router.core.Uri;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class RouteMapper {

    /**
     * Maps each business route to a target template. The {name} parts are placeholders filled from
     * the query, and %7b and similar are already-encoded characters, not placeholders.
     */
    private static Map<String, String> mTempRouterMapperMap;

    static {
        /**dfc://page/xxxx这样的业务路由映射表*/
        mTempRouterMapperMap = new HashMap();

        //新车合约创建
        mTempRouterMapperMap.put("dfc://page/newCarOrderCreate",
                "dfc://open/reactnative?module=tangecheB&props=%7b%22route%22%3a%22%2fOrderCreate%2forderSwitch%22%2c%22orderId%22%3a{orderId}%7d");

        //二手车合约创建
        mTempRouterMapperMap.put("dfc://page/usedCarOrderCreate",
                "dfc://open/reactnative?module=tangecheB&props=%7b%22route%22%3a%22%2fUsedCarOrderCreate%2forderSwitch%22%2c%22orderId%22%3a{orderId}%7d");

        //新车提车单创建
        mTempRouterMapperMap.put("dfc://page/newCarToolOrderCreate",
                "dfc://open/webv?url={host}%2fprojects%2ffinance%2flease%2f%23!%2ftool-newcar%2fcreate%2f{orderId}");

        //二手车提车单创建
        mTempRouterMapperMap.put("dfc://page/usedCarToolOrderCreate",
                "dfc://open/webv?url={host}%2fprojects%2ffinance%2flease%2f%23!%2fseller-used%2fcreate%2f{orderId}");

        //新车审核单详情
        mTempRouterMapperMap.put("dfc://page/newCarOrderDetail",
                "dfc://open/webv?url={host}%2fprojects%2ffinance%2flease%2f%23!%2fseller%2fdetail%2f{type}%2f{orderId}");

        //二手车审核单详情
        mTempRouterMapperMap.put("dfc://page/usedCarOrderDetail",
                "dfc://open/webv?url={host}%2fprojects%2ffinance%2flease%2f%23!%2frepeat-tan%2fdetail%2f{type}%2f{orderId}");

        //新车提车单详情
        mTempRouterMapperMap.put("dfc://page/newCarToolOrderDetail",
                "dfc://open/webv?url={host}%2fprojects%2ffinance%2flease%2f%23!%2ftool-newcar%2fdetail%2f{type}%2f{orderId}");

        //二手车提车单详情
        mTempRouterMapperMap.put("dfc://page/usedCarToolOrderDetail",
                "dfc://open/webv?url={host}%2fprojects%2ffinance%2flease%2f%23!%2fseller-used%2fdetail%2f{type}%2f{orderId}");

        //续租单详情
        mTempRouterMapperMap.put("dfc://page/reletOrderDetail",
                "dfc://open/webv?url={host}%2fprojects%2ffinance%2frent-business%2f%23%2fdafengche%2fseller-detail%2f{orderId}");

        //客户列表进入客户详情
        mTempRouterMapperMap.put("dfc://page/customerDetail",
                "dfc://open/mcgjRoute?p=t1-{userId}-{shopCode}");

        //在车型页设置租赁方案
        mTempRouterMapperMap.put("dfc://page/setFinancePlan",
                "dfc://open/webv?url={host}%2fprojects%2ffinance%2flease%2f%23!%2ftool-newcar%2fset-plan%2f{carId}");

        //跳转到车行公证上传页面(orderId)
        mTempRouterMapperMap.put("dfc://page/uploadCarProof",
                "dfc://open/webv?url={host}%2fprojects%2ffinance%2flease%2f%23!%2ftool-newcar%2fupload%2fcar%2fproof%2f{orderId}");

        //跳转到扫码下单(订单信息录入)(carId,productId)
        mTempRouterMapperMap.put("dfc://page/scanOrderCreate",
                "dfc://open/webv?url={host}%2fprojects%2ffinance%2flease%2f%23!%2fseller%2fplace-order%2f{carId}%2f{productId}");
    }

    /**
     * 业务路由分发
     *
     * @param url 业务路由
     * @return 标准路由
     */
    @Nullable
    public static String dispatchRoute(String url) {
        // Calling with no extra data leaves the route exactly as given before it is matched.
        return dispatchRoute(url, null);
    }

    /**
     * 业务路由分发
     *
     * @param url       业务路由
     * @param extraData 对应路由的参数
     * @return 标准路由
     */
    @Nullable
    public static String dispatchRoute(String url, Map extraData) {
        // The extras are merged into the query first, so both the existing query and the extras
        // can fill placeholders.
        String bizRouter = RouteMapper.getRouter(url, extraData);
        return parseProtocol(bizRouter);
    }

    /**
     * 转换为容器路由
     *
     * @param route 业务路由
     * @return 标准路由
     */
    private static String parseProtocol(String route) {
        try {
            Uri bUri = Uri.parse(route);
            //只接受路由
            if ((!"page".equals(bUri.getHost())
                    && !"service".equals(bUri.getHost()))) {
                // Only hosts "page" and "service" are accepted. Every key in the table uses
                // "page", so a "service" route also ends up returning null.
                return null;
            }

            // The keys all differ in path, so at most one of them can match, whatever order the
            // HashMap iterates in.
            for (String moduleRoute : mTempRouterMapperMap.keySet()) {
                Uri aUri = Uri.parse(moduleRoute);
                if (equalsBizRoute(aUri, bUri)) {
                    Map<String, Object> queryMap = QueryString.parse(bUri.getQuery(), false);
                    String target = mTempRouterMapperMap.get(moduleRoute);
                    for (String key : queryMap.keySet()) {
                        Object value = queryMap.get(key);
                        if (value == null) {
                            value = "";
                        }
                        String valueString = value.toString();
                        target = target.replace("{" + key + "}", valueString);
                    }
                    //去除未使用的参数
                    target = target.replaceAll("\\{[^{}:]+\\}","");

                    LogUtil.d(RouteMapper.class.getSimpleName(), "该路由为业务路由，已转换为容器路由：\n 业务路由：" + route + "\n 目标容器路由：" + target);
                    return target;
                }
            }
        } catch (Exception e) {
            // Any failure, including a route that cannot be parsed, is logged and returns null.
            e.printStackTrace();
            LogUtil.d(RouteMapper.class.getSimpleName(), "该路由为业务路由，转换为容器路由 失败！！！：\n 业务路由：" + route);
        }
        return null;
    }

    /**
     * 比较host和path类型是否相同
     */
    private static boolean equalsBizRoute(Uri aUri, Uri bUri) {
        // Host and path must both match exactly. The query is ignored here, and a pattern with a
        // null host or path never matches.
        return aUri.getHost() != null && aUri.getHost().equals(bUri.getHost())
                && aUri.getPath() != null && aUri.getPath().equals(bUri.getPath());
    }

    public static String getRouter(String router, Map params) {
        if (params != null && params.size() > 0)
            router += (router.contains("?") ? "&" : "?") + getRouterParams(params);
        return router;
    }

    public static String getRouterParams(Map params) {
        if (params == null) return "";
        StringBuilder result = new StringBuilder();
        // Keys are appended unencoded and values are URL-encoded as UTF-8. A nested Map is written
        // as JSON text first, and a null value becomes "null".
        for (Object ket : params.keySet()) {
            result.append(ket + "=");
            try {
                Object object = params.get(ket);
                String value;
                if (object instanceof Map) {
                    JSONObject jsonObject = new JSONObject((Map) object);
                    value = jsonObject.toString();
                } else {
                    value = String.valueOf(object);
                }
                // URLEncoder encodes a space as "+" and a brace as "%7B".
                result.append(URLEncoder.encode(value, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            result.append("&");
        }

        // This drops the trailing "&", so {a:1,b:2} gives "a=1&b=2" and an empty map gives "".
        return result.toString().length() > 0 ? result.toString().substring(0, result.length() - 1) : "";
    }
}
