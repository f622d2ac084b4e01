/*
 * Lets the user type a price for a stock vehicle and returns it to the caller as the "priceInput"
 * extra. The starting price comes from the extras, and the "priceType" extra is shown as a label.
 * A TextWatcher keeps the priceInput field in step with the EditText, and both the confirm button
 * and the Enter key read that field. Exactly "0" or an empty string finishes with the cancelled
 * result set in onCreate, so the caller gets RESULT_OK only for other entries.
 */
package com.wellevio.mcgj.stock;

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

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.common.CommonOnKeyListener;
import com.wellevio.mcgj.common.V40ObvaVo168Activity;

/**
 * 库存详情-价格输入
 */
public class MenDianStockCarDetailPriceInputActivity extends V40ObvaVo168Activity {

    /**
     * Mirrors the EditText's current text and is updated by textWatcher on every change; the
     * confirm paths read this field instead of the view.
     */
    private String priceInput = "";
    private EditText priceEdit;
    private Intent intent;

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_pick_price_input);
        intent = getIntent();
        // Result code 0 is RESULT_CANCELED, which is what back, the dark overlay, and an empty or
        // "0" confirmation return.
        setResult(0, intent);
        priceInput = intent.getExtras().getString("priceInput");
        String priceType=intent.getExtras().getString("priceType");

        showBackButton();
        ((Button) findViewById(R.id.leftButton)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

        RelativeLayout layout_black = (RelativeLayout) findViewById(R.id.layout_black);
        layout_black.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //价格类型
        TextView tvPriceType = ((TextView) findViewById(R.id.id_price_type));
        tvPriceType.setText(priceType);

        //标题
        ((TextView) findViewById(R.id.title)).setText("填写价格");

        //确定按钮
        Button btn = ((Button) findViewById(R.id.rightButton));
        btn.setText("确定");
        btn.setVisibility(View.VISIBLE);
        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Only the exact strings "0" and "" count as no price; any other text, including
                // whitespace, is returned as entered.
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
        // The watcher is attached before setText so the preset value also passes through
        // onTextChanged. textWatcher is set in a field initializer, so it already exists when
        // onCreate runs.
        priceEdit.addTextChangedListener(textWatcher);
        priceEdit.setText(priceInput);

        CharSequence text = priceEdit.getText();
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length()); // 将光标移动到最后
        }

    }

    // 监听整个文本框变化
    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            priceInput = s.toString();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * 监听回车,回车时提交价格
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean flag = true;
        // Enter is consumed both when pressed and when released, so it never reaches the views.
        // Only the ACTION_DOWN half submits, which gives one submission per press. All other keys
        // go through normal dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                // Applies the same empty-or-"0" rule as the confirm button, so the two submit
                // paths return identical results.
                if (priceInput.equals("0") || priceInput.equals("")) {
                    finish();
                } else {
                    intent.putExtra("priceInput", priceInput);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        } else {
            flag = super.dispatchKeyEvent(event);
        }
        return flag;
    }

}
