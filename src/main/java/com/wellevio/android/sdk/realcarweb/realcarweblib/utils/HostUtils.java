/*
 * Builds the URLs of the H5 pages the SDK opens. getH5Host picks a base address from the
 * environment type that RealCarOkhttpUtil reports. Each page builder then appends its own path,
 * appendCommonParams opens the query string with version, user token, device info and origin, and
 * any page-specific parameters follow with '&'. getUrlbyTag maps an integer tag to one of these
 * builders and falls back to the page404 URL. Nothing is cached, so changes to localHost, the
 * environment type or the stored token show up in the next URL built.
 */
package com.wellevio.android.sdk.realcarweb.realcarweblib.utils;

import com.blankj.utilcode.util.SPUtils;
import com.wellevio.android.sdk.chdeallib.utils.init.ChDealLibConfigure;
import com.wellevio.android.sdk.realcarweb.realcarweblib.network.RealCarOkhttpUtil;

public class HostUtils {
    /**
     * Base address used only when the environment type is 5; it is public and mutable, so either
     * setLocalHost or a direct assignment changes it.
     */
    public static String localHost = "http://172.30.4.187";
    /**
     * The change takes effect on the next URL built, because getH5Host reads localHost on every
     * call.
     */
    public static void setLocalHost(String host){
        localHost = host;
    }

    public static String getH5Host(){
        // The environment type is read again on every call, so each URL reflects the current
        // setting.
        int request_url = RealCarOkhttpUtil.getEnvironmentType();
        // 环境类型 1 及未知类型使用默认地址
        String stagingUrl = "http://sctest-loanapi.vendor.example/vstatic";
        // Each case returns directly and needs no break; a value such as 0 or 6 leaves the switch
        // and reaches the staging return below.
        switch (request_url) {
            case 3: // on the setting "realcar.server", else this machine
                // The property value is used as given before /realcar/v630 is appended, so a
                // trailing slash in the property would produce a double slash.
                return System.getProperty("realcar.server", "http://localhost:8080") + "/realcar/v630";
            case 2:
                return "http://www.prepub.vendor.example/loanFinanceSDK/releasetest";
            case 4:
                return "https://xcx.vendor-app.example/realcar/releasetest";
            case 5: //本地
                return localHost+"/vstatic";
        }
        return stagingUrl;
    }

    public static void appendCommonParams(StringBuilder url){
        // Callers append the page path before calling this, and none of the paths shown contains
        // '?', so for them this opens the query with '?V='; the '&' branch lets a URL that already
        // has a query keep it.
        if(url.indexOf("?") != -1){
            url.append("&V=");
        }else{
            url.append("?V=");
        }
        url.append(RealCarOkhttpUtil.APP_VERSION);
        url.append("&U=");
        // A fresh ChDealLibConfigure instance supplies the token each time; StringBuilder.append
        // writes the text null if the token is null.
        url.append(ChDealLibConfigure.newInstance().getUserToken());

        // Device info is read from the CH_DEAL_LIB_DEVICE SharedPreferences file under the key
        // CH_DEAL_LIB_DEVICE_INFO and appended as read.
        String deviceInfo = SPUtils.getInstance("CH_DEAL_LIB_DEVICE").getString("CH_DEAL_LIB_DEVICE_INFO");
        url.append("&deviceInfo=");
        url.append(deviceInfo);

        url.append("&orderFrom=");

        //如果宿主是车行
        if (RealCarOkhttpUtil.getHostAppType() == 2) {
            url.append("ch168");
        } else {
            //否则 认为是主app
            url.append("mcgj");
        }
    }

    /**
     * id and type reach only the builders that take them, and the other tags ignore both. Example:
     * tag 6 with id "A1" goes to getOrderDetailUrl and yields base +
     * /orderDetail?V=…&U=…&deviceInfo=…&orderFrom=…&orderId=A1. Tag 0, tag 22 or any other
     * unmapped value returns the page404 URL.
     */
    public static String getUrlbyTag(int tag,String id,String type) {
        switch (tag){
            case 1: return getCreateFcUrl();//创建找车订单
            case 2: return  getCreateLogiUrl();//物流
            case 3: return  getCreateAdvanUrl();//业务
            case 4: return  getRealCarListUrl();//看实车列表
            case 5: return  getRealCarHomeUrl();//看实车首页
            case 6: return  getOrderDetailUrl(id);//订单详情 id:orderid type_string
            case 7: return getFindCarDetailUrl(id);//找车详情 f_id
            case 8: return getRcDetailyUrl(id);//看车详情
            case 9: return  getUserVipUrl(); // 车鸟会员首页
            case 10: return getUserVipDutyUrl();//  车鸟会员责任
            case 11: return getSumbitInfo(id,type);//补充信息 id 订单id
            case 12: return getPickCarCreateUrl();//上门看车 pccreat
            case 13: return getPickCarOrderDetailUrl(id);//上门看车订单详情
            case 14: return getPickCarOrderListUrl();//上门看车列表
            case 15: return getMessageListUrl();//消息列表
            case 16: return getVipRightsUrl();//会员责任简介
            case 17: return getMachBuy();//直接购买流程
            case 18: return getLogtiscsPriceDetailUrl(id);//物流服务价格
            case 19: return getSellerFcOrdertailUrl(id);//地主顾问信息填写页面fc_gk
            case 20: return getSellDetailInfo(id);//卖车订单详情页面
            case 21: return getUpdateTicketInfo(id,type); //更新发票信息
            default:break;
        }

        return getPageNotFindUrl();
    }

    /**
     * The order of steps matters: path first, then common params, then page params.
     * appendCommonParams opens the query with '?', so orderId and orderType must come after it
     * with '&'. fromType is always 1 here.
     */
    public static String getSumbitInfo(String orderid,String order_type){
        StringBuilder url = new StringBuilder(getH5Host());
        url.append("/modifySubmitCar");
        HostUtils.appendCommonParams(url);
        url.append("&orderId=");
        url.append(orderid);
        url.append("&orderType=");
        url.append(order_type);
        url.append("&fromType=1");
        return url.toString();
    }

    /**
     * Same pattern as getSumbitInfo, with a single orderId parameter; tag 6 routes here.
     */
    public static String getOrderDetailUrl(String orderid) {
        StringBuilder url = new StringBuilder(getH5Host());
        url.append("/orderDetail");
        HostUtils.appendCommonParams(url);
        url.append("&orderId=");
        url.append(orderid);

        return url.toString();
    }

    /**
     * The find-car id is sent under the key f_id; tag 7 routes here.
     */
    public static String getFindCarDetailUrl(String fid) {
        StringBuilder url = new StringBuilder(getH5Host());
        url.append("/findCarDetail");
        HostUtils.appendCommonParams(url);
        url.append("&f_id=");
        url.append(fid);
        return url.toString();
    }

    /**
     * Pages that take no id, like this one, end right after the common parameters.
     */
    public static String getPickCarCreateUrl(){
        StringBuilder url = new StringBuilder(getH5Host());
        url.append("/pccreat");
        HostUtils.appendCommonParams(url);
        return url.toString();
    }
    public static String getPickCarOrderListUrl(){
        StringBuilder url = new StringBuilder(getH5Host());
        url.append("/pcol");
        HostUtils.appendCommonParams(url);
        return url.toString();
    }
    /**
     * Uses orderId like getOrderDetailUrl but under the /pcdetail path; tag 13 routes here.
     */
    public static String getPickCarOrderDetailUrl(String orderid){
        StringBuilder url = new StringBuilder(getH5Host());
        url.append("/pcdetail");
        HostUtils.appendCommonParams(url);
        url.append("&orderId=");
        url.append(orderid);
        return url.toString();
    }

    public static String getCreateFcUrl() {
        StringBuilder url = new StringBuilder(getH5Host());
        url.append("/createfindcarorder");
        HostUtils.appendCommonParams(url);
        return url.toString();
    }

    public static String getCreateLogiUrl() {
        StringBuilder url = new StringBuilder(getH5Host());
        url.append("/createlogisticsorder");
        HostUtils.appendCommonParams(url);
        return url.toString();
    }

    public static String getCreateAdvanUrl(){
        StringBuilder url = new StringBuilder(getH5Host());
        url.append("/createadvanceorder");
        HostUtils.appendCommonParams(url);
        return url.toString();
    }
    public static String getRealCarListUrl(){
        StringBuilder url = new StringBuilder(getH5Host());
        url.append("/rclistnew");
        HostUtils.appendCommonParams(url);
        return url.toString();
    }
    public static String getRealCarHomeUrl(){
        StringBuilder url = new StringBuilder(getH5Host());
        url.append("/rchome");
        HostUtils.appendCommonParams(url);
        return url.toString();
    }
    public static String getMessageListUrl(){
        StringBuilder url = new StringBuilder(getH5Host());
        url.append("/sourceservicemessage");
        HostUtils.appendCommonParams(url);
        return url.toString();
    }
    public static String getUserVipUrl(){
        StringBuilder url = new StringBuilder(getH5Host());
        url.append("/MyVip");
        HostUtils.appendCommonParams(url);
        return url.toString();
    }
    public static String getUserVipDutyUrl(){
        StringBuilder url = new StringBuilder(getH5Host());
        url.append("/SourceRights");
        HostUtils.appendCommonParams(url);
        return url.toString();
    }
    public static String getVipRightsUrl(){
        StringBuilder url = new StringBuilder(getH5Host());
        url.append("/MemberRightsIntro");
        HostUtils.appendCommonParams(url);
        return url.toString();
    }
    public static String getMachBuy(){
        StringBuilder url = new StringBuilder(getH5Host());
        url.append("/wslist");
        HostUtils.appendCommonParams(url);
        return url.toString();
    }
    /**
     * The id is sent as rc_id; tag 8 routes here.
     */
    public static String getRcDetailyUrl(String rcid){
        StringBuilder url = new StringBuilder(getH5Host());
        url.append("/realVehicleDetail");
        HostUtils.appendCommonParams(url);
        url.append("&rc_id=");
        url.append(rcid);
        return url.toString();
    }
    /**
     * This builder and the next two all send their id under the plain key id and differ only in
     * path.
     */
    public static String getLogtiscsPriceDetailUrl(String id){
        StringBuilder url = new StringBuilder(getH5Host());
        url.append("/lisconfirm");
        HostUtils.appendCommonParams(url);
        url.append("&id=");
        url.append(id);
        return url.toString();
    }
    public static String getSellerFcOrdertailUrl(String id){
        StringBuilder url = new StringBuilder(getH5Host());
        url.append("/sellfcdetail");
        HostUtils.appendCommonParams(url);
        url.append("&id=");
        url.append(id);
        return url.toString();
    }

    public static String getSellDetailInfo(String id){
        StringBuilder url = new StringBuilder(getH5Host());
        url.append("/sellod");
        HostUtils.appendCommonParams(url);
        url.append("&id=");
        url.append(id);
        return url.toString();
    }
    /**
     * Fallback that getUrlbyTag returns for tags it does not map; it still carries the common
     * parameters.
     */
    public static String getPageNotFindUrl(){
        StringBuilder url = new StringBuilder(getH5Host());
        url.append("/page404");
        HostUtils.appendCommonParams(url);
        return url.toString();
    }

    /**
     * Like getSumbitInfo but without fromType; tag 21 routes here with the order id and type.
     */
    public static String getUpdateTicketInfo(String orderid,String order_type){
        StringBuilder url = new StringBuilder(getH5Host());
        url.append("/makeInvoice");
        HostUtils.appendCommonParams(url);
        url.append("&orderId=");
        url.append(orderid);
        url.append("&orderType=");
        url.append(order_type);
        return url.toString();
    }

}
