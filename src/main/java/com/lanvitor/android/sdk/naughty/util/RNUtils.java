package com.lanvitor.android.sdk.naughty.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.lanvitor.android.sdk.naughty.core.UpdaterContext;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;

/**
 * Helpers of the React Native host: log, bundle files on disk, the bundle server's http calls and
 * the debug settings that are kept in shared preferences.
 */
public class RNUtils {

    private static final String TAG = "naughty";
    private static final String ASSETS_BUNDLE_DIR = "rnbundle";
    private static final String CONFIG_SP = "naughty_config";
    private static final String KEY_CONFIG_PROPS = "config_props";
    private static final String KEY_MODULE_NAME = "module_name";
    /**
     * The key under which React Native's developer support reads the dev server's host:port.
     */
    private static final String KEY_DEBUG_HTTP_HOST = "debug_http_host";
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private RNUtils() {
    }

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    /**
     * Copies assets/rnbundle/name/fileName into the private bundle directory of the module and,
     * when that worked, stores its branch, version and hosts.
     *
     * @return whether the bundle file was copied
     */
    public static boolean copyLocalAssetsBundle(Context context, String name, String branch, String version,
                                                String hosts, String fileName) {
        File moduleDir = getModuleDir(context, name);
        if (!moduleDir.exists() && !moduleDir.mkdirs()) {
            log("无法创建目录：" + moduleDir);
            return false;
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getAssets().open(ASSETS_BUNDLE_DIR + File.separator + name + File.separator + fileName);
            out = new FileOutputStream(new File(moduleDir, fileName), false);
            copy(in, out);
        } catch (IOException e) {
            log("拷贝bundle失败：" + e.getMessage());
            return false;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
        UpdaterContext.storeBranchVersion(context, name, branch, version, hosts);
        return true;
    }

    /**
     * A min bundle holds the module's code only: the full bundle is the common bundle (shipped in
     * the assets) followed by the module's min bundle.
     *
     * @return whether the full bundle was written
     */
    public static boolean mergeBundleByName(Context context, String name) {
        File moduleDir = getModuleDir(context, name);
        File small = new File(moduleDir, UpdaterContext.RN_STORED_JS_SMALL_FILENAME);
        if (!small.exists()) {
            log("min包不存在：" + name);
            return false;
        }
        InputStream common = null;
        InputStream module = null;
        OutputStream out = null;
        try {
            common = context.getAssets().open(UpdaterContext.RN_STORED_JS_COMMON_FILENAME);
            module = new java.io.FileInputStream(small);
            out = new FileOutputStream(new File(moduleDir, UpdaterContext.RN_STORED_JS_FILENAME), false);
            copy(common, out);
            out.write('\n');
            copy(module, out);
            log("合并bundle完成：" + name);
            return true;
        } catch (IOException e) {
            log("合并bundle失败：" + e.getMessage());
            return false;
        } finally {
            closeQuietly(common);
            closeQuietly(module);
            closeQuietly(out);
        }
    }

    /**
     * Deletes the file, or the directory with all it holds.
     */
    public static void deleteDir(File dir) {
        if (dir == null || !dir.exists()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
        dir.delete();
    }

    public static String getConfigProps(Context context) {
        return getConfigPreferences(context).getString(KEY_CONFIG_PROPS, "");
    }

    public static void saveConfigProps(Context context, String props) {
        getConfigPreferences(context).edit().putString(KEY_CONFIG_PROPS, props).apply();
    }

    public static String getLastModuleName(Context context) {
        return getConfigPreferences(context).getString(KEY_MODULE_NAME, "");
    }

    public static void saveModuleName(Context context, String moduleName) {
        getConfigPreferences(context).edit().putString(KEY_MODULE_NAME, moduleName).apply();
    }

    /**
     * Sets the dev server ("host:port") that React Native's developer support loads the bundle from.
     */
    public static void saveServer(Context context, String server) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(KEY_DEBUG_HTTP_HOST, server).apply();
    }

    /**
     * Compares dotted versions number by number ("1.10.0" is newer than "1.9.3"); a missing part
     * counts as 0 and a part that is not a number as 0.
     *
     * @return -1, 0 or 1 as v1 is older than, the same as, or newer than v2
     */
    public static int versionCompare(String v1, String v2) {
        String[] p1 = TextUtils.isEmpty(v1) ? new String[0] : v1.split("\\.");
        String[] p2 = TextUtils.isEmpty(v2) ? new String[0] : v2.split("\\.");
        int length = Math.max(p1.length, p2.length);
        for (int i = 0; i < length; i++) {
            int n1 = i < p1.length ? parseInt(p1[i]) : 0;
            int n2 = i < p2.length ? parseInt(p2[i]) : 0;
            if (n1 != n2) {
                return n1 < n2 ? -1 : 1;
            }
        }
        return 0;
    }

    /**
     * POSTs a JSON body.
     *
     * @return the answer's body, or an empty string when the call failed
     */
    public static String postJson(String url, String json) {
        return request(url, json);
    }

    /**
     * GETs a url.
     *
     * @return the answer's body, or an empty string when the call failed
     */
    public static String getJSON(String url) {
        return request(url, null);
    }

    private static String request(String url, String jsonBody) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (jsonBody != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                OutputStream out = connection.getOutputStream();
                out.write(jsonBody.getBytes(UTF_8));
                out.close();
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                log("请求失败：" + url + " " + connection.getResponseCode());
                return "";
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            copy(in, body);
            in.close();
            return new String(body.toByteArray(), UTF_8);
        } catch (IOException e) {
            log("请求失败：" + url + " " + e.getMessage());
            return "";
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static File getModuleDir(Context context, String name) {
        return new File(context.getDir(UpdaterContext.RN_STORED_JS_FOLDER, Context.MODE_PRIVATE), name);
    }

    private static SharedPreferences getConfigPreferences(Context context) {
        return context.getSharedPreferences(CONFIG_SP, Context.MODE_PRIVATE);
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignore) {
            }
        }
    }
}
