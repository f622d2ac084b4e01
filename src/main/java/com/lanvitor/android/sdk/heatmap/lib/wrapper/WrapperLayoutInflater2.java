/*
 * A LayoutInflater subclass that wraps another inflater bound to a chosen Context and sends every
 * inflate call through inflateInner. inflateInner looks up the layout's resource name for logging,
 * opens a parser when only an id was given (and closes it afterwards), and then chooses between
 * plain inflation and passing the inflated view to HookHelper. That choice depends on
 * HeatMapHelper.checkConditionEx, the ignore list, the owning activity's opt-out flags, the root's
 * id and the HookHelper flags. Plain inflation goes to the wrapped inflater first, retries through
 * super.inflate with extra class prefixes, and then walks the result to give each AbsListView one
 * scroll listener that reports to WrapperLayoutManager. sScrollTrackedLists is static, so every
 * instance shares it.
 */
package com.lanvitor.android.sdk.heatmap.lib.wrapper;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;

import com.lanvitor.android.sdk.heatmap.lib.HeatMapHelper;
import com.lanvitor.android.sdk.heatmap.lib.activity.IMergeNormalActivity;
import com.lanvitor.android.sdk.heatmap.lib.util.HookHelper;
import com.lanvitor.android.sdk.heatmap.lib.util.Logger;
import com.lanvitor.android.sdk.heatmap.lib.util.ViewUtils;
import com.lanvitor.android.sdk.heatmap.lib.view.IgnoreWrapperList;

import org.xmlpull.v1.XmlPullParser;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class WrapperLayoutInflater2 extends LayoutInflater{

    /**
     * The wrapped inflater does all first-try inflation, and cloneInContext wraps this inflater
     * rather than the wrapper, so a clone is only one wrapper deep.
     */
    private LayoutInflater mInflater;
    private Context mContext;
    private Resources mResources;
    private static final String TAG_SCROLL = "HeatMap-Scrollable";
    private static final String TAG_FACTORY = "HeatMap-Factory";
    private static final String TAG = "HeatMap-" + WrapperLayoutInflater2.class.getSimpleName();
    /**
     * Holds every list that already has a scroll listener. Its weak keys do not keep a list alive,
     * and beforeViewReturn uses it so a list met again during a later walk gets no second
     * listener.
     */
    private static final Set<AbsListView> sScrollTrackedLists = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<AbsListView, Boolean>()));

    /**
     * Context equality is by identity. A wrapper for the same Context is returned unchanged, so
     * repeated wrapping does not stack. Any other inflater, including a wrapper bound to a
     * different Context, gets a new wrapper around it.
     */
    public static LayoutInflater getInstance(final LayoutInflater layoutInflater, final Context context) {

        if(layoutInflater instanceof WrapperLayoutInflater2 && ((WrapperLayoutInflater2) layoutInflater).mContext == context){
            Logger.v(TAG, "Context is same, use origin inflater");
            return ((WrapperLayoutInflater2) layoutInflater);
        } else {
            return new WrapperLayoutInflater2(layoutInflater, context);
        }
    }

    @Override
    protected View onCreateView(View parent, String name, AttributeSet attrs) throws ClassNotFoundException {
        return super.onCreateView(parent, name, attrs);
    }

    /**
     * LayoutInflater's copy constructor carries the original's factories and filter over to this
     * inflater under newContext.
     */
    public WrapperLayoutInflater2(final LayoutInflater original, final Context newContext) {
        super(original, newContext);
        Logger.v(TAG, "== WrapperLayoutInflater" + "(" + "origin, " + newContext + ") ==");

        this.mInflater = original;
        this.mContext = newContext;
        // The resources of the new context, used for resource-name lookups and for opening layout
        // parsers.
        this.mResources = mContext.getResources();
    }

    /**
     * onCreateView tries these in order for tags written without a package, so "TextView" resolves
     * first as android.widget.TextView.
     */
    private static final String[] sClassPrefixList = new String[] {
            "android.widget.",
            "android.webkit.",
            "android.app."
    };

    @Override
    public LayoutInflater cloneInContext(final Context newContext) {
        Logger.v(TAG, "== cloneInContext(" + newContext + ") ==");
        return new WrapperLayoutInflater2(this.mInflater, newContext);
    }

    /**
     * The two-argument forms set attachToRoot to root != null, as LayoutInflater does; for
     * example, a null root gives false.
     */
    @Override
    public View inflate(@LayoutRes final int res, @Nullable final ViewGroup root) {
        return inflateInner(new InflaterItem(res, root));
    }

    /**
     * Parser-based items keep resource at RESOURCE_ID_NOT_DEFINE, and that is the value that later
     * routes them to the parser branch of innerJustInflateView.
     */
    @Override
    public android.view.View inflate(org.xmlpull.v1.XmlPullParser parser, @android.support.annotation.Nullable android.view.ViewGroup root) {
        Logger.i(TAG, "[Warning] Direct call inflate use parser 1");
        return inflateInner(new InflaterItem(parser, root));
    }

    @Override
    public View inflate(@LayoutRes final int res, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflateInner(new InflaterItem(res, root, attachToRoot));
    }

    @Override
    public android.view.View inflate(org.xmlpull.v1.XmlPullParser parser, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        Logger.i(TAG, "[Warning] Direct call inflate use parser 2");
        return inflateInner(new InflaterItem(parser, root, attachToRoot));
    }

    @Override
    protected View onCreateView(String name, AttributeSet attrs) throws ClassNotFoundException {
        // createView throws ClassNotFoundException when the class is not in that package, and the
        // throw is swallowed so the next prefix is tried. If no prefix matches, the base class's
        // own lookup decides.
        for (final String prefix : sClassPrefixList) {
            try {
                View view = createView(name, prefix, attrs);
                if (view != null) {
                    return view;
                }
            } catch (ClassNotFoundException e) {
            }
        }
        return super.onCreateView(name, attrs);
    }

    /**
     * Equal to View.NO_ID (-1), which is the value innerJustInflateView tests when choosing
     * between inflating by id and inflating by parser.
     */
    private static final int RESOURCE_ID_NOT_DEFINE = -1;

    private View inflateInner(InflaterItem inflaterItem) {
        //ResourceNotFound
        int resId = inflaterItem.resource;
        String resName = null;
        try {
            // A parser-only item has resId -1, so this call throws, the exception is caught, and
            // resName stays null for the ignore-list check below.
            resName = mResources.getResourceName(resId);
            Logger.i(TAG, "ResourceName(" + resId + "/" + resName + ")");
            HeatMapHelper.logToReport(4, "[ResourceName] " + resName);
        } catch (Resources.NotFoundException e) {
            Logger.w(TAG, "ResourceNotFound(" + resId + ")");
        }

        XmlPullParser parser = inflaterItem.parser;
        XmlResourceParser ownParser = null;
        if(parser == null){
            // A parser is opened here only when the caller gave none. ownParser records that, so
            // the finally block closes only parsers this method created and never the caller's.
            parser = ownParser = mResources.getLayout(resId);
        }

        try {
            //是否放行
            if(!HeatMapHelper.checkConditionEx()) {
                Logger.v(TAG, "[Attention] View " + resName + " ignore to wrapper by checkConditionEx");
                // The resource id goes along too. For a valid id, innerJustInflateView inflates by
                // id and does not read the parser passed here.
                return inflateDirect(inflaterItem.resource, parser, inflaterItem.root, inflaterItem.attachToRoot);
            }

            //校验是否在忽略列表中
            if(IgnoreWrapperList.isIgnoreLayoutResName(resName)){
                Logger.v(TAG, "[Warning] View " + resName + " ignore to wrapper by IgnoreList");
                return inflateDirect(inflaterItem.resource, parser, inflaterItem.root, inflaterItem.attachToRoot);
            }

            return innerInflateViewWrap(inflaterItem.resource, parser, inflaterItem.root, inflaterItem.attachToRoot);
        } finally {
            // This runs after every return path and also when inflation throws.
            if(ownParser != null){
                ownParser.close();
            }
        }
    }

    private View inflateDirect(int resource, XmlPullParser parser, ViewGroup root, boolean attachToRoot) {
        return innerJustInflateView(resource, parser, root, attachToRoot);
    }

    /**
     * Finds the IMergeNormalActivity either as the context itself or as a WrapperContext's origin
     * base context. When both apply, the WrapperContext check runs second and its result wins. The
     * result is null when neither matches.
     */
    private IMergeNormalActivity getMergeActivity(Context context){
        IMergeNormalActivity mergeNormalActivity = null;
        if(context instanceof IMergeNormalActivity){
            mergeNormalActivity = (IMergeNormalActivity) context;
        }

        if(context instanceof WrapperContext){
            WrapperContext wrapperContext = (WrapperContext) context;
            if(wrapperContext.getOriginBaseContext() instanceof IMergeNormalActivity){
                mergeNormalActivity = (IMergeNormalActivity) wrapperContext.getOriginBaseContext();
            }
        }
        return mergeNormalActivity;
    }

    private boolean isDoNotWrapper() {
        return isDoNotWrapper(mContext);
    }

    /**
     * Returns false when no IMergeNormalActivity is found.
     */
    private boolean isDoNotWrapper(Context context) {
        boolean is = false;

        IMergeNormalActivity mergeNormalActivity = getMergeActivity(context);

        if(mergeNormalActivity != null){
            is = mergeNormalActivity.isDoNotWrapper();
        }

        return is;
    }

    private boolean isDoNotWrapperAll() {
        return isDoNotWrapperAll(mContext);
    }

    private boolean isDoNotWrapperAll(Context context) {
        boolean is = false;

        IMergeNormalActivity mergeNormalActivity = getMergeActivity(context);

        if(mergeNormalActivity != null){
            is = mergeNormalActivity.isDoNotWrapperAll();
        }

        return is;
    }

    /**
     * The activity's "don't wrap all" flag always forces plain inflation. The plain "don't wrap"
     * flag does so only when HookHelper.judgeIfDoNotNeedWrapper also agrees. After that, the root
     * decides whether the view is handed to HookHelper.
     */
    private View innerInflateViewWrap(int resource, XmlPullParser parser, ViewGroup root, boolean attachToRoot) {

        Logger.d(TAG, "inflate(" + parser + "," + root + "," + attachToRoot + ")");
        Logger.d(TAG, "Origin -> " + mInflater + ", This -> " + this);

        if(isDoNotWrapperAll()){
            Logger.w(TAG, "[Warning] Context " + getMergeActivity(mContext) + " signed to don't wrapper by isDoNotWrapperAll");
            return inflateDirect(resource, parser, root, attachToRoot);
        }

        if(isDoNotWrapper() && HookHelper.judgeIfDoNotNeedWrapper()){
            Logger.d(TAG, "[Warning] Context " + getMergeActivity(mContext) + " signed to don't wrapper by isDoNotWrapper");
            return inflateDirect(resource, parser, root, attachToRoot);
        }

        if(root != null){
            // The resource name is used only in the log line; an id that has no name falls back to
            // logging just the number.
            if(root.getId() != View.NO_ID){
                try {
                    Logger.i(TAG, "Root not null(" + root.getId() + "," + mResources.getResourceName(root.getId()) + ")");
                } catch (Resources.NotFoundException e) {
                    Logger.i(TAG, "Root not null(" + root.getId() + ")");
                }
            }

            // android.R.id.content is the activity's content frame, so only layouts inflated into
            // it are hooked here, and only when one of the two hook flags is on.
            if(root.getId() == android.R.id.content && (HookHelper.HOOK_VIEW_ADD_TO_ROOT || HookHelper.HOOK_ANT_INFLATER_VIEW)){
                boolean needWrapper = true;

                if(HookHelper.judgeIfDoNotNeedWrapper()){
                    needWrapper = false;
                }

                // With attachToRoot true, LayoutInflater returns root itself, so the HookViewItem
                // then carries root as its view.
                View view = innerJustInflateView(resource, parser, root , attachToRoot);

                return attachToRoot ?
                        HookHelper.hookViewAddToRoot(parser, new HookHelper.HookViewItem(view, root, needWrapper)) :
                        HookHelper.hookView(new HookHelper.HookViewItem(view, root, needWrapper));
            }
        }else if(HookHelper.HOOK_ANT_INFLATER_VIEW){
            // With no root, the view is always inflated detached, whatever the caller asked for,
            // before HookHelper receives it.
            final View view = innerJustInflateView(resource, parser, null, false);

            boolean needWrapper = true;

            if(HookHelper.judgeIfDoNotNeedWrapper()){
                needWrapper = false;
            }

            return HookHelper.hookView(new HookHelper.HookViewItem(view, needWrapper));
        }

        // Reached for any other root id, or for a null root while HOOK_ANT_INFLATER_VIEW is off.
        return innerJustInflateView(resource, parser, root, attachToRoot);
    }

    /**
     * Delegate first. If that throws, retry through this inflater's own super.inflate so the
     * prefix lookup above applies. Throws the retry's error if both fail, as LayoutInflater would.
     */
    private View innerJustInflateView(int resource, XmlPullParser parser, ViewGroup root, boolean attachToRoot) {
        View returnView = null;

        try{
            // A parser-based item carries View.NO_ID (-1), so a call to inflate(parser, root)
            // takes the branch that reads the parser.
            if(resource != View.NO_ID) {
                returnView = mInflater.inflate(resource, root, attachToRoot);
            }else{
                returnView = mInflater.inflate(parser, root, attachToRoot);
            }
        }catch (Exception e){
            // Failures whose cause is ClassNotFoundException are logged only at verbose level,
            // because the retry below adds the prefix lookup of onCreateView. Any other failure is
            // logged with its stack trace.
            if(e.getCause() instanceof ClassNotFoundException){
                Logger.v(TAG, "Error inflateDirect -> " + e.getMessage());
            }else{
                Logger.w(TAG, "Error inflateDirect -> " + e.getMessage());
                Logger.wEx(TAG, e);
            }

            try {
                // A resource item gets a fresh parser opened from mResources, while a parser item
                // reuses the caller's parser.
                XmlPullParser xmlPullParser = resource != View.NO_ID ? mResources.getLayout(resource) : parser;
                returnView = super.inflate(xmlPullParser, root, attachToRoot);
            }catch (Exception e2){
                Logger.w(TAG, "Error super.inflate 2 -> " + e2.getMessage());
                Logger.wEx(TAG, e2);
                throw e2;
            }

        }

        // Runs after either inflate succeeds; a null view is ignored.
        beforeViewReturn(returnView);
        return returnView;
    }

    /**
     * Walks the tree depth-first, but stops descending at an AbsListView, so views nested inside a
     * list are not visited. Null input and plain leaf views are left alone.
     */
    private static void beforeViewReturn(View view) {
        if(view == null) return;

        if(view instanceof AbsListView){
            Logger.v(TAG_SCROLL, ViewUtils.dumpViewInfo(view));

            final AbsListView listView = (AbsListView) view;
            // add returns false for a list already in the set, so each list gets at most one
            // listener pair, however often it is inflated or walked.
            if(!sScrollTrackedLists.add(listView)) return;
            final ViewTreeObserver.OnScrollChangedListener scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    WrapperLayoutManager.getInstance().onListViewScroll(listView);
                }
            };
            // A non-null window token means the list is already attached, and the attach callback
            // below will not fire for that attachment, so the listener is registered now.
            if(listView.getWindowToken() != null){
                listView.getViewTreeObserver().addOnScrollChangedListener(scrollListener);
            }
            // The observer reached through a view can change when the view attaches, so the
            // listener is added to the current observer on each attach and removed from it on each
            // detach.
            listView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    v.getViewTreeObserver().addOnScrollChangedListener(scrollListener);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    v.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
                }
            });
        }else if(view instanceof ViewGroup){
            final ViewGroup group = (ViewGroup) view;
            final int count = group.getChildCount();
            for (int i = 0; i < count; i++) {
                final View child = group.getChildAt(i);
                beforeViewReturn(child);
            }
        }
    }

    /**
     * Carries either a resource id or a parser, together with the root and the attach flag.
     * resource defaults to -1, so an item built from a parser takes the parser path. The setters
     * return this so calls can be chained.
     */
    public static class InflaterItem{
        public int resource = RESOURCE_ID_NOT_DEFINE;
        public ViewGroup root;
        public XmlPullParser parser;
        public boolean attachToRoot;

        public InflaterItem() {
        }

        public InflaterItem(int resource, ViewGroup root) {
            this.resource = resource;
            this.root = root;
            this.attachToRoot = root != null;
        }

        public InflaterItem(int resource, ViewGroup root, boolean attachToRoot) {
            this.resource = resource;
            this.root = root;
            this.attachToRoot = attachToRoot;
        }

        public InflaterItem(XmlPullParser parser, ViewGroup root) {
            this.parser = parser;
            this.root = root;
            this.attachToRoot = root != null;
        }

        public InflaterItem(XmlPullParser parser, ViewGroup root, boolean attachToRoot) {
            this.root = root;
            this.parser = parser;
            this.attachToRoot = attachToRoot;
        }

        public int getResource() {
            return resource;
        }

        public InflaterItem setResource(int resource) {
            this.resource = resource;
            return this;
        }

        public ViewGroup getRoot() {
            return root;
        }

        public InflaterItem setRoot(ViewGroup root) {
            this.root = root;
            return this;
        }

        public XmlPullParser getParser() {
            return parser;
        }

        public InflaterItem setParser(XmlPullParser parser) {
            this.parser = parser;
            return this;
        }

        public boolean isAttachToRoot() {
            return attachToRoot;
        }

        public InflaterItem setAttachToRoot(boolean attachToRoot) {
            this.attachToRoot = attachToRoot;
            return this;
        }
    }
}
