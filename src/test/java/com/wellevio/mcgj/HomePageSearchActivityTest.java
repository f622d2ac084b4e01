/*
 * Tests HomePageSearchActivity in customer search mode (SEARCH_CUS_TYPE) against a local
 * McgjTestServer. @Before gives consent and runs initNext, then captures the NetworkSdk statics
 * that each test replaces with a new Builder after starting its server; @After writes them back
 * and clears the preferences. The first test checks the request path, the count title and the
 * bound first row. The second uses the server's hold futures to release the first and the second
 * page one at a time, then checks that the load-more footer shows its end state.
 */
package com.wellevio.mcgj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wellevio.android.sdk.network.ApiServer;
import com.wellevio.android.sdk.network.NetworkSdk;
import com.blankj.utilcode.util.SPStaticUtils;
import com.wellevio.mcgj.adapter.HomePageSearchAdapter;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.McgjUserSdk;
import com.wellevio.mcgj.comapiprotect.ShadowCheckCodeUtil;
import com.wellevio.mcgj.android.sdk.net.McgjTestServer;
import com.wellevio.mcgj.android.sdk.net.plugins.McgjHttpPlugins;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import retrofit2.Retrofit;

import java.util.concurrent.CompletableFuture;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCheckCodeUtil.class, instrumentedPackages = "com.wellevio.mcgj.comapiprotect")
public class HomePageSearchActivityTest {

    /**
     * Captured after initNext, so clearPreferences restores the app's instances rather than the
     * ones each test builds.
     */
    private ApiServer apiServer;
    private Retrofit retrofit;

    /** The app's setup after the privacy consent. */
    @Before
    public void appSetUp() {
        SPStaticUtils.put(McgjUserSdk.MCGJ_PRIVATE_DIALOG_FLAG, true);
        ((McgjApplication) RuntimeEnvironment.getApplication()).initNext();
        apiServer = NetworkSdk.mApiServer;
        retrofit = NetworkSdk.mRetrofit;
    }

    @After
    public void clearPreferences() {
        NetworkSdk.mApiServer = apiServer;
        NetworkSdk.mRetrofit = retrofit;
        SPStaticUtils.clear();
    }

    /** Opened as the store page opens it for customers (type 1): the typed key is searched and the rows the server answers are listed. */
    @Test
    public void customerSearchListsTheCustomersTheServerAnswers() throws Exception {
        try (McgjTestServer server = new McgjTestServer()) {
            // nextPage 0 means no further page; the title is what tv_count shows.
            server.answer("/index/searchCus", "{\"curPage\":\"1\",\"nextPage\":0,\"title\":\"共1位客户\",\"info\":"
                    + "[{\"name\":\"张三\",\"sex\":\"先生\",\"level\":\"A\",\"customerId\":\"5\",\"car\":\"思域\"}]}");
            // Built after the server has started, so the search goes through this instance.
            new NetworkSdk.Builder().baseUrl(McgjHttpPlugins.YI_LU_BASE_URL).build();
            Application app = RuntimeEnvironment.getApplication();
            // a phone's window is in touch mode while the field is typed in: the search's clearFocus leaves the field unfocused
            InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
            HomePageSearchActivity activity = Robolectric.buildActivity(HomePageSearchActivity.class,
                    new Intent(app, HomePageSearchActivity.class).putExtra("type", HomePageSearchActivity.SEARCH_CUS_TYPE)).setup().get();

            EditText key = (EditText) activity.findViewById(R.id.id_search);
            key.setText("张");
            // Runs the search as the keyboard's search key would.
            key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
            HomePageSearchAdapter adapter = (HomePageSearchAdapter) list.getAdapter();
            // Waits both for the data and for laid-out children, since the size checks below need
            // a layout pass.
            McgjTestServer.waitFor(() -> adapter.getData().size() == 1 && list.getChildCount() > 0);

            assertTrue(server.paths.toString(), server.paths.contains("/index/searchCus"));
            // A width or height over 100 pixels shows that the layout gave the field and the list
            // real space rather than zero.
            assertTrue(key.getWidth() > 100 && list.isShown() && list.getHeight() > 100); // the field and the results have room
            assertEquals("共1位客户", ((TextView) activity.findViewById(R.id.tv_count)).getText().toString());
            // The test binds its own holder at position 0, so the row under check does not depend
            // on which child index the list used.
            BaseViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(0));
            adapter.bindViewHolder(row, 0);
            assertEquals("张三", ((TextView) row.itemView.findViewById(R.id.id_name)).getText().toString());
            assertEquals("思域", ((TextView) row.itemView.findViewById(R.id.id_text3)).getText().toString());
        }
    }

    /** A later page that brings no rows ends the list: the footer stops loading and says there is no more. */
    @Test
    public void aLaterPageWithNoRowsEndsTheList() throws Exception {
        try (McgjTestServer server = new McgjTestServer()) {
            // nextPage 2 means more rows exist, so the adapter shows a footer that asks for page
            // 2.
            server.answer("/index/searchCus", "{\"curPage\":\"1\",\"nextPage\":2,\"title\":\"共2位客户\",\"info\":"
                    + "[{\"name\":\"张三\",\"sex\":\"先生\",\"level\":\"A\",\"customerId\":\"5\",\"car\":\"思域\"}]}");
            CompletableFuture<Void> firstPage = new CompletableFuture<>();
            // While this future is pending the server holds its answer, so the first page arrives
            // only when the test releases it.
            server.hold = firstPage;
            new NetworkSdk.Builder().baseUrl(McgjHttpPlugins.YI_LU_BASE_URL).build();
            InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
            HomePageSearchActivity activity = Robolectric.buildActivity(HomePageSearchActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), HomePageSearchActivity.class)
                            .putExtra("type", HomePageSearchActivity.SEARCH_CUS_TYPE)).setup().get();
            EditText key = (EditText) activity.findViewById(R.id.id_search);
            RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
            key.setText("张");
            key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            McgjTestServer.waitFor(() -> server.paths.contains("/index/searchCus"));
            // The hold is swapped before the first page is released, so the footer's request for
            // page 2 is held by secondPage.
            CompletableFuture<Void> secondPage = new CompletableFuture<>();
            server.hold = secondPage; // the next page's request waits for its answer below
            firstPage.complete(null);
            McgjTestServer.waitFor(() -> list.getChildCount() == 2); // the row and the footer, which asks for the next page
            // The answer is replaced while page 2's request is held, so releasing it delivers the
            // empty last page.
            server.answer("/index/searchCus", "{\"curPage\":\"2\",\"nextPage\":0,\"info\":[]}");
            secondPage.complete(null);
            // Child 1 is the footer, after the single customer row.
            View footer = list.getChildAt(1);
            // The second answer has no title; the wait ends once tv_count is hidden, taken as the
            // sign that the empty page was handled.
            McgjTestServer.waitFor(() -> activity.findViewById(R.id.tv_count).getVisibility() == View.GONE);
            assertTrue(footer.findViewById(R.id.tv_base_load_more_end).isShown());
            assertFalse(footer.findViewById(R.id.ll_base_load_more_loading).isShown());
        }
    }
}
