/*
 * Opens MainActivity with a stored user (uid 1001), with the app's requests sent by
 * NetCommonTestServer to a PayBagTestServer that answers with one canned body. One test switches
 * the bottom tabs and uses shown() to find the single fragment that is added and not hidden; the
 * other writes unread flags to the user's preferences and checks the two badge views. @After stops
 * the redirect, closes the server and clears the preferences.
 */
package com.wellevio.mcgj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.Utils;
import com.wellevio.mcgj.android.sdk.mcgjdatabase.McgjDataSdk;
import com.wellevio.mcgj.ch168module.fragment.V570MyIndexFragment;
import com.wellevio.mcgj.ch168module.net.NetCommonTestServer;
import com.wellevio.mcgj.fragment.NewHomeResaleFragment;
import com.wellevio.mcgj.fragment.V40MessageFragment;
import com.wellevio.paybag.PayBagTestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private PayBagTestServer server;

    /** The main screen comes after the login, which stores the user; the app's requests go to a server on this machine. */
    @Before
    public void logIn() throws Exception {
        // Fails early unless Robolectric created McgjApplication, as there is no @Config
        // application override here, unlike the tests that configure a plain Application.
        assertTrue(RuntimeEnvironment.getApplication() instanceof McgjApplication);
        // The body every request gets back: s 2 with an empty msgs list.
        server = new PayBagTestServer("{\"s\":2,\"l\":{\"msgs\":[]}}");
        NetCommonTestServer.use(RuntimeEnvironment.getApplication(), server);
        Utils.init(RuntimeEnvironment.getApplication());
        // The stored uid 1001 is what getUserLoginData returns in the badge test, which names the
        // preferences file after it.
        SPStaticUtils.put(McgjDataSdk.USER_DATA_COMPLETE_KEY, "{\"uid\":\"1001\",\"u\":\"U1\"}");
    }

    @After
    public void tearDown() {
        NetCommonTestServer.stop();
        server.close();
        SPStaticUtils.clear();
    }

    /**
     * Returns the one fragment that is added and not hidden, or null if there is none; two visible
     * fragments fail the assertion.
     */
    private static Fragment shown(MainActivity activity) {
        Fragment visible = null;
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment.isAdded() && !fragment.isHidden()) {
                assertEquals("one tab at a time", null, visible);
                visible = fragment;
            }
        }
        return visible;
    }

    /** The main screen opens on the home tab; the bottom tabs switch to the messages and "my". */
    @Test
    public void opensOnTheHomeTabAndTheTabsSwitchPages() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        // Idling runs the fragment transactions and other work that setup posted before the tabs
        // are inspected.
        ShadowLooper.idleMainLooper();

        RadioButton home = activity.findViewById(R.id.radio_button0);
        assertTrue(home.isChecked());
        assertEquals("首页", home.getText().toString());
        assertTrue(shown(activity) instanceof NewHomeResaleFragment);
        // lastData holds the last request body the server received; the home tab's load sends
        // "m":"index".
        PayBagTestServer.waitFor(() -> server.lastData != null);
        assertTrue(server.lastData, server.lastData.contains("\"m\":\"index\""));

        ((RadioButton) activity.findViewById(R.id.radio_button1)).setChecked(true);
        ShadowLooper.idleMainLooper();
        assertTrue(shown(activity) instanceof V40MessageFragment);

        // The "my" tab is reached through checkoutMyView rather than a radio button.
        activity.checkoutMyView();
        ShadowLooper.idleMainLooper();
        assertTrue(shown(activity) instanceof V570MyIndexFragment);

        home.setChecked(true);
        ShadowLooper.idleMainLooper();
        assertTrue(shown(activity) instanceof NewHomeResaleFragment);
        // After visiting all three tabs and returning home there are still exactly 3 fragments, so
        // switching hides and reuses them instead of adding new ones.
        assertEquals(3, activity.getSupportFragmentManager().getFragments().size());
    }

    /** The tab badges follow the user's unread flags that the message and "my" pages store. */
    @Test
    public void theRedDotsShowTheStoredUnreadFlags() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The file name is "unread" plus the uid, here unread1001; commit writes synchronously, so
        // checkRedDot reads the new values.
        activity.getSharedPreferences("unread" + McgjDataSdk.getUserLoginData().getUid(), Context.MODE_PRIVATE)
                .edit().putBoolean("readMessage", false).putBoolean("readMy", true).commit();

        activity.checkRedDot();

        // The last two children of layout_root are taken as the message badge and the "my" badge,
        // in that order: readMessage false shows one, readMy true hides the other.
        assertEquals(android.view.View.VISIBLE, activity.layout_root.getChildAt(activity.layout_root.getChildCount() - 2).getVisibility());
        assertEquals(android.view.View.GONE, activity.layout_root.getChildAt(activity.layout_root.getChildCount() - 1).getVisibility());
        assertFalse(activity.isFinishing());
    }
}
