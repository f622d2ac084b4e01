/*
 * Walks from the front desk's choice screen to its brand list under Robolectric. A click on the
 * first row of the choice list starts the brand screen for a result. That recorded intent is used
 * to build the brand screen itself, so any extras the choice screen sets carry over. The test
 * server answers /index/getAllBrands with one letter group holding one brand. The test waits for
 * the list's adapter before checking the rows and the letter bar.
 */
package com.wellevio.mcgj;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.wellevio.mcgj.android.sdk.net.McgjTestServer;
import com.wellevio.mcgj.comapiprotect.ShadowCheckCodeUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCheckCodeUtil.class, instrumentedPackages = "com.wellevio.mcgj.comapiprotect")
public class MenDianMyBaseQianTaiChoicePbActivityTest {

    @Rule
    public final ConsentedApp app = new ConsentedApp();

    /**
     * The front desk's brand choice, reached from the brand/series choice, lists the server's brands under their
     * letters and shows the app's letter bar of the list layout that it shares with the old module's list screens.
     */
    @Test
    public void theBrandChoiceListsTheBrandsUnderTheirLettersWithTheLetterBar() throws Exception {
        try (McgjTestServer server = new McgjTestServer()) {
            // The answer is one group, letter "A" under "k", whose "l" holds a single brand, so
            // the list gets one letter row and one brand row.
            server.answer("/index/getAllBrands", "[{\"k\":\"A\",\"l\":[{\"pbid\":\"9\",\"name\":\"奥迪\",\"img\":\"\",\"selected\":\"1\"}]}]");
            app.useTestServer();
            // The choice screen needs no extras of its own; only its first row matters here.
            MenDianMyBaseQianTaiChoiceActivity choice = Robolectric.buildActivity(MenDianMyBaseQianTaiChoiceActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), MenDianMyBaseQianTaiChoiceActivity.class)).setup().get();
            ListView choices = (ListView) choice.findViewById(R.id.list1);
            // A null view still reaches the list's item click listener for position 0.
            choices.performItemClick(null, 0, 0);
            // The intent is taken from the recorded start rather than launched, so the test
            // controls when the brand screen is built.
            Intent intent = shadowOf(choice).getNextStartedActivityForResult().intent;

            MenDianMyBaseQianTaiChoicePbActivity brands = Robolectric.buildActivity(MenDianMyBaseQianTaiChoicePbActivity.class, intent)
                    .setup().get();
            ListView list = (ListView) brands.findViewById(R.id.list1);
            // The adapter appears only once the brands are loaded, so its presence ends the wait.
            McgjTestServer.waitFor(() -> list.getAdapter() != null);

            // the title row, the letter, the brand and the footer
            assertEquals(4, list.getAdapter().getCount());
            // Letter rows hold their text under "content" and brand rows under "name": position 1
            // is the letter, position 2 the brand.
            assertEquals("A", ((Map<?, ?>) list.getAdapter().getItem(1)).get("content"));
            assertEquals("奥迪", ((Map<?, ?>) list.getAdapter().getItem(2)).get("name"));
            // The slide bar is read from the brand screen itself and must be visible beside the
            // list.
            assertEquals(View.VISIBLE, brands.getSlideBar().getVisibility());
        }
    }
}
