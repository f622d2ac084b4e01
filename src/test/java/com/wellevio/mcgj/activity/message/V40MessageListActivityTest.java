/*
 * Tests the message list the way a user reaches it. MainActivity is built with a stored user, the
 * messages tab is tapped, then the 消息通知 tile, and the intent that tap started builds
 * V40MessageListActivity. The server answers messageIndex for the tab and messageList for the
 * page. The checks look at what is on screen, found by its text through the shown helper.
 */
package com.wellevio.mcgj.activity.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.Utils;
import com.wellevio.mcgj.MainActivity;
import com.wellevio.mcgj.R;
import com.wellevio.mcgj.android.sdk.mcgjdatabase.McgjDataSdk;
import com.wellevio.mcgj.android.sdk.net.Finger;
import com.wellevio.mcgj.ch168module.net.NetCommonTestServer;
import com.wellevio.paybag.PayBagTestServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class V40MessageListActivityTest {

    @After
    public void tearDown() {
        NetCommonTestServer.stop();
        // Clears stored preferences, including the user record written during the test.
        SPStaticUtils.clear();
    }

    /** 消息通知, opened from the messages tab's tile, lists a page of messages and a 加载更多 row with no spinner turning beside it. */
    @Test
    public void listsTheMessagesAndTheLoadMoreRowWithoutASpinner() throws Exception {
        // The default answer is an empty msgs list; the keyed answers below cover the two requests
        // the test depends on.
        try (PayBagTestServer server = new PayBagTestServer("{\"s\":2,\"l\":{\"msgs\":[]}}")) {
            server.answer("messageIndex", "{\"s\":2,\"l\":{\"msgs\":[{\"type\":\"xxtz\",\"title\":\"消息通知\","
                    + "\"desc\":\"交易消息\",\"unread\":\"0\"}]}}");
            // One read message on page 2; with the load-more row, the list holds 2 rows.
            server.answer("messageList", "{\"s\":2,\"l\":{\"page\":2,\"l\":[{\"id\":\"1\",\"msgType\":\"1\",\"type\":\"24\","
                    + "\"title\":\"订单已付款\",\"content\":\"买家已付款\",\"time\":\"10:00\",\"isRead\":\"1\"}]}}");
            NetCommonTestServer.use(RuntimeEnvironment.getApplication(), server);
            // Utils must be initialised before SPStaticUtils can store anything.
            Utils.init(RuntimeEnvironment.getApplication());
            // Stored before MainActivity is built, so the activity finds a user with uid 1001 when
            // it starts.
            SPStaticUtils.put(McgjDataSdk.USER_DATA_COMPLETE_KEY, "{\"uid\":\"1001\",\"u\":\"U1\"}");

            MainActivity main = Robolectric.buildActivity(MainActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
            Finger.tap(main, main.getString(R.string.main_tab_message));
            // The tile exists only once messageIndex has been sent and its answer handled, hence
            // both waits.
            PayBagTestServer.waitFor(() -> server.sent.containsKey("messageIndex"));
            PayBagTestServer.waitForAnswers();
            Finger.tap(main, "消息通知");
            Intent opened = shadowOf(main).getNextStartedActivityForResult().intent;

            V40MessageListActivity activity = Robolectric.buildActivity(V40MessageListActivity.class, opened).setup().get();
            ListView list = activity.findViewById(R.id.list1);
            // The adapter can be null before the answer arrives, hence the null check.
            PayBagTestServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
            // Lets pending answers finish, so no late answer changes the screen during the
            // assertions.
            PayBagTestServer.waitForAnswers();

            assertEquals("消息通知", ((TextView) activity.findViewById(R.id.title)).getText().toString());
            assertTrue(shown(activity, "订单已付款").isShown());
            View loadMore = shown(activity, "加载更多");
            // The spinner is looked up in the same parent as the load-more text, so it is the one
            // beside it.
            View spinner = ((View) loadMore.getParent()).findViewById(R.id.progressBar2);
            assertFalse("a spinner turns beside 加载更多 while nothing loads", spinner.isShown());
        }
    }

    /**
     * Returns the first matching view that is on screen, since findViewsWithText also returns
     * hidden views. It throws AssertionError, so missing text fails the test with a readable
     * message.
     */
    private static View shown(V40MessageListActivity activity, String words) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, words, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view.isShown()) {
                return view;
            }
        }
        throw new AssertionError("the screen shows no " + words);
    }
}
