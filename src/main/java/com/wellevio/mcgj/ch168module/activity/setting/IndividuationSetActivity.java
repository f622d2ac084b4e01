/*
 * Lets the user turn the recommendation setting on or off, talking to the server directly through
 * NetCommonUtils. On start it posts c=my, m=getRecommend and mirrors the returned status in a
 * switch. Tapping the row posts c=my, m=setRecommend with the opposite of isPushMsg, and after a
 * reply the switch and a toast show the new value. isPushMsg is the state shared by the read,
 * write and click paths.
 */
package com.wellevio.mcgj.ch168module.activity.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.wellevio.android.sdk.chdeallib.view.SwitchButton;
import com.wellevio.mcgj.ch168module.R;
import com.wellevio.mcgj.ch168module.activity.V40ObvaVo168Activity;
import com.wellevio.mcgj.ch168module.net.MyAjaxCallBackString;
import com.wellevio.mcgj.ch168module.net.NetCommonUtils;
import com.wellevio.mcgj.ch168module.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class IndividuationSetActivity extends V40ObvaVo168Activity implements View.OnClickListener {

    private SwitchButton mSwitch;
    private LinearLayout ll;

    /**
     * Starts at "0", so a tap before the first reply asks the server to turn the setting on.
     */
    private String isPushMsg="0";//0-关闭，1-开启

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tk_activity_individuationset_layout);
        showTitle("推荐设置");
        showBackButton();
        initView();
        setData();
    }


    private void initView() {
        ll = (LinearLayout) findViewById(R.id.ll);
        mSwitch = (SwitchButton) findViewById(R.id.sb_message);
        getMessageData();

        showProgressLoading("");
    }

    private void setData() {
        ll.setOnClickListener(this);
    }

    public void getMessageData() {
        Map<String, Object> parameter = new HashMap<>();

        parameter.put("c","my");
        parameter.put("m","getRecommend");

        NetCommonUtils.post("",parameter, new MyAjaxCallBackString(this){
            @Override
            public void hitLoading() {

            }

            @Override
            public void success(final String data) {

                hideLoadingDialog();
                // An empty reply leaves the switch as laid out. The status is read from the "l"
                // object. If that object is missing, optJSONObject gives null, and the resulting
                // exception is swallowed, so isPushMsg keeps its old value.
                if(!TextUtils.isEmpty(data)){
                    try {
                        JSONObject baseJson = new JSONObject(data);
                        JSONObject contentJsonObj = baseJson.optJSONObject("l");

                        String status = contentJsonObj.optString("status");
                        getMessageStateSuc(status);

                    }catch (Exception e){

                    }
                }
            }
        });
    }

    /**
     * Anything other than "1" shows as off but is still stored. For example, an empty status sets
     * isPushMsg to "", so the next tap sends "0", not "1".
     */
    public void getMessageStateSuc(String isPushMsg) {
        this.isPushMsg = isPushMsg;
        // The switch is enabled only for the setChecked call and left disabled afterwards; changes
        // are requested through the row's click listener.
        mSwitch.setEnabled(true);
        if (isPushMsg.equals("1")) {
            //开启
            mSwitch.setChecked(true);
        } else {
            //关闭
            mSwitch.setChecked(false);
        }
        mSwitch.setEnabled(false);
    }


    public void handleEditMessageState(final String type) {
        Map<String, Object> parameter = new HashMap<>();
        parameter.put("c","my");
        parameter.put("m","setRecommend");
        parameter.put("status",type);

        NetCommonUtils.post("",parameter, new MyAjaxCallBackString(this){
            @Override
            public void hitLoading() {

            }

            @Override
            public void success(final String data) {
                hideLoadingDialog();
                // Uses the requested type, not the reply body, so once any success arrives the UI
                // shows what was asked for.
                editMessageStateSuc(type);
            }
        });
    }

    public void editMessageStateSuc(String isPushMsg) {
        this.isPushMsg = isPushMsg;
        mSwitch.setEnabled(true);
        if (isPushMsg.equals("1")) {
            //开启
            ToastUtil.show(this, "已开启");
            mSwitch.setChecked(true);
        } else {
            ToastUtil.show(this, "已关闭");
            //关闭
            mSwitch.setChecked(false);
        }
        mSwitch.setEnabled(false);
    }



    @Override
    public void end() {
        disProgressLoading();
    }

    @Override
    public void onClick(View v) {
        // Sends the opposite of the stored value: "0" becomes a request for "1", and "1" or any
        // other value becomes a request for "0". Only the turn-off path shows the loading view
        // first.
        if (isPushMsg.equals("0")) {

            handleEditMessageState("1");
        } else {
            showProgressLoading("");

            handleEditMessageState("0");

        }
    }
}
