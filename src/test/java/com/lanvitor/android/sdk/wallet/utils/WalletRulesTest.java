/*
 * Robolectric tests for two wallet helpers. The click guard treats a second quick click on the
 * same view as a repeat. The cents formatter writes a refund with its minus sign ahead of the
 * amount.
 */
package com.lanvitor.android.sdk.wallet.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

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
    public void aSecondQuickClickOnTheSameViewIsARepeat() {
        View v = new View(RuntimeEnvironment.getApplication());
        v.setId(42);
        // The first click passes, and a second click made at once on the same view is flagged.
        assertFalse(CommonUtils.isFastDoubleClick(v));
        assertTrue(CommonUtils.isFastDoubleClick(v));
    }

    @Test
    public void aRefundInCentsKeepsItsMinusSignInFront() {
        assertEquals("-7.05", MoneyUtil.toString(-705L));
        // An amount under one unit keeps a zero whole part after the sign, so -5 cents is written
        // -0.05.
        assertEquals("-0.05", MoneyUtil.toString(-5L));
    }
}
