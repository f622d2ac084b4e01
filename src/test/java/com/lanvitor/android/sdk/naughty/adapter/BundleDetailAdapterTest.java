/*
 * Tests how BundleDetailAdapter sets up the tap handling of each row's manager view. A row whose
 * status marks it as downloading is bound as not clickable. The header at position 0 keeps no
 * listener, even when it is bound onto a view recycled from an ordinary row. The first test calls
 * onCreateViewHolder and onBindViewHolder directly. The second lets a RecyclerView with a
 * LinearLayoutManager create, recycle and rebind holders through real layout passes.
 */
package com.lanvitor.android.sdk.naughty.adapter;

import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.lanvitor.android.sdk.naughty.activity.BundleDetailActivity;
import com.lanvitor.android.sdk.naughty.model.BundleDetailModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BundleDetailAdapterTest {

    @Test
    public void aRowThatIsDownloadingCannotBeTappedAgain() {
        // Not created, so the screen asks the bundle server nothing.
        BundleDetailActivity activity = Robolectric.buildActivity(BundleDetailActivity.class).get();
        BundleDetailAdapter adapter = new BundleDetailAdapter(activity);
        BundleDetailModel header = new BundleDetailModel();
        BundleDetailModel row = new BundleDetailModel();
        row.setStatus("下载中");
        // Position 0 holds the header model, so the row under test is at position 1, the position
        // bound below.
        adapter.setItems(Arrays.asList(header, row));

        // A bare FrameLayout is enough as the parent for inflating the holder; it is never laid
        // out.
        BundleDetailAdapter.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(holder, 1);

        assertFalse(holder.manager.isClickable());
    }

    @Test
    public void theHeaderShownOnARecycledRowCannotBeTapped() {
        BundleDetailActivity activity = Robolectric.buildActivity(BundleDetailActivity.class).get();
        BundleDetailAdapter adapter = new BundleDetailAdapter(activity);
        List<BundleDetailModel> items = new ArrayList<>();
        // Forty rows are meant to overflow the 200-pixel-high list, so that scrolling to the end
        // and back recycles views.
        for (int i = 0; i < 40; i++) {
            BundleDetailModel row = new BundleDetailModel();
            row.setStatus("下载");
            items.add(row);
        }
        adapter.setItems(items);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);

        // Down to the last row and back up, so the header takes a row's recycled view.
        layOut(list);
        // scrollToPosition only records the target. The layOut call after it does the scroll and
        // binds the rows that come into view.
        list.scrollToPosition(39);
        layOut(list);
        list.scrollToPosition(0);
        layOut(list);

        // The header is now bound on a view that a row bind may have given a listener. It must end
        // with no listener and not be clickable.
        BundleDetailAdapter.ViewHolder header = (BundleDetailAdapter.ViewHolder) list.findViewHolderForAdapterPosition(0);
        assertFalse(header.manager.hasOnClickListeners());
        assertFalse(header.manager.isClickable());
    }

    /**
     * The list is never attached to a window, so nothing lays it out on its own. This measures it
     * at exactly 480 by 200 pixels and lays it out, which is when RecyclerView creates, binds and
     * recycles holders.
     */
    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 200);
    }
}
