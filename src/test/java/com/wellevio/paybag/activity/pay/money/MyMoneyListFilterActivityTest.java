package com.wellevio.paybag.activity.pay.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.wellevio.mcgj.android.sdk.net.Finger;
import com.wellevio.paybag.PayBagTestServer;
import com.wellevio.paybag.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** 账单记录's filter, opened by the list's 筛选: its choice goes back to the list, which asks for those records. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyMoneyListFilterActivityTest {

    private static final String RECORDS = "{\"s\":2,\"l\":[{\"title\":\"提现\",\"money\":\"-100.00\",\"pdate\":\"2020-01-02\",\"remark\":\"\"}]}";
    private static final String TYPES = "{\"s\":2,\"l\":{\"l\":[{\"t\":\"交易类型\",\"l\":[{\"t\":\"全部\",\"v\":0},"
            + "{\"t\":\"充值\",\"v\":1},{\"t\":\"提现\",\"v\":2}]}]}}";

    /** 提现 picked and 确定 tapped: the list asks for the withdrawals. */
    @Test
    public void thePickedTypeGoesBackToTheListWhichAsksForIt() throws Exception {
        assertEquals(2, typeAskedAfterTapping("提现", "确定"));
    }

    /** 提现 picked, then 重置 and 确定: the list asks for all records. */
    @Test
    public void resetClearsThePickSoTheListAsksForAllRecords() throws Exception {
        assertEquals(0, typeAskedAfterTapping("提现", "重置", "确定"));
    }

    /** A tap on the dim area below the options closes the filter with no choice. */
    @Test
    public void aTapOnTheDimAreaClosesTheFilter() throws Exception {
        try (PayBagTestServer records = new PayBagTestServer(RECORDS); PayBagTestServer types = new PayBagTestServer(TYPES)) {
            MyMoneyListFilterActivity filter = openFilter(openList(records), types);
            View window = filter.getWindow().getDecorView();

            Finger.tap(filter, window.getWidth() / 2f, window.getHeight() * 3 / 4f);

            assertTrue(filter.isFinishing());
            assertEquals(Activity.RESULT_CANCELED, shadowOf(filter).getResultCode());
        }
    }

    /** 账单记录 as 资产管理 opens it, once it has asked for all records. */
    private static V40MyMoneyListActivity openList(PayBagTestServer records) throws Exception {
        records.initPayBag(RuntimeEnvironment.getApplication());
        V40MyMoneyListActivity list = Robolectric.buildActivity(V40MyMoneyListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), V40MyMoneyListActivity.class)).setup().get();
        PayBagTestServer.waitFor(() -> records.lastData != null);
        assertEquals(0, new JSONObject(records.lastData).getInt("type"));
        return list;
    }

    /** The filter that the list's 筛选 opens, once it shows the types that its server answers. */
    private static MyMoneyListFilterActivity openFilter(V40MyMoneyListActivity list, PayBagTestServer types) throws Exception {
        list.findViewById(R.id.rightText).performClick();
        types.usePayBag();
        MyMoneyListFilterActivity filter = Robolectric.buildActivity(MyMoneyListFilterActivity.class,
                shadowOf(list).peekNextStartedActivityForResult().intent).setup().get();
        RecyclerView options = filter.findViewById(R.id.m_recycler_view);
        PayBagTestServer.waitFor(() -> options.getChildCount() == 3);
        return filter;
    }

    /** The type that the list asks for once the filter, opened by its 筛选, is tapped at these words and its result handed back. */
    private static int typeAskedAfterTapping(String... words) throws Exception {
        try (PayBagTestServer records = new PayBagTestServer(RECORDS); PayBagTestServer types = new PayBagTestServer(TYPES)) {
            V40MyMoneyListActivity list = openList(records);
            MyMoneyListFilterActivity filter = openFilter(list, types);
            for (String tapped : words) {
                Finger.tap(filter, tapped);
            }
            assertTrue(filter.isFinishing());
            records.usePayBag();
            records.lastData = null;
            ShadowActivity.IntentForResult opened = shadowOf(list).getNextStartedActivityForResult();
            shadowOf(list).receiveResult(opened.intent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
            PayBagTestServer.waitFor(() -> records.lastData != null);
            JSONObject sent = new JSONObject(records.lastData);
            assertEquals("myMoneyList", sent.getString("m"));
            return sent.getInt("type");
        }
    }
}
