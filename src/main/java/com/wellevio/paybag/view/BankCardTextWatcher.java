package com.wellevio.paybag.view;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Shows a card number in groups (for example "6222 0212 3456 7890" with groups of 4) while it is
 * typed, keeping the cursor at the end of what was typed.
 */
public class BankCardTextWatcher implements TextWatcher {

    private final EditText editText;
    private final int groupSize;
    private boolean formatting;

    public BankCardTextWatcher(EditText editText, int groupSize) {
        this.editText = editText;
        this.groupSize = groupSize;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (formatting) {
            return;
        }
        String grouped = group(s.toString(), groupSize);
        if (grouped.equals(s.toString())) {
            return;
        }
        formatting = true;
        int cursor = editText.getSelectionEnd();
        int digitsBefore = s.subSequence(0, Math.max(0, Math.min(cursor, s.length()))).toString().replace(" ", "").length();
        // The field's filters (a number field's digits-only key listener among them) would drop the spaces.
        InputFilter[] filters = s.getFilters();
        s.setFilters(new InputFilter[0]);
        s.replace(0, s.length(), grouped);
        s.setFilters(filters);
        int position = 0;
        int digits = 0;
        while (position < grouped.length() && digits < digitsBefore) {
            if (grouped.charAt(position) != ' ') {
                digits++;
            }
            position++;
        }
        editText.setSelection(Math.min(position, grouped.length()));
        formatting = false;
    }

    /** The text without spaces, a space after each full group (none at the end). */
    public static String group(String text, int groupSize) {
        String plain = text.replace(" ", "");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < plain.length(); i++) {
            if (i > 0 && i % groupSize == 0) {
                sb.append(' ');
            }
            sb.append(plain.charAt(i));
        }
        return sb.toString();
    }
}
