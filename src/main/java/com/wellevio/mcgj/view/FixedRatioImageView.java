/*
 * Image view whose height is its measured width times ratio. For example, a width of 400 with the
 * default 0.75 gives a height of 300. The ratio comes from attribute index 0 of
 * fixed_ratio_imageview, or from setRatio.
 */
package com.wellevio.mcgj.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.wellevio.mcgj.R;

public class FixedRatioImageView extends AppCompatImageView {

    private float ratio = 0.75f;

    public float getRatio() {
        return ratio;
    }

    public void setRatio(float ratio) {
        // A negative ratio becomes 1.0, which makes the view square. Zero is kept and gives zero
        // height.
        this.ratio = ratio < 0 ? 1.0f :ratio;
    }

    public FixedRatioImageView(Context context) {
        this(context, null);
    }

    public FixedRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray attrsArray = context.obtainStyledAttributes(attrs, R.styleable.fixed_ratio_imageview);
        float tRatio = attrsArray.getFloat(0, 0.75f);
        attrsArray.recycle();
        setRatio(tRatio);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The parent's height spec is discarded and replaced by an EXACTLY spec derived from the
        // width size.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec((int)(width * ratio), MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
