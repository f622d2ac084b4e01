/*
 * Each test opens a McgjTestServer with canned bodies per request path in try-with-resources, so
 * the server exists before any screen is built and is closed when the test ends. It then builds a
 * promotion screen with Robolectric, either through the router or from a hand-made intent. It
 * waits on view state and asserts either on the views or on fields the server recorded for an
 * outgoing path. tapTheRow links the list screen to the screens it opens: the tests that use it
 * build the intent it returns into MenDianMarketTempleteEditActivity. ok and list only assemble
 * answer JSON.
 */
package com.wellevio.mcgj.android.sdk.promotionmarket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitor.android.router.core.Router;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.wellevio.mcgj.android.sdk.net.McgjTestServer;
import com.wellevio.mcgj.android.sdk.promotionmarket.bean.MarketTempleteTag;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.CompletableFuture;

/** The promotion list of the running app (route markettemplete) and the promotions that it opens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MenDianMarketTempleteActivityTest {

    /** The promotion module's server marks a good answer with code 200. */
    private static String ok(String data) {
        // data is spliced in raw, so it must already be valid JSON; for example, ok("[]") gives
        // {"code":200,"data":[]}.
        return "{\"code\":200,\"data\":" + data + "}";
    }

    /** A list of one promotion (an activity, acid 14) in the given state. */
    private static String list(String draft, String signup) {
        // draft and signup go inside quotes, so the answer carries them as strings. The tests pass
        // ("1","0") for the draft cases and ("0","1") for the sign-ups case. aid 10 is the id that
        // later requests are checked against.
        return ok("{\"next_page\":\"0\",\"res\":[{\"aid\":\"10\",\"title\":\"国庆大促\",\"create_time\":\"10-01\",\"cover\":\"\","
                + "\"acid\":\"14\",\"noedit\":\"0\",\"editstatus\":\"1\",\"views\":\"10\",\"draft\":\"" + draft + "\","
                + "\"signup\":\"" + signup + "\",\"signup_num\":\"1\",\"detail_url\":\"http://127.0.0.1/d/10\"}]}");
    }

    /** The promotion list, opened through its route; a tap on its one row opens the screen that the row calls for. */
    private static Intent tapTheRow() throws Exception {
        // A plain Activity is the caller so that the intent Router.start fires can be read back
        // from its shadow and built into the real list screen.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Router.start(from, "mcgj://open/markettemplete");
        MenDianMarketTempleteActivity promotions = Robolectric.buildActivity(MenDianMarketTempleteActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        ListView list = promotions.findViewById(R.id.list1);
        // More adapter items than header views means at least one real row has arrived; a bare
        // non-null adapter check would allow clicking a header.
        McgjTestServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());
        // With headers placed first, the header count is the adapter position of the first real
        // row.
        int position = list.getHeaderViewsCount();
        // getView builds a row for that position, and performItemClick passes it, the position and
        // its id to the list's item click listener.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
        // The row's screen is started for a result. getNextStartedActivityForResult returns null
        // if the tap started nothing that way, so reading .intent would then throw.
        return shadowOf(promotions).getNextStartedActivityForResult().intent;
    }

    /** A draft activity, published from the list: the address typed and the draft's dates go out as its place and times. */
    @Test
    public void aDraftIsPublishedWithItsTypedAddressAndDates() throws Exception {
        // /articles/edit answers place 老店 and dates 2099-05-01 to 2099-05-20; /template/list
        // answers one template, tplId 4.
        try (McgjTestServer server = new McgjTestServer()
                .answerBody("/articles/list", list("1", "0"))
                .answerBody("/articles/edit", ok("{\"aid\":\"10\",\"title\":\"国庆大促\",\"cover\":\"\",\"list_style\":1,"
                        + "\"place\":\"老店\",\"starttime\":\"2099-05-01\",\"stoptime\":\"2099-05-20\",\"tag\":\"\",\"signup\":\"0\","
                        + "\"content\":[{\"type\":\"words\",\"info\":\"欢迎到店\"}]}"))
                .answerBody("/template/list", ok("{\"data\":[{\"tplId\":4,\"tplName\":\"红\",\"tplPic\":\"http://127.0.0.1/t.png\"}]}"))) {
            MenDianMarketTempleteEditActivity edit = Robolectric.buildActivity(MenDianMarketTempleteEditActivity.class, tapTheRow())
                    .setup().get();
            TextView title = edit.findViewById(R.id.id_layout_markettemplete_edit_a_title);
            RecyclerView templates = edit.findViewById(R.id.id_recyclerView);
            // The title and the template adapter come from separate answers, so the wait covers
            // both before anything is read.
            McgjTestServer.waitFor(() -> "国庆大促".contentEquals(title.getText()) && templates.getAdapter() != null);
            // The date fields are expected to show month and day only, so 2099-05-01 reads 05-01.
            // The year must still reach the request, as the last assertion checks.
            assertEquals("05-01|05-20", ((TextView) edit.findViewById(R.id.id_layout_markettemplete_edit_a_start_date)).getText() + "|"
                    + ((TextView) edit.findViewById(R.id.id_layout_markettemplete_edit_a_end_date)).getText());
            ((TextView) edit.findViewById(R.id.id_layout_markettemplete_edit_a_address)).setText("一号店");

            edit.findViewById(R.id.id_layout_market_templete_publish).performClick();
            // The publish click sends its request asynchronously, so the fields can only be read
            // after the path shows up in server.sent.
            McgjTestServer.waitFor(() -> server.sent.containsKey("/articles/add"));
            String added = "/articles/add";
            // Expected: aid 10 from the row, draft 0, the typed place, and both dates in full with
            // their year.
            assertEquals("10|0|一号店|2099-05-01|2099-05-20", server.field(added, "aid") + "|" + server.field(added, "draft") + "|"
                    + server.field(added, "place") + "|" + server.field(added, "start_time") + "|" + server.field(added, "end_time"));
        }
    }

    /** A draft activity whose gallery entry was tapped and the gallery left goes out with the template still selected. */
    @Test
    public void aLeftGalleryKeepsTheSelectedTemplate() throws Exception {
        try (McgjTestServer server = new McgjTestServer()
                .answerBody("/articles/list", list("1", "0"))
                .answerBody("/articles/edit", ok("{\"aid\":\"10\",\"title\":\"国庆大促\",\"cover\":\"\",\"list_style\":1,"
                        + "\"place\":\"老店\",\"starttime\":\"2099-05-01\",\"stoptime\":\"2099-05-20\",\"tag\":\"\",\"signup\":\"0\","
                        + "\"content\":[{\"type\":\"words\",\"info\":\"欢迎到店\"}]}"))
                .answerBody("/template/list", ok("{\"data\":[{\"tplId\":4,\"tplName\":\"红\",\"tplPic\":\"http://127.0.0.1/t.png\"}]}"))) {
            MenDianMarketTempleteEditActivity edit = Robolectric.buildActivity(MenDianMarketTempleteEditActivity.class, tapTheRow())
                    .setup().get();
            RecyclerView templates = edit.findViewById(R.id.id_recyclerView);
            // One template plus the entry after it make two children; waiting on laid-out children
            // rather than the adapter ensures getChildAt(1) exists.
            McgjTestServer.waitFor(() -> templates.getChildCount() == 2);
            // Child 0 is the single template (tplId 4); child 1 is the entry after it.
            templates.getChildAt(1).performClick();
            // PictureSelectionConfig.listener is static, so calling onCancel on it stands in for
            // the user backing out of the gallery with no pick.
            PictureSelectionConfig.listener.onCancel();

            edit.findViewById(R.id.id_layout_market_templete_publish).performClick();
            McgjTestServer.waitFor(() -> server.sent.containsKey("/articles/add"));
            // 4 is the only tplId the template answer offers, so the cancelled gallery tap must
            // not have cleared or replaced it.
            assertEquals("4", server.field("/articles/add", "tplId"));
        }
    }

    /** A published activity with sign-ups offers 查看报名, which lists the people the server answers for it. */
    @Test
    public void aPublishedActivitysSignUpsAreListed() throws Exception {
        try (McgjTestServer server = new McgjTestServer()
                .answerBody("/articles/list", list("0", "1"))
                .answerBody("/articles/getOrderList", ok("{\"next_page\":\"0\",\"title\":\"国庆大促\",\"count\":\"1\",\"res\":[{\"adate\":\"10-02\","
                        + "\"uname\":\"孙八\",\"uphone\":\"13700000000\",\"remark\":\"\",\"sale_name\":\"王五\"}]}"))) {
            MenDianMarketTempleteEditActivity edit = Robolectric.buildActivity(MenDianMarketTempleteEditActivity.class, tapTheRow())
                    .setup().get();
            // With the row answered as draft 0 and signup 1, the edit screen shows its bottom bar.
            assertEquals(View.VISIBLE, edit.findViewById(R.id.id_layout_markettemplete_detail_bottom).getVisibility());
            View signUp = edit.findViewById(R.id.id_layout_market_templete_detail_seesignup);
            // isShown also requires every ancestor to be visible, and a positive height requires a
            // real layout, so the entry is reachable and not merely flagged VISIBLE.
            assertTrue(signUp.isShown() && signUp.getHeight() > 0);
            signUp.performClick();
            // Unlike the list's row, the sign-ups entry starts its screen with a plain start, so
            // getNextStartedActivity is read here.
            MenDianMarketTempleteSignUpNumActivity signUps = Robolectric.buildActivity(MenDianMarketTempleteSignUpNumActivity.class,
                    shadowOf(edit).getNextStartedActivity()).setup().get();
            ListView list = signUps.findViewById(R.id.list1);
            // Counting past both headers and footers ensures at least one row from
            // /articles/getOrderList is bound, not just a loading footer.
            McgjTestServer.waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
            // aid 10 travels from the tapped row, through the edit screen's intent, into the
            // sign-ups request.
            assertEquals("10", server.field("/articles/getOrderList", "aid"));
            // The title comes from the getOrderList answer's title field, not from the list row.
            assertEquals("国庆大促", ((TextView) signUps.findViewById(R.id.id_layout_market_see_signup_num_title)).getText().toString());
            // The first real row sits right after the headers, at the header count.
            View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
            assertEquals("孙八|13700000000", ((TextView) row.findViewById(R.id.id_layout_market_sign_up_num_title)).getText() + "|"
                    + ((TextView) row.findViewById(R.id.id_layout_market_sign_up_num_phone)).getText());
        }
    }

    /** An empty list offers the publish sheet from the bottom; its 行情 choice opens the market-news editor. */
    @Test
    public void anEmptyListOffersThePublishSheet() throws Exception {
        try (McgjTestServer server = new McgjTestServer()
                .answerBody("/articles/list", ok("{\"next_page\":\"0\",\"res\":[]}"))) {
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            Router.start(from, "mcgj://open/markettemplete");
            MenDianMarketTempleteActivity promotions = Robolectric.buildActivity(MenDianMarketTempleteActivity.class,
                    shadowOf(from).getNextStartedActivity()).setup().get();
            // The sheet opens by itself once the empty res arrives; waiting on isShowing, not just
            // on the dialog's creation, makes its views clickable.
            McgjTestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            ShadowDialog.getLatestDialog().findViewById(R.id.llArticle).performClick();
            // The choice starts its screen for a result, so only that queue is checked.
            assertEquals(MenDianMarketHangQingActivity.class.getName(),
                    shadowOf(promotions).getNextStartedActivityForResult().intent.getComponent().getClassName());
        }
    }

    /** A new bargain whose template list comes back empty still offers the custom-cover entry. */
    @Test
    public void aBargainWithNoTemplatesOffersTheCustomCover() throws Exception {
        try (McgjTestServer server = new McgjTestServer().answerBody("/template/list", ok("{\"data\":[]}"))) {
            // The screen is built directly from extras, so only /template/list is answered here.
            Intent intent = new Intent().putExtra("aid", "0").putExtra("acid", "14").putExtra("draft", "0");
            intent.setClassName("com.wellevio.mcgj", MenDianMarketTempleteKanJiaActivity.class.getName());
            MenDianMarketTempleteKanJiaActivity bargain = Robolectric.buildActivity(MenDianMarketTempleteKanJiaActivity.class, intent)
                    .setup().get();
            RecyclerView templates = bargain.findViewById(R.id.id_kanjia_recyclerview);
            McgjTestServer.waitFor(() -> templates.getAdapter() != null);
            // An empty data array still leaves one adapter item, the custom-cover entry.
            assertEquals(1, templates.getAdapter().getItemCount());
        }
    }

    /** A bargain given a custom cover from the gallery is saved with that cover (template 0), not the gallery entry's -1. */
    @Test
    public void aBargainsCustomCoverIsSavedAsItsTemplate() throws Exception {
        try (McgjTestServer server = new McgjTestServer()
                .answerBody("/template/list", ok("{\"data\":[{\"tplId\":4,\"tplName\":\"红\",\"tplPic\":\"http://127.0.0.1/t.png\"}]}"))) {
            Intent intent = new Intent().putExtra("aid", "0").putExtra("acid", "14").putExtra("draft", "0");
            intent.setClassName("com.wellevio.mcgj", MenDianMarketTempleteKanJiaActivity.class.getName());
            MenDianMarketTempleteKanJiaActivity bargain = Robolectric.buildActivity(MenDianMarketTempleteKanJiaActivity.class, intent)
                    .setup().get();
            RecyclerView templates = bargain.findViewById(R.id.id_kanjia_recyclerview);
            // Here one template plus the custom-cover entry make two children, so child 1 is that
            // entry.
            McgjTestServer.waitFor(() -> templates.getChildCount() == 2);
            templates.getChildAt(1).performClick();
            // The gallery hands back the picture picked, and the cover screen the cover made of it.
            LocalMedia picked = new LocalMedia();
            picked.setPath("/sdcard/DCIM/a.jpg");
            // The listener receives an ArrayList holding the one picked LocalMedia.
            PictureSelectionConfig.listener.onResult(new ArrayList<>(Collections.singletonList(picked)));
            // receiveResult replies to the exact intent the screen just started for a result, with
            // RESULT_OK and the base_name and custom_template2 extras.
            shadowOf(bargain).receiveResult(shadowOf(bargain).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().putExtra("base_name", "c.png").putExtra("custom_template2", "http://127.0.0.1/c.png"));

            // Back is sent as a key press; the dialog it brings up holds tv_submit, whose click is
            // what sends /activity/add.
            bargain.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit).performClick();
            McgjTestServer.waitFor(() -> server.sent.containsKey("/activity/add"));
            // tplId must be 0, and cover must take base_name c.png rather than the
            // custom_template2 URL.
            assertEquals("0|c.png", server.field("/activity/add", "tplId") + "|" + server.field("/activity/add", "cover"));
        }
    }

    /** A user kept from publishing (isHiddenPub=1) whose list comes back empty is not offered the publish sheet. */
    @Test
    public void anEmptyListOffersNoPublishSheetToAUserKeptFromPublishing() throws Exception {
        try (McgjTestServer server = new McgjTestServer()
                .answerBody("/articles/list", ok("{\"next_page\":\"0\",\"res\":[]}"))) {
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            // isHiddenPub=1 travels as a query parameter of the route, the only difference from
            // anEmptyListOffersThePublishSheet.
            Router.start(from, "mcgj://open/markettemplete?isHiddenPub=1");
            MenDianMarketTempleteActivity promotions = Robolectric.buildActivity(MenDianMarketTempleteActivity.class,
                    shadowOf(from).getNextStartedActivity()).setup().get();
            // The wait ends at whichever comes first, the root layout turning visible or any
            // dialog appearing, so a sheet that does appear is caught by the next assertion.
            McgjTestServer.waitFor(() -> promotions.findViewById(R.id.layout_root).getVisibility() == View.VISIBLE
                    || ShadowDialog.getLatestDialog() != null);
            assertNull(ShadowDialog.getLatestDialog());
        }
    }

    /** The sign-ups screen stays up when its list is let go before the first page has come. */
    @Test
    public void signUpsSurviveAScrollBeforeTheFirstPage() throws Exception {
        try (McgjTestServer server = new McgjTestServer()) {
            // hold is set before the screen is built and completed only after the scroll event, so
            // the listener runs while the first page is still outstanding.
            server.hold = new CompletableFuture<>();
            Intent intent = new Intent().putExtra("aid", "10");
            intent.setClassName("com.wellevio.mcgj", MenDianMarketTempleteSignUpNumActivity.class.getName());
            MenDianMarketTempleteSignUpNumActivity signUps = Robolectric.buildActivity(MenDianMarketTempleteSignUpNumActivity.class, intent)
                    .setup().get();
            ListView list = signUps.findViewById(R.id.list1);
            // ListView has no public getter for its scroll listener, so the one the screen
            // registered is read from AbsListView's private field by reflection.
            Field scrollListener = AbsListView.class.getDeclaredField("mOnScrollListener");
            scrollListener.setAccessible(true);
            ((AbsListView.OnScrollListener) scrollListener.get(list)).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            // No assertion follows: the test passes if the idle-scroll event and the late answer
            // both go through without throwing.
            server.hold.complete(null);
        }
    }

    /** A promotion tagged 国庆大促 opens the tag screen with that tag ticked, and not the shorter tag 大促 inside it. */
    @Test
    public void aTagInsideALongerTagIsNotTicked() throws Exception {
        // The tags come as an array nested in an array; 大促 is a substring of 国庆大促, which sets up
        // the case.
        try (McgjTestServer server = new McgjTestServer()
                .answerBody("/articles/getActiveTag", ok("[[{\"name\":\"国庆大促\",\"uid\":\"1\",\"atid\":\"1\"},"
                        + "{\"name\":\"大促\",\"uid\":\"1\",\"atid\":\"2\"}]]"))) {
            // tags holds the promotion's current tag text, against which each fetched tag is
            // matched.
            Intent intent = new Intent().putExtra("tags", "国庆大促");
            intent.setClassName("com.wellevio.mcgj", MenDianMarketTempleteTagActivity.class.getName());
            MenDianMarketTempleteTagActivity tags = Robolectric.buildActivity(MenDianMarketTempleteTagActivity.class, intent).setup().get();
            // mData is read directly; two entries mean both fetched tags are loaded.
            McgjTestServer.waitFor(() -> tags.mData.size() >= 2);
            StringBuilder ticked = new StringBuilder();
            for (MarketTempleteTag tag : tags.mData) {
                if (tag.isSelected()) {
                    // Each ticked name is followed by a space, so one ticked tag gives its name
                    // plus one trailing space.
                    ticked.append(tag.getName()).append(' ');
                }
            }
            // A substring match would also tick 大促, since it appears inside 国庆大促, and the result
            // would then read "国庆大促 大促 ".
            assertEquals("国庆大促 ", ticked.toString());
        }
    }
}
