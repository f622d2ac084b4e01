package com.wellevio.mcgj.carmode;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.wellevio.mcgj.ConsentedApp;
import com.wellevio.mcgj.R;
import com.wellevio.mcgj.android.sdk.net.McgjTestServer;
import com.wellevio.mcgj.comapiprotect.ShadowCheckCodeUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCheckCodeUtil.class, instrumentedPackages = "com.wellevio.mcgj.comapiprotect")
public class MenDianBatchPublishActivityTest {

    @Rule
    public final ConsentedApp app = new ConsentedApp();

    /** Opened as the on-sale car list's batch publish opens it: the typed lines go to the server, one car a line. */
    @Test
    public void sendsTheTypedLinesOneCarALine() throws Exception {
        try (McgjTestServer server = new McgjTestServer().answer("/infosBatch/latestInfo", "{\"list\":[]}")
                .answer("/infosBatch/addInfos", "{\"sucCount\":2,\"failCount\":0,\"list\":[]}")) {
            app.useTestServer();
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
