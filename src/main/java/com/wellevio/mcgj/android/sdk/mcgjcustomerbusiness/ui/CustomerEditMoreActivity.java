/*
 * Edits extra customer fields on a CustomerEditBean received as the "customerEditBean"
 * Serializable extra: backup phone, address, ID card, birthday, QQ and Alipay. The bean stores the
 * birthday as a string of PHP seconds, and the screen shows it as a formatted date. The birthday
 * row opens a date picker. An 18-character ID card typed while the birthday is blank fills in the
 * birthday from its date digits. Save checks the ID length, copies the fields into the bean and
 * returns it as an OK result.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.CustomerEditBean;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.utils.TimeUtils;
import com.wellevio.mcgj.android.sdk.old.common.BaseScrollViewActivity;
import com.wellevio.mcgj.android.sdk.old.view.dialog.BoCaiSCDatePicker;

public class CustomerEditMoreActivity extends BaseScrollViewActivity {

    private CustomerEditBean customerEditBean;
    private BoCaiSCDatePicker mBoCaiSCDatePicker;
    private TextView mTextView_birthday;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        setContentViewAndInitTitle("更多信息", R.layout.l_customer_edit_more, 0,
                R.layout.l_customer_edit_bottom_btn, true);
        try {
            // A missing or wrong-typed extra is swallowed; the bean stays null and the fields stay
            // empty.
            customerEditBean = (CustomerEditBean) getIntent().getSerializableExtra("customerEditBean");
        } catch (Exception e) {
        }

        mTextView_birthday = (TextView) findViewById(R.id.id_birthday);

        findViewById(R.id.id_birthday_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker starts at 0 when there is no bean or the birthday is not a number;
                // Integer.valueOf throws NumberFormatException on null as well.
                long birthday = 0;
                if (customerEditBean != null) {
                    try {
                        birthday = TimeUtils.phpTimestampToJavaTimestamp((Integer.valueOf
                                (customerEditBean.getBirthday())));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }

                mBoCaiSCDatePicker = new BoCaiSCDatePicker(CustomerEditMoreActivity.this).withType("yyyy-MM-dd").withLeftText("取消").setTitleText("选择日期").withRightText("确定")
                        .withPickedDate(birthday)
                        .withDatePickedListener(new BoCaiSCDatePicker.OnDatePickedListener() {
                            @Override
                            public void onDatePicked(long timestamp, String timestampStr) {
                                mTextView_birthday.setText(timestampStr);
                                // Converts the picked Java milliseconds back to PHP seconds before
                                // storing them as a string.
                                customerEditBean.setBirthday(TimeUtils.javaTimestampToPhpTimestamp(timestamp) + "");
                            }

                            @Override
                            public void onLeftPicked() {

                            }

                            @Override
                            public void onDatePickFailed() {

                            }
                        });
                mBoCaiSCDatePicker.withPickedDate(birthday);
                try {
                    // A picker that is already showing is dismissed before being shown again, and
                    // any exception from show is swallowed.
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
            // A birthday of 5 characters or fewer counts as unset and is stored as "0"; a longer
            // one is read as PHP seconds and shown formatted.
            if (TextUtils.isEmpty(customerEditBean.getBirthday()) || customerEditBean.getBirthday().length() <= 5) {
                customerEditBean.setBirthday("0");
            } else {
                mTextView_birthday.setText(TimeUtils.formatPhotoDate(TimeUtils.phpTimestampToJavaTimestamp
                        (Integer.valueOf(customerEditBean.getBirthday()))));
            }
            ((TextView) findViewById(R.id.id_qq)).setText(customerEditBean.getQQ());
            ((TextView) findViewById(R.id.id_alipay_account)).setText(customerEditBean.getAlipay());
        }
        ((EditText) findViewById(R.id.id_idcard)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                try {
                    String idCardStr = editable.toString();
                    String birthdayStr = mTextView_birthday.getText().toString();
                    // Runs only when the ID has exactly 18 characters and no birthday is shown;
                    // characters 7 to 14 are read as yyyy, MM and dd, so 19900115 gives
                    // 1990-01-15.
                    if (idCardStr.length() == 18 && TextUtils.isEmpty(birthdayStr)) {
                        String birthdayStrServer = idCardStr.substring(6, 10) + "-" + idCardStr.substring(10, 12) + "-" + idCardStr.substring(12, 14);
                        int birthdayStrInt = TimeUtils.javaTimestampToPhpTimestamp(TimeUtils.formatStringDate(birthdayStrServer));
                        // Only a positive converted timestamp is kept; any parse failure is
                        // swallowed and the birthday stays blank.
                        if (birthdayStrInt > 0) {
                            mTextView_birthday.setText(birthdayStrServer);
                            customerEditBean.setBirthday(birthdayStrInt + "");
                        }
                    }
                } catch (Exception e) {

                }


            }
        });
        findViewById(R.id.id_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = ((TextView) findViewById(R.id.id_phone_more)).getText().toString();
                String idCard = ((TextView) findViewById(R.id.id_idcard)).getText().toString();
                // An empty ID card is allowed, but a non-empty one must have exactly 18
                // characters, or a dialog is shown and the screen stays open.
                if (!TextUtils.isEmpty(idCard) && idCard.length() != 18) {
                    defaultShowTipsDialog("身份证号必须是18位哟~!");
                } else {
                    if (customerEditBean != null) {
                        customerEditBean.setBackup(phone);
                        customerEditBean.setIdCard(idCard);
                        customerEditBean.setAddress(((TextView) findViewById(R.id.id_address)).getText().toString());
                        customerEditBean.setQQ(((TextView) findViewById(R.id.id_qq)).getText().toString());
                        customerEditBean.setAlipay(((TextView) findViewById(R.id.id_alipay_account)).getText().toString());
                        // The returned bean also carries any birthday set earlier by the picker or
                        // from the ID card.
                        CustomerEditMoreActivity.this.setResult(RESULT_OK, new Intent()
                                .putExtra("customerEditBean", customerEditBean)
                        );
                    }
                    // Without a bean the screen still closes, but with no result set.
                    finish();
                }
            }
        });
    }

}
