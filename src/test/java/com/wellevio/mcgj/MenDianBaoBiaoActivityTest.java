package com.wellevio.mcgj;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.McgjUserSdk;
import com.wellevio.mcgj.android.sdk.net.McgjTestServer;
import com.wellevio.mcgj.android.sdk.net.plugins.McgjHttpPlugins;
import com.wellevio.mcgj.comapiprotect.ShadowCheckCodeUtil;
import com.wellevio.mcgj.tower.Host;
import com.wellevio.mcgj.utils.IndexMenDianModuleDictionaryUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCheckCodeUtil.class, instrumentedPackages = "com.wellevio.mcgj.comapiprotect")
public class MenDianBaoBiaoActivityTest {

    private String serverHost;

    /** The app's setup after the privacy consent. */
    @Before
    public void appSetUp() {
        SPStaticUtils.put(McgjUserSdk.MCGJ_PRIVATE_DIALOG_FLAG, true);
        ((McgjApplication) RuntimeEnvironment.getApplication()).initNext();
        serverHost = Host.INSTANCE.getServerHost();
    }

    @After
    public void clearPreferences() {
        Host.INSTANCE.setServerHost(serverHost);
        SPStaticUtils.clear();
    }

    /** The store's report module shows each report's figures the server answers; a report opens its page. */
    @Test
    public void showsTheReportsAndAReportOpensItsPage() throws Exception {
        try (McgjTestServer server = new McgjTestServer().answer("/statistics/index", "[{\"title\":\"销售数据\","
                + "\"url\":\"http://127.0.0.1/sale\",\"list\":[{\"title\":\"新增客户\",\"value\":\"12\"},{\"title\":\"成交\",\"value\":\"3\"}]}]")) {
            Host.INSTANCE.setServerHost(McgjHttpPlugins.YI_LU_BASE_URL);
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            IndexMenDianModuleDictionaryUtils.enterModule(from, "sjbb");
            MenDianBaoBiaoActivity reports = Robolectric.buildActivity(MenDianBaoBiaoActivity.class,
                    shadowOf(from).getNextStartedActivity()).setup().get();
            ListView list = (ListView) reports.findViewById(R.id.list1);
            McgjTestServer.waitFor(() -> list.getAdapter() != null);
            android.view.View row = list.getAdapter().getView(0, null, list);
            assertEquals("销售数据", ((TextView) row.findViewById(R.id.itemTitle)).getText().toString());
            assertEquals(2, ((GridView) row.findViewById(R.id.itemGrid)).getAdapter().getCount());

            row.findViewById(R.id.layout_onClick).performClick();
            Intent page = shadowOf(reports).getNextStartedActivity();
            assertEquals(MenDianWebActivity.class.getName(), page.getComponent().getClassName());
            assertEquals("http://127.0.0.1/sale", page.getStringExtra("url"));
        }
    }
}
