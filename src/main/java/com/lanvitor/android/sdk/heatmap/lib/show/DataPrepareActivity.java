/*
 * Shows a blocking progress dialog, and a second later reads the recorded click events saved on
 * disk. It matches each event to a view in the current popup window and in the dialog or activity,
 * and converts the click into percent coordinates of the screen. analyzeViewInfo walks the view
 * trees depth-first and fills maps keyed by each view's local UUID. analyzeData then looks up each
 * event's element, and its parent if it has one, in those maps, drops events that are scrolled out
 * of view, covered by the popup window, or on a view or fragment that is not fully visible, and
 * writes xAxis and yAxis on the events that remain. onDataLoaded then forwards this activity's
 * extras to ShowHeatMapWebAC, dismisses the dialog and finishes.
 */
package com.lanvitor.android.sdk.heatmap.lib.show;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AbsListView;

import com.lanvitor.android.sdk.heatmap.lib.HeatMapService;
import com.lanvitor.android.sdk.heatmap.lib.HeatMapUtil;
import com.lanvitor.android.sdk.heatmap.lib.model.SendInfoModel;
import com.lanvitor.android.sdk.heatmap.lib.store.file.FileStoreHelper;
import com.lanvitor.android.sdk.heatmap.lib.store.file.TempStore;
import com.lanvitor.android.sdk.heatmap.lib.util.Logger;
import com.lanvitor.android.sdk.heatmap.lib.util.ViewUtils;
import com.lanvitor.android.sdk.heatmap.lib.view.IViewWrapper;
import com.lanvitor.android.sdk.heatmap.lib.wrapper.WrapperLayoutManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DataPrepareActivity extends AppCompatActivity {
    private static final String TAG = "HeatMap-" + DataPrepareActivity.class.getSimpleName();

    /**
     * Fixed switches for analyzeData: with COMB_DIALOG_WITH_ACTIVITY false, only the dialog tree,
     * or the activity tree when there is no dialog, is scanned; with COMB_POP_WINDOW_WITH_ACTIVITY
     * true, the popup window tree is scanned first and activity spots lying under it are dropped.
     */
    private static final boolean COMB_DIALOG_WITH_ACTIVITY = false;
    private static final boolean COMB_POP_WINDOW_WITH_ACTIVITY = true;

    private ProgressDialog mProgress;
    /**
     * Kept in a field so onDestroy can remove the same Runnable that onCreate posts.
     */
    private final Runnable mLoadRunnable = new Runnable() {
        @Override
        public void run() {
            loadData();
        }
    };
    /**
     * Keyed by ViewInfo.getViewLocalUUIDEx() and looked up by SendInfoModel.elementId and
     * elementPId; these maps are not cleared between scans, so a later tree's view with an equal
     * key replaces an earlier one.
     */
    private Map<String, View> mViewMaps = new HashMap<>();
    private Map<String, ViewUtils.ViewInfo> mViewInfoMaps = new HashMap<>();
    /**
     * Every leaf view and every ViewGroup that analyzeViewInfo meets; analyzeData empties both
     * lists before each scan.
     */
    private List<View> mChildViews = new ArrayList<>();
    private List<ViewGroup> mViewGroups = new ArrayList<>();
    /**
     * Fragments hosted by wrapper views whose fragment view is fully visible, keyed by
     * WrapperLayoutManager.getKey.
     */
    private Map<String, Fragment> mFragmentMapV4 = new HashMap<>();
    private Map<String, android.app.Fragment> mFragmentMap = new HashMap<>();

    /**
     * Intent extra keys; onDataLoaded copies all of this activity's extras to ShowHeatMapWebAC
     * unchanged.
     */
    public static final String EXTRA_HOT_MAP_PAGE = "HeatMap.PageId";

    public static final String EXTRA_TYPE = "HeatMap.Type";
    public static final String EXTRA_START_TIME = "HeatMap.StartTime";
    public static final String EXTRA_END_TIME = "HeatMap.EndTime";
    public static final String EXTRA_PHONE = "HeatMap.Phone";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog is neither indeterminate nor cancelable, so the user cannot close it; only
        // onDataLoaded or onDestroy dismisses it.
        mProgress = ProgressDialog.show(this, "处理中", "请稍候...", false, false);

        // 输出各Decor的状态
       List<View> decors = WrapperLayoutManager.getInstance().getUnDetachedDecor();
        // Logging only: for each undetached decor view, prints its visibility and focus state and,
        // where its context is an Activity or wraps one, that Activity's window state.
        for(View dv : decors) {
            Logger.v(TAG, "---------------------------");
            Logger.v(TAG, "Decor->" + dv + "/" + dv.getVisibility() + "/" + dv.isActivated() + "/"
                    + dv.hasWindowFocus() + "/" + dv.hasFocus() + "/" + dv.hasFocusable());
            Logger.v(TAG, "Decor.getParent->" + dv.getParent());
            Context context = dv.getContext();
            Logger.v(TAG, "Decor.getContext->" + context);
            if(context instanceof Activity) {
                Activity activity = (Activity) context;
                Logger.v(TAG, "Decor.Activity->" + activity.hasWindowFocus() + "/" +
                        activity.getWindow().isActive() + "/" + activity.getWindow().isFloating());
            }else if(context instanceof ContextThemeWrapper) {
                ContextThemeWrapper cw = (ContextThemeWrapper) context;
                Context bc = cw.getBaseContext();
                Logger.v(TAG, "Decor.ContextThemeWrapper->" + bc);
                if(bc instanceof Activity) {
                    Activity activity = (Activity) bc;
                    Logger.v(TAG, "Decor.Activity->" + activity.hasWindowFocus() + "/" +
                            activity.getWindow().isActive() + "/" + activity.getWindow().isFloating());
                }
            }else if(context instanceof android.support.v7.view.ContextThemeWrapper) {
                android.support.v7.view.ContextThemeWrapper cw = (android.support.v7.view.ContextThemeWrapper) context;
                Context bc = cw.getBaseContext();
                Logger.v(TAG, "Decor.ContextThemeWrapperV7->" + bc);
                if(bc instanceof Activity) {
                    Activity activity = (Activity) bc;
                    Logger.v(TAG, "Decor.Activity->" + activity.hasWindowFocus() + "/" +
                            activity.getWindow().isActive() + "/" + activity.getWindow().isFloating());
                }
            }
        }

        // 启动日志文件和请求缓存机制
        HeatMapUtil.startFlushCacheService(this);

        // 延时载入数据
        getWindow().getDecorView().postDelayed(mLoadRunnable, 1000);
    }

    /**
     * Moves buffered events from TempStore into the file store, clearing the buffer before the
     * write.
     */
    @Deprecated
    private void flushData() {
        Logger.v(TAG, "flushData()");
        if (TempStore.getINSTANCE().hasEvent()) {
            List<SendInfoModel> models = TempStore.getINSTANCE().getModelList();
            Logger.w(TAG, "TempStore size -> " + models);
            TempStore.getINSTANCE().clear();
            FileStoreHelper.getINSTANCE().writeToFile(models);
        }
    }

    private void loadData() {
        Logger.v(TAG, "loadData()");
        // Initializes the file store lazily, so the directory lookup below does not call through a
        // null singleton.
        if(FileStoreHelper.getINSTANCE() == null) {
            FileStoreHelper.initINSTANCE(this);
        }
        File dir = FileStoreHelper.getINSTANCE().getEventRecordFileDir();
        // Clearing first keeps events from an earlier load from being counted twice.
        TempStore.getINSTANCE().clearModelToShow();
        if(dir != null && dir.exists()) {
            File[] files = dir.listFiles();
            // Each file yields one list of events; a file whose list comes back null is skipped.
            for(File f : files) {
                List<SendInfoModel> list = FileStoreHelper.getINSTANCE().getSerializableObj(f);
                if(list != null) {
                    TempStore.getINSTANCE().addModelToShow(list);
                }
            }
        }
        analyzeData();
    }

    private void analyzeData() {
        List<SendInfoModel> syncModels = TempStore.getINSTANCE().getModelToShow();
        Logger.v(TAG, "analyzeData(" + syncModels.size() + ")");
        mChildViews.clear();
        mViewGroups.clear();

        RectF rectDialog = new RectF();
        RectF rectPopupWin = new RectF();
        // The instanceof ViewGroup checks below skip any of these roots that is null or not a
        // ViewGroup.
        View curDialog = WrapperLayoutManager.getInstance().getCurrentDialogEx2();
        View curPopupWindow = WrapperLayoutManager.getInstance().getCurrentPopWindow();
        View curActivity = WrapperLayoutManager.getInstance().getCurrentActivityViewEx3();

        if(COMB_POP_WINDOW_WITH_ACTIVITY) {
            Logger.v(TAG, "analyzePopupWindowView(" + ViewUtils.dumpViewInfo(curPopupWindow)  + ")");
            // The popup's screen bounds are recorded only when there is a popup; otherwise the
            // rectangle stays empty, contains() never matches it, and no spot is dropped for a
            // popup.
            if(curPopupWindow instanceof ViewGroup){
                rectPopupWin.set(ViewUtils.getLocationOnScreen(curPopupWindow));
                Logger.v(TAG, "PopupWindowRect->" + curPopupWindow);
                ViewGroup group = (ViewGroup) curPopupWindow;
                analyzeViewInfo(group);
            }
            Logger.v(TAG, "ViewInfo -> " + mViewInfoMaps.size());
        }

        if(COMB_DIALOG_WITH_ACTIVITY) {
            Logger.v(TAG, "analyzeDialogView(" + ViewUtils.dumpViewInfo(curDialog)  + ")");
            if(curDialog instanceof ViewGroup){
                rectDialog.set(ViewUtils.getLocationOnScreen(curDialog));
                Logger.v(TAG, "DialogRect->" + rectDialog);
                ViewGroup group = (ViewGroup) curDialog;
                analyzeViewInfo(group);
            }

            // 可以获取Activity的View
            Logger.v(TAG, "analyzeActivityView(" + ViewUtils.dumpViewInfo(curActivity)  + ")");
            Logger.v(TAG, "ViewInfo -> " + mViewInfoMaps.size());
            if(curActivity instanceof ViewGroup){
                ViewGroup group = (ViewGroup) curActivity;
                analyzeViewInfo(group);
            }
            Logger.v(TAG, "ViewInfo -> " + mViewInfoMaps.size());
        }else {
            // Without combining, a showing dialog replaces the activity as the only tree scanned.
            View vv = curDialog == null ? curActivity : curDialog;
            Logger.v(TAG, "analyzeView(" + ViewUtils.dumpViewInfo(vv)  + ")");
            if(vv instanceof ViewGroup){
                ViewGroup group = (ViewGroup) vv;
                analyzeViewInfo(group);
            }
            Logger.v(TAG, "ViewInfo -> " + mViewInfoMaps.size());
        }



        Logger.v(TAG, "ChildViews -> " + mChildViews.size());
        Logger.v(TAG, "ViewGroups -> " + mViewGroups.size());
        Logger.v(TAG, "ViewMaps -> " + mViewMaps.size());
        Logger.v(TAG, "ViewInfo -> " + mViewInfoMaps.size());

        Logger.v(TAG, "screenHeight -> " + HeatMapService.getDeviceInfoModel().screenHeight);
        Logger.v(TAG, "screenWidth -> " + HeatMapService.getDeviceInfoModel().screenWidth);
        Logger.v(TAG, "statusBarHeight -> " + HeatMapService.getDeviceInfoModel().statusBarHeight);
        Logger.v(TAG, "navigationBarHeight -> " + HeatMapService.getDeviceInfoModel().navigationBarHeight);
        Logger.v(TAG, "getRealCanvasHeight -> " + HeatMapService.getDeviceInfoModel().getRealCanvasHeight());
        Logger.d(TAG, "----------------------------------------------------");
        Logger.d(TAG, "----------------------------------------------------");
        // Using an Iterator lets each rejected event be removed from the list returned by
        // getModelToShow while looping.
        Iterator<SendInfoModel> iterator = syncModels.iterator();
        while (iterator.hasNext()) {
            SendInfoModel model = iterator.next();
            ViewUtils.ViewInfo info = mViewInfoMaps.get(model.elementId);
            float x = 0, y = 0;
            // An event whose element was not found in the scanned trees is dropped.
            if(info == null) {
                Logger.w(TAG, "ID->" + model.elementId + " NOT FOUND");
                iterator.remove();
            }else {
                Rect rect = info.getRect();
                // With a parent id, x and y are fractions of the parent's rect, and the parent's
                // scroll decides whether the spot is still showing.
                if(!TextUtils.isEmpty(model.elementPId)) {
                    ViewUtils.ViewInfo pInfo = mViewInfoMaps.get(model.elementPId);
                    if(pInfo == null) {
                        Logger.w(TAG, "PID->" + model.elementPId + " NOT FOUND");
                        iterator.remove();
                        continue;
                    }
                    View view = pInfo.getView();
                    int scrollX = 0;
                    int scrollY = 0;
                    // List and recycler views report their scroll through ViewUtils helpers, other
                    // views through getScrollX and getScrollY; for an AbsListView only a vertical
                    // offset is read.
                    if(view instanceof AbsListView) {
                        AbsListView listView = (AbsListView) view;
                        scrollY = ViewUtils.getAbsListViewScrollY2(listView);
                    }else if(view instanceof RecyclerView) {
                        RecyclerView recyclerView = (RecyclerView) view;
                        scrollX = ViewUtils.getRecyclerViewScrollX(recyclerView);
                        scrollY = ViewUtils.getRecyclerViewScrollY(recyclerView);
                    }else {
                        scrollX = view.getScrollX();
                        scrollY = view.getScrollY();
                    }
                    Logger.d(TAG, "ScrollX->" + scrollX + ", ScrollY->" + scrollY);

                    Rect pRect = pInfo.getRect();
                    Logger.v(TAG, "Parent->" + pInfo + "/" + pRect);

                    // Example: a parent rect with left 0, top 200, width 1000 and height 500, with
                    // model.x 0.5 and model.y 0.4, gives x 500 and y 400.
                    x = pRect.left + model.x * pRect.width();
                    y = pRect.top + model.y * pRect.height();

                    RectF pRectEx = new RectF();// ReCaculate RectF
                    // The parent rect shifted by the scroll offsets is the content area now
                    // showing; with scrollY 100 it spans 300 to 800, so y 400 is kept and becomes
                    // 300 after the subtraction below.
                    pRectEx.set(pRect.left + scrollX, pRect.top + scrollY, pRect.right + scrollX, pRect.bottom + scrollY);
                    if(!pRectEx.contains(x, y)) {// Ignore spot when it is in parent's invisible area
                        Logger.d(TAG, "[ScrollOuter] ID->"+ model.elementId + "(" + model.xAxis + "," + model.yAxis + ")" + "/" +
                                "(" + model.x + "," + model.y + ")" + "/" + "(" + x + "," + y + ")");
                        iterator.remove();
                        continue;
                    }else {
                        x -= scrollX;
                        y -= scrollY;
                    }
                }else {
                    // Without a parent, x and y are fractions of the element's own rect.
                    x = rect.left + model.x * rect.width();
                    y = rect.top + model.y * rect.height();
                }

                // This branch runs only when COMB_DIALOG_WITH_ACTIVITY is true; it and the next
                // branch each drop a spot from the activity tree that lies under the dialog or
                // popup rectangle.
                if(COMB_DIALOG_WITH_ACTIVITY && (info.getView().getRootView() == curActivity) && rectDialog.contains(x, y)) {
                    // Ignore spot when it is shown on dialog
                    Logger.d(TAG, "[Dialog] ID->"+ model.elementId + "(" + model.xAxis + "," + model.yAxis + ")" + "/" +
                            "(" + model.x + "," + model.y + ")" + "/" + "(" + x + "," + y + ")");
                    iterator.remove();
                    continue;
                }else if(COMB_POP_WINDOW_WITH_ACTIVITY && (info.getView().getRootView() == curActivity) && rectPopupWin.contains(x, y)) {
                    // Ignore spot when it is shown on popupWindow
                    Logger.d(TAG, "[PopupWindow] ID->"+ model.elementId + "(" + model.xAxis + "," + model.yAxis + ")" + "/" +
                            "(" + model.x + "," + model.y + ")" + "/" + "(" + x + "," + y + ")");
                    iterator.remove();
                    continue;
                }else {
                    View view = info.getView();
                    // A view that is not fully visible loses its event, and so does one bound to a
                    // fragment whose view is missing or not fully visible.
                    if(!ViewUtils.isViewFullVisible(view)) {
                        Logger.d(TAG, "[ViewInVisible] ID->"+ model.elementId + "(" + model.xAxis + "," + model.yAxis + ")" + "/" +
                                "(" + model.x + "," + model.y + ")" + "/" + "(" + x + "," + y + ")");
                        iterator.remove();
                        continue;
                    }else {
                        if(info.isBindToFragment()) {
                            view = info.getFragmentView();
                            if(view == null || !ViewUtils.isViewFullVisible(view)) {
                                Logger.d(TAG, "[FragmentInVisible] ID->"+ model.elementId + "(" + model.xAxis + "," + model.yAxis + ")" + "/" +
                                        "(" + model.x + "," + model.y + ")" + "/" + "(" + x + "," + y + ")");
                                iterator.remove();
                                continue;
                            }
                        }
                        // 转换为坐标
                        model.xAxis = String.valueOf(Math.round(x * 1000D / HeatMapService.getDeviceInfoModel().screenWidth) / 10.0);// 精确到小数点后一位
                        float canvasHeight = HeatMapService.getDeviceInfoModel().getRealCanvasHeight();
                        // The status bar height is subtracted so y is measured from the canvas
                        // top: y 1000, a status bar of 60 and a canvas height of 1880 give
                        // round(500.0) / 10.0 = 50.0.
                        model.yAxis = String.valueOf(Math.round((y - HeatMapService.getDeviceInfoModel().statusBarHeight) * 1000D / canvasHeight) / 10.0);// 精确到小数点后一位
                    }
                }
            }
            // Reached by kept events and by events whose element id was missing, for which vPath
            // stays empty; every other removal skips this log through continue.
            String vPath = "";
            if(info != null) {
                vPath =  "/" + "(" + ViewUtils.isViewFullVisible(info.getView()) + "/" + info.isFullVisible() + ")";
            }
            Logger.v(TAG, "ID->"+ model.elementId + "(" + model.xAxis + "," + model.yAxis + ")" + "/" +
                    "(" + model.x + "," + model.y + ")" + "/" + "(" + x + "," + y + ")" + vPath);
        }

        Logger.d(TAG, "----------------------------------------------------");
        Logger.d(TAG, "----------------------------------------------------");

        // Called synchronously once every event has been resolved or removed, so the next activity
        // sees the final list.
        onDataLoaded();
    }

    /**
     * Depth-first walk: each child that is not a ViewStub is wrapped in a ViewInfo and stored
     * under its local UUID, and a group is recursed into before it is added to mViewGroups.
     */
    private void analyzeViewInfo(ViewGroup group) {
        if(group == null){
            return;
        }
        int count = group.getChildCount();
        for(int i = 0; i < count; i++) {
            View view = group.getChildAt(i);
            // ViewStub不要计算, 不显示
            if(!(view instanceof ViewStub)) {
                ViewUtils.ViewInfo info = new ViewUtils.ViewInfo(view);
                ViewUtils.dumpViewPathEx(info, view);
                // Wrapper views tagged "WrapperFragment" in their content description expose the
                // fragment they host; support and platform fragments are both recorded, but only
                // when the hosted view is fully visible.
                if(view instanceof IViewWrapper) {// Wrapper对象
                    String flag = (String) view.getContentDescription();
                    if("WrapperFragment".equals(flag)) {// Fragment View Wrapper
                        IViewWrapper wrapper = (IViewWrapper) view;
                        android.view.View realView = wrapper.getBindFragmentView();
                        if(realView != null && ViewUtils.isViewFullVisible(realView)) {
                            android.support.v4.app.Fragment fmV4 = wrapper.getBindFragmentV4();
                            if(fmV4 != null){
                                String key2 = WrapperLayoutManager.getKey(fmV4);
                                mFragmentMapV4.put(key2, fmV4);
                            }
                            android.app.Fragment fm = wrapper.getBindFragment();
                            if(fm != null){
                                String key1 = WrapperLayoutManager.getKey(fm);
                                mFragmentMap.put(key1, fm);
                            }
                        }
                    }
                }
                mViewMaps.put(info.getViewLocalUUIDEx(), view);
                mViewInfoMaps.put(info.getViewLocalUUIDEx(), info);
                if (view instanceof ViewGroup){
                    analyzeViewInfo((ViewGroup) view);
                    mViewGroups.add((ViewGroup) view);
                } else {
                    mChildViews.add(view);
                }
            }
        }
    }

    private void onDataLoaded() {
        Logger.v(TAG, "onDataLoaded()");
        Intent intent = new Intent();
        intent.setClass(this, ShowHeatMapWebAC.class);
        // Copies every extra, including page id, type, time range and phone, to the display
        // activity.
        intent.putExtras(getIntent());
        startActivity(intent);
        // The dialog is dismissed before finish() so its window does not outlive the activity.
        mProgress.dismiss();
        finish();
    }

    @Override
    protected void onDestroy() {
        // Removing the pending load keeps loadData from running on a destroyed activity if it is
        // closed within the first second.
        getWindow().getDecorView().removeCallbacks(mLoadRunnable);
        if (mProgress != null && mProgress.isShowing()) {
            mProgress.dismiss();
        }
        super.onDestroy();
    }
}
