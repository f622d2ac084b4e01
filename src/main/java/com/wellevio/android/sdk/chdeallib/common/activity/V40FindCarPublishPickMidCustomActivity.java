/*
 * Lets the user define a custom car model by typing a name (mname) and picking an import type
 * (mode/modename). The type options arrive in "modelArr" as maps with keys "k" and "v". With a
 * single option it is chosen automatically and the picker is hidden. Otherwise the picker screen
 * is opened with request code 1 and its choice is read back in onActivityResult. "完成" checks the
 * inputs and returns a bean built from pbid, psid, mid "0", the name and the mode. It is put in
 * the incoming intent under "model" with RESULT_OK.
 */
package com.wellevio.android.sdk.chdeallib.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.base.BaseActivity;
import com.wellevio.android.sdk.chdeallib.entity.ChooseCarForModelBean;
import com.wellevio.android.sdk.chdeallib.utils.Util;

import java.util.ArrayList;
import java.util.Map;

public class V40FindCarPublishPickMidCustomActivity extends BaseActivity {

    @Override
    protected void requestApi() {
    }

    private String mname = "";
    private Intent intent;
    private ArrayList<Map<String,String>> modeArr = new ArrayList<>();
    private String mode = "";
    private String modename = "";
    private String pbid,psid;
    private TextView content2Text;

    private TextView contentCountText;
    /**
     * Character limit for the name. It drives both the remaining-count label and the rejection in
     * the done handler.
     */
    private int maxCount = 30;
    private EditText contentEdit;

    /**
     * Both overloads put the same extras; pass a Fragment so the result is delivered to that
     * fragment.
     */
    public static void startActivity(Activity activity, String pbId, String psid, ArrayList<Map<String,String>> modelArr, int requestCode) {
        Intent intent = new Intent(activity, V40FindCarPublishPickMidCustomActivity.class);
        intent.putExtra("pbId",pbId);
        intent.putExtra("psid",psid);
        intent.putExtra("modelArr",modelArr);
        activity.startActivityForResult(intent,requestCode);
    }
    public static void startActivity(Fragment fragment, String pbId, String psid, ArrayList<Map<String,String>> modelArr, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), V40FindCarPublishPickMidCustomActivity.class);
        intent.putExtra("pbId",pbId);
        intent.putExtra("psid",psid);
        intent.putExtra("modelArr",modelArr);
        fragment.startActivityForResult(intent,requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1, the import-type picker, is handled. The picker sends RESULT_OK with
        // "mode" and "modename" only after a row is tapped.
        super.onActivityResult(requestCode, resultCode, data);
        // 可以根据多个请求代码来作相应的操作
        if(resultCode == RESULT_OK)
        {
            switch (requestCode)
            {
                case 1:
                    mode = data.getExtras().getString("mode");
                    modename = data.getExtras().getString("modename");
                    content2Text.setText(modename);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dealsdk_findcar_publish_pick_mid_custom;
    }

    @Override
    public void initView(View view) {
        intent = this.getIntent();
        // Setting RESULT_CANCELED first means that leaving by Back returns cancel, with the
        // original intent, unless "完成" later succeeds.
        this.setResult(RESULT_CANCELED, intent);
        modeArr = (ArrayList<Map<String,String>>) intent.getSerializableExtra("modelArr");
        pbid = intent.getExtras().getString("pbId");
        psid = intent.getExtras().getString("psid");

        setTitleTxt("自定义车型");
        setRightButton("完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: empty name, then a name over maxCount, then no import type.
                // Example: a 32-character name fails the second check even if a type was chosen.
                if(mname.equals("")){
                    showDialog("请输入自定义车型名称");
                }else if(mname.length() > maxCount){
                    showDialog("自定义车型名称不能超过" + maxCount + "字");
                }else if(mode.equals("")){
                    showDialog("请选择进口类型");
                }else {
                    ChooseCarForModelBean.LBean lBean = new ChooseCarForModelBean.LBean();
                    lBean.setPbid(pbid);
                    lBean.setPsid(psid);
                    lBean.setMid("0");
                    lBean.setName(mname);
                    lBean.setMode(mode);
                    lBean.setModename(modename);
                    intent.putExtra("model",lBean);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

        // With exactly one option, mode and modename are filled here, so the mode check in the
        // done handler passes without the picker.
        if(modeArr.size() == 1){
            mode = modeArr.get(0).get("k");
            modename = modeArr.get(0).get("v");
        }
        contentEdit = findViewById(R.id.content);
        contentEdit.addTextChangedListener(textWatcher);
        contentCountText = findViewById(R.id.contentCount);
        contentCountText.setText(maxCount + "字");
        RelativeLayout layoutSelect = findViewById(R.id.layout_select);
        if(modeArr.size() == 1){
            layoutSelect.setVisibility(View.GONE);
        }else {
            layoutSelect.setVisibility(View.VISIBLE);
        }
        findViewById(R.id.button_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Util.checkClick returning false drops the tap, so the picker is not launched.
                if (!Util.checkClick()) {
                    return;
                }
                Intent i = new Intent(V40FindCarPublishPickMidCustomActivity.this,V40FindCarPublishPickMidCustomSelectModeActivity.class);
                i.putExtra("modeArr",modeArr);
                startActivityForResult(i, 1);
            }
        });
        content2Text = findViewById(R.id.content2);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Every edit updates mname and shows maxCount minus the length. Example: 32 characters
            // shows "-2字" in red, and at 30 or fewer it shows in gray.
            mname = s.toString();
            contentCountText.setText((maxCount - s.toString().length()) + "字");
            if((maxCount - s.toString().length()) < 0){
                contentCountText.setTextColor(getResources().getColorStateList(R.color.red));
            }else {
                contentCountText.setTextColor(getResources().getColorStateList(R.color.gray));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

}
