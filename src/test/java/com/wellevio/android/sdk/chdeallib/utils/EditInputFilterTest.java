package com.wellevio.android.sdk.chdeallib.utils;

import static org.junit.Assert.assertEquals;

import android.text.InputFilter;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The price field of 线下录单 (max 100000, 4 decimals): a digit typed over a selected one takes its place. */
@RunWith(RobolectricTestRunner.class)
public class EditInputFilterTest {

    @Test
    public void aDigitTypedOverASelectionReplacesIt() {
        EditText price = new EditText(RuntimeEnvironment.getApplication());
        price.setFilters(new InputFilter[]{new EditInputFilter(100000.0, 4)});
        price.setText("28.5");

        price.getText().replace(1, 2, "9"); // "8" selected, "9" typed
        assertEquals("29.5", price.getText().toString());
        price.getText().replace(0, 2, "99999"); // "29" selected: 99999.5 is under the limit
        assertEquals("99999.5", price.getText().toString());
    }
}
