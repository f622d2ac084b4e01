/*
 * Shows the signed-in user's phone number and registration time. On creation it posts c=user,
 * m=catUserInfo and fills two text views from the reply's "l" object. The back button simply
 * finishes the screen.
 */
package com.wellevio.mcgj.ch168module.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.wellevio.mcgj.ch168module.R;
import com.wellevio.mcgj.ch168module.activity.V40ObvaVo168Activity;
import com.wellevio.mcgj.ch168module.net.MyAjaxCallBackString;
import com.wellevio.mcgj.ch168module.net.NetCommonUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonInfoOutSetInfoActivity extends V40ObvaVo168Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personinfooutsetinfo_layout);
        showTitle("个人信息");
        showBackButton();
        initView();
    }

    private void initView() {
        // The request is asynchronous, so the back button is wired before any reply arrives, and
        // the text views keep their layout text until success runs.
        loadData();
        TextView back_btn= (TextView) findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void loadData() {
        showLoadingDialog();
        Map<String,Object> params=new HashMap<String, Object>();
        params.put("c","user");
        params.put("m","catUserInfo");
        NetCommonUtils.post("",  params, new MyAjaxCallBackString(PersonInfoOutSetInfoActivity.this) {
            @Override
            public void success(String result) {
                try {
                    // Expects a reply shaped like {"l":{"phone":...,"regTime":...}}. A missing key
                    // or invalid JSON throws JSONException, which is printed and leaves both views
                    // unchanged.
                    JSONObject obj=new JSONObject(result).getJSONObject("l");
                    String phone=obj.getString("phone");
                    String timer=obj.getString("regTime");
                    TextView phoneTv= (TextView) findViewById(R.id.phoneTv);
                    phoneTv.setText(phone);
                    TextView timeTv= (TextView) findViewById(R.id.timeTv);
                    timeTv.setText(timer);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void hitLoading() {
                // The loading dialog shown in loadData is hidden here or in onFailure, not in
                // success.
                hideLoadingDialog();
            }
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                hideLoadingDialog();
                showToast("网络连接失败");
            }
        });
    }
}
