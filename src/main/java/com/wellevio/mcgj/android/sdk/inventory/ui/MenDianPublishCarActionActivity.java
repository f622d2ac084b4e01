/*
 * Collects reasons for a car listing, sent along with identifiers passed in by the launching
 * screen, and posts them to "info/InfoPrice". onCreate reads the extras, shows the price, and
 * wires a close icon, a submit button, two rows that each toggle one fixed label in parmList, and
 * a text field whose watcher mirrors its text into content. toSubmit needs at least one toggled
 * label, appends any typed text to a copy of the labels and sends the whole list as a JSON array.
 * A success closes the screen and a failure leaves it open.
 */
package com.wellevio.mcgj.android.sdk.inventory.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellevio.mcgj.android.sdk.inventory.R;
import com.wellevio.mcgj.android.sdk.net.McgjHttpRequestWithYilu;
import com.wellevio.mcgj.android.sdk.old.common.CommonOnKeyListener;
import com.wellevio.mcgj.android.sdk.old.common.V40ObvaVo168Activity;
import com.wellevio.mcgj.sdk.librarys.response.McgjResponseThrowableHandle;
import com.google.gson.Gson;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MenDianPublishCarActionActivity extends V40ObvaVo168Activity {

    private ImageView itemType1;
    private ImageView itemType2;
    /**
     * Holds the whole current text of the remark field, kept in step by textWatcher; an empty
     * value means no free-text reason is sent.
     */
    private String    content  = "";
    private String    pbid     = "";
    private String    psid     = "";
    private String    mid      = "";
    private String    price    = "";
    private String    uid      = "";
    /**
     * Read from the extras in onCreate and sent under the lower-case key "infoid", unlike the
     * other ids, which keep their own names as form keys.
     */
    private String    infoId;
    private Intent    intent;
    /**
     * Each flag tracks one toggle row, and parmList holds that row's label only while its flag is
     * true.
     */
    private boolean   selectReason1 = false;
    private boolean selectReason2 = false;
    /**
     * Selected labels in the order they were switched on; toSubmit copies it, so typed text never
     * enters this list.
     */
    private ArrayList<String> parmList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.mendian_publish_car_action);
        // Result code 0 is RESULT_CANCELED, and nothing later changes it, so the caller gets that
        // code whether the user closes the screen or submits.
        setResult(0, intent = getIntent());
        // Every extra is read as a String, so a missing key yields null, and that null is later
        // put into the form map as is.
        uid = intent.getExtras().getString("uid");
        infoId = intent.getExtras().getString("infoId");
        pbid = intent.getExtras().getString("pbid");
        psid = intent.getExtras().getString("psid");
        mid = intent.getExtras().getString("mid");
        price = intent.getExtras().getString("price");
        ((TextView) findViewById(R.id.itemContent)).setText(price);
        ImageView closeImg = (ImageView) findViewById(R.id.report_close);
        closeImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Raises the close icon above sibling views that the layout draws later and that would
        // otherwise cover it and take its taps.
        closeImg.bringToFront();

        ((Button) findViewById(R.id.itemButton)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                toSubmit();
            }
        });

        itemType1 = (ImageView) findViewById(R.id.itemType1);
        findViewById(R.id.rl_type1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops any existing copy of the label before flipping the flag. For example, off
                // to on adds one entry, and on to off removes it and adds nothing back.
                for (int i = 0; i < parmList.size(); i++) {
                    if (parmList.get(i).equals("特价车")) {
                        parmList.remove(i);
                    }
                }
                selectReason1 = !selectReason1;
                if (selectReason1) {
                    parmList.add("特价车");
                }
                itemType1.setImageResource((selectReason1) ? R.drawable.publish_car_select_on : R.drawable.publish_car_select_un);
            }
        });

        itemType2 = (ImageView) findViewById(R.id.itemType2);
        findViewById(R.id.rl_type2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same remove-then-toggle step as the first row, applied to the second label and
                // flag.
                for (int i = 0; i < parmList.size(); i++) {
                    if (parmList.get(i).equals("该车已降价")) {
                        parmList.remove(i);
                    }
                }
                selectReason2 = !selectReason2;
                if (selectReason2) {
                    parmList.add("该车已降价");
                }
                itemType2.setImageResource((selectReason2) ? R.drawable.publish_car_select_on : R.drawable.publish_car_select_un);
            }
        });

        EditText itemReMark = (EditText) findViewById(R.id.itemReMark);
        itemReMark.setHint("请输入其他理由");
        itemReMark.setText(content);
        itemReMark.setOnKeyListener(new CommonOnKeyListener());
        itemReMark.addTextChangedListener(textWatcher);

    }

    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void afterTextChanged(Editable s) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Each edit replaces content with the full text, not just the changed span.
            content = s.toString();
        }
    };

    public void toSubmit() {
        // Only toggled labels count. Typed text alone, with both rows off, shows the dialog and
        // sends nothing.
        if (parmList.size() < 1) {
            showDialog("请选择或输入内容");
            return;
        }
        ArrayList<String> sendList = new ArrayList<>(parmList);
        // For example, with only the second row on and "abc" typed, the list sent is the second
        // label followed by "abc".
        if (!content.equals("")) {
            sendList.add(content);
        }
        showPageLoadingView("提交中...");
        Map<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("uid", uid);
        hashMap.put("infoid", infoId);
        hashMap.put("pbid", pbid);
        hashMap.put("psid", psid);
        hashMap.put("mid", mid);
        hashMap.put("price", price);
        hashMap.put("info", new Gson().toJson(sendList));

        // Both callbacks hide the loading view shown above. Success shows a toast and finishes,
        // and a failure is passed to the shared error handler while the screen stays open.
        addDisposable(McgjHttpRequestWithYilu.postFormEncryptDefault("info/InfoPrice", hashMap, String.class,
                new Consumer<String>() {
                    @Override
                    public void accept(String string) throws Exception {
                        hidePageLoadingView();
                        showToast("已提交!");
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hidePageLoadingView();
                        McgjResponseThrowableHandle.handleParseException(throwable);
                    }
                }));
    }
    @Override
    protected boolean optionsETClearFocusHideKeyboard() {
        return true;
    }
}
