package com.wellevio.android.sdk.chdeallib.view;

import android.content.Context;
import android.graphics.Color;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * The tab underline of this library: a rounded bar in the theme blue under the current tab.
 */
public class HXLinePagerIndicator extends LinePagerIndicator {
    public HXLinePagerIndicator(Context context) {
        super(context);
        setColors(Color.parseColor("#0055FF"));
    }
}
