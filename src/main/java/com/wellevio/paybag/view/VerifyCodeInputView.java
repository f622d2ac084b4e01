/*
 * A transparent number field without a cursor lies over a row of six equal-width boxes of the same
 * height. Taps land on the field, while the boxes show its text. Each text change runs show, which
 * copies the characters into the boxes and updates a complete flag. The listener hears
 * inputComplete on every change that leaves six digits, and invalidContent once when the text
 * falls below six. Typing and clearText both go through this path.
 */
package com.wellevio.paybag.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellevio.paybag.R;

/**
 * A six-digit code typed into one hidden field and shown a digit a box. The listener hears when
 * the sixth digit is in (inputComplete) and when a full code loses a digit (invalidContent).
 */
public class VerifyCodeInputView extends FrameLayout {

    /**
     * Sets the number of boxes and the field's length limit.
     */
    public static final int CODE_LENGTH = 6;

    public interface InputCompleteListener {
        void inputComplete();

        void invalidContent();
    }

    private final EditText editText;
    private final TextView[] boxes = new TextView[CODE_LENGTH];
    private InputCompleteListener listener;
    /**
     * True after six digits were shown. It makes invalidContent fire only on the drop from a full
     * code, not on every short text.
     */
    private boolean complete;

    public VerifyCodeInputView(Context context) {
        this(context, null);
    }

    public VerifyCodeInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        // 44 dp, used for both the row and the field so that they overlap exactly.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, getResources().getDisplayMetrics());
        for (int i = 0; i < CODE_LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            box.setTextColor(Color.BLACK);
            box.setBackgroundResource(R.drawable.shape_car_manager_dialog_store_house_bg_pay_bag);
            // Zero width with weight 1 gives each box an equal share of the row.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, size, 1);
            // These margins are raw pixels, not dp.
            lp.setMargins(6, 0, 6, 0);
            row.addView(box, lp);
            boxes[i] = box;
        }
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, size));

        editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Replaces the field's filter list with a single limit of six characters.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        editText.setCursorVisible(false);
        // Transparent text and background hide the field's own drawing, so the digits are seen
        // only in the boxes.
        editText.setTextColor(Color.TRANSPARENT);
        editText.setBackgroundColor(Color.TRANSPARENT);
        // Added after the row, so it lies on top and receives the touches.
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, size));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                show(s.toString());
            }
        });
        // A click on the frame itself moves focus to the hidden field.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.requestFocus();
            }
        });
    }

    private void show(String code) {
        for (int i = 0; i < CODE_LENGTH; i++) {
            // Boxes past the end of the text are blanked, so deleting a digit empties the last
            // filled box.
            boxes[i].setText(i < code.length() ? String.valueOf(code.charAt(i)) : "");
        }
        // Typing "12345" and then "6" sets complete and fires inputComplete. Deleting back to
        // "12345" clears it and fires invalidContent. Deleting further fires nothing.
        if (code.length() == CODE_LENGTH) {
            complete = true;
            if (listener != null) {
                listener.inputComplete();
            }
        } else if (complete) {
            complete = false;
            if (listener != null) {
                listener.invalidContent();
            }
        }
    }

    public void setInputCompleteListener(InputCompleteListener listener) {
        this.listener = listener;
    }

    /** The digits typed so far. */
    public String getText() {
        return editText.getText().toString();
    }

    public void clearText() {
        // Goes through the watcher, so clearing a full code also fires invalidContent.
        editText.setText("");
    }
}
