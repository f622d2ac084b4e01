/*
 * Maps short module codes from the store home screen to the screen each code opens and the icon
 * drawn for it. Callers first push per-store values into static fields through the setters: the QR
 * page address, the store id sid, the calculator pages and several sign-up addresses. enterModule
 * reads those fields when it builds each launch, so a code entered before its setter ran gets the
 * field's initial value. Most branches log a MobStat event and then start a native activity, a
 * React Native component through RNManager, an H5 page through TowerActivity, or a route through
 * Router. For two codes, enterModule and getIconDrawable share a SharedPreferences flag that
 * switches the icon away from its "new" variant once the module has been opened.
 */
package com.wellevio.mcgj.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.wellevio.mcgj.CustomerManagerActivity;
import com.wellevio.mcgj.IndexMoreActivity;
import com.wellevio.mcgj.MenDianBaoBiaoActivity;
import com.wellevio.mcgj.MenDianCalculatorActivity;
import com.wellevio.mcgj.MenDianMoreFunctionActivity;
import com.wellevio.mcgj.MenDianMultiShareActivity;
import com.wellevio.mcgj.MenDianMyBaseActivity;
import com.wellevio.mcgj.MenDianStaffActivity;
import com.wellevio.mcgj.MenDianSubmitCarPicListActivity;
import com.wellevio.mcgj.MenDianWebActivity;
import com.wellevio.mcgj.R;
import com.wellevio.mcgj.TaskManagerActivity;
import com.wellevio.mcgj.V40MyConfigPbidActivity;
import com.wellevio.mcgj.WebActivity;
import com.wellevio.mcgj.application.Global;
import com.wellevio.mcgj.carmode.MenDianListActivity;
import com.wellevio.mcgj.coupon.CouponListActivity;
import com.wellevio.mcgj.market.MenDianMarketTempleteActivity;
import com.wellevio.mcgj.order.OrderListActivity;
import com.wellevio.mcgj.lanvitor.order.OrderTool;
import com.wellevio.mcgj.stock.MenDianStockActivity;
import com.lanvitor.android.h5.TowerActivity;
import com.lanvitor.android.h5.utils.HostUtils;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;
import com.lanvitor.android.sdk.naughty.RNManager;

import java.util.HashMap;
import java.util.Map;

public class IndexMenDianModuleDictionaryUtils {
    /**
     * Scratch Intent shared by every caller of enterModule. Each branch that uses it assigns a
     * fresh Intent first, so extras from one launch never carry into the next.
     */
    static Intent intent;
    /**
     * Address loaded by the ewmtg web page. It is read at launch time, so setQr_url must run
     * before that code is entered.
     */
    static String qr_url = "";
    /**
     * Store id sent as the "sid" extra to the hdcx, jczp and zscx screens. It stays 0 until setSid
     * is called.
     */
    static int sid=0;
    /**
     * Sent to the calculator screen under the generic "url" key rather than under its own name.
     */
    static String calc_index = "";
    static String calc_setting = "";
    /**
     * Kept as text, not a boolean. The staff screen receives whatever string setIs_showQrCode last
     * stored.
     */
    static String is_showQrCode = "";
    /**
     * popcar_url, dscxlsbm_url, xfdbm_url and yilu_url each feed exactly one web-page branch of
     * enterModule: tgcbm, xlsbm, xfdbm and yilu respectively.
     */
    static String popcar_url = "";
    static String dscxlsbm_url = "";
    static String xfdbm_url = "";
    /**
     * Passed unchanged to Router by the zb branch, so this string alone decides what opens.
     */
    static String zb_url = "";
    static String yilu_url = "";

    /**
     * The setters only store the value without checking or copying it. Later enterModule calls
     * read whatever was stored last.
     */
    public static void setZb_url(String zb_url) {
        IndexMenDianModuleDictionaryUtils.zb_url = zb_url;
    }
    public static void setDscxlsbm_url(String dscxlsbm_url) {
        IndexMenDianModuleDictionaryUtils.dscxlsbm_url = dscxlsbm_url;
    }

    public static void setPopcar_url(String popcar_url) {
        IndexMenDianModuleDictionaryUtils.popcar_url = popcar_url;
    }

    public static void setIs_showQrCode(String is_showQrCode) {
        IndexMenDianModuleDictionaryUtils.is_showQrCode = is_showQrCode;
    }

    public static void setCalc_setting(String calc_setting) {
        IndexMenDianModuleDictionaryUtils.calc_setting = calc_setting;
    }

    public static void setCalc_index(String calc_index) {
        IndexMenDianModuleDictionaryUtils.calc_index = calc_index;
    }

    public static void setSid(int sid) {
        IndexMenDianModuleDictionaryUtils.sid = sid;
    }

    public static void setQr_url(String qr_url) {
        IndexMenDianModuleDictionaryUtils.qr_url = qr_url;
    }
    public static void setXfdbm_url(String xfdbm_url){IndexMenDianModuleDictionaryUtils.xfdbm_url = xfdbm_url;}

    public static void setYilu_url(String yilu_url){IndexMenDianModuleDictionaryUtils.yilu_url = yilu_url;}

    //进入某一模块
    public static void enterModule(Context context, String code, String... otherprams) {
        // Dispatches on code with a string switch, so a null code throws NullPointerException.
        // otherprams is optional: for most native screens otherprams[0] replaces the default
        // title. For example, enterModule(ctx, "kcgl", "Stock") opens MenDianStockActivity titled
        // "Stock", while enterModule(ctx, "kcgl") uses the built-in title. The null-and-length
        // check covers both an explicit null array and the empty array Java passes when no extra
        // arguments are given.
        switch (code) {
            case "tgc":
                MobStat.onEvent("MCGJ_MAIN_TGC");

                Map<String,Object> paramsTgc = new HashMap<>();

                // The RN component receives its starting screen as the "route" prop, and the props
                // map is built new for each launch.
                paramsTgc.put("route", "/Index");
                RNManager.getInstance()
                        .setComponentName("tangecheB")
                        .setProps(paramsTgc)
                        .startActivity(context);
                break;
            case "gd":
                // Here the first extra argument is used as an event name rather than a title, so
                // gd logs nothing unless the caller supplies one.
                if (otherprams!=null&&otherprams.length>0)
                    MobStat.onEvent(otherprams[0]);
                context.startActivity(new Intent(context, MenDianMoreFunctionActivity.class));
                break;
            case "hb":
                MobStat.onEvent("MCGJ_MAIN_POST");
                // The page address joins the H5 host that HostUtils reports at call time with a
                // fixed path, so a host change applies to the next launch.
                TowerActivity.start(context, HostUtils.getInstance().getHost().getH5PageHost() + "/projects/dafengche/market-poster/list.html");
                break;
            case "ewmtg":
                MobStat.onEvent("MCGJ_MAIN_MATRIXCODE");
                // ewmtg, mdzs and yilu all open MenDianWebActivity with a "title" and a "url"
                // extra. Only the source of the url differs.
                intent = new Intent(context, MenDianWebActivity.class);
                if (otherprams!=null&&otherprams.length>0)
                    intent.putExtra("title",otherprams[0]);
                else
                    intent.putExtra("title", "二维码推广");
                intent.putExtra("url", qr_url);
                context.startActivity(intent);
                break;
            case "168khgl":
                MobStat.onEvent("MCGJ_MAIN_CRM");
                context.startActivity(new Intent(context, CustomerManagerActivity.class));
                break;
            case "sjbb":
                MobStat.onEvent("MCGJ_MAIN_FORM");
                // Opens the report screen with only a title. It gets no store id, unlike hdcx and
                // jczp.
                intent = new Intent(context, MenDianBaoBiaoActivity.class);
                if (otherprams!=null&&otherprams.length>0)
                    intent.putExtra("title",otherprams[0]);
                else
                    intent.putExtra("title", "数据报表");
                context.startActivity(intent);
                break;
            case "yggl":
                MobStat.onEvent("MCGJ_MAIN_EM");
                intent = new Intent(context, MenDianStaffActivity.class);
                // Forwards the stored flag text as-is under the same key.
                intent.putExtra("is_showQrCode", is_showQrCode);
                context.startActivity(intent);
                break;
            case "ddgl":
                MobStat.onEvent("MCGJ_MAIN_ORDER");
                intent = new Intent(context, OrderListActivity.class);
                if (otherprams!=null&&otherprams.length>0)
                    intent.putExtra("title",otherprams[0]);
                else
                    intent.putExtra("title", "订单管理");
                context.startActivity(intent);
                break;
            case "mdzs":
                MobStat.onEvent("MCGJ_MAIN_ASSISTANT");
                intent = new Intent(context, MenDianWebActivity.class);
                if (otherprams!=null&&otherprams.length>0)
                    intent.putExtra("title",otherprams[0]);
                else
                    intent.putExtra("title", "门店助手");
                if ("PROD".equals("DEV")) {
                    intent.putExtra("url", "https://test.saas-portal.example/saas/assistant/index?version=v1.1" + "&U=" + Global.getInstance().getCookie_u());
                } else {
                    // The U query parameter carries the cookie value from Global, read at the
                    // moment of launch, so a later cookie change does not affect a page already
                    // opened.
                    // The page's server is a setting: the system property "storeassistant.server", else this machine.
                    intent.putExtra("url", System.getProperty("storeassistant.server", "http://localhost:8080/") + "assistant/index?version=v1.1" + "&U=" + Global.getInstance().getCookie_u());
                }
                context.startActivity(intent);

                break;
            case "mdzl":
                MobStat.onEvent("MCGJ_MAIN_SHOPINFO");
                intent = new Intent(context, MenDianMyBaseActivity.class);
                context.startActivity(intent);
                break;
            case "tgcbm":
                // tgcbm, xlsbm and xfdbm open WebActivity with fixed titles. They ignore
                // otherprams and log no MobStat event.
                intent = new Intent(context, WebActivity.class);
                intent.putExtra("title", "弹个车合作伙伴招募");
                intent.putExtra("url", popcar_url);
                context.startActivity(intent);
                break;
            case "xlsbm":
                intent = new Intent(context, WebActivity.class);
                intent.putExtra("title", "大搜车新零售合作伙伴招募");
                intent.putExtra("url", dscxlsbm_url);
                context.startActivity(intent);
                break;
            case "dscxls":
                MobStat.onEvent("MCGJ_MAIN_NEWRETAIL");

                Map<String,Object> props = new HashMap<>();

                props.put("route", "/NewP");
                RNManager.getInstance()
                        .setComponentName("che168_consignment")
                        .setProps(props)
                        .startActivity(context);
                break;
            case "qysk":
                MobStat.onEvent("MCGJ_MAIN_QYSK");
                (new OrderTool()).createOrder(context);
                break;
            case "jszx":
                MobStat.onEvent("MCGJ_MAIN_ACCOUNT");
                // The accounting page is built the same way as the hb page: current H5 host plus a
                // fixed path that includes a hash route.
                TowerActivity.start(context, HostUtils.getInstance().getHost().getH5PageHost() + "/projects/dafengche/accounting-center/#/list/168");
                break;
            case "kcgl":
                MobStat.onEvent("MCGJ_MAIN_ERP");
                intent = new Intent(context, MenDianStockActivity.class);
                if (otherprams!=null&&otherprams.length>0)
                    intent.putExtra("title",otherprams[0]);
                else
                    intent.putExtra("title", "库存管理");
                context.startActivity(intent);
                break;
            case "hdcx":
                MobStat.onEvent("MCGJ_MAIN_PROMOTION");
                intent = new Intent(context, MenDianMarketTempleteActivity.class);
                intent.putExtra("sid", sid);
                if (otherprams!=null&&otherprams.length>0)
                    intent.putExtra("title",otherprams[0]);
                else
                    intent.putExtra("title", "活动促销");
                context.startActivity(intent);
                break;
            case "coupon":
                MobStat.onEvent("MCGJ_MAIN_COUPON");
                intent = new Intent(context, CouponListActivity.class);
                if (otherprams!=null&&otherprams.length>0)
                    intent.putExtra("title",otherprams[0]);
                else
                    intent.putExtra("title", "优惠券");
                context.startActivity(intent);
                break;
            case "rwgl":
                MobStat.onEvent("MCGJ_MAIN_TASK");
                if (SysUtils.getVersionCode(context) < 21) {
                    // Opening the module clears isFirst in the "open_rwgl" preferences, and
                    // getIconDrawable reads that flag to choose the icon. commit() writes
                    // synchronously, so the flag is stored before the task screen starts. The
                    // write only happens when SysUtils.getVersionCode is below 21, which matches
                    // the only branch of getIconDrawable that reads the flag.
                    SharedPreferences spDzdc = context.getSharedPreferences("open_rwgl", Context.MODE_PRIVATE);
                    spDzdc.edit().putBoolean("isFirst", false).commit();
                }
                intent = new Intent(context, TaskManagerActivity.class);
                if (otherprams!=null&&otherprams.length>0)
                    intent.putExtra("title",otherprams[0]);
                else
                    intent.putExtra("title", "任务管理");
                context.startActivity(intent);
                break;
            case "cxzl":
                MobStat.onEvent("MCGJ_MAIN_CARINFO");
                intent = new Intent(context, V40MyConfigPbidActivity.class);
                // Both extras are constants here. mid1 is sent as the string "0", not an int, so
                // the receiving screen must read it as a String.
                intent.putExtra("isCompare", false);
                intent.putExtra("mid1", "0");
                if (otherprams!=null&&otherprams.length>0)
                    intent.putExtra("title",otherprams[0]);
                else
                    intent.putExtra("title", "车型资料");
                context.startActivity(intent);
                break;
            case "more":
                intent = new Intent(context, IndexMoreActivity.class);
                context.startActivity(intent);
                break;
            case "xfdbm":
                intent = new Intent(context, WebActivity.class);
                intent.putExtra("title", "报名");
                intent.putExtra("url", xfdbm_url);
                context.startActivity(intent);
                break;
            case "xfd":
                // Same RN launch pattern as tgc and dscxls, but this branch logs no MobStat event.
                Map<String,Object> params = new HashMap<>();

                params.put("route", "/Index");
                RNManager.getInstance()
                        .setComponentName("ConsumerLoanB")
                        .setProps(params)
                        .startActivity(context);
                break;
            case "dtfx":
                // Same pattern as rwgl, using the "open_dtfx" file. Here the flag is cleared
                // before the event is logged; neither step depends on the other.
                if (SysUtils.getVersionCode(context) < 21) {
                    SharedPreferences spDtfx = context.getSharedPreferences("open_dtfx", Context.MODE_PRIVATE);
                    spDtfx.edit().putBoolean("isFirst", false).commit();
                }
                MobStat.onEvent("MCGJ_MAIN_MULTIPICSHARE");
                intent = new Intent(context, MenDianMultiShareActivity.class);
                if (otherprams!=null&&otherprams.length>0)
                    intent.putExtra("title",otherprams[0]);
                else
                    intent.putExtra("title", "多图分享");
                context.startActivity(intent);
                break;
            case "jczp":
                MobStat.onEvent("MCGJ_MAIN_PHOTO");
                intent = new Intent(context, MenDianSubmitCarPicListActivity.class);
                intent.putExtra("sid", sid);
                if (otherprams!=null&&otherprams.length>0)
                    intent.putExtra("title",otherprams[0]);
                else
                    intent.putExtra("title", "交车照片");
                context.startActivity(intent);
                break;
            case "gcjsq":
                MobStat.onEvent("MCGJ_MAIN_CACULATOR");
                intent = new Intent(context, MenDianCalculatorActivity.class);
                // calc_index travels under "url" while calc_setting keeps its own key, so the
                // calculator screen receives both stored values at once.
                intent.putExtra("url", calc_index);
                intent.putExtra("calc_setting", calc_setting);
                if (otherprams!=null&&otherprams.length>0)
                    intent.putExtra("title",otherprams[0]);
                else
                    intent.putExtra("title", "购车计算器");
                context.startActivity(intent);
                break;
            case "zsyl":
                MobStat.onEvent("DSCXLS_ZSTG");
                // The props map stays empty: unlike the other RN launches, no "route" prop is set
                // for this component.
                Map<String,Object> paramsZsyl = new HashMap<>();
                RNManager.getInstance()
                        .setComponentName("che168_clue")
                        .setProps(paramsZsyl)
                        .startActivity(context);
                break;
            case "zscx":
                MobStat.onEvent("MCGJ_MAIN_SALE");
                intent = new Intent(context, MenDianListActivity.class);
                intent.putExtra("sid", sid);
                if (otherprams!=null&&otherprams.length>0)
                    intent.putExtra("title",otherprams[0]);
                else
                    intent.putExtra("title", "车型报价");
                context.startActivity(intent);
                break;
            case "zb":
                // zb sets no title and logs no event. If setZb_url was never called, Router
                // receives the initial empty field.
                Router.start(context,zb_url);
                break;
            case "yilu":
                // Same shape as ewmtg: the title comes from otherprams or the default, then the
                // url comes from yilu_url. No event is logged.
                intent = new Intent(context, MenDianWebActivity.class);
                if (otherprams!=null&&otherprams.length>0)
                intent.putExtra("title",otherprams[0]);
                else
                intent.putExtra("title","集客宝");
                intent.putExtra("url",yilu_url);
                context.startActivity(intent);
                break;
                // Unknown codes fall through here and are silently ignored, so a mistyped code
                // shows no error.
                default:
                    break;
        }

    }


    //获得某一模块的drawableIcon
    public static Drawable getIconDrawable(Context context, String code) {

        Drawable drawable = null;
        // Returns the icon for the codes enterModule handles. Several codes share one image: tgc
        // and tgcbm, xlsbm and dscxls, xfdbm and xfd, more and gd. A code not listed leaves
        // drawable null, so callers must handle a null result. A null code throws
        // NullPointerException from the string switch.
        switch (code) {
            case "tgc":
                drawable = ContextCompat.getDrawable(context, R.drawable.buy_car_icon);

                break;
            case "hb":
                drawable = ContextCompat.getDrawable(context, R.drawable.originality_poster_icon);
                break;
            case "ewmtg":
                drawable = ContextCompat.getDrawable(context, R.drawable.qr_scanning_icon);
                break;
            case "168khgl":
                drawable = ContextCompat.getDrawable(context, R.drawable.customer_manager_icon);
                break;
            case "sjbb":
                drawable = ContextCompat.getDrawable(context, R.drawable.data_report_icon);
                break;
            case "yggl":
                drawable = ContextCompat.getDrawable(context, R.drawable.person_manager_icon);
                break;
            case "ddgl":
                drawable = ContextCompat.getDrawable(context, R.drawable.sell_report_icon);
                break;
            case "mdzs":
                drawable = ContextCompat.getDrawable(context, R.drawable.store_helper_icon);
                break;
            case "mdzl":
                drawable = ContextCompat.getDrawable(context, R.drawable.store_info_icon);
                break;
            case "tgcbm":
                drawable = ContextCompat.getDrawable(context, R.drawable.buy_car_icon);
                break;
            case "xlsbm":
                drawable = ContextCompat.getDrawable(context, R.drawable.xls_icon);
                break;
            case "dscxls":
                drawable = ContextCompat.getDrawable(context, R.drawable.xls_icon);
                break;
            case "qysk":
                drawable = ContextCompat.getDrawable(context, R.drawable.qysk_icon);
                break;
            case "jszx":
                drawable = ContextCompat.getDrawable(context, R.drawable.settle_core_icon);
                break;
            case "kcgl":
                drawable = ContextCompat.getDrawable(context, R.drawable.kucun_guanli_icon);
                break;
            case "hdcx":
                drawable = ContextCompat.getDrawable(context, R.drawable.activity_promotion_icon);
                break;
            case "coupon":
                drawable = ContextCompat.getDrawable(context, R.drawable.coupon_icon);
                break;
            case "rwgl":
                // Worked case: on a fresh install where SysUtils.getVersionCode returns 20,
                // "open_rwgl" has no isFirst entry, the default true applies, and task_manager_new
                // is returned. After enterModule(ctx, "rwgl") commits false, the next call returns
                // task_manager. At 21 or above, the preference is never read and the plain icon is
                // always used.
                if (SysUtils.getVersionCode(context) < 21) {
                    SharedPreferences spRwgl = context.getSharedPreferences("open_rwgl", Context.MODE_PRIVATE);
                    boolean isFirstRwgl = spRwgl.getBoolean("isFirst", true);
                    if (isFirstRwgl) {
                        drawable = ContextCompat.getDrawable(context, R.drawable.task_manager_new);
                    } else {
                        drawable = ContextCompat.getDrawable(context, R.drawable.task_manager);
                    }
                } else {
                    drawable = ContextCompat.getDrawable(context, R.drawable.task_manager);
                }
                break;
            case "cxzl":
                drawable = ContextCompat.getDrawable(context, R.drawable.car_mode_icon);
                break;
            case "more":
                drawable = ContextCompat.getDrawable(context, R.drawable.icon_gd);
                break;
            case "xfdbm":
                drawable = ContextCompat.getDrawable(context, R.drawable.icon_main_miaodai);
                break;
            case "xfd":
                drawable = ContextCompat.getDrawable(context, R.drawable.icon_main_miaodai);
                break;
            case "dtfx":
                // Same rule as rwgl, using the "open_dtfx" file that the dtfx branch of
                // enterModule clears. Until the module is opened, multi_photo_share_icon_new is
                // returned.
                if (SysUtils.getVersionCode(context) < 21) {
                    SharedPreferences spDtfx = context.getSharedPreferences("open_dtfx", Context.MODE_PRIVATE);
                    boolean isFirstDtfx = spDtfx.getBoolean("isFirst", true);
                    if (isFirstDtfx) {
                        drawable = ContextCompat.getDrawable(context, R.drawable.multi_photo_share_icon_new);
                    } else {
                        drawable = ContextCompat.getDrawable(context, R.drawable.multi_photo_share_icon);
                    }
                } else {
                    drawable = ContextCompat.getDrawable(context, R.drawable.multi_photo_share_icon);
                }
                break;
            case "jczp":
                drawable = ContextCompat.getDrawable(context, R.drawable.jiaoche_icon);
                break;
            case "gcjsq":
                drawable = ContextCompat.getDrawable(context, R.drawable.calculator_icon);
                break;
            case "zsyl":
                drawable = ContextCompat.getDrawable(context, R.drawable.icon_zsyl);
                break;
            case "zscx":
                drawable = ContextCompat.getDrawable(context, R.drawable.car_selling_icon);
                break;
            case "zb":
                drawable = ContextCompat.getDrawable(context, R.drawable.icon_zb);
                break;
            case "yilu":
                drawable = ContextCompat.getDrawable(context,R.drawable.icon_yilu);
                break;
            case "gd":
                drawable = ContextCompat.getDrawable(context, R.drawable.icon_gd);
                break;
            default:
                break;
        }
        // Exactly one case runs per call. The result is whatever drawable that case loaded, or the
        // initial null for an unlisted code.
        return drawable;
    }
}
