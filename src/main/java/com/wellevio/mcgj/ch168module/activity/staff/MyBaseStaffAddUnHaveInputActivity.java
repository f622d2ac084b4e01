/*
 * Asks the user to type a picture captcha and returns it to the activity that started this one for
 * a result. onCreate sets a cancelled result first, so every way out except a successful submit
 * reports cancel. isCode requests login/isPicVerify, keeps the returned uuid and loads the
 * returned image URL into CodeImg with Picasso. Tapping the image or itemGet fetches a new
 * captcha. The text watcher copies the typed code into picVerify, which toSubmit checks before
 * putting it and the uuid in the result.
 */
package com.wellevio.mcgj.ch168module.activity.staff;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellevio.android.sdk.chdeallib.common.CommonOnKeyListener;
import com.wellevio.mcgj.ch168module.R;
import com.wellevio.mcgj.ch168module.activity.V40ObvaVo168Activity;
import com.wellevio.mcgj.ch168module.net.MyAjaxCallBackString;
import com.wellevio.mcgj.ch168module.net.NetCommonUtils;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MyBaseStaffAddUnHaveInputActivity extends V40ObvaVo168Activity {

    private EditText code;
    private ImageView CodeImg;

    private Intent intent;

    /**
     * Both start empty. picVerify follows the field on every edit; uuid is replaced by each
     * successful captcha response.
     */
    private String picVerify = "";
    private String uuid = "";

    private Picasso pi;

    /**
     * onTextChanged copies the whole current text, not only the changed part. The text is not
     * trimmed, so a single space counts as entered.
     */
    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            picVerify = s.toString();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tk_register1_input);

        intent = getIntent();
        // Reuses the launching intent as the result, so the back button and the dark background,
        // which both just call finish(), report RESULT_CANCELED.
        setResult(RESULT_CANCELED, intent);

        pi = Picasso.with(this);

        CodeImg = (ImageView) findViewById(R.id.CodeImg);
        CodeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                isCode();
            }
        });

        code = (EditText) findViewById(R.id.code);
        code.setHint("请输入图片验证码,不分大小写");
        code.setOnKeyListener(new CommonOnKeyListener());
        code.addTextChangedListener(textWatcher);

        // Moves the cursor to the end of whatever text the field already holds.
        Editable etable = code.getText();
        Selection.setSelection((Spannable) etable, etable.length());

        Button leftButton = (Button) findViewById(R.id.leftButton);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The loading dialog is shown only for this first fetch; later refreshes from the image or
        // itemGet call hideLoadingDialog without showing it.
        showLoadingDialog();
        isCode();

        TextView itemGet = (TextView) findViewById(R.id.itemGet);
        itemGet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isCode();
            }
        });

        RelativeLayout layout_black = (RelativeLayout) findViewById(R.id.layout_black);
        layout_black.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Button rightButton = (Button) findViewById(R.id.rightButton);
        rightButton.setText("完成");
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toSubmit();
            }
        });

    }

    /**
     * Returns the typed code together with the uuid of the captcha it answers; the caller reads
     * the extras picVerify and uuid.
     */
    public void toSubmit() {

        if (picVerify.equals("")) {
            showDialog("请输入图片验证码");
            return;
        }

        intent.putExtra("picVerify", this.picVerify);
        intent.putExtra("uuid", this.uuid);
        setResult(RESULT_OK, intent);
        finish();

    }


    /**
     * Each call asks the server for a fresh captcha, replacing the stored uuid and the displayed
     * image.
     */
    public void isCode() {

        Map<String, Object> objectMap = new HashMap<>();
        objectMap.put("c", "login");
        objectMap.put("m", "isPicVerify");

        NetCommonUtils.post("", objectMap, new MyAjaxCallBackString(this) {

            @Override
            public void success(String response) {
                try {
                    // Expects an object under "l" holding "uuid" and "url". A parse error is only
                    // printed, leaving the earlier image in place.
                    JSONObject json = new JSONObject(response);
                    json = json.getJSONObject("l");
                    uuid = json.getString("uuid");
                    String url = json.getString("url");
                    pi.load(url).into(CodeImg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void hitLoading() {
                hideLoadingDialog();
            }

            // Hides the dialog and shows a network-error toast; the previous uuid and image stay
            // in place.
            @Override
            public void onFailure(Throwable t, int strMsg, String errorMsg) {
                hideLoadingDialog();
                showToast("网络连接失败");
            }

        });

    }

}
