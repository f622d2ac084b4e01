/*
 * Checks the data-binding list activity base with a minimal page whose view model answers its data
 * request at once. Data goes from requestRetrofitData through mDataListLiveData to the adapter
 * made by onCreateAdapter. After setup the binding must hold the page's view model and its
 * RecyclerView, and the title must come from buildTitleView. The list must show what the view
 * model posted, and the loading view must be gone.
 */
package com.wellevio.mcgj.android.sdk.arch.mvvm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wellevio.mcgj.android.sdk.arch.R;
import com.wellevio.mcgj.android.sdk.arch.databinding.BaseActivityDataBindingRecycleLayoutBinding;
import com.wellevio.mcgj.android.sdk.arch.mvp.AbstractLinearLayoutManager;
import com.wellevio.mcgj.android.sdk.arch.mvp.IRecyclerViewLayoutManager;
import com.wellevio.mcgj.android.sdk.uikit.widget.McgjCommonTitleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AbstractDataBindingRecycleActivityTest {

    /**
     * Public with a single Application constructor so it can be created reflectively as an
     * application-aware view model.
     */
    public static class ShopViewModel extends DefaultRecycleViewModel<String> {
        public ShopViewModel(Application application) {
            super(application);
        }

        @Override
        public void onLoadMore(int page) {
        }

        @Override
        public void requestRetrofitData(int page) {
            // LiveData's setValue notifies active observers at once on the main thread, where
            // Robolectric runs the test. The two shop names become the list.
            mDataListLiveData.setValue(Arrays.asList("城东店", "城西店"));
        }

        @Override
        public void onSwipeRefresh(int page) {
        }
    }

    /**
     * Public and static so it can be instantiated; its type arguments tie the binding, view model
     * and row type together.
     */
    public static class ShopListActivity extends AbstractDataBindingRecycleActivity<BaseActivityDataBindingRecycleLayoutBinding, ShopViewModel, String> {
        @Override
        protected IRecyclerViewLayoutManager onCreateLayoutManager() {
            return new AbstractLinearLayoutManager(this);
        }

        @Override
        protected BaseQuickAdapter onCreateAdapter(List<String> list) {
            return new ShopAdapter(list);
        }

        @Override
        protected void buildTitleView(McgjCommonTitleView.CommonTitleViewBuilder titleViewBuilder) {
            titleViewBuilder.setTitleContent("门店列表").build();
        }
    }

    static class ShopAdapter extends BaseQuickAdapter<String, BaseViewHolder> implements LoadMoreModule {
        ShopAdapter(List<String> data) {
            super(android.R.layout.simple_list_item_1, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, String item) {
            holder.setText(android.R.id.text1, item);
        }
    }

    @Test
    public void pageBindsItsViewModelAndListsWhatTheViewModelLoads() {
        ShopListActivity activity = Robolectric.buildActivity(ShopListActivity.class).setup().get();
        // Idling runs anything posted to the main thread during setup before the checks.
        ShadowLooper.idleMainLooper();

        // Same instance: the binding holds the activity's own view model, not a second one.
        assertSame(activity.mViewModel, activity.mViewDataBinding.getViewModel());
        // The binding field and findViewById must reach one and the same RecyclerView.
        assertSame(activity.findViewById(R.id.base_recycler_view), activity.mViewDataBinding.baseRecyclerView);
        assertEquals("门店列表", ((TextView) activity.findViewById(R.id.tv_base_title_content)).getText().toString());
        RecyclerView recyclerView = activity.findViewById(R.id.base_recycler_view);
        // The adapter's data equals exactly what requestRetrofitData posted, in the same order.
        assertEquals(Arrays.asList("城东店", "城西店"), ((BaseQuickAdapter) recyclerView.getAdapter()).getData());
        assertFalse(activity.isShowPageLoadingView());
    }
}
