package com.wellevio.mcgj;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPStaticUtils;
import com.wellevio.android.sdk.network.ApiServer;
import com.wellevio.android.sdk.network.NetworkSdk;
import com.wellevio.mcgj.android.sdk.mcgjdatabase.McgjDataSdk;
import com.wellevio.mcgj.android.sdk.mcgjdatabase.bean.McgjLoginDataBean;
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

import retrofit2.Retrofit;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCheckCodeUtil.class, instrumentedPackages = "com.wellevio.mcgj.comapiprotect")
public class CustomerAddActivityTest {

    private final ApiServer apiServer = NetworkSdk.mApiServer;
    private final Retrofit retrofit = NetworkSdk.mRetrofit;

    @After
    public void restore() {
        NetworkSdk.mApiServer = apiServer;
        NetworkSdk.mRetrofit = retrofit;
        SPStaticUtils.clear();
    }

    /**
     * A user signed in through the login of the running app adds a customer from the customer list: the typed name
     * and WeChat are sent with that user as the customer's owner.
     */
    @Test
    public void aNewCustomerIsSentWithTheSignedInUserAsOwner() throws Exception {
        McgjDataSdk.saveLoginData(JSON.parseObject("{\"U\":\"u\",\"uid\":\"42\",\"roles\":[],\"dsc_token\":{\"token\":\"t\"}}",
                McgjLoginDataBean.class), "13800000000");
        SPStaticUtils.put(McgjUserSdk.MCGJ_PRIVATE_DIALOG_FLAG, true);
        ((McgjApplication) RuntimeEnvironment.getApplication()).initNext();
        try (McgjTestServer server = new McgjTestServer()) {
            new NetworkSdk.Builder().baseUrl(McgjHttpPlugins.YI_LU_BASE_URL).build();
            CustomerAddActivity activity = Robolectric.buildActivity(CustomerAddActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), CustomerAddActivity.class)).setup().visible().get();

            ((android.widget.TextView) activity.findViewById(R.id.id_name)).setText("张三");
            ((EditText) activity.findViewById(R.id.id_wechat)).setText("zs01");
            activity.findViewById(R.id.id_save).performClick();
            McgjTestServer.waitFor(() -> server.bodies.containsKey("/customer/addCustomer"));

            String sent = java.net.URLDecoder.decode(server.bodies.get("/customer/addCustomer"), "UTF-8");
            assertTrue(sent, sent.contains("sysUid=42") && sent.contains("name=张三") && sent.contains("weChat=zs01"));
        }
    }
}
