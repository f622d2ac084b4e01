/*
 * Robolectric test of the task table adapter: it fills a plain RecyclerView with one group row and
 * two member rows and wires an aim listener that writes edits back into the same list the adapter
 * shows. It then edits one member's field and moves focus away, and checks the group total that is
 * shown. The listener is what keeps the backing beans in step with the text fields, so the group
 * total can only change if the adapter reports edits through it.
 */
package com.wellevio.mcgj.android.sdk.task.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellevio.mcgj.android.sdk.task.bean.TaskSettingBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The sales task table of the task module: group rows show the sum of their members' targets. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TaskSettingRecyclerViewAdapterTest {

    /**
     * Builds one table row in group 1: group rows (isGroup 1) are not editable and members are, so
     * the tests only type into member rows.
     */
    private static TaskSettingBean row(int isGroup, int cusAim) {
        TaskSettingBean bean = new TaskSettingBean();
        bean.setGroup_id(1);
        bean.setIs_group(isGroup);
        bean.setIs_can_edit(isGroup == 1 ? 0 : 1);
        bean.setCusAim(cusAim);
        bean.setSys(isGroup == 1 ? "组" : "员工");
        return bean;
    }

    /**
     * Gives the list a fixed 1000 by 2000 size and lays it out, so that view holders exist for
     * every position before they are looked up.
     */
    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
    }

    /** A group of 3 and 5 shows 8; the first member becomes 6 and the user moves on to the second. */
    @Test
    public void aMemberEditShowsTheNewGroupTotalWhenTheFieldIsLeft() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<TaskSettingBean> rows = new ArrayList<>();
        // The group's own target of 8 starts as the sum of its members, 3 + 5.
        rows.add(row(1, 8));
        rows.add(row(0, 3));
        rows.add(row(0, 5));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        TaskSettingRecyclerViewAdapter adapter = new TaskSettingRecyclerViewAdapter(activity);
        adapter.setOnAimChangedListener(new TaskSettingRecyclerViewAdapter.OnAimChangedListener() {
            @Override
            public void onCusAimChanged(int itemPos, int newCusAim) {
                // The listener receives the row's position, and it is skipped when that position
                // is -1. The new value is stored on the same bean the adapter shows, so a later
                // group total sums the new value.
                if (itemPos != -1) rows.get(itemPos).setCusAim(newCusAim);
            }

            @Override
            public void onOrderAimChanged(int itemPos, int newOrderAim) {
            }

            @Override
            public void onCarAimChanged(int itemPos, int newCarAim) {
            }
        });
        list.setAdapter(adapter);
        // The rows are set after the adapter is attached to the list, and the listener is set
        // before any edit can fire.
        adapter.setList(rows);
        activity.setContentView(list);
        layout(list);

        TaskSettingViewHolder first = (TaskSettingViewHolder) list.findViewHolderForAdapterPosition(1);
        TaskSettingViewHolder second = (TaskSettingViewHolder) list.findViewHolderForAdapterPosition(2);
        // The edit is typed while the first member holds focus, and moving focus to the second
        // member is what ends the edit.
        first.cusAimTv.requestFocus();
        first.cusAimTv.setText("6");
        second.cusAimTv.requestFocus();

        TaskSettingViewHolder group = (TaskSettingViewHolder) list.findViewHolderForAdapterPosition(0);
        // After the first member changes from 3 to 6, the group shows 6 + 5 = 11 rather than the
        // stored 8.
        assertEquals("11", group.cusAimTvGroup.getText().toString());
    }
}
