// Stand-in for FlycoRoundView's RoundLinearLayout (com.flyco.roundview), which no registry here serves.
// Written from its callers: a LinearLayout that layouts use as a rounded container.
package com.flyco.roundview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class RoundLinearLayout extends LinearLayout {
    public RoundLinearLayout(Context context) {
        super(context);
    }

    public RoundLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
