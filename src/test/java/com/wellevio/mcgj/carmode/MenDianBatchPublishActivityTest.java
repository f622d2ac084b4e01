/*
 * Robolectric tests of batch car publishing against a local test server, all opened with
 * batchPublishMode 1. The first test types lines into the batch field and checks that each
 * non-empty line is sent as one car. The second checks that a line containing quotes stays one car
 * when sent from the confirm page. The third opens the history from the menu and follows one past
 * batch into its detail request. Request bodies are read from server.sent by path after waiting
 * for the request to arrive.
 */
package com.wellevio.mcgj.carmode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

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
public class MenDianBatchPublishActivityTest {

    @Rule
    public final ConsentedApp app = new ConsentedApp();

    /** Opened as the on-sale car list's batch publish opens it: its field and button have room, the typed lines go to the server, one car a line. */
    @Test
    public void sendsTheTypedLinesOneCarALine() throws Exception {
        // latestInfo prefills the field with one line, so a non-empty field shows that the screen
        // has loaded. addInfos answers the publish request.
        try (McgjTestServer server = new McgjTestServer().answer("/infosBatch/latestInfo", "{\"list\":[{\"text\":\"奔驰C级 30万\",\"isRed\":0}]}")
                .answer("/infosBatch/addInfos", "{\"sucCount\":2,\"failCount\":0,\"list\":[]}")) {
            app.useTestServer();
            MenDianBatchPublishActivity publish = Robolectric.buildActivity(MenDianBatchPublishActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), MenDianBatchPublishActivity.class).putExtra("batchPublishMode", 1)).setup().get();
            EditText field = (EditText) publish.findViewById(R.id.et_text);
            // The field is filled asynchronously from latestInfo, so it is only safe to type into
            // it after this wait.
            McgjTestServer.waitFor(() -> field.length() > 0);
            // the field and the publish button have room on the screen
            View send = publish.findViewById(R.id.bt_publish);
            assertTrue(field.isShown() && field.getHeight() > 0 && send.isShown() && send.getHeight() > 0);
            // The typed text holds an empty line between the two cars, and the expected body lists
            // only the two cars, so the empty line is not sent.
            field.setText("宝马3系 20万\n\n奥迪A4L 25万");
            send.performClick();
            McgjTestServer.waitFor(() -> server.sent.containsKey("/infosBatch/addInfos"));
            String sent = server.sent.get("/infosBatch/addInfos");
            // Passing the body as the message shows what was actually sent if the check fails.
            assertTrue(sent, sent.contains("[\"宝马3系 20万\",\"奥迪A4L 25万\"]"));
        }
    }

    /** The confirm page sends a line holding a quote as one car, the quote kept in the line. */
    @Test
    public void theConfirmSendsALineWithAQuoteAsOneCar() throws Exception {
        try (McgjTestServer server = new McgjTestServer().answer("/infosBatch/addInfos", "{\"sucCount\":1,\"failCount\":0,\"list\":[]}")) {
            app.useTestServer();
            // The confirm page takes its cars as a JSON array in the content extra, and the single
            // car's text contains escaped quotes.
            MenDianBatchPublishConfirmActivity confirm = Robolectric.buildActivity(MenDianBatchPublishConfirmActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), MenDianBatchPublishConfirmActivity.class)
                            .putExtra("content", "[{\"text\":\"奥迪A4L \\\"运动版\\\" 25万\",\"isRed\":0}]")).setup().get();
            confirm.findViewById(R.id.bt_publish).performClick();
            McgjTestServer.waitFor(() -> server.sent.containsKey("/infosBatch/addInfos"));
            String sent = server.sent.get("/infosBatch/addInfos");
            // The body must hold the quoted text as one JSON string with its quotes escaped, not
            // split into several cars.
            assertTrue(sent, sent.contains("[\"奥迪A4L \\\"运动版\\\" 25万\"]"));
        }
    }

    /** The batch publish's menu opens the history: the past batches the server answers, a row opens that batch. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    @Test
    public void theHistoryListsThePastBatchesAndOpensOne() throws Exception {
        // The history answers one batch with id 7, and infoDetail answers the batch's lines once
        // that batch is opened.
        try (McgjTestServer server = new McgjTestServer().answer("/infosBatch/latestInfo", "{\"list\":[]}")
                .answer("/infosBatch/infosList", "{\"pageInfo\":{\"pageNo\":\"1\",\"pageTotal\":\"1\"},"
                        + "\"list\":[{\"id\":7,\"title\":\"宝马3系 20万\",\"createTime\":\"0\"}]}")
                .answer("/infosBatch/infoDetail", "{\"list\":[{\"text\":\"宝马3系 20万\",\"isRed\":0}]}")) {
            app.useTestServer();
            MenDianBatchPublishActivity publish = Robolectric.buildActivity(MenDianBatchPublishActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), MenDianBatchPublishActivity.class).putExtra("batchPublishMode", 1)).setup().get();
            publish.findViewById(R.id.rightImg).performClick();
            // The menu opens a popup window, and the latest popup window in the application holds
            // the history entry.
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.fl_history).performClick();
            MenDianBatchPublishHistoryListActivity history = Robolectric.buildActivity(MenDianBatchPublishHistoryListActivity.class,
                    shadowOf(publish).getNextStartedActivity()).setup().get();
            RecyclerView list = (RecyclerView) history.findViewById(R.id.list1);
            BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
            McgjTestServer.waitFor(() -> adapter.getData().size() == 1);
            // The row is created and bound through the adapter directly, so no layout pass is
            // needed to read its title.
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(0));
            ((RecyclerView.Adapter) adapter).bindViewHolder(row, 0);
            assertEquals("宝马3系 20万", ((TextView) row.itemView.findViewById(R.id.tv_title)).getText().toString());

            // The item click listener is called directly with position 0, as a tap on the first
            // row would.
            adapter.getOnItemClickListener().onItemClick(adapter, row.itemView, 0);
            // Building and setting up the detail screen is what sends the infoDetail request, and
            // the test waits for that request next.
            Robolectric.buildActivity(MenDianBatchPublishHistoryDetailActivity.class, shadowOf(history).getNextStartedActivity()).setup();
            McgjTestServer.waitFor(() -> server.sent.containsKey("/infosBatch/infoDetail"));
            // Prefixing "&" lets "&id=7&" match even when id is the first field, and the trailing
            // "&" needs another field after it, so a value such as id=70 does not match.
            String asked = "&" + server.sent.get("/infosBatch/infoDetail");
            assertTrue(asked, asked.contains("&id=7&"));
        }
    }
}
