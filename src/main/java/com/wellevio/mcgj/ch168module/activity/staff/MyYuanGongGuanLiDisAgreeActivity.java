/*
 * Rejects a staff application: the caller passes a list of preset reasons and the ids to reject,
 * and the user picks at most one preset reason, types a free-text reason, or both. The fields
 * refuse_id and content hold that choice. Each row tap rebuilds the whole list through
 * reSelectView, and each tap or text edit ends in reBtn, which decides whether the submit button
 * is active. toSubmit posts both values with the caller's ids, and only a successful reply
 * replaces the default cancelled result with RESULT_OK and closes the screen.
 */
package com.wellevio.mcgj.ch168module.activity.staff;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellevio.android.sdk.chdeallib.common.CommonOnKeyListener;
import com.wellevio.mcgj.ch168module.R;
import com.wellevio.mcgj.ch168module.activity.V40ObvaVo168Activity;
import com.wellevio.mcgj.ch168module.net.NetCommonUtils;
import com.melrenia.wellevio.authsdk.common.AjaxCallBackString;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyYuanGongGuanLiDisAgreeActivity extends V40ObvaVo168Activity{


    /**
     * Each map is read through two keys: "refuse" is the label shown on the row and "refuse_id" is
     * the value that gets selected and submitted.
     */
    private List<Map<String,String>> reasonList;
    private Intent intent;
    private LinearLayout layoutSelect;

    private String content = "";
    /**
     * An empty string means no preset reason is chosen; at most one id is held at a time.
     */
    private String refuse_id = "";
    private String id_2 = "";
    private String uid = "";
    private String type = "";
    private EditText contentEdit;
    private TextView itemButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tk_my_yuangong_guanli_disagree);
        intent = getIntent();
        // Setting the cancelled result first means every exit except a successful submit, such as
        // the close icon, the outer layout or back, reports cancellation to the caller.
        setResult(Activity.RESULT_CANCELED, intent);
        // The caller must supply extras and a serializable list under "refuseList", or this cast
        // and the loop below fail.
        reasonList = (List<Map<String,String>>)intent.getExtras().getSerializable("refuseList");
        id_2 = intent.getExtras().getString("id");
        uid = intent.getExtras().getString("uid");
        type = intent.getExtras().getString("type");
        RelativeLayout finishLayout = (RelativeLayout) findViewById(R.id.layout_finish);
        finishLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyYuanGongGuanLiDisAgreeActivity.this.finish();
            }
        });

        ImageView close = findViewById(R.id.report_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyYuanGongGuanLiDisAgreeActivity.this.finish();
            }
        });

        layoutSelect = (LinearLayout) findViewById(R.id.layoutSelect);
        // These first rows get no icon set here, so they show whatever the item layout defines
        // until the first tap rebuilds them in reSelectView.
        for(int i = 0;i < reasonList.size(); i++) {
            final View layoutItem = getLayoutInflater().inflate(R.layout.tk_my_yuangong_guanli_disagree_items, null);
            final Map itemMap = reasonList.get(i);
            TextView itemTitle =  layoutItem.findViewById(R.id.itemTitle);
            itemTitle.setText((CharSequence) itemMap.get("refuse"));

            ImageView itemIcon =  layoutItem.findViewById(R.id.itemIcon);
            layoutItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap toggles the selection: with refuse_id "3", tapping the row whose id is
                    // "3" clears it to "", and tapping the row with "5" switches it to "5".
                    if(refuse_id.equals(itemMap.get("refuse_id"))){
                        refuse_id = "";
                    }else{
                        refuse_id = (String) itemMap.get("refuse_id");
                    }
                    reSelectView();
                }
            });
            layoutSelect.addView(layoutItem);
        }

        contentEdit = (EditText) findViewById(R.id.itemContent);
        contentEdit.setOnKeyListener(new CommonOnKeyListener());
        contentEdit.addTextChangedListener(textWatcher);

        // The button keeps its layout-defined look until reBtn first runs after a row tap or a
        // text change.
        itemButton = (TextView)findViewById(R.id.itemButton);

    }


    /**
     * The rows are rebuilt from scratch rather than updated, so each new row gets its icon from
     * the current refuse_id and its own copy of the toggle listener, and the button is refreshed
     * afterwards.
     */
    private void reSelectView(){
        layoutSelect.removeAllViews();
        for(int i = 0;i < reasonList.size(); i++) {
            final View layoutItem = getLayoutInflater().inflate(R.layout.tk_my_yuangong_guanli_disagree_items, null);
            final Map itemMap = reasonList.get(i);
            TextView itemTitle =  layoutItem.findViewById(R.id.itemTitle);
            itemTitle.setText((CharSequence) itemMap.get("refuse"));

            ImageView itemIcon =  layoutItem.findViewById(R.id.itemIcon);
            if(refuse_id.equals(itemMap.get("refuse_id"))){
                itemIcon.setImageResource(R.drawable.findcar_select_car_on);
            }else{
                itemIcon.setImageResource(R.drawable.findcar_select_car_off);
            }
            layoutItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(refuse_id.equals(itemMap.get("refuse_id"))){
                        refuse_id = "";
                    }else{
                        refuse_id = (String) itemMap.get("refuse_id");
                    }
                    reSelectView();
                }
            });
            layoutSelect.addView(layoutItem);
        }

        reBtn();
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Editable editable = contentEdit.getText();
            int len = editable.length();
            // Setting the truncated text fires this watcher again with length 20, so the
            // truncation runs only once. The cursor is clamped: a paste that leaves 25 characters
            // with the cursor at 25 ends with the cursor at 20, while a cursor at 5 stays at 5.
            if(len > 20) {
                showToast("驳回理由最多输入20个字");
                int selEndIndex = Selection.getSelectionEnd(editable);
                String str = editable.toString();
                //截取新字符串
                String newStr = str.substring(0,20);
                contentEdit.setText(newStr);
                editable = contentEdit.getText();
                //新字符串的长度
                int newLen = editable.length();
                //旧光标位置超过字符串长度
                if(selEndIndex > newLen)
                {
                    selEndIndex = editable.length();
                }
                //设置新光标所在的位置
                Selection.setSelection(editable, selEndIndex);

            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // This also runs after the truncating setText, so the button state always follows the
            // text that actually stays in the field.
            reBtn();
        }
    };

    private void reBtn(){
        content = contentEdit.getText().toString();
        // The button stays grey only when no reason is picked and the text is under 2 characters.
        // For example, no reason with "a" is grey, no reason with "ab" is blue, and a picked
        // reason with empty text is blue.
        if(TextUtils.isEmpty(refuse_id) && (TextUtils.isEmpty(content) || content.length() < 2)){
            itemButton.setBackgroundResource(R.drawable.common_detail_footer_grey_btn_bg);
            itemButton.setTextColor(getResources().getColor(R.color.font_gray));
            itemButton.setClickable(false);
        }else{
            itemButton.setBackgroundResource(R.drawable.common_detail_footer_blue_btn_bg);
            itemButton.setTextColor(getResources().getColor(R.color.base_font_white));
            itemButton.setClickable(true);
            // A fresh listener is attached each time the button becomes active.
            itemButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toSubmit();
                }
            });
        }
    }

    //提交
    public void toSubmit() {
        content = contentEdit.getText().toString();
        // This check blocks only when both the reason and the text are empty.
        if(refuse_id.equals("") && content.equals("")){
            showDialog("请选择或输入驳回理由");
            return;
        }
        showProgressLoading("正在提交...");
        final Map<String, Object> paramsMap = new HashMap<String, Object>();
        // "c" and "m" select the server action, and id, uid and type are passed back exactly as
        // they came from the caller's extras.
        paramsMap.put("c", "my");
        paramsMap.put("m", "RefuseEmployee");
        paramsMap.put("refuse_id", refuse_id);
        paramsMap.put("reject", content);
        paramsMap.put("id", id_2);
        paramsMap.put("uid", uid);
        paramsMap.put("type", type);
        NetCommonUtils.post("", paramsMap, new AjaxCallBackString(MyYuanGongGuanLiDisAgreeActivity.this) {
            @Override
            public void success(String json) {
                // The OK result goes back on the same incoming intent, so it still carries the
                // caller's original extras.
                setResult(Activity.RESULT_OK, intent);
                showToast("已拒绝");
                finish();
            }

            @Override
            public void hitLoading() {
                disProgressLoading();
            }

            @Override
            public void onFailure(Throwable t, int errNo, String strMsg) {
                disProgressLoading();
                showToast("网络连接失败");
            }
        });
    }
}
