/*
 * Screen opened from the settings list when the cancellation status check returns anything other
 * than "0". It shows a fixed layout, a button that simply closes it, and a customer service number
 * that opens a call dialog when tapped. It takes no extras, so actionStart needs only a Context.
 */
package com.wellevio.mcgj.ch168module.activity.setting;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obvavo.permissions.PermissionCheckUtil;
import com.wellevio.mcgj.ch168module.R;
import com.wellevio.mcgj.ch168module.activity.V40ObvaVo168Activity;
import com.wellevio.mcgj.ch168module.utils.Constant168;

public class CancleInfoResultActivity extends V40ObvaVo168Activity implements View.OnClickListener {

    private TextView mPhone;

    public static final void actionStart(Context context){
        Intent intent = new Intent(context,CancleInfoResultActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tk_activity_cancle_info_result_layout);
        showTitle("结果确认");
        showBackButton();
        initView();

    }

    private void initView() {
        mPhone = findViewById(R.id.tv_phone);
        Button btnThink = findViewById(R.id.btn_think);

        // The number is wrapped in a font tag so only it shows in blue, and the text view is
        // registered as the click target for onClick.
        mPhone.setText(Html.fromHtml(" 如有疑问请联系客服： <font color='#366EFF'>" + Constant168.SERVICE_PHONE_ACTION_NUMBER + "</font>"));
        mPhone.setOnClickListener(this);

        // Unlike the error screen, this button finishes only this activity.
        btnThink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Reached only from mPhone. The non-cancelable dialog closes through 呼叫, which passes the
        // number to PermissionCheckUtil, or through 取消, whose empty listener relies on the button
        // dismissing the dialog by default.
        AlertDialog.Builder mAlertDialog = new AlertDialog.Builder(CancleInfoResultActivity.this);
        mAlertDialog.setTitle("拨打电话");
        mAlertDialog.setMessage(Constant168.SERVICE_PHONE_ACTION_NUMBER);
        mAlertDialog.setCancelable(false);
        mAlertDialog.setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                PermissionCheckUtil.checkSystemCallPhoneAndStart(CancleInfoResultActivity.this,Constant168.SERVICE_PHONE_ACTION_NUMBER);
            }
        });
        mAlertDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        mAlertDialog.create().show();
    }
}
