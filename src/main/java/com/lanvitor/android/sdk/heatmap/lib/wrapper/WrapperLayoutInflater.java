/*
 * Wraps an existing LayoutInflater so that inflation for one Context passes through the heatmap
 * SDK's hooks before views reach the app. Inflating by resource id resolves the layout name and
 * checks an ignore list. Otherwise the call goes to inflateEx, which first copies this wrapper's
 * factories into the original inflater via checkFactory, wrapped in WrapperFactory or
 * WrapperFactory2. It then either delegates straight to the original inflater or passes the result
 * through HookHelper when the root is the content frame or absent. The wrapper factories try any
 * factory already set, fall back to creating views by class name, and hand each view to
 * beforeViewReturn, which adds scroll tracking to list views.
 */
package com.lanvitor.android.sdk.heatmap.lib.wrapper;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.os.Build;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;

import com.lanvitor.android.sdk.heatmap.lib.activity.IMergeNormalActivity;
import com.lanvitor.android.sdk.heatmap.lib.util.HookHelper;
import com.lanvitor.android.sdk.heatmap.lib.util.Logger;
import com.lanvitor.android.sdk.heatmap.lib.util.ReflectUtils;
import com.lanvitor.android.sdk.heatmap.lib.util.ViewUtils;
import com.lanvitor.android.sdk.heatmap.lib.view.IgnoreWrapperList;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.xmlpull.v1.XmlPullParser;

/**
 * 包装原有系统的LayoutInflater，而不是创建新的LayoutInflater；
 */
@Deprecated
public class WrapperLayoutInflater extends LayoutInflater {

    /**
     * Log tag for the inflater itself; the nested factories log under TAG_FACTORY instead.
     */
    private static final String TAG = "HeatMap-" + WrapperLayoutInflater.class.getSimpleName();

    /**
     * Resources of the context given at construction; used to open layout XML and to resolve
     * resource names for logging and for the ignore-list check.
     */
    private Resources mResources;
    /**
     * Despite the note, this holds the wrapped inflater, not a context. All real inflation and
     * every factory change made in checkFactory target this instance rather than the wrapper.
     */
    private LayoutInflater mInflater; // 原始的上下文
    /**
     * Compared by identity in getInstance, and used to find the IMergeNormalActivity that can opt
     * out of wrapping.
     */
    private Context mContext; // 当前的上下文

    /**
     * Reflective handle for LayoutInflater's mPrivateFactory, looked up once on first use in
     * getPrivateFactory and then reused.
     */
    private Field mPrivateFactoryField;
    private Method mSetPrivateFactoryMethod;

    /**
     * Cleared once the mPrivateFactory field cannot be found, so later getPrivateFactory calls
     * skip reflection and return null.
     */
    private boolean havePrivateFactory = true;

    /**
     * Tried in order for tag names without a dot. For example, "Button" fails as
     * android.view.Button and then succeeds as android.widget.Button, which ends the search.
     */
    private static final String[] sClassPrefixList = {
            "android.view.",
            "android.widget.",
            "android.webkit.",
            "android.app."
    };

    /**
     * The LayoutInflater copy constructor takes over the original's factories and filter.
     * checkFactory later reads them back through getFactory2, getFactory, getFilter and the
     * private factory field.
     */
    public WrapperLayoutInflater(LayoutInflater original, Context newContext) {
        super(original, newContext);
        Logger.v(TAG, "== WrapperLayoutInflater(origin, " + newContext + ") ==");
        mInflater = original;
        mContext = newContext;
        mResources = mContext.getResources();
    }

    /**
     * 优先使用原有的LayoutInflater，以保证SDK不对系统行为进行干扰
     *
     * @param inflater LayoutInflater
     * @param context  Context 对象
     * @return LayoutInflater 的针对当前上下文的实例
     */
    public static LayoutInflater getInstance(LayoutInflater inflater, Context context) {
        // Reuses the given inflater only when it is already a wrapper for the very same context
        // object (identity, not equals). Otherwise a new wrapper is built around it, so wrapping a
        // wrapper for a different context nests one inside the other.
        WrapperLayoutInflater inflaterEx;
        if (inflater instanceof WrapperLayoutInflater) {
            inflaterEx = (WrapperLayoutInflater) inflater;
            if (inflaterEx.mContext == context) {
                Logger.v(TAG, "Context is same, use origin inflater");
                // Do nothing. WrapperLayoutInflater 中不持有 View。所以 Factory 和 Filter 变更时也不会影响。
            } else {
                inflaterEx = new WrapperLayoutInflater(inflater, context);
            }
        } else {
            inflaterEx = new WrapperLayoutInflater(inflater, context);
        }
        return inflaterEx;
    }

    /**
     * Wraps mInflater rather than this, so a clone sits one level around the original inflater
     * instead of around this wrapper.
     */
    @Override
    public LayoutInflater cloneInContext(Context newContext) {
        Logger.v(TAG, "== cloneInContext(" + newContext + ") ==");
        return new WrapperLayoutInflater(mInflater, newContext);
    }

    /**
     * Attaches whenever a root is given, like LayoutInflater, and routes into the three-argument
     * overload so the wrapping logic also applies to two-argument calls.
     */
    @Override
    public View inflate(@LayoutRes int resource, @Nullable ViewGroup root) {
        return inflate(resource, root, root != null);
    }

    @Override
    public View inflate(XmlPullParser parser, @Nullable ViewGroup root) {
        return inflate(parser, root, root != null);
    }

    @Override
    public View inflate(@LayoutRes int resource, @Nullable ViewGroup root, boolean attachToRoot) {
        // Stays null when the id has no resource name; that null name is then passed to the
        // ignore-list check.
        String resourceName = null;
        try {
            resourceName = mResources.getResourceName(resource);
            Logger.d(TAG, "ResourceName(" + resource + "/" + resourceName + ")");
        } catch (Resources.NotFoundException e) {
            Logger.w(TAG, "ResourceNotFound(" + resource + ")");
        }
        // getLayout sits outside the try, so an unknown layout id throws before any parser exists.
        // Once opened, the parser is closed in the finally block on both paths.
        XmlResourceParser parser = mResources.getLayout(resource);
        View view;
        try {
            // Layouts on the ignore list go straight to the original inflater. They skip
            // checkFactory, the HookHelper hooks and the fallback to this instance's own inflate.
            if (IgnoreWrapperList.isIgnoreLayoutResName(resourceName)) {
                Logger.v(TAG, "[Warning] View " + resourceName + " ignore to wrapper by IgnoreList");
                // 丢弃指定的遍历，返回为原始的处理
                view = inflateDirect(parser, root, attachToRoot);
            } else {
                view = inflate(parser, root, attachToRoot);
            }
        } finally {
            parser.close();
        }
        return view;
    }

    @Override
    public View inflate(XmlPullParser parser, @Nullable ViewGroup root, boolean attachToRoot) {
        // 存在 Hook 异常的情况，因此需要使用 try 进行退化处理
        View view;
        try {
            // It first tries the hooked path, then this instance's own LayoutInflater logic, and on
            // a second failure throws the first error, as LayoutInflater would.
            view = inflateEx(parser, root, attachToRoot);
        } catch (Exception e) {
            Logger.w(TAG, "Error inflate -> " + e.getMessage());
            e.printStackTrace();
            Logger.d(TAG, "Use current instance to inflate not the Delegate");
            try {
                // super.inflate runs LayoutInflater's logic on this wrapper, so it uses the
                // factories copied in at construction and not the wrappers installed on mInflater.
                view = super.inflate(parser, root, attachToRoot);
            } catch (Exception ee) {
                Logger.w(TAG, "Error inflate2 -> " + ee.getMessage());
                ee.printStackTrace();
                throw e;
            }
        }
        return view;
    }

    /**
     * Checks the context itself and, for a WrapperContext, its origin base context. When both
     * implement the interface, the base context wins. Null means nothing can opt out.
     */
    private IMergeNormalActivity getMergeActivity(Context context) {
        IMergeNormalActivity mergeWrapperActivity = null;
        if (context instanceof IMergeNormalActivity) {
            mergeWrapperActivity = (IMergeNormalActivity) context;
        }
        if (context instanceof WrapperContext) {
            WrapperContext wrapperContext = (WrapperContext) context;
            if (wrapperContext.getOriginBaseContext() instanceof IMergeNormalActivity) {
                mergeWrapperActivity = (IMergeNormalActivity) wrapperContext.getOriginBaseContext();
            }
        }
        return mergeWrapperActivity;
    }

    private boolean isDoNotWrapper() {
        return isDoNotWrapper(mContext);
    }

    /**
     * Opts out only when an IMergeNormalActivity is found and reports isDoNotWrapper; a plain
     * context is always treated as wrapped.
     */
    private boolean isDoNotWrapper(Context context) {
        IMergeNormalActivity mergeWrapperActivity = getMergeActivity(context);
        return mergeWrapperActivity != null && mergeWrapperActivity.isDoNotWrapper();
    }

    private boolean isDoNotWrapperAll() {
        return isDoNotWrapperAll(mContext);
    }

    /**
     * Same lookup for isDoNotWrapperAll. In inflateEx this flag bypasses wrapping on its own,
     * while isDoNotWrapper also needs HookHelper.judgeIfDoNotNeedWrapper to agree.
     */
    private boolean isDoNotWrapperAll(Context context) {
        IMergeNormalActivity mergeWrapperActivity = getMergeActivity(context);
        return mergeWrapperActivity != null && mergeWrapperActivity.isDoNotWrapperAll();
    }

    /**
     * The original inflater still uses whatever factories are installed on it, including any
     * wrappers that checkFactory added earlier.
     */
    private View inflateDirect(XmlPullParser parser, ViewGroup root, boolean attachToRoot) {
        return mInflater.inflate(parser, root, attachToRoot);
    }

    private View inflateEx(XmlPullParser parser, ViewGroup root, boolean attachToRoot) {
        try {
            // 以下操作会导致 View 创建时出现异常
            // LayoutInflater 的调用层次是一定需要确定才能进行的，因此所有的入口都需要进这里处理
            // 1.setFactory 不允许多次调用，存在两次不同处理情况，需要进行拦截
            // 2.setFactory2 同 setFactory
            // 3.setPrivateFactory 即入口 setFactory2 也因此存在多次回调
            checkFactory();
        } catch (Exception e) {
            // Factory sync failures are only logged, so inflation goes on with whatever factories
            // the original inflater has.
            Logger.w(TAG, "Error -> " + e.getMessage());
        }
        Logger.d(TAG, "inflate(" + parser + "," + root + "," + attachToRoot + ")");
        Logger.d(TAG, "Origin -> " + mInflater + ", This -> " + this);

        View view;
        // 是否跳过包装处理
        if (isDoNotWrapperAll()) {
            Logger.w(TAG, "[Warning] Context " + getMergeActivity(mContext) + " signed to don't wrapper by isDoNotWrapperAll");
            view = inflateDirect(parser, root, attachToRoot);
        } else if (isDoNotWrapper() && HookHelper.judgeIfDoNotNeedWrapper()) {
            Logger.d(TAG, "[Warning] Context " + getMergeActivity(mContext) + " signed to don't wrapper by isDoNotWrapper");
            view = inflateDirect(parser, root, attachToRoot);
        } else {
            // 通过 root 获取包装的位置
            if (root != null) {
                // The root's resource name is resolved only for this log line and plays no part in
                // the routing below.
                if (root.getId() != View.NO_ID) {
                    String rootName = null;
                    try {
                        rootName = mResources.getResourceName(root.getId());
                    } catch (Resources.NotFoundException e) {
                        Logger.w(TAG, "ResourceNotFound(" + root.getId() + ")");
                    }
                    Logger.i(TAG, "Root not null(" + root.getId() + "," + rootName + ")");
                }
                // Only the content frame is hooked here, and only when a hook flag is on. Any
                // other root falls through to the plain delegation after the branch.
                if (root.getId() == android.R.id.content && (HookHelper.HOOK_VIEW_ADD_TO_ROOT || HookHelper.HOOK_ANT_INFLATER_VIEW)) {
                    boolean needWrapper = true;
                    if (HookHelper.judgeIfDoNotNeedWrapper()) {
                        needWrapper = false;
                    }
                    // With attachToRoot true, LayoutInflater returns the root itself, so the hook
                    // item then holds the root as both view and root. HookHelper's return value
                    // replaces the inflated view.
                    view = mInflater.inflate(parser, root, attachToRoot);
                    return attachToRoot ?
                            HookHelper.hookViewAddToRoot(parser, new HookHelper.HookViewItem(view, root, needWrapper))
                            : HookHelper.hookView(new HookHelper.HookViewItem(view, root, needWrapper));
                }
            } else {
                // root 为空时直接 Hook 生成的 View
                if (HookHelper.HOOK_ANT_INFLATER_VIEW) {
                    // With no root, the layout is inflated detached. hookView's return value, not
                    // the raw view, reaches the caller.
                    view = mInflater.inflate(parser, null, false);

                    boolean needWrapper = true;
                    if (HookHelper.judgeIfDoNotNeedWrapper()) {
                        needWrapper = false;
                    }
                    return HookHelper.hookView(new HookHelper.HookViewItem(view, needWrapper));
                }
            }
            // Reached when wrapping applies but no hook case matched, such as a root other than
            // the content frame or a null root with HOOK_ANT_INFLATER_VIEW off.
            view = mInflater.inflate(parser, root, attachToRoot);
        }
        return view;
    }

    /**
     * @see android.view.LayoutInflater
     */
    private void checkFactory() {
        // Set when any factory is found on this wrapper. If it stays false, a delegate-less
        // WrapperFactory2 is installed at the end so views still reach beforeViewReturn.
        boolean isHaveFactory = false;

        // setFactory2 只能调用一次，此处需要防范
        {
            android.view.LayoutInflater.Factory2 factory2 = getFactory2();
            if (factory2 != null) {
                Logger.v(TAG, "Factory2 is not null Context(" + mContext + ")");
                Logger.v(TAG, "Factory2 is not null Factory(" + factory2 + "/" + mInflater.getFactory2() + ")");
                isHaveFactory = true;
                // 防止多次包装
                if (!(factory2 instanceof WrapperFactory2)) {
                    android.view.LayoutInflater.Factory2 wrapperFactory = new WrapperFactory2(factory2, mInflater);
                    // 2.setFactory2 只能调用一次，此处需要防范
                    // 存在只设置了 setFactory 时，可以设置setFactory2 的情况
                    if (mInflater.getFactory2() != null) {
                        Logger.d(TAG, "mInflater.getFactory2 is not null (" + mInflater.getFactory2() + ")");
                        Object mCheckPrevious = true;
                        // mFactorySet 修改为 true，以防止重复调用 setFactory2
                        ReflectUtils.setFiled(mInflater, mCheckPrevious, "mFactorySet");
                        // 覆盖掉原始的Factory/Factory2 [存在扩展性]
                        ReflectUtils.setFiled(mInflater, wrapperFactory, "mFactory");
                        // Both fields get the same wrapper because a Factory2 also serves as the
                        // plain Factory.
                        ReflectUtils.setFiled(mInflater, wrapperFactory, "mFactory2");
                    } else {
                        // The public setter also marks mFactorySet, so a second call on this
                        // inflater will take the reflective branch above.
                        mInflater.setFactory2(wrapperFactory);
                    }
                } else {
                    Logger.d(TAG, "Factory2 instance of WrapperFactory2 to ignore (" + factory2 + ")");
                }
            }
        }

        // setFactory 只能调用一次，此处需要防范
        {
            android.view.LayoutInflater.Factory factory1 = getFactory();
            // Skipped once the original has a Factory2, including one just installed by the block
            // above, because that Factory2 already fills mFactory.
            if (factory1 != null && mInflater.getFactory2() == null) {
                Logger.v(TAG, "Factory is not null Context(" + mContext + ")");
                Logger.v(TAG, "Factory is not null Factory(" + factory1 + "/" + mInflater.getFactory() + ")");
                isHaveFactory = true;
                // 防止反复包装
                if (!(factory1 instanceof WrapperFactory)) {
                    android.view.LayoutInflater.Factory wrapperFactory = new WrapperFactory(factory1, mInflater);
                    // 1.setFactory 只能调用一次，此处需要防范 [存在扩展性，当原始调用设置了Factory 时]
                    if (mInflater.getFactory() != null) {
                        Logger.d(TAG, "mInflater.getFactory is not null (" + mInflater.getFactory() + ")");
                        Object mCheckPrevious = true;
                        // mFactorySet 修改为 true，以防止重复调用 setFactory
                        ReflectUtils.setFiled(mInflater, mCheckPrevious, "mFactorySet");
                        // 覆盖掉原始的Factory [存在扩展性]
                        ReflectUtils.setFiled(mInflater, wrapperFactory, "mFactory");
                    } else {
                        mInflater.setFactory(wrapperFactory);
                    }
                } else {
                    Logger.d(TAG, "Factory instance of WrapperFactory to ignore (" + factory1 + ")");
                }
            }
        }

        // 3.Filter 仅在原始 LayoutInflater 未设置时同步
        {
            android.view.LayoutInflater.Filter filter = getFilter();
            // The filter is copied only into an original that has none and never replaces an
            // existing one. It does not count toward isHaveFactory.
            if (filter != null && mInflater.getFilter() == null) {
                Logger.v(TAG, "Filter is not null Context(" + mContext + ")");
                Logger.v(TAG, "Filter is not null Factory(" + filter + "/" + mInflater.getFilter() + ")");
                mInflater.setFilter(filter);
            }
        }

        // 4.setPrivateFactory 有多处调用的风险，需要进行拦截
        {
            // Read from this wrapper by reflection. The wrapped copy is written straight into
            // mInflater's field, since the setter is not public API.
            android.view.LayoutInflater.Factory2 pFactory2 = getPrivateFactory(this);
            if (pFactory2 != null) {
                Logger.v(TAG, "Private factory is not null Context(" + mContext + ")");
                Logger.v(TAG, "Private factory is not null Factory(" + pFactory2 + "/" + getPrivateFactory(mInflater) + ")");
                isHaveFactory = true;
                if (!(pFactory2 instanceof WrapperFactory2)) {
                    android.view.LayoutInflater.Factory2 wrapperFactory = new WrapperFactory2(pFactory2, mInflater);
                    // 覆盖掉原始的 PrivateFactory [存在扩展性]
                    ReflectUtils.setFiled(mInflater, wrapperFactory, "mPrivateFactory");
                } else {
                    Logger.d(TAG, "PrivateFactory instance of WrapperFactory2 to ignore (" + pFactory2 + ")");
                }
            }
        }

        // 所有的Factory都是空的时候，进行一次创建
        if (!isHaveFactory) {
            // This runs when none of the three factory checks matched. The new WrapperFactory2 has
            // no delegate and creates views only by class name.
            mInflater.setFactory2(new WrapperFactory2(mInflater));
        }
    }

    /**
     * Returns null when the field is missing, which also disables later lookups, or when reading
     * it fails.
     */
    private Factory2 getPrivateFactory(LayoutInflater inflater) {
        if (havePrivateFactory) {
            if (mPrivateFactoryField == null) {
                try {
                    mPrivateFactoryField = LayoutInflater.class.getDeclaredField("mPrivateFactory");
                    mPrivateFactoryField.setAccessible(true);
                } catch (NoSuchFieldException e) {
                    havePrivateFactory = false;
                    e.printStackTrace();
                    return null;
                }
            }
            try {
                return (Factory2) mPrivateFactoryField.get(inflater);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    private void setPrivateFactory(android.view.LayoutInflater.Factory2 factory, LayoutInflater inflater) {
        if (havePrivateFactory && mSetPrivateFactoryMethod == null) {
            try {
                // Looked up by reflection because setPrivateFactory is not public API. If the
                // lookup fails, the field is written directly as a fallback.
                mSetPrivateFactoryMethod = LayoutInflater.class.getDeclaredMethod("setPrivateFactory", android.view.LayoutInflater.Factory2.class);
            } catch (NoSuchMethodException e) {
                Logger.w(TAG, "Error -> " + e.getMessage());
                e.printStackTrace();

                // 退化处理：直接设置字段
                try {
                    Field field = LayoutInflater.class.getDeclaredField("mPrivateFactory");
                    field.setAccessible(true);
                    field.set(inflater, factory);
                } catch (Exception e2) {
                    Logger.w(TAG, "Error -> " + e2.getMessage());
                    e2.printStackTrace();
                }
            }
            try {
                mSetPrivateFactoryMethod.invoke(inflater, factory);
            } catch (Exception e) {
                Logger.w(TAG, "Error -> " + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * Calls the wrapped factory first and, if it yields null, creates the view by class name
     * through mInflater. Every result, null included, is passed to beforeViewReturn.
     */
    public static class WrapperFactory2 implements Factory2 {

        private Factory2 mFactory2;
        private LayoutInflater mInflater;

        /**
         * Used by checkFactory when no factory existed, so every view is created by the class-name
         * fallback.
         */
        public WrapperFactory2(LayoutInflater inflater) {
            this.mInflater = inflater;
        }

        /**
         * With no inflater, the fallback's createView call fails; the Throwable is caught and
         * logged, and the method returns null.
         */
        public WrapperFactory2(Factory2 factory2) {
            this.mFactory2 = factory2;
        }

        public WrapperFactory2(Factory2 factory2, LayoutInflater inflater) {
            this.mFactory2 = factory2;
            this.mInflater = inflater;
        }

        @Override
        public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
            Logger.d(TAG_FACTORY, "Factory2.onCreateView2(" + name + ")");
            View view = null;
            if (mFactory2 != null) {
                view = mFactory2.onCreateView(parent, name, context, attrs);
            }
            if (view == null) {
                try {
                    // A name without a dot is tried under each package prefix. A dotted name is
                    // treated as a full class name with no prefix.
                    if (-1 == name.indexOf('.')) {
                        for (String prefix : sClassPrefixList) {
                            try {
                                // From Android Q on, the createView overload taking a Context is
                                // used; older versions use the three-argument form.
                                view = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? mInflater.createView(context, name, prefix, attrs) : mInflater.createView(name, prefix, attrs);
                                if (view != null) {
                                    break;
                                }
                            } catch (ClassNotFoundException e) {
                                // In this case we want to let the base class take a crack
                                // at it.
                            }
                        }
                    } else {
                        view = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? mInflater.createView(context, name, null, attrs) : mInflater.createView(name, null, attrs);
                    }
                } catch (Throwable t) {
                    // Any other failure ends the search with view still null, which leaves
                    // LayoutInflater to create the view itself.
                    if (!(t instanceof ClassNotFoundException)) {
                        Logger.w(TAG_FACTORY, t.getMessage());
                    }
                }
            }

            // A null view has nothing added, because the AbsListView check fails for null.
            beforeViewReturn(view);
            return view;
        }

        @Override
        public View onCreateView(String name, Context context, AttributeSet attrs) {
            // Parentless variant with the same steps as the four-argument callback: delegate
            // first, then the prefix search.
            Logger.v(TAG_FACTORY, "Factory2.onCreateView(" + name + ")");
            View view = null;
            if (mFactory2 != null) {
                view = mFactory2.onCreateView(name, context, attrs);
            }
            if (view == null) {
                try {
                    if (-1 == name.indexOf('.')) {
                        for (String prefix : sClassPrefixList) {
                            try {
                                view = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? mInflater.createView(context, name, prefix, attrs) : mInflater.createView(name, prefix, attrs);
                                if (view != null) {
                                    break;
                                }
                            } catch (ClassNotFoundException e) {
                                // In this case we want to let the base class take a crack
                                // at it.
                            }
                        }
                    } else {
                        view = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? mInflater.createView(context, name, null, attrs) : mInflater.createView(name, null, attrs);
                    }
                } catch (Throwable t) {
                    if (!(t instanceof ClassNotFoundException)) {
                        Logger.w(TAG_FACTORY, t.getMessage());
                    }
                }
            }

            beforeViewReturn(view);
            return view;
        }
    }

    /**
     * Counterpart for an original inflater that has only a plain Factory; it follows the same
     * fallback and return path as WrapperFactory2.
     */
    public static class WrapperFactory implements Factory {

        private Factory mFactory;
        private LayoutInflater mInflater;

        /**
         * Constructor taking only the inflater, so creation relies entirely on the class-name
         * fallback.
         */
        public WrapperFactory(LayoutInflater inflater) {
            this.mInflater = inflater;
        }

        /**
         * With no inflater, the fallback's createView call fails as in WrapperFactory2, and null
         * is returned.
         */
        public WrapperFactory(Factory factory) {
            this.mFactory = factory;
        }

        public WrapperFactory(Factory factory, LayoutInflater inflater) {
            this.mFactory = factory;
            this.mInflater = inflater;
        }

        @Override
        public View onCreateView(String name, Context context, AttributeSet attrs) {
            Logger.v(TAG_FACTORY, "Factory.onCreateView(" + name + ")");

            View view = null;
            if (mFactory != null) {
                view = mFactory.onCreateView(name, context, attrs);
            }
            if (view == null) {
                try {
                    // Same prefix search as WrapperFactory2: each prefix is tried in order until a
                    // view is created.
                    if (-1 == name.indexOf('.')) {
                        for (String prefix : sClassPrefixList) {
                            try {
                                view = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? mInflater.createView(context, name, prefix, attrs) : mInflater.createView(name, prefix, attrs);
                                if (view != null) {
                                    break;
                                }
                            } catch (ClassNotFoundException e) {
                                // In this case we want to let the base class take a crack
                                // at it.
                            }
                        }
                    } else {
                        view = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? mInflater.createView(context, name, null, attrs) : mInflater.createView(name, null, attrs);
                    }
                } catch (Throwable t) {
                    if (!(t instanceof ClassNotFoundException)) {
                        Logger.w(TAG_FACTORY, t.getMessage());
                    }
                }
            }

            // Hands the view to beforeViewReturn before LayoutInflater uses it.
            beforeViewReturn(view);
            return view;
        }

    }

    /**
     * Log tags for the nested factory classes and for the list-view dump in beforeViewReturn.
     */
    private static final String TAG_FACTORY = "HeatMap-Factory";
    private static final String TAG_SCROLL = "HeatMap-Scrollable";

    /**
     * Called on every view returned by the wrapper factories. Only AbsListView instances gain a
     * listener; other views are only logged.
     */
    public static void beforeViewReturn(View view) {
        Logger.v(TAG_SCROLL, ViewUtils.dumpViewInfo(view));
        if (view instanceof AbsListView) {
            final AbsListView listView = ((AbsListView) view);
            // A listener is added for each list view created through a wrapper factory while that
            // view is attached to a window. It forwards every scroll change to WrapperLayoutManager.
            listView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                // Created once per list view and reused on every attach, so the same instance can
                // be removed on detach.
                private final ViewTreeObserver.OnScrollChangedListener mScrollListener = new ViewTreeObserver.OnScrollChangedListener() {
                    @Override
                    public void onScrollChanged() {
                        WrapperLayoutManager.getInstance().onListViewScroll(listView);
                    }
                };

                @Override
                public void onViewAttachedToWindow(View v) {
                    // The observer is fetched again on each attach because a view's
                    // ViewTreeObserver can differ from one attachment to the next.
                    listView.getViewTreeObserver().addOnScrollChangedListener(mScrollListener);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    // Removing on detach prevents a stale observer from keeping references to the
                    // list view and from sending scroll events after it leaves the window.
                    listView.getViewTreeObserver().removeOnScrollChangedListener(mScrollListener);
                }
            });
        }
    }

}
