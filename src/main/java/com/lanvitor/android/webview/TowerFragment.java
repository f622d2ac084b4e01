/*
 * Hosts a TowerWebView in a support Fragment and connects the page's Jockey bridge events to
 * native handlers, components and activity navigation. onAttach picks the config and sets the user
 * agent once per process. onCreateView then builds the WebView, takes its Jockey, applies the user
 * agent, registers bridge handlers, replays queued bridge calls and may load the URL. Web pages
 * opened through PushWebVCBridge return JSON and stack tags to their opener through intent extras
 * read in onActivityResult. Back presses go to the page first when it has announced the bridge,
 * then to WebView history, then to BackDelegate.
 */
package com.lanvitor.android.webview;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jockey.Jockey;
import com.jockey.JockeyCallback;
import com.jockey.JockeyHandler;
import com.lanvitor.android.utils.useragent.UserAgentUtil;
import com.lanvitor.android.webview.component.ActivityComponent;
import com.lanvitor.android.webview.component.DialogComponent;
import com.lanvitor.android.webview.component.IComponent;
import com.lanvitor.android.webview.component.ImageComponent;
import com.lanvitor.android.webview.component.OtherComponent;
import com.lanvitor.android.webview.component.ShareComponent;
import com.lanvitor.android.webview.component.UIComponent;
import com.lanvitor.android.webview.component.handler.EventDispatcher;
import com.lanvitor.android.webview.helper.Callback;
import com.lanvitor.android.webview.helper.bridgestate.PostState;
import com.lanvitor.android.webview.helper.bridgestate.State;
import com.lanvitor.android.webview.helper.bridgestate.SubscribeState;
import com.lanvitor.android.webview.helper.bridgestate.UnsubscribeState;
import com.lanvitor.android.webview.helper.utils.InternalUtil;
import com.lanvitor.android.webview.helper.utils.MapUtil;
import com.lanvitor.android.webview.helper.utils.TowerUtil;
import com.lanvitor.android.webview.ui.UIDelegate;
import com.lanvitor.towerwebview.TowerWebView;
import com.lanvitor.towerwebview.callback.DefaultPageCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TowerFragment extends Fragment {

    private static final String ARG_URL = "Tower_ARG_URL";

    /**
     * Intent extra holding the page URL; read by initUrl and getLoadUrl, written when
     * PushWebVCBridge starts a new web activity.
     */
    static public final String EXTRA_URL = "Tower_EXTRA_URL";
    private static final String USER_TOKEN = "userToken";
    /**
     * Request code for PushWebVCBridge and checked in onActivityResult; 32767 fits the lower 16
     * bits that support Fragments accept for requestCode.
     */
    private static int REQ_DATA = Short.MAX_VALUE;
    /**
     * Intent extra carrying a JSON string between web activities, both to a child page
     * (GetWebVCDataBridge) and back to the opener (TriggleWebVCCallbackBridge).
     */
    private static final String EXTRA_H5_DATA = "Tower_h5_data";

    /**
     * Key used both in intent results and in the SetWebViewTag data map.
     */
    private static final String EXTRA_TAG = "Tower_tagStr";

    /**
     * Static, so it is shared by every instance in the process and the user agent is set up at
     * most once.
     */
    private static boolean mInitedUA = false;

    /**
     * Main-looper handler, created lazily by getHandler and used to defer loads.
     */
    private Handler mHandler;
    ///////////////////////////////////////////////////////////////////////////
    // 对外数据
    ///////////////////////////////////////////////////////////////////////////
    protected String mUrl;
    /**
     * Created by getWebView, possibly before onCreateView via getJockeySafe, and set to null in
     * onDestroyView.
     */
    protected TowerWebView mTowerWebView;
    private ActivityComponent mACComponent;
    private UIComponent mUIComponent;
    private UIDelegate mUIDelegate;
    /**
     * config配置
     */
    private TowerConfig mTowerConfig;
    /**
     * Tag set by the page through SetWebViewTag; onActivityResult compares returned stack tags
     * against it.
     */
    private String mWebViewTag = "NONE";

    /**
     * 返回事件，维护当前页面的生命周期
     */
    private BackDelegate mDelegate;

    /**
     * Bridge calls made while mJockey is still null; initBridge replays them in insertion order.
     */
    private List<State> mStateList = new ArrayList<>();


    /**
     * Bridge事件 dispatch
     */
    private EventDispatcher mEventDispatcher = new EventDispatcher(this);


    /**
     * True only after the current page fires JockeyExistBridge; reset on every page start, and
     * decides whether back presses are offered to the page.
     */
    private boolean mHasJockey = false;


    ///////////////////////////////////////////////////////////////////////////
    // 内部数据
    ///////////////////////////////////////////////////////////////////////////

    protected Activity _mActivity;

    /**
     * Completion listener of the last PushWebVCBridge call, answered once in onActivityResult and
     * then cleared; a second push before a result replaces it.
     */
    private JockeyHandler.OnCompletedListener mOnActivityResultCompletedListener;
    /**
     * Null until onCreateView, which is why subscribe and post queue their work.
     */
    private Jockey mJockey;

    ///////////////////////////////////////////////////////////////////////////
    // 接入方
    ///////////////////////////////////////////////////////////////////////////

    public static TowerFragment newInstance() {
        return new TowerFragment();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            // Falls back to getActivity() when the attached context is not an Activity.
            _mActivity = (Activity) context;
        } else {
            _mActivity = getActivity();
        }

        // Config precedence: a config set through setTowerConfig before attach, else
        // TowerConfig.defaultInstance, else TowerConfig.getDefault().
        if (mTowerConfig == null) {
            mTowerConfig = TowerConfig.defaultInstance;
            if (mTowerConfig == null) {
                mTowerConfig = TowerConfig.getDefault();
            }
        }
        //只能初始化一次
        if (!mInitedUA) {
            // If the application context is not an Application the flag stays false, so the next
            // attach tries again.
            Context appContext = context.getApplicationContext();
            if (appContext instanceof Application) {
                UserAgentUtil.init((Application) appContext, mTowerConfig.getUserAgent(),
                        InternalUtil.getVersionName(context));
                mInitedUA = true;
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Casts the host to FragmentActivity, which BackDelegate requires.
        mDelegate = new BackDelegate((FragmentActivity) _mActivity);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuses a WebView already built by getJockeySafe, so a Jockey handed out earlier is the
        // same object used here.
        mTowerWebView = getWebView(getActivity());
        mJockey = mTowerWebView.getJockey();

        // Order matters: initBridge needs mJockey, and initUrl comes last so handlers and queued
        // states are in place before any page starts loading.
        initTower();
        initBridge();
        initUrl();

        return mTowerWebView;
    }

    /**
     * 1. 第一次设置config
     * 2. WebView生成后修改了config
     */
    private void initTower() {
        // Resetting on each page start means a page that never fires JockeyExistBridge gets native
        // back handling.
        mTowerWebView.addPageCallback(new DefaultPageCallback() {
            @Override
            public void onPageStarted(String url) {
                mHasJockey = false;
            }
        });

        // The user agent is replaced only when the config names one; when it is "destiny", every
        // "destiny" in the string from UserAgentUtil becomes "buyerapp".
        if (!TextUtils.isEmpty(mTowerConfig.getUserAgent())) {
            String userAgent = UserAgentUtil.getLanvitorWebViewUserAgent();
            if (!TextUtils.isEmpty(userAgent)) {

                if ("destiny".equals(mTowerConfig.getUserAgent())) {
                    userAgent = userAgent.replace("destiny", "buyerapp");
                }
                mTowerWebView.getSettings().setUserAgentString(userAgent);
            }
        }
    }

    private void initBridge() {
        // addComponent hands a UIComponent to the dispatcher only when the WebView exists, so one
        // added earlier is passed on here.
        if (mUIComponent != null) {
            if (mEventDispatcher.getUIComponent() == null) {
                mEventDispatcher.setUIComponent(mUIComponent);
            }
        }
        // Called with each incoming event name; for the built-in names it registers that name's
        // handler with mJockey.on and reports the event as intercepted, and all other names go to
        // EventDispatcher, whose result is returned.
        mJockey.setOnInterceptEventListener(new Jockey.OnInterceptEventListener() {
            @Override
            public boolean onIntercept(String eventName) {
                boolean shouldIntercept = true;
                switch (eventName) {
                    case "JockeyExistBridge":
                        mJockey.on("JockeyExistBridge", new JockeyHandler() {
                            @Override
                            protected void doPerform(Map<Object, Object> data, OnCompletedListener onCompletedListener) {
                                mHasJockey = true;
                            }
                        });
                        break;

                    case "SetWebViewTag":
                        mJockey.on("SetWebViewTag", new JockeyHandler() {
                            @Override
                            protected void doPerform(Map<Object, Object> data, OnCompletedListener onCompletedListener) {
                                // Reads the "Tower_tagStr" entry and casts it to String; a missing
                                // key sets the tag to null.
                                mWebViewTag = (String) data.get(EXTRA_TAG);
                            }
                        });
                        break;
                    case "GetWebVCDataBridge":
                        mJockey.on("GetWebVCDataBridge", new JockeyHandler() {
                            @Override
                            protected void doPerform(Map<Object, Object> data, OnCompletedListener onCompletedListener) {
                                // Replies with the JSON its opener put into this activity's intent
                                // (null if absent); without an activity or intent the page gets no
                                // reply.
                                if (_mActivity != null && _mActivity.getIntent() != null) {
                                    String h5Data = _mActivity.getIntent().getStringExtra(EXTRA_H5_DATA);
                                    onCompletedListener.onCompleted(h5Data);
                                }
                            }
                        });
                        break;
                    case "StackManager":
                        mJockey.on("StackManager", new JockeyHandler() {
                            @Override
                            protected void doPerform(Map<Object, Object> data, OnCompletedListener onCompletedListener) {
                                // Finishes this activity with the tag as result. Example: A with
                                // tag "home" pushed B (tag "NONE"), which pushed C; C sends tagStr
                                // "home", B's onActivityResult sees "home" != "NONE" and finishes
                                // too, and A stops because the tags match.
                                String tagStr = MapUtil.optString(data, "tagStr", null);
                                Intent intent = new Intent();
                                intent.putExtra(EXTRA_TAG, tagStr);
                                _mActivity.setResult(Activity.RESULT_OK, intent);
                                _mActivity.finish();
                            }
                        });
                        break;
                    case "OpenVCBridge":
                        mJockey.on("OpenVCBridge", new JockeyHandler() {
                            @Override
                            protected void doPerform(Map<Object, Object> data, OnCompletedListener onCompletedListener) {

                                // Hands the protocol plus a Tower wrapping the "data" map and the
                                // page's completion listener to ActivityComponent; without one the
                                // event is ignored.
                                if (mACComponent != null) {
                                    String protocol = MapUtil.optString(data, "protocol", "");
                                    Map<Object, Object> map = MapUtil.optMap(data, "data");
                                    Tower<Map, Object> bridgeCallback = new Tower<Map, Object>(
                                            map, onCompletedListener);
                                    mACComponent.onOpenActivity(protocol, bridgeCallback);
                                }
                            }
                        });
                        break;
                    case "PopAndPushVCBridge":
                        mJockey.on("PopAndPushVCBridge", new JockeyHandler() {
                            @Override
                            protected void doPerform(Map<Object, Object> data, OnCompletedListener onCompletedListener) {

                                if (mACComponent != null) {
                                    String protocol = MapUtil.optString(data, "protocol", "");
                                    Map<Object, Object> map = MapUtil.optMap(data, "data");
                                    Tower<Map, Object> bridgeCallback = new Tower<Map, Object>(
                                            map, onCompletedListener);
                                    // Same as OpenVCBridge, but the current activity finishes
                                    // right after the open request.
                                    mACComponent.onOpenActivity(protocol, bridgeCallback);
                                    _mActivity.finish();
                                }
                            }
                        });
                        break;
                    case "PushWebVCBridge":
                        mJockey.on("PushWebVCBridge", new JockeyHandler() {
                            @Override
                            protected void doPerform(Map<Object, Object> data, OnCompletedListener onCompletedListener) {

                                // The listener is kept until the child returns in
                                // onActivityResult, where it receives the child's EXTRA_H5_DATA.
                                mOnActivityResultCompletedListener = onCompletedListener;
                                String requestUrl = MapUtil.optString(data, "url", "");
                                Map<Object, Object> data_ = MapUtil.optMap(data, "data");
                                if (_mActivity != null) {
                                    Intent intent = new Intent();
                                    // Opens the ActivityComponent's web activity class when given,
                                    // otherwise another instance of the host activity's class.
                                    if (mACComponent != null && mACComponent.getNewWebViewActivityClass() != null) {
                                        intent.setClass(_mActivity, mACComponent.getNewWebViewActivityClass());
                                    } else {
                                        intent.setClass(_mActivity, _mActivity.getClass());
                                    }
                                    intent.putExtra(EXTRA_URL, requestUrl);
                                    intent.putExtra(EXTRA_H5_DATA, InternalUtil.getGson().toJson(data_));
                                    startActivityForResult(intent, REQ_DATA);
                                }
                            }
                        });
                        break;
                    case "TriggleWebVCCallbackBridge":
                        mJockey.on("TriggleWebVCCallbackBridge", new JockeyHandler() {
                            @Override
                            protected void doPerform(Map<Object, Object> data, OnCompletedListener onCompletedListener) {
                                // Stores the whole data map as JSON in the result without
                                // finishing; the opener receives it when this activity finishes
                                // later, and a later call overwrites it.
                                String json = InternalUtil.getGson().toJson(data);
                                Intent intent = new Intent();

                                intent.putExtra(EXTRA_H5_DATA, json);
                                _mActivity.setResult(Activity.RESULT_OK, intent);
                                // Acknowledges the page at once with null.
                                onCompletedListener.onCompleted(null);
                            }
                        });
                        break;
                    case "moduleHandler":
                        mJockey.on("moduleHandler", new JockeyHandler() {
                            @Override
                            protected void doPerform(Map<Object, Object> data, OnCompletedListener onCompletedListener) {

                                if (mACComponent != null) {
                                    String protocol = MapUtil.optString(data, "protocol", "");
                                    Map<Object, Object> map = MapUtil.optMap(data, "data");
                                    Tower<Map, Object> bridgeCallback = new Tower<Map, Object>(
                                            map, onCompletedListener);
                                    // Same wrapping as OpenVCBridge, but routed to onOpenService.
                                    mACComponent.onOpenService(protocol, bridgeCallback);
                                }
                            }
                        });
                        break;
                    case "UserBridge":
                        mJockey.on("UserBridge", new JockeyHandler() {
                            @Override
                            protected void doPerform(Map<Object, Object> data, OnCompletedListener onCompletedListener) {
                                // Token comes from the config's token callback; an empty token is
                                // only logged and the page gets no reply, otherwise it receives
                                // JSON with a single "userToken" entry.
                                String userToken = mTowerConfig.getTokenCallback().getUserToken();
                                InternalUtil.d("UserBridge: UserToken requested");

                                if (TextUtils.isEmpty(userToken)) {
                                    Log.e("Tower", "UserToken为空！！");
                                } else {
                                    Map<Object, Object> datas = new HashMap<>();
                                    datas.put(USER_TOKEN, userToken);
                                    onCompletedListener.onCompleted(InternalUtil.getGson()
                                            .toJson(datas));
                                }
                            }
                        });
                        break;
                    default:
                        shouldIntercept = mEventDispatcher.dispatch(eventName);
                        break;
                }
                return shouldIntercept;
            }
        });

        // Replays queued calls in order; PostState also needs the WebView to send, which did not
        // exist when it was queued.
        if (mStateList.size() > 0) {
            for (State state : mStateList) {
                if (state instanceof PostState) {
                    PostState r_state = (PostState) state;
                    r_state.setWebView(mTowerWebView);
                }
                state.process(mJockey);
            }
        }
    }

    private void initUrl() {
        // Without a preset URL it is only read from the intent here and loading is left to a later
        // loadUrl call; a URL set earlier is loaded at once.
        if (mUrl == null) {
            if (_mActivity != null && _mActivity.getIntent() != null) {
                mUrl = _mActivity.getIntent().getStringExtra(EXTRA_URL);
            }
        } else {
            loadUrlForce(mUrl);
        }
    }

    public void setTowerConfig(TowerConfig towerConfig) {
        // When the WebView already exists, initTower runs again so the new user agent is applied.
        this.mTowerConfig = towerConfig;
        if (this.mTowerWebView != null) {
            initTower();
        }
    }

    public BackDelegate getBackDelegate() {
        return mDelegate;
    }

    /**
     * webview 构建
     */
    public TowerWebView getWebView(Context activity) {
        // The context is used only on first creation; the view fills its parent.
        if (mTowerWebView == null) {
            mTowerWebView = new TowerWebView(activity);

            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mTowerWebView.setLayoutParams(layoutParams);
        }
        return mTowerWebView;
    }


    @Nullable
    public String getLoadUrl(Activity activity) {
        // Caches the intent URL into mUrl so later loads use it.
        if (mUrl == null && activity != null && activity.getIntent() != null) {
            mUrl = activity.getIntent().getStringExtra(EXTRA_URL);
        }
        return mUrl;
    }

    public void loadUrl() {
        // With neither a URL nor a WebView, loading is deferred one main-loop turn and happens
        // only if mUrl has been set by then.
        if (mUrl == null && mTowerWebView == null) {
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (mUrl != null) {
                        loadUrl(mUrl);
                    }
                }
            });
        } else {
            loadUrl(mUrl);
        }
    }

    /**
     * 已有url时加载它，否则加载传入的url
     */
    public void loadUrl(String url) {
        // A non-empty mUrl wins and the argument is ignored: with mUrl "a", loadUrl("b") loads
        // "a"; use loadUrlForce to replace it.
        if (!TextUtils.isEmpty(mUrl)) {
            load();
        } else {
            loadUrlForce(url);
        }
    }

    /**
     * 替换当前url并加载
     */
    public void loadUrlForce(String url) {
        mUrl = url;
        load();
    }

    private void load() {
        // When the WebView or config is missing, it retries once on the main looper and loads
        // nothing if the WebView is still absent.
        if (mTowerWebView != null && mTowerConfig != null) {
            doLoad();
        } else {
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (mTowerWebView != null) {
                        doLoad();
                    }
                }
            });
        }
    }

    private void doLoad() {
        // Cookies are synced only when mUrl's host matches a whitelist entry; the loop stops at
        // the first match.
        TowerConfig.LazyCookieCallback cookieCallback = mTowerConfig.getCookieCallback();
        if (cookieCallback != null && mUrl != null) {
            List<String> hostWhiteList = cookieCallback.getHostWhiteList();
            if (hostWhiteList != null) {
                for (String white : hostWhiteList) {
                    if (isHostMatch(mUrl, white)) {
                        Map<String, String> cookies = cookieCallback.getCookies();
                        if (cookies != null) {
                            for (String key : cookies.keySet()) {
                                //将cookies同步到WebView
                                TowerUtil.syncCookie(_mActivity, mUrl, key + "=" + cookies.get
                                        (key));
                            }
                        }
                        break;
                    }
                }
            }
        }
        //加载url
        mTowerWebView.loadUrl(mUrl);
    }

    private static boolean isHostMatch(String url, String white) {
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        host = host.toLowerCase();
        String w = white.toLowerCase();
        return host.equals(w) || host.endsWith("." + w);
    }

    public void reload() {
        if (mTowerWebView != null) {
            mTowerWebView.reload();
        }
    }

    public TowerFragment addComponent(IComponent component) {
        // Each component type replaces one added earlier; types not listed are ignored, and the
        // method returns this for chaining.
        if (component instanceof ActivityComponent) {
            mACComponent = (ActivityComponent) component;
        } else if (component instanceof UIComponent) {
            mUIComponent = (UIComponent) component;
            initUIDelegate();
            if (mTowerWebView != null) {
                mEventDispatcher.setUIComponent((UIComponent) component);
            }
        } else if (component instanceof ImageComponent) {
            mEventDispatcher.setImageComponent((ImageComponent) component);
        } else if (component instanceof ShareComponent) {
            // Share handling also needs the UIDelegate, so it is created here too.
            initUIDelegate();
            mEventDispatcher.setShareComponent((ShareComponent) component);
        } else if (component instanceof DialogComponent) {
            mEventDispatcher.setDialogComponent((DialogComponent) component);
        } else if (component instanceof OtherComponent) {
            mEventDispatcher.setOtherComponent((OtherComponent) component);
        }
        return this;
    }

    public void setRequestIntercept(TowerWebView.RequestIntercept intercept) {
        // Only takes effect when the WebView already exists; calling it earlier has no effect.
        if (mTowerWebView != null) {
            mTowerWebView.requestIntercept = intercept;
        }
    }

    private void initUIDelegate() {
        // Created once and shared by UIComponent and ShareComponent setup.
        if (mUIDelegate == null) {
            mUIDelegate = new UIDelegate(this);
        }
    }


    public <T> void subscribe(String bridgeName, Callback<T> callback) {
        SubscribeState<T> subscribeState = new SubscribeState<>(bridgeName, callback);
        // Queued until onCreateView provides mJockey, then replayed by initBridge.
        if (mJockey == null) {
            mStateList.add(subscribeState);
        } else {
            subscribeState.process(mJockey);
        }
    }

    public void unsubscribe(String bridgeName) {
        UnsubscribeState unsubscribeState = new UnsubscribeState(bridgeName);
        if (mJockey == null) {
            mStateList.add(unsubscribeState);
        } else {
            unsubscribeState.process(mJockey);
        }
    }


    public void post(String bridgeName) {
        post(bridgeName, null, null);
    }

    public <T> void post(String bridgeName, T data) {
        post(bridgeName, data, null);
    }

    public <C> void post(String bridgeName, Callback<C> callback) {
        post(bridgeName, null, callback);
    }

    public <T, C> void post(String bridgeName, T data, Callback<C> callback) {
        // All post overloads end here; missing data or callback is passed as null.
        PostState<T, C> postState = new PostState<>(bridgeName, data, callback);
        if (mJockey == null) {
            mStateList.add(postState);
        } else {
            postState.setWebView(mTowerWebView);
            postState.process(mJockey);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results of PushWebVCBridge launches that ended with RESULT_OK are handled.
        if (requestCode == REQ_DATA && resultCode == Activity.RESULT_OK) {
            String h5_data = data.getStringExtra(EXTRA_H5_DATA);
            if (mOnActivityResultCompletedListener != null) {
                // Delivers the child's JSON to the waiting page once, then clears the listener so
                // a later result cannot answer it twice.
                mOnActivityResultCompletedListener.onCompleted(h5_data);
                mOnActivityResultCompletedListener = null;
            }

            String tag = data.getStringExtra(EXTRA_TAG);
            // A returned tag different from this page's tag means the stack unwind from
            // StackManager continues, so this activity passes the tag on and finishes.
            if (tag != null && !tag.equals(mWebViewTag)) {
                Intent intent = new Intent();
                intent.putExtra(EXTRA_TAG, tag);
                _mActivity.setResult(Activity.RESULT_OK, intent);
                _mActivity.finish();
            }
        }
    }

    private Handler getHandler() {
        if (mHandler == null) {
            // Bound to the main looper so deferred loads touch the WebView on the UI thread.
            mHandler = new Handler(Looper.getMainLooper());
        }
        return mHandler;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Tells the page it became visible on every resume.
        mJockey.send("AppearAction", mTowerWebView);
    }

    @Override
    public void onPause() {
        // Sent before super.onPause so the page hears it while the fragment is still resumed.
        mJockey.send("DisappearAction", mTowerWebView);
        super.onPause();
    }


    @Override
    public void onDestroyView() {
        // Detaches the WebView from its parent before destroying it, ignores any exception, and
        // clears the field so the next onCreateView builds a new view.
        try {
            if (mTowerWebView != null) {
                ViewGroup parent = (ViewGroup) mTowerWebView.getParent();
                if (parent != null) {
                    parent.removeView(mTowerWebView);
                }
                mTowerWebView.removeAllViews();

                mTowerWebView.destroy();
                mTowerWebView = null;
            }
        } catch (Exception e) {

        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach; a new one is made in onCreate.
        mDelegate = null;
    }

    public void finishActivity() {
        if (_mActivity != null) {
            _mActivity.finish();
        }
    }

    public boolean onBackPressedSupport() {

        // Always consumes the press. A page with the bridge is asked via GoBackEvent; a "goback"
        // reply of 1, or no value, which defaults to 1, hands it to native handling, and any other
        // value leaves it to the page.
        if (mHasJockey) {
            mJockey.send("GoBackEvent", mTowerWebView, new JockeyCallback() {
                @Override
                public void call(Map<Object, Object> data) {
                    int isNative = MapUtil.optInt(data, "goback", 1);
                    if (1 == isNative) {
                        onClickBackNative();
                    }
                }
            });

        } else {
            onClickBackNative();
        }

        return true;
    }

    public UIDelegate getUIDelegate() {
        return mUIDelegate;
    }

    public TowerConfig getTowerConfig() {
        return mTowerConfig;
    }

    public Jockey getJockey() {
        // Throws before onCreateView has assigned mJockey.
        if (mJockey == null) {
            throw new NullPointerException("TowerFragment异步执行中，FragmentManager加载未完成，" +
                    "请使用getJockeySafe(context)或者handler.post(()-> getJockey())方式获取");
        }
        return mJockey;
    }

    public Jockey getJockeySafe(Context context) {
        // Builds the WebView early and returns its Jockey without setting mJockey; onCreateView
        // later reuses that WebView, so it is the same Jockey.
        if (mJockey == null) {
            getWebView(context);
            return mTowerWebView.getJockey();
        } else {
            return mJockey;
        }
    }


    private void onClickBackNative() {
        // WebView history comes first; BackDelegate only handles the press when there is no page
        // to go back to.
        if (mTowerWebView.canGoBack()) {
            mTowerWebView.goBack();
        } else {
            mDelegate.backPressed();
        }
    }

}
