/*
 * Finds the view under a touch point, builds string identities for it, and measures the touch
 * relative to the nearest scrollable ancestor for heat-map recording. findActiveView and
 * findConsumeView walk the hierarchy from a root. They convert each child's visible rectangle to
 * screen coordinates, test it against the event's raw point, and narrow the hits to one view
 * through the findBestMatch helpers. dumpViewPathV2 wraps the chosen view and event in a ViewInfo
 * and climbs its ancestors to fill the class path, index path, visibility, bound fragment and
 * scroll containers. ViewInfo's identity, coordinate and scroll getters read those fields, so
 * dumpViewPathEx must run on a ViewInfo before those getters are used. attach separately routes an
 * activity's single decor child through HookHelper.
 */
package com.lanvitor.android.sdk.heatmap.lib.util;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ScrollingView;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import com.lanvitor.android.sdk.heatmap.lib.view.IViewWrapper;
import com.lanvitor.android.sdk.heatmap.lib.wrapper.WrapperLayoutManager;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class ViewUtils {
    private static final String TAG = "HeatMap-" + ViewUtils.class.getSimpleName();

    /**
     * Marker strings returned in place of a real value when the input is missing, so callers
     * always get a non-null, recognisable string.
     */
    private static final String STR_NOT_IMPL = "NOT_IMPL";
    private static final String STR_VIEW_IS_NULL = "VIEW_IS_NULL";
    private static final String STR_NOT_BIND_FRAGMENT = "NOT_BIND_FRAGMENT";
    private static final String STR_BUNDLE_IS_EMPTY = "BUNDLE_IS_EMPTY";
    private static final String STR_TAG_IS_EMPTY = "TAG_IS_EMPTY";

    /**
     * Resource-name markers returned by ViewInfo.getResourceName; isValidResourceName tests a name
     * against exactly these two.
     */
    private static final String RES_NAME_NO_ID = "NO_ID";
    private static final String RES_NAME_RES_NOT_FOUND = "RES_NOT_FOUND";

    private static final int WRAPPER_LAYOUT_ID = 0xFF000001;
    /**
     * 开始点
     */
    private static final String PATH_START = "START";
    /**
     * 结束点
     */
    private static final String PATH_END = "END";
    /**
     * 根节点
     */
    private static final String PATH_TOP = "TOP";
    /**
     * 空节点
     */
    private static final String PATH_EMPTY = "EMPTY";
    /**
     * 内部分隔符
     */
    private static final String PATH_INNER_SPLIT = "/";
    /**
     * 外部分隔符
     */
    private static final String PATH_OUTER_SPLIT = "#";
    /**
     * 属性分隔符
     */
    private static final String PATH_KEY_VALUE_SPLIT = ",";
    /**
     * 属性键值分隔符
     */
    private static final String PATH_KEY_VALUE_PAIR = ":";

    public static View findActiveView(View root, MotionEvent event) {
        // The cast throws ClassCastException when the root is not a ViewGroup, so callers must
        // pass a container such as the decor view.
        return findActiveView((ViewGroup) root, event);
    }

    /**
     * The root's own clickable or focusable state seeds the flag that lets non-interactive leaves
     * count as hits further down.
     */
    public static View findActiveView(ViewGroup root, MotionEvent event) {
        View view = null;

        if (root != null) {
            Context context = root.getContext();
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            view = findActiveViewEx(dm, root, root.isFocusable() || root.isClickable(), event);
        }

        return view;
    }

    /**
     * Depth-first hit test that prefers interactive views. Children are scanned in index order,
     * and matching ViewGroups are recursed into after the scan. The result is either the first hit
     * clickable or focusable leaf, or a choice among the gathered candidates. hasFocusableParent
     * is true when any ancestor on the path is clickable or focusable.
     */
    private static View findActiveViewEx(DisplayMetrics dm, ViewGroup root, boolean hasFocusableParent, MotionEvent event) {
        View view = null;

        if (root != null) {
            // The rectangles and location arrays are scratch buffers reused for every child, so
            // nothing kept from one iteration may hold a reference to them.
            Rect rect = new Rect();
            Rect newRect = new Rect();
            int[] locationInWindow = new int[2];
            int[] locationOnScreen = new int[2];
            List<ViewGroup> interceptViews = new ArrayList<>();
            List<View> viewList = new ArrayList<>();
            List<View> exepted = new ArrayList<>();
            int count = root.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = root.getChildAt(i);
                // Wrapper children are set aside and never hit-tested; they only matter for the
                // check below.
                if (child instanceof IViewWrapper) {
                    exepted.add(child);
                } else {
                    if (child.getVisibility() == View.VISIBLE) {
                        // A child is tested only if it is a container, is interactive itself, or
                        // sits under an interactive ancestor; plain leaves with no interactive
                        // ancestor are skipped.
                        boolean hasInterceptTouch = (child.isFocusable() || child.isClickable());
                        if (child instanceof ViewGroup
                                || hasInterceptTouch
                                || hasFocusableParent) {
                            child.getGlobalVisibleRect(rect);
                            child.getLocationInWindow(locationInWindow);
                            child.getLocationOnScreen(locationOnScreen);
                            newRect.set(rect);
                            // getGlobalVisibleRect is in window coordinates while getRawX/getRawY
                            // are on screen, so the window-to-screen offset is added to each edge.
                            // Example: on-screen location (100,275) and in-window location
                            // (100,200) give an offset of (0,75), so the rectangle
                            // (100,200,300,260) becomes (100,275,300,335) and a raw touch at
                            // (150,300) falls inside.
                            newRect.left += (locationOnScreen[0] - locationInWindow[0]);
                            newRect.top += (locationOnScreen[1] - locationInWindow[1]);
                            newRect.right += (locationOnScreen[0] - locationInWindow[0]);
                            newRect.bottom += (locationOnScreen[1] - locationInWindow[1]);
                            if (newRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                                if (child instanceof ViewGroup) {
                                    // Containers whose window position starts at or beyond the
                                    // display width or height are not kept as candidates.
                                    if (locationInWindow[0] >= dm.widthPixels
                                            || locationInWindow[1] >= dm.heightPixels) {

                                    } else {
                                        ViewGroup viewGroup = (ViewGroup) child;
                                        interceptViews.add(viewGroup);

                                    }
                                } else {
                                    // Without an interactive ancestor, a leaf reaches here only
                                    // because it is clickable or focusable itself, so the first
                                    // such hit in child order is returned at once and its later
                                    // siblings are not examined.
                                    if (!hasFocusableParent) {
                                        view = child;
                                        return view;
                                    }
                                    if (locationInWindow[0] >= dm.widthPixels
                                            || locationInWindow[1] >= dm.heightPixels) {

                                    } else {
                                        viewList.add(child);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Throws when the only children under the root were wrappers, with no other hit. The
            // exception carries no view and propagates out of every enclosing recursive call.
            if (interceptViews.isEmpty()
                    && viewList.isEmpty()
                    && !exepted.isEmpty()) {
                //全局只允许有一个wrapper
                throw new MultiWrapperException();
            }

            // The descent keeps hasFocusableParent true once any container on the path is
            // interactive; each non-null result joins the leaf candidates.
            for (ViewGroup viewGroup : interceptViews) {
                if (!(viewGroup instanceof IViewWrapper)) {
                    boolean hasInterceptTouch = (viewGroup.isFocusable() || viewGroup.isClickable());
                    View view2 = findActiveViewEx(dm, viewGroup, hasFocusableParent || hasInterceptTouch, event);
                    if (view2 != null) {
                        viewList.add(view2);
                    }
                }
            }

            // No leaf found falls back to choosing among the hit containers, one candidate is
            // taken as is, and several are narrowed by findBestMatchView.
            if (viewList.size() == 0) {
                view = findBestMatchViewGroup(interceptViews, event);
            } else if (viewList.size() == 1) {
                view = viewList.get(0);
            } else {
                view = findBestMatchView(viewList, event);
            }
        } else {
            view = null;
        }

        return view;
    }

    /**
     * <p>取得触点下的消费点</p>
     */
    public static View findConsumeView(View root, MotionEvent event) {
        // Same cast requirement as findActiveView: a non-ViewGroup root throws ClassCastException.
        return findConsumeView((ViewGroup) root, event);
    }

    /**
     * <p>取得触点下的消费点</p>
     */
    public static View findConsumeView(ViewGroup root, MotionEvent event) {
        View view = null;

        if (root != null) {
            Context context = root.getContext();
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            view = findConsumeViewEx(dm, root, event);
        } else {
            view = null;
        }

        return view;
    }

    /**
     * Unlike findActiveViewEx, every visible child is hit-tested regardless of clickable or
     * focusable state, there is no display-bounds check, and containers are descended into only
     * when no leaf child was hit directly at this level.
     */
    public static View findConsumeViewEx(DisplayMetrics dm, ViewGroup root, MotionEvent event) {
        View view = null;

        if (root != null) {
            Rect rect = new Rect();
            Rect newRect = new Rect();
            int[] locationInWindow = new int[2];
            int[] locationOnScreen = new int[2];
            List<ViewGroup> interceptViews = new ArrayList<>();
            List<View> viewList = new ArrayList<>();
            List<View> exepted = new ArrayList<>();
            int count = root.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = root.getChildAt(i);
                if (child instanceof IViewWrapper) {
                    exepted.add(child);
                } else {
                    // Uses the same window-to-screen offset conversion as findActiveViewEx before
                    // comparing with the raw touch point.
                    if (child.getVisibility() == View.VISIBLE) {
                        child.getGlobalVisibleRect(rect);
                        child.getLocationInWindow(locationInWindow);
                        child.getLocationOnScreen(locationOnScreen);
                        newRect.set(rect);
                        newRect.left += (locationOnScreen[0] - locationInWindow[0]);
                        newRect.top += (locationOnScreen[1] - locationInWindow[1]);
                        newRect.right += (locationOnScreen[0] - locationInWindow[0]);
                        newRect.bottom += (locationOnScreen[1] - locationInWindow[1]);

                        if (newRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                            if (child instanceof ViewGroup) {
                                ViewGroup viewGroup = (ViewGroup) child;
                                interceptViews.add(viewGroup);
                            } else {
                                viewList.add(child);
                            }
                        }
                    }
                }
            }

            // Throws when the only children under the root were wrappers, with no other hit.
            if (interceptViews.isEmpty()
                    && viewList.isEmpty()
                    && !exepted.isEmpty()) {
                //全局只允许有一个wrapper
                throw new MultiWrapperException();
            }

            // A directly hit leaf wins over anything deeper, so recursion into hit containers
            // happens only when this level produced no leaf.
            if (viewList.isEmpty()) {
                for (ViewGroup viewGroup : interceptViews) {
                    if (!(viewGroup instanceof IViewWrapper)) {
                        View view2 = findConsumeViewEx(dm, viewGroup, event);
                        if (view2 != null) {
                            viewList.add(view2);
                        }
                    }
                }
            }

            // Same three-way choice as findActiveViewEx: the containers when there is no leaf, the
            // single leaf, or the best of several.
            if (viewList.size() == 0) {
                view = findBestMatchViewGroup(interceptViews, event);
            } else if (viewList.size() == 1) {
                view = viewList.get(0);
            } else {
                view = findBestMatchView(viewList, event);
            }
        } else {
            view = null;
        }

        return view;
    }

    private static View findBestMatchViewGroup(List<ViewGroup> viewGroupList, MotionEvent event) {
        View view = null;

        // Copied into a new list because findBestMatchEx removes wrappers from the list it
        // receives; the caller's container list stays unchanged.
        List<View> newViewGroupList = new ArrayList<View>(viewGroupList);

        view = findBestMatchEx(newViewGroupList, event);

        return view;
    }

    private static View findBestMatchView(List<View> viewList, MotionEvent event) {
        View view = null;

        view = findBestMatchEx(viewList, event);

        return view;
    }

    /**
     * Picks one view from the candidates: wrappers are dropped, then the last clickable or
     * focusable candidate wins. If there is none, the last remaining candidate is used. Example:
     * [A, B(clickable), C] yields B, and [A, C] yields C. Returns null for an empty list or one
     * holding only wrappers. The list passed in is modified.
     */
    private static View findBestMatchEx(List<View> viewList, MotionEvent event) {
        View view = null;

        if (!viewList.isEmpty()) {
            //去掉Wrapper
            for (Iterator<View> it = viewList.iterator(); it.hasNext(); ) {
                View child = it.next();
                if (child instanceof IViewWrapper) {
                    it.remove();
                }
            }
            //挑出可点击或可聚焦的View
            List<View> pickViews = new ArrayList<>();
            for (View child : viewList) {
                boolean hasInterceptTouch = (child.isFocusable() || child.isClickable());

                if (hasInterceptTouch) {
                    pickViews.add(child);
                }
            }

            if (pickViews.isEmpty()) {
                // This test is needed because removing wrappers can empty the list.
                if (!viewList.isEmpty()) {
                    //no clickable or focusable view, take the last one
                    view = viewList.get(viewList.size() - 1);
                }
            } else {
                view = pickViews.get(pickViews.size() - 1);
            }
        }

        return view;
    }

    /**
     * Produces the fully qualified class name with the tag in brackets when one is set, for
     * example "android.widget.TextView[title]".
     */
    public static String dumpViewInfo(View view) {
        String result = "";

        if (view == null) {
            result = STR_VIEW_IS_NULL;
        } else {
            String viewInfo = view.getClass().getName();
            Object tag = view.getTag();
            viewInfo += (tag == null ? "" : "[" + tag + "]");
            result = viewInfo;
        }

        return result;
    }

    /**
     * Debug dump: each rectangle getter writes into the same Rect, and each is printed right after
     * its call, so the order of the lines below matters.
     */
    public static String dumpViewInfoV2(View view) {
        String result = "";

        if (view == null) {
            result = STR_VIEW_IS_NULL;
        } else {
            String info = dumpViewInfo(view);
            Rect rect = new Rect();
            boolean ans = view.getGlobalVisibleRect(rect);
            info += "\ngetGlobalVisibleRect(" + rect + "/" + ans + ")";
            ans = view.getLocalVisibleRect(rect);
            info += "\ngetLocalVisibleRect(" + rect + "/" + ans + ")";
            view.getDrawingRect(rect);
            info += "\ngetDrawingRect(" + rect + ")";
            view.getFocusedRect(rect);
            info += "\ngetFocusedRect(" + rect + ")";
            view.getHitRect(rect);
            info += "\ngetHitRect(" + rect + ")";
            rect.set(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
            info += "\nViewPosition(" + rect + ")";
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            info += "\ngetLocationOnScreen(" + location[0] + "," + location[1] + ")";
            view.getLocationInWindow(location);
            info += "\ngetLocationInWindow(" + location[0] + "," + location[1] + ")";
            // getClipBounds exists only from API 18, and it can return null when no clip bounds
            // are set.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                rect = view.getClipBounds();
                info += "\ngetClipBounds(" + rect + ")";
            }

            result = info;
        }

        return result;
    }

    /**
     * Builds the ancestor class chain recursively: a view with no ViewGroup parent becomes TOP and
     * each level appends "/SimpleName". Example: TextView in LinearLayout in a root FrameLayout
     * gives "TOP/LinearLayout/TextView". The root's own class does not appear.
     */
    public static String dumpViewPath(View view) {
        String result = "";

        if (view == null) {
            result = PATH_EMPTY;
        } else {
            ViewParent parent = view.getParent();
            if (parent == null || !(parent instanceof ViewGroup)) {
                result = PATH_TOP;
            } else {
                ViewGroup groupParent = (ViewGroup) parent;
                result = dumpViewPath(groupParent) + PATH_INNER_SPLIT + view.getClass().getSimpleName();
            }
        }

        return result;
    }

    /**
     * Records the event and the view's screen rectangle first, then fills the path, visibility,
     * fragment and scroll fields by climbing the ancestors.
     */
    public static ViewInfo dumpViewPathV2(MotionEvent event, View view) {
        ViewInfo info = new ViewInfo(event, view);
        dumpViewPathEx(info, view);

        return info;
    }

    /**
     * Recursive ancestor walk. indexPath is built on the way up by prepending each child index,
     * while classPath is appended after the recursive call returns, so it reads from the top down.
     * Example: a view at index 2 in a LinearLayout at index 0 of the root gives indexPath
     * "START/0/2/END" and classPath "TOP/LinearLayout/<view class>".
     */
    public static void dumpViewPathEx(ViewInfo info, View view) {
        if (view == null) {
            info.classPath = PATH_EMPTY;
        } else {
            ViewParent parent = view.getParent();
            if (parent == null || !(parent instanceof ViewGroup)) {
                // Reached only at the root, where the root's own visibility is checked; at other
                // levels the parent is checked, so the starting view's own visibility is checked
                // only when it is the root.
                info.fullVisible = info.fullVisible && (view.getVisibility() == View.VISIBLE ? true : false);
                info.classPath = PATH_TOP;
                info.indexPath = PATH_START + PATH_INNER_SPLIT + info.indexPath;
            } else {
                ViewGroup groupParent = (ViewGroup) parent;
                info.fullVisible = info.fullVisible && (groupParent.getVisibility() == View.VISIBLE ? true : false);
                // A null indexPath marks the first, innermost call, so END is attached once at the
                // leaf end.
                if (info.indexPath == null) {
                    info.indexPath = groupParent.indexOfChild(view) + PATH_INNER_SPLIT + PATH_END;
                } else {
                    info.indexPath = groupParent.indexOfChild(view) + PATH_INNER_SPLIT + info.indexPath;
                }
                // The first wrapper met on the way up whose content description is exactly
                // "WrapperFragment" supplies the fragment. The isBindToFragment check stops outer
                // wrappers from replacing it. If both bindings come back null, later wrappers are
                // still consulted.
                if (!info.isBindToFragment() && groupParent instanceof IViewWrapper) {
                    String contentDescription = (String) groupParent.getContentDescription();
                    if ("WrapperFragment".equals(contentDescription)) {
                        IViewWrapper vw = ((IViewWrapper) groupParent);
                        info.bindFragment(vw.getBindFragment());
                        info.bindFragment(vw.getBindFragmentV4());
                    }
                }
                // The climb runs before detachScrollable and the class-name append. Scroll
                // containers are therefore recorded from the outermost inward, and a nearer
                // container of the same type overwrites a farther one.
                dumpViewPathEx(info, groupParent);
                info.detachScrollable(groupParent);
                info.classPath += PATH_INNER_SPLIT + view.getClass().getSimpleName();
            }
        }
    }

    /**
     * Unchecked exception thrown by the hit tests when the children under the touch are wrappers
     * only.
     */
    public static class MultiWrapperException extends RuntimeException {

        public MultiWrapperException() {
            super("Child is WrapperLayout, Let it go");
        }
    }

    /**
     * Returns the view's visible rectangle moved from window to screen coordinates, using the same
     * offset arithmetic as the hit tests. A null view throws NullPointerException.
     */
    public static Rect getLocationOnScreen(View view) {
        Rect rect = new Rect();

        view.getGlobalVisibleRect(rect);
        int[] locationInWindow = new int[2];
        int[] locationOnScreen = new int[2];
        view.getLocationInWindow(locationInWindow);
        view.getLocationOnScreen(locationOnScreen);
        rect.left += (locationOnScreen[0] - locationInWindow[0]);
        rect.top += (locationOnScreen[1] - locationInWindow[1]);
        rect.right += (locationOnScreen[0] - locationInWindow[0]);
        rect.bottom += (locationOnScreen[1] - locationInWindow[1]);

        return rect;
    }

    @Deprecated
    public static int getAbsListViewScrollY(AbsListView absListView) {
        // Estimate that assumes every row is as tall as the first visible child. Example: first
        // visible position 3, top -20 and height 100 give 20 + 300 = 320. An empty list returns 0.
        View c = absListView.getChildAt(0);
        if (c == null) {
            return 0;
        }
        int firstVisiblePosition = absListView.getFirstVisiblePosition();
        int top = c.getTop();

        int headerHeight = 0;

        return -top + firstVisiblePosition * c.getHeight() + headerHeight;
    }

    /**
     * Delegates the list's vertical offset to WrapperLayoutManager, which ViewInfo.getScrollY uses
     * for AbsListView containers.
     */
    public static int getAbsListViewScrollY2(AbsListView absListView) {
        return WrapperLayoutManager.getInstance().getListViewScrollY(absListView);
    }

    /**
     * RecyclerView keeps its own scroll position in the layout manager, so its computed scroll
     * offsets are used in place of View.getScrollX/getScrollY.
     */
    public static int getRecyclerViewScrollX(RecyclerView recyclerView) {
        return recyclerView.computeHorizontalScrollOffset();
    }

    public static int getRecyclerViewScrollY(RecyclerView recyclerView) {
        return recyclerView.computeVerticalScrollOffset();
    }

    /**
     * Any string other than the two marker names counts as valid, including null.
     */
    public static boolean isValidResourceName(String resourceName) {
        return !RES_NAME_NO_ID.equals(resourceName)
                && !RES_NAME_RES_NOT_FOUND.equals(resourceName);
    }

    /**
     * True only when the view and every View ancestor are VISIBLE; the walk stops at the first
     * parent that is not a View, such as the view root. A null view yields false.
     */
    public static boolean isViewFullVisible(View view) {
        boolean full = false;

        if (view != null) {
            full = true;

            ViewParent parent = view.getParent();
            full = full && view.getVisibility() == View.VISIBLE;
            if (parent == null) {
                full = full;
            } else if (!(parent instanceof View)) {
                full = full;
            } else {
                full = full && isViewFullVisible((View) parent);
            }
        }

        return full;
    }

    /**
     * Compares the visible rectangle, in window coordinates, against a box from (0,0) to the
     * display metrics' width and height; a view with no visible part still gets a rectangle here.
     */
    public static boolean isFullInScreenArea(View view) {
        boolean inner = false;

        if (view != null) {
            Rect rect = new Rect();
            view.getGlobalVisibleRect(rect);
            DisplayMetrics dm = view.getResources().getDisplayMetrics();
            inner = rect.left >= 0
                    && rect.top >= 0
                    && rect.right <= dm.widthPixels
                    && rect.bottom <= dm.heightPixels;
        }

        return inner;
    }

    public static boolean haveIntersectionWithScreen(View view) {
        boolean iWithS = false;

        if (view != null) {
            Rect rect = new Rect();
            view.getGlobalVisibleRect(rect);
            DisplayMetrics dm = view.getResources().getDisplayMetrics();
            Rect screenRect = new Rect(0, 0, dm.widthPixels, dm.heightPixels);
            // Rect.intersect returns whether the two overlap and shrinks screenRect to the
            // overlap, which is discarded.
            iWithS = screenRect.intersect(rect);
        }

        return iWithS;
    }

    /**
     * Captures one touched view: its screen rectangle and event at construction, then the path,
     * visibility, fragment and scroll-container fields that dumpViewPathEx fills. It derives
     * identity strings and content-relative touch coordinates from these. Nothing is recomputed on
     * later reads except the scroll offsets and measured sizes.
     */
    public static class ViewInfo {
        private static final int DEFAULT_SCROLL_X = 0;
        private static final int DEFAULT_SCROLL_Y = 0;
        private static final int DEFAULT_SCROLL_WIDTH = 0;
        private static final int DEFAULT_SCROLL_HEIGHT = 0;
        /**
         * 当前View
         */
        private View view;
        /**
         * View位置
         */
        private Rect rect;
        /**
         * 资源器
         */
        private Resources res;
        /**
         * 触摸事件
         */
        private MotionEvent event;
        /**
         * 是否完全可见
         */
        private boolean fullVisible = true;
        /**
         * 类路径
         */
        private String classPath;
        /**
         * 索引路径
         */
        private String indexPath;
        /**
         * 可滑动View的Rect
         */
        private Rect scrollableRect;
        /**
         * 绑定的Fragment
         */
        private Fragment mFragment;
        private android.support.v4.app.Fragment mFragmentV4;
        /**
         * 可能滑动的控件包裹
         */
        private ScrollView scrollView;
        private HorizontalScrollView horizontalScrollView;
        private AbsListView absListView;
        private ScrollingView scrollingView;
        private RecyclerView recyclerView;
        private NestedScrollView nestedScrollView;

        public ViewInfo(View view) {
            // Used for views without an event, such as scroll containers; getDetectX and
            // getDetectY then return -1.
            this(null, view);
        }

        public ViewInfo(MotionEvent event, View view) {
            this.view = view;
            this.event = event;

            // With a null view, res and rect stay null, so getResourceName and the
            // no-scroll-container branches of the detect methods must not be reached.
            if (view != null) {
                res = view.getResources();
                rect = new Rect();
                view.getGlobalVisibleRect(rect);
                int[] locationInWindow = new int[2];
                int[] locationOnScreen = new int[2];
                view.getLocationInWindow(locationInWindow);
                view.getLocationOnScreen(locationOnScreen);
                rect.left += (locationOnScreen[0] - locationInWindow[0]);
                rect.top += (locationOnScreen[1] - locationInWindow[1]);
                rect.right += (locationOnScreen[0] - locationInWindow[0]);
                rect.bottom += (locationOnScreen[1] - locationInWindow[1]);
            }
        }

        /**
         * Only the first matching type is recorded, so a parent matching several types sets one
         * field. A ScrollingView that is neither a RecyclerView nor a NestedScrollView is stored
         * only in scrollingView, which getScrollView does not return.
         */
        private void detachScrollable(ViewGroup parent) {
            if (parent instanceof ScrollView) {
                scrollView = (ScrollView) parent;
            } else if (parent instanceof HorizontalScrollView) {
                horizontalScrollView = (HorizontalScrollView) parent;
            } else if (parent instanceof AbsListView) {
                absListView = (AbsListView) parent;
            } else if (parent instanceof ScrollingView) {
                scrollingView = (ScrollingView) parent;

                if (parent instanceof RecyclerView) {
                    recyclerView = (RecyclerView) parent;
                } else if (parent instanceof NestedScrollView) {
                    nestedScrollView = (NestedScrollView) parent;
                }
            }
        }

        /**
         * Computed on first use and cached, so later calls return the screen rectangle from that
         * moment even if the container moves. It stays null while there is no scroll container.
         */
        private Rect getScrollableRect() {
            Rect rect = null;

            if (scrollableRect != null) {
                rect = scrollableRect;
            } else {
                View scrollableView = getScrollView();
                if (scrollableView != null) {
                    scrollableRect = new Rect();
                    scrollableView.getGlobalVisibleRect(scrollableRect);
                    int[] locationInWindow = new int[2];
                    int[] locationOnScreen = new int[2];
                    scrollableView.getLocationInWindow(locationInWindow);
                    scrollableView.getLocationOnScreen(locationOnScreen);
                    scrollableRect.left += (locationOnScreen[0] - locationInWindow[0]);
                    scrollableRect.top += (locationOnScreen[1] - locationInWindow[1]);
                    scrollableRect.right += (locationOnScreen[0] - locationInWindow[0]);
                    scrollableRect.bottom += (locationOnScreen[1] - locationInWindow[1]);
                }

                rect = scrollableRect;
            }

            return rect;
        }

        public View getView() {
            return view;
        }

        public Rect getRect() {
            return rect;
        }

        public boolean isFullVisible() {
            return fullVisible;
        }

        public String getViewClassPath() {
            return classPath;
        }

        public String getViewIndexPath() {
            return indexPath;
        }

        /**
         * A view without an id returns NO_ID. An id the resources cannot resolve returns
         * RES_NOT_FOUND instead of throwing. Otherwise the full resource name is returned.
         */
        public String getResourceName() {
            String name = RES_NAME_NO_ID;

            if (view.getId() != View.NO_ID) {
                name = RES_NAME_RES_NOT_FOUND;

                try {
                    name = res.getResourceName(view.getId());
                } catch (Resources.NotFoundException e) {
                    //NOP;
                }
            }

            return name;
        }

        /**
         * When both fragment kinds are bound, the support-library one takes precedence.
         */
        public String getFragmentUUID() {
            String uuid = "";

            if (mFragment == null && mFragmentV4 == null) {
                uuid = STR_NOT_BIND_FRAGMENT;
            } else if (mFragmentV4 != null) {
                uuid = getFragmentV4UUID();
            } else {
                uuid = getFragmentAppUUID();
            }

            return uuid;
        }

        private String getFragmentV4UUID() {
            Bundle bundle = mFragmentV4.getArguments();
            String tag = (mFragmentV4.getTag() == null ? STR_TAG_IS_EMPTY : mFragmentV4.getTag());
            // Format is SimpleName#tag#arguments; a missing tag becomes TAG_IS_EMPTY and missing
            // arguments become BUNDLE_IS_EMPTY.
            return mFragmentV4.getClass().getSimpleName() + "#" + tag + "#" + getBundleUUID(bundle);
        }

        private String getFragmentAppUUID() {
            Bundle bundle = mFragment.getArguments();
            String tag = (mFragment.getTag() == null ? STR_TAG_IS_EMPTY : mFragment.getTag());
            return mFragment.getClass().getSimpleName() + "#" + tag + "#" + getBundleUUID(bundle);
        }

        /**
         * Serialises only primitive-wrapper and String values as key:value pairs joined by commas,
         * in the bundle's key-set iteration order. Example: id=7 and name="abc" give
         * "id:7,name:abc". Other value types are logged and skipped. A bundle with no usable
         * values yields an empty string, not the BUNDLE_IS_EMPTY marker.
         */
        private String getBundleUUID(Bundle bundle) {
            String bundleUUID = STR_BUNDLE_IS_EMPTY;

            if (bundle != null) {
                Set<String> keys = bundle.keySet();
                Iterator<String> it = keys.iterator();
                StringBuilder sBuf = new StringBuilder();
                while (it.hasNext()) {
                    String key = it.next();
                    Object value = bundle.get(key);
                    if (value instanceof Integer
                            || value instanceof Short
                            || value instanceof Byte
                            || value instanceof Boolean
                            || value instanceof Long
                            || value instanceof Float
                            || value instanceof Double
                            || value instanceof Character
                            || value instanceof String) {
                        if (sBuf.length() != 0) {
                            sBuf.append(PATH_KEY_VALUE_SPLIT);
                        }
                        sBuf.append(key).append(PATH_KEY_VALUE_PAIR).append(value);
                    } else {
                        Logger.w(TAG, "Ignore fragment params -> " + key + ":" + value);
                    }
                }
                bundleUUID = sBuf.toString();
            }

            return bundleUUID;
        }

        /**
         * Joins four parts with '#', for example
         * "TOP/LinearLayout/TextView#START/0/2/END#NO_ID#NOT_BIND_FRAGMENT". Two views match only
         * if their class chain, index chain, resource name and fragment identity all agree.
         */
        public String getViewLocalUUID() {
            return getViewClassPath()
                    + PATH_OUTER_SPLIT + getViewIndexPath()
                    + PATH_OUTER_SPLIT + getResourceName()
                    + PATH_OUTER_SPLIT + getFragmentUUID();
        }

        public String getViewLocalUUIDEx() {
            // Upper-case hex MD5 of the local identity string, so the same view layout gives the
            // same key across runs.
            return md5(getViewLocalUUID()).toUpperCase(Locale.CHINA);
        }

        /**
         * Builds a fresh ViewInfo for the nearest scroll container and walks its own ancestors,
         * giving the container an identity in the same format. Returns null when there is no
         * scroll container.
         */
        public String getParentScrollableLocalUUID() {
            String uuid = null;

            View scrollView = getScrollView();
            if (scrollView != null) {
                ViewInfo info = new ViewInfo(scrollView);
                dumpViewPathEx(info, scrollView);
                uuid = info.getViewLocalUUID();
            }

            return uuid;
        }

        public String getParentScrollableLocalUUIDEx() {
            String uuid = null;
            String puuid = getParentScrollableLocalUUID();
            if (puuid != null) {
                uuid = md5(puuid).toUpperCase(Locale.CHINA);
            }

            return uuid;
        }

        @Deprecated
        public String getViewGlobalUUID() {
            String uuid = STR_NOT_IMPL;
            if (view == null) {
                uuid = STR_VIEW_IS_NULL;
            }

            return uuid;
        }

        /**
         * True once either fragment kind has been bound; dumpViewPathEx uses it to stop searching
         * further wrappers.
         */
        public boolean isBindToFragment() {
            return mFragment != null || mFragmentV4 != null;
        }

        public void bindFragment(android.support.v4.app.Fragment fragment) {
            mFragmentV4 = fragment;
        }

        public void bindFragment(Fragment fragment) {
            mFragment = fragment;
        }

        /**
         * Prefers the support-library fragment's view; returns null when no fragment is bound.
         */
        public View getFragmentView() {
            View fragmentView = null;

            if (mFragmentV4 != null) {
                fragmentView = mFragmentV4.getView();
            } else if (mFragment != null) {
                fragmentView = mFragment.getView();
            }

            return fragmentView;
        }

        /**
         * Chooses by type priority, not nearness: a ScrollView anywhere above wins over a nearer
         * RecyclerView, and so on in the order below.
         */
        public View getScrollView() {
            View view = null;

            if (scrollView != null) {
                view = scrollView;
            } else if (horizontalScrollView != null) {
                view = horizontalScrollView;
            } else if (absListView != null) {
                view = absListView;
            } else if (recyclerView != null) {
                view = recyclerView;
            } else if (nestedScrollView != null) {
                view = nestedScrollView;
            }

            return view;
        }

        /**
         * <p>获取位置X</p>
         * 若父容器可滑动，则返回滑动后的X，否则返回相对View的X
         */
        public float getDetectX() {
            float x = -1;

            if (event != null && view != null) {
                View scrollableView = getScrollView();
                if (scrollableView != null) {
                    Rect tRect = getScrollableRect();
                    if (tRect != null) {
                        // Gives the position in the scroll content: raw X minus the container's
                        // screen left edge plus its scroll offset. Example: raw 200, left 50,
                        // scrollX 300 gives 450. Without a container, it is the offset from the
                        // view's own screen left edge.
                        x = event.getRawX() - tRect.left + getScrollX();
                    }
                } else {
                    //根据View的相对位置获取即可
                    x = event.getRawX() - rect.left;
                }
            }

            return x;
        }

        /**
         * <p>获取位置Y</p>
         * 若父容器可滑动，则返回滑动后的Y，否则返回相对View的Y
         */
        public float getDetectY() {
            float y = -1;

            if (event != null && view != null) {
                View scrollableView = getScrollView();
                if (scrollableView != null) {
                    Rect tRect = getScrollableRect();
                    if (tRect != null) {
                        // Same content-relative formula as getDetectX, on the vertical axis with
                        // the container's top edge and scroll offset.
                        y = event.getRawY() - tRect.top + getScrollY();
                    }
                } else {
                    //根据View的相对位置获取即可
                    y = event.getRawY() - rect.top;
                }
            }

            return y;
        }

        /**
         * Divides by the container's visible width, not its content width, so a scrolled position
         * can exceed 1. Example: 450 over a 400-pixel-wide container gives 1.125. With no event
         * the numerator is -1, so the result is -1 divided by the width, not -1.
         */
        public float getDetectXPercent() {
            float x = -1;

            if (view != null) {
                View scrollableView = getScrollView();
                if (scrollableView != null) {
                    Rect tRect = getScrollableRect();
                    if (tRect != null) {
                        x = (float) (getDetectX()) / (float) (tRect.right - tRect.left);
                    }
                } else {
                    x = (float) (getDetectX()) / (float) (rect.right - rect.left);
                }
            }

            return x;
        }

        /**
         * Vertical counterpart of getDetectXPercent, dividing by the container's visible height;
         * the same over-1 and no-event cases apply.
         */
        public float getDetectYPercent() {
            float y = -1;

            if (view != null) {
                View scrollableView = getScrollView();
                if (scrollableView != null) {
                    Rect tRect = getScrollableRect();
                    if (tRect != null) {
                        y = (float) (getDetectY()) / (float) (tRect.bottom - tRect.top);
                    }
                } else {
                    y = (float) (getDetectY()) / (float) (rect.bottom - rect.top);
                }
            }

            return y;
        }

        /**
         * Chooses the offset source by the container's type: list views use their own scrollX,
         * RecyclerView uses its computed offset, and others use View.getScrollX. With no container
         * the result is 0.
         */
        public int getScrollX() {
            int x = DEFAULT_SCROLL_X;

            View scrollableView = getScrollView();
            if (scrollableView instanceof AbsListView) {
                x = getAbsListViewScrollX();
            } else if (scrollableView instanceof RecyclerView) {
                x = getRecyclerViewScrollX();
            } else if (scrollableView != null) {
                x = scrollableView.getScrollX();
            }

            return x;
        }

        private int getAbsListViewScrollX() {
            return absListView.getScrollX();
        }

        private int getRecyclerViewScrollX() {
            return ViewUtils.getRecyclerViewScrollX(recyclerView);
        }

        /**
         * List views use WrapperLayoutManager's offset, RecyclerView its computed offset, and
         * others View.getScrollY; with no container the result is 0.
         */
        public int getScrollY() {
            int y = DEFAULT_SCROLL_Y;

            View scrollableView = getScrollView();
            if (scrollableView instanceof AbsListView) {
                y = getAbsListViewScrollY();
            } else if (scrollableView instanceof RecyclerView) {
                y = getRecyclerViewScrollY();
            } else if (scrollableView != null) {
                y = scrollableView.getScrollY();
            }

            return y;
        }

        private int getAbsListViewScrollY() {
            return ViewUtils.getAbsListViewScrollY2(absListView);
        }

        private int getRecyclerViewScrollY() {
            return ViewUtils.getRecyclerViewScrollY(recyclerView);
        }

        /**
         * Measured width of the container from the last layout pass, or 0 when there is none.
         */
        public int getScrollWidth() {
            int width = DEFAULT_SCROLL_WIDTH;

            View scrollableView = getScrollView();
            if (scrollableView != null) {
                width = scrollableView.getMeasuredWidth();
            }

            return width;
        }

        public int getScrollHeight() {
            int height = DEFAULT_SCROLL_HEIGHT;

            View scrollableView = getScrollView();
            if (scrollableView != null) {
                height = scrollableView.getMeasuredHeight();
            }

            return height;
        }

        /**
         * Calls every getter, so it carries the same preconditions: a non-null view for the
         * resource name and the no-container branches.
         */
        @Override
        public String toString() {
            String info = "";

            info = "{"
                    + "scrollX=" + getScrollX()
                    + ",scrollY=" + getScrollY()
                    + ",scrollWidth=" + getScrollWidth()
                    + ",scrollHeight=" + getScrollHeight()
                    + ",detectX=" + getDetectX()
                    + ",detectY=" + getDetectY()
                    + ",scrollableRect=" + getScrollableRect()
                    + ",detectXPercent=" + getDetectXPercent()
                    + ",detectYPercent=" + getDetectYPercent()
                    + ",UUID=" + getViewLocalUUIDEx()
                    + ",ParentUUID=" + getParentScrollableLocalUUIDEx()
                    + "}";

            info = "ViewInfo" + " " + info;

            return info;
        }
    }

    /**
     * Skips activities HookHelper marks as excluded, and acts only when the decor view has exactly
     * one child that is not already a wrapper.
     */
    public static void attach(Activity activity) {
        if (!HookHelper.isDoNotWrapper(activity)) {
            Logger.d(TAG, "attach activity(" + activity.getClass().getSimpleName() + ")");

            Window window = activity.getWindow();
            ViewGroup decorView = (ViewGroup) window.getDecorView();
            int count = decorView.getChildCount();
            if (count == 1) {
                View child = decorView.getChildAt(0);
                if (child instanceof IViewWrapper) {
                    Logger.v(TAG, "ignore child instanceof IViewWrapper");
                } else {
                    ViewGroup.LayoutParams lp = child.getLayoutParams();
                    // When HookHelper returns a different view, it is added to the decor with the
                    // original layout params. If that add throws, it is retried with a plain
                    // ViewGroup.LayoutParams copied from them.
                    View newChild = HookHelper.hookView(child);
                    if (child != newChild) {
                        try {
                            decorView.addView(newChild, lp);
                        } catch (Exception e) {
                            decorView.addView(newChild, new ViewGroup.LayoutParams(lp));
                        }
                    }

                    Logger.d(TAG, "attach success(" + activity.getClass().getSimpleName() + ")");
                }
            } else {
                Logger.w(TAG, "unexpected decor child view count -> " + count);
            }
        }
    }

    /**
     * Hashes the string's bytes in the platform default charset. BigInteger drops leading zeros,
     * so the hex result can be shorter than 32 characters. Any exception, including a null input,
     * yields an empty string.
     */
    public static String md5(String ss) {
        String digest = "";
        try {
            MessageDigest digester = MessageDigest.getInstance("MD5");
            digester.update(ss.getBytes());
            byte[] digestBytes = digester.digest();// 16 byte
            BigInteger bi = new BigInteger(1, digestBytes);
            digest = bi.toString(16);
        } catch (Exception e) {
        }
        return digest;
    }
}
