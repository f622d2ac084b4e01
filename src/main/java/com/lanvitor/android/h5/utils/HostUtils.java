/*
 * Loads per-environment Host records from the host.json asset and merges one of them with a remote
 * key map into the shared Host.INSTANCE. init stores the Application, picks the local Host by
 * BuildType, then builds and caches the merged Host. The first JSON read goes through the stored
 * Application, so init must come first. The parsed JSON and the merged Host are cached after first
 * use, so later changes to the asset or remote map are not seen while Host.INSTANCE stays set.
 */
package com.lanvitor.android.h5.utils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lanvitor.android.sdk.hex.Hex;
import com.lanvitor.android.sdk.sdkbase.BuildType;
import com.lanvitor.fengche.lib.base.util.SingleInstanceUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

 public class HostUtils {

    @SuppressLint("StaticFieldLeak")
    private static HostUtils sInstance = new HostUtils();
    @SuppressLint("StaticFieldLeak")
    private static Application sApplication;
    /**
     * Parsed host.json, shared across the process and loaded once by initJson.
     */
    private static JSONObject json;
    private static final String DEFAULT_FILENAME = "host.json";

    /**
     * Host for the current BuildType taken directly from host.json; it is the fallback for each
     * empty remote entry.
     */
    private volatile Host localHost;

    /**
     * Top-level keys of host.json, each holding one environment's Host object; debug and stable
     * are reached only through getDebugHost and getStableHost.
     */
    private static class ServerType {
        private static final String DEBUG = "debug";
        private static final String DEV = "dev";
        private static final String BETA = "beta";
        private static final String STABLE = "stable";
        private static final String PREVIEW = "preview";
        private static final String RELEASE = "release";
    }

    private HostUtils() {
    }


    /**
     * Order matters: sApplication must be set before initLocalHostMap reads the asset, and
     * localHost must exist before makeMixConfigHost merges into it.
     */
    public static void init(@NonNull Application application, BuildType buildType) {
        sApplication = application;
        sInstance.initLocalHostMap(buildType);
        sInstance.makeMixConfigHost();
    }

    private void initLocalHostMap(BuildType buildType) {

        // Runs only while localHost is null, so a second init with another BuildType keeps the
        // first choice.
        if (localHost == null) {
            // DEV maps to dev, TEST to beta, PRE to preview and PROD to release; any other value,
            // including null, falls back to dev.
            if (buildType == BuildType.DEV) {
                localHost = getHostByType(ServerType.DEV);
            } else if (buildType == BuildType.TEST) {
                localHost = getHostByType(ServerType.BETA);
            } else if (buildType == BuildType.PRE) {
                localHost = getHostByType(ServerType.PREVIEW);
            } else if (buildType == BuildType.PROD) {
                localHost = getHostByType(ServerType.RELEASE);
            } else {
                localHost = getHostByType(ServerType.DEV);
            }
        }
    }

    public static HostUtils getInstance() {

        return sInstance;
    }

    /**
     * Returns the value under key as text, or an empty string when the key is missing; a JSON
     * object value comes back as its JSON text.
     */
    public String get(String key) {
        initJson();

        return json.optString(key);
    }


    private void makeMixConfigHost() {
        // Stores whatever getHost returns, so after init later getHost calls return the cached
        // value and skip the merge.
        Host.INSTANCE = getHost();
    }

    public Host getHost() {
        // Cached result; the merge below runs only while INSTANCE is null.
        if (Host.INSTANCE != null) {
            return Host.INSTANCE;
        }

        // Remote host values override the local ones; empty entries fall back to host.json
        Map<String, String> apiKeyMapHost = Hex.getInstance().getHostMap();
        // With no remote entries the local Host object itself becomes INSTANCE, shared rather than
        // copied.
        if (apiKeyMapHost.isEmpty()) {
            Host.INSTANCE = localHost;
        } else {
            Host newHost = new Host();
            // Each field follows one rule: a missing or empty remote value keeps the local one.
            // For example, a map holding only basic gives a Host whose ServerHost is the remote
            // value and whose other fields come from host.json.
            if (TextUtils.isEmpty(apiKeyMapHost.get("basic"))) {
                newHost.setServerHost(localHost.getServerHost());
            } else {
                newHost.setServerHost(apiKeyMapHost.get("basic"));
            }

            if (TextUtils.isEmpty(apiKeyMapHost.get("H5Server"))) {
                newHost.setH5ServerHost(localHost.getH5ServerHost());
            } else {
                newHost.setH5ServerHost(apiKeyMapHost.get("H5Server"));
            }

            if (TextUtils.isEmpty(apiKeyMapHost.get("H5Page"))) {
                newHost.setH5PageHost(localHost.getH5PageHost());
            } else {
                newHost.setH5PageHost(apiKeyMapHost.get("H5Page"));
            }

            if (TextUtils.isEmpty(apiKeyMapHost.get("xfd"))) {
                newHost.setLoanServerHost(localHost.getLoanServerHost());
            } else {
                newHost.setLoanServerHost(apiKeyMapHost.get("xfd"));
            }

            if (TextUtils.isEmpty(apiKeyMapHost.get("forget"))) {
                newHost.setForgetHost(localHost.getForgetHost());
            } else {
                newHost.setForgetHost(apiKeyMapHost.get("forget"));
            }

            if (TextUtils.isEmpty(apiKeyMapHost.get("report"))) {
                newHost.setReportServerHost(localHost.getReportServerHost());
            } else {
                newHost.setReportServerHost(apiKeyMapHost.get("report"));
            }

            if (TextUtils.isEmpty(apiKeyMapHost.get("shield"))) {
                newHost.setAccountServerHost(localHost.getAccountServerHost());
            } else {
                newHost.setAccountServerHost(apiKeyMapHost.get("shield"));
            }

            if (TextUtils.isEmpty(apiKeyMapHost.get("H5Setting"))) {
                newHost.setH5Setting(localHost.getH5Setting());
            } else {
                newHost.setH5Setting(apiKeyMapHost.get("H5Setting"));
            }

            if (TextUtils.isEmpty(apiKeyMapHost.get("erp"))) {
                newHost.setErpServerHost(localHost.getErpServerHost());
            } else {
                newHost.setErpServerHost(apiKeyMapHost.get("erp"));
            }

            if (TextUtils.isEmpty(apiKeyMapHost.get("union"))) {
                newHost.setUnionServerHost(localHost.getUnionServerHost());
            } else {
                newHost.setUnionServerHost(apiKeyMapHost.get("union"));
            }
            if (TextUtils.isEmpty(apiKeyMapHost.get("marketing"))) {
                newHost.setMarketServerHost(localHost.getMarketServerHost());
            } else {
                newHost.setMarketServerHost(apiKeyMapHost.get("marketing"));
            }

            if (TextUtils.isEmpty(apiKeyMapHost.get("crm"))) {
                newHost.setCrmServerHost(localHost.getCrmServerHost());
            } else {
                newHost.setCrmServerHost(apiKeyMapHost.get("crm"));
            }

            if (TextUtils.isEmpty(apiKeyMapHost.get("order"))) {
                newHost.setOmsServerHost(localHost.getOmsServerHost());
            } else {
                newHost.setOmsServerHost(apiKeyMapHost.get("order"));
            }

            if (TextUtils.isEmpty(apiKeyMapHost.get("renting"))) {
                newHost.setLeasingServerHost(localHost.getLeasingServerHost());
            } else {
                newHost.setLeasingServerHost(apiKeyMapHost.get("renting"));
            }

            if (TextUtils.isEmpty(apiKeyMapHost.get("authorize"))) {
                newHost.setAuditServerHost(localHost.getAuditServerHost());
            } else {
                newHost.setAuditServerHost(apiKeyMapHost.get("authorize"));
            }

            if (TextUtils.isEmpty(apiKeyMapHost.get("poster"))) {
                newHost.setPosterServerHost(localHost.getPosterServerHost());
            } else {
                newHost.setPosterServerHost(apiKeyMapHost.get("poster"));
            }


            if (TextUtils.isEmpty(apiKeyMapHost.get("wuwa"))) {
                newHost.setSettingsServerHost(localHost.getSettingsServerHost());
            } else {
                newHost.setSettingsServerHost(apiKeyMapHost.get("wuwa"));
            }

            if (TextUtils.isEmpty(apiKeyMapHost.get("ReactNative"))) {
                newHost.setReactNativeHost(localHost.getReactNativeHost());
            } else {
                newHost.setReactNativeHost(apiKeyMapHost.get("ReactNative"));
            }

            if (TextUtils.isEmpty(apiKeyMapHost.get("wechat"))) {
                newHost.setMarketingWXServerHost(localHost.getMarketingWXServerHost());
            } else {
                newHost.setMarketingWXServerHost(apiKeyMapHost.get("wechat"));
            }

            if (TextUtils.isEmpty(apiKeyMapHost.get("article"))) {
                newHost.setMarketingArticleServerHost(localHost.getMarketingArticleServerHost());
            } else {
                newHost.setMarketingArticleServerHost(apiKeyMapHost.get("article"));
            }

            if (TextUtils.isEmpty(apiKeyMapHost.get("upgrade"))) {
                newHost.setPiebridgeServerHost(localHost.getPiebridgeServerHost());
            } else {
                newHost.setPiebridgeServerHost(apiKeyMapHost.get("upgrade"));
            }


            if (TextUtils.isEmpty(apiKeyMapHost.get("epc"))) {
                newHost.setValuationServerHost(localHost.getValuationServerHost());
            } else {
                newHost.setValuationServerHost(apiKeyMapHost.get("epc"));
            }
            if (TextUtils.isEmpty(apiKeyMapHost.get("advertising"))) {
                newHost.setAdvertisingServerHost(localHost.getAdvertisingServerHost());
            } else {
                newHost.setAdvertisingServerHost(apiKeyMapHost.get("advertising"));
            }

            if (TextUtils.isEmpty(apiKeyMapHost.get("topgear"))) {
                newHost.setTopgearHost(localHost.getTopgearHost());
            } else {
                newHost.setTopgearHost(apiKeyMapHost.get("topgear"));
            }
            // No remote key exists for this field, so it is copied from the local host
            // unconditionally.
            newHost.setQualityServerHost(localHost.getQualityServerHost());
            Host.INSTANCE = newHost;
        }
        return Host.INSTANCE;
    }


    /**
     * These getters parse a fresh Host from host.json on each call and leave INSTANCE untouched.
     */
    public Host getDebugHost() {
        return getHostByType(ServerType.DEBUG);
    }

    public Host getDevHost() {
        return getHostByType(ServerType.DEV);
    }

    public Host getBetaHost() {
        return getHostByType(ServerType.BETA);
    }

    public Host getStableHost() {
        return getHostByType(ServerType.STABLE);
    }

    public Host getPreviewHost() {
        return getHostByType(ServerType.PREVIEW);
    }

    public Host getReleaseHost() {
        return getHostByType(ServerType.RELEASE);
    }


    public Host getHostByType(String serverType) {

        // The file is parsed once by get; Gson then parses this environment's object text. A
        // missing key yields an empty string, for which Gson returns null.
        String urlString = get(serverType);
        Gson gson = SingleInstanceUtils.getGsonInstance();
        return gson.fromJson(urlString, Host.class);
    }

    private void initJson() {
        // Lazy and unsynchronised: the first caller parses the file, and parse errors surface as
        // NullPointerException naming the file.
        if (json == null) {
            try {
                json = new JSONObject(getFileContents());
            } catch (JSONException e) {
                throw new NullPointerException(String.format("The file '%s' contains invalid JSON data", DEFAULT_FILENAME));

            }
        }
    }

    private String getFileContents() {
        String fileContents;
        try {
            // Needs init to have stored the Application; before that sApplication is null.
            InputStream is = sApplication.getAssets().open(DEFAULT_FILENAME);
            BufferedReader bi = new BufferedReader(new InputStreamReader(is, "UTF-8"));

            StringBuilder sb = new StringBuilder();

            String line;
            // Lines are joined without separators, which keeps the JSON valid as long as no string
            // value spans lines.
            while ((line = bi.readLine()) != null) {
                sb.append(line);
            }
            bi.close();

            fileContents = sb.toString();
        } catch (IOException e) {
            // Read failures are rethrown as NullPointerException naming the file.
            throw new NullPointerException(String.format("There was an error parsing the file '%s'", DEFAULT_FILENAME));

        }

        return fileContents;
    }
}
