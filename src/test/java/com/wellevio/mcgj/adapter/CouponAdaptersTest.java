/*
 * Checks that the coupon list and claim-record adapters show or hide a row's parts by coupon
 * state, user role and tab. Each test parses a server answer with fastjson into the bean types and
 * hands the adapter its list. A real RecyclerView then lays out and binds the first row, whose
 * views are inspected.
 */
package com.wellevio.mcgj.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.wellevio.mcgj.R;
import com.wellevio.mcgj.bean.CouponBean;
import com.wellevio.mcgj.bean.CouponDataBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The coupon lists as their fragments and screens fill them from the server's answer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CouponAdaptersTest {

    private Activity activity;
    private RecyclerView recyclerView;

    /**
     * Each test gets a fresh activity and list, and the list is the activity's content so it has a
     * window to lay out in.
     */
    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(recyclerView);
    }

    /**
     * Setting the adapter again and laying out at 1000 by 3000 pixels makes the list create and
     * bind rows anew, so state or role changes made since the last call show up.
     * findViewHolderForAdapterPosition gives null for a row that was not laid out.
     */
    private View row(BaseQuickAdapter<?, ?> adapter, int position) {
        recyclerView.setAdapter(adapter);
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 1000, 3000);
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Parses one coupon with v_count 1; of its fields, only v_count is checked as text below.
     */
    private static List<CouponBean.ListBean> coupons() {
        CouponBean bean = JSON.parseObject("{\"role\":2,\"page\":1,\"page_size\":10,\"count\":1,\"list\":[{\"id\":7,"
                + "\"money\":\"50\",\"title\":\"到店礼\",\"amount\":\"100\",\"used_count\":\"3\",\"v_count\":\"1\"}]}", CouponBean.class);
        return new ArrayList<>(bean.getList());
    }

    /** Only roles 1 and 6 (managers) see the data button and verified count of a running coupon; others share. */
    @Test
    public void runningCouponShowsDataToManagersOnly() {
        CouponListAdapter adapter = new CouponListAdapter(R.layout.item_coupon_list, coupons());
        // State 1 is the running tab. Role 2 is not a manager, so data and the verified count are
        // hidden and sharing is offered.
        adapter.setState(1);
        adapter.setRole(2);
        View seller = row(adapter, 0);
        assertEquals(View.GONE, seller.findViewById(R.id.tv_view_data).getVisibility());
        assertEquals(View.GONE, seller.findViewById(R.id.tv_v_count).getVisibility());
        assertEquals(View.VISIBLE, seller.findViewById(R.id.tv_share).getVisibility());

        adapter.setRole(6);
        View manager = row(adapter, 0);
        assertEquals(View.VISIBLE, manager.findViewById(R.id.tv_view_data).getVisibility());
        // The verified count is the label followed by the coupon's v_count of 1.
        assertEquals("核销:1", ((android.widget.TextView) manager.findViewById(R.id.tv_v_count)).getText().toString());
    }

    /** A coupon not started yet can be shared but shows no data; an ended one can't be shared. */
    @Test
    public void notStartedSharesAndEndedDoesNot() {
        CouponListAdapter adapter = new CouponListAdapter(R.layout.item_coupon_list, coupons());
        adapter.setRole(1);
        // State 2 is the not-yet-started tab: shareable, no data button, used count still visible.
        adapter.setState(2);
        View notStarted = row(adapter, 0);
        assertEquals(View.VISIBLE, notStarted.findViewById(R.id.tv_share).getVisibility());
        assertEquals(View.GONE, notStarted.findViewById(R.id.tv_view_data).getVisibility());
        assertEquals(View.VISIBLE, notStarted.findViewById(R.id.tv_used_count).getVisibility());

        // State 3 is the ended tab, where sharing is gone but the data button returns.
        adapter.setState(3);
        View ended = row(adapter, 0);
        assertEquals(View.GONE, ended.findViewById(R.id.tv_share).getVisibility());
        assertEquals(View.VISIBLE, ended.findViewById(R.id.tv_view_data).getVisibility());
    }

    /** The claim records show the arrival time only in the used (state 2) tab. */
    @Test
    public void claimRowsShowArrivalOnlyWhenUsed() {
        CouponDataBean bean = JSON.parseObject("{\"page\":1,\"page_size\":10,\"data_notused_count\":1,\"list\":"
                + "[{\"mobile\":\"13800000000\",\"name\":\"王\",\"create_time_ymd\":\"2026-12-01\",\"used_time_ymd\":\"2026-12-02\"}]}",
                CouponDataBean.class);
        // setState returns the adapter, so it is set in the same expression that builds the row.
        // Each row gets its own copy of the parsed list.
        View used = row(new CouponDataAdapter(R.layout.item_coupon_data, new ArrayList<>(bean.getList())).setState(2), 0);
        assertEquals(View.VISIBLE, used.findViewById(R.id.ll_arrival_time).getVisibility());
        // The arrival time comes from used_time_ymd, not from create_time_ymd.
        assertEquals("2026-12-02", ((android.widget.TextView) used.findViewById(R.id.tv_arrival_time)).getText().toString());
        // The salesperson line puts the name after a label ending in a full-width colon.
        assertEquals("销售：王", ((android.widget.TextView) used.findViewById(R.id.tv_sale_name)).getText().toString());

        View notUsed = row(new CouponDataAdapter(R.layout.item_coupon_data, new ArrayList<>(bean.getList())).setState(1), 0);
        // In the not-used tab (state 1) the whole arrival-time block is hidden.
        assertEquals(View.GONE, notUsed.findViewById(R.id.ll_arrival_time).getVisibility());
    }
}
