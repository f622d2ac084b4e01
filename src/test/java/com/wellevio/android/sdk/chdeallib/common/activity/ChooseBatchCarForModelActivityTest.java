/*
 * Serves a canned model list and opens the batch model pick as the series pick would for type 9,
 * then waits for both models to be drawn. The second model lacks isShowPriceType, priceType and
 * changeGuidePriceDesc. The test checks that it still shows its name in the second row.
 */
package com.wellevio.android.sdk.chdeallib.common.activity;

import static com.wellevio.mcgj.android.sdk.net.McgjTestServer.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.utils.init.ChDealLibConfigure;
import com.wellevio.mcgj.android.sdk.net.ServerSetting;
import com.wellevio.mcgj.comapiprotect.ShadowCheckCodeUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The model pick of a batch (as the series pick opens it for type 9) lists the series' models. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowCheckCodeUtil.class, instrumentedPackages = {"com.wellevio.mcgj.comapiprotect",
        "com.wellevio.android.sdk.chdeallib.utils.init"})
public class ChooseBatchCarForModelActivityTest {

    // The rule, built from the "deallib.server" key and ChDealLibConfigure, provides deal.server,
    // whose answers each test sets per path.
    @Rule
    public final ServerSetting deal = new ServerSetting("deallib.server", ChDealLibConfigure.class);

    @Test
    public void aModelWithoutThePriceTypeStillShows() throws Exception {
        // The /a_com.php answer is s 2 with l as the list; the first model carries the price-type
        // fields and the second omits them.
        deal.server.answerBody("/a_com.php", "{\"s\":2,\"l\":[{\"mid\":\"1201\",\"name\":\"2023款 325Li\",\"price\":\"25.8\","
                + "\"mode\":\"31\",\"psid\":\"5\",\"pbid\":\"15\",\"c\":\"0\",\"changeGuidePriceDesc\":\"\","
                + "\"isShowPriceType\":\"0\",\"priceType\":\"0\"},{\"mid\":\"1202\",\"name\":\"2023款 330Li\","
                + "\"price\":\"28.9\",\"mode\":\"31\",\"psid\":\"5\",\"pbid\":\"15\",\"c\":\"0\"}]}");
        // visible() attaches the window so the list lays out its rows and getChildCount counts
        // them.
        ChooseBatchCarForModelActivity models = Robolectric.buildActivity(ChooseBatchCarForModelActivity.class,
                new Intent().putExtra("type", 9).putExtra("pbid", "15").putExtra("psid", "5").putExtra("paname", "宝马3系")
                        .putExtra("newmode", "31")).setup().visible().get();
        ListView list = models.findViewById(R.id.list1);
        // The rows appear only after the request is answered, so the test polls until two exist
        // instead of reading at once.
        waitFor(() -> list.getChildCount() == 2);

        // Row 1 is the model that lacks the price-type fields.
        assertEquals("2023款 330Li", ((TextView) list.getChildAt(1).findViewById(R.id.itemTitle)).getText().toString());
    }
}
