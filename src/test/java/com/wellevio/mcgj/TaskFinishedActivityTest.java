package com.wellevio.mcgj;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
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

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Calendar;

import retrofit2.Retrofit;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCheckCodeUtil.class, instrumentedPackages = "com.wellevio.mcgj.comapiprotect")
public class TaskFinishedActivityTest {

    private final ApiServer apiServer = NetworkSdk.mApiServer;
    private final Retrofit retrofit = NetworkSdk.mRetrofit;

    @After
    public void restore() {
        NetworkSdk.mApiServer = apiServer;
        NetworkSdk.mRetrofit = retrofit;
        SPStaticUtils.clear();
    }

    /**
     * Opened from the task manager's new-customer count: the sellers' results that the server answers are listed,
     * and the back arrow goes to the month before and loads it.
     */
    @Test
    public void theNewCustomerTargetsListTheSellersAndTheBackArrowLoadsTheMonthBefore() throws Exception {
        SPStaticUtils.put(McgjUserSdk.MCGJ_PRIVATE_DIALOG_FLAG, true);
        ((McgjApplication) RuntimeEnvironment.getApplication()).initNext();
        try (McgjTestServer server = new McgjTestServer()) {
            server.answer("/task/getData", "[{\"sysuid\":\"3\",\"name\":\"李四\",\"realNum\":5,\"aim\":8,\"percent\":\"62%\"}]");
            new NetworkSdk.Builder().baseUrl(McgjHttpPlugins.YI_LU_BASE_URL).build();
            TaskFinishedActivity activity = Robolectric.buildActivity(TaskFinishedActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), TaskFinishedActivity.class).putExtra("type", 1)).setup().get();
            ListView list = (ListView) activity.findViewById(R.id.list1);
            McgjTestServer.waitFor(() -> list.getAdapter().getCount() > 0);

            assertEquals("实际新建客户数", ((TextView) activity.findViewById(R.id.id_title_real)).getText().toString());
            View row = list.getAdapter().getView(0, null, list);
            assertEquals("李四", ((TextView) row.findViewById(R.id.id_seller_name)).getText().toString());
            assertEquals("8", ((TextView) row.findViewById(R.id.id_today_not_finish)).getText().toString());

            activity.findViewById(R.id.id_pre_month).performClick();
            McgjTestServer.waitFor(() -> server.paths.stream().filter("/task/getData"::equals).count() == 2);
            Calendar before = Calendar.getInstance();
            before.add(Calendar.MONTH, -1);
            int month = before.get(Calendar.MONTH) + 1;
            assertEquals(before.get(Calendar.YEAR) + "年" + (month < 10 ? "0" + month : month) + "月",
                    ((TextView) activity.findViewById(R.id.id_select_month)).getText().toString());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.id_next_month).getVisibility());
            assertEquals(2, server.paths.stream().filter("/task/getData"::equals).count());
        }
    }
}
