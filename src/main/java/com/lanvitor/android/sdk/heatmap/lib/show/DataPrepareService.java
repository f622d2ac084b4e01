/*
 * Runs as a started Android Service that prepares click records for heat-map display, with the
 * action chosen by an integer intent extra. Action 0 only logs the state of tracked activities,
 * decor views and current dialog, popup and activity views; action 1 deletes the stored
 * event-record files; action 2 shows a progress dialog, starts a cache flush and, a second later,
 * loads records from the network (admin mode) or from local files into TempStore's show list.
 * analyzeData then matches each record to a view found by walking the current window's view tree,
 * turns it into screen-percent coordinates, drops records whose view is hidden or covered, and
 * finally launches ShowHeatMapWebAC. The main-thread handler, the progress dialog, the query
 * fields and the view maps are shared state across these steps.
 */
package com.lanvitor.android.sdk.heatmap.lib.show;

import android.app.Activity;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Toast;

import com.lanvitor.android.sdk.heatmap.lib.HeatMapService;
import com.lanvitor.android.sdk.heatmap.lib.HeatMapUtil;
import com.lanvitor.android.sdk.heatmap.lib.model.HeatMapDataModel;
import com.lanvitor.android.sdk.heatmap.lib.model.HeatMapModel;
import com.lanvitor.android.sdk.heatmap.lib.model.SendInfoModel;
import com.lanvitor.android.sdk.heatmap.lib.net.HeatMapGetImp;
import com.lanvitor.android.sdk.heatmap.lib.store.file.FileStoreHelper;
import com.lanvitor.android.sdk.heatmap.lib.store.file.TempStore;
import com.lanvitor.android.sdk.heatmap.lib.util.HookHelper;
import com.lanvitor.android.sdk.heatmap.lib.util.Logger;
import com.lanvitor.android.sdk.heatmap.lib.util.ViewUtils;
import com.lanvitor.android.sdk.heatmap.lib.view.IViewWrapper;
import com.lanvitor.android.sdk.heatmap.lib.wrapper.WrapperLayoutManager;
import com.lanvitor.android.sdk.net.NetWorkUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DataPrepareService extends Service {

	/**
	 * When false, analyzeData walks only one tree: the dialog tree if a dialog exists, otherwise
	 * the activity tree. When true, both trees are walked and records of activity views lying
	 * under the dialog rect are dropped.
	 */
	private static final boolean COMB_DIALOG_WITH_ACTIVITY = false;
	
	/**
	 * When true, the popup tree is walked first, and records of activity views that fall inside
	 * the popup's screen rect are dropped.
	 */
	private static final boolean COMB_POP_WINDOW_WITH_ACTIVITY = true;

	private static final String TAG = "HeatMap-" + DataPrepareService.class.getSimpleName();

	/**
	 * Action codes read from EXTRA_TYPE; a missing extra defaults to action 0, and any other value
	 * does nothing.
	 */
	public static final int TYPE_ACTION_0 = 0;

	public static final int TYPE_ACTION_1 = 1;

	public static final int TYPE_ACTION_2 = 2;

	public static final String EXTRA_TYPE = "HeatMap.Type";

	/**
	 * Page id chosen by the caller; when present it overrides the page derived from the foreground
	 * activity in loadData.
	 */
	public static final String EXTRA_HOT_MAP_PAGE = "HeatMap.PageId";

	/**
	 * Phone, user type and the start and end times are passed unchanged to the network query; null
	 * values become empty strings.
	 */
	public static final String EXTRA_PHONE = "HeatMap.Phone";

	public static final String EXTRA_USER_TYPE = "HeatMap.UserType";

	public static final String EXTRA_START_TIME = "HeatMap.StartTime";

	public static final String EXTRA_END_TIME = "HeatMap.EndTime";

	/**
	 * Set by onStartProc and dismissed either by onDataLoaded or by the network failure paths.
	 */
	private ProgressDialog mProgress;

	/**
	 * Bound to the main looper in onCreate, so delayed and posted work (loading, toasts, dialog
	 * dismissal, view-tree reads) runs on the UI thread.
	 */
	private Handler mHandler = null;

	private String mPageId;

	private String mPhone;

	private String mUserType;

	private String mStartTime;

	private String mEndTime;

	/**
	 * Cleared on every start; onDataLoaded copies its extras into the launch intent only when it
	 * is non-null.
	 */
	private Intent mIntent = null;

	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported; the service is driven only through startService intents.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mHandler = new Handler(Looper.getMainLooper());
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		int result;
		mIntent = null;
		if (intent == null) {
			Logger.w(TAG, "Param intent is null");
			// With no intent there is no action to read, so only the default start result is
			// returned.
			result = super.onStartCommand(null, flags, startId);
		} else {
			int type = intent.getIntExtra(EXTRA_TYPE, TYPE_ACTION_0);
			Logger.v(TAG, "onStartCommand -> " + type);
			mPageId = intent.getStringExtra(EXTRA_HOT_MAP_PAGE);
			mPhone = intent.getStringExtra(EXTRA_PHONE);
			mUserType = intent.getStringExtra(EXTRA_USER_TYPE);
			mStartTime = intent.getStringExtra(EXTRA_START_TIME);
			mEndTime = intent.getStringExtra(EXTRA_END_TIME);
			
			// Optional fields are normalised to empty strings; mPageId is left null on purpose
			// because loadData treats null as "no page given".
			if (null == mPhone) mPhone = "";
			if (null == mStartTime) mStartTime = "";
			if (null == mEndTime) mEndTime = "";
			if (null == mUserType) mUserType = "";
			
			switch (type) {
				case TYPE_ACTION_0:
					doType0();
					break;
				case TYPE_ACTION_1:
					doType1();
					break;
				case TYPE_ACTION_2:
					doType2();
					break;
			}
			// Returns the start mode given by the base Service class, whichever action ran.
			result = super.onStartCommand(intent, flags, startId);
		}
		return result;
	}

	private void doType2() {
		onStartProc();
	}

	private void doType1() {
		// The file store singleton is created lazily with the application context when no instance
		// exists yet.
		FileStoreHelper helper = FileStoreHelper.getINSTANCE();
		if (null == helper) {
			FileStoreHelper.initINSTANCE(getApplicationContext());
			helper = FileStoreHelper.getINSTANCE();
		}
		File dir = helper.getEventRecordFileDir();
		if (null != dir && dir.exists()) {
			// Only direct entries of the directory are deleted; each failed delete, such as a
			// non-empty subdirectory, is logged and skipped.
			File[] files = dir.listFiles();
			for (File file : files) {
				if (file.delete()) {
					Logger.d(TAG, "File " + file.getName() + " deleted");
				} else {
					Logger.d(TAG, "File " + file.getName() + " deleted failure");					
				}
			}
		}
		// The confirmation toast is shown even if some deletions failed.
		Toast.makeText(getApplicationContext(), "缓存数据清理完成", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Diagnostic only: logs what each WrapperLayoutManager lookup returns, without changing any
	 * state.
	 */
	private void doType0() {
		List<Activity> list = WrapperLayoutManager.getInstance().getUnPausedActivity();
		for (Activity ac : list) {
			Logger.v(TAG, "------------------------------------------------------");
			Logger.v(TAG, "Activity -> " + ac);
			Logger.v(TAG, "Activity -> " + ac.hasWindowFocus() + "/" + ac.getWindow().isActive() + "/" + ac.getWindow().isFloating());
		}
		if (list.isEmpty()) {
			Logger.w(TAG, "Activity list is empty ???");
		}

		List<View> list2 = WrapperLayoutManager.getInstance().getUnDetachedDecor();
		for (View view : list2) {
			dumpViewInfo(view);
		}

		// Each lookup result is dumped before its label is logged, so in the log the label follows
		// the block it names.
		View view = WrapperLayoutManager.getInstance().getCurrentDialog();
		dumpViewInfo(view);
		Logger.v(TAG, "[getCurrentDialog]");
		view = WrapperLayoutManager.getInstance().getCurrentDialogEx();
		dumpViewInfo(view);
		Logger.v(TAG, "[getCurrentDialogEx]");
		view = WrapperLayoutManager.getInstance().getCurrentDialogEx2();
		dumpViewInfo(view);
		Logger.v(TAG, "[getCurrentDialogEx2]");
		view = WrapperLayoutManager.getInstance().getCurrentPopWindow();
		dumpViewInfo(view);
		Logger.v(TAG, "[getCurrentPopWindow]");
		view = WrapperLayoutManager.getInstance().getCurrentActivityView();
		dumpViewInfo(view);
		Logger.v(TAG, "[getCurrentActivityView]");
		view = WrapperLayoutManager.getInstance().getCurrentActivityViewEx();
		dumpViewInfo(view);
		Logger.v(TAG, "[getCurrentActivityViewEx]");
		view = WrapperLayoutManager.getInstance().getCurrentActivityViewEx2();
		dumpViewInfo(view);
		Logger.v(TAG, "[getCurrentActivityViewEx2]");
		view = WrapperLayoutManager.getInstance().getCurrentActivityViewEx3();
		dumpViewInfo(view);
		Logger.v(TAG, "[getCurrentActivityViewEx3]");
	}

	/**
	 * Logs a view's visibility and focus flags, then resolves its context to an Activity the same
	 * way getActivity does and logs that activity's window state.
	 */
	private void dumpViewInfo(View view) {
		Logger.v(TAG, "------------------------------------------------------");
		if (view == null) {
			Logger.v(TAG, "View is null");
		} else {
			Logger.v(TAG, "Decor->" + view + "/" + view.getVisibility() + "/" + view.isActivated() + "/" + view.hasWindowFocus() + "/" + view.hasFocus() + "/" + view.hasFocusable());

			Logger.v(TAG, "Decor.getParent->" + view.getParent());
			Context context = view.getContext();
			Logger.v(TAG, "Decor.getContext->" + context);
			if (context instanceof Activity) {
				Activity activity = (Activity) context;
				Logger.v(TAG, "Decor.Activity->" + activity.hasWindowFocus() + "/" + activity.getWindow().isActive() + "/" + activity.getWindow().isFloating());
			} else if (context instanceof ContextThemeWrapper) {
				ContextThemeWrapper wrapper = (ContextThemeWrapper) context;
				Context bctx = wrapper.getBaseContext();
				Logger.v(TAG, "Decor.ContextThemeWrapper->" + bctx);
				if (bctx instanceof Activity) {
					Activity activity = (Activity) bctx;
					Logger.v(TAG, "Decor.Activity->" + activity.hasWindowFocus() + "/" + activity.getWindow().isActive() + "/" + activity.getWindow().isFloating());
				}
			} else if (context instanceof android.support.v7.view.ContextThemeWrapper) {
				android.support.v7.view.ContextThemeWrapper wrapper = (android.support.v7.view.ContextThemeWrapper) context;
				Context bctx = wrapper.getBaseContext();
				Logger.v(TAG, "Decor.ContextThemeWrapperV7->" + bctx);
				if (bctx instanceof Activity) {
					Activity activity = (Activity) bctx;
					Logger.v(TAG, "Decor.Activity->" + activity.hasWindowFocus() + "/" + activity.getWindow().isActive() + "/" + activity.getWindow().isFloating());
				}
			}
		}
	}

	/**
	 * Starts the display pipeline: progress dialog, decor logging, cache flush, then loadData
	 * after a delay.
	 */
	private void onStartProc() {
		ProgressDialog progress = new ProgressDialog(this);
		progress.setTitle("处理中");
		progress.setMessage("请稍候...");
		progress.setIndeterminate(false);
		progress.setCancelable(false);
		progress.setOnCancelListener(null);
		if (null != progress.getWindow()) {
			// A Service has no activity window token, so the dialog is raised as a system alert
			// window; this needs the app to hold the overlay permission.
			progress.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		}
		progress.show();

		// Stored so that onDataLoaded or the network failure handlers can dismiss the dialog
		// later.
		mProgress = progress;

		// Same per-decor logging as dumpViewInfo, repeated inline for every undetached decor view.
		List<View> list = WrapperLayoutManager.getInstance().getUnDetachedDecor();
		for (View view : list) {
			Logger.v(TAG, "---------------------------");
			Logger.v(TAG, "Decor->" + view + "/" + view.getVisibility() + "/" + view.isActivated() + "/" + view.hasWindowFocus() + "/" + view.hasFocus() + "/" + view.hasFocusable());

			Logger.v(TAG, "Decor.getParent->" + view.getParent());
			Context context = view.getContext();
			Logger.v(TAG, "Decor.getContext->" + context);
			if (context instanceof Activity) {
				Activity activity = (Activity) context;
				Logger.v(TAG, "Decor.Activity->" + activity.hasWindowFocus() + "/" + activity.getWindow().isActive() + "/" + activity.getWindow().isFloating());
			} else if (context instanceof ContextThemeWrapper) {
				ContextThemeWrapper wrapper = (ContextThemeWrapper) context;
				Context bctx = wrapper.getBaseContext();
				Logger.v(TAG, "Decor.ContextThemeWrapper->" + bctx);
				if (bctx instanceof Activity) {
					Activity activity = (Activity) bctx;
					Logger.v(TAG, "Decor.Activity->" + activity.hasWindowFocus() + "/" + activity.getWindow().isActive() + "/" + activity.getWindow().isFloating());
				}
			} else if (context instanceof android.support.v7.view.ContextThemeWrapper) {
				android.support.v7.view.ContextThemeWrapper wrapper = (android.support.v7.view.ContextThemeWrapper) context;
				Context bctx = wrapper.getBaseContext();
				Logger.v(TAG, "Decor.ContextThemeWrapperV7->" + bctx);
				if (bctx instanceof Activity) {
					Activity activity = (Activity) bctx;
					Logger.v(TAG, "Decor.Activity->" + activity.hasWindowFocus() + "/" + activity.getWindow().isActive() + "/" + activity.getWindow().isFloating());
				}
			}
		}

		// loadData is posted one second later on the main thread; nothing here waits for the flush
		// itself to finish.
		HeatMapUtil.startFlushCacheService(this);

		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				loadData();
			}
		}, 1000);
	}

	/**
	 * Moves pending events from TempStore to a file: the list is taken, the store cleared, then
	 * the list written.
	 */
	@Deprecated
	private void flushData() {
		Logger.v(TAG, "flushData()");
		if (TempStore.getINSTANCE().hasEvent()) {
			List<SendInfoModel> list = TempStore.getINSTANCE().getModelList();
			Logger.w(TAG, "TempStore size -> " + list);
			TempStore.getINSTANCE().clear();
			FileStoreHelper.getINSTANCE().writeToFile(list);
		}
	}

	/**
	 * Finds the activity on screen by precedence dialog, popup, activity view, then the current
	 * activity, and uses its class name as page id. The intent's page id wins whenever given:
	 * foreground com.x.Main with intent com.x.Detail gives com.x.Detail; with no intent page it
	 * stays com.x.Main; if both are null, pageId stays null and local loading takes every file.
	 */
	private void loadData() {
		Logger.v(TAG, "loadData()");
		View dialog = WrapperLayoutManager.getInstance().getCurrentDialogEx2();
		View win = WrapperLayoutManager.getInstance().getCurrentPopWindow();
		View view = WrapperLayoutManager.getInstance().getCurrentActivityViewEx3();
		Activity act = getActivity(dialog);
		if (null == act) {
			act = getActivity(win);
		}
		if (null == act) {
			act = getActivity(view);
		}
		if (null == act) {
			act = WrapperLayoutManager.getInstance().getCurrentActivityEx3();
		}
		String pageId;
		if (null == act) {
			pageId = null;
		} else {
			pageId = act.getClass().getName();
		}
		Logger.i(TAG, "PageID -> " + pageId);
		if (null == pageId) {
			pageId = mPageId;
			Logger.i(TAG, "PageID[A] -> " + pageId);
		}
		if (null != pageId && null != mPageId) {
			if (!pageId.equals(mPageId)) {
				pageId = mPageId;
				Logger.i(TAG, "PageID[B] -> " + pageId);
			}
		}
		// In admin mode analyzeData runs only from the network success callback; otherwise local
		// loading is synchronous and analysis follows at once.
		if (HookHelper.isAdminMode()) {
			loadDataFromNet(pageId, new Runnable() {
				@Override
				public void run() {
					analyzeData();
				}
			});
		} else {
			loadDataFromLocal(pageId);
			analyzeData();
		}
	}

	/**
	 * Replaces TempStore's show list with records read from the event-record directory.
	 */
	private void loadDataFromLocal(String pageId) {
		if (null == FileStoreHelper.getINSTANCE()) {
			FileStoreHelper.initINSTANCE(this);
		}
		File dir = FileStoreHelper.getINSTANCE().getEventRecordFileDir();
		// The show list is cleared before reading so records of an earlier run never mix in.
		TempStore.getINSTANCE().clearModelToShow();
		if (null != dir && dir.exists()) {
			for (File file : dir.listFiles()) {
				List<SendInfoModel> list = null;
				if (null != pageId) {
					// Files are matched by name prefix: pageId com.x.Main selects
					// "mer_com.x.Main_1" but not "mer_com.x.Main2_1". Files whose read yields null
					// are skipped.
					if (file.getName().startsWith("mer_" + pageId + "_")) {
						list = FileStoreHelper.getINSTANCE().getSerializableObj(file);
					}
				} else {
					list = FileStoreHelper.getINSTANCE().getSerializableObj(file);
				}
				if (null != list) {
					TempStore.getINSTANCE().addModelToShow(list);
				}
			}
		}
	}

	/**
	 * Queries heat-map records for the page and the stored filters; on success the show list is
	 * replaced and callback is posted to the main thread.
	 */
	private void loadDataFromNet(String pageId, final Runnable callback) {

		NetWorkUtil.sendEventData(HeatMapGetImp.getInstance(
				new HeatMapGetImp.Callback<HeatMapModel>() {
					@Override
					public void onSuccess(final HeatMapModel data) {
						// Both the success flag and code 200 are needed; anything else is reported
						// as a failure toast.
						if (data.success && data.code == 200) {
							List<SendInfoModel> ll = new ArrayList<>();
							for (HeatMapDataModel dd : data.data) {
								ll.add(dd.convert());
							}
							// Clearing and refilling happens in the callback, before the analysis
							// is posted to the main thread.
							TempStore.getINSTANCE().clearModelToShow();
							TempStore.getINSTANCE().addModelToShow(ll);
							Logger.i(TAG, "HeatMapDataModel count " + ll.size());
							mHandler.post(callback);
						} else {
							mHandler.post(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(getApplicationContext(),
											"数据获取失败(" + data.code + "/" + data.msg + ")",
											Toast.LENGTH_SHORT).show();
									// Failures dismiss the progress dialog without calling
									// analyzeData, so no display activity is started.
									mProgress.dismiss();
								}
							});
						}
					}

					@Override
					public void onFailure(final int code, final Throwable tr) {
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(getApplicationContext(),
										"数据获取失败(" + code + ")",
										Toast.LENGTH_SHORT).show();
								mProgress.dismiss();
							}
						});
						Logger.w(TAG, "Code -> " + code);
						Logger.w(TAG, tr);
					}
				}, pageId, mPhone, mUserType, mStartTime, mEndTime));
	}

	/**
	 * Returns null for a null view or for a context that is neither an Activity nor a theme
	 * wrapper whose base is an Activity.
	 */
	private Activity getActivity(View view) {
		Activity act = null;
		Context ctx = null;
		if (null != view) {
			ctx = view.getContext();
			if (ctx instanceof Activity) {
				act = (Activity) ctx;
			} else if (ctx instanceof ContextThemeWrapper) {
				ContextThemeWrapper wrapper = (ContextThemeWrapper) ctx;
				Context bctx = wrapper.getBaseContext();
				if (bctx instanceof Activity) {
					act = (Activity) bctx;
				}
			} else if (ctx instanceof android.support.v7.view.ContextThemeWrapper) {
				android.support.v7.view.ContextThemeWrapper wrapper = (android.support.v7.view.ContextThemeWrapper) ctx;
				Context bctx = wrapper.getBaseContext();
				if (bctx instanceof Activity) {
					act = (Activity) bctx;
				}
			}
		}
		return act;
	}

	/**
	 * Leaf views and view groups gathered by analyzeViewInfo; cleared at the start of every
	 * analyzeData.
	 */
	private List<View> mChildViews = new ArrayList<>();

	private List<ViewGroup> mViewGroups = new ArrayList<>();

	/**
	 * Views and their ViewInfo, both keyed by getViewLocalUUIDEx; records look up their elementId
	 * and elementPId here.
	 */
	private Map<String, View> mViewMaps = new HashMap<>();

	private Map<String, ViewUtils.ViewInfo> mViewInfoMaps = new HashMap<>();

	/**
	 * Fragments bound to visible wrapper views, keyed by WrapperLayoutManager.getKey; analyzeData
	 * does not clear them, so entries remain from earlier runs.
	 */
	private Map<String, Fragment> mFragmentMapV4 = new HashMap<>();

	private Map<String, android.app.Fragment> mFragmentMap = new HashMap<>();

	/**
	 * Filters and converts the records in the show list in place, then opens the display activity.
	 */
	private void analyzeData() {
		final List<SendInfoModel> models = TempStore.getINSTANCE().getModelToShow();
		Logger.v(TAG, "analyzeData(" + models.size() + ")");
		mChildViews.clear();
		mViewGroups.clear();
		mViewMaps.clear();
		mViewInfoMaps.clear();

		// Both rects start empty; an empty RectF contains no point, so without a popup or dialog
		// the overlap tests drop nothing.
		RectF dialogRect = new RectF();
		RectF popWinRect = new RectF();
		View targetView = null;
		View dialog = WrapperLayoutManager.getInstance().getCurrentDialogEx2();
		View win = WrapperLayoutManager.getInstance().getCurrentPopWindow();
		View view = WrapperLayoutManager.getInstance().getCurrentActivityViewEx3();
		
		// The popup tree is analysed first and its rect is kept for the overlap test below.
		// mViewInfoMaps is not cleared between trees, so keys found in a later tree overwrite earlier
		// entries.
		if (COMB_POP_WINDOW_WITH_ACTIVITY) {
			Logger.v(TAG, "analyzePopupWindowView(" + ViewUtils.dumpViewInfo(win) + ")");
			if (win instanceof ViewGroup) {
				popWinRect.set(ViewUtils.getLocationOnScreen(win));
				Logger.v(TAG, "PopupWindowRect->" + win);
				targetView = win;
				analyzeViewInfo((ViewGroup) targetView);
			}
			Logger.v(TAG, "ViewInfo -> " + mViewInfoMaps.size());
		}
	
		if (COMB_DIALOG_WITH_ACTIVITY) {
			Logger.v(TAG, "analyzeDialogView(" + ViewUtils.dumpViewInfo(dialog) + ")");
			if (dialog instanceof ViewGroup) {
				dialogRect.set(ViewUtils.getLocationOnScreen(dialog));
				Logger.v(TAG, "DialogRect->" + dialogRect);
				targetView = dialog;
				analyzeViewInfo((ViewGroup) targetView);
			}
			
			Logger.v(TAG, "analyzeActivityView(" + ViewUtils.dumpViewInfo(view) + ")");
			Logger.v(TAG, "ViewInfo -> " + mViewInfoMaps.size());
			if (view instanceof ViewGroup) {
				targetView = view;
				analyzeViewInfo((ViewGroup) targetView);
			}
			Logger.v(TAG, "ViewInfo -> " + mViewInfoMaps.size());
		} else {
			// With dialog merging off, an open dialog replaces the activity tree entirely.
			targetView = null == dialog ? view : dialog;
			Logger.v(TAG, "analyzeView(" + ViewUtils.dumpViewInfo(targetView) + ")");
			if (targetView instanceof ViewGroup) {
				analyzeViewInfo((ViewGroup) targetView);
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
		
		// Records are removed through the iterator from the list returned by getModelToShow, so
		// rejected records do not reach the display.
		Iterator<SendInfoModel> iterator = models.iterator();
		SendInfoModel model = null;
		ViewUtils.ViewInfo info = null;
		while (iterator.hasNext()) {
			model = iterator.next();
			info = mViewInfoMaps.get(model.elementId);
			float fx = 0f;
			float fy = 0f;
			if (null == info) {
				Logger.w(TAG, "ID->" + model.elementId + " NOT FOUND");
				iterator.remove();
			} else {
				Rect rect = info.getRect();
				// With a parent id, x and y are percentages of the parent's rect. Example: parent
				// rect left 0, top 200, 1080 by 600, x 50, y 25 gives fx 540, fy 350.
				if (!TextUtils.isEmpty(model.elementPId)) {
					int scrollX = 0;
					int scrollY = 0;
					
					ViewUtils.ViewInfo templ = mViewInfoMaps.get(model.elementPId);
					if (null == templ) {
						Logger.w(TAG, "PID->" + model.elementPId + " NOT FOUND");
						iterator.remove();
						continue;
					}
					View parentView = templ.getView();
					// List views only report vertical scroll here; recycler views report both
					// axes, other views their own scroll offsets.
					if (parentView instanceof AbsListView) {
						scrollX = 0;
						scrollY = ViewUtils.getAbsListViewScrollY2((AbsListView) parentView);
					} else if (parentView instanceof RecyclerView) {
						scrollX = ViewUtils.getRecyclerViewScrollX((RecyclerView) parentView);
						scrollY = ViewUtils.getRecyclerViewScrollY((RecyclerView) parentView);
					} else {
						scrollX = parentView.getScrollX();
						scrollY = parentView.getScrollY();
					}
					Logger.d(TAG, "ScrollX->" + scrollX + ", ScrollY->" + scrollY);
					rect = templ.getRect();
					Logger.v(TAG, "Parent->" + templ + "/" + rect);
					fx = rect.left + model.x * rect.width() / 100f;
					fy = rect.top + model.y * rect.height() / 100f;
					
					// The parent rect is shifted by the scroll to test whether the point is in the
					// visible window. With scrollY 100, the rect spans 300 to 900, so fy 350 is
					// kept and becomes 250 after subtracting the scroll.
					RectF vrect = new RectF();
					vrect.set(
						rect.left + scrollX, 
						rect.top + scrollY,
						rect.right + scrollX,
						rect.bottom + scrollY);
					if (!vrect.contains(fx, fy)) {
						Logger.d(TAG, "[ScrollOuter] ID->" + 
							model.elementId + "(" + 
							model.xAxis + "," + model.yAxis + ")/(" +
							model.x + "," + model.y + ")/(" +
							fx + "," + fy + 
							")");
						iterator.remove();
						continue;
					}
					fx -= scrollX;
					fy -= scrollY;
				} else {
					// Without a parent id, percentages are taken of the element's own rect.
					fx = rect.left + model.x * rect.width() / 100f;
					fy = rect.top + model.y * rect.height() / 100f;
				}
				if (COMB_DIALOG_WITH_ACTIVITY) {
					if (info.getView().getRootView() == view) {
						if (dialogRect.contains(fx, fy)) {
							Logger.d(TAG, "[Dialog] ID->" + 
									model.elementId + "(" + 
									model.xAxis + "," + model.yAxis + ")/(" +
									model.x + "," + model.y + ")/(" +
									fx + "," + fy + 
									")");
							iterator.remove();
							continue;
						}
					}	
				}
				
				if (COMB_POP_WINDOW_WITH_ACTIVITY) {
					// Only records whose view belongs to the activity tree are tested against the
					// popup rect; the popup's own records are kept.
					if (info.getView().getRootView() == view) {
						if (popWinRect.contains(fx, fy)) {
							Logger.d(TAG, "[PopupWindow] ID->" + 
									model.elementId + "(" + 
									model.xAxis + "," + model.yAxis + ")/(" +
									model.x + "," + model.y + ")/(" +
									fx + "," + fy + 
									")");
							iterator.remove();
							continue;
						}
					}	
				}
				
				View target = info.getView();
				// Records of views that are not fully visible are dropped.
				if (!ViewUtils.isViewFullVisible(target)) {
					Logger.d(TAG, "[ViewInVisible] ID->" + 
							model.elementId + "(" + 
							model.xAxis + "," + model.yAxis + ")/(" +
							model.x + "," + model.y + ")/(" +
							fx + "," + fy + 
							")");
					iterator.remove();
					continue;
				}
				// A fragment-bound view also needs its fragment's root view present and fully
				// visible.
				if (info.isBindToFragment()) {
					View fragmentView = info.getFragmentView();
					if (null == fragmentView || !ViewUtils.isViewFullVisible(fragmentView)) {
						Logger.d(TAG, "[FragmentInVisible] ID->" + 
								model.elementId + "(" + 
								model.xAxis + "," + model.yAxis + ")/(" +
								model.x + "," + model.y + ")/(" +
								fx + "," + fy + 
								")");
						iterator.remove();
						continue;
					}
				}
				// Converts to screen percent with one decimal by rounding per mille. Example: fx
				// 540 on width 1080 gives 500, so "50.0"; fy 350 with status bar 75 and canvas
				// height 1845 gives round(149.05)=149, so "14.9".
				long l = Math.round(fx * 1000.0 / HeatMapService.getDeviceInfoModel().screenWidth) ;
				model.xAxis = String.valueOf(l / 10d);
				float fz = HeatMapService.getDeviceInfoModel().getRealCanvasHeight();
				l = Math.round((fy - HeatMapService.getDeviceInfoModel().statusBarHeight) * 1000.0 / fz) ;
				model.yAxis = String.valueOf(l / 10d);
			}
			
			// Kept records are logged with their new axes; records whose elementId was not found
			// are also logged here, since that branch does not continue.
			String tip = "";
			if (null != info) {
				tip = "/(" + ViewUtils.isViewFullVisible(info.getView()) + "/" + info.isFullVisible() + ")";
			}
			Logger.v(TAG, "ID->" + 
					model.elementId + "(" + 
					model.xAxis + "," + model.yAxis + ")/(" +
					model.x + "," + model.y + ")/(" +
					fx + "," + fy + 
					")" + tip);
		}
		
		Logger.d(TAG, "----------------------------------------------------");
		Logger.d(TAG, "----------------------------------------------------");
		
		onDataLoaded();
	}

	/**
	 * Walks the tree depth first, skipping ViewStubs and not registering the root itself. Each
	 * child is keyed by getViewLocalUUIDEx; a repeated key overwrites the earlier entry, so the
	 * later view wins. Groups are added to mViewGroups only after their subtree.
	 */
	private void analyzeViewInfo(ViewGroup v) {
		if (null != v) {
			ViewGroup vg = v;
			int count = vg.getChildCount();
			View child = null;
			for (int i = 0; i < count; i++) {
				child = vg.getChildAt(i);
				if (child instanceof ViewStub) {
					continue;
				}
				ViewUtils.ViewInfo info = new ViewUtils.ViewInfo(child);
				ViewUtils.dumpViewPathEx(info, child);
				if (child instanceof IViewWrapper) {
					String contentDescription = (String) child.getContentDescription();
					// Wrapper views marked "WrapperFragment" record their bound v4 and platform
					// fragments, but only while the bound fragment view is fully visible.
					if ("WrapperFragment".equals(contentDescription)) {
						View view = ((IViewWrapper) child).getBindFragmentView();
						if (null != view && ViewUtils.isViewFullVisible(view)) {
							Fragment fragmentV4 = ((IViewWrapper) child).getBindFragmentV4();
							if (null != fragmentV4) {
								mFragmentMapV4.put(WrapperLayoutManager.getKey(fragmentV4), fragmentV4);
							}
							android.app.Fragment fragment = ((IViewWrapper) child).getBindFragment();
							if (null != fragment) {
								mFragmentMap.put(WrapperLayoutManager.getKey(fragment), fragment);
							}
						}
					}
				}
				mViewMaps.put(info.getViewLocalUUIDEx(), child);
				mViewInfoMaps.put(info.getViewLocalUUIDEx(), info);
				if (child instanceof ViewGroup) {
					analyzeViewInfo((ViewGroup) child);
					mViewGroups.add((ViewGroup) child);
				} else {
					mChildViews.add(child);
				}
			}
		}
	}

	/**
	 * Opens the display activity, then dismisses the progress dialog.
	 */
	private void onDataLoaded() {
		Logger.v(TAG, "onDataLoaded()");

		Intent intent = new Intent();
		// A new-task flag is required because the activity is started from a Service context, not
		// an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClass(this, ShowHeatMapWebAC.class);
		if (null != mIntent) {
			intent.putExtras(mIntent);
		}
		startActivity(intent);

		mProgress.dismiss();
	}

}
