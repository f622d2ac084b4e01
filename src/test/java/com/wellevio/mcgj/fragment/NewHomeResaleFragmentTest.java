/*
 * Robolectric tests that start MainActivity against a PayBagTestServer whose single JSON reply
 * feeds the home tab, then check what the tab builds from it: the action grid, a banner, today's
 * overview and tasks, and the folded overview. Each test first points NetCommonTestServer at that
 * server, initialises Utils, and stores a user record under McgjDataSdk.USER_DATA_COMPLETE_KEY.
 * Only then does it build the activity, because the home request goes out during setup. It then
 * waits for a view the reply produces and acts on it. Every finally block stops the common server
 * and clears SPStaticUtils, so the stored user does not carry into the next test.
 */
package com.wellevio.mcgj.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.Utils;
import com.wellevio.mcgj.MainActivity;
import com.wellevio.mcgj.R;
import com.wellevio.mcgj.activity.login.V40RegisterProvinceActivity;
import com.wellevio.mcgj.android.sdk.mcgjdatabase.McgjDataSdk;
import com.wellevio.mcgj.ch168module.activity.news.V40DiscoveryNewsActivity;
import com.wellevio.mcgj.ch168module.net.NetCommonTestServer;
import com.wellevio.paybag.PayBagTestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class NewHomeResaleFragmentTest {

    /** The home tab's actions stand five a row; a touch on the sixth, the second row's first, opens its screen. */
    @Test
    public void theSixthActionOpensWhenTouched() throws Exception {
        // Builds seven comma-separated action entries. For i = 1 there is no leading comma, giving
        // {"code":"ls_1","name":"功能1"}, and entry 6 gets the code ls_168kb instead of ls_6. With
        // five per row, seven entries spill into a second row whose first item is that sixth
        // entry.
        StringBuilder actions = new StringBuilder();
        for (int i = 1; i <= 7; i++) {
            actions.append(i == 1 ? "" : ",").append("{\"code\":\"").append(i == 6 ? "ls_168kb" : "ls_" + i)
                    .append("\",\"name\":\"功能").append(i).append("\"}");
        }
        // The reply wraps its payload in "l" beside "s":2, the same shape every test here uses.
        // Try-with-resources closes the server even when an assertion fails.
        try (PayBagTestServer server = new PayBagTestServer("{\"s\":2,\"l\":{\"isAuth\":\"1\",\"action\":[" + actions + "]}}")) {
            NetCommonTestServer.use(RuntimeEnvironment.getApplication(), server);
            Utils.init(RuntimeEnvironment.getApplication());
            // The user record must be in place before the activity is built, so the home tab
            // starts as a signed-in user's.
            SPStaticUtils.put(McgjDataSdk.USER_DATA_COMPLETE_KEY, "{\"uid\":\"1001\",\"u\":\"U1\"}");
            // setup() runs the activity through create, start and resume; visible() attaches its
            // window so views are laid out and have real positions for the touch below.
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
            // The grid only exists once the server's reply has been handled, so the test polls for
            // it instead of reading it straight after setup.
            PayBagTestServer.waitFor(() -> main.findViewById(R.id.itemGrid) != null);
            // Child index 5 is the sixth action, which at five per row is the first item of the
            // second row.
            View sixth = ((ViewGroup) main.findViewById(R.id.itemGrid)).getChildAt(5);
            int[] at = new int[2];
            // Window coordinates are needed because the touch is sent to the decor view, which
            // hit-tests from the window's origin.
            sixth.getLocationInWindow(at);
            long now = SystemClock.uptimeMillis();
            // A DOWN then an UP at the same point and time form a tap. Sending them through the
            // decor view runs real hit-testing, so a view lying over the item would take the tap
            // and the test would fail, which performClick would never show.
            for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                main.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, action,
                        at[0] + sixth.getWidth() / 2f, at[1] + sixth.getHeight() / 2f, 0));
            }
            // Lets the click handlers posted to the main looper run, so the activity start is
            // recorded before it is read.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            // The ls_168kb action is expected to start V40DiscoveryNewsActivity.
            assertEquals(V40DiscoveryNewsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // Runs even when setup throws, so a failed test leaves no server or stored user
            // behind.
            NetCommonTestServer.stop();
            SPStaticUtils.clear();
        }
    }

    /** Today's data stands above the banner; a touch on the banner opens its router. */
    @Test
    public void aBannerBelowTodaysDataOpensWhenTouched() throws Exception {
        // The reply carries today's overview plus one banner whose router points at the
        // register-province screen.
        try (PayBagTestServer server = new PayBagTestServer("{\"s\":2,\"l\":{\"todayOverview\":{\"title\":\"今日概况\","
                + "\"overview\":[{\"title\":\"新增客户\",\"count\":\"3\"}]},\"banners\":[{\"aid\":\"5\",\"router\":\"mcgj://open/registerProvince\"}]}}")) {
            MainActivity main = openHome(server);
            RecyclerView list = main.findViewById(R.id.listview_main_car_index);
            // Adapter position 1 is the banner row, below today's data at position 0. The row's
            // first child is the pager, and the pager's child 0 is the banner's first page.
            ViewGroup pager = (ViewGroup) ((ViewGroup) list.findViewHolderForAdapterPosition(1).itemView).getChildAt(0);
            pager.getChildAt(0).performClick();
            // The banner's router is resolved to V40RegisterProvinceActivity.
            assertEquals(V40RegisterProvinceActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        } finally {
            NetCommonTestServer.stop();
            SPStaticUtils.clear();
        }
    }

    /** Today's overview and tasks with no entries still show their titles. */
    @Test
    public void todaysDataWithoutEntriesShowsItsTitles() throws Exception {
        // Both sections come with empty entry arrays, so only their titles can be shown.
        try (PayBagTestServer server = new PayBagTestServer("{\"s\":2,\"l\":{\"todayOverview\":{\"title\":\"今日概况\",\"overview\":[]},"
                + "\"todayTasks\":{\"title\":\"今日任务\",\"tasks\":[]}}}")) {
            MainActivity main = openHome(server);
            // Posted view updates run before the titles are read.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            // The section titles come from the reply's "title" fields, not from fixed layout text.
            assertEquals("今日概况", ((TextView) main.findViewById(R.id.gTvTitle)).getText().toString());
            assertEquals("今日任务", ((TextView) main.findViewById(R.id.rTvTitle)).getText().toString());
        } finally {
            NetCommonTestServer.stop();
            SPStaticUtils.clear();
        }
    }

    /** For retail show type 3 today's overview starts folded; a touch on "展开今日数据" opens it. */
    @Test
    public void theFoldedOverviewOpensWhenExpanded() throws Exception {
        // retailShowType 3 in the user block is what makes the overview start folded. Both
        // sections carry one entry each, so there is something to unfold.
        try (PayBagTestServer server = new PayBagTestServer("{\"s\":2,\"l\":{\"user\":{\"name\":\"李明\",\"retailShowType\":3},"
                + "\"todayOverview\":{\"title\":\"今日概况\",\"overview\":[{\"title\":\"新增客户\",\"count\":\"3\"}]},"
                + "\"todayTasks\":{\"title\":\"今日任务\",\"tasks\":[{\"title\":\"待跟进\",\"count\":\"2\"}]}}}")) {
            MainActivity main = openHome(server);
            View overview = main.findViewById(R.id.gllRoom);
            // Right after the home tab loads, the overview container is gone from the layout.
            assertEquals(View.GONE, overview.getVisibility());
            // The look-more control is the "展开今日数据" toggle.
            main.findViewById(R.id.ll_look_more).performClick();
            // Gives the toggle's posted work a chance to run before the visibility is read again.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertEquals(View.VISIBLE, overview.getVisibility());
        } finally {
            NetCommonTestServer.stop();
            SPStaticUtils.clear();
        }
    }

    /** A day with a single task shows it in the home tab's task row. */
    @Test
    public void aSingleTaskOfTheDayIsShown() throws Exception {
        // Setup is written out here instead of calling openHome, because this test waits on the
        // task list, not on the overview title.
        try (PayBagTestServer server = new PayBagTestServer("{\"s\":2,\"l\":{\"isAuth\":\"1\",\"todayTasks\":{\"title\":\"今日任务\",\"tasks\":[{\"title\":\"待跟进\",\"count\":\"3\"}]}}}")) {
            NetCommonTestServer.use(RuntimeEnvironment.getApplication(), server);
            Utils.init(RuntimeEnvironment.getApplication());
            SPStaticUtils.put(McgjDataSdk.USER_DATA_COMPLETE_KEY, "{\"uid\":\"1001\",\"u\":\"U1\"}");
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
            // Waits until the task RecyclerView exists and holds exactly the one row the reply
            // lists.
            PayBagTestServer.waitFor(() -> main.findViewById(R.id.rRecyclerView) != null
                    && ((ViewGroup) main.findViewById(R.id.rRecyclerView)).getChildCount() == 1);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            View task = ((ViewGroup) main.findViewById(R.id.rRecyclerView)).getChildAt(0);
            // The row's title is the task's "title" from the reply.
            assertEquals("待跟进", ((TextView) task.findViewById(R.id.tvTitle)).getText().toString());
        } finally {
            NetCommonTestServer.stop();
            SPStaticUtils.clear();
        }
    }

    /** The main screen of a signed-in user, its home tab answered by the server, today's data shown. */
    private static MainActivity openHome(PayBagTestServer server) throws Exception {
        NetCommonTestServer.use(RuntimeEnvironment.getApplication(), server);
        Utils.init(RuntimeEnvironment.getApplication());
        SPStaticUtils.put(McgjDataSdk.USER_DATA_COMPLETE_KEY, "{\"uid\":\"1001\",\"u\":\"U1\"}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // gTvTitle appears only once the home reply has been rendered, so callers get a screen
        // whose data is already in place.
        PayBagTestServer.waitFor(() -> main.findViewById(R.id.gTvTitle) != null);
        return main;
    }
}
