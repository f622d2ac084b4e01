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
public class TaskManagerActivityTest {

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

    /** The store's task module shows the month's goals and the staff's tasks of today that the server answers. */
    @Test
    public void showsTheGoalsAndEachSellersTasksOfToday() throws Exception {
        try (McgjTestServer server = new McgjTestServer().answer("/task/index", "{\"num\":2,\"manager\":1,\"aims\":{"
                + "\"customer\":{\"aims\":10,\"real\":3},\"order\":{\"aims\":5,\"real\":1},\"car\":{\"aims\":4,\"real\":0}},"
                + "\"todayTask\":[{\"name\":\"王五\",\"todayFinish\":1,\"todayNotFinish\":2,\"uid\":9}]}")) {
            new NetworkSdk.Builder().baseUrl(McgjHttpPlugins.YI_LU_BASE_URL).build();
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            IndexMenDianModuleDictionaryUtils.enterModule(from, "rwgl");
            TaskManagerActivity tasks = Robolectric.buildActivity(TaskManagerActivity.class,
                    shadowOf(from).getNextStartedActivity()).setup().get();
            TextView customers = (TextView) tasks.findViewById(R.id.id_tv_kehu_num);
            McgjTestServer.waitFor(() -> customers.getText().length() > 0);
            assertEquals("3/10", customers.getText().toString());
            assertEquals("2名员工有未跟进任务", ((TextView) tasks.findViewById(R.id.id_not_finish_num)).getText().toString());
            ListView list = (ListView) tasks.findViewById(R.id.list1);
            View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
            assertEquals("王五", ((TextView) row.findViewById(R.id.id_seller_name)).getText().toString());
            assertEquals("2", ((TextView) row.findViewById(R.id.id_today_not_finish)).getText().toString());
        }
    }
}
