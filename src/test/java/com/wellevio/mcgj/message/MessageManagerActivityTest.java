package com.wellevio.mcgj.message;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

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
public class MessageManagerActivityTest {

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

    /** Opened as the push opens it: the assistant's messages that the server answers, and a typed question goes to it. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    @Test
    public void showsTheMessagesAndSendsTheTypedOne() throws Exception {
        try (McgjTestServer server = new McgjTestServer().answer("/articlespush/index", "{\"page\":1,\"nextPage\":0,"
                + "\"showInfo\":[{\"testType\":2,\"article\":[{\"title\":\"今天的库存\"}]}]}")) {
            new NetworkSdk.Builder().baseUrl(McgjHttpPlugins.YI_LU_BASE_URL).build();
            MessageManagerActivity messages = Robolectric.buildActivity(MessageManagerActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), MessageManagerActivity.class).putExtra("unread", 1)).setup().get();
            RecyclerView list = (RecyclerView) messages.findViewById(R.id.id_message_manager_rv);
            RecyclerView.Adapter adapter = list.getAdapter();
            McgjTestServer.waitFor(() -> adapter.getItemCount() > 0);
            RecyclerView.ViewHolder asked = adapter.createViewHolder(list, adapter.getItemViewType(0));
            adapter.bindViewHolder(asked, 0);
            assertEquals("今天的库存", ((TextView) asked.itemView.findViewById(R.id.msg_item_right)).getText().toString());

            ((EditText) messages.findViewById(R.id.id_message_manager_et)).setText("本月战报");
            messages.findViewById(R.id.id_send_message).performClick();
            McgjTestServer.waitFor(() -> server.paths.size() > 1);
            assertEquals("本月战报", server.sent.get("/articlespush/index").replaceAll("(?s).*msg=([^&]*).*", "$1"));
        }
    }
}
