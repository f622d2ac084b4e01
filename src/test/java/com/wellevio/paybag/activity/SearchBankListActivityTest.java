/*
 * Starts SearchBankListActivity with three banks in its "list" extra. It checks that text typed
 * into the input filters the shown banks, that a tapped row comes back as the result, and that
 * search on empty text yields nothing.
 */
package com.wellevio.paybag.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.wellevio.paybag.R;
import com.wellevio.paybag.bean.BankBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchBankListActivityTest {

    /**
     * Builds a BankBean with only its id and name set.
     */
    private static BankBean bank(String id, String name) {
        BankBean bean = new BankBean();
        bean.setBankId(id);
        bean.setBankName(name);
        return bean;
    }

    @Test
    public void typingFiltersTheBanksAndATapReturnsTheBank() {
        ArrayList<BankBean> banks = new ArrayList<>();
        banks.add(bank("1", "ABC Bank"));
        banks.add(bank("2", "招商银行"));
        banks.add(bank("3", "Bank of Example"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchBankListActivity.class)
                .putExtra("list", banks);
        SearchBankListActivity activity = Robolectric.buildActivity(SearchBankListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.m_recycler_view);

        assertTrue(activity.findViewById(R.id.input_edit).getGlobalVisibleRect(new Rect()) && list.getGlobalVisibleRect(new Rect()));
        ((EditText) activity.findViewById(R.id.input_edit)).setText("bc");
        // Idling the main looper lets whatever the text change posted run before the count is
        // read.
        ShadowLooper.idleMainLooper();
        // Only "ABC Bank" holds "bc", and only when case is ignored, so matching is
        // case-insensitive.
        assertEquals(1, list.getAdapter().getItemCount());

        ((EditText) activity.findViewById(R.id.input_edit)).setText("BANK");
        ShadowLooper.idleMainLooper();
        // "BANK" matches "ABC Bank" and "Bank of Example" but not 招商银行, and the two keep their
        // input order.
        assertEquals(2, list.getAdapter().getItemCount());

        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        // Position 1 is "Bank of Example", so the returned bankBean has id 3.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        BankBean chosen = (BankBean) shadow.getResultIntent().getSerializableExtra("bankBean");
        assertEquals("3", chosen.getBankId());
    }

    @Test
    public void emptyInputShowsNoBank() {
        ArrayList<BankBean> banks = new ArrayList<>();
        banks.add(bank("1", "ABC Bank"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchBankListActivity.class)
                .putExtra("list", banks);
        SearchBankListActivity activity = Robolectric.buildActivity(SearchBankListActivity.class, intent).setup().get();
        // Empty text gives no banks rather than all of them, while a single letter already matches
        // "ABC Bank".
        assertEquals(0, activity.search("").size());
        assertEquals(1, activity.search("a").size());
    }
}
