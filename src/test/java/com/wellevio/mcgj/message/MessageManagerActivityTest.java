package com.wellevio.mcgj.message;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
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
            app.useTestServer();
            MessageManagerActivity messages = Robolectric.buildActivity(MessageManagerActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), MessageManagerActivity.class).putExtra("unread", 1)).setup().get();
            RecyclerView list = (RecyclerView) messages.findViewById(R.id.id_message_manager_rv);
            RecyclerView.Adapter adapter = list.getAdapter();
            McgjTestServer.waitFor(() -> adapter.getItemCount() > 0);
            RecyclerView.ViewHolder asked = adapter.createViewHolder(list, adapter.getItemViewType(0));
            adapter.bindViewHolder(asked, 0);
            assertEquals("今天的库存", ((TextView) asked.itemView.findViewById(R.id.msg_item_right)).getText().toString());

            ((EditText) messages.findViewById(R.id.id_message_manager_et)).setText("本月战报");
            messages.findViewById(R.id.id_send_message).performClick();
            McgjTestServer.waitFor(() -> server.paths.size() > 1);
            assertEquals("本月战报", server.field("/articlespush/index", "msg"));
        }
    }
}
