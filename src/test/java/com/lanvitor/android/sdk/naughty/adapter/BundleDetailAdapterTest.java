package com.lanvitor.android.sdk.naughty.adapter;

import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.widget.FrameLayout;

import com.lanvitor.android.sdk.naughty.activity.BundleDetailActivity;
import com.lanvitor.android.sdk.naughty.model.BundleDetailModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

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
        adapter.setItems(Arrays.asList(header, row));

        BundleDetailAdapter.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(holder, 1);

        assertFalse(holder.manager.isClickable());
    }
}
