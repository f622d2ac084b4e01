/*
 * Navigation helper for the deal SDK. Each public method either builds an Intent or calls a static
 * launcher to open a screen of the library, and passes ids and options as extras. Several entry
 * points choose between DealSdkCarDealBaseActivity and DealOfOnlineActivity by reading fromSource
 * from ChDealLibConfigure. When a dealList holds more than one settlement type, the user first
 * picks one in a chooser dialog and the choice is handled in its callback. When the Context is an
 * Activity, many methods start the screen for a result using fromType or a request code, and
 * otherwise fall back to startActivity. One instance is shared through getInstance and holds no
 * other state.
 */
package com.wellevio.android.sdk.chdeallib.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ScreenUtils;
import com.obvavo.ToastUtils;
import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.areacity.CarSaleSelectedBean;
import com.wellevio.android.sdk.chdeallib.common.interfaces.BaseResponse;
import com.wellevio.android.sdk.chdeallib.common.network.subscriber.DefaultResponseSubscriber;
import com.wellevio.android.sdk.chdeallib.deal.activity.DealOfOnlineActivity;
import com.wellevio.android.sdk.chdeallib.deal.activity.DealSdkCarDealBaseActivity;
import com.wellevio.android.sdk.chdeallib.deal.activity.DealSdkPayActivity;
import com.wellevio.android.sdk.chdeallib.deal.interfaces.model.OrderBackCouponImpl;
import com.wellevio.android.sdk.chdeallib.econtract.EContractListActivity;
import com.wellevio.android.sdk.chdeallib.econtract.EContractWebActivity;
import com.wellevio.android.sdk.chdeallib.entity.ChooseCarForModelBean;
import com.wellevio.android.sdk.chdeallib.entity.ChooseDealPersonBean;
import com.wellevio.android.sdk.chdeallib.entity.CityAddressBean;
import com.wellevio.android.sdk.chdeallib.entity.PennySelectBean;
import com.wellevio.android.sdk.chdeallib.findcar.activity.FindCarActivity;
import com.wellevio.android.sdk.chdeallib.findcar.activity.FindCarReportActivity;
import com.wellevio.android.sdk.chdeallib.findcar.activity.PublishFindCarActivity;
import com.wellevio.android.sdk.chdeallib.findcar.fragment.FindCarFragment;
import com.wellevio.android.sdk.chdeallib.logistics.activity.LogisticsForCheckPriceActivity;
import com.wellevio.android.sdk.chdeallib.market.activity.AllOrderListActivity;
import com.wellevio.android.sdk.chdeallib.market.activity.PublishBatchAddCarActivity;
import com.wellevio.android.sdk.chdeallib.market.activity.PublishBatchCarSourceActivity;
import com.wellevio.android.sdk.chdeallib.member.CarManagerActivity;
import com.wellevio.android.sdk.chdeallib.utils.init.ChDealLibConfigure;
import com.wellevio.android.sdk.chdeallib.view.dialog.CommonChooseDealType;
import com.wellevio.android.sdk.chdeallib.view.dialog.CommonDialog;
import com.wellevio.android.sdk.chdeallib.view.dialog.CommonQueryDialog;
import com.wellevio.android.sdk.realcarweb.realcarweblib.RealCarWebViewActivity;
import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * Description:跳转类
 */
public class DealSdkActivityService {

    /**
     * Shared instance, created lazily. The class has no other fields, so nothing is kept between
     * calls.
     */
    private static DealSdkActivityService instance;

    /**
     * Private, so callers must go through getInstance.
     */
    private DealSdkActivityService() {
    }

    public static DealSdkActivityService getInstance() {
        // Created on the first call; every later call returns the same object.
        if (instance == null) {
            instance = new DealSdkActivityService();
        }
        return instance;
    }

    /**
     * 车辆购买报价里没车源
     */
    public void startDealActivity(Context context, int fromType) {
        // Passes user_type 0 with an empty carId, deal_type_id and deal_type_name, so only
        // fromType carries caller data.
        startDealBaseActivity(context, 0, fromType, "", "", "");
    }


    /**
     * 报价详情
     */
    public void startCarDealActivity(final Context context, final int fromType, final String carId, List<Map<String, String>> dealList) {
        // A null or empty dealList does nothing. With two or more entries the user picks a
        // settlement type in CommonChooseDealType; with exactly one entry it is used directly.
        // Each map is read by the keys t (name), v (value) and tip.
        if (dealList != null) {
            if (dealList.size() > 1) {
                // The dialog spans the full screen width. Its listener runs after the user picks,
                // so context, fromType and carId are captured as finals.
                PopupDialogUtils.showDialog(context, ScreenUtils.getScreenWidth(), 0,
                        new CommonChooseDealType(context, dealList, new CommonChooseDealType.OnChooseDealTypeLinstener() {
                            @Override
                            public void setChooseResult(PennySelectBean.SelectBean.SettleTypeBean infoSelect) {
                                // fromSource is read when the choice is made, not when the dialog
                                // opens. With 1, DealSdkCarDealBaseActivity opens with user_type
                                // 1. With 2, the online screen opens with source "1", tab 1 and
                                // fromType -1. Any other value opens nothing.
                                int fromSource = ChDealLibConfigure.newInstance().getFromSource();
                                if (fromSource == 1) {

                                    startDealBaseActivity(context, 1, fromType, carId, infoSelect.getV(), infoSelect.getT());
                                } else if (fromSource == 2) {
                                    // The caller's fromType is not forwarded on this branch; -1 is
                                    // passed in its place.
                                    getInstance().startDealOnlineActivity(context, "1", carId, infoSelect, 1, -1);
                                }
                            }
                        }));
            } else if (dealList.size() > 0) {
                // With one entry, its t, v and tip are copied into a new SettleTypeBean. This is
                // the same type the chooser hands back, so the online branch gets the same data
                // either way.
                String dealtype_name = dealList.get(0).get("t");
                String dealtype_value = dealList.get(0).get("v");
                String dealtype_tip = dealList.get(0).get("tip");
                PennySelectBean.SelectBean.SettleTypeBean select = new PennySelectBean.SelectBean.SettleTypeBean();
                select.setT(dealtype_name);
                select.setV(dealtype_value);
                select.setTip(dealtype_tip);
                int fromSource = ChDealLibConfigure.newInstance().getFromSource();
                if (fromSource == 1) {

                    // Only the value and the name reach the base screen. The tip travels only in
                    // the bean given to the online path.
                    startDealBaseActivity(context, 1, fromType, carId, dealtype_value, dealtype_name);
                } else if (fromSource == 2) {
                    getInstance().startDealOnlineActivity(context, "1", carId, select, 1, -1);
                }
            }
        }
    }

    /**
     * 车辆购买报价里有车源
     */
    public void startCarUserActivity(final Context context, final int fromType, final String infoId, List<Map<String, String>> dealList) {
        // Same flow as startCarDealActivity, except that the base screen gets user_type 5 and
        // infoId goes in as carId.
        if (dealList != null) {
            if (dealList.size() > 1) {
                PopupDialogUtils.showDialog(context, ScreenUtils.getScreenWidth(), 0,
                        new CommonChooseDealType(context, dealList, new CommonChooseDealType.OnChooseDealTypeLinstener() {
                            @Override
                            public void setChooseResult(PennySelectBean.SelectBean.SettleTypeBean infoSelect) {
                                int fromSource = ChDealLibConfigure.newInstance().getFromSource();
                                if (fromSource == 1) {

                                    startDealBaseActivity(context, 5, fromType, infoId, infoSelect.getV(), infoSelect.getT());
                                } else if (fromSource == 2) {
                                    getInstance().startDealOnlineActivity(context, "1", infoId, infoSelect, 1, -1);
                                }
                            }
                        }));
            } else if (dealList.size() > 0) {
                String dealtype_name = dealList.get(0).get("t");
                String dealtype_value = dealList.get(0).get("v");
                String dealtype_tip = dealList.get(0).get("tip");
                PennySelectBean.SelectBean.SettleTypeBean select = new PennySelectBean.SelectBean.SettleTypeBean();
                select.setT(dealtype_name);
                select.setV(dealtype_value);
                select.setTip(dealtype_tip);
                int fromSource = ChDealLibConfigure.newInstance().getFromSource();
                if (fromSource == 1) {

                    startDealBaseActivity(context, 5, fromType, infoId, dealtype_value, dealtype_name);
                } else if (fromSource == 2) {
                    getInstance().startDealOnlineActivity(context, "1", infoId, select, 1, -1);
                }
            }
        }
    }

    /**
     * 定金报价
     *
     * @param type    1:用户车源进入，5：系统车源进入
     */
    public void startDealBaseActivity(Context context, int type, int fromType, String carId, String dealTypeId, String dealTypeName) {

        // All five values go as extras under the keys user_type, carId, deal_type_id,
        // deal_type_name and fromType. The screen is started with plain startActivity, so fromType
        // is only an extra and never a request code.
        context.startActivity(new Intent(context, DealSdkCarDealBaseActivity.class)
                .putExtra("user_type", type)
                .putExtra("carId", carId)
                .putExtra("deal_type_id", dealTypeId)
                .putExtra("deal_type_name", dealTypeName)
                .putExtra("fromType", fromType));
    }

    public void startPrivilegeCarDealActivity(Context context, String carId, PennySelectBean.SelectBean.SettleTypeBean settleType, int fromType) {
        // Opens the online screen with source "4" and tab 1, and forwards the caller's fromType
        // unchanged.
        getInstance().startDealOnlineActivity(context, "4", carId, settleType, 1, fromType);
    }

    /**
     * 我的订单列表
     */
    public void startMyOrderList(Context context) {
        context.startActivity(new Intent(context, AllOrderListActivity.class));
    }

    /**
     * 我的微众购详情
     */
    public void startMyBuyOrderDetail(Context context, String ordeid, int fromType) {
        // Both order-detail methods pass tag 6. This one uses startWithTagAndId, while the ForFlag
        // variant uses startWithTagIDAndFlags.
        RealCarWebViewActivity.startWithTagAndId(context, 6, ordeid, fromType);
    }

    /**
     * 我的微众购详情
     */
    public void startMyBuyOrderDetailForFlag(Context context, String ordeid, int fromType) {
        RealCarWebViewActivity.startWithTagIDAndFlags(context, 6, ordeid, fromType);
    }

    /**
     * 我的卖车详情
     */

    public void startMySellOrderDetail(Context context, String ordeid, int fromType) {
        // Same launcher as startMyBuyOrderDetail, but with tag 20.
        RealCarWebViewActivity.startWithTagAndId(context, 20, ordeid, fromType);
    }

    /**
     * 保证金支付
     */
    public void startPay(Context context, String id, int from, int fromType) {
        // The id and from values go to DealSdkPayActivity as extras.
        Intent sms = new Intent(context, DealSdkPayActivity.class);
        sms.putExtra("id", id);
        sms.putExtra("from", from);
        // A fromType of -1, or a context that is not an Activity, starts the screen with no
        // request code. Otherwise fromType is the request code: for example, 3 makes the caller's
        // onActivityResult receive requestCode 3.
        if (context instanceof Activity && fromType != -1) {
            ((Activity) context).startActivityForResult(sms, fromType);
        } else {
            context.startActivity(sms);
        }
    }

    // ======================================================= ↑↓↑↓↑↓ 物流 ↑↓↑↓↑↓ =============================================================

    /**
     * 打开物流估价页面页面
     */
    public void startLogisticsServices(Context context, int fromType) {
        Intent intent = new Intent(context, LogisticsForCheckPriceActivity.class);
        // There is no -1 check here. With an Activity context fromType is always the request code,
        // and Android returns no result when it is negative.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, fromType);
        } else {
            context.startActivity(intent);
        }

    }
    // ======================================================= ↑↓↑↓↑↓ 找车 ↑↓↑↓↑↓ =============================================================

    /**
     * 开启找车首页节点
     */
    public Fragment getFindCarServices() {
        // Returns the fragment from FindCarFragment.getInstance for the host to place in its own
        // layout; no Activity is started.
        Fragment fragment = FindCarFragment.getInstance();
        return fragment;
    }


    /**
     * 开启找车首页
     */

    public void startFindCarServices(Context context, int fromType) {
        Intent intent = new Intent(context, FindCarActivity.class);
        // Same result pattern as startLogisticsServices: an Activity gets fromType as its request
        // code, and any other context uses plain startActivity.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, fromType);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * 跳卖家车源详情
     */
    public void startFindCarDetailSell(Context context, String id) {
        // Puts a fixed 5 where other callers of this launcher pass fromType. The ForFlags variant
        // lets the caller choose that value and uses the flags launcher instead.
        RealCarWebViewActivity.startWithTagAndId(context, 19, id, 5);
    }

    /**
     * 跳卖家车源详情
     */
    public void startFindCarDetailSellForFlags(Context context, String id, int flag) {
        // Same tag 19 as startFindCarDetailSell, but goes through startWithTagIDAndFlags with the
        // caller's flag.
        RealCarWebViewActivity.startWithTagIDAndFlags(context, 19, id, flag);
    }

    /**
     * 跳找车详情
     */
    public void startFindCarDetailBuy(Context context, String id) {
        RealCarWebViewActivity.startFindCarDetail(context, id);
    }

    /**
     * 跳找车详情
     */
    public void startFindCarDetailBuyForFlags(Context context, String id, int flag) {
        RealCarWebViewActivity.startFindCarDetailWithFlags(context, id, flag);
    }

    /**
     * 跳找车发布 需要传一个lbean
     */
    public void publishFindCar(final Context context, int type, String id, ChooseCarForModelBean.LBean lBean, final int fromType) {
        // The one-element arrays make lBean and context reachable from the anonymous Callback
        // below.
        final ChooseCarForModelBean.LBean[] mlBean = {lBean};
        final Context[] mContext = {context};

        // Parameters for the routed check: scene 2 and an empty targetId.
        Map<String, Object> params = new HashMap<>(0);
        params.put("scene", 2);
        params.put("targetId", "");
        // Resolves route chAuthRouterIndex / openAuthIndexAlert through the router. The publish
        // screen can only open from its result callback.
        RouteIntent intent = RouteIntent.createWithParams("chAuthRouterIndex", "openAuthIndexAlert", params);
        Router.parse(intent).call(context, new Callback() {
            @Override
            public void onResult(Map<String, Object> result) {

                Object authType = result.get("authType");
                // Only authType "10000" goes on to PublishFindCarActivity, with lBean as the extra
                // model and fromType as the request code. Any other result, or a context that is
                // not an Activity, ends the flow without opening anything.
                if (authType.equals("10000")) {
                    if (context instanceof Activity) {
                        Intent intent = new Intent(mContext[0], PublishFindCarActivity.class);
                        intent.putExtra("model", mlBean[0]);
                        ((Activity) context).startActivityForResult(intent, fromType);
                    }
                }
            }

        });

    }

    /**
     * 跳找车报价 需要传buyid 和priceid  buyid 在卖家看，pricevid为空。买家看 buyid 和priceid 都有值
     */
    public void publishFindCarReport(final Context context, int type, String message, String buyId, final String priceId, final int fromType) {
        // One-element copies of buyId and priceId, read again in the else branch.
        final String[] mBuyId = {buyId};
        final String[] mPriceId = {priceId};
        // type 0 shows message in a CommonDialog. On confirm the listener dismisses the dialog and
        // hands off to the host callback toAuthentication with fromType.
        if (type == 0) {           //未认证
            new CommonDialog(context, R.style.dealsdk_dialog, message, new CommonDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    if (confirm) {
                        dialog.dismiss();
                        ChDealLibConfigure.newInstance().getCallBack().toAuthentication(context, fromType);
                    }
                }
            }).setTitle("提示").setPositiveButton("去认证").show();
        } else {
                // Any non-zero type opens FindCarReportActivity with buyid.
                Intent intent = new Intent(context, FindCarReportActivity.class);
                intent.putExtra("buyid", mBuyId[0]);
                // priceid is added only when non-empty, so a null or "" priceId leaves the extra
                // absent rather than empty.
                if (!TextUtils.isEmpty(mPriceId[0])) {
                    intent.putExtra("priceid", mPriceId[0]);
                }
                // There is no fallback for a context that is not an Activity: the report screen is
                // not opened then.
                if (context instanceof Activity) {
                    ((Activity) context).startActivityForResult(intent, fromType);
                }
        }

    }

    /**
     * 某个找车列表的操作 requsetType
     *
     */

    public void startActionForFindCarList(Context context, String type) {
        // Reuses FindCarReportActivity with only the requestType extra and no request code.
        Intent intent = new Intent(context, FindCarReportActivity.class);
        intent.putExtra("requestType",type);//区分来源
        context.startActivity(intent);

    }

    /**
     * Forwards every argument unchanged to DealOfOnlineActivity.startActivity. This overload
     * carries a ChooseDealPerson and an LBean.
     */
    public void startDealOnlineActivity(Context context, String tocarSour, String id, int tab, ChooseDealPersonBean.ChooseDealPerson softwareId, ChooseCarForModelBean.LBean psId, int fromType) {
        DealOfOnlineActivity.startActivity(context, tocarSour, id, tab, softwareId, psId, fromType);
    }


    /**
     * Parses params with fastjson and reads only its model object. If model is present, its pcid
     * becomes the id and its psid is set on a new LBean; otherwise both stay null. Example:
     * {"model":{"pcid":"12","psid":"7"}} opens source "4", tab 1, id "12", with an LBean whose
     * psid is "7".
     */
    public void startDealOnlineActivity(final Context context, final String params, int fromType) {
        try {
            com.alibaba.fastjson.JSONObject resultJson = JSON.parseObject(params);
            ChooseCarForModelBean.LBean modelLbean = null;
            String pcid = null;
            com.alibaba.fastjson.JSONObject modelJson = resultJson.getJSONObject("model");
            if (modelJson != null) {
                modelLbean = new ChooseCarForModelBean.LBean();
                pcid = modelJson.getString("pcid");
                modelLbean.setPsid(modelJson.getString("psid"));
            }
            getInstance().startDealOnlineActivity(context, "4", pcid, 1, null, modelLbean, fromType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startDealOnlineActivity(Context context, String tocarSour, String id, int tab, int fromType) {

        // Plain pass-through that adds no bean.
        DealOfOnlineActivity.startActivity(context, tocarSour, id, tab, fromType);
    }

    public void startDealOnlineActivity(Context context, String tocarSour, String id, PennySelectBean.SelectBean.SettleTypeBean select, int tab, int fromType) {
        // The overload used by the chooser paths above. The SettleTypeBean travels with the
        // source, id and tab.
        DealOfOnlineActivity.startActivity(context, tocarSour, id, select, tab, fromType);
    }

    /**
     * 车源管理页
     */
    public void startCarManagerActivity(Context context) {

        // Opens the screen with no filter; the varargs overload below passes carType through.
        CarManagerActivity.launch(context);
    }

    public void startCarManagerActivity(Context context, int... carType) {

        CarManagerActivity.launch(context, carType);
    }

    /**
     * Asks for confirmation with CommonQueryDialog, and the release request for orderId is sent
     * only from its callback. The listener may be null. When it is set, it gets onSuccess after
     * the toast, or onFailure with the message or error text.
     */
    public void releaseCoupon(Context context, String orderId, final OrderBackCouponImpl.OnNetWorkRequestExecuteListener onNetWorkRequestExecuteListener) {

        CommonQueryDialog commonQueryDialog = new CommonQueryDialog(context, "释放后本订单将不再享受会员返现，返现券可用于新的订单");
        commonQueryDialog.setOnCallBackListener(new CommonQueryDialog.OnCallBackListener() {
            @Override
            public void callBack() {
                OrderBackCouponImpl orderBackCouponImpl = new OrderBackCouponImpl();
                // The subscriber is bound to context, and each outcome below notifies the optional
                // listener.
                orderBackCouponImpl.orderBack(orderId, new DefaultResponseSubscriber(context) {


                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        ToastUtils.showShort("释放成功！");
                        if (onNetWorkRequestExecuteListener != null) {
                            onNetWorkRequestExecuteListener.onSuccess();
                        }
                    }


                    @Override
                    public void onAnOtherFailure(int code, String message) {
                        // Keeps the base handling of a failure code, then forwards the message.
                        super.onAnOtherFailure(code, message);
                        if (onNetWorkRequestExecuteListener != null) {
                            onNetWorkRequestExecuteListener.onFailure(message);
                        }
                    }

                    @Override
                    public void onFailure(String s) {
                        // Shows the error text through showError before passing it to the
                        // listener.
                        showError(s);
                        if (onNetWorkRequestExecuteListener != null) {
                            onNetWorkRequestExecuteListener.onFailure(s);
                        }
                    }

                    @Override
                    public boolean onInterceptShowError(Throwable throwable) {
                        return true;
                    }
                });
            }
        });
        // Only shows the dialog; the network call starts from the callback above.
        commonQueryDialog.show();

    }

    /**
     * 专享车源二级页面跳转
     */
    public void startPublishBatchCarSource(Context context) {
        // Plain start with no extras and no request code.
        context.startActivity(new Intent(context, PublishBatchCarSourceActivity.class));
    }

    /**
     * 专享车源二级页面跳转
     *
     * @param context
     * @param mData    json串，车源信息在其data字段中
     * @param request  请求码
     */
    public void startPublishBatchCarSource(Context context, String mData, int request) {
        // Turns the JSON in mData into serializable beans and extras for
        // PublishBatchCarSourceActivity. Empty mData, or JSON without a data object, returns
        // without opening anything.
        Bundle mBundle = new Bundle();
        //车型id
        ChooseCarForModelBean.LBean lBean = null;
        //车源配色json
        List<PublishBatchAddCarActivity.ColorNumBean> list_color = new ArrayList<>();
        //定金
        String deposit = null;
        //地址
        CityAddressBean cityAddressBean = null;
        //销售区域
        List<CarSaleSelectedBean> list_sale = new ArrayList<>();
        //车源有效期
        int indate = 0;
        String indateStr = null;
        //其他描述
        String remark = null;
        // optString gives "" and optInt gives 0 for a missing key, so absent fields become empty
        // values rather than nulls. A malformed mData, or a non-object array element, throws and
        // lands in the catch.
        try {
            if (!TextUtils.isEmpty(mData)) {
                org.json.JSONObject jsonObject = new org.json.JSONObject(mData);
                org.json.JSONObject dataObj = jsonObject.optJSONObject("data");
                if (dataObj == null) {
                    return;
                }
                //车型类
                if (true) {
                    // Maps pbid, psid, mid, modelName and guidePrice onto the LBean; guidePrice
                    // becomes its price.
                    String pbid = dataObj.optString("pbid");
                    String psid = dataObj.optString("psid");
                    String mid = dataObj.optString("mid");
                    String name = dataObj.optString("modelName");
                    String guidePrice = dataObj.optString("guidePrice");
                    lBean = new ChooseCarForModelBean.LBean();
                    lBean.setPbid(pbid);
                    lBean.setPsid(psid);
                    lBean.setMid(mid);
                    lBean.setName(name);
                    lBean.setPrice(guidePrice);
                }
                //配色
                if (true) {
                    // Each colors element becomes a ColorNumBean: pricePoints goes to price and
                    // price goes to priceShow. If colors is missing, the list stays empty.
                    JSONArray color = dataObj.optJSONArray("colors");
                    if (color != null) {
                        for (int i = 0; i < color.length(); i++) {
                            org.json.JSONObject colorbean = color.optJSONObject(i);
                            PublishBatchAddCarActivity.ColorNumBean colortemp = new PublishBatchAddCarActivity.ColorNumBean();
                            String outColor = colorbean.optString("outColor");
                            String insideColor = colorbean.optString("insideColor");
                            String inStockNum = colorbean.optString("inStockNum");
                            int discountType = colorbean.optInt("discountType");
                            String discountVal = colorbean.optString("discountVal");
                            String price = colorbean.optString("pricePoints");
                            String price1 = colorbean.optString("price");
                            colortemp.setOutSideColor(outColor);
                            colortemp.setInSideColor(insideColor);
                            colortemp.setNumber(inStockNum);
                            colortemp.setDiscountType(discountType);
                            colortemp.setDiscountVal(discountVal);
                            colortemp.setPrice(price);
                            colortemp.setPriceShow(price1);
                            list_color.add(colortemp);
                        }
                    }
                }
                //定金省市
                if (true) {
                    // localArea becomes the address name, and provinceId and cityId fill its ids.
                    deposit = dataObj.optString("deposit");
                    cityAddressBean = new CityAddressBean();
                    String localArea = dataObj.optString("localArea");
                    cityAddressBean.setName(localArea);
                    String provind = dataObj.optString("provinceId");
                    cityAddressBean.setProvinceid(provind);
                    String city = dataObj.optString("cityId");
                    cityAddressBean.setCityid(city);
                }
                //销售区域
                if (true) {
                    // Each saleAreaArray element maps province and city ids and names into a
                    // CarSaleSelectedBean, reading the city name from the key ciyt_name.
                    JSONArray array = dataObj.optJSONArray("saleAreaArray");
                    if (array != null) {
                        list_sale.clear();
                        for (int i = 0; i < array.length(); i++) {
                            org.json.JSONObject temp = array.optJSONObject(i);
                            CarSaleSelectedBean bean = new CarSaleSelectedBean();
                            String provide = temp.optString("province_id");
                            bean.setProvince_id(provide);
                            String provinName = temp.optString("province_name");
                            bean.setProvince_name(provinName);
                            String cityid = temp.optString("city_id");
                            bean.setCity_id(cityid);
                            String cName = temp.optString("ciyt_name");
                            bean.setCity_name(cName);
                            list_sale.add(bean);
                        }
                    }
                }
                //车源有效期
                if (true) {
                     indate = dataObj.optInt("validityPeriod");
                     // strValidityPeriod is the form of the validity period that is put on the
                     // Intent.
                     indateStr = dataObj.optString("strValidityPeriod");
                }
                //其他说明
                if (true) {
                    remark = dataObj.optString("otherRemark");
                }


                // The beans go into a Bundle merged with putExtras, while deposit,
                // strValidityPeriod and otherRemark are plain string extras.
                Intent intent = new Intent(context, PublishBatchCarSourceActivity.class);
                mBundle.putSerializable("lBean", lBean);
                // Both lists are ArrayList instances, which are Serializable, so these casts hold.
                mBundle.putSerializable("mData", (Serializable) list_color);
                intent.putExtra("deposit", deposit);
                mBundle.putSerializable("cityAddressBean", cityAddressBean);
                mBundle.putSerializable("saleArea", (Serializable) list_sale);
                intent.putExtra("strValidityPeriod", indateStr);
                intent.putExtra("otherRemark", remark);
                intent.putExtras(mBundle);
                // A FragmentActivity gets request as its request code; any other context uses
                // plain startActivity and gets no result back.
                if (context instanceof FragmentActivity) {
                    ((FragmentActivity) context).startActivityForResult(intent, request);
                } else {
                    context.startActivity(intent);
                }

            }
        } catch (Exception e) {
            // Parse errors are printed and the screen is not opened.
            e.printStackTrace();
        }
    }
    public  void startPublishBatchSaleDetail(Context context,String id){
        // Appends id as the id query parameter of the web path; for example, id 42 gives
        // /OtherWholesalePublishDetail?id=42.
        RealCarWebViewActivity.start(context,"/OtherWholesalePublishDetail?id="+id);
    }

    /**
     * 电子合同列表
     */
    public void startEContractList(Context context) {
        Intent intent = new Intent(context, EContractListActivity.class);
        // A context that is not an Activity, such as the application context, has no task to start
        // into, so FLAG_ACTIVITY_NEW_TASK is needed there.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 电子合同web页
     */
    public void startEContractWeb(Context context, String contractId, String contractTitle, int resultCode) {

        // Forwards all four values to EContractWebActivity.gotoActivity, with resultCode passed as
        // given.
        EContractWebActivity.gotoActivity(context, contractId, contractTitle, resultCode);

    }

}
