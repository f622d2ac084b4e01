/*
 * Robolectric test of the list popup helper: it opens a popup with two items anchored to a button,
 * lays out the popup's list by hand, and taps the second row. The listener must receive that row's
 * position together with its text.
 */
package com.wellevio.mcgj.android.sdk.uikit.popups;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.core.BasePopupView;
import com.wellevio.mcgj.android.sdk.uikit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class McgjPopupsUtilsTest {

    @Test
    public void showsTheItemsAtTheViewAndReportsTheOneTapped() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        Button anchor = new Button(activity);
        activity.setContentView(anchor);
        final List<String> picked = new ArrayList<>();

        // showListPopups returns the popup view, and the test looks up the list inside it.
        BasePopupView popup = McgjPopupsUtils.showListPopups(activity, anchor,
                new McgjPopoupsBuilder().setItems(new String[]{"编辑", "删除"}),
                new McgjPopupsUtils.McgjPopupsListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        picked.add(position + ":" + text);
                    }
                });
        // Showing the popup posts work to the main looper, so the looper is idled before the list
        // is read.
        ShadowLooper.idleMainLooper();

        RecyclerView list = popup.findViewById(R.id.recyclerView);
        // A measure spec of 0 means unspecified, and the following layout call is what creates the
        // row views read by getChildAt.
        list.measure(0, 0);
        list.layout(0, 0, 400, 400);
        assertEquals(2, list.getAdapter().getItemCount());
        TextView second = list.getChildAt(1).findViewById(R.id.tv_text);
        assertEquals("删除", second.getText().toString());
        list.getChildAt(1).performClick();
        // Position 1 is the second item, "删除", so the only recorded pick is "1:删除".
        assertEquals("[1:删除]", picked.toString());
    }
}
