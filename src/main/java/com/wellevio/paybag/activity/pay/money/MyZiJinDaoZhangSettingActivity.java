/*
 * Shows and changes one on/off setting held by the server. getData reads status "1" or other into
 * the checkbox after onCreate. A tap calls setData with the state the user asked for, puts the box
 * back to its old state, and posts the change. The box flips only when the post succeeds. A
 * loading dialog covers each request and is hidden by hitLoading or onFailure.
 */
package com.wellevio.paybag.activity.pay.money;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.wellevio.paybag.R;
import com.wellevio.paybag.base.V40ObvaVo168Activity;
import com.wellevio.paybag.common.MvcDefaultAnotherAjaxCallBackString;
import com.wellevio.paybag.utils.NetWorkUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 资金自动到卡 setting (type "3" of the card overview): whether wallet money goes to the bound card
 * by itself. The switch shows the server's state and a tap asks the server to change it; the switch
 * changes only when the server takes the change.
 */
public class MyZiJinDaoZhangSettingActivity extends V40ObvaVo168Activity {

    private CheckBox autoCheck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_zijin_daozhang_setting_pay_bag);
        showTitle("资金自动到卡");
        showBackButton();
        autoCheck = findViewById(R.id.auto_check);
        autoCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A CheckBox has already toggled itself when OnClickListener runs, so isChecked is
                // the requested state.
                setData(autoCheck.isChecked());
            }
        });
        showLoadingDialog("1");
        // Called once on create, so the box shows the server's value before any tap.
        getData();
    }

    private void getData() {
        Map<String, Object> params = new HashMap<>();
        params.put("c", "my");
        params.put("m", "getZiJinDaoZhangSetting");
        NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(this) {
            @Override
            public void success(String data) {
                try {
                    // Only status "1" checks the box; any other or missing value unchecks it.
                    autoCheck.setChecked("1".equals(new JSONObject(data).optString("status")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void hitLoading() {
                hideLoadingDialog();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                hideLoadingDialog();
            }
        });
    }

    private void setData(final boolean on) {
        Map<String, Object> params = new HashMap<>();
        params.put("c", "my");
        params.put("m", "setZiJinDaoZhangSetting");
        // The requested state goes as text, e.g. a tap that checks the box sends status "1".
        params.put("status", on ? "1" : "0");
        // The switch shows the server's state until the server takes the change.
        autoCheck.setChecked(!on);
        showLoadingDialog("1");
        NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(this) {
            @Override
            public void success(String data) {
                // Only a success moves the box to the requested state; on failure it keeps the old
                // one.
                autoCheck.setChecked(on);
            }

            @Override
            public void hitLoading() {
                hideLoadingDialog();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // The base callback's failure handling runs first, then the dialog is hidden, and
                // the box keeps its old state.
                super.onFailure(t, errorNo, strMsg);
                hideLoadingDialog();
            }
        });
    }
}
