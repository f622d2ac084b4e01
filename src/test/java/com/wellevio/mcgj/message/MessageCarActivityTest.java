package com.wellevio.mcgj.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.wellevio.mcgj.ClientFollowActivity;
import com.wellevio.mcgj.ConsentedApp;
import com.wellevio.mcgj.NewClueDetailActivity;
import com.wellevio.mcgj.R;
import com.wellevio.mcgj.android.sdk.net.Finger;
import com.wellevio.mcgj.android.sdk.net.McgjTestServer;
import com.wellevio.mcgj.comapiprotect.ShadowCheckCodeUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The car messages' lists (新零售消息, 弹个车消息), which no caller in the tree starts: each opened with the count extra
 * that it reads, its rows the cards that the server answers, a row tapped on its title.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCheckCodeUtil.class, instrumentedPackages = "com.wellevio.mcgj.comapiprotect")
public class MessageCarActivityTest {

    @Rule
    public final ConsentedApp app = new ConsentedApp();

    /** A clue notice's row asks the server where its clue goes and opens that customer's follow page. */
    @Test
    public void aNewRetailCluesRowOpensWhereTheServerSendsIt() throws Exception {
        try (McgjTestServer server = new McgjTestServer().answer("/message/newRetailList", "{\"l\":{\"lastId\":0,\"l\":[{\"timeDisplay\":\"10:00\","
                + "\"typeLevel3\":\"mcgj-nr-clue-noti\",\"cardDef\":{\"title\":\"新线索\",\"bodyText\":\"张先生想看奥迪A4L\",\"isShowFooter\":true,"
                + "\"footer\":{\"text\":\"查看详情\",\"link\":\"77\"}}}]}}")
                .answer("/clue/getMsgJumpParam", "{\"type\":1,\"customerId\":5}")) {
            app.useTestServer();
            MessageNewCarActivity messages = Robolectric.buildActivity(MessageNewCarActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), MessageNewCarActivity.class).putExtra("newretail", 1)).setup().get();
            tapFirstRowsTitle(messages);
            McgjTestServer.waitFor(() -> shadowOf(messages).peekNextStartedActivity() != null);
            assertEquals("77", server.field("/clue/getMsgJumpParam", "souClueId"));
            Intent opened = shadowOf(messages).getNextStartedActivity();
            assertEquals(ClientFollowActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals("5", opened.getStringExtra("customerId"));
        }
    }

    /** A push car message's row opens its footer's link. */
    @Test
    public void aPushCarRowOpensItsLink() throws Exception {
        try (McgjTestServer server = new McgjTestServer().answer("/message/pushCarList", "{\"l\":{\"lastId\":0,\"l\":[{\"timeDisplay\":\"10:00\","
                + "\"cardDef\":{\"title\":\"客户下单\",\"bodyText\":\"张先生订了奥迪A4L\",\"isShowFooter\":true,"
                + "\"footer\":{\"text\":\"查看线索\",\"link\":\"mcgj://open/clue_detail?clueId=7\"}}}]}}")) {
            app.useTestServer();
            MessagePushCarActivity messages = Robolectric.buildActivity(MessagePushCarActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), MessagePushCarActivity.class).putExtra("pushcar", 1)).setup().get();
            tapFirstRowsTitle(messages);
            Intent opened = shadowOf(messages).getNextStartedActivity();
            assertEquals(NewClueDetailActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals("7", opened.getStringExtra("clueId"));
        }
    }

    /** A finger's touch on the first row's title, handed to the window as the screen hands it on. */
    private static void tapFirstRowsTitle(Activity messages) throws Exception {
        ListView list = (ListView) messages.findViewById(R.id.list1);
        McgjTestServer.waitFor(() -> list.getChildCount() > 0);
        View title = list.getChildAt(0).findViewById(R.id.itemTitle);
        Finger.tap(title, 0.5f);
        McgjTestServer.waitFor(() -> true);
    }
}
