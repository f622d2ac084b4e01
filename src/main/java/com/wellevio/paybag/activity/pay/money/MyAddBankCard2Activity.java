/*
 * Second step of adding a bank card: it shows the card description passed in by the first step,
 * collects the phone number tied to the card and an agreement tick, then posts a bankCardAdd
 * request. The Next button looks enabled only while the box is ticked and the phone field is
 * non-empty. The phone TextWatcher and the agreement toggle both recompute that look from the
 * shared isAgree flag and the field text. A good reply passes the returned bindCardId and
 * rest_time on to VerifyCodeActivity. A RESULT_OK that comes back with request code 1 then closes
 * this screen with RESULT_OK as well.
 */
package com.wellevio.paybag.activity.pay.money;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellevio.paybag.R;
import com.wellevio.paybag.activity.V40WebActivity;
import com.wellevio.paybag.base.V40ObvaVo168Activity;
import com.wellevio.paybag.common.MvcDefaultAnotherAjaxCallBackString;
import com.wellevio.paybag.utils.NetWorkUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 添加银行卡
 */
public class MyAddBankCard2Activity extends V40ObvaVo168Activity {
    private ProgressBar progressBar;

    private TextView cardType;
    private TextView submitButton;
    private EditText phoneEditText;
    private ImageView itemCheckImg;

    /**
     * Agreement state. It starts unticked and is flipped only by the agreement row. The button
     * styling and the submit click both read it.
     */
    private Boolean isAgree = false;

    private String bankName = "";
    private String userName = "";

    /**
     * Bank id picked in the first step, which sends bankBean.getBankId() under the extra bindId.
     * It is posted here as bind_id.
     */
    private String bind_id = "";
    private String bank_card = "";
    private String idCardNumber = "";
    /**
     * HTML text of the agreement from the card-info lookup. Links in it are rewritten to open
     * inside the app.
     */
    private String agreement = "";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_add_bank_card2_pay_bag);

        // Every extra here is put by MyAddBankCardActivity's success handler. bankInfo is the
        // reply's bank name and card type joined by one space, built as bankName + " " + cardType.
        String bankInfo = getIntent().getExtras().getString("bankInfo");
        bind_id = getIntent().getExtras().getString("bindId");
        bankName = getIntent().getExtras().getString("bankName");
        userName = getIntent().getExtras().getString("userName");
        bank_card = getIntent().getExtras().getString("bank_card");
        idCardNumber = getIntent().getExtras().getString("idCardNumber");
        agreement = getIntent().getExtras().getString("agreement");

        showTitle("添加银行卡");
        showBackButton();

        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);

        RelativeLayout itemCard = findViewById(R.id.itemCard);
        itemCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        phoneEditText = findViewById(R.id.PhoneEdit);
        phoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i2, int i3) {

                // Runs on each edit, so clearing the field disables the button again. The watcher
                // only fires on later edits, after submitButton has been assigned further down in
                // onCreate.
                if (isAgree && phoneEditText.getText().toString().length() > 0) {


                    submitButton.setBackgroundResource(R.drawable.shape_car_source_bail_money_protocol_bg);
                    submitButton.setClickable(true);
                    submitButton.setTextColor(getResources().getColor(R.color.white));
                } else {
                    submitButton.setBackgroundResource(R.drawable.v40_shape_btn_gray_gradient_pay_bag1);
                    submitButton.setClickable(false);
                    submitButton.setTextColor(getResources().getColor(R.color.base_font_gray));
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {


            }
        });

        cardType = findViewById(R.id.cardType);
        cardType.setText(bankInfo);


        ImageView itemIcon = findViewById(R.id.itemIcon);
        itemIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        RelativeLayout layout_agree = findViewById(R.id.layout_agree);
        layout_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each tap flips the flag. The button is then restyled with the same rule the
                // phone watcher uses, so the two paths agree.
                isAgree = !isAgree;

                if (isAgree) {
                    itemCheckImg.setImageResource(R.drawable.v40_publish_select_icon_on_pay_bag);

                    if (phoneEditText.getText().toString().length() > 0) {
                        submitButton.setBackgroundResource(R.drawable.shape_car_source_bail_money_protocol_bg);
                        submitButton.setClickable(true);
                        submitButton.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        itemCheckImg.setImageResource(R.drawable.v40_publish_select_icon_on_pay_bag);
                        submitButton.setBackgroundResource(R.drawable.v40_shape_btn_gray_gradient_pay_bag1);
                        submitButton.setClickable(false);
                        submitButton.setTextColor(getResources().getColor(R.color.base_font_gray));
                    }
                } else {
                    // Unticking always greys the button, whatever the phone field holds.
                    itemCheckImg.setImageResource(R.drawable.v40_uncheck_icon_pay_bag);
                    submitButton.setBackgroundResource(R.drawable.v40_shape_btn_gray_gradient_pay_bag1);
                    submitButton.setClickable(false);
                    submitButton.setTextColor(getResources().getColor(R.color.base_font_gray));
                }
            }
        });

        TextView itemAgreeTitle = findViewById(R.id.itemAgreeTitle);
        // With no agreement text, the title keeps its layout text. LinkMovementMethod is needed so
        // that taps reach the ClickableSpans added by getClickableHtml.
        if (!TextUtils.isEmpty(agreement)) {
            itemAgreeTitle.setText(getClickableHtml(agreement));
            itemAgreeTitle.setMovementMethod(LinkMovementMethod.getInstance());
        }

        // Looked up after the agreement listener is registered. The listener only runs on a tap
        // after onCreate returns, and by then this reference is set.
        itemCheckImg = findViewById(R.id.itemCheckImg);
        // isAgree is still false here, so this always paints the unticked icon.
        if (isAgree) {
            itemCheckImg.setImageResource(R.drawable.v40_publish_select_icon_on_pay_bag);
        } else {
            itemCheckImg.setImageResource(R.drawable.v40_uncheck_icon_pay_bag);
        }

        submitButton = findViewById(R.id.submitButton);
        submitButton.setText("下一步");
        // Initial styling. Because isAgree starts false, this takes the grey branch on every
        // launch.
        if (isAgree && phoneEditText.getText().toString().length() > 0) {

            submitButton.setBackgroundResource(R.drawable.shape_car_source_bail_money_protocol_bg);
            submitButton.setClickable(true);
            submitButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            submitButton.setBackgroundResource(R.drawable.v40_shape_btn_gray_gradient_pay_bag1);
            submitButton.setClickable(false);
            submitButton.setTextColor(getResources().getColor(R.color.base_font_gray));
        }


        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // setOnClickListener makes the view clickable again after the setClickable(false)
                // above. This isAgree check is therefore what stops an unticked submit, while an
                // empty phone is caught in toNext.
                if (isAgree) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        // Hides the keyboard before a prompt or the loading indicator appears.
                        imm.hideSoftInputFromWindow(phoneEditText.getApplicationWindowToken(), 0);
                    }

                    if (!TextUtils.isEmpty(phoneEditText.getText().toString())
                            && phoneEditText.getText().toString().length() <= 0) {
                        showDialog("请输入手机号");
                        return;
                    }

                    // toNext repeats the empty-phone check and shows the prompt itself.
                    toNext();
                }

            }
        });

    }

    /**
     * 设置可点击的文字
     */
    private void setLinkClickable(final SpannableStringBuilder clickableHtmlBuilder, final URLSpan urlSpan) {

        // Copies the URLSpan's range and flags, so the new ClickableSpan covers exactly the same
        // characters and behaves the same way when the text is edited.
        int start = clickableHtmlBuilder.getSpanStart(urlSpan);
        int end = clickableHtmlBuilder.getSpanEnd(urlSpan);
        int flags = clickableHtmlBuilder.getSpanFlags(urlSpan);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {

                // The href is handed to V40WebActivity under the extra url.
                String url = urlSpan.getURL();
                Intent intent = new Intent(MyAddBankCard2Activity.this, V40WebActivity.class);
                intent.putExtra("url", url);
                MyAddBankCard2Activity.this.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Draws links in a fixed blue with no underline, replacing the default link look.
                ds.setColor(Color.parseColor("#0055FF"));
                ds.setUnderlineText(false);
            }
        };
        clickableHtmlBuilder.setSpan(clickableSpan, start, end, flags);
    }

    private CharSequence getClickableHtml(String html) {

        // Null or empty input gives an empty string and no spans.
        if (TextUtils.isEmpty(html)) {
            return "";
        }

        Spanned spannedHtml = Html.fromHtml(html);
        SpannableStringBuilder clickableHtmlBuilder = new SpannableStringBuilder(spannedHtml);
        // Each anchor in the HTML becomes one URLSpan. Every one gets a matching ClickableSpan on
        // the same builder, and that builder is returned as the display text.
        URLSpan[] urls = clickableHtmlBuilder.getSpans(0, spannedHtml.length(), URLSpan.class);
        for (final URLSpan span : urls) {
            setLinkClickable(clickableHtmlBuilder, span);
        }
        return clickableHtmlBuilder;
    }

    private void toNext() {

        // The only check of the phone field before sending. The click handler reaches this method
        // only with the box ticked.
        if (phoneEditText.getText().toString().length() <= 0) {
            showDialog("请输入手机号");
            return;
        }

        // The loading indicator is dismissed by hitLoading or onFailure in the callback.
        showProgressLoading("正在提交...");

        // c and m pick the server controller and action. The other values are those carried over
        // from the first step plus the typed phone.
        Map<String, Object> newmap = new HashMap<String, Object>();
        newmap.put("c", "my");
        newmap.put("m", "bankCardAdd");
        newmap.put("bind_id", bind_id);
        newmap.put("bank_card", bank_card);
        newmap.put("bank_name", bankName);
        newmap.put("owner_name", userName);
        newmap.put("bank_tel", phoneEditText.getText().toString());

        // id_card is sent only when the first step passed a non-empty ID number.
        if (!TextUtils.isEmpty(idCardNumber)) {
            newmap.put("id_card", idCardNumber);
        }

        NetWorkUtils.post("", newmap, new MvcDefaultAnotherAjaxCallBackString(this) {

            @Override
            public void success(String s) {
                try {
                    JSONObject return_json = new JSONObject(s);
                    JSONObject l = return_json.optJSONObject("l");
                    // optJSONObject returns null when "l" is absent or not an object. The next
                    // call then throws, and the catch below shows a failure message instead of
                    // navigating.
                    String bindId = l.optString("bindCardId");
                    String rest_time = l.optString("rest_time");

                    // Forwards the typed phone, card number, owner, bank name and the reply's
                    // bindCardId and rest_time. The numeric arguments are passed through as they
                    // stand.
                    VerifyCodeActivity.actionStart(MyAddBankCard2Activity.this,
                            7,
                            null,
                            null,
                            null,
                            phoneEditText.getText().toString(),
                            "",
                            bank_card, userName, bankName, bindId, rest_time, 1);

                } catch (Exception e) {
                    e.printStackTrace();
                    // Also reached for malformed JSON. The form stays filled, so the user can
                    // submit again.
                    showToast("提交失败");
                }

            }

            @Override
            public void hitLoading() {
                disProgressLoading();
            }

            @Override
            public void onFailure(Throwable arg0, int arg1, String arg2) {
                disProgressLoading();
                // A network failure leaves the form as it is.
                showToast("网络连接失败");
            }

        });


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK with request code 1 acts here. Setting RESULT_OK lets
        // MyAddBankCardActivity, which started this screen with request code 1, finish in turn.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                showToast("银行卡添加成功");
                setResult(Activity.RESULT_OK);
                finish();
            }
        }

    }
}
