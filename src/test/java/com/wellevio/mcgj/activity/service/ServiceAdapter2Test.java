/*
 * Tests ServiceAdapter2 on its own, with a grid that setUp builds the way MyServiceActivity2 lays
 * it out. The adapter shares two lists with the test, common and all, and changes them in place,
 * so the tests read those lists to see what a tap or drag did. ItemDragHelperCallback is checked
 * against the adapter's view holders, for which rows may move and where.
 */
package com.wellevio.mcgj.activity.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.wellevio.mcgj.R;
import com.wellevio.mcgj.activity.service.utils.ItemDragHelperCallback;
import com.wellevio.mcgj.activity.service.utils.MySeviceBean2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServiceAdapter2Test {

    private RecyclerView recyclerView;
    private ServiceAdapter2 adapter;
    /**
     * common is the bean's own list, not a copy; the adapter edits it.
     */
    private ArrayList<MySeviceBean2.LBean.ServiceBean> common;
    /**
     * The flat list of rows the grid shows, titles included; the adapter edits it alongside
     * common.
     */
    private ArrayList<MySeviceBean2.LBean.ServiceBean> all;
    /**
     * Beans the click listener received; edit-mode taps must leave it empty.
     */
    private final List<MySeviceBean2.LBean.ServiceBean> clicked = new ArrayList<>();

    /** The page as MyServiceActivity2 lays it out: title, 2 common, title, 2 group services (B is common). */
    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Two common services, A and B, and a group G holding b (same code as B) and C.
        MySeviceBean2 bean = new Gson().fromJson("{\"l\":{\"commonMenus\":[{\"code\":\"a\",\"name\":\"A\"},{\"code\":\"b\",\"name\":\"B\"}],"
                + "\"otherMenus\":[{\"title\":\"G\",\"list\":[{\"code\":\"b\",\"name\":\"b\"},{\"code\":\"c\",\"name\":\"C\"}]}]}}", MySeviceBean2.class);
        common = (ArrayList<MySeviceBean2.LBean.ServiceBean>) bean.getL().getCommonMenus();
        all = new ArrayList<>();
        // all becomes [常用服务 title, A, B, G title, b, C], at positions 0 to 5.
        all.add(title("常用服务"));
        all.addAll(common);
        all.add(title("G"));
        all.addAll(bean.getL().getOtherMenus().get(0).getList());
        // Position 4 is b, whose code is already common, so it starts flagged as delete.
        all.get(4).setDelete(true);
        recyclerView = new RecyclerView(activity);
        adapter = new ServiceAdapter2(activity, recyclerView, common, all);
        adapter.setOnItemClickListener((v, serviceBean, position) -> clicked.add(serviceBean));
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 5));
        recyclerView.setAdapter(adapter);
        activity.setContentView(recyclerView);
        // Laid out at once, so view holders exist before any test asks for one.
        layout();
    }

    private static MySeviceBean2.LBean.ServiceBean title(String text) {
        MySeviceBean2.LBean.ServiceBean title = new MySeviceBean2.LBean.ServiceBean();
        title.setTitle(text);
        // Layout type 2 makes the bean a title row; getItemViewType(3) below reports TYPE_TITLE
        // for one.
        title.setLayoutType(2);
        return title;
    }

    private void layout() {
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 1000, 3000);
    }

    /**
     * Lays out again after the tap, since the tap can change the rows.
     */
    private void tap(int position) {
        recyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
        layout();
    }

    @Test
    public void outsideEditModeATapOpensTheServiceAndTheTitlesEditEntrySwitches() {
        // Outside edit mode, C reaches the listener with view type 0; the title's edit entry then
        // reaches it with view type 1.
        tap(5);
        recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_service_edit).performClick();

        assertEquals("c", clicked.get(0).getCode());
        assertEquals(0, clicked.get(0).getViewType());
        assertEquals(1, clicked.get(1).getViewType());
        // Position 1 is a common service, 3 the group title, and 5 a group service.
        assertEquals(ServiceAdapter2.TYPE_COMMON, adapter.getItemViewType(1));
        assertEquals(ServiceAdapter2.TYPE_TITLE, adapter.getItemViewType(3));
        assertEquals(ServiceAdapter2.TYPE_OTHER, adapter.getItemViewType(5));
    }

    @Test
    public void inEditModeATapAddsAGroupServiceOrRemovesACommonOne() {
        // Edit mode is switched on directly; notifyDataSetChanged and a fresh layout rebind the
        // rows to it.
        adapter.setEditMode(true);
        adapter.notifyDataSetChanged();
        layout();

        tap(4); // b is already common: nothing happens
        assertEquals(2, common.size());
        // Nothing changed, so the adapter reports no change.
        assertFalse(adapter.isChange());

        tap(5); // C joins the common services, at their end
        assertEquals(3, common.size());
        // C is inserted into all right after the last common row, at 3. This pushes the group's C
        // to 6, which is then flagged as delete.
        assertSame(common.get(2), all.get(3));
        assertTrue(all.get(6).isDelete());

        tap(2); // B leaves them, and its twin b in the group can be added again
        // Removing B leaves common as [A, C]. all shrinks back, so b sits at 4 again, no longer
        // flagged.
        assertEquals(2, common.size());
        assertEquals("C", common.get(1).getName());
        assertFalse(all.get(4).isDelete());
        assertTrue(adapter.isChange());
        // No edit-mode tap reached the listener.
        assertTrue(clicked.isEmpty());
    }

    @Test
    public void onlyCommonServicesAreDraggedAndOnlyAmongThemselves() {
        ItemDragHelperCallback callback = new ItemDragHelperCallback();
        RecyclerView.ViewHolder first = recyclerView.findViewHolderForAdapterPosition(1);
        RecyclerView.ViewHolder second = recyclerView.findViewHolderForAdapterPosition(2);
        RecyclerView.ViewHolder group = recyclerView.findViewHolderForAdapterPosition(5);

        // Group rows get no movement flags, so they cannot be dragged.
        assertEquals(0, callback.getMovementFlags(recyclerView, group));
        assertTrue(callback.getMovementFlags(recyclerView, first) != 0);
        // A common row cannot be moved onto a group row.
        assertFalse(callback.onMove(recyclerView, first, group));
        // Moving A onto B swaps them in both common and all.
        assertTrue(callback.onMove(recyclerView, first, second));
        assertEquals("B", common.get(0).getName());
        assertEquals("B", all.get(1).getName());
        assertTrue(adapter.isChange());
    }
}
