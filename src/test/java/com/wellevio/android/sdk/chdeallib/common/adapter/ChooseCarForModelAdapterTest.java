/*
 * Checks that the car picker's model adapter, given a flat list of model names, builds rows with a
 * title row ahead of each pinyin-letter group. Names become beans through Gson, and the adapter is
 * attached to an IndexableLayout inside a live Robolectric activity. setDatas hands the rows it
 * built to its second argument, which collects them here. The rows are then compared with the item
 * count that the inner RecyclerView's adapter reports.
 */
package com.wellevio.android.sdk.chdeallib.common.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Application;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.wellevio.android.sdk.chdeallib.entity.ChooseCarForModelBean;
import com.wellevio.android.sdk.chdeallib.view.indexablelayout.EntityWrapper;
import com.wellevio.android.sdk.chdeallib.view.indexablelayout.IndexableLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The model list of the car picker: models are grouped under the pinyin letter of their name, each
 * group under a title row, in letter order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChooseCarForModelAdapterTest {

    /**
     * Builds a bean from JSON that carries only a name, so every other field keeps Gson's default.
     * The name goes into the JSON unescaped, so it must contain no quote or backslash.
     */
    private static ChooseCarForModelBean.LBean model(String name) {
        return new Gson().fromJson("{\"name\":\"" + name + "\"}", ChooseCarForModelBean.LBean.class);
    }

    @Test
    public void modelsAreGroupedByPinyinLetterUnderTitleRows() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IndexableLayout layout = new IndexableLayout(activity);
        activity.setContentView(layout);
        layout.setLayoutManager(new LinearLayoutManager(activity));
        ChooseCarForModelAdapter adapter = new ChooseCarForModelAdapter(activity);
        layout.setAdapter(adapter);
        final List<EntityWrapper<ChooseCarForModelBean.LBean>> rows = new ArrayList<>();

        // The names go in unsorted. 奥迪 (ao) falls under A, and 宝马 (bao) and 奔驰 (ben) fall under B.
        // The result is five rows: A title, 奥迪, B title, 宝马, 奔驰.
        adapter.setDatas(Arrays.asList(model("宝马"), model("奥迪"), model("奔驰")), rows::addAll);

        assertEquals(5, rows.size());
        assertEquals("A", rows.get(0).getIndexTitle());
        // A title row carries only its index title and no model.
        assertNull(rows.get(0).getData());
        assertEquals("奥迪", rows.get(1).getData().getName());
        assertEquals("B", rows.get(2).getIndexTitle());
        assertEquals("宝马", rows.get(3).getData().getName());
        assertEquals("奔驰", rows.get(4).getData().getName());
        // The layout's first child is the list itself, so a count of 5 shows that the title rows
        // are counted as list items too.
        RecyclerView list = (RecyclerView) layout.getChildAt(0);
        assertEquals(5, list.getAdapter().getItemCount());
    }
}
