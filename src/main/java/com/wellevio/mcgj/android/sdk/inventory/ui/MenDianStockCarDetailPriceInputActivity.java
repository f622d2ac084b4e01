/*
 * Lets the user enter a price. It labels the box with the "priceType" extra, prefills it with the
 * "priceInput" extra, and keeps priceInput in step with every edit through a TextWatcher. The
 * confirm button and the Enter key apply the same rule: an empty value or exactly "0" closes with
 * the default cancelled result, and anything else is put back under "priceInput" and returned with
 * RESULT_OK. The back button and the background layout simply close the screen.
 */
package com.wellevio.mcgj.android.sdk.inventory.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellevio.mcgj.android.sdk.inventory.R;
import com.wellevio.mcgj.android.sdk.old.common.CommonOnKeyListener;
import com.wellevio.mcgj.android.sdk.old.common.V40ObvaVo168Activity;

public class MenDianStockCarDetailPriceInputActivity extends V40ObvaVo168Activity {
    private EditText priceEdit;
    /**
     * Mirrors the edit box text. The watcher updates it on every change, so both submit paths read
     * this field instead of the view.
     */
    private String priceInput = "";
    private Intent intent;

    @Override
    public void finish() {
        super.finish();
        // Disables the exit animation, and this covers every way of closing, since each path ends
        // in finish().
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_pick_price_input);
        intent = this.getIntent();

        // Stays "cancelled" unless a non-empty, non-"0" price is confirmed.
        setResult(RESULT_CANCELED, intent);
        priceInput = intent.getExtras().getString("priceInput");
        String priceType = intent.getExtras().getString("priceType");

        showBackButton();
        ((Button) findViewById(R.id.leftButton))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

        ((RelativeLayout) findViewById(R.id.layout_black)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ((TextView) findViewById(R.id.id_price_type)).setText(priceType);
        ((TextView) findViewById(R.id.title)).setText("填写价格");

        /** 显示右侧按钮 */
        Button right = (Button) findViewById(R.id.rightButton);
        right.setText("确定");
        right.setVisibility(View.VISIBLE);

        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check is an exact string comparison, so "0" counts as no price while "00" or
                // "0.0" are returned as prices.
                if (priceInput.equals("0") || priceInput.equals("")) {
                    finish();
                } else {
                    intent.putExtra("priceInput", priceInput);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

        priceEdit = (EditText) findViewById(R.id.customContent);
        priceEdit.setOnKeyListener(new CommonOnKeyListener());
        // The watcher is added before setText, so the prefill itself fires onTextChanged and
        // priceInput matches what the box actually shows.
        priceEdit.addTextChangedListener(textWatcher);
        priceEdit.setText(priceInput);

        // Moves the cursor to the end of the prefilled text; for example, with "1200" the cursor
        // sits after the last 0.
        CharSequence text = priceEdit.getText();
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }
    }

    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

            priceInput = s.toString();

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable arg0) {

        }
    };

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Enter is consumed for both key-down and key-up, so the edit box never receives it. Only
        // ACTION_DOWN submits, so one press submits once.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (priceInput.equals("0") || priceInput.equals("")) {
                    finish();
                } else {
                    intent.putExtra("priceInput", priceInput);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
