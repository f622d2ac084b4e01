/*
 * Shows a fixed payment-success screen. The title and confirm label are hard-coded, and the body
 * text comes from the "reMark" intent extra. The confirm button closes the screen. A support line
 * shows the phone number from ReferenceUtil and dials it through the permission-checking helper
 * when tapped.
 */
package com.wellevio.paybag.activity.pay;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obvavo.permissions.PermissionCheckUtil;
import com.wellevio.paybag.R;
import com.wellevio.paybag.base.V40ObvaVo168ScrollViewActivity;
import com.wellevio.paybag.utils.ReferenceUtil;

/**
 * 通用的支付成功提示界面
 */
public class CommonPayOKActivity extends V40ObvaVo168ScrollViewActivity {

    private String reMark = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        reMark = getIntent().getExtras().getString("reMark");
        setContentViewAndInitTitle("付款", R.layout.common_pay_ok_pay_bag, 0, true, "", 0, null, null);
        TextView okTitle = (TextView) findViewById(R.id.okTitle);
        okTitle.setText("支付成功！");

        TextView okContent = (TextView) findViewById(R.id.okContent);
        okContent.setText(reMark);

        Button okButton = (Button) findViewById(R.id.okButton);
        okButton.setText("确认");
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        TextView tvPhone = (TextView) findViewById(R.id.tv_phone);
        // Html.fromHtml renders the font tag so only the number appears in the highlight colour;
        // the number is looked up again on each tap rather than kept in a field.
        tvPhone.setText(Html.fromHtml(" 如有疑问请联系客服： <font color='#ff801a'>" + ReferenceUtil.getPhoneLine(this) + "</font>"));
        tvPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionCheckUtil.checkSystemCallPhoneAndStart(CommonPayOKActivity.this, ReferenceUtil.getPhoneLine(CommonPayOKActivity.this));
            }
        });
    }
}
