/*
 * An image view whose height always follows its width. The ratio comes from an XML attribute
 * (default 0.75) or from setRatio, and onMeasure multiplies the width spec's size by it to force
 * an exact height.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;

public class FixedRatioImageView extends AppCompatImageView{
    private float ratio = 0.75f;

    public float getRatio() {
        return ratio;
    }

    /**
     * A negative ratio becomes 1; zero is accepted and gives a zero height. No layout is
     * requested, so a new ratio takes effect at the next measure pass.
     */
    public void setRatio(float ratio) {
        if (ratio < 0)
            ratio = 1;
        this.ratio = ratio;
    }

    public FixedRatioImageView(Context context) {
        this(context, null);
    }

    public FixedRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.fixed_ratio_imageview);
        float r = ta.getFloat(R.styleable.fixed_ratio_imageview_ratio, 0.75f);
        ta.recycle();
        setRatio(r);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is taken from the spec size whatever its mode. For example, 400px times 0.75
        // gives an EXACTLY height of 300, and the int cast truncates fractions.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // 按比例设置高度
        int height = (int) (width * ratio);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
