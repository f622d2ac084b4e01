package com.wellevio.mcgj.android.sdk.mcgjhybirdmission.protocol;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.wellevio.mcgj.android.sdk.mcgjhybirdmission.R;
import com.wellevio.mcgj.android.sdk.mcgjhybirdmission.ui.MCGJH5Activity;
import com.wellevio.mcgj.android.sdk.mcgjhybirdmission.ui.MCGJH5Fragment;
import com.wellevio.mcgj.android.sdk.mcgjhybirdmission.widget.MCGJWebView;
import com.wellevio.mcgj.android.sdk.quotationshare.ui.QuotationDataShareActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MCGJH5BridgeProtocolTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void thePagesBaijiaDetailCallOpensTheQuotationShareScreenWithTheCardAndTitle() throws Exception {
        MCGJH5Activity container = openContainer();
        String card = "{\"title\":\"Sedan 2.0T\",\"content\":\"Price 150000\",\"url\":\"http://localhost/q/1\"}";

        // The card goes in value, URL-encoded. The screen title is taken from mOfferId, not from
        // the card's own title.
        sendBridgeEvent(container, "mcgj://nativecallselectbaijiadetail/h5bridge?value=" + Uri.encode(card)
                + "&isDk=1&mOfferId=" + Uri.encode("Offer 12"));

        Intent started = shadowOf(container).getNextStartedActivity();
        assertEquals(QuotationDataShareActivity.class.getName(), started.getComponent().getClassName());
        // The started intent is only recorded, so the share screen is built from it to read what
        // it shows.
        QuotationDataShareActivity screen = Robolectric.buildActivity(QuotationDataShareActivity.class, started).setup().get();
        assertEquals("Offer 12", textOf(screen, com.wellevio.mcgj.android.sdk.quotationshare.R.id.quotationshare_title));
        assertEquals("Sedan 2.0T", textOf(screen, com.wellevio.mcgj.android.sdk.quotationshare.R.id.quotationshare_card_title));
        assertEquals("Price 150000", textOf(screen, com.wellevio.mcgj.android.sdk.quotationshare.R.id.quotationshare_card_content));
    }

    @Test
    public void thePagesPutSpCallStoresTheValueInTheH5Storage() throws Exception {
        MCGJH5Activity container = openContainer();

        sendBridgeEvent(container, "mcgj://putSp/h5bridge?key=carInfo&value=" + Uri.encode("{\"id\":3}"));

        // The value must land unchanged, as a JSON string, under its key in the "mcgjH5Storge"
        // preferences.
        assertEquals("{\"id\":3}", container.getSharedPreferences("mcgjH5Storge", Context.MODE_PRIVATE)
                .getString("carInfo", null));
    }

    private void sendBridgeEvent(MCGJH5Activity container, String protocol) {
        MCGJWebView webView = ((MCGJH5Fragment) container.getSupportFragmentManager()
                .findFragmentById(R.id.id_container_fragment)).getWebView();
        // Double quotes in the protocol are escaped because it is embedded as a JSON string inside
        // the event.
        String event = "{\"type\":\"methodbridge\",\"payload\":{\"protocol\":\"" + protocol.replace("\"", "\\\"") + "\"}}";
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "jockey://event/1?" + Uri.encode(event));
    }

    private MCGJH5Activity openContainer() throws Exception {
        // An empty local file is enough to start the container without a network.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MCGJH5Activity.class)
                .putExtra("url", Uri.fromFile(folder.newFile("index.html")).toString());
        return Robolectric.buildActivity(MCGJH5Activity.class, intent).setup().get();
    }

    private static String textOf(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
