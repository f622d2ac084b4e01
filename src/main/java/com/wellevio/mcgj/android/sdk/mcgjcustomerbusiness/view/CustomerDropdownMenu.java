/*
 * A RelativeLayout that inflates a dropdown button layout into itself and forwards text, size,
 * typeface and colour calls to its TextView. setChecked switches between an up arrow with a
 * highlight colour and a down arrow with a dark colour, and keeps the state for isChecked.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.view;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;

public class CustomerDropdownMenu extends RelativeLayout {
    TextView textView;
    private boolean isChecked;

    public CustomerDropdownMenu(Context context) {
        this(context, null);
    }

    public CustomerDropdownMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomerDropdownMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflated with attachToRoot true, so the returned view is this layout and the lookup
        // searches the inflated children.
        ViewGroup view = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.customer_view_dropdown_button, this, true);
        textView = view.findViewById(R.id.textView);
    }

    public void setText(CharSequence charSequence) {
        // The text setters and getters do nothing, or return null, when the layout has no view
        // with that id.
        if (textView != null) {
            textView.setText(charSequence);
        }
    }

    public void setTextSize(int size) {
        if (textView != null) {
            // The int is applied in the TextView's default unit, scaled pixels.
            textView.setTextSize(size);
        }
    }

    public void setTextBold() {
        if (textView != null) {
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
    }

    public String getText() {
        if (textView != null) {
            return textView.getText().toString();
        }
        return null;
    }

    public void setTextColor(@ColorInt int textColor) {
        if (textView != null) {
            textView.setTextColor(textColor);
        }
    }

    /**
     * Overwrites any colour set earlier through setTextColor.
     */
    public void setChecked(boolean checked) {
        isChecked = checked;
        Drawable drawable;
        if (checked) {
            drawable = getResources().getDrawable(R.drawable.customer_ic_drop_up);
            textView.setTextColor(getResources().getColor(R.color.color_264aff));
        } else {
            drawable = getResources().getDrawable(R.drawable.customer_ic_drop_down);
            textView.setTextColor(getResources().getColor(R.color.color_111111));
        }
        // The arrow is placed at the right end at its intrinsic size, replacing any other compound
        // drawables.
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    public boolean isChecked() {
        return isChecked;
    }
}
