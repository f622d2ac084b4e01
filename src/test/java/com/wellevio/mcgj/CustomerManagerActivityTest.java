/*
 * Covers two customer lists. One is the app's CustomerManagerActivity, entered through
 * ConsentedApp.enterModule with code "168khgl". The other is the customer module's own
 * CustomerManagerActivity, opened by its Router path. Each test opens a McgjTestServer with canned
 * answers per path and drives the views as a user would, through clicks, item clicks, touch
 * events, popups and dialogs. Every following screen is built from the intent the previous one
 * started, and the test checks the fields the server received. moduleCustomers, moduleAddForm and
 * modulesCustomerPage chain these steps, and addFormServer and pageServer build answers shared
 * between tests. onScreen, shownTexts and find walk view trees.
 */
package com.wellevio.mcgj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.Parcel;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.lanvitor.android.router.core.Router;
import com.qmuiteam.qmui.nestedScroll.QMUIContinuousNestedScrollLayout;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.ui.CustomerAddActivity;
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

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCheckCodeUtil.class, instrumentedPackages = "com.wellevio.mcgj.comapiprotect")
public class CustomerManagerActivityTest {

    @Rule
    public final ConsentedApp app = new ConsentedApp();

    /** The store's customer module lists the customers the server answers; a customer opens its follow-up page. */
    @Test
    public void listsTheCustomersAndACustomerOpensItsFollowUps() throws Exception {
        // The list answer has nextPage 0, so this test does not ask for more pages.
        try (McgjTestServer server = new McgjTestServer()
                .answer("/customer/getCustomerList", "{\"title\":\"共1位客户\",\"nextPage\":0,\"filter\":[],"
                        + "\"info\":[{\"customerId\":5,\"name\":\"张三\",\"car\":\"思域\"}]}")
                .answer("/customer/customerDetail", "{\"status\":[{\"name\":\"创建\"}],\"detail\":{\"customerId\":\"5\",\"name\":\"张三\"}}")
                .answer("/follow/getFollow", "{\"count\":\"2条跟进\",\"curPage\":\"1\",\"comment\":\"0\",\"data\":[]}")) {
            // Called after the server is built, so the screens' requests reach it.
            app.useTestServer();
            // "168khgl" is the store page's module code that opens this list.
            CustomerManagerActivity customers = ConsentedApp.enterModule(CustomerManagerActivity.class, "168khgl");
            TextView total = (TextView) customers.findViewById(R.id.id_total);
            // The list loads asynchronously. The header total shows once the answer is applied.
            McgjTestServer.waitFor(() -> "共1位客户".contentEquals(total.getText()));
            ListView list = (ListView) customers.findViewById(R.id.id_listview);
            // Adapter positions count the header views first, so the first customer is at
            // getHeaderViewsCount().
            int first = list.getHeaderViewsCount();
            // The child index is the adapter position minus the first visible position. For
            // example, with one header and nothing scrolled, position 1 is child 1.
            View row = list.getChildAt(first - list.getFirstVisiblePosition());
            assertTrue(onScreen(row));
            assertEquals("张三", ((TextView) row.findViewById(R.id.id_name)).getText().toString());

            // The item click uses the adapter position and id, not the child index.
            list.performItemClick(row, first, list.getAdapter().getItemId(first));
            ClientFollowActivity follow = Robolectric.buildActivity(ClientFollowActivity.class,
                    shadowOf(customers).getNextStartedActivityForResult().intent).setup().get();
            // the page's header (name, follow count) shows once the follow-ups are in
            McgjTestServer.waitFor(() -> follow.findViewById(R.id.id_name) != null
                    && ((TextView) follow.findViewById(R.id.id_name)).getText().length() > 0);
            // The name comes from "/customer/customerDetail" and the count text from
            // "/follow/getFollow".
            assertEquals("张三", ((TextView) follow.findViewById(R.id.id_name)).getText().toString());
            assertEquals("2条跟进", ((TextView) follow.findViewById(R.id.id_follow_count)).getText().toString());
        }
    }

    /** The store's customer list with a further page: its 加载更多 asks for that page. */
    @Test
    public void loadMoreAsksForTheNextPage() throws Exception {
        // nextPage 2 gives the list a further page, so its footer offers "加载更多".
        try (McgjTestServer server = new McgjTestServer().answer("/customer/getCustomerList", "{\"title\":\"共2位客户\",\"nextPage\":2,"
                + "\"filter\":[],\"info\":[{\"customerId\":5,\"name\":\"张三\",\"car\":\"思域\"}]}")) {
            app.useTestServer();
            CustomerManagerActivity customers = ConsentedApp.enterModule(CustomerManagerActivity.class, "168khgl");
            TextView total = (TextView) customers.findViewById(R.id.id_total);
            McgjTestServer.waitFor(() -> "共2位客户".contentEquals(total.getText()));
            ListView list = (ListView) customers.findViewById(R.id.id_listview);
            // The load-more row is the adapter's last item.
            int footer = list.getAdapter().getCount() - 1;
            list.scrollListBy(list.getHeight()); // swiped down to the list's end
            // Scrolling lays out the footer later, so the test polls until it is the last visible
            // position.
            McgjTestServer.waitFor(() -> list.getLastVisiblePosition() == footer);
            View more = list.getChildAt(footer - list.getFirstVisiblePosition());
            assertEquals("加载更多", ((TextView) more.findViewById(R.id.itemMsg)).getText().toString());
            assertTrue(onScreen(more));
            // The request count is taken before the click, so the wait below only ends on a new
            // request.
            int asked = server.paths.size();
            more.performClick();
            McgjTestServer.waitFor(() -> server.paths.size() > asked);
            // The new request asks for page "2", the nextPage from the first answer.
            assertEquals("2", server.field("/customer/getCustomerList", "page"));
        }
    }

    /** The error code with which the customer module's own calls succeed. */
    private static final int OK = 200;

    /**
     * One customer, one filter, and two sorts with values "0" and "2". The sort test picks the
     * second and expects "2" to be sent.
     */
    private static final String MODULE_LIST = "{\"title\":\"共1位客户\",\"curPage\":1,\"nextPage\":0,"
            + "\"filter\":[{\"name\":\"全部\",\"value\":\"0\",\"num\":\"1\"}],"
            + "\"sort\":[{\"name\":\"默认排序\",\"value\":\"0\"},{\"name\":\"最近跟进\",\"value\":\"2\"}],"
            + "\"info\":[{\"customerId\":\"5\",\"name\":\"张三\",\"sex\":\"先生\",\"car\":\"思域\"}]}";

    /** The customer module's manager as its route opens it, once it shows the list that the server answers. */
    private static com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.ui.CustomerManagerActivity moduleCustomers(ConsentedApp app) throws Exception {
        // The server must already exist, since the list asks for its data while it starts.
        app.useTestServer();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Router.start(from, "mcgj://open/mcgj_customer_manager_path");
        com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.ui.CustomerManagerActivity customers = Robolectric.buildActivity(
                com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.ui.CustomerManagerActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().visible().get();
        ListView list = (ListView) customers.findViewById(R.id.id_listview);
        // The adapter counts headers and footers too, so more items than those means at least one
        // customer row arrived.
        McgjTestServer.waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        return customers;
    }

    /** The module's rows show each customer's name and gender; its sort pop-up lists the sorts, and the one picked is asked for. */
    @Test
    public void theModuleListsTheCustomersAndSortsByThePickedSort() throws Exception {
        // Both list calls are answered with code OK, which the module's calls need to succeed.
        try (McgjTestServer server = new McgjTestServer().answer("/customer/checkImportCustomer", OK, "{}")
                .answer("/customer/getCustomerList", OK, MODULE_LIST)) {
            ListView list = (ListView) moduleCustomers(app).findViewById(R.id.id_listview);
            // The first customer row after the headers, at its child index.
            View row = list.getChildAt(list.getHeaderViewsCount() - list.getFirstVisiblePosition());
            assertTrue(onScreen(row.findViewById(R.id.item_layout)));
            assertEquals("张三", ((TextView) row.findViewById(R.id.id_name)).getText().toString());
            // "先生" is the sex field of MODULE_LIST's only customer.
            assertEquals("先生", ((TextView) row.findViewById(R.id.id_gender)).getText().toString());

            // The adapter's view at position 0 is the one that holds the sort control.
            View sort = list.getAdapter().getView(0, null, list).findViewById(R.id.id_orderby);
            assertTrue(onScreen(sort));
            sort.performClick();
            // The sort click shows a PopupWindow, and the shadow application keeps the latest one
            // shown.
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(popup.isShowing());
            ListView sorts = (ListView) popup.getContentView().findViewById(R.id.id_listview);
            // The two entries are the two sorts in MODULE_LIST.
            assertEquals(2, sorts.getAdapter().getCount());
            View recent = sorts.getAdapter().getView(1, null, sorts);
            assertEquals("最近跟进", ((TextView) recent.findViewById(R.id.id_name)).getText().toString());
            // Position 1 is "最近跟进", whose value is "2".
            sorts.performItemClick(recent, 1, sorts.getAdapter().getItemId(1));
            // Picking a sort closes the popup.
            assertFalse(popup.isShowing());
            // The reload is asynchronous, so the test polls until a list request carries sort "2".
            McgjTestServer.waitFor(() -> "2".equals(server.field("/customer/getCustomerList", "sort")));
            assertEquals("2", server.field("/customer/getCustomerList", "sort"));
        }
    }

    /** The module list's 更多筛选 opens the filter; a level picked there and 确定 reload the list with it. */
    @Test
    public void theModulesMoreFilterReloadsTheListWithThePickedLevel() throws Exception {
        // "/customer/filter" offers two levels, and the second has value "1".
        try (McgjTestServer server = new McgjTestServer().answer("/customer/checkImportCustomer", OK, "{}")
                .answer("/customer/getCustomerList", OK, MODULE_LIST)
                .answer("/customer/filter", OK, "{\"level\":[{\"name\":\"全部\",\"value\":\"0\"},{\"name\":\"H\",\"value\":\"1\"}]}")) {
            Activity customers = moduleCustomers(app);
            // The filter screen is started for a result, so the list can take the pick back below.
            customers.findViewById(R.id.tv_more_filter).performClick();
            Intent filter = shadowOf(customers).getNextStartedActivityForResult().intent;
            Activity more = Robolectric.buildActivity(com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.ui.CustomerMoreActivity.class,
                    filter).setup().get();
            GridView levels = more.findViewById(R.id.id_grid1);
            // The grid fills from the filter answer, so the test polls for both levels.
            McgjTestServer.waitFor(() -> levels.getChildCount() == 2);
            View sure = more.findViewById(R.id.d_sure);
            assertTrue(onScreen(levels.getChildAt(1)) && onScreen(sure));
            // Picks "H", the level with value "1".
            levels.performItemClick(levels.getChildAt(1), 1, 1);
            sure.performClick();
            // Drops the list request recorded so far, so the wait below only ends on the reload.
            server.sent.remove("/customer/getCustomerList");
            Parcel parcel = Parcel.obtain(); // the result crosses to the list as a parcel, not as the filter's own lists
            shadowOf(more).getResultIntent().writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            // The parceled copy is handed back as the list's result under the filter's request
            // intent.
            shadowOf(customers).receiveResult(filter, Activity.RESULT_OK, Intent.CREATOR.createFromParcel(parcel));
            McgjTestServer.waitFor(() -> server.sent.containsKey("/customer/getCustomerList"));
            // The reload asks for level "1", the one that was picked.
            assertEquals("1", server.field("/customer/getCustomerList", "level"));
        }
    }

    /** The module list's 添加 opens its form; the name and phone typed and the gender picked are sent. */
    @Test
    public void theModuleSendsACustomerAddedWithATypedName() throws Exception {
        // addFormServer plus an answer to the add call itself.
        try (McgjTestServer server = addFormServer().answer("/customer/addCustomer", OK, "{\"customerId\":9}")) {
            CustomerAddActivity add = moduleAddForm(app);
            EditText name = (EditText) add.findViewById(R.id.id_name);
            View save = add.findViewById(R.id.id_footer_btn_right);
            assertTrue(onScreen(name) && onScreen(save));
            name.setText("李四");
            ((EditText) add.findViewById(R.id.id_phone)).setText("13800000001");
            // id_male makes the form send sex "1".
            add.findViewById(R.id.id_male).performClick();
            save.performClick();
            // The form closes after the add call succeeds, so the test polls for that before
            // reading the sent fields.
            McgjTestServer.waitFor(add::isFinishing);
            assertEquals("李四", server.field("/customer/addCustomer", "name"));
            assertEquals("13800000001", server.field("/customer/addCustomer", "phone"));
            assertEquals("1", server.field("/customer/addCustomer", "sex"));
        }
    }

    /** A test server that answers the module's list and its 添加 form. */
    public static McgjTestServer addFormServer() throws Exception {
        // Answers the list, the vip check and the add form's page data. Tests add their own
        // further paths on top.
        return new McgjTestServer().answer("/customer/checkImportCustomer", OK, "{}")
                .answer("/customer/getCustomerList", OK, MODULE_LIST)
                .answer("/user/userModelVipCheck", "{\"action_power\":1}")
                .answer("/follow/addCutomerPage", OK, "{\"level\":[]}");
    }

    /** The module list's 添加 form, as its 添加 opens it. */
    public static CustomerAddActivity moduleAddForm(ConsentedApp app) throws Exception {
        Activity customers = moduleCustomers(app);
        // rightButton is the list's "添加".
        customers.findViewById(R.id.rightButton).performClick();
        // The form is not started within the click itself, so the test polls for the started
        // intent.
        McgjTestServer.waitFor(() -> shadowOf(customers).peekNextStartedActivityForResult() != null);
        return Robolectric.buildActivity(CustomerAddActivity.class,
                shadowOf(customers).getNextStartedActivityForResult().intent).setup().visible().get();
    }

    /** The add form's 购车日期 opens the date pick with its quick choices in view; 3天内 and 确定 give the form the date three days on. */
    @Test
    public void theModuleFormsBuyDateTakesAQuickChoice() throws Exception {
        try (McgjTestServer server = addFormServer()) {
            CustomerAddActivity add = moduleAddForm(app);
            TextView buyDate = (TextView) add.findViewById(R.id.tv_gcrq);
            buyDate.performClick();
            Dialog pick = ShadowDialog.getLatestDialog();
            RecyclerView choices = (RecyclerView) pick.findViewById(R.id.wheel_data_rv_label);
            // The pick's quick choices fill asynchronously. The test waits for all seven, and the
            // first is "3天内".
            McgjTestServer.waitFor(() -> choices.getChildCount() == 7);
            View threeDays = choices.getChildAt(0);
            View sure = pick.findViewById(R.id.fcprompt_date_picker_tv_confirm);
            assertEquals("3天内", ((TextView) threeDays.findViewById(R.id.tvTitle)).getText().toString());
            assertTrue(onScreen(threeDays) && onScreen(sure));
            threeDays.performClick();
            sure.performClick();
            // The expected date is computed the same way the form computes it: today plus three
            // days. Calendar.add rolls over month and year ends.
            Calendar in3Days = Calendar.getInstance();
            in3Days.add(Calendar.DAY_OF_MONTH, 3);
            assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(in3Days.getTime()), buyDate.getText().toString());
        }
    }

    /** A customer's page, opened from the module's list: its 编辑客户 loads the customer, and the edited name is sent under its id. */
    @Test
    public void theEditOfACustomersPageLoadsTheCustomerAndSendsTheEditedName() throws Exception {
        // pageServer plus the vip check and the editor's two loads.
        try (McgjTestServer server = pageServer().answer("/user/userModelVipCheck", "{\"action_power\":1}")
                .answer("/customer/customerInfo", OK, "{\"level\":[],\"sex\":[]}")
                .answer("/customer/customer", OK, "{\"name\":\"张三\",\"phone\":\"13800000000\",\"sex\":1}")) {
            Activity page = modulesCustomerPage();
            // The page's right button opens a menu as a PopupWindow.
            page.findViewById(R.id.rl_common_custom_right).performClick();
            PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            RecyclerView items = find(menu.getContentView(), RecyclerView.class);
            // The menu's RecyclerView only creates its rows once it is measured and laid out. Here
            // that is done by hand, at 400 wide and at most 800 tall, so child 0 exists.
            items.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
            items.layout(0, 0, 400, items.getMeasuredHeight());
            View edit = items.getChildAt(0);
            assertEquals("编辑客户", ((TextView) edit.findViewById(R.id.tv_content)).getText().toString());
            edit.performClick();
            // The editor is not started within the click itself, so the test polls for the started
            // intent.
            McgjTestServer.waitFor(() -> shadowOf(page).peekNextStartedActivityForResult() != null);

            Activity editor = Robolectric.buildActivity(com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.ui.CustomerEditActivity.class,
                    shadowOf(page).getNextStartedActivityForResult().intent).setup().get();
            TextView phone = editor.findViewById(R.id.id_phone);
            TextView editedName = editor.findViewById(R.id.id_name);
            // The phone arrives with the "/customer/customer" answer. Once it shows, the name from
            // the same answer is in place.
            McgjTestServer.waitFor(() -> "13800000000".contentEquals(phone.getText()));
            assertEquals("张三", editedName.getText().toString());
            assertTrue(onScreen(editedName) && onScreen(editor.findViewById(R.id.id_save)));
            editedName.setText("张三丰");
            editor.findViewById(R.id.id_save).performClick();
            McgjTestServer.waitFor(() -> server.sent.containsKey("/customer/editCustomer"));
            assertEquals("张三丰", server.field("/customer/editCustomer", "name"));
            // The customerId and phone are joined into one string, so both are checked in one
            // assert.
            assertEquals("5|13800000000", server.field("/customer/editCustomer", "customerId") + "|"
                    + server.field("/customer/editCustomer", "phone"));
        }
    }

    /** A test server that answers the module's list and the customer's detail. */
    private static McgjTestServer pageServer() throws Exception {
        // Answers the module's list and the customer's detail for customer "5", the one in
        // MODULE_LIST.
        return new McgjTestServer().answer("/customer/checkImportCustomer", OK, "{}")
                .answer("/customer/getCustomerList", OK, MODULE_LIST)
                .answer("/customer/customerDetail", OK, "{\"status\":[],\"detail\":{\"customerId\":\"5\",\"name\":\"张三\","
                        + "\"phone\":\"13800000000\",\"askPrice\":[]}}");
    }

    /** A customer's page as a tap on the module list's row opens it, once it shows the customer's name. */
    private Activity modulesCustomerPage() throws Exception {
        Activity customers = moduleCustomers(app);
        ListView list = (ListView) customers.findViewById(R.id.id_listview);
        // The click goes to the row's item_layout, the view inside the row that opens the page.
        list.getChildAt(list.getHeaderViewsCount() - list.getFirstVisiblePosition()).findViewById(R.id.item_layout).performClick();
        Activity page = Robolectric.buildActivity(com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.ui.ClientFollowActivity.class,
                shadowOf(customers).getNextStartedActivityForResult().intent).setup().get();
        // The name view is looked up inside the page's header view.
        TextView name = page.findViewById(R.id.l_client_follow_header_view).findViewById(R.id.id_name);
        // The header may add more text after the name, so only the start is compared.
        McgjTestServer.waitFor(() -> name.getText().toString().startsWith("张三"));
        shadowOf(page).clearNextStartedActivities(); // the page's start asks for the microphone
        return page;
    }

    /** A customer's page from the module's list: 跟进记录 shows the records of both kinds, 客户档案 the archives' types, 跟进 sends a typed follow-up. */
    @Test
    public void aCustomersPageShowsItsRecordsAndArchivesAndSendsAFollowUp() throws Exception {
        // The follow records hold one item of each itemType, 0 and 1. The test checks the texts of
        // both.
        try (McgjTestServer server = pageServer().answer("/follow/getFollow", OK, "{\"curPage\":\"1\",\"nextPage\":\"0\",\"comment\":\"0\",\"data\":["
                        + "{\"itemType\":0,\"tag\":\"新线索\",\"clueTitle\":\"询价思域\"},"
                        + "{\"itemType\":1,\"tagId\":2,\"tag\":\"备注\",\"content\":\"周末到店\"}]}")
                .answer("/archives/cusList", OK, "{\"list\":[{\"name\":\"身份证\",\"list\":[]},{\"name\":\"驾驶证\",\"list\":[]}]}")
                .answer("/user/userModelVipCheck", "{\"action_power\":1}")
                .answer("/follow/getFollowPage", OK, "{\"level\":[{\"name\":\"H\",\"value\":\"1\"}],\"communicate\":[{\"name\":\"电话\",\"value\":\"1\"}]}")
                .answer("/follow/addFollow", OK, "{}")) {
            Activity page = modulesCustomerPage();
            View pages = page.findViewById(R.id.view_pager);
            ((QMUIContinuousNestedScrollLayout) page.findViewById(R.id.coordinator)).scrollBottomViewToTop(); // swiped up to the tabs
            // The records load asynchronously, so the test polls until the last one's text shows.
            McgjTestServer.waitFor(() -> shownTexts(pages).contains("周末到店"));
            assertTrue(shownTexts(pages).containsAll(Arrays.asList("新线索", "询价思域", "备注", "周末到店")));

            // Tab 1 is "客户档案". Its view is clicked like a user's tap.
            View archives = find(page.findViewById(R.id.coordinator), TabLayout.class).getTabAt(1).view;
            assertTrue(onScreen(archives));
            archives.performClick();
            // Gives the pager's slide to the new tab a second of looper time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            pages.computeScroll(); // the frame that ends the pager's slide
            // The archives load asynchronously, so the test polls until the second type's name
            // shows.
            McgjTestServer.waitFor(() -> shownTexts(pages).contains("驾驶证"));
            assertTrue(shownTexts(pages).containsAll(Arrays.asList("身份证", "驾驶证")));

            View follow = page.findViewById(R.id.id_footer_btn_right);
            assertTrue(onScreen(follow));
            assertEquals("跟进", ((TextView) follow).getText().toString());
            // Up to three tries. DOWN and UP share event time 0, so each press lasts 0 ms and
            // counts as a tap. The loop stops as soon as the form has been started.
            for (int i = 0; i < 3 && shadowOf(page).peekNextStartedActivityForResult() == null; i++) { // a press of 500 ms or more records a voice note instead
                follow.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
                follow.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
                McgjTestServer.waitFor(() -> shadowOf(page).peekNextStartedActivityForResult() != null);
            }
            // The follow form is built from the page's started intent.
            Activity form = Robolectric.buildActivity(com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.ui.AddFollowActivity.class,
                    shadowOf(page).getNextStartedActivityForResult().intent).setup().get();
            GridView ways = form.findViewById(R.id.id_communicate_type_gv);
            GridView levels = form.findViewById(R.id.id_level_gv);
            // The form's grids fill from "/follow/getFollowPage", which has one way and one level,
            // so the test waits for one child in each.
            McgjTestServer.waitFor(() -> ways.getChildCount() == 1 && levels.getChildCount() == 1);
            ((EditText) form.findViewById(R.id.id_edit_follow_content)).setText("约了周末到店");
            ways.performItemClick(ways.getChildAt(0), 0, 0);
            levels.performItemClick(levels.getChildAt(0), 0, 0);
            // The footer's right button submits the follow-up.
            form.findViewById(R.id.id_footer_btn_right).performClick();
            McgjTestServer.waitFor(() -> server.sent.containsKey("/follow/addFollow"));
            // The typed content and customer "5" are joined, so both are checked in one assert.
            assertEquals("约了周末到店|5", server.field("/follow/addFollow", "content") + "|" + server.field("/follow/addFollow", "customerId"));
        }
    }

    /** The texts of the views under the root that a person can see. */
    private static List<String> shownTexts(View view) {
        // Depth-first in tree order. A TextView is collected only when it is on screen, but the
        // walk goes into every child.
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && onScreen(view)) texts.add(((TextView) view).getText().toString());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(shownTexts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    /** Whether a person can see the view: it is shown and part of it lies inside the window. */
    private static boolean onScreen(View view) {
        return view.isShown() && view.getGlobalVisibleRect(new Rect());
    }

    /**
     * Depth-first search that checks the view itself first, then each child in order. It returns
     * the first match and returns null when none is found.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
