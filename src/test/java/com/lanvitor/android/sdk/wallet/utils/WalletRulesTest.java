package com.lanvitor.android.sdk.wallet.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.lanvitor.android.sdk.wallet.api.model.AliPayResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Rules the wallet's pay and card screens rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WalletRulesTest {

    @Test
    public void alipayAnswerIsSplitIntoItsParts() {
        AliPayResult unpaid = new AliPayResult(PayTask.RESULT_NOT_PAID);
        assertEquals("6001", unpaid.getResultStatus());
        assertEquals("", unpaid.getResult());

        assertNull(new AliPayResult(null).getResultStatus());
    }

    @Test
    public void cardNumbersAreGroupedInFours() {
        assertEquals("6222 0000 1234 6789", CommonUtils.formatFourDigits("6222000012346789"));
        assertEquals("6222 0", CommonUtils.formatFourDigits("62 220"));
    }

    @Test
    public void aSecondQuickClickOnTheSameViewIsARepeat() {
        View v = new View(RuntimeEnvironment.getApplication());
        v.setId(42);
        assertFalse(CommonUtils.isFastDoubleClick(v));
        assertTrue(CommonUtils.isFastDoubleClick(v));
    }
}
