/*
 * Records each bundle's branch, version and hosts in one shared-preferences file as
 * "branch&&version&&hosts", with static helpers to store, read, compare and clear these records. A
 * process-wide singleton holds the settings of one pending bundle update. Callers fill it through
 * chained setters and then call checkForUpdates, which starts a FetchUpdateTask only when the
 * stored version differs from the target and otherwise reports completion at once. The optional
 * Interface receives the start, finish and error callbacks.
 */
package com.lanvitor.android.sdk.naughty.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.lanvitor.android.sdk.naughty.util.RNUtils;

/**
 * UpdaterContext
 */
public class UpdaterContext {

    /**
     * 存储目录
     */
    public static final String RN_STORED_JS_FOLDER = "N3JSBundle";

    /**
     * 存储文件名
     */
    public static final String RN_STORED_JS_FILENAME = "index.android.jsbundle";

    /**
     * 存储文件名(min)
     */
    public static final String RN_STORED_JS_SMALL_FILENAME = "index.android.smallest.jsbundle";

    /**
     * 存储文件名(common)
     */
    public static final String RN_STORED_JS_COMMON_FILENAME = "index.android.common.jsbundle";

    /**
     * 分支与版本的分隔符
     */
    public static final String RN_VERSION_BRANCH_SPLIT = "&&";
    /**
     * shared preferences name
     */
    public final static String RN_SHARED_PREFERENCES = "RN_SP";
    private static volatile UpdaterContext instance;
    /**
     * Optional listener; when it is null, each notifier method does nothing.
     */
    private Interface anInterface;
    private Context mContext;
    /**
     * Per-update settings shared by every user of the singleton; checkForUpdates reads whatever
     * the last setter calls left.
     */
    private String mComponentName;
    private String mBundleDownloadURL;
    private String mBundleBranch;
    private String mBundleVersion;
    private String mBundleHosts;

    private UpdaterContext() {
    }

    /**
     * 获取单例的UpdaterContext
     *
     * @param context context
     * @return UpdaterContext
     */
    public static UpdaterContext getInstance(Context context) {
        // Only the context from the first call is kept, and later calls ignore their argument.
        if (instance == null) {
            instance = new UpdaterContext();
            instance.mContext = context;
        }
        return instance;
    }

    /**
     * store branch, version and hosts
     *
     * @param context
     * @param name
     * @param branch
     * @param version
     * @param hosts
     */
    public static void storeBranchVersion(Context context, String name, String branch, String version, String hosts) {
        SharedPreferences mSharedPreferences = context.getSharedPreferences(UpdaterContext.RN_SHARED_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        // Example: branch "dev", version "1.2.0", hosts "h" are stored as "dev&&1.2.0&&h". A null
        // hosts is written as the text "null" by string concatenation. Readers split on "&&" and
        // use parts 0 and 1.
        editor.putString(name, branch + RN_VERSION_BRANCH_SPLIT + version + RN_VERSION_BRANCH_SPLIT + hosts);
        editor.apply();
    }

    /**
     * 获取本地保存的BranchVersion
     *
     * @param context
     * @param moduleName
     * @return 保存的值，没有时为空字符串
     */
    public static String getBranchVersion(Context context, String moduleName) {
        return context.getSharedPreferences(UpdaterContext.RN_SHARED_PREFERENCES, Context.MODE_PRIVATE).getString(moduleName, "");
    }

    /**
     * 判断本地模块否需要拷贝，即版本比本地高，或者本地没有
     *
     * @param context       context
     * @param componentName componentName
     * @param version       version
     * @return boolean
     */
    public static boolean hasNeedCopy(Context context, String componentName, String version) {

        // Copying is the default whenever nothing usable is stored. Example: "master&&1.2.0&&"
        // splits to ["master", "1.2.0"], because String.split drops trailing empty parts.
        boolean hasNeedCopy = true;

        SharedPreferences mSharedPreferences = context.getSharedPreferences(UpdaterContext.RN_SHARED_PREFERENCES, Context.MODE_PRIVATE);
        String result = mSharedPreferences.getString(componentName, "");

        if (!TextUtils.isEmpty(result)) {
            String[] ts = result.split(UpdaterContext.RN_VERSION_BRANCH_SPLIT);
            if (ts.length >= 2) {
                // Only a versionCompare result of -1 for the stored version against the given one
                // forces a copy; any other result keeps the stored bundle.
                if (RNUtils.versionCompare(ts[1], version) != -1) {
                    hasNeedCopy = false;
                }
            }
        }

        return hasNeedCopy;
    }

    /**
     * 清空所有存储
     */
    public static void clearStore(Context context) {
        SharedPreferences mSharedPreferences = context.getSharedPreferences(UpdaterContext.RN_SHARED_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        // Removes every bundle's record, so hasNeedCopy will again ask for all packaged bundles to
        // be copied.
        editor.clear();
        editor.apply();
    }

    /**
     * 清空信息
     *
     * @param context    context
     * @param bundleName bundleName
     */
    public static void clearStore(Context context, String bundleName) {
        SharedPreferences mSharedPreferences = context.getSharedPreferences(UpdaterContext.RN_SHARED_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        // Removes one bundle's record, so hasNeedCopy will ask for that bundle to be copied again.
        editor.remove(bundleName);
        editor.apply();
    }

    public UpdaterContext setInterface(Interface anInterface) {
        this.anInterface = anInterface;
        return this;
    }

    public Context getContext() {
        return mContext;
    }

    public UpdaterContext setComponentName(String componentName) {
        mComponentName = componentName;
        return this;
    }

    public UpdaterContext setBundleDownloadURL(String bundleDownloadURL) {
        mBundleDownloadURL = bundleDownloadURL;
        return this;
    }

    public UpdaterContext setBundleBranch(String bundleBranch) {
        mBundleBranch = bundleBranch;
        return this;
    }

    public UpdaterContext setBundleVersion(String bundleVersion) {
        mBundleVersion = bundleVersion;
        return this;
    }

    public UpdaterContext setBundleHosts(String bundleHosts) {
        mBundleHosts = bundleHosts;
        return this;
    }

    /**
     * Build FetchUpdateTask and execute it.
     */
    public void checkForUpdates() {
        // A missing component name ends the check without any listener callback.
        if (TextUtils.isEmpty(mComponentName)) {
            RNUtils.log("模块名字为空，中断操作");
        } else {
            RNUtils.log("开始检测Bundle更新...");
            if (getShouldDownload()) {
                // The task receives the current field values as arguments, so later setter calls
                // on the singleton do not change what it uses.
                new FetchUpdateTask(anInterface, mContext, mComponentName, mBundleDownloadURL, mBundleBranch, mBundleVersion, mBundleHosts).execute();
            } else {
                RNUtils.log("本地已是最新版");
                // An up-to-date bundle still triggers updateFinished, giving listeners the same
                // end signal as after a download.
                updateFinished(mComponentName);
            }
        }
    }

    /**
     * Returns the whole stored record, not just the version; getShouldDownload extracts the
     * version part.
     */
    public String getBundleVersion(String moduleName) {

        SharedPreferences mSharedPreferences = mContext.getSharedPreferences(RN_SHARED_PREFERENCES, Context.MODE_PRIVATE);

        return mSharedPreferences.getString(moduleName, "");
    }

    private boolean getShouldDownload() {
        // Compare current bundle version with the api's
        String bundleVersion = getBundleVersion(mComponentName);
        String[] ts = bundleVersion.split(RN_VERSION_BRANCH_SPLIT);
        if (ts.length >= 2) {
            bundleVersion = ts[1];
        }
        RNUtils.log("bundle版本:" + bundleVersion);
        return TextUtils.isEmpty(bundleVersion)
                || !TextUtils.equals(bundleVersion, mBundleVersion);
    }

    public void updateStart() {
        if (anInterface != null) {
            anInterface.updateStart();
        }
    }

    public void updateFinished(String name) {
        if (anInterface != null) {
            anInterface.updateFinished(name);
        }
    }

    public void updateError() {
        if (anInterface != null) {
            anInterface.updateError();
        }
    }

    /**
     * Update listener implemented by callers and set through setInterface; the three notifier
     * methods forward to it.
     */
    public interface Interface {
        void updateStart();

        void updateFinished(String name);

        void updateError();
    }
}
