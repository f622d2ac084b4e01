package com.wellevio.mcgj;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.wellevio.android.sdk.network.ApiServer;
import com.wellevio.android.sdk.network.NetworkSdk;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.McgjUserSdk;
import com.wellevio.mcgj.android.sdk.net.McgjTestServer;
import com.wellevio.mcgj.android.sdk.net.plugins.McgjHttpPlugins;
import com.wellevio.mcgj.comapiprotect.ShadowCheckCodeUtil;
import com.wellevio.mcgj.utils.IndexMenDianModuleDictionaryUtils;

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
public class MenDianMoreFunctionActivityTest {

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

    /** The store's "more" module shows the functions the server answers; an edit of the common ones is saved to it. */
    @Test
    public void showsTheFunctionsAndSavesTheCommonOnes() throws Exception {
        try (McgjTestServer server = new McgjTestServer().answer("/index/more", "{\"own\":[{\"code\":\"yggl\",\"name\":\"员工管理\",\"switch\":1}],"
                + "\"all\":[{\"code\":\"yggl\",\"name\":\"员工管理\",\"switch\":1},{\"code\":\"kcgl\",\"name\":\"库存管理\",\"switch\":1}]}")) {
            new NetworkSdk.Builder().baseUrl(McgjHttpPlugins.YI_LU_BASE_URL).build();
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            IndexMenDianModuleDictionaryUtils.enterModule(from, "gd");
            MenDianMoreFunctionActivity more = Robolectric.buildActivity(MenDianMoreFunctionActivity.class,
                    shadowOf(from).getNextStartedActivity()).setup().get();
            TextView common = (TextView) more.findViewById(R.id.tv_common_function_info);
            McgjTestServer.waitFor(() -> common.getVisibility() == View.VISIBLE);
            TextView edit = (TextView) more.findViewById(R.id.tv_edit);
            edit.performClick();
            assertEquals("完成", edit.getText().toString());
            edit.performClick();
            McgjTestServer.waitFor(() -> server.sent.containsKey("/index/setIcon"));
            assertEquals("[\"yggl\"]", server.sent.get("/index/setIcon").replaceAll("(?s).*icons=([^&]*).*", "$1"));
        }
    }
}
