package com.wellevio.mcgj.android.sdk.mcgjorderbusiness.repository.impl;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrderTypeListRetrofitImplTest {

    /** A list asked for without its request sends nothing and gives an empty page, not an error. */
    @Test
    public void aListAskedForWithoutItsRequestGivesAnEmptyPage() {
        new OrderTypeListRetrofitImpl().requestOrderListForType(null, null).test()
                .assertNoErrors().assertValue(List::isEmpty).assertComplete();
    }
}
