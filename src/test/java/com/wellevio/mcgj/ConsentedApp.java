package com.wellevio.mcgj;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.blankj.utilcode.util.SPStaticUtils;
import com.wellevio.android.sdk.network.ApiServer;
import com.wellevio.android.sdk.network.NetworkSdk;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.McgjUserSdk;
import com.wellevio.mcgj.android.sdk.net.plugins.McgjHttpPlugins;
import com.wellevio.mcgj.tower.Host;
import com.wellevio.mcgj.utils.IndexMenDianModuleDictionaryUtils;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Retrofit;

/**
 * The app's setup after the privacy consent, for the tests of the older screens; afterwards the preferences and the
 * server hosts that a test pointed at its server are given back.
 */
public class ConsentedApp extends ExternalResource {

    private String serverHost;
    private ApiServer apiServer;
    private Retrofit retrofit;

    /** From a fresh install (utilcode keeps the preferences in statics, and other tests leave theirs). */
    @Override
    protected void before() {
        SPStaticUtils.clear();
        SPStaticUtils.put(McgjUserSdk.MCGJ_PRIVATE_DIALOG_FLAG, true);
        ((McgjApplication) RuntimeEnvironment.getApplication()).initNext();
        serverHost = Host.INSTANCE.getServerHost();
        apiServer = NetworkSdk.mApiServer;
        retrofit = NetworkSdk.mRetrofit;
    }

    /** Points the older screens' two networks (NetUtils through the host, and NetworkSdk) at the test server. */
    public void useTestServer() {
        Host.INSTANCE.setServerHost(McgjHttpPlugins.YI_LU_BASE_URL);
        new NetworkSdk.Builder().baseUrl(McgjHttpPlugins.YI_LU_BASE_URL).build();
    }

    @Override
    protected void after() {
        Host.INSTANCE.setServerHost(serverHost);
        NetworkSdk.mApiServer = apiServer;
        NetworkSdk.mRetrofit = retrofit;
        SPStaticUtils.clear();
    }

    /** The screen that the store page's module of this code opens, from the intent that the module's entry builds. */
    public static <T extends Activity> T enterModule(Class<T> screen, String code) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        IndexMenDianModuleDictionaryUtils.enterModule(from, code);
        return Robolectric.buildActivity(screen, shadowOf(from).getNextStartedActivity()).setup().get();
    }
}
