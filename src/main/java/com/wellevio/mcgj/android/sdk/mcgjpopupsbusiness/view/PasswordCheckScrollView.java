/*
 * A ScrollView whose height is capped at 100 dp: onMeasure replaces the height constraint from the
 * parent with an AT_MOST spec, so shorter content is wrapped and taller content scrolls. Only the
 * constructors that take attributes exist, so it is created through layout inflation.
 */
package com.wellevio.mcgj.android.sdk.mcgjpopupsbusiness.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.wellevio.mcgj.android.sdk.mcgjutilsbase.mcgjoldutils.SysUtils;

public class PasswordCheckScrollView  extends ScrollView {

    private Context mContext;

    public PasswordCheckScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PasswordCheckScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        try {
            // This discards the parent's height spec entirely. If the conversion throws, the
            // original spec is used unchanged.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(SysUtils.Dp2Px(mContext,100), MeasureSpec.AT_MOST);
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
