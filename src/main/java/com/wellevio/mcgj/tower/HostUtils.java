/*
 * Loads per-environment service addresses from the host.json asset and decides which set the app
 * uses. init must run first: it stores the Application needed to open the asset, picks a local
 * Host for the BuildType, and publishes it as Host.INSTANCE through getHost. Each environment is a
 * top-level key of host.json; get returns its value as text and getHostByType turns that text into
 * a Host with Gson. The parsed JSON is cached in a static field on first use and is not reloaded
 * after that.
 */
package com.wellevio.mcgj.tower;

import android.app.Application;
import android.text.TextUtils;

import com.lanvitor.android.sdk.network.util.SingleInstanceUtils;
import com.lanvitor.android.sdk.sdkbase.BuildType;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HostUtils {

    /**
     * These are the top-level keys of host.json, one per environment.
     */
    private static class ServerType
    {
        private static final String RELEASE = "release";

        private static final String DEV = "dev";

        private static final String BETA = "beta";

        private static final String STABLE = "stable";

        private static final String DEBUG = "debug";

        private static final String PREVIEW = "preview";
    }
    private static final String DEFAULT_FILENAME = "host.json";

    private static JSONObject json;

    /**
     * Created eagerly, so getInstance never returns null, but its state is empty until init runs.
     */
    private static HostUtils sInstance = new HostUtils();

    private static Application sApplication;

    private HostUtils() {
    }

    /**
     * Order matters: localHost must be set before makeMixConfigHost calls getHost, or
     * Host.INSTANCE would be set to null.
     */
    public static void init(Application application, BuildType buildType) {
        sApplication = application;
        sInstance.initLocalHostMap(buildType);
        sInstance.makeMixConfigHost();
    }

    /**
     * This is the host chosen for the build type, and getHost uses it as the fallback for every
     * field.
     */
    private volatile Host localHost;

    private void initLocalHostMap(BuildType buildType)
    {
        // Only the first call chooses; a second init with another build type keeps the earlier
        // host.
        if (localHost != null)
            return;

        // DEV reads key dev, TEST reads beta, PRE reads preview and PROD reads release; any other
        // value falls back to dev.
        if (buildType == BuildType.DEV)
        {
            localHost = getDevHost();
        }
        else if (buildType == BuildType.TEST)
        {
            localHost = getBetaHost();
        }
        else if (buildType == BuildType.PRE)
        {
            localHost = getPreviewHost();
        }
        else if (buildType == BuildType.PROD)
        {
            localHost = getReleaseHost();
        }
        else
        {
            localHost = getDevHost();
        }
    }


    public static HostUtils getInstance(){
        return sInstance;
    }

    /**
     * Get a value from the JSON file associated with this class.
     */
    public String get(String key) {
        // For a missing key optString returns an empty string; a nested object comes back as its
        // JSON text.
        initJson();
        return json.optString(key);
    }

    private void makeMixConfigHost()
    {
        Host.INSTANCE = getHost();
    }

    public Host getHost() {

        // A Host that has already been published wins, so after init later calls return the same
        // object without reading host.json again.
        if (Host.INSTANCE != null)
            return Host.INSTANCE;

        // The map is created empty here, so INSTANCE becomes localHost; called before init, that
        // is null. The merge branch takes each field from the map when its value is non-empty and
        // otherwise from localHost.
        Map<String, String> map = new HashMap<>();
        if (map.isEmpty()) {
            Host.INSTANCE = localHost;
        } else {
            Host host = new Host();

            if (TextUtils.isEmpty(map.get("basic")))
                host.setServerHost(localHost.getServerHost());
            else
                host.setServerHost(map.get("basic"));

            if (TextUtils.isEmpty(map.get("H5Server")))
                host.setH5ServerHost(localHost.getH5ServerHost());
            else
                host.setH5ServerHost(map.get("H5Server"));

            if (TextUtils.isEmpty(map.get("H5Page")))
                host.setH5PageHost(localHost.getH5ServerHost());
            else
                host.setH5PageHost(map.get("H5Page"));

            if (TextUtils.isEmpty(map.get("xfd")))
                host.setLoanServerHost(localHost.getLoanServerHost());
            else
                host.setLoanServerHost(map.get("xfd"));

            if (TextUtils.isEmpty(map.get("forget")))
                host.setForgetHost(localHost.getForgetHost());
            else
                host.setForgetHost(map.get("forget"));

            if (TextUtils.isEmpty(map.get("report")))
                host.setReportServerHost(localHost.getReportServerHost());
            else
                host.setReportServerHost(map.get("report"));

            if (TextUtils.isEmpty(map.get("shield")))
                host.setAccountServerHost(localHost.getAccountServerHost());
            else
                host.setAccountServerHost(map.get("shield"));

            if (TextUtils.isEmpty(map.get("H5Setting")))
                host.setH5Setting(localHost.getH5Setting());
            else
                host.setH5Setting(map.get("H5Setting"));

            if (TextUtils.isEmpty(map.get("erp")))
                host.setErpServerHost(localHost.getErpServerHost());
            else
                host.setErpServerHost(map.get("erp"));

            if (TextUtils.isEmpty(map.get("union")))
                host.setUnionServerHost(localHost.getUnionServerHost());
            else
                host.setUnionServerHost(map.get("union"));

            if (TextUtils.isEmpty(map.get("marketing")))
                host.setMarketServerHost(localHost.getMarketServerHost());
            else
                host.setMarketServerHost(map.get("marketing"));

            if (TextUtils.isEmpty(map.get("crm")))
                host.setCrmServerHost(localHost.getCrmServerHost());
            else
                host.setCrmServerHost(map.get("crm"));

            if (TextUtils.isEmpty(map.get("order")))
                host.setOmsServerHost(localHost.getOmsServerHost());
            else
                host.setOmsServerHost(map.get("order"));

            if (TextUtils.isEmpty(map.get("renting")))
                host.setLeasingServerHost(localHost.getLeasingServerHost());
            else
                host.setLeasingServerHost(map.get("renting"));

            if (TextUtils.isEmpty(map.get("authorize")))
                host.setAuditServerHost(localHost.getAuditServerHost());
            else
                host.setAuditServerHost(map.get("authorize"));

            if (TextUtils.isEmpty(map.get("poster")))
                host.setPosterServerHost(localHost.getPosterServerHost());
            else
                host.setPosterServerHost(map.get("poster"));


            if (TextUtils.isEmpty(map.get("wuwa")))
                host.setSettingsServerHost(localHost.getSettingsServerHost());
            else
                host.setSettingsServerHost(map.get("wuwa"));


            if (TextUtils.isEmpty(map.get("ReactNative")))
                host.setReactNativeHost(localHost.getReactNativeHost());
            else
                host.setReactNativeHost(map.get("ReactNative"));


            if (TextUtils.isEmpty(map.get("wechat")))
                host.setMarketingWXServerHost(localHost.getMarketingWXServerHost());
            else
                host.setMarketingWXServerHost(map.get("wechat"));


            if (TextUtils.isEmpty(map.get("article")))
                host.setMarketingArticleServerHost(localHost.getMarketingArticleServerHost());
            else
                host.setMarketingArticleServerHost(map.get("article"));


            if (TextUtils.isEmpty(map.get("upgrade")))
                host.setPiebridgeServerHost(localHost.getPiebridgeServerHost());
            else
                host.setPiebridgeServerHost(map.get("upgrade"));

            if (TextUtils.isEmpty(map.get("epc")))
                host.setValuationServerHost(localHost.getValuationServerHost());
            else
                host.setValuationServerHost(map.get("epc"));

            if (TextUtils.isEmpty(map.get("advertising")))
                host.setAdvertisingServerHost(localHost.getAdvertisingServerHost());
            else
                host.setAdvertisingServerHost(map.get("advertising"));

            if (TextUtils.isEmpty(map.get("topgear")))
                host.setTopgearHost(localHost.getTopgearHost());
            else
                host.setTopgearHost(map.get("topgear"));
            host.setQualityServerHost(localHost.getQualityServerHost());

            Host.INSTANCE = host;
        }

        return Host.INSTANCE;
    }

    public Host getDebugHost()
    {
        return getHostByType(ServerType.DEBUG);
    }

    public Host getDevHost()
    {
        return getHostByType(ServerType.DEV);
    }

    public Host getBetaHost()
    {
        return getHostByType(ServerType.BETA);
    }

    public Host getStableHost()
    {
        return getHostByType(ServerType.STABLE);
    }

    public Host getPreviewHost()
    {
        return getHostByType(ServerType.PREVIEW);
    }

    public Host getReleaseHost()
    {
        return getHostByType(ServerType.RELEASE);
    }

    public Host getHostByType(String type)
    {
        // Runs Gson again on every call, so each call returns a new Host built from the text
        // stored under type.
        return SingleInstanceUtils.getGsonInstance().fromJson(get(type), Host.class);
    }

    /**
     * Initialize JSONObject.
     */
    private void initJson() {
        // The file is loaded only once, but a failed load leaves json null, so the next call tries
        // again.
        if (json == null) {
            try {
                json = new JSONObject(getFileContents());
            } catch (JSONException e) {
                // Invalid JSON is reported as a NullPointerException naming the file, without the
                // JSONException attached.
                throw new NullPointerException(String.format("The file '%s' contains invalid JSON data", DEFAULT_FILENAME));
            }
        }
    }

    private String getFileContents() {

        String jsonString;

        try {
            // This needs sApplication from init; if it is called earlier, sApplication is null and
            // this line throws NullPointerException.
            InputStream is = sApplication.getAssets().open(DEFAULT_FILENAME);

            BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            StringBuilder sb = new StringBuilder();

            String line;
            while ((line = reader.readLine()) != null) {
                // Line breaks are dropped; in valid JSON they only separate tokens that are
                // already delimited.
                sb.append(line);
            }
            reader.close();
            jsonString = sb.toString();
        } catch (IOException e) {
            // A missing asset or a read error also surfaces as a NullPointerException naming the
            // file.
            throw new NullPointerException(String.format("There was an error parsing the file '%s'", DEFAULT_FILENAME));
        }

        return jsonString;
    }
}
