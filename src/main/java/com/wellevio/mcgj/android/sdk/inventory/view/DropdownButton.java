/*
 * A RelativeLayout that inflates the dropdown_tab_button layout into itself and drives the
 * TextView inside it. All three constructors chain to the three-argument one, which calls init, so
 * textView is found before setText or setChecked can run. setChecked puts a dropdown icon to the
 * right of the text and sets the text color.
 */
package com.wellevio.mcgj.android.sdk.inventory.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellevio.mcgj.android.sdk.inventory.R;

public class DropdownButton extends RelativeLayout {

    /**
     * Assigned by init from the inflated layout and package-private, so classes in this package
     * can reach it directly.
     */
    TextView textView;

    public DropdownButton(Context context) {
        this(context, null);
    }

    public DropdownButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DropdownButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        // With attachToRoot true the layout's children are added to this view and this view is
        // returned, so the lookup below searches inside this button.
        View mView = layoutInflater.inflate(R.layout.dropdown_tab_button, this, true);
        textView = (TextView) mView.findViewById(R.id.textView);
    }


    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public void setChecked(boolean checked) {
        Drawable drawable;
        if (checked) {
            drawable = getResources().getDrawable(R.drawable.v40_ic_dropdown_normal);
            textView.setTextColor(getResources().getColor(R.color.ui_base_font_black_1B1C33));
        } else {
            drawable = getResources().getDrawable(R.drawable.v40_ic_dropdown_normal);
            textView.setTextColor(getResources().getColor(R.color.ui_base_font_black_1B1C33));
        }
        // Intrinsic bounds size the icon to its own dimensions; the null arguments clear any left,
        // top and bottom drawables.
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }
}
