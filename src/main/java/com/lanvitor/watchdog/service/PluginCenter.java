/*
 * Runs a bound service that owns two overlay windows: a draggable floating button and a
 * full-screen menu that lists registered plugins through a shared MenuAdapter. Static methods are
 * the entry points, and init must run first. It stores the application context that start and
 * onCreate use, and it installs lifecycle callbacks that count resumed activities to show or hide
 * the button and record the current activity name. Plugins registered before the service exists
 * wait in the adapter and get onCreate in the service's onCreate; later ones get it at
 * registration. Every plugin receives the pluginManager facade, whose menu calls do nothing until
 * the service is bound.
 */
package com.lanvitor.watchdog.service;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.lanvitor.watchdog.R;
import com.lanvitor.watchdog.service.adapter.MenuAdapter;
import com.lanvitor.watchdog.service.data.MenuVO;
import com.lanvitor.watchdog.service.helper.CircleImageView;
import com.lanvitor.watchdog.service.helper.EmptyActivityLifeCycleCallbacks;
import com.lanvitor.watchdog.service.helper.Plugin;
import com.lanvitor.watchdog.service.helper.PluginManager;
import com.lanvitor.watchdog.service.helper.PluginV2;
import com.lanvitor.watchdog.service.listener.DragOnTouchListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 插件的整体调度中心，所有的插件都需要注册完才能启动，第三方需要手动调用{@link #init(Application)} 方法，或者是
 * {@link #init(Application, boolean)}方法来进行初始化操作。
 * 给外部提供显示/隐藏控制按钮的方法
 *
 */
@SuppressLint("ApplySharedPref")
public class PluginCenter extends Service {

    /**
     * Set from the binder in start's connection callback and null until then, so every static show
     * or hide call made before binding completes does nothing.
     */
    private static PluginCenter sInstance;
    /**
     * Local class name of the most recently resumed activity that is not in activityFilter; it
     * stays empty until the first such resume.
     */
    private static String currentActivity = "";
    private static List<String> activityFilter = new ArrayList<>();	//不记录为当前界面的Activity名

    private WindowManager.LayoutParams floatingParams;	//拖拽按钮的布局设置
    private View floatingWindow;	//拖拽按钮的View
    /**
     * Guards addView and removeViewImmediate so the button view is attached at most once; false
     * while detached.
     */
    private volatile boolean isWindowShow;

    private WindowManager mWindowManager;

    /**
     * Incremented on resume and decremented on pause, so it is 1 while one activity is in the
     * foreground; when it drops to 0 both windows are removed.
     */
    private static int acCount = 0;	//当前处于前台的Activity的数量，如果为0，隐藏拖拽按钮

    /**
     * Read and written under the PluginCenter.class lock together with the adapter list, so each
     * registration leads to one onCreate call, made either in the service's onCreate or in
     * registerPlugin.
     */
    private static volatile boolean isCreated = false;	//插件是否已完成初始化
    private static ContextThemeWrapper contextWrapper;    //带AppCompat主题的Context，用于加载布局及初始化插件
    private static MenuAdapter menuAdapter = new MenuAdapter();		//拖拽按钮被点击后会显示整个菜单界面，将所有被注册的插件以按钮形式显示出来
    private WindowManager.LayoutParams menuParams;	//整个菜单的布局参数
    private View menuWindow;    //菜单根布局

    private static volatile boolean isMenuShow;	//菜单是否已显示，如果已显示，不再重复添加View
    /**
     * Facade passed to every plugin's onCreate: the progress calls are no-ops, the menu calls
     * forward to the live service and are ignored while sInstance is null, and enable or disable
     * reach the adapter by plugin name.
     */
    private static PluginManager pluginManager = new PluginManager() {
        @Override
        public void showProgress() {
        }

        @Override
        public void hideProgress() {
        }

        @Override
        public void showMenu() {
            if (sInstance != null) {
                sInstance.showMenu();
            }
        }

        @Override
        public void hideMenu() {
            if (sInstance != null) {
                sInstance.hideMenu();
            }
        }

        @Override
        public boolean isMenuShow() {
            return isMenuShow;
        }

        @Override
        public String getCurrentActivityName() {
            return currentActivity;
        }

        @Override
        public void disable(String pluginName) {
            menuAdapter.disable(pluginName);
        }

        @Override
        public void enable(String pluginName) {
            menuAdapter.enable(pluginName);
        }
    };

    /**
     * 将插件注册到插件中心，如果插件注册是在插件中心服务创建后，会立即调用
     * {@link Plugin#onCreate(Context, PluginManager)}方法，
     * 否则会等插件中心服务创建后再调用。
     *
     * @param plugin
     */
    public static void registerPlugin(Plugin plugin) {
        // Passes a null array, so the length check below leaves activityFilter unchanged.
        registerPlugin(plugin, null);
    }

    /**
     * 将插件注册到插件中心，并设定要过滤Activity的名字（与{@link Activity#getLocalClassName()}比较），
     * 注册时会立即将Activity放入过滤器内。如果插件中心服务已创建，会立即调用
     * {@link Plugin#onCreate(Context, PluginManager)}方法，否则会等插件中心服务创建后再调用。
     *
     * @param plugin
     */
    public static void registerPlugin(Plugin plugin, String... filterActivityNames) {
        if (plugin != null) {
            if (filterActivityNames != null && filterActivityNames.length > 0) {
                // Names are added even when already present; removeAll in unregisterPlugin later
                // drops every copy.
                activityFilter.addAll(Arrays.asList(filterActivityNames));
            }
            // Uses the same lock as the loop in onCreate, so a plugin either joins the adapter
            // before that loop reads it or sees isCreated true and is created here.
            synchronized (PluginCenter.class) {
                if (isCreated) {
                    plugin.onCreate(contextWrapper, pluginManager);
                    menuAdapter.addPlugin(plugin);
                } else {
                    menuAdapter.addPlugin(plugin);
                }
            }
        }
    }

    /**
     * 将插件从插件中心移除（仅支持{@link PluginV2}）
     *
     * @param plugin
     */
    public static void unregisterPlugin(Plugin plugin) {
        // Passes a null array, so no filter names are removed.
        unregisterPlugin(plugin, null);
    }

    /**
     * 将插件从插件中心移除（仅支持{@link PluginV2}），并从过滤器中移除指定要过滤的Activity
     *
     * @param plugin
     * @param filterActivityNames
     */
    public static void unregisterPlugin(Plugin plugin, String... filterActivityNames) {
        if (plugin != null) {
            if (filterActivityNames != null) {
                // removeAll drops every occurrence of each given name, including copies that
                // another plugin registered.
                activityFilter.removeAll(Arrays.asList(filterActivityNames));
            }
            // Plugins that are not PluginV2 stay in the menu; only their filter names are removed.
            if (plugin instanceof PluginV2) {
                // onDestroy is called only once the service has created plugins, pairing it with
                // an earlier onCreate.
                if (isCreated) ((PluginV2) plugin).onDestroy();
                if (menuAdapter != null) {
                    menuAdapter.removePlugin(plugin);
                }
            }

        }
    }

    /**
     * 在菜单面板上隐藏指定的插件
     *
     * @param plugin
     */
    public static void hidePlugin(Plugin plugin) {
        if (menuAdapter != null) {
            menuAdapter.hide(plugin);
        }
    }

    /**
     * 在菜单面板上显示指定的插件
     *
     * @param plugin
     */
    public static void showPlugin(Plugin plugin) {
        if (menuAdapter != null) {
            menuAdapter.show(plugin);
        }
    }

    /**
     * 按照此方法引用，整个插件中心将会自动显示，不需要手动调用start方法。
     *
     * @param context
     */
    public static void init(Application context) {
        PluginCenter.init(context, true);
    }

    /**
     * 初始化插件中心
     *
     * @param context
     * @param autoStart false： 会只初始化，使用者需要手动调用start方法启动，状态是隐藏的
     */
    public static void init(Application context, boolean autoStart) {
        mContext = context;
        // The AppCompat theme lets layouts inflated outside an Activity resolve their attributes;
        // this wrapper is also the context given to plugins.
        contextWrapper = new ContextThemeWrapper(context, R.style.Theme_AppCompat);
        // With autoStart false, no bind happens until start is called, so show and hide stay
        // no-ops.
        if (autoStart) start();
        context.registerActivityLifecycleCallbacks(new EmptyActivityLifeCycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                acCount++;
                // Runs on every resume; repeated calls are absorbed by isWindowShow inside
                // showWindow.
                if (sInstance != null && acCount > 0) {
                    sInstance.showWindow();
                }
                String activityName = activity.getLocalClassName();
                // Example: with "ui.SplashActivity" in the filter, resuming it still shows the
                // button but leaves currentActivity holding the previous activity's name.
                for (String name : activityFilter) {
                    if (name.equals(activityName)) {
                        return;
                    }
                }
                currentActivity = activity.getLocalClassName();
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // Because one activity pauses before the next resumes, moving between activities
                // takes the count from 1 to 0 and back to 1, so the button is briefly removed and
                // any open menu closes.
                acCount--;
                if (sInstance != null && acCount == 0) {
                    sInstance.hideWindow();
                    sInstance.hideMenu();
                }
            }
        });
    }

    /**
     * 启动插件中心服务
     */
    public static void start() {
        if (sInstance == null) {
            // Relies on mContext from init. BIND_AUTO_CREATE creates the service if needed, so its
            // onCreate runs before the binder is delivered.
            mContext.bindService(new Intent(mContext, PluginCenter.class), new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    // sInstance is assigned asynchronously here, and the cast matches the binder
                    // that onBind returns.
                    sInstance = ((HttpLoggingBinder) service).getService();
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {

                }
            }, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * 隐藏
     */
    public static void hide() {
        if (sInstance != null) {
            sInstance.hideMenu();
            sInstance.hideWindow();
        }
    }

    /**
     * 显示
     */
    public static void show() {
        if (sInstance != null) {
            sInstance.showWindow();
        }
    }

    /**
     * Application context stored by init and used by start and by the permission check in
     * onCreate.
     */
    private static Context mContext;
    /**
     * Local binder that hands this service object to the connection in start.
     */
    public class HttpLoggingBinder extends Binder {
        public PluginCenter getService() {
            return PluginCenter.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must be set before checkPermission and initMenuWindow, which build views for this window
        // manager.
        mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        // Builds the floating button only when drawing over other apps is allowed.
        checkPermission(mContext);
        initMenuWindow();
        // The flag is set inside the same lock as the loop, so registerPlugin cannot add a plugin
        // between the loop and the flag.
        synchronized (PluginCenter.class) {
            for (MenuVO menuVO : menuAdapter.getDatas()) {
                menuVO.plugin.onCreate(contextWrapper, pluginManager);
            }
            isCreated = true;
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // A new binder is created for each bind, and every one returns this same service instance.
        return new HttpLoggingBinder();
    }


    private void initFloatingWindow() {
        // A non-focusable overlay, so key input keeps going to the app underneath.
        floatingParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);

        floatingParams.gravity = Gravity.START | Gravity.TOP;

        Display display = mWindowManager.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // Example: on a screen 1080 pixels wide the button starts at x 880, y 200, near the top
        // right corner.
        floatingParams.x = size.x - 200;
        floatingParams.y = 200;

        floatingWindow = LayoutInflater.from(contextWrapper).inflate(R.layout.interceptor_switch_btn, null);
        // Attaches the button at once; the check at the end removes it again if no activity is
        // resumed.
        showWindow();
        floatingWindow.setOnTouchListener(new DragOnTouchListener(floatingWindow, mWindowManager));
        floatingWindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenu();
            }
        });
        final CircleImageView iv = (CircleImageView) floatingWindow.findViewById(R.id.btn_network_finish);
        final ColorMatrix matrix = new ColorMatrix();
        // Zero saturation draws the app icon in grayscale.
        matrix.setSaturation(0);
        iv.setColorFilter(new ColorMatrixColorFilter(matrix));
        iv.setImageResource(getApplicationInfo().icon);
        // Covers the service being created while no activity is in the foreground.
        if (acCount == 0) hideWindow();
    }

    private void initMenuWindow() {
        // -1 is MATCH_PARENT in both directions, so the menu covers the screen, and
        // FLAG_DIM_BEHIND with dimAmount 0.4 darkens what lies behind it.
        menuParams = new WindowManager.LayoutParams(-1, -1,
                WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_DIM_BEHIND | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.RGBA_8888);
        menuParams.gravity = Gravity.CENTER;
        menuParams.dimAmount = 0.4f;

        menuWindow = LayoutInflater.from(contextWrapper).inflate(R.layout.menu_checked_window_layout, null);
        // A tap on the root, outside the list rows, closes the menu.
        menuWindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideMenu();
            }
        });
        RecyclerView recyclerView = (RecyclerView) menuWindow.findViewById(R.id.recy_function_checked);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(menuAdapter);
        // The adapter calls this after the plugin's own onPluginClick, so every row tap closes the
        // menu.
        menuAdapter.setOnItemClickListener(new MenuAdapter.OnItemClickListener() {
            @Override
            public void onClick(View v, int position) {
                hideMenu();
            }
        });
    }

    private void showMenu() {
        // The static flag stops the menu view from being added twice and is the value that
        // pluginManager.isMenuShow reports.
        if (!isMenuShow) {
            isMenuShow = true;
            mWindowManager.addView(menuWindow, menuParams);
        }
    }

    private void hideMenu() {
        if (isMenuShow) {
            // The view is detached synchronously before the flag resets, so a later showMenu can
            // add it again.
            mWindowManager.removeViewImmediate(menuWindow);
            isMenuShow = false;
        }
    }

    private void showWindow() {
        // 没有悬浮窗权限时拖拽按钮未创建
        if (floatingWindow == null) {
            return;
        }
        if (!isWindowShow) {
            isWindowShow = true;
            mWindowManager.addView(floatingWindow, floatingParams);
        }
    }

    private void hideWindow() {
        if (isWindowShow) {
            mWindowManager.removeViewImmediate(floatingWindow);
            isWindowShow = false;
        }
    }

    /**
     * Below API 23 the overlay permission needs no runtime check. Without the permission, the
     * settings screen opens and floatingWindow stays null, so the button never appears for this
     * service instance.
     */
    public void checkPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.canDrawOverlays(context)) {
                initFloatingWindow();
            } else {
                //若没有权限，提示获取.
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK;
                // the context here is the Application stored by init.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
        } else {
            //SDK在23以下，不用管.
            initFloatingWindow();
        }
    }
}
