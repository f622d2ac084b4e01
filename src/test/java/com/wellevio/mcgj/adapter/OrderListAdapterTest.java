/*
 * Checks the order list adapter against a server answer parsed with Gson and tagged as
 * OrderListActivity does. A row's fields depend on the order's businessType. A type-1 order shows
 * its VIN and salesperson. A type-3 order shows buyer, salesperson and an amount under a label,
 * and hides the VIN. An empty list still yields one row, without order fields.
 */
package com.wellevio.mcgj.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.wellevio.mcgj.R;
import com.wellevio.mcgj.bean.OrderListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The order list's rows as OrderListActivity reads the server's answer and tags it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrderListAdapterTest {

    /**
     * Two orders. One is businessType 1 with 168_orderId 901 and a VIN. The other is businessType
     * 3 with buyer, salesperson and license_plate_amount_fens_format but no VIN or price.
     */
    private static final String ANSWER = "{\"error\":0,\"msg\":\"\",\"data\":{\"total\":2,\"nextPage\":2,\"list\":["
            + "{\"businessType\":1,\"168_orderId\":\"901\",\"status\":\"已签约\",\"carModel\":\"A4L\",\"price\":\"30万\","
            + "\"subPrice\":\"1万\",\"VIN\":\"LFV123\",\"sysName\":\"张三\"},"
            + "{\"businessType\":3,\"status\":\"已付款\",\"carModel\":\"Q5\",\"buyer_name\":\"李四\",\"sysName\":\"王五\","
            + "\"license_plate_amount_fens_format\":\"2000\"}]}}";

    /**
     * JUnit creates a new instance for each test, so every test gets its own activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void rowsShowEachOrderTypesFields() {
        OrderListBean data = new Gson().fromJson(ANSWER, OrderListBean.class);
        data.setTag("common");
        OrderListAdapter adapter = new OrderListAdapter(data, activity);
        assertEquals(2, adapter.getCount());

        View normal = adapter.getView(0, null, null);
        assertEquals("VIN: LFV123", text(normal, R.id.VIN));
        assertEquals("张三", text(normal, R.id.sysName));
        assertEquals(View.GONE, normal.findViewById(R.id.img_label).getVisibility());
        // The row carries its order, whose 168_orderId opens the detail screen.
        assertEquals("901", ((OrderListBean.DataBean.ListBean) normal.getTag()).get_$168_orderId());

        View retail = adapter.getView(1, null, null);
        // The price label has nothing after it, since the type-3 order carries no price field.
        assertEquals("成交价: ", text(retail, R.id.price_text));
        // For a type-3 order the sysName view holds the amount from
        // license_plate_amount_fens_format, and the salesperson's name moves to retailSysName.
        assertEquals("2000", text(retail, R.id.sysName));
        assertEquals("签约人: 李四", text(retail, R.id.buyerName));
        assertEquals("| 销售: 王五", text(retail, R.id.retailSysName));
        assertEquals(View.GONE, retail.findViewById(R.id.VIN).getVisibility());
        assertEquals(View.VISIBLE, retail.findViewById(R.id.img_label).getVisibility());
    }

    @Test
    public void noOrdersShowOneEmptyRow() {
        OrderListBean data = new Gson().fromJson("{\"error\":0,\"data\":{\"total\":0,\"list\":[]}}", OrderListBean.class);
        data.setTag("none");
        OrderListAdapter adapter = new OrderListAdapter(data, activity);
        // The empty list still counts one row. That row lacks the status view, so it is not an
        // order row.
        assertEquals(1, adapter.getCount());
        assertEquals(null, adapter.getView(0, null, null).findViewById(R.id.status));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
