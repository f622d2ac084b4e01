/*
 * A clickable span for the privacy policy link inside a TextView. It is drawn in a fixed blue with
 * no underline and no shadow. A tap opens the route with type=0 through Router, then sets the host
 * TextView's highlight colour to transparent.
 */
package com.wellevio.mcgj.android.sdk.mcgjuserbusiness.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.lanvitor.android.router.core.Router;

public class UserPolicyAbleSpan extends ClickableSpan {


    private String text;
    private Context context;
    private TextView tv;

    public UserPolicyAbleSpan(String text, Context context, TextView tv) {
        this.text = text;
        this.context = context;
        this.tv = tv;
    }


    @Override
    public void updateDrawState(TextPaint ds) {
        // Same fixed colour as the agreement span, so the two links look alike in one sentence.
        ds.setColor(Color.parseColor("#366EFF"));
        ds.setUnderlineText(false);
        ds.clearShadowLayer();
    }

    @Override
    public void onClick(View widget) {
        Router.start(context, "mcgj://userPrivateUrl/third_router?type=0");
        // Clearing the highlight after the tap stops the pressed-link background from staying on
        // the TextView.
        tv.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
    }
}
