package com.wellevio.mcgj.carmode;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.blankj.utilcode.util.SPStaticUtils;
import com.wellevio.android.sdk.network.ApiServer;
import com.wellevio.android.sdk.network.NetworkSdk;
import com.wellevio.mcgj.McgjApplication;
import com.wellevio.mcgj.R;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.McgjUserSdk;
import com.wellevio.mcgj.android.sdk.net.McgjTestServer;
import com.wellevio.mcgj.android.sdk.net.plugins.McgjHttpPlugins;
import com.wellevio.mcgj.comapiprotect.ShadowCheckCodeUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import retrofit2.Retrofit;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCheckCodeUtil.class, instrumentedPackages = "com.wellevio.mcgj.comapiprotect")
public class MenDianBatchPublishActivityTest {

    private ApiServer apiServer;
    private Retrofit retrofit;

    /** The app's setup after the privacy consent. */
    @Before
    public void appSetUp() {
        SPStaticUtils.put(McgjUserSdk.MCGJ_PRIVATE_DIALOG_FLAG, true);
        ((McgjApplication) RuntimeEnvironment.getApplication()).initNext();
        apiServer = NetworkSdk.mApiServer;
        retrofit = NetworkSdk.mRetrofit;
    }

    @After
    public void clearPreferences() {
        NetworkSdk.mApiServer = apiServer;
        NetworkSdk.mRetrofit = retrofit;
        SPStaticUtils.clear();
    }

    /** Opened as the on-sale car list's batch publish opens it: the typed lines go to the server, one car a line. */
    @Test
    public void sendsTheTypedLinesOneCarALine() throws Exception {
        try (McgjTestServer server = new McgjTestServer().answer("/infosBatch/latestInfo", "{\"list\":[]}")
                .answer("/infosBatch/addInfos", "{\"sucCount\":2,\"failCount\":0,\"list\":[]}")) {
            new NetworkSdk.Builder().baseUrl(McgjHttpPlugins.YI_LU_BASE_URL).build();
            MenDianBatchPublishActivity publish = Robolectric.buildActivity(MenDianBatchPublishActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), MenDianBatchPublishActivity.class).putExtra("batchPublishMode", 1)).setup().get();
            McgjTestServer.waitFor(() -> server.paths.contains("/infosBatch/latestInfo"));
            ((EditText) publish.findViewById(R.id.et_text)).setText("宝马3系 20万\n\n奥迪A4L 25万");
            publish.findViewById(R.id.bt_publish).performClick();
            McgjTestServer.waitFor(() -> server.sent.containsKey("/infosBatch/addInfos"));
            String sent = server.sent.get("/infosBatch/addInfos");
            assertTrue(sent, sent.contains("[\"宝马3系 20万\",\"奥迪A4L 25万\"]"));
        }
    }
}
