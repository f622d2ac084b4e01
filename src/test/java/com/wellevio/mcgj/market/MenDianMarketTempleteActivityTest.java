/*
 * Robolectric tests of the store's promotion module, each driven by a McgjTestServer with canned
 * answers per path. The ConsentedApp rule prepares the app. app.useTestServer() points it at the
 * server, and enterModule(..., "hdcx") opens the promotion list, whose first request is
 * /articles/list. row() builds a single list entry whose aid, acid and draft decide where a tap
 * leads. tapTheRow() taps that entry and returns the intent the list started for result. Each test
 * then builds the next screen from that intent and follows the module onward: text editor, car
 * pick, bargain editor, published bargain page, joiner list, prize verification and sign-up list.
 * Assertions read both what the screens show and what the server received, through server.sent,
 * server.paths and server.field.
 */
package com.wellevio.mcgj.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;

import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCheckCodeUtil.class, instrumentedPackages = "com.wellevio.mcgj.comapiprotect")
public class MenDianMarketTempleteActivityTest {

    /**
     * The rule prepares the app before each test, and its useTestServer() routes requests to the
     * test's server.
     */
    @Rule
    public final ConsentedApp app = new ConsentedApp();

    /** The store's promotion module lists the promotions the server answers, with their sign-ups, a promotion in the list's room. */
    @Test
    public void listsThePromotionsTheServerAnswers() throws Exception {
        // One promotion with signup "1" and signup_num "3". The cover URL is local, so no outside
        // request is needed.
        try (McgjTestServer server = new McgjTestServer().answer("/articles/list", "{\"next_page\":\"0\",\"count\":\"1\",\"res\":["
                + "{\"aid\":\"5\",\"title\":\"国庆大促\",\"create_time\":\"10-01\",\"cover\":\"http://127.0.0.1/c.png\",\"acid\":\"14\","
                + "\"signup_num\":\"3\",\"views\":\"10\",\"noedit\":\"0\",\"editstatus\":\"1\",\"draft\":\"0\",\"signup\":\"1\"}]}")) {
            // Must run before the module opens, because the list asks for its data while it is
            // being created.
            app.useTestServer();
            MenDianMarketTempleteActivity promotions = ConsentedApp.enterModule(MenDianMarketTempleteActivity.class, "hdcx");
            ListView list = (ListView) promotions.findViewById(R.id.list1);
            McgjTestServer.waitFor(() -> list.getAdapter() != null);
            // The header's count text comes from the reply's "count": "1" gives "共1条".
            assertEquals("共1条", ((TextView) promotions.findViewById(R.id.d_title_or_description)).getText().toString());
            // Waits for a laid-out data row, the first child after the header views.
            McgjTestServer.waitFor(() -> list.getChildCount() > list.getHeaderViewsCount());
            View shown = list.getChildAt(list.getHeaderViewsCount());
            // The row must have a height and end inside the list, so it is neither collapsed nor
            // pushed below the visible area.
            assertTrue(shown.getHeight() > 0 && shown.getBottom() <= list.getHeight());
            // getView with a null convertView builds a fresh row from the adapter, so the text
            // checks do not depend on which rows are attached.
            View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
            assertEquals("国庆大促", ((TextView) row.findViewById(R.id.id_layout_quotation_list_item_two_title)).getText().toString());
            // signup_num "3" is shown as "3人报名".
            assertEquals("3人报名", ((TextView) row.findViewById(R.id.id_layout_signup_num)).getText().toString());
        }
    }

    private static String row(String aid, String acid, String draft) {
        return "{\"aid\":\"" + aid + "\",\"title\":\"国庆大促\",\"create_time\":\"10-01\",\"cover\":\"\",\"acid\":\"" + acid + "\","
                + "\"signup_num\":\"3\",\"views\":\"10\",\"noedit\":\"0\",\"editstatus\":\"1\",\"draft\":\"" + draft + "\",\"signup\":\"0\","
                + "\"detail_url\":\"http://127.0.0.1/d/" + aid + "\",\"webshare\":{\"share_title\":\"t\",\"share_introduction\":\"i\","
                + "\"share_img\":\"\",\"share_url\":\"http://127.0.0.1/s\"}}";
    }

    /** The promotion list with one row; a tap on it opens the screen that the row's kind and state call for. */
    private static Intent tapTheRow(Activity promotions) throws Exception {
        // Shared by every test that starts from the promotion list; the list must hold exactly one
        // entry for the position used below to be right.
        ListView list = (ListView) promotions.findViewById(R.id.list1);
        McgjTestServer.waitFor(() -> list.getAdapter() != null);
        // Positions count header views, so the first data row sits at the header count.
        int position = list.getHeaderViewsCount();
        // The click is given a fresh row view and the adapter's item id, the same arguments a real
        // tap on that row would pass.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
        // The list opens its screens for result, so the intent is read from the for-result record.
        // Callers build the next activity from it and get the list's extras, such as aid.
        return shadowOf(promotions).getNextStartedActivityForResult().intent;
    }

    /** A news draft opens in the editor with the content the server keeps; typed words join it, and publishing sends it back. */
    @Test
    public void aDraftOpensInTheEditorAndIsPublished() throws Exception {
        // row("7", "3", "1") is a draft with acid 3, which opens the text editor. Its detail holds
        // a single words item.
        try (McgjTestServer server = new McgjTestServer().answer("/articles/list", "{\"next_page\":\"0\",\"count\":\"1\",\"res\":["
                + row("7", "3", "1") + "]}").answer("/articles/detail", "{\"aid\":\"7\",\"title\":\"新车到店\",\"cover\":\"http://127.0.0.1/c.png\","
                + "\"cover2\":\"\",\"cover_origin\":\"c.png\",\"company_name\":\"\",\"company_address\":\"\",\"compnay_phones\":\"\","
                + "\"create_time\":\"\",\"list_style\":1,\"content\":[{\"type\":\"words\",\"info\":\"欢迎试驾\"}]}")) {
            app.useTestServer();
            MenDianMarketTempleteActivity promotions = ConsentedApp.enterModule(MenDianMarketTempleteActivity.class, "hdcx");
            MenDianMarketTempleteEditActivity edit = Robolectric.buildActivity(MenDianMarketTempleteEditActivity.class,
                    tapTheRow(promotions)).setup().get();
            ListView items = (ListView) edit.findViewById(R.id.list1);
            // The content rows arrive with /articles/detail, so the test waits for more rows than
            // headers.
            McgjTestServer.waitFor(() -> items.getAdapter().getCount() > items.getHeaderViewsCount());
            // The detail request's form body begins with the tapped row's aid, "aid=7&".
            assertTrue(server.sent.get("/articles/detail").startsWith("aid=7&"));
            assertEquals("新车到店", ((TextView) edit.findViewById(R.id.id_layout_markettemplete_edit_title)).getText().toString());
            // The first content row is the server's words item.
            View words = items.getAdapter().getView(items.getHeaderViewsCount(), null, items);
            assertEquals("欢迎试驾", ((TextView) words.findViewById(R.id.id_layout_market_templete_edit_two_content)).getText().toString());

            // words typed in the add-words dialog join the content
            edit.findViewById(R.id.id_layout_market_templete_edit_add_words).performClick();
            // The add-words tap has just opened this dialog, so it is the latest one.
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((TextView) dialog.findViewById(R.id.id_layout_dialog_edit_content)).setText("限时优惠");
            dialog.findViewById(R.id.id_layout_dialog_edit_true).performClick();
            // The header views plus two rows: the server's words and the typed words.
            assertEquals(items.getHeaderViewsCount() + 2, items.getAdapter().getCount());

            // Publishing sends the whole edited article to /articles/add.
            edit.findViewById(R.id.id_layout_market_templete_publish).performClick();
            McgjTestServer.waitFor(() -> server.paths.contains("/articles/add"));
            // The fields are joined with "|" so one assertion reports all four at once.
            String added = "/articles/add";
            // The cover sent is cover_origin "c.png", not the full cover URL, and draft goes out
            // as "0" because the article is published.
            assertEquals("7|新车到店|c.png|0", server.field(added, "aid") + "|" + server.field(added, "title") + "|"
                    + server.field(added, "cover") + "|" + server.field(added, "draft"));
            // (?s) lets "." match line breaks. The pattern requires the server's words to come
            // before the typed words.
            assertTrue(server.field(added, "content").matches("(?s).*欢迎试驾.*限时优惠.*"));
        }
    }

    /** A car of a draft shows the guide price the server answers, a whole ten as well. */
    @Test
    public void aCarOfADraftShowsItsGuidePrice() throws Exception {
        // The single content item is of type "id" and holds a car; its market_price "10.00" is the
        // guide price under test.
        try (McgjTestServer server = new McgjTestServer().answer("/articles/list", "{\"next_page\":\"0\",\"count\":\"1\",\"res\":["
                + row("7", "3", "1") + "]}").answer("/articles/detail", "{\"aid\":\"7\",\"title\":\"新车到店\",\"cover\":\"\","
                + "\"cover2\":\"\",\"cover_origin\":\"\",\"company_name\":\"\",\"company_address\":\"\",\"compnay_phones\":\"\","
                + "\"create_time\":\"\",\"list_style\":1,\"content\":[{\"type\":\"id\",\"info\":{\"id\":\"55\",\"mname\":\"奥迪A4L\","
                + "\"mode_name\":\"2024款\",\"color\":\"白\",\"insidecolor\":\"黑\",\"price\":\"9.5万\",\"market_price\":\"10.00\","
                + "\"cover2\":\"http://127.0.0.1/c.png\"}}]}")) {
            app.useTestServer();
            MenDianMarketTempleteActivity promotions = ConsentedApp.enterModule(MenDianMarketTempleteActivity.class, "hdcx");
            MenDianMarketTempleteEditActivity edit = Robolectric.buildActivity(MenDianMarketTempleteEditActivity.class,
                    tapTheRow(promotions)).setup().get();
            ListView items = (ListView) edit.findViewById(R.id.list1);
            // Waits for attached rows, not just adapter items, because the price view's isShown()
            // needs a laid-out row.
            McgjTestServer.waitFor(() -> items.getChildCount() > items.getHeaderViewsCount());
            View car = items.getChildAt(items.getHeaderViewsCount());
            assertEquals("奥迪A4L", ((TextView) car.findViewById(R.id.id_layout_market_templete_edit_three_title)).getText().toString());
            TextView price = (TextView) car.findViewById(R.id.id_layout_market_templete_edit_three_mp_v);
            assertTrue(price.isShown());
            // The text is the reply's market_price unchanged, trailing zeros included.
            assertEquals("10.00", price.getText().toString());
        }
    }

    /** A bargain draft opens in its editor filled from the server, and publishing sends it with the template picked. */
    @Test
    public void aBargainDraftIsFilledAndPublished() throws Exception {
        // row("8", "86", "1") is a draft with acid 86, which opens the bargain editor.
        // /template/list offers one template, tplId 4, and /activity/detail fills the form.
        try (McgjTestServer server = new McgjTestServer().answer("/articles/list", "{\"next_page\":\"0\",\"count\":\"1\",\"res\":["
                + row("8", "86", "1") + "]}").answer("/template/list", "{\"data\":[{\"tplId\":\"4\",\"tplName\":\"红\",\"tplPic\":\"http://127.0.0.1/t.png\"}]}")
                .answer("/activity/detail", "{\"title\":\"砍价购车\",\"starttime\":\"1700000000\",\"stoptime\":\"1700864000\","
                        + "\"place\":\"一号店\",\"preferential\":500,\"activity_time\":12,\"content\":\"规则\"}")) {
            app.useTestServer();
            MenDianMarketTempleteActivity promotions = ConsentedApp.enterModule(MenDianMarketTempleteActivity.class, "hdcx");
            MenDianMarketTempleteKanJiaActivity bargain = Robolectric.buildActivity(MenDianMarketTempleteKanJiaActivity.class,
                    tapTheRow(promotions)).setup().get();
            // The form and the template list come from separate requests, so the test waits for
            // both: a filled title and an attached template adapter.
            McgjTestServer.waitFor(() -> ((TextView) bargain.findViewById(R.id.id_title)).length() > 0
                    && ((RecyclerView) bargain.findViewById(R.id.id_kanjia_recyclerview)).getAdapter() != null);
            assertEquals("一号店", ((TextView) bargain.findViewById(R.id.id_address)).getText().toString());
            // The numeric preferential 500 is shown as the text "500".
            assertEquals("500", ((TextView) bargain.findViewById(R.id.id_amount)).getText().toString());

            // The bargain editor finishes once its publish has gone through, so isFinishing is
            // used to tell that /activity/add was sent.
            bargain.findViewById(R.id.tv_release).performClick();
            McgjTestServer.waitFor(bargain::isFinishing);
            String added = "/activity/add";
            // start_time carries the detail's starttime unchanged. preferential, activity_time and
            // content are sent back as loaded, draft is "0", and tplId is 4, the only template the
            // server listed.
            assertEquals("8|砍价购车|1700000000|500|12|规则|0|4", server.field(added, "aid") + "|" + server.field(added, "title") + "|"
                    + server.field(added, "start_time") + "|" + server.field(added, "preferential") + "|" + server.field(added, "activity_time")
                    + "|" + server.field(added, "content") + "|" + server.field(added, "draft") + "|" + server.field(added, "tplId"));
        }
    }

    /** A published bargain opens its page; where the store may verify, its verify button lists the prizes used. */
    @Test
    public void aPublishedBargainShowsItsPage() throws Exception {
        // activityStatusHx 1 appears next to a published acid-86 row, the case in which the
        // bargain page offers its verify button.
        try (McgjTestServer server = new McgjTestServer().answer("/articles/list", "{\"next_page\":\"0\",\"count\":\"1\","
                + "\"activityStatusHx\":1,\"res\":[" + row("9", "86", "0") + "]}")) {
            app.useTestServer();
            MenDianMarketTempleteActivity promotions = ConsentedApp.enterModule(MenDianMarketTempleteActivity.class, "hdcx");
            MenDianMarketTempleteKanJiaPreActivity page = Robolectric.buildActivity(MenDianMarketTempleteKanJiaPreActivity.class,
                    tapTheRow(promotions)).setup().get();
            WebView web = (WebView) page.findViewById(R.id.id_layout_web);
            // The web view loads the row's detail_url, which row() built from aid 9.
            assertEquals("http://127.0.0.1/d/9", shadowOf(web).getLastLoadedUrl());
            page.findViewById(R.id.d_sure).performClick();
            // The verify button starts the used-prizes list and passes the bargain's aid as the
            // "aid" extra.
            Intent used = shadowOf(page).getNextStartedActivity();
            assertEquals(MenDianMarketTempleteKanJiaUsedListActivity.class.getName(), used.getComponent().getClassName());
            assertEquals("9", used.getStringExtra("aid"));
        }
    }

    /** The bargain page's "查看活动人数" lists who joined as the server answers; "核销" looks a typed phone up and verifies its prize (its buttons in view). */
    @Test
    public void theBargainPageListsItsJoinersAndVerifiesAPrize() throws Exception {
        // Answers for the joiner list, the prize lookup by phone, and the verify update.
        try (McgjTestServer server = new McgjTestServer().answer("/articles/list", "{\"next_page\":\"0\",\"count\":\"1\","
                + "\"activityStatusHx\":1,\"res\":[" + row("9", "86", "0") + "]}")
                .answer("/activity/applyList", "{\"next_page\":0,\"res\":[{\"mobile\":\"13800000000\",\"applyCount\":\"5\",\"applyMoney\":\"100\"}]}")
                .answer("/activity/usedList", "{\"mobile\":\"13800000000\",\"wxName\":\"小明\",\"applyCount\":\"5\",\"applyMoney\":\"100\","
                        + "\"id\":\"33\",\"headImg\":\"\"}")
                .answer("/activity/usedUpdate", "{\"createTime\":\"1700000000000\",\"usedTime\":\"1700000000000\"}")) {
            app.useTestServer();
            MenDianMarketTempleteActivity promotions = ConsentedApp.enterModule(MenDianMarketTempleteActivity.class, "hdcx");
            MenDianMarketTempleteKanJiaPreActivity page = Robolectric.buildActivity(MenDianMarketTempleteKanJiaPreActivity.class,
                    tapTheRow(promotions)).setup().get();
            // The d_reset button here opens the joiner list ("查看活动人数").
            page.findViewById(R.id.d_reset).performClick();
            MenDianMarketTempleteKanJiaJoinActivity join = Robolectric.buildActivity(MenDianMarketTempleteKanJiaJoinActivity.class,
                    shadowOf(page).getNextStartedActivity()).setup().get();
            ListView joined = (ListView) join.findViewById(R.id.list1);
            // Waits for the adapter and for a data row after the headers, since both arrive with
            // /activity/applyList.
            McgjTestServer.waitFor(() -> joined.getAdapter() != null && joined.getAdapter().getCount() > joined.getHeaderViewsCount());
            // The joiner request carries the bargain's aid from the tapped row.
            assertTrue(server.sent.get("/activity/applyList").contains("aid=9"));
            View row = joined.getAdapter().getView(joined.getHeaderViewsCount(), null, joined);
            // Phone, count and money are joined with "|" and compared in one assertion.
            assertEquals("13800000000|5|100", ((TextView) row.findViewById(R.id.id_phone)).getText() + "|"
                    + ((TextView) row.findViewById(R.id.id_count)).getText() + "|" + ((TextView) row.findViewById(R.id.id_money)).getText());

            // The join intent was already taken by getNextStartedActivity, so the next started
            // intent is the one the verify button opens.
            page.findViewById(R.id.d_sure).performClick();
            MenDianMarketTempleteKanJiaUsedListActivity used = Robolectric.buildActivity(MenDianMarketTempleteKanJiaUsedListActivity.class,
                    shadowOf(page).getNextStartedActivity()).setup().get();
            ((TextView) used.findViewById(R.id.id_phone)).setText("13800000000");
            View lookUp = used.findViewById(R.id.id_select);
            // The look-up button must be shown and have a height, or a real user could not tap it.
            assertTrue(lookUp.isShown() && lookUp.getHeight() > 0);
            lookUp.performClick();
            View verify = used.findViewById(R.id.id_veri);
            // The verify button appears only after /activity/usedList has answered.
            McgjTestServer.waitFor(() -> verify.isShown() && verify.getHeight() > 0);
            // The lookup sends the typed phone together with the aid passed in from the bargain
            // page.
            assertEquals("13800000000|9", server.field("/activity/usedList", "mobile") + "|" + server.field("/activity/usedList", "aid"));
            // The nickname comes from the usedList reply's wxName.
            assertEquals("小明", ((TextView) used.findViewById(R.id.id_nick)).getText().toString());
            verify.performClick();
            // btn2 on the confirmation dialog goes ahead with the verify, which sends
            // /activity/usedUpdate.
            ShadowDialog.getLatestDialog().findViewById(R.id.btn2).performClick();
            McgjTestServer.waitFor(() -> server.paths.contains("/activity/usedUpdate"));
            // applyId is the "id" from the usedList reply, "33", so the verify targets the record
            // that was looked up.
            assertEquals("33", server.field("/activity/usedUpdate", "applyId"));
        }
    }

    /** A manager's published promotion with sign-ups offers its sign-up list, which shows the people the server answers. */
    @Test
    public void aPromotionsSignUpsAreListed() throws Exception {
        // The replace turns row()'s signup "0" into "1", so the published acid-14 promotion has
        // sign-ups.
        try (McgjTestServer server = new McgjTestServer().answer("/articles/list", "{\"next_page\":\"0\",\"count\":\"1\",\"res\":["
                + row("10", "14", "0").replace("\"signup\":\"0\"", "\"signup\":\"1\"") + "]}")
                .answer("/articles/getOrderList", "{\"next_page\":\"0\",\"title\":\"国庆大促\",\"count\":\"1\",\"res\":[{\"adate\":\"10-02\","
                        + "\"uname\":\"孙八\",\"uphone\":\"13700000000\",\"remark\":\"\",\"sale_name\":\"王五\"}]}")) {
            app.useTestServer();
            // Stores role "[1]", the manager's role in this test, in the "user" preferences before
            // the module opens, so the list and the editor read it from the start.
            RuntimeEnvironment.getApplication().getSharedPreferences("user", 0).edit().putString("role", "[1]").commit();
            MenDianMarketTempleteActivity promotions = ConsentedApp.enterModule(MenDianMarketTempleteActivity.class, "hdcx");
            MenDianMarketTempleteEditActivity edit = Robolectric.buildActivity(MenDianMarketTempleteEditActivity.class,
                    tapTheRow(promotions)).setup().get();
            // The see-sign-ups button starts the sign-up list for this article.
            edit.findViewById(R.id.id_layout_market_templete_edit_seesignup).performClick();
            MenDianMarketTempleteSignUpNumActivity signUps = Robolectric.buildActivity(MenDianMarketTempleteSignUpNumActivity.class,
                    shadowOf(edit).getNextStartedActivity()).setup().get();
            ListView list = (ListView) signUps.findViewById(R.id.list1);
            McgjTestServer.waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount());
            // The sign-up request sends the tapped row's aid, "10".
            assertEquals("10", server.field("/articles/getOrderList", "aid"));
            // The screen title is the getOrderList reply's "title".
            assertEquals("国庆大促", ((TextView) signUps.findViewById(R.id.id_layout_market_see_signup_num_title)).getText().toString());
            View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
            // Name and phone come from the reply's uname and uphone.
            assertEquals("孙八|13700000000", ((TextView) row.findViewById(R.id.id_layout_market_sign_up_num_title)).getText() + "|"
                    + ((TextView) row.findViewById(R.id.id_layout_market_sign_up_num_phone)).getText());
        }
    }

    /** The editor's "add car" lists the store's cars the server answers; the car picked comes back into the content. */
    @Test
    public void theSourcePickAddsTheCarPicked() throws Exception {
        // The draft's detail has empty content. /articles/infoList lists one group, key "A",
        // holding one car with id 55.
        try (McgjTestServer server = new McgjTestServer().answer("/articles/list", "{\"next_page\":\"0\",\"count\":\"1\",\"res\":["
                + row("7", "3", "1") + "]}").answer("/articles/detail", "{\"aid\":\"7\",\"title\":\"新车到店\",\"cover\":\"\","
                + "\"cover2\":\"\",\"cover_origin\":\"\",\"company_name\":\"\",\"company_address\":\"\",\"compnay_phones\":\"\","
                + "\"create_time\":\"\",\"list_style\":1,\"content\":[]}")
                .answer("/articles/infoList", "{\"next_page\":\"0\",\"res\":[{\"k\":\"A\",\"l\":[{\"id\":\"55\",\"letter\":\"A\","
                        + "\"color\":\"白\",\"insidecolor\":\"黑\",\"cover\":\"http://127.0.0.1/c.png\",\"cover2\":\"http://127.0.0.1/c.png\",\"price\":\"20万\",\"market_price\":\"22万\","
                        + "\"mname\":\"奥迪A4L\",\"mode_name\":\"2024款\",\"configure\":\"\",\"priceZhiding\":\"0\"}]}]}")) {
            app.useTestServer();
            MenDianMarketTempleteActivity promotions = ConsentedApp.enterModule(MenDianMarketTempleteActivity.class, "hdcx");
            MenDianMarketTempleteEditActivity edit = Robolectric.buildActivity(MenDianMarketTempleteEditActivity.class,
                    tapTheRow(promotions)).setup().get();
            ListView items = (ListView) edit.findViewById(R.id.list1);
            // A filled title shows the detail has loaded, so the row count read next is the
            // starting count.
            McgjTestServer.waitFor(() -> ((TextView) edit.findViewById(R.id.id_layout_markettemplete_edit_title)).length() > 0);
            int before = items.getAdapter().getCount();
            edit.findViewById(R.id.id_layout_market_templete_edit_add_source).performClick();
            // The for-result intent is kept because receiveResult needs it to hand the pick back.
            Intent pickIntent = shadowOf(edit).getNextStartedActivityForResult().intent;
            MenDianMarketTempleteSourceActivity pick = Robolectric.buildActivity(MenDianMarketTempleteSourceActivity.class, pickIntent).setup().get();
            ListView cars = (ListView) pick.findViewById(R.id.list1);
            // Within the list, the car sits one row after the header count, so the test waits
            // until that position exists.
            McgjTestServer.waitFor(() -> cars.getAdapter() != null && cars.getAdapter().getCount() > cars.getHeaderViewsCount() + 1);
            int position = cars.getHeaderViewsCount() + 1;
            View car = cars.getAdapter().getView(position, null, cars);
            assertEquals("奥迪A4L", ((TextView) car.findViewById(R.id.id_layout_market_templete_source_item2_title)).getText().toString());
            // Tapping the car row marks it as picked in the pick screen.
            cars.performItemClick(car, position, cars.getItemIdAtPosition(position));
            // The right button confirms the pick and sets the result intent.
            pick.findViewById(R.id.rightButton).performClick();
            // The result's "list" extra holds MarketTempleteInfo items; the first one's type id is
            // the picked car's id, "55".
            assertEquals("55", ((java.util.List<com.wellevio.mcgj.bean.MarketTempleteInfo>) shadowOf(pick).getResultIntent()
                    .getSerializableExtra("list")).get(0).getType_id());
            // Hands the pick's result code and intent to the editor, as a return from the pick
            // screen would.
            shadowOf(edit).receiveResult(pickIntent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
            // The picked car adds exactly one row to the editor's content.
            assertEquals(before + 1, items.getAdapter().getCount());
        }
    }

    /** The one car left to add, picked and then dropped by a pull to refresh, can be picked again from the fresh list. */
    @Test
    public void aRefreshGivesBackTheCarsItUnpicks() throws Exception {
        try (McgjTestServer server = new McgjTestServer().answer("/articles/infoList", "{\"next_page\":\"0\",\"res\":[{\"k\":\"A\",\"l\":[{\"id\":\"55\","
                + "\"letter\":\"A\",\"color\":\"白\",\"insidecolor\":\"黑\",\"cover\":\"http://127.0.0.1/c.png\",\"cover2\":\"http://127.0.0.1/c.png\",\"price\":\"20万\",\"market_price\":\"22万\","
                + "\"mname\":\"奥迪A4L\",\"mode_name\":\"2024款\",\"configure\":\"\",\"priceZhiding\":\"0\"}]}]}")) {
            app.useTestServer();
            // maxCount 1 lets only one car be picked. Picking again after the refresh therefore
            // only works if the refresh dropped the earlier pick.
            MenDianMarketTempleteSourceActivity pick = Robolectric.buildActivity(MenDianMarketTempleteSourceActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), MenDianMarketTempleteSourceActivity.class).putExtra("maxCount", 1)).setup().get();
            ListView cars = (ListView) pick.findViewById(R.id.list1);
            McgjTestServer.waitFor(() -> cars.getAdapter() != null && cars.getAdapter().getCount() > cars.getHeaderViewsCount() + 1);
            int position = cars.getHeaderViewsCount() + 1;
            cars.performItemClick(cars.getAdapter().getView(position, null, cars), position, cars.getItemIdAtPosition(position));

            // The item object is kept so the wait below can tell when the refresh has put new
            // items in the list.
            Object picked = cars.getAdapter().getItem(position);
            // SwipeRefreshLayout keeps its listener in the private field mListener. Reading it
            // lets the test start a refresh without a swipe gesture.
            Field field = SwipeRefreshLayout.class.getDeclaredField("mListener");
            field.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) field.get(pick.getSwipeRefreshLayout())).onRefresh();
            // Once the object at the car's position differs, the adapter holds the freshly loaded
            // list.
            McgjTestServer.waitFor(() -> cars.getAdapter().getItem(position) != picked);
            // Picking the car again in the fresh list has to succeed within maxCount 1.
            cars.performItemClick(cars.getAdapter().getView(position, null, cars), position, cars.getItemIdAtPosition(position));
            pick.findViewById(R.id.rightButton).performClick();
            // One car in the result: the fresh pick, with the earlier one no longer counted.
            assertEquals(1, ((java.util.List<?>) shadowOf(pick).getResultIntent().getSerializableExtra("list")).size());
        }
    }

    /** A car without a cover photo is listed in the source pick. */
    @Test
    public void aCarWithoutACoverIsListed() throws Exception {
        // Both cover and cover2 are empty strings, so the row has no photo to load.
        try (McgjTestServer server = new McgjTestServer().answer("/articles/infoList", "{\"next_page\":\"0\",\"res\":[{\"k\":\"A\",\"l\":[{\"id\":\"55\","
                + "\"letter\":\"A\",\"color\":\"白\",\"insidecolor\":\"黑\",\"cover\":\"\",\"cover2\":\"\",\"price\":\"20万\",\"market_price\":\"22万\","
                + "\"mname\":\"奥迪A4L\",\"mode_name\":\"2024款\",\"configure\":\"\",\"priceZhiding\":\"0\"}]}]}")) {
            app.useTestServer();
            // Built without extras, so the pick screen runs on its defaults.
            MenDianMarketTempleteSourceActivity pick = Robolectric.buildActivity(MenDianMarketTempleteSourceActivity.class).setup().get();
            ListView cars = (ListView) pick.findViewById(R.id.list1);
            McgjTestServer.waitFor(() -> cars.getAdapter() != null && cars.getAdapter().getCount() > cars.getHeaderViewsCount() + 1);
            // The car row at the header count plus one must still be built and carry the car's
            // name, even without a photo.
            View car = cars.getAdapter().getView(cars.getHeaderViewsCount() + 1, null, cars);
            assertEquals("奥迪A4L", ((TextView) car.findViewById(R.id.id_layout_market_templete_source_item2_title)).getText().toString());
        }
    }
}
