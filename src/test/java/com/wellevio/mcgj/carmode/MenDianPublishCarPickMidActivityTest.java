/*
 * Checks, under Robolectric with the check-code shadow, that the car model picker shows its
 * progress bar while the test server holds back the info/modelByMode answer, and that it lists the
 * model once the answer is released. The server closes at the end of the try block.
 */
package com.wellevio.mcgj.carmode;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.wellevio.mcgj.ConsentedApp;
import com.wellevio.mcgj.R;
import com.wellevio.mcgj.android.sdk.net.McgjTestServer;
import com.wellevio.mcgj.comapiprotect.ShadowCheckCodeUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;
import java.util.concurrent.CompletableFuture;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCheckCodeUtil.class, instrumentedPackages = "com.wellevio.mcgj.comapiprotect")
public class MenDianPublishCarPickMidActivityTest {

    @Rule
    public final ConsentedApp app = new ConsentedApp();

    /** The model picker shows its spinner while info/modelByMode is out, then lists the series' models. */
    @Test
    public void theSpinnerShowsWhileTheModelsLoad() throws Exception {
        try (McgjTestServer server = new McgjTestServer().answer("/info/modelByMode",
                "[[{\"mid\":\"3\",\"name\":\"2026款 1.5T\",\"price\":\"20.5\"}]]")) {
            // The app is pointed at this server before the activity is built, because setup() runs
            // the creation that sends the request.
            app.useTestServer();
            // The hold is set before setup, so the answer stays back while the spinner is checked.
            server.hold = new CompletableFuture<>();
            Intent intent = new Intent().putExtra("psid", "2").putExtra("infoType", 1);
            MenDianPublishCarPickMidActivity picker = Robolectric.buildActivity(MenDianPublishCarPickMidActivity.class, intent)
                    .setup().get();
            // This check passes only while the hold is still pending, so it must come before the
            // hold is completed.
            assertEquals(View.VISIBLE, picker.findViewById(R.id.progressBar).getVisibility());
            server.hold.complete(null);
            ListView models = (ListView) picker.findViewById(R.id.list1);
            // The answer arrives asynchronously after the hold is released, so this polls until
            // the list has an adapter instead of reading it at once.
            McgjTestServer.waitFor(() -> models.getAdapter() != null);
            // The one model in the answer, with "mid" 3, is read at position 1 under the key "id",
            // so position 0 holds another row.
            assertEquals("3", ((Map<String, String>) models.getAdapter().getItem(1)).get("id"));
        }
    }
}
