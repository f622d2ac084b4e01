/*
 * Hosts creative-poster pages that talk to native screens through bridge names, keeping one static
 * stack of screens shared by every caller. Each onCreate pushes an emulation, WebView and parent
 * view onto three parallel lists, recolors the optional title bar and subscribes six bridges on
 * the newly pushed emulation. A bridge call builds a URL, opens it through Router with the current
 * WebView's context, and hands the returned map back to the top emulation through setResult.
 * onDestroy pops the top entry and then resets all shared state: both network clients, every
 * recorded Router code and every pending main-thread runnable.
 */
package com.lanvitor.android.sdk.library.poster;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.ColorInt;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.library.R;
import com.lanvitor.android.sdk.library.poster.network.RetrofitFactory;
import com.lanvitor.android.sdk.library.poster.network.api.PosterApi;
import com.lanvitor.android.sdk.library.poster.suportposter.tower.TowerBridge;
import com.lanvitor.android.sdk.library.poster.suportposter.tower.interfaces.ITowerEmulation;
import com.lanvitor.android.sdk.library.poster.suportposter.tower.interfaces.SubscribeCallback;
import com.lanvitor.android.sdk.library.poster.util.TintUtil;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

/**
 * 海报 Tower 插件
 */
public class PosterTowerPlugin {

    /**
     * THEME_DEFAULT leaves the title bar colors as laid out; only WHITE and BLACK make onCreate
     * apply a palette.
     */
    public static final int THEME_DEFAULT = -1;
    public static final int THEME_WHITE   = 0;
    public static final int THEME_BLACK   = 1;

    /**
     * The lists are used as stacks kept in step, so one index holds the emulation, WebView and
     * parent from a single onCreate call, and the last index is the current screen.
     */
    private static final ArrayList<ITowerEmulation> sITowerEmulationArray    = new ArrayList<>(4);
    private static final ArrayList<WebView>   sWebViewArray             = new ArrayList<>(4);
    private static final ArrayList<View>      sParentArray              = new ArrayList<>(4);
    /**
     * Codes come in through addRouterResquestCode and are released all together in onDestroy,
     * whichever screen added them.
     */
    private static final ArrayList<Integer>   mRouterResquestCodes      = new ArrayList<>(8);

    /**
     * Created lazily by the getters below and shared by every screen until onDestroy sets them
     * back to null.
     */
    private static PosterApi    sPosterApi  = null;
    private static OkHttpClient sOkHttpClient     = null;

    /**
     * Bound to the main looper, so post runs its runnables on the UI thread; the handler is
     * shared, so onDestroy drops runnables posted for any screen.
     */
    private static Handler      sHandler    = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        sHandler.post(runnable);
    }

    private static void removeCallbacksAndMessages(){
        sHandler.removeCallbacksAndMessages(null);
    }

    /**
     * No title bar is passed and THEME_DEFAULT is used, so nothing is recolored.
     */
    public static void onCreate(@NonNull ITowerEmulation iTowerEmulation, @NonNull WebView webView, @NonNull View parent) {
        onCreate(iTowerEmulation, null, null, webView, parent, THEME_DEFAULT);
    }

    /**
     * @param iTowerEmulation           Emulated TowerSubscribe
     * @param webView                   PosterPluginWebView
     * @param parent                    PosterWebViewParentView
     */
    public static void onCreate(@NonNull ITowerEmulation iTowerEmulation, View titlebar, View titlebarBottomDivider, @NonNull WebView webView, @NonNull View parent, @TitleBarColorConfig int titlebarColorConfig) {
        // The emulation must be pushed before initSubscribe runs, because subscribe reads the top
        // of the stack to decide where the six bridges are registered.
        iTowerEmulation.onCreate();
        sITowerEmulationArray.add(iTowerEmulation);
        sWebViewArray.add(webView);
        sParentArray.add(parent);

        // BLACK uses B1 for the background, White for the text and icons, and B1 for the divider;
        // WHITE uses White for the background, B1 for the text, Orange1 for the icons and G2 for
        // the divider.
        if (titlebarColorConfig == THEME_BLACK) {
            customTitleBarColor(titlebar, titlebarBottomDivider,
                    ContextCompat.getColor(parent.getContext(), R.color.stylelib_B1),
                    ContextCompat.getColor(parent.getContext(), R.color.stylelib_White),
                    ContextCompat.getColor(parent.getContext(), R.color.stylelib_White),
                    ContextCompat.getColor(parent.getContext(), R.color.stylelib_B1));
        } else if (titlebarColorConfig == THEME_WHITE) {
            customTitleBarColor(titlebar, titlebarBottomDivider,
                    ContextCompat.getColor(parent.getContext(), R.color.stylelib_White),
                    ContextCompat.getColor(parent.getContext(), R.color.stylelib_B1),
                    ContextCompat.getColor(parent.getContext(), R.color.stylelib_Orange1),
                    ContextCompat.getColor(parent.getContext(), R.color.stylelib_G2));
        }

        initSubscribe();
    }

    public static void onDestroy() {
        // Pops the top of each stack. ArrayList.remove(Object) deletes the first equal element, so
        // if the same instance was pushed twice, the lower copy goes. On an empty stack the
        // getters return null and remove(null) changes nothing.
        ITowerEmulation iTowerEmulation = getCurrentITowerEmulation();
        if (iTowerEmulation != null) {
            iTowerEmulation.onDestroy();
            sITowerEmulationArray.remove(iTowerEmulation);
        }
        sWebViewArray.remove(getCurrentWebView());
        sParentArray.remove(getCurrentParent());

        /**
         * 初始化相关数据
         */
        sPosterApi      = null;
        // These resets apply to every screen still on the stack, not only the one being popped;
        // the next getPosterApi or getOkHttpClient call builds a fresh instance.
        sOkHttpClient = null;

        // Each recorded code is passed to Router.removeCallback before the list is cleared, so
        // codes added by screens still open are dropped as well.
        for (int i = 0; i < mRouterResquestCodes.size(); i++) {
            Router.removeCallback(mRouterResquestCodes.get(i));
        }

        mRouterResquestCodes.clear();
        removeCallbacksAndMessages();
    }

    private static void customTitleBarColor(View titlebar, View titlebarBottomDivider, @ColorInt int bg, @ColorInt int tvColor, @ColorInt int ivColor, @ColorInt int bottomDividerColor) {
        // Colors are applied only when the title bar is a ViewGroup; in any other case the divider
        // is left untouched too.
        if (titlebar != null && titlebar instanceof ViewGroup) {
            // Only the first child gets the background color, but TintUtil is given the whole
            // title bar, so the text and icon tint covers all of its children.
            View titleBarInnerContainer = ((ViewGroup) titlebar).getChildAt(0);
            if (titleBarInnerContainer != null) {
                titleBarInnerContainer.setBackgroundColor(bg);
                TintUtil.setChildrenTint(titlebar, tvColor, ivColor);
            }

            if (titlebarBottomDivider != null) {
                titlebarBottomDivider.setBackgroundColor(bottomDividerColor);
            }
        }
    }

    /**
     * The current screen is the last pushed entry; each of these three getters returns null when
     * its list is empty.
     */
    public static ITowerEmulation getCurrentITowerEmulation() {
        return sITowerEmulationArray.isEmpty() ? null : sITowerEmulationArray.get(sITowerEmulationArray.size() - 1);
    }

    public static WebView getCurrentWebView() {
        return sWebViewArray.isEmpty() ? null : sWebViewArray.get(sWebViewArray.size() - 1);
    }

    public static View getCurrentParent() {
        return sParentArray.isEmpty() ? null : sParentArray.get(sParentArray.size() - 1);
    }

    /**
     * Built once from RetrofitFactory's site instance and reused until onDestroy clears it.
     */
    public static PosterApi getPosterApi(){
        if(sPosterApi == null) {
            sPosterApi = RetrofitFactory.getSiteInstance().create(PosterApi.class);
        }
        return sPosterApi;
    }

    /**
     * A default OkHttpClient with no custom settings, kept until onDestroy.
     */
    public static OkHttpClient getOkHttpClient(){
        if(sOkHttpClient == null){
            sOkHttpClient = new OkHttpClient();
        }
        return sOkHttpClient;
    }

    public static void addRouterResquestCode(Integer requestCode){
        mRouterResquestCodes.add(requestCode);
    }

    private static void initSubscribe() {
        /**
         * 其他页面返回的数据在此获取
         */
        if (sITowerEmulationArray.isEmpty()) {
            // Reached only when no emulation is on the stack, so no bridge gets subscribed.
            Log.e("CreativePosters", "请正确注册创意海报ITowerSubscribe");
        } else if (getCurrentWebView() != null) {
            /**
             * 选车入口
             */
            subscribe("posterCarSelection", new SubscribeCallback() {
                @Override
                public void call(Map<String, String> data) {
                    // The current WebView is read again when the bridge fires, not when it was
                    // subscribed, so the call uses whichever screen is on top at that moment. If
                    // there is none, this bridge sends back no result at all.
                    if(getCurrentWebView() != null) {
                        // The bridge name and the page's data are turned into a Router URL. The
                        // result map is forwarded under the same bridge name so the emulation can
                        // match it to the request.
                        String url = TowerBridge.constructProcotolByBridge("posterCarSelection", data);
                        Router.parse(url).call(getCurrentWebView().getContext(), new Callback() {
                            @Override
                            public void onResult(Map<String, Object> resultMap) {
                                setResult("posterCarSelection", resultMap);
                            }
                        });
                    }
                }
            });

            /**
             * 保存海报
             */
            subscribe("posterSaveImage", new SubscribeCallback() {
                @Override
                public void call(Map<String, String> data) {
                    // Unlike the car-selection bridge, the save and share bridges always answer
                    // the page, with an empty map when no WebView is available.
                    if(getCurrentWebView() == null){
                        setResult("posterSaveImage", new HashMap<String, Object>());
                    }else{
                        String url = TowerBridge.constructProcotolByBridge("posterSaveImage", data);
                        Router.parse(url).call(getCurrentWebView().getContext(), new Callback() {
                            @Override
                            public void onResult(Map<String, Object> resultMap) {
                                PosterTowerPlugin.setResult("posterSaveImage", resultMap);
                            }
                        });
                    }
                }
            });

            /**
             * 分享海报
             */
            subscribe("posterShareImage", new SubscribeCallback() {
                @Override
                public void call(Map<String, String> data) {
                    if(getCurrentWebView() == null){
                        setResult("posterShareImage", new HashMap<String, Object>());
                    }else{
                        String url = TowerBridge.constructProcotolByBridge("posterShareImage", data);
                        Router.parse(url).call(getCurrentWebView().getContext(), new Callback() {
                            @Override
                            public void onResult(Map<String, Object> resultMap) {
                                setResult("posterShareImage", resultMap);
                            }
                        });
                    }
                }
            });

            /**
             * 新的分享海报
             */
            subscribe("newPosterShareImage", new SubscribeCallback() {
                @Override
                public void call(Map<String, String> data) {
                    if(getCurrentWebView() == null){
                        setResult("newPosterShareImage", new HashMap<String, Object>());
                    }else{
                        String url = TowerBridge.constructProcotolByBridge("newPosterShareImage", data);
                        Router.parse(url).call(getCurrentWebView().getContext(), new Callback() {
                            @Override
                            public void onResult(Map<String, Object> resultMap) {
                                setResult("newPosterShareImage", resultMap);
                            }
                        });
                    }
                }
            });

            /**
             * 获取用户某海报的二维码
             */
            subscribe("campaignQRCodeSelection", new SubscribeCallback() {
                // Uses the same pattern as car selection: with no current WebView, nothing is
                // routed and no result is sent.
                @Override
                public void call(Map<String, String> data) {
                    if(getCurrentWebView() != null){
                        String url = TowerBridge.constructProcotolByBridge("campaignQRCodeSelection", data);
                        Router.parse(url).call(getCurrentWebView().getContext(), new Callback() {
                            @Override
                            public void onResult(Map<String, Object> resultMap) {
                                setResult("campaignQRCodeSelection", resultMap);
                            }
                        });
                    }
                }
            });

            // Brand selection also sends no result when no WebView is current.
            subscribe("carBrandSelection", new SubscribeCallback() {
                @Override
                public void call(Map<String, String> data) {
                    if (getCurrentWebView() != null) {
                        String url = TowerBridge.constructProcotolByBridge("carBrandSelection", data);
                        Router.parse(url).call(getCurrentWebView().getContext(), new Callback() {
                            @Override
                            public void onResult(Map<String, Object> resultMap) {
                                setResult("carBrandSelection", resultMap);
                            }
                        });
                    }
                }
            });
        } else {
            // Reached when an emulation exists but no current WebView does; no bridge is
            // subscribed in this case either.
            Log.e("CreativePosters", "请正确注册创意海报ITowerSubscribe");
        }
    }

    /**
     *  订阅海报功能
     */
    private static void subscribe(String bridge, SubscribeCallback subscribeCallback){
        // Subscriptions always go to the top emulation, which is the one onCreate has just pushed.
        ITowerEmulation iTowerEmulation = getCurrentITowerEmulation();
        if(iTowerEmulation != null) {
            iTowerEmulation.subscribe(bridge, subscribeCallback);
        }else{
            Log.e("CreativePosters", "请正确注册创意海报ITowerSubscribe");
        }
    }

    /**
     * The result goes to the emulation on top when the Router callback returns, which is a
     * different one if another screen was pushed in the meantime.
     */
    private static void setResult(String bridge, Map<String, Object> result){
        ITowerEmulation iTowerEmulation = getCurrentITowerEmulation();
        if(iTowerEmulation != null) {
            iTowerEmulation.setResult(bridge, result);
        }else{
            Log.e("CreativePosters", "请正确注册创意海报ITowerSubscribe");
        }
    }

    /**
     * SOURCE retention means the allowed values are checked only by tooling on parameters and are
     * not kept at run time.
     */
    @IntDef({THEME_DEFAULT, THEME_WHITE, THEME_BLACK})
    @Retention(RetentionPolicy.SOURCE)
    @Target(ElementType.PARAMETER)
    public @interface TitleBarColorConfig{}
}
