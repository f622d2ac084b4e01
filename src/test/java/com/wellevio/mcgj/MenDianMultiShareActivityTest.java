package com.wellevio.mcgj;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.wellevio.android.sdk.network.ApiServer;
import com.wellevio.android.sdk.network.NetworkSdk;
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

import java.util.List;

import retrofit2.Retrofit;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCheckCodeUtil.class, instrumentedPackages = "com.wellevio.mcgj.comapiprotect")
public class MenDianMultiShareActivityTest {

    private ApiServer apiServer;
    private Retrofit retrofit;
    private String serverHost;

    /** The app's setup after the privacy consent. */
    @Before
    public void appSetUp() {
        SPStaticUtils.put(McgjUserSdk.MCGJ_PRIVATE_DIALOG_FLAG, true);
        ((McgjApplication) RuntimeEnvironment.getApplication()).initNext();
        apiServer = NetworkSdk.mApiServer;
        retrofit = NetworkSdk.mRetrofit;
        serverHost = Host.INSTANCE.getServerHost();
    }

    @After
    public void clearPreferences() {
        NetworkSdk.mApiServer = apiServer;
        NetworkSdk.mRetrofit = retrofit;
        Host.INSTANCE.setServerHost(serverHost);
        SPStaticUtils.clear();
    }

    /**
     * The store's multi-picture share hands the delivery photos the server answers to the picture share; its poster
     * tile lists the cars the server answers, and the picked cars go on to the poster materials.
     */
    @SuppressWarnings("unchecked")
    @Test
    public void sharesTheDeliveryPhotosAndMakesAPosterOfThePickedCars() throws Exception {
        try (McgjTestServer server = new McgjTestServer().answer("/share/delivery", "{\"message\":\"新车到店\",\"xcxlogo2\":\"\","
                + "\"res\":[{\"l\":[{\"filepath_origin\":\"http://127.0.0.1/1.png\",\"filepath\":\"http://127.0.0.1/1s.png\"}]}]}")
                .answer("/share/infoList", "{\"list\":[{\"letter\":\"B\",\"list\":[{\"l\":[{\"id\":31,\"pbname\":\"宝马\","
                        + "\"letter\":\"B\",\"guidePrice\":\"0.00\",\"salePrice\":\"0.00\",\"cover\":\"http://127.0.0.1/c.png\"}]}]}]}")) {
            Host.INSTANCE.setServerHost(McgjHttpPlugins.YI_LU_BASE_URL);
            new NetworkSdk.Builder().baseUrl(McgjHttpPlugins.YI_LU_BASE_URL).build();
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            IndexMenDianModuleDictionaryUtils.enterModule(from, "dtfx");
            MenDianMultiShareActivity share = Robolectric.buildActivity(MenDianMultiShareActivity.class,
                    shadowOf(from).getNextStartedActivity()).setup().get();
            McgjTestServer.waitFor(() -> server.paths.contains("/share/delivery"));
            share.findViewById(R.id.layout_2).performClick();
            Intent pictures = shadowOf(share).getNextStartedActivity();
            assertEquals("新车到店", pictures.getStringExtra("shareContent"));
            assertEquals("http://127.0.0.1/1.png", ((List<java.util.Map<String, String>>) pictures.getSerializableExtra("imgList")).get(0).get("filepath_origin"));

            share.findViewById(R.id.layout_3).performClick();
            MenDianMultiPosterCarListActivity cars = Robolectric.buildActivity(MenDianMultiPosterCarListActivity.class,
                    shadowOf(share).getNextStartedActivity()).setup().get();
            BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) ((RecyclerView) cars.findViewById(R.id.list1)).getAdapter();
            McgjTestServer.waitFor(() -> adapter.getData().size() == 1);
            adapter.getOnItemClickListener().onItemClick(adapter, cars.findViewById(R.id.list1), 0);
            TextView next = (TextView) cars.findViewById(R.id.tv_next);
            assertEquals("已选1辆，下一步", next.getText().toString());
            next.performClick();
            assertEquals("[31]", shadowOf(cars).getNextStartedActivity().getStringExtra("carId"));
        }
    }
}
