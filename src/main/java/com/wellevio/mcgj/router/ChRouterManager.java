package com.wellevio.mcgj.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.LogUtils;
import com.wellevio.android.sdk.chdeallib.deal.activity.DealSdkPayActivity;
import com.wellevio.android.sdk.chdeallib.entity.DealSdkTicketBean;
import com.wellevio.android.sdk.chdeallib.utils.init.ChDealLibConfigure;
import com.wellevio.android.sdk.chdeallib.view.CheckPhoneCodeDialog;
import com.wellevio.mcgj.ch168module.activity.member.MemberPayActivity;
import com.wellevio.mcgj.ch168module.bean.UpdateApkBean;
import com.wellevio.mcgj.ch168module.utils.UpdateApkUtil;
import com.wellevio.mcgj.store.ChooseCouponService;
import com.wellevio.paybag.activity.pay.money.MyAddBankCardActivity;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lanvitor.android.router.core.Router;
import com.melrenia.wellevio.authsdk.AuthForCHActivity;

import java.util.HashMap;
import java.util.Map;

public class ChRouterManager {
    /**
     * Holds the latest dialog from openSpreadCoupon so that its listener can dismiss it; each new
     * call replaces the reference.
     */
    private static CheckPhoneCodeDialog codeDialog;

    /**
     * actionStart takes payType before orderNum, the reverse of this method's parameter order.
     */
    public static void payForVipUp(Context mContext, String orderNum, Integer payType) {
        MemberPayActivity.actionStart(mContext, payType, orderNum);
    }

    /**
     * Builds the query in a fixed order: type always, then isHiddenPub, fromUid, acid, aid and
     * preUrl only when each is non-empty. Only url is URL-encoded; the others are appended raw.
     * For example, type 1 and acid "7" with nothing else gives "?type=1&acid=7", routed to
     * CompanyNewsDetail.
     */
    public static void pubMarket(Context mContext, String url, String acid, String aid, String isHiddenPub, String fromUid, Integer type) {
        String params = "?type=" + type;
        if(!TextUtils.isEmpty(isHiddenPub)){
            params+="&isHiddenPub=" + isHiddenPub;
        }
        if(!TextUtils.isEmpty(fromUid)){
            params+="&fromUid=" + fromUid;
        }
        if(!TextUtils.isEmpty(acid)){
            params+="&acid=" + acid;
        }
        if(!TextUtils.isEmpty(aid)){
            params+="&aid=" + aid;
        }
        if(!TextUtils.isEmpty(url)){
            params+="&preUrl=" + EncodeUtils.urlEncode(url);
        }
        // Type 0 opens PubMarketActivity and any other value opens CompanyNewsDetail. A null type
        // unboxes here and throws NullPointerException, after the query has already become
        // "?type=null".
        if (type == 0) {
            Router.start(mContext, "mcgj://open/PubMarketActivity" + params);
        } else {
            Router.start(mContext, "mcgj://open/CompanyNewsDetail" + params);
        }
    }

    /**
     * Only versionName is used: it is URL-encoded and passed as the url parameter of the
     * htmlcontainer route; vipPower and someCarNum are ignored.
     */
    public static void startOpenVipUp(Context mContext, String versionName, String vipPower, Integer someCarNum) {
        Router.start(mContext, "mcgj://open/htmlcontainer?url=" + EncodeUtils.urlEncode(versionName));
    }

    /**
     * The dialog is built inside runOnUiThread because Android views must be created on the main
     * thread, so this method can be called from any thread.
     */
    public static void openSpreadCoupon(Activity context, int reactHandler, String sourceCode) {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                codeDialog = new CheckPhoneCodeDialog(context, sourceCode, new CheckPhoneCodeDialog.OnEditEndListener() {
                    @Override
                    public void onResult(String pwd) {
                        // Only a non-empty pwd dismisses the dialog and answers, sending the same
                        // value as both pswAuth and verify, with status success and code 200. An
                        // empty result leaves the dialog open and sends nothing.
                        if (!TextUtils.isEmpty(pwd)) {
                            codeDialog.dismiss();
                            Map<String, String> map = new HashMap<>();
                            map.put("status", "success");
                            map.put("code", "200");
                            map.put("pswAuth", pwd);
                            map.put("verify", pwd);
                            Router.invokeCallback(reactHandler, map);
                        }
                    }

                    // Closing the dialog sends no callback, so reactHandler gets no reply on that
                    // path.
                    @Override
                    public void closeDialog() {//关闭弹窗
                    }
                });
            }
        });
    }


    public static void openFaceCheck(Context mContext, int faceType, String faceHandler) {
    }

    /**
     * Parameter names differ from the keys they fill: goodsId goes to type, name to pbid,
     * sourceCode to time, orderId to couponId, money to num and dealId to gd_type. The orderId and
     * moneyType keys are always empty. Null or empty strings become "", except goodsId, which is
     * stored as given.
     */
    public static void cHDealAlertPay(Context mContext, int reactHandler, String goodsId, String orderId, String money, String sourceCode, String dealId, String name) {
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", "");
        map.put("moneyType", "");
        map.put("type", goodsId);
        map.put("pbid", TextUtils.isEmpty(name) ? "" : name);
        map.put("time", TextUtils.isEmpty(sourceCode) ? "" : sourceCode);
        map.put("couponId", TextUtils.isEmpty(orderId) ? "" : orderId);
        map.put("num", TextUtils.isEmpty(money) ? "" : money);
        map.put("gd_type", TextUtils.isEmpty(dealId) ? "" : dealId);
        Intent intent = new Intent(mContext, DealSdkPayActivity.class);
        intent.putExtra("isH5", 1);
        // fastjson serializes the map into one JSON string, which is passed as the requestBean
        // extra.
        intent.putExtra("requestBean", JSON.toJSONString(map));
        // reactHandler serves both as an extra and as the request code, so the result returns to
        // the calling Activity's onActivityResult under that same number. A Context that is not an
        // Activity starts nothing.
        intent.putExtra("requestCode", reactHandler);
        if (mContext instanceof Activity) {
            ((Activity) mContext).startActivityForResult(intent, reactHandler);
        }
    }

    /**
     * Values go under differently named extras: userId as userName, bankCode as isMember and token
     * as idCardNumber. mContext only builds the Intent; ActivityUtils performs the start.
     */
    public static void openBindBank(Context mContext, String userId, String bankCode, String token) {
        Intent intent = new Intent(mContext, MyAddBankCardActivity.class);
        intent.putExtra("userName", userId);
        intent.putExtra("isMember", bankCode);
        intent.putExtra("idCardNumber", token);
        ActivityUtils.startActivity(intent);
    }

    public static void openUserAuthIndex(Context mContext) {
        ActivityUtils.startActivity(new Intent(mContext, AuthForCHActivity.class));
    }


    public static final class RouterCh168 {

        /**
         * itemCode is appended unencoded as model_ids, and itemName is not read.
         */
        public static void startConfig(Context mContext, String itemCode, String itemName) {
            Router.start(mContext, "mcgj://open/mcgjParameterConfiguration?model_ids=" + itemCode);
        }
    }

    public static final class MaterialRouter {
        /**
         * topicId and topicName go into the inner path raw, with an empty description, and the
         * whole path is then encoded once as the url parameter. For example, topicId 5 and
         * topicName News give "material/special?nav=1&topicId=5&titleStr=News&description=" before
         * encoding. fromOe is not read.
         */
        public static void open(Context mContext, String topicName, String topicId, Boolean fromOe) {
            Router.start(mContext, "mcgj://open/htmlcontainer?url=" + EncodeUtils.urlEncode("material/special?nav=1&topicId=" + topicId  + "&titleStr=" + topicName + "&description="));
        }
    }

    public static final class VersionUploadRouter {
        /**
         * mContext must be an Activity because it is cast for UpdateApkUtil. version and type must
         * be decimal integer strings, or parseInt throws NumberFormatException, including on null.
         */
        public static void open(Context mContext, String title, String version, String update_url, String content, String type) {
            LoadingPopupView view = new XPopup.Builder(mContext)
                    .dismissOnTouchOutside(false).asLoading();
            UpdateApkUtil util = new UpdateApkUtil((Activity) mContext, new UpdateApkUtil.UpdateDataListener() {
                @Override
                public void updateData(boolean isStart, int progress) {
                    // The first update with isStart shows the loading popup, which touching
                    // outside does not dismiss. Later updates only retitle it with the percentage,
                    // e.g. progress 42 shows 42%.
                    if (isStart) {
                        view.setTitle("开始下载").show();
                        return;
                    }
                    view.setTitle("已下载" + progress + "%...");
                }

                @Override
                public void downLoadSuccess() {
                    // Success, failure and hideLoadView each just dismiss the popup.
                    view.dismiss();
                }

                @Override
                public void downLoadFail() {
                    view.dismiss();
                }

                @Override
                public void hideLoadView() {
                    view.dismiss();
                }
            });
            UpdateApkBean bean = new UpdateApkBean();
            bean.setVersion(Integer.parseInt(version));
            bean.setTitle(title);
            bean.setContent(content);
            bean.setUrl(update_url);
            bean.setType(Integer.parseInt(type));
            // The bean is handed over with the fixed first argument 1, and download progress then
            // reaches the popup through the listener built above.
            util.responseResult(1, bean);
        }
    }

    public static final class RouterHome {

        /**
         * The some argument is not read; the route is fixed.
         */
        public static void openPersonInfo(Context context, Integer some) {
            Router.start(context, "mcgj://open/retailShopInfo");
        }

        public static void openSpreadCoupon(Activity mContext, int reactHandler, String dealId, String currentModel) {
            //展示选择卡券界面
            ChooseCouponService.getInstance().chooseCoupon(mContext, dealId, currentModel, new ChDealLibConfigure.OnChooseCouponLinstener() {
                @Override
                public void onChooseCoupon(DealSdkTicketBean.LBean currentModel, int couponNum) {
                    Map<String, Object> map1 = new HashMap<>();
                    // couponNum is sent as a string, e.g. 3 becomes "3". The chosen coupon object
                    // is included only when its id is non-empty, and status is always success.
                    map1.put("couponNum", "" + couponNum);
                    if (!TextUtils.isEmpty(currentModel.getId())) {
                        map1.put("currentModel", currentModel);
                    }
                    map1.put("status", "success");
                    Router.invokeCallback(reactHandler, map1);
                    LogUtils.v("ChRouter", map1.toString());
                }
            });
        }
    }
}
