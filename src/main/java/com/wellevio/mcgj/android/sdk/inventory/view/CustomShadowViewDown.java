/*
 * A plain View whose background is a cubic gradient scrim built by ScrimUtil from the common_sep
 * color with the arguments 6 and Gravity.TOP.
 */
package com.wellevio.mcgj.android.sdk.inventory.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;

import com.wellevio.mcgj.android.sdk.inventory.R;
import com.wellevio.mcgj.android.sdk.inventory.utils.ScrimUtil;

public class CustomShadowViewDown extends View {


    public CustomShadowViewDown(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewTreeObserver observer = getViewTreeObserver();
        // The listener is never removed, so the scrim drawable is rebuilt and set again after
        // every global layout of the tree, not only the first.
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                setBackground(
                        ScrimUtil.makeCubicGradientScrimDrawable(
                                getResources().getColor(R.color.common_sep), 6, Gravity.TOP));
            }
        });
    }

}
