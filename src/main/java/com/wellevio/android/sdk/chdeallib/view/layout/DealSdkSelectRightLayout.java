/*
 * Builds all its child views in code in init, then exposes setters that show, hide or fill them.
 * The row holds a left part (star, title, help icon) and two right parts that each take the
 * leftover width: a value side and an input side. setEditWarpVis shows one of the two and hides
 * the other. A divider line below the row stays hidden until asked for, and enabling or disabling
 * the layout also reaches the input and the value side's wrapper.
 */
package com.wellevio.android.sdk.chdeallib.view.layout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One row of a deal form: a required-star and a title with an optional help icon on the left; on the
 * right either a chosen value (with hint, description and an arrow) or an input with its unit; and a
 * divider line under the row.
 */
public class DealSdkSelectRightLayout extends LinearLayout {
    private TextView starTxt;
    private TextView titleTxt;
    private ImageView wenIv;
    private LinearLayout warpLayout;
    private TextView mnameTxt;
    private TextView desTxt;
    private ImageView rightIv;
    private LinearLayout editWarpLayout;
    private EditText editText;
    private TextView editDTxt;
    private View lineView;

    public DealSdkSelectRightLayout(Context context) {
        this(context, null);
    }

    public DealSdkSelectRightLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Shared helper for the plain text children; sizes are in sp, so they follow the user's font
     * scale.
     */
    private TextView text(Context context, float sp, int color) {
        TextView view = new TextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        return view;
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        // Rows are at least 52dp tall, and taller if the value and description lines need more
        // room.
        row.setMinimumHeight(dp(52));
        row.setPadding(dp(15), 0, dp(15), 0);

        starTxt = text(context, 15, Color.parseColor("#FF3B30"));
        starTxt.setText("*");
        row.addView(starTxt);
        titleTxt = text(context, 15, Color.parseColor("#5E5E66"));
        row.addView(titleTxt);
        wenIv = new ImageView(context);
        wenIv.setImageResource(android.R.drawable.ic_menu_help);
        // Hidden until setWenVisvility(true); its click listener comes from setWenClick.
        wenIv.setVisibility(GONE);
        row.addView(wenIv, new LayoutParams(dp(16), dp(16)));

        warpLayout = new LinearLayout(context);
        warpLayout.setOrientation(HORIZONTAL);
        warpLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
        LinearLayout valueLayout = new LinearLayout(context);
        valueLayout.setOrientation(VERTICAL);
        valueLayout.setGravity(Gravity.END);
        mnameTxt = text(context, 15, Color.parseColor("#1B1C33"));
        mnameTxt.setGravity(Gravity.END);
        mnameTxt.setHintTextColor(Color.parseColor("#8D8E99"));
        valueLayout.addView(mnameTxt);
        desTxt = text(context, 12, Color.parseColor("#8D8E99"));
        desTxt.setGravity(Gravity.END);
        desTxt.setVisibility(GONE);
        valueLayout.addView(desTxt);
        // Weight 1 with zero width lets the value column fill the space before the arrow and
        // right-align its text there.
        warpLayout.addView(valueLayout, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        rightIv = new ImageView(context);
        rightIv.setImageResource(android.R.drawable.arrow_down_float);
        // The down arrow, turned a quarter turn counterclockwise, points right.
        rightIv.setRotation(-90);
        warpLayout.addView(rightIv, new LayoutParams(dp(12), dp(12)));
        // Takes all the width left after the star, title and icon.
        row.addView(warpLayout, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        editWarpLayout = new LinearLayout(context);
        editWarpLayout.setOrientation(HORIZONTAL);
        editWarpLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
        editText = new EditText(context);
        // Drops the EditText's default background, and with it the underline, so the input blends
        // into the row.
        editText.setBackground(null);
        editText.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // Accepts digits with a decimal point, but no sign.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        editWarpLayout.addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        editDTxt = text(context, 15, Color.parseColor("#1B1C33"));
        editWarpLayout.addView(editDTxt);
        // Starts hidden, so a new row shows the value side.
        editWarpLayout.setVisibility(GONE);
        // Has the same weight as the value side, so if both were visible they would split the
        // space.
        row.addView(editWarpLayout, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        lineView = new View(context);
        lineView.setBackgroundColor(Color.parseColor("#EEEEEE"));
        lineView.setVisibility(GONE);
        // Height is 1 pixel, not 1dp, and the left margin matches the row's 15dp padding.
        LayoutParams lineParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        lineParams.leftMargin = dp(15);
        addView(lineView, lineParams);
    }

    public void setItemTitle(String title) {
        titleTxt.setText(title);
    }

    public void setItemTitleColor(String color) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse; the same
        // holds for the other colour setters.
        titleTxt.setTextColor(Color.parseColor(color));
    }

    /** A section heading: the title in bold at the given size (sp). */
    public void setItemTitleStyle(int textSizeSp) {
        titleTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        titleTxt.setTypeface(Typeface.DEFAULT_BOLD);
        // Also resets the colour to the dark value colour, which overrides an earlier
        // setItemTitleColor.
        titleTxt.setTextColor(Color.parseColor("#1B1C33"));
    }

    public void setStarVisvility(boolean visible) {
        starTxt.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setWenVisvility(boolean visible) {
        wenIv.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setWenClick(OnClickListener listener) {
        wenIv.setOnClickListener(listener);
    }

    public void setItemMname(String name) {
        mnameTxt.setText(name);
    }

    public String getItemMname() {
        // Returns only the shown text, never the hint, so an empty value gives "".
        return mnameTxt.getText().toString();
    }

    public void setItemMnameHint(String hint) {
        mnameTxt.setHint(hint);
    }

    public void setItemMnameColor(String color) {
        mnameTxt.setTextColor(Color.parseColor(color));
    }

    public void setItemdes(String des) {
        desTxt.setText(des);
    }

    public void setItemdesVis(boolean visible) {
        desTxt.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setItemdesColor(String color) {
        desTxt.setTextColor(Color.parseColor(color));
    }

    public void setRightImageVis(boolean visible) {
        rightIv.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setMaginLineVisvility(boolean visible) {
        lineView.setVisibility(visible ? VISIBLE : GONE);
    }

    /** Shows or hides the whole value side (value, description, arrow). */
    public void setWarpVis(boolean visible) {
        warpLayout.setVisibility(visible ? VISIBLE : GONE);
    }

    /** Swaps the value side for an input with its unit. */
    public void setEditWarpVis(boolean visible) {
        // Shows the input and hides the value side, or the reverse.
        editWarpLayout.setVisibility(visible ? VISIBLE : GONE);
        warpLayout.setVisibility(visible ? GONE : VISIBLE);
    }

    /** The unit after the input, e.g. "元". */
    public void setEditD(String unit) {
        editDTxt.setText(unit);
    }

    /** Sets the hint of the input (type 1) or of the value text (any other type). */
    public void setHint(String hint, int type) {
        if (type == 1) {
            editText.setHint(hint);
        } else {
            mnameTxt.setHint(hint);
        }
    }

    public EditText getEditText() {
        return editText;
    }

    public void setEditText(String text) {
        editText.setText(text);
    }

    public void setHint1(String hint) {
        // Same as setHint(hint, 1).
        editText.setHint(hint);
    }

    /** Taps anywhere on the row go to the listener. */
    public void setClick(OnClickListener listener) {
        // Listens on the whole layout; children that handle touches themselves, such as the input
        // or a help icon with a listener, keep those taps.
        setOnClickListener(listener);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Only the input and the value wrapper follow; the title, star and help icon keep their
        // state, and ViewGroup.setEnabled does not pass the state on to the wrapper's children.
        super.setEnabled(enabled);
        editText.setEnabled(enabled);
        warpLayout.setEnabled(enabled);
    }
}
