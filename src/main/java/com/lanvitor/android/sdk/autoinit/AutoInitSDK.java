/*
 * Singleton that runs a one-time setup of SDK modules. Before init, callers register named
 * parameters, an optional custom parameter provider and a completion callback. init loads a class
 * by name, hands every Initializable added through addInitializable to a pool, and gives the pool
 * a completion callback. That callback checks that every parameter was read at least once, then
 * clears the shared state. Modules reach parameters through AutoInitContextImpl, which delegates
 * to the singleton and counts each read. sortInitializables orders modules so that dependencies
 * come first.
 */
package com.lanvitor.android.sdk.autoinit;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class AutoInitSDK {
    private static final String LOG_TAG = "AutoInitSDK";
    /**
     * 自动生成的类所在的包名
     */
    static final String PACKAGE_NAME = "com.lanvitor.android.sdk.autoinit";
    /**
     * 待搜集的类名
     */
    static final String CLASS_COLLECTED_INITIALIZABLE = "CollectedInitializable";
    /**
     * 待创建实例的方法名
     */
    static final String METHOD_NAME_CREATE_INITIALIZABLE = "create";
    /**
     * 自动生成SDK初始化类的后缀
     */
    static final String SUFFIX_INIT_LIBRARY = "$$AutoInit";
    private static final AutoInitSDK INSTANCE = new AutoInitSDK();
    /**
     * Static, so the flag is shared by every caller. When it is true, log writes at info level.
     */
    private static boolean DEBUG = false;

    public static AutoInitSDK getInstance() {
        return INSTANCE;
    }

    public static void setDebug(boolean debug) {
        DEBUG = debug;
    }

    static void log(String msg) {
        if (DEBUG) {
            Log.i(LOG_TAG, msg);
        }
    }

    private AutoInitSDK() {
    }

    /**
     * hasInit is set only after init returns without throwing, and from then on checkHasInit
     * rejects the setup calls. initSuccessful is set only inside the completion callback, after
     * the unused-parameter check passes.
     */
    private boolean hasInit = false;
    private boolean initSuccessful = false;
    private ParamsProvider customParamsProvider;
    /**
     * Reads paramsMap directly. It refuses every read once initSuccessful is true, because by then
     * that map has been cleared.
     */
    private final ParamsProvider defaultParamsProvider = new ParamsProvider() {
        @Override
        public <T> T getParam(String sdkName, String paramName, Class<T> targetType) {
            if (initSuccessful) {
                throw new IllegalStateException("所有模块和SDK已经初始化成功，不能再获取默认参数提供器保存的初始化参数");
            }
            Object result = paramsMap.get(paramName);
            // A stored null is legal: only a missing key throws, and a stored null is returned as
            // null for any targetType.
            if (result == null) {
                if (!paramsMap.containsKey(paramName)) {
                    throw new IllegalArgumentException("SDK '" + sdkName + "' 的参数 '" + paramName + "' 不存在");
                }
            } else if (!targetType.isInstance(result)) {
                throw new IllegalArgumentException("SDK '" + sdkName + "' 的参数 '" + paramName
                        + "' 类型不正确，应该为" + targetType.getCanonicalName() + "类型，实际上是"
                        + result.getClass().getCanonicalName());
            }
            return (T) result;
        }
    };
    private Runnable completeRunnable;
    /**
     * Keyed by parameter name alone, so all SDKs share one namespace. Each name can be stored only
     * once, whether it comes from the public putParam or from a module context.
     */
    private final Map<String, Object> paramsMap = Collections.synchronizedMap(new HashMap<String, Object>());
    /**
     * Keeps registration order, and that is the order in which init hands modules to the pool.
     */
    private final Map<String, Initializable> initializableMap = new LinkedHashMap<>();
    final Map<OnParamsChangedListener, ParamsChangedListenerWrapper> paramChangedListenerMap = new ConcurrentHashMap<>();
    /**
     * Starts each name at 0 when it is put. Any name still at 0 when the pool completes makes the
     * callback throw.
     */
    private final Map<String, Integer> paramUsageCount = new ConcurrentHashMap<>();

    /**
     * Throws once hasInit is set, so every setup call must come before init.
     */
    private void checkHasInit() {
        if (hasInit) {
            throw new IllegalStateException("必须在init方法前调用");
        }
    }

    /**
     * Duplicates throw instead of overwriting: putParam("a", 1) followed by putParam("a", 2)
     * throws on the second call.
     */
    public AutoInitSDK putParam(String paramName, Object paramValue) {
        checkHasInit();
        if (paramsMap.containsKey(paramName)) {
            throw new IllegalArgumentException("已经存在同名参数" + paramName);
        }
        paramsMap.put(paramName, paramValue);
        paramUsageCount.put(paramName, 0);
        return this;
    }

    /**
     * When set, getParam sends all reads here instead of the default provider, but usage is still
     * counted in getParam.
     */
    public AutoInitSDK setCustomParamsProvider(ParamsProvider customParamsProvider) {
        checkHasInit();
        this.customParamsProvider = customParamsProvider;
        return this;
    }

    public ParamsProvider getCustomParamsProvider() {
        return customParamsProvider;
    }

    public ParamsProvider getDefaultParamsProvider() {
        return defaultParamsProvider;
    }

    /**
     * 保存初始化参数
     */
    private AutoInitSDK putParam(String currentSdkName, String paramName, Object paramValue) {
        if (initSuccessful) {
            throw new IllegalStateException("所有模块和SDK已经初始化成功，不能再添加初始化参数");
        }
        if (paramsMap.containsKey(paramName)) {
            throw new IllegalArgumentException("SDK '" + currentSdkName + "' 已经存在同名参数" + paramName);
        }
        paramsMap.put(paramName, paramValue);
        paramUsageCount.put(paramName, 0);
        log("SDK '" + currentSdkName + "' 添加了名为 '" + paramName + "' "
                + (paramValue == null ? "" : ",类型为 '" + paramValue.getClass().getCanonicalName() + "' ")
                + "的初始化参数给其他SDK使用");
        return this;
    }

    /**
     * 保存可用的Initializable到ID的映射关系
     */
    void addInitializable(Initializable item) {
        String sdkName = item.getSdkName();
        Object primaryData = initializableMap.put(sdkName, item);
        if (primaryData != null) {
            throw new IllegalArgumentException("已经存在SDK '" + sdkName  + "' ");
        }
    }

    /**
     * With no names, every listener gets an empty read-only set, whatever it subscribed to. With
     * names, only the listeners whose filter matches get a read-only set of those names.
     */
    public void notifyParamsChanged(String... paramName) {
        if (paramName == null || paramName.length == 0) {
            Set<String> paramNameSet = Collections.unmodifiableSet(Collections.<String>emptySet());
            for (OnParamsChangedListener listener : paramChangedListenerMap.keySet()) {
                listener.onParamsChanged(paramNameSet);
            }
        } else {
            // Duplicate arguments collapse: ("a", "a", "b") becomes {a, b}.
            Set<String> paramNameSet = new HashSet<>();
            paramNameSet.addAll(Arrays.asList(paramName));
            Set<String> unmodifiableParamNameSet = Collections.unmodifiableSet(paramNameSet);
            for (ParamsChangedListenerWrapper listenerWrapper : paramChangedListenerMap.values()) {
                // A listener with no filter matches any call. One filtered on {a} matches ("a",
                // "c") but not ("b").
                if (listenerWrapper.concernParamNames(paramName)) {
                    listenerWrapper.listener.onParamsChanged(unmodifiableParamNameSet);
                }
            }
        }
    }

    /**
     * Calling again with the same listener adds names to its existing wrapper. A listener first
     * added with no names matches everything, but a later call with names turns it into a filter
     * on just those names.
     */
    public void addOnParamsChangedListener(OnParamsChangedListener listener, String... paramName) {
        if (listener == null) {
            throw new IllegalArgumentException("OnParamsChangedListener不能为null");
        }
        ParamsChangedListenerWrapper paramsChangedListenerWrapper = paramChangedListenerMap.get(listener);
        if (paramsChangedListenerWrapper == null) {
            paramsChangedListenerWrapper = new ParamsChangedListenerWrapper(listener);
            paramChangedListenerMap.put(listener, paramsChangedListenerWrapper);
        }
        paramsChangedListenerWrapper.addConcernParamName(paramName);
    }

    /**
     * Returns true only if the listener was registered. A null listener returns false.
     */
    public boolean removeOnParamsChangedListener(OnParamsChangedListener listener) {
        return listener != null && paramChangedListenerMap.remove(listener) != null;
    }

    /**
     * 获取初始化参数
     */
    private <T> T getParam(String currentSdkName, String paramName, Class<T> targetType) {
        // Only names put through a putParam are counted. Reads of unknown names are not recorded,
        // and the default provider throws for them.
        Integer count = paramUsageCount.get(paramName);
        if (count != null) {
            paramUsageCount.put(paramName, count + 1);
        }
        return customParamsProvider != null ?
                customParamsProvider.getParam(currentSdkName, paramName, targetType) :
                defaultParamsProvider.getParam(currentSdkName, paramName, targetType);
    }

    public AutoInitSDK setCompleteRunnable(Runnable r) {
        checkHasInit();
        completeRunnable = r;
        return this;
    }

    /**
     * 初始化所有已收集的SDK，只能调用一次
     */
    public void init(Context context) {
        // hasInit is set only at the end, so a call that throws, for example on
        // ClassNotFoundException, leaves init callable again.
        if (hasInit) {
            throw new IllegalStateException("只能初始化一次");
        }

        try {
            InitializablePool initializablePool = new InitializablePool(context);
            // 加载autoinit-gradle-plugin生成的类，由其静态代码块创建各SDK的初始化类
            Class.forName(PACKAGE_NAME + "." + CLASS_COLLECTED_INITIALIZABLE);
            // Class.forName above also initializes the named class, so its static block has
            // already run when initializableMap is read here.
            for (Initializable initializable : initializableMap.values()) {
                initializablePool.addInitializable(initializable);
            }
            // If any count is 0, the callback throws and lists each such name on its own line,
            // leaving the maps and completeRunnable untouched.
            initializablePool.start(new Runnable() {
                @Override
                public void run() {
                    StringBuilder uselessParams = new StringBuilder();
                    for (Map.Entry<String, Integer> entry : paramUsageCount.entrySet()) {
                        int usageCount = entry.getValue();
                        if (usageCount == 0) {
                            String paramName = entry.getKey();
                            uselessParams.append(paramName).append("\n");
                        }
                    }
                    if (uselessParams.length() > 0) {
                        throw new IllegalStateException("以下初始化参数未被使用，请检查是否添加了多余的初始化参数：\n" +
                                uselessParams.toString());
                    }
                    // After this, a module context's putParam throws and the default provider
                    // refuses reads. Emptying the maps drops the registered modules and values.
                    paramUsageCount.clear();
                    initSuccessful = true;
                    initializableMap.clear();
                    paramsMap.clear();
                    if (completeRunnable != null) {
                        completeRunnable.run();
                        completeRunnable = null;
                    }
                }
            });
        } catch (ClassNotFoundException e) {
            // Rethrown unchecked, with the missing-class exception kept as the cause.
            throw new IllegalStateException("初始化失败，未找到autoinit-gradle-plugin插件生成的类", e);
        }
        hasInit = true;
    }

    public interface ParamsProvider {
        <T> T getParam(String sdkName, String paramName, Class<T> targetType);
    }

    public interface OnParamsChangedListener {
        void onParamsChanged(Set<String> paramNames);
    }

    /**
     * Pairs a listener with an optional name filter; a null filter means the listener matches
     * every name.
     */
    private static class ParamsChangedListenerWrapper {
        final OnParamsChangedListener listener;
        private Set<String> concernParamNames;

        ParamsChangedListenerWrapper(OnParamsChangedListener listener) {
            this.listener = listener;
        }

        void addConcernParamName(String... paramNames) {
            if (paramNames != null && paramNames.length > 0) {
                if (concernParamNames == null) {
                    concernParamNames = new HashSet<>();
                }
                concernParamNames.addAll(Arrays.asList(paramNames));
            }
        }

        boolean concernParamNames(String[] paramNames) {
            if (concernParamNames != null) {
                for (String paramName : paramNames) {
                    if (concernParamNames.contains(paramName)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            ParamsChangedListenerWrapper that = (ParamsChangedListenerWrapper) o;
            return listener.equals(that.listener);
        }

        @Override
        public int hashCode() {
            return listener.hashCode();
        }
    }

    /**
     * Works in rounds, each taking the SDKs whose dependencies are all already placed. For
     * example, if A has no dependencies, B depends on A, and C depends on A and B, the rounds are
     * {A}, {B}, {C}. Within a round the order follows HashSet iteration, not registration order.
     */
    static Collection<Initializable> sortInitializables(Map<String, Initializable> initializableMap) {
        List<Initializable> order = new ArrayList<>();
        Map<String, Set<String>> relation = new HashMap<>();
        Set<String> all = new HashSet<>();
        for (Initializable initializable : initializableMap.values()) {
            String name = initializable.getSdkName();
            String[] dependsOn = initializable.getDependsOn();
            all.add(name);
            if (dependsOn == null || dependsOn.length == 0) {
                relation.put(name, null);
            } else {
                Set<String> dependOn = new HashSet<>();
                relation.put(name, dependOn);
                Collections.addAll(dependOn, dependsOn);
                // Dependency names go into all so that the check below rejects any dependency that
                // names no registered module.
                Collections.addAll(all, dependsOn);

                if (dependOn.contains(name)) {
                    throw new IllegalArgumentException("SDK '" + name + "' 不能dependsOn自身");
                }
            }
        }
        for (String sdkName : all) {
            if (!initializableMap.containsKey(sdkName)) {
                throw new IllegalArgumentException("SDK '" + sdkName + "' 不存在");
            }
        }
        Set<String> nextZeroDegreeSet;
        while (!(nextZeroDegreeSet = removeZeroDegree(relation)).isEmpty()) {
            for (String key : nextZeroDegreeSet) {
                Initializable initializable = initializableMap.get(key);
                order.add(initializable);
            }
        }
        // What remains are SDKs in a cycle or depending on one. If X and Y depend on each other
        // and Z depends on X, all three remain.
        if (!relation.isEmpty()) {
            throw new IllegalStateException("SDK '" + relation.keySet().toString() + "' 存在互相依赖的情况，依赖不能形成环");
        }
        return order;
    }

    /**
     * Removes every entry with no outstanding dependencies (null and empty count alike) and strips
     * those names from the remaining sets, which mutates both the map and its sets. It returns an
     * empty set when nothing can be removed.
     */
    private static Set<String> removeZeroDegree(Map<String, Set<String>> relationMap) {
        Set<String> nextZeroDegreeSet = new HashSet<>();
        Iterator<Map.Entry<String, Set<String>>> iterator = relationMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Set<String>> entry = iterator.next();
            String key = entry.getKey();
            Set<String> value = entry.getValue();
            if (value == null || value.isEmpty()) {
                nextZeroDegreeSet.add(key);
                iterator.remove();
            }
        }
        if (!nextZeroDegreeSet.isEmpty()) {
            for (Set<String> set : relationMap.values()) {
                if (set != null) {
                    set.removeAll(nextZeroDegreeSet);
                }
            }
        }
        return nextZeroDegreeSet;
    }

    /**
     * Binds one sdkName to each module's calls, so errors and logs from putParam and getParam name
     * that SDK.
     */
    static class AutoInitContextImpl implements AutoInitContext {
        private final Context context;
        private final String sdkName;

        AutoInitContextImpl(Context context, String sdkName) {
            this.context = context;
            this.sdkName = sdkName;
        }

        @Override
        public Context getContext() {
            return context;
        }

        @Override
        public void putParam(String paramName, Object paramValue) {
            AutoInitSDK.getInstance().putParam(sdkName, paramName, paramValue);
        }

        @Override
        public <T> T getParam(String paramName, Class<T> targetType) {
            return AutoInitSDK.getInstance().getParam(sdkName, paramName, targetType);
        }

        @Override
        public String getSdkName() {
            return sdkName;
        }
    }
}
