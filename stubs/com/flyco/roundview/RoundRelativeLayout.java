// Stand-in for FlycoRoundView's RoundRelativeLayout (com.flyco.roundview), which no registry here serves.
// Written from its callers: a RelativeLayout that layouts use as a rounded container.
package com.flyco.roundview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RoundRelativeLayout extends RelativeLayout {
    public RoundRelativeLayout(Context context) {
        super(context);
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
