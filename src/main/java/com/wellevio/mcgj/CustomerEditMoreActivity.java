/*
 * Edits the extra fields of a customer record passed in as a serialized CustomerEditBean and
 * returns the updated bean with RESULT_OK on save. The bean stores birthday as an integer string,
 * converted by TimeUtils.phpTimestampToJavaTimestamp and javaTimestampToPhpTimestamp. That
 * birthday is set either from a date picker or from the date digits of an 18-character ID number
 * as it is typed. Save checks the ID length, then copies every text field into the bean.
 */
package com.wellevio.mcgj;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.wellevio.mcgj.bean.CustomerEditBean;
import com.wellevio.mcgj.common.BaseScrollViewActivity;
import com.wellevio.mcgj.utils.BoCaiSCDatePicker;
import com.wellevio.mcgj.utils.TimeUtils;

public class CustomerEditMoreActivity extends BaseScrollViewActivity {
    private CustomerEditBean customerEditBean;
    private TextView mTextView_birthday;
    private BoCaiSCDatePicker mBoCaiSCDatePicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        setContentViewAndInitTitle("更多信息", R.layout.l_customer_edit_more, 0, R.layout.l_customer_edit_bottom_btn, true);
        // A missing extra, or one of another type, is swallowed here and leaves the bean null, so
        // the prefill block below is skipped.
        try {
            customerEditBean = (CustomerEditBean) getIntent().getSerializableExtra("customerEditBean");
        } catch (Exception e) {

        }

        mTextView_birthday = (TextView) findViewById(R.id.id_birthday);
        findViewById(R.id.id_birthday_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The picker opens on the bean's current birthday. Integer.valueOf needs the
                // stored value to be a plain integer string, which the "0" default below provides
                // when no usable birthday came in.
                mBoCaiSCDatePicker = new BoCaiSCDatePicker(CustomerEditMoreActivity.this).withType("yyyy-MM-dd").
                        withLeftText("取消").withRightText("确定").
                        withPickedDate(TimeUtils.phpTimestampToJavaTimestamp(Integer.valueOf(customerEditBean.getBirthday()))).
                        withDatePickedListener(new BoCaiSCDatePicker.OnDatePickedListener() {
                            @Override
                            public void onDatePicked(long y, String dateY) {
                                // The picked date is written back in the bean's integer form, so
                                // reopening the picker starts on it.
                                mTextView_birthday.setText(dateY);
                                customerEditBean.setBirthday("" + TimeUtils.javaTimestampToPhpTimestamp(y));
                            }

                            @Override
                            public void onDatePickFailed() {

                            }

                            @Override
                            public void onLeftPicked() {

                            }
                        });
                mBoCaiSCDatePicker.withPickedDate(TimeUtils.phpTimestampToJavaTimestamp(Integer.valueOf(customerEditBean.getBirthday())));
                // Any failure while showing the picker is swallowed and the tap does nothing.
                try {
                    if (mBoCaiSCDatePicker.isShowing()) {
                        mBoCaiSCDatePicker.dismiss();
                    }
                    mBoCaiSCDatePicker.show();
                } catch (Exception e) {

                }
            }
        });
        if (customerEditBean != null) {
            ((TextView) findViewById(R.id.id_phone_more)).setText(customerEditBean.getBackup());
            ((TextView) findViewById(R.id.id_address)).setText(customerEditBean.getAddress());
            ((TextView) findViewById(R.id.id_idcard)).setText(customerEditBean.getIdCard());
            // A stored birthday of five characters or fewer counts as unset and is normalised to
            // "0", while a longer value is formatted for display. For example, "" or "0" becomes
            // "0".
            if (!TextUtils.isEmpty(customerEditBean.getBirthday()) && customerEditBean.getBirthday().length() > 5) {
                mTextView_birthday.setText(TimeUtils.formatPhotoDate(TimeUtils.phpTimestampToJavaTimestamp(Integer.valueOf(customerEditBean.getBirthday()))));
            } else {

                customerEditBean.setBirthday("0");
            }
            ((TextView) findViewById(R.id.id_qq)).setText(customerEditBean.getQQ());
            ((TextView) findViewById(R.id.id_alipay_account)).setText(customerEditBean.getAlipay());
        }

        ((EditText) findViewById(R.id.id_idcard)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                try {
                    String content = editable.toString();
                    // The birth date is read from positions 6 to 13. For "xxxxxx19900307xxxx" the
                    // slices give "1990", "03" and "07", so timestr is "1990-03-07".
                    if (content.length() == 18) {
                        String timestr = content.substring(6, 10) + "-" + content.substring(10, 12) + "-" + content.substring(12, 14);
                        int time = TimeUtils.javaTimestampToPhpTimestamp(TimeUtils.formatStringDate(timestr));
                        // Only a date that converts to a positive value replaces the birthday.
                        // Parse errors end in the empty catch and leave the birthday as it was.
                        if (time > 0) {
                            mTextView_birthday.setText(timestr);
                            customerEditBean.setBirthday("" + time);
                        }
                    }
                } catch (Exception e) {

                }
            }
        });
        findViewById(R.id.id_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String phone = ((TextView) findViewById(R.id.id_phone_more)).getText().toString();
                String idCard = ((TextView) findViewById(R.id.id_idcard)).getText().toString();
                // An empty ID is allowed, but a non-empty one of any length other than 18 blocks
                // the save with a tips dialog.
                if (!TextUtils.isEmpty(idCard) && idCard.length() != 18) {
                    defaultShowTipsDialog("身份证号必须是18位哟~!");
                } else {
                    customerEditBean.setBackup(phone);
                    customerEditBean.setIdCard(idCard);
                    customerEditBean.setAddress(((TextView) findViewById(R.id.id_address)).getText().toString());
                    customerEditBean.setQQ(((TextView) findViewById(R.id.id_qq)).getText().toString());
                    customerEditBean.setAlipay(((TextView) findViewById(R.id.id_alipay_account)).getText().toString());
                    // A fresh Intent carries the whole bean back, including any birthday changed
                    // by the picker or ID entry.
                    setResult(RESULT_OK, new Intent().putExtra("customerEditBean", customerEditBean));
                    finish();
                }
            }
        });


    }
}
