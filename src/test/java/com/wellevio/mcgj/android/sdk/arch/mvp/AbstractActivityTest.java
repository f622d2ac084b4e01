/*
 * Checks the MVP list activity base by running a minimal subclass. The base builds the title bar
 * and shows a page loading view until rows are dispatched. It then puts the rows into the
 * subclass's adapter, attaches that adapter to its RecyclerView and hides the loading view. The
 * subclass supplies only title, adapter and layout manager, and its refresh and load-more do
 * nothing. Presenter and view delegate are null, and setup still succeeds with them.
 */
package com.wellevio.mcgj.android.sdk.arch.mvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wellevio.mcgj.android.sdk.arch.R;
import com.wellevio.mcgj.android.sdk.uikit.widget.McgjCommonTitleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AbstractActivityTest {

    /**
     * Public and static so it can be instantiated through its no-argument constructor.
     */
    public static class CarListActivity extends AbstractActivity<String, BasePresenter, IBaseView> {
        @Override
        protected void buildTitleView(McgjCommonTitleView.CommonTitleViewBuilder builder) {
            // showBackButton(true) is what makes the close button visible in the test.
            builder.setTitleContent("车源列表").showBackButton(true).build();
        }

        @Override
        protected BaseQuickAdapter onCreateAdapter(List<String> data) {
            return new CarAdapter(data);
        }

        @Override
        protected void onLoadMore() {
        }

        @Override
        protected IRecyclerViewLayoutManager onCreateLayoutManager() {
            return new AbstractLinearLayoutManager(this);
        }

        @Override
        protected void onSwipeRefresh() {
        }

        @Override
        protected BasePresenter onCreatePresenter() {
            // No presenter: the test pushes data in directly through dispatchOperationList.
            return null;
        }

        @Override
        protected IBaseView onCreateViewDelegate() {
            return null;
        }
    }

    static class CarAdapter extends BaseQuickAdapter<String, BaseViewHolder> implements LoadMoreModule {
        CarAdapter(List<String> data) {
            // Each string is bound into the platform's one-line list item layout.
            super(android.R.layout.simple_list_item_1, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, String item) {
            holder.setText(android.R.id.text1, item);
        }
    }

    @Test
    public void listPageShowsTitleAndLoadingThenTheDeliveredRows() {
        CarListActivity activity = Robolectric.buildActivity(CarListActivity.class).setup().get();

        TextView title = activity.findViewById(R.id.tv_base_title_content);
        assertEquals("车源列表", title.getText().toString());
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bt_base_close_textView).getVisibility());
        // Loading is shown from setup until the first list arrives.
        assertTrue(activity.isShowPageLoadingView());

        // Rows are delivered as a data source would deliver them, and the three entries become
        // three adapter items.
        activity.dispatchOperationList(Arrays.asList("A4L", "Model 3", "汉"));

        RecyclerView recyclerView = activity.findViewById(R.id.base_recycler_view);
        assertEquals(3, activity.getAdapter().getData().size());
        // Identity check: the list shows the very adapter getAdapter returns, not another
        // instance.
        assertTrue(recyclerView.getAdapter() == activity.getAdapter());
        assertFalse(activity.isShowPageLoadingView());
    }
}
