/*
 * Shows a fixed payment-success screen with a remark and a customer-service phone number taken
 * from the launching intent's extras. The confirm button just closes the screen. Tapping the phone
 * line starts a call through the permission helper, but only when a number was given.
 */
package com.wellevio.android.sdk.chdeallib.deal.activity;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obvavo.permissions.PermissionCheckUtil;
import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.base.BaseActivity;
import com.wellevio.android.sdk.chdeallib.utils.SysUtils;

/**
 * 支付成功页面
 */
public class CommonPayOKActivity extends BaseActivity {
    private String reMark = "";
    private String phone = "";

    @Override
    public void initData() {
        // The extras bundle must exist. A missing key yields null, and setText shows null as
        // empty.
        reMark = getIntent().getExtras().getString("reMark");
        phone = getIntent().getExtras().getString("phone");
    }

    @Override
    public int getLayoutId() {
        return R.layout.dealsdk_common_pay_ok;
    }

    @Override
    public void initView(View view) {
        //设置透明状态栏
        SysUtils.fullScreenAndWhileStatusBar(this, true);

        TextView okTitle = findViewById(R.id.okTitle);
        okTitle.setText("支付成功！");
        TextView okContent = findViewById(R.id.okContent);
        okContent.setText(reMark);
        Button okButton = findViewById(R.id.okButton);
        okButton.setText("确认");
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        TextView tvPhone = (TextView) findViewById(R.id.tv_phone);
        // The number is placed into the HTML markup unchanged and colored blue. A null phone shows
        // as the text "null".
        tvPhone.setText(Html.fromHtml(" 如有疑问请联系客服： <font color='#366EFF'>"+phone+"</font>"));
        tvPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty or missing number makes the tap do nothing.
                if (!TextUtils.isEmpty(phone)) {
                    PermissionCheckUtil.checkSystemCallPhoneAndStart(CommonPayOKActivity.this, phone);
                }

            }
        });

    }

    @Override
    public void initListener() {

    }

    @Override
    protected void requestApi() {

    }


}
