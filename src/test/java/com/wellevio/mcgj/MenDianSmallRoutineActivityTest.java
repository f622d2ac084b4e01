/*
 * Checks that the store's mini program page still builds its share card when the /index/xcx answer
 * has an empty avatar and QR field. Once the grid's adapter shows the answer has loaded, the
 * create-image button starts the share activity. The test builds that activity from the recorded
 * intent and reads the store's name and address off it.
 */
package com.wellevio.mcgj;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;
import android.widget.TextView;

import com.wellevio.mcgj.android.sdk.net.McgjTestServer;
import com.wellevio.mcgj.comapiprotect.ShadowCheckCodeUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCheckCodeUtil.class, instrumentedPackages = "com.wellevio.mcgj.comapiprotect")
public class MenDianSmallRoutineActivityTest {

    @Rule
    public final ConsentedApp app = new ConsentedApp();

    /** The store's mini program page hands a store without an avatar to its share card, which shows the store. */
    @Test
    public void aStoreWithoutAnAvatarGetsItsShareCard() throws Exception {
        // The answer carries error 0, the title and address the card must show, and empty avatar
        // and xcxqr strings.
        try (McgjTestServer server = new McgjTestServer().answerBody("/index/xcx", "{\"error\":0,\"title\":\"好车行\","
                + "\"address\":\"人民路1号\",\"avatar\":\"\",\"xcxqr\":\"\",\"delivery\":[\"a1\"],\"delivery2\":[\"b1\"]}")) {
            app.useTestServer();
            MenDianSmallRoutineActivity page = Robolectric.buildActivity(MenDianSmallRoutineActivity.class).setup().get();
            GridView grid = (GridView) page.findViewById(R.id.itemGrid);
            // The wait ensures the page holds the answer before the create-image click passes it
            // on.
            McgjTestServer.waitFor(() -> grid.getAdapter() != null);
            page.findViewById(R.id.createImgButton).performClick();

            // Built from the page's recorded intent, so the card sees exactly the extras the page
            // passed.
            MenDianSmallRoutineShareActivity card = Robolectric.buildActivity(MenDianSmallRoutineShareActivity.class,
                    shadowOf(page).getNextStartedActivity()).setup().get();
            // The card's name and address come from the answer's title and address.
            assertEquals("好车行", ((TextView) card.findViewById(R.id.itemName)).getText().toString());
            assertEquals("人民路1号", ((TextView) card.findViewById(R.id.itemAddress)).getText().toString());
        }
    }
}
