/*
 * Covers the store's delivery photo module under Robolectric: the list screen, its photo card, its
 * video player and its add form, each driven against a local server's canned answers. The list's
 * adapter counts its header views, so every row lookup starts at getHeaderViewsCount(). A row's
 * photo grid is read off a row view the adapter makes. Child screens are built from the intents
 * the list records. Results come back to the list through receiveResult, which delivers them as
 * the system would.
 */
package com.wellevio.mcgj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvitor.android.router.core.Router;
import com.wellevio.mcgj.aliyun.activity.AliyunSVideoPlayActivity;
import com.wellevio.mcgj.android.sdk.net.McgjTestServer;
import com.wellevio.mcgj.android.sdk.net.Room;
import com.wellevio.mcgj.bean.UploadImageResult;
import com.wellevio.mcgj.comapiprotect.ShadowCheckCodeUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCheckCodeUtil.class, instrumentedPackages = "com.wellevio.mcgj.comapiprotect")
public class MenDianSubmitCarPicListActivityTest {

    @Rule
    public final ConsentedApp app = new ConsentedApp();

    /** The store's delivery photo module lists the deliveries the server answers, under their day. */
    @Test
    public void listsTheDeliveriesTheServerAnswers() throws Exception {
        // One day group 12月01日 holding one delivery with one image; the row shows the group's key
        // as its date.
        try (McgjTestServer server = new McgjTestServer().answer("/delivery/list", "{\"next_page\":\"0\",\"res\":[{\"k\":\"12月01日\","
                + "\"l\":[{\"title\":\"张三喜提思域\",\"img_num\":\"3\",\"isPower\":1,\"dcid\":\"d1\","
                + "\"images\":[{\"filepath2\":\"http://127.0.0.1/1.png\",\"videoId\":\"\"}]}]}]}")) {
            app.useTestServer();
            // Opens the screen through the module code "jczp", as the store's module entry would.
            MenDianSubmitCarPicListActivity deliveries = ConsentedApp.enterModule(MenDianSubmitCarPicListActivity.class, "jczp");
            ListView list = (ListView) deliveries.findViewById(R.id.list1);
            // The adapter counts header views too, so more items than headers means at least one
            // delivery row.
            McgjTestServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());
            // The row view is made from the adapter, so the check does not depend on layout.
            View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
            assertEquals("张三喜提思域", ((TextView) row.findViewById(R.id.id_layout_submit_pic_list_two_title)).getText().toString());
            assertEquals("12月01日", ((TextView) row.findViewById(R.id.id_layout_submit_pic_list_two_date)).getText().toString());
        }
    }

    /**
     * The home page's 交车照片 action (mcgj://notifyenter/indexenter?code=jczp, the router that the store's module codes
     * come as) opens the delivery list through the app's router, and the list shows what its server answers.
     */
    @Test
    public void theHomeActionOpensTheDeliveryListThroughTheRouter() throws Exception {
        // This delivery has no images; only its title is checked.
        try (McgjTestServer server = new McgjTestServer().answer("/delivery/list", "{\"next_page\":\"0\",\"res\":[{\"k\":\"12月01日\","
                + "\"l\":[{\"title\":\"张三喜提思域\",\"img_num\":\"1\",\"isPower\":1,\"dcid\":\"d1\",\"images\":[]}]}]}")) {
            app.useTestServer();
            // A bare Activity is the caller whose started intents get recorded.
            Activity home = Robolectric.buildActivity(Activity.class).setup().get();
            // The router resolves the URI and starts the list from home; the test builds the list
            // from that recorded intent.
            Router.start(home, "mcgj://notifyenter/indexenter?code=jczp");
            Intent opened = shadowOf(home).getNextStartedActivity();
            assertEquals(MenDianSubmitCarPicListActivity.class.getName(), opened.getComponent().getClassName());
            MenDianSubmitCarPicListActivity deliveries = Robolectric.buildActivity(MenDianSubmitCarPicListActivity.class, opened).setup().get();
            ListView list = (ListView) deliveries.findViewById(R.id.list1);
            McgjTestServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());
            View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
            assertEquals("张三喜提思域", ((TextView) row.findViewById(R.id.id_layout_submit_pic_list_two_title)).getText().toString());
        }
    }

    /** A page that fails (one the app can't read) leaves the list free to load again: back from 添加 it lists the server's deliveries. */
    @Test
    public void aFailedPageLeavesTheListFreeToLoadAgain() throws Exception {
        // The group lacks its "l" list, the page this test expects the app to fail on.
        try (McgjTestServer server = new McgjTestServer().answer("/delivery/list", "{\"next_page\":\"0\",\"res\":[{\"k\":\"12月01日\"}]}")) {
            app.useTestServer();
            MenDianSubmitCarPicListActivity deliveries = ConsentedApp.enterModule(MenDianSubmitCarPicListActivity.class, "jczp");
            // The failure shows a dialog, so its showing marks the failed load as done.
            McgjTestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            // The next list request gets a well-formed page.
            server.answer("/delivery/list", "{\"next_page\":\"0\",\"res\":[{\"k\":\"12月01日\","
                    + "\"l\":[{\"title\":\"张三喜提思域\",\"img_num\":\"1\",\"isPower\":1,\"dcid\":\"d1\",\"images\":[]}]}]}");
            // 添加 starts the add screen; its RESULT_OK below makes the list load again.
            deliveries.findViewById(R.id.rightButton).performClick();
            // The recorded start is answered at once with RESULT_OK and an empty Intent, without
            // building the add screen.
            shadowOf(deliveries).receiveResult(shadowOf(deliveries).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
            ListView list = (ListView) deliveries.findViewById(R.id.list1);
            McgjTestServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());
            View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
            assertEquals("张三喜提思域", ((TextView) row.findViewById(R.id.id_layout_submit_pic_list_two_title)).getText().toString());
        }
    }

    /** A delivery's photo opens on the card the server answers for it; its delete removes that photo by its id. */
    @Test
    public void aPhotoOpensOnItsCardAndIsDeletedByItsId() throws Exception {
        // The image has id 88 and the delivery dcid d1; the detail answer gives the card's
        // company, remark and template, with isDel "1".
        try (McgjTestServer server = new McgjTestServer().answer("/delivery/list", "{\"next_page\":\"0\",\"res\":[{\"k\":\"12月01日\","
                + "\"l\":[{\"title\":\"张三喜提思域\",\"img_num\":\"1\",\"isPower\":1,\"dcid\":\"d1\","
                + "\"images\":[{\"id\":88,\"filepath2\":\"http://127.0.0.1/1.png\",\"videoId\":\"\"}]}]}]}")
                .answer("/delivery/detail", "{\"companyName\":\"好车行\",\"address\":\"长安街1号\",\"tel\":\"13800000000\",\"name\":\"张三\","
                        + "\"isDel\":\"1\",\"images\":[{\"remark\":\"张三喜提思域\"}],"
                        + "\"tpl\":[{\"id\":3,\"tplBgColor\":\"#ffffff\",\"tplPic\":\"http://127.0.0.1/t.png\"}]}")) {
            app.useTestServer();
            MenDianSubmitCarPicListActivity deliveries = ConsentedApp.enterModule(MenDianSubmitCarPicListActivity.class, "jczp");
            ListView list = (ListView) deliveries.findViewById(R.id.list1);
            McgjTestServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());
            // The photo grid is read from a fresh row view the adapter makes for the first
            // delivery.
            GridView photos = (GridView) list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.gv_imgs);
            photos.performItemClick(photos.getAdapter().getView(0, null, photos), 0, 0);

            // The card is built from the intent the grid click started.
            MenDianSubmitCarPicBrowseActivity photo = Robolectric.buildActivity(MenDianSubmitCarPicBrowseActivity.class,
                    shadowOf(deliveries).getNextStartedActivity()).setup().get();
            TextView company = (TextView) photo.findViewById(R.id.id_name);
            // The card fills in after /delivery/detail answers, so a non-empty company field marks
            // it loaded.
            McgjTestServer.waitFor(() -> company.getText().length() > 0);
            // The company text gets the prefix 公司名称: before the answer's companyName.
            assertEquals("公司名称: 好车行", company.getText().toString());
            assertEquals("张三喜提思域", ((TextView) photo.findViewById(R.id.tv_title)).getText().toString());
            // The detail request carries the delivery's dcid d1.
            assertTrue(server.sent.get("/delivery/detail").contains("dcid=d1&"));

            photo.findViewById(R.id.id_layout_submit_pic_browse_btn_del).performClick();
            // btn2 in the delete dialog confirms the delete.
            ShadowDialog.getLatestDialog().findViewById(R.id.btn2).performClick();
            McgjTestServer.waitFor(photo::isFinishing);
            // The photo is deleted by its image id 88, not by the delivery's dcid.
            assertEquals("88", server.field("/delivery/delImage", "id"));
            // The card reports RESULT_OK to the list after the delete.
            assertEquals(Activity.RESULT_OK, shadowOf(photo).getResultCode());
        }
    }

    /** A delivery's video plays from its menu's 播放 with the token that video/getAsk answers; the player's 关闭 closes it. */
    @Test
    public void aVideoPlaysFromItsMenuAndThePlayerClosesByItsCloseBar() throws Exception {
        // This image has a videoId, so its click opens a menu dialog instead of the photo card;
        // vid v9 is what the player receives.
        try (McgjTestServer server = new McgjTestServer().answer("/delivery/list", "{\"next_page\":\"0\",\"res\":[{\"k\":\"12月01日\","
                + "\"l\":[{\"title\":\"张三喜提思域\",\"img_num\":\"1\",\"isPower\":1,\"dcid\":\"d1\","
                + "\"images\":[{\"videoId\":\"9\",\"vid\":\"v9\",\"filepath_s\":\"http://127.0.0.1/9.jpg\"}]}]}]}")
                .answer("/video/getAsk", "{\"AccessKeyId\":\"k\",\"AccessKeySecret\":\"s\",\"SecurityToken\":\"t\",\"Expiration\":\"e\"}")) {
            app.useTestServer();
            MenDianSubmitCarPicListActivity deliveries = ConsentedApp.enterModule(MenDianSubmitCarPicListActivity.class, "jczp");
            ListView list = (ListView) deliveries.findViewById(R.id.list1);
            McgjTestServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());
            GridView videos = (GridView) list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.gv_imgs);
            // The click on the video's cell opens the menu rather than starting anything.
            videos.performItemClick(videos.getAdapter().getView(0, null, videos), 0, 0);
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_play).performClick();
            // The player starts only after the token request returns, so the test waits for a
            // recorded start.
            McgjTestServer.waitFor(() -> shadowOf(deliveries).peekNextStartedActivity() != null);

            Intent play = shadowOf(deliveries).getNextStartedActivity();
            // The player gets vid v9 under videoId, not the image's videoId 9.
            assertEquals("v9", play.getStringExtra("videoId"));
            // visible() lays the player out so its close bar has a size.
            AliyunSVideoPlayActivity player = Robolectric.buildActivity(AliyunSVideoPlayActivity.class, play).setup().visible().get();
            View close = player.findViewById(R.id.id_close);
            // The close bar must pass Room.hasRoom before its click is tried.
            assertTrue(Room.hasRoom(close));
            close.performClick();
            assertTrue(player.isFinishing());
        }
    }

    /** The list's 添加 (its title field and pictures with room) uploads the pictures picked from the gallery and hands the typed title with them to the server. */
    @Test
    public void anAddedDeliverySendsItsTitleAndUploadedPictures() throws Exception {
        // An empty list answer keeps the list plain; the upload answer gives basename b1.jpg.
        try (McgjTestServer server = new McgjTestServer().answer("/delivery/list", "{\"res\":[]}")
                .answer("/publish/uploadch168", "{\"basename\":\"b1.jpg\",\"url\":\"http://127.0.0.1/b1.jpg\",\"url2\":\"http://127.0.0.1/b1s.jpg\"}")) {
            app.useTestServer();
            MenDianSubmitCarPicListActivity deliveries = ConsentedApp.enterModule(MenDianSubmitCarPicListActivity.class, "jczp");
            // The right button is 添加 and starts the add form.
            deliveries.findViewById(R.id.rightButton).performClick();
            MenDianSubmitCarPicAddActivity add = Robolectric.buildActivity(MenDianSubmitCarPicAddActivity.class,
                    shadowOf(deliveries).getNextStartedActivity()).setup().get();
            GridView pictures = (GridView) add.findViewById(R.id.id_layout_submit_pic_add_grid);
            TextView title = (TextView) add.findViewById(R.id.id_layout_submit_pic_add_title);
            // the title field and the pictures' add cell have room on the screen
            assertTrue(title.isShown() && title.getHeight() > 0 && pictures.getChildAt(0).getHeight() > 0);
            // Item 0 is the add cell; its click opens a picker dialog whose tv_gallery option
            // starts the gallery.
            pictures.performItemClick(pictures.getAdapter().getView(0, null, pictures), 0, 0);
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_gallery).performClick();
            // The gallery's intent is kept so its result can be delivered below.
            Intent gallery = shadowOf(add).getNextStartedActivity();

            // A real 4x4 PNG file on disk gives the upload a readable picture.
            File picked = File.createTempFile("picked", ".png");
            try (FileOutputStream out = new FileOutputStream(picked)) {
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // The gallery answers with the file's path in the select_result list.
            shadowOf(add).receiveResult(gallery, Activity.RESULT_OK,
                    new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(picked.getPath()))));
            // After the upload, the grid's first item is the server's UploadImageResult, so its
            // basename b1.jpg marks the upload done.
            McgjTestServer.waitFor(() -> "b1.jpg".equals(((UploadImageResult) pictures.getAdapter().getItem(0)).getBasename()));
            title.setText("张三喜提思域");
            add.findViewById(R.id.rightButton).performClick();
            // The form finishes after /delivery/add returns, so finishing means the fields were
            // sent.
            McgjTestServer.waitFor(add::isFinishing);
            assertEquals("张三喜提思域", server.field("/delivery/add", "title"));
            // src_img is a JSON array of the uploaded basenames, here the single b1.jpg.
            assertEquals("[\"b1.jpg\"]", server.field("/delivery/add", "src_img"));
            // The form reports RESULT_OK to the list after a successful add.
            assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        }
    }
}
