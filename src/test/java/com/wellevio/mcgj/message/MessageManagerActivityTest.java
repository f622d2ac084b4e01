/*
 * Tests the assistant message screen against a local server answering /articlespush/index. The
 * first test opens the screen with the unread extra, binds the first answered item by hand and
 * checks its title. It then sends typed text and reads it back from the request the server
 * received. The second test follows paging: the first load answers page 1 and a swipe fetches page
 * 2. A sent message then reloads page 1, and the next swipe must ask for page 2 again. Each wait
 * counts requests in server.paths.
 */
package com.wellevio.mcgj.message;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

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

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCheckCodeUtil.class, instrumentedPackages = "com.wellevio.mcgj.comapiprotect")
public class MessageManagerActivityTest {

    @Rule
    public final ConsentedApp app = new ConsentedApp();

    /** Opened as the push opens it: the assistant's messages that the server answers, and a typed question goes to it. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    @Test
    public void showsTheMessagesAndSendsTheTypedOne() throws Exception {
        try (McgjTestServer server = new McgjTestServer().answer("/articlespush/index", "{\"page\":1,\"nextPage\":0,"
                + "\"showInfo\":[{\"testType\":2,\"article\":[{\"title\":\"今天的库存\"}]}]}")) {
            // The app is pointed at the local server before the screen is built, since building it
            // sends the first request.
            app.useTestServer();
            MessageManagerActivity messages = Robolectric.buildActivity(MessageManagerActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), MessageManagerActivity.class).putExtra("unread", 1)).setup().get();
            RecyclerView list = (RecyclerView) messages.findViewById(R.id.id_message_manager_rv);
            RecyclerView.Adapter adapter = list.getAdapter();
            McgjTestServer.waitFor(() -> adapter.getItemCount() > 0);
            // A holder is created and bound by hand for position 0, so the check does not depend
            // on the list having been laid out.
            RecyclerView.ViewHolder asked = adapter.createViewHolder(list, adapter.getItemViewType(0));
            adapter.bindViewHolder(asked, 0);
            assertEquals("今天的库存", ((TextView) asked.itemView.findViewById(R.id.msg_item_right)).getText().toString());

            ((EditText) messages.findViewById(R.id.id_message_manager_et)).setText("本月战报");
            messages.findViewById(R.id.id_send_message).performClick();
            // The first load is request one, so the send makes the count pass one.
            McgjTestServer.waitFor(() -> server.paths.size() > 1);
            assertEquals("本月战报", server.field("/articlespush/index", "msg"));
        }
    }

    /** After older pages were swiped in, a sent message reloads page 1, so the next swipe asks for page 2 again. */
    @Test
    public void aSentMessageStartsTheOlderPagesAgainFromPageTwo() throws Exception {
        String messages = "\"showInfo\":[{\"testType\":2,\"article\":[{\"title\":\"今天的库存\"}]}]}";
        try (McgjTestServer server = new McgjTestServer().answer("/articlespush/index", "{\"page\":1,\"nextPage\":0," + messages)) {
            app.useTestServer();
            MessageManagerActivity screen = Robolectric.buildActivity(MessageManagerActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), MessageManagerActivity.class)).setup().get();
            // Waiting for the first load keeps the later request counts exact.
            McgjTestServer.waitFor(() -> server.paths.size() == 1);
            // The refresh listener is read from the layout's private field, so a refresh can be
            // fired without a touch gesture.
            Field field = SwipeRefreshLayout.class.getDeclaredField("mListener");
            field.setAccessible(true);
            SwipeRefreshLayout.OnRefreshListener swipe = (SwipeRefreshLayout.OnRefreshListener) field.get(screen.findViewById(R.id.swipeLayout));

            // The answer is swapped before the swipe to page 2 with nextPage 3, so the last
            // answered next page before the send is 3.
            server.answer("/articlespush/index", "{\"page\":2,\"nextPage\":3," + messages);
            swipe.onRefresh();
            McgjTestServer.waitFor(() -> server.paths.size() == 2);
            // The reload after sending answers page 1 again with nextPage 0.
            server.answer("/articlespush/index", "{\"page\":1,\"nextPage\":0," + messages);
            ((EditText) screen.findViewById(R.id.id_message_manager_et)).setText("本月战报");
            screen.findViewById(R.id.id_send_message).performClick();
            McgjTestServer.waitFor(() -> server.paths.size() == 3);
            swipe.onRefresh();
            // The fourth request is the swipe after the send.
            McgjTestServer.waitFor(() -> server.paths.size() == 4);

            // Page 2, not the 3 left by the earlier swipe's answer, shows that the send reset the
            // paging.
            assertEquals("2", server.field("/articlespush/index", "page"));
        }
    }
}
