package com.wellevio.mcgj;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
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
public class MenDianSubmitCarPicListActivityTest {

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

    /** The store's delivery photo module lists the deliveries the server answers, under their day. */
    @Test
    public void listsTheDeliveriesTheServerAnswers() throws Exception {
        try (McgjTestServer server = new McgjTestServer().answer("/delivery/list", "{\"next_page\":\"0\",\"res\":[{\"k\":\"12月01日\","
                + "\"l\":[{\"title\":\"张三喜提思域\",\"img_num\":\"3\",\"isPower\":1,\"dcid\":\"d1\","
                + "\"images\":[{\"filepath2\":\"http://127.0.0.1/1.png\",\"videoId\":\"\"}]}]}]}")) {
            new NetworkSdk.Builder().baseUrl(McgjHttpPlugins.YI_LU_BASE_URL).build();
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            IndexMenDianModuleDictionaryUtils.enterModule(from, "jczp");
            MenDianSubmitCarPicListActivity deliveries = Robolectric.buildActivity(MenDianSubmitCarPicListActivity.class,
                    shadowOf(from).getNextStartedActivity()).setup().get();
            ListView list = (ListView) deliveries.findViewById(R.id.list1);
            McgjTestServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());
            View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
            assertEquals("张三喜提思域", ((TextView) row.findViewById(R.id.id_layout_submit_pic_list_two_title)).getText().toString());
            assertEquals("12月01日", ((TextView) row.findViewById(R.id.id_layout_submit_pic_list_two_date)).getText().toString());
        }
    }
}
