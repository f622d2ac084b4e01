/*
 * Robolectric test of the reminder list screen as reached through its router path. appSetUp sets
 * the consent flag and runs the app's post-consent init, then saves the current server host;
 * clearPreferences puts that host back and wipes preferences, so a host changed by the test does
 * not carry into the next one. The test runs a McgjTestServer that answers the reminder-list path,
 * starts the screen from the intent the router fired, and waits for the adapter to hold both
 * reminders. It then binds each row by hand and checks which views that row's kind shows.
 */
package com.wellevio.mcgj.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanvitor.android.router.core.Router;
import com.wellevio.mcgj.McgjApplication;
import com.wellevio.mcgj.R;
import com.wellevio.mcgj.adapter.MessageRemindingAdapter;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.McgjUserSdk;
import com.wellevio.mcgj.android.sdk.net.McgjTestServer;
import com.wellevio.mcgj.android.sdk.net.plugins.McgjHttpPlugins;
import com.wellevio.mcgj.comapiprotect.ShadowCheckCodeUtil;
import com.wellevio.mcgj.tower.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCheckCodeUtil.class, instrumentedPackages = "com.wellevio.mcgj.comapiprotect")
public class MessageRemindingActivityTest {

    /**
     * Host value read just after initNext; clearPreferences writes it back because the test
     * repoints the global Host singleton.
     */
    private String serverHost;

    /** The app's setup after the privacy consent. */
    @Before
    public void appSetUp() {
        // Set before initNext, because the Javadoc above ties that setup to the consent having
        // been given.
        SPStaticUtils.put(McgjUserSdk.MCGJ_PRIVATE_DIALOG_FLAG, true);
        ((McgjApplication) RuntimeEnvironment.getApplication()).initNext();
        serverHost = Host.INSTANCE.getServerHost();
    }

    @After
    public void clearPreferences() {
        // Runs after every test, whether it passed or failed, so the host set inside the test is
        // always undone before preferences are cleared.
        Host.INSTANCE.setServerHost(serverHost);
        SPStaticUtils.clear();
    }

    /** Opened as the push's reminder opens it: the reminders the server answers, each with the rows its kind fills. */
    @Test
    public void listsTheRemindersTheServerAnswers() throws Exception {
        // param is a JSON string nested inside the JSON. Row 0 (type2 2) carries todayNotFinish 3,
        // which the test expects to see as 3条. Row 1 (type2 1) carries a comment content instead.
        try (McgjTestServer server = new McgjTestServer().answer("/message/remindList", "{\"cur_page\":\"1\",\"next_page\":\"0\",\"l\":["
                + "{\"type2\":2,\"title\":\"跟进提醒\",\"create_time\":\"10:00\",\"param\":\"{\\\"todayNotFinish\\\":3}\"},"
                + "{\"type2\":1,\"title\":\"评论\",\"create_time\":\"11:00\",\"content\":\"好的\",\"param\":\"{\\\"role\\\":\\\"1\\\"}\"}]}")) {
            // Repoints the global host; appSetUp saved the old value and clearPreferences restores
            // it.
            Host.INSTANCE.setServerHost(McgjHttpPlugins.YI_LU_BASE_URL);
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            // The route is fired from a plain activity. The intent it starts is read back from
            // that activity's shadow and used to build the real screen, so the screen gets exactly
            // the extras a routed launch passes.
            Router.start(from, "mcgj://open/messagereminding");
            MessageRemindingActivity screen = Robolectric.buildActivity(MessageRemindingActivity.class,
                    shadowOf(from).getNextStartedActivity()).setup().get();
            RecyclerView list = (RecyclerView) screen.findViewById(R.id.list1);
            MessageRemindingAdapter adapter = (MessageRemindingAdapter) list.getAdapter();
            // The rows arrive after an asynchronous request, so waitFor polls until both entries
            // are in the adapter's data.
            McgjTestServer.waitFor(() -> adapter.getData().size() == 2);

            // Row 0 is the follow-up reminder: it should show only the today block, with the
            // action text 去完成.
            BaseViewHolder follow = bind(adapter, list, 0);
            assertEquals("3条", ((TextView) follow.getView(R.id.tv_today_num)).getText().toString());
            assertEquals(View.VISIBLE, follow.getView(R.id.ll_today).getVisibility());
            assertEquals(View.GONE, follow.getView(R.id.ll_overdue).getVisibility());
            assertEquals(View.GONE, follow.getView(R.id.tv_comment_message).getVisibility());
            assertEquals("去完成", ((TextView) follow.getView(R.id.button_action)).getText().toString());
            BaseViewHolder comment = bind(adapter, list, 1);
            assertEquals(View.VISIBLE, comment.getView(R.id.tv_comment_message).getVisibility());
            assertEquals(View.GONE, comment.getView(R.id.ll_today).getVisibility());
            assertEquals("去查看", ((TextView) comment.getView(R.id.button_action)).getText().toString());
        }
    }

    /**
     * Creates and binds a holder directly rather than waiting for RecyclerView layout, so any
     * row's views can be checked whether or not it was laid out. The holder is made for the view
     * type of the item at that position.
     */
    private static BaseViewHolder bind(MessageRemindingAdapter adapter, RecyclerView list, int position) {
        BaseViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }
}
