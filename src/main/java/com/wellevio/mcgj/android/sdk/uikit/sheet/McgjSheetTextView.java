/*
 * Text view used for bottom-sheet rows. Both constructors give it a fixed dark title color, 16sp
 * text and 16dp vertical padding, and the adapter may override these per row.
 */
package com.wellevio.mcgj.android.sdk.uikit.sheet;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import com.wellevio.mcgj.android.sdk.uikit.R;
import com.wellevio.mcgj.android.sdk.uikit.UIViewTools;

public class McgjSheetTextView extends AppCompatTextView {

    public McgjSheetTextView(Context context) {
        super(context);
        init();
    }

    public McgjSheetTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setTextColor(getResources().getColor(R.color.ui_text_title_color_1B1C33));
        // Horizontal padding is 0, so the row's left indent comes from the layout margin set by
        // the adapter.
        setPadding(0, UIViewTools.getDpValue(getContext(), 16f), 0, UIViewTools.getDpValue(getContext(), 16f));
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
    }
}
